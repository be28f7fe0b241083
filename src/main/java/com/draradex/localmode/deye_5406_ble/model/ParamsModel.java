/*
 * Loads the parameter catalogs from a bundled JSON asset into typed item objects, then reads and
 * writes their register values over the shared BLE connection. loadCatalogs must run first, since
 * selectCatalog looks up the stored catalogs list. selectCatalog either hands a catalog's items
 * straight to the listener or, for index 3, first asks the device which items to show.
 * startReading turns a catalog's command groups into read commands and sends them one at a time;
 * each reply or failure fills the matching registers of the pending items, and the next command is
 * posted until onReadComplete. writeValue sends one write command spanning an item's registers,
 * and WriteCallback reports its result.
 */
package com.draradex.localmode.deye_5406_ble.model;

import app.ble.callback.NotifyWriteListener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.localmode.deye_5406_ble.bean.command.ReplyOfReadCommand;
import com.draradex.localmode.deye_5406_ble.bean.command.SendOfReadCommand;
import com.draradex.localmode.deye_5406_ble.bean.command.SendOfWriteCommand;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localmode.deye_5406_ble.bean.item.LimExMode;
import com.draradex.localmode.deye_5406_ble.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.OverFrq;
import com.draradex.localmode.deye_5406_ble.bean.item.PowerFactorRegulation;
import com.draradex.localmode.deye_5406_ble.bean.item.ReactivePower;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.SolarArc;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import contract.ParamsContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util2.AssetUtils;
import util2.HexUtils;

public final class ParamsModel {
    private static final String PARAMS_FILE = "local_deye_5406_ble_params.txt";
    private static final String SEPARATOR = "=";

    /**
     * Package-private because WriteCallback reads context and listener straight from the model to
     * report write results.
     */
    final Context context;
    final ParamsContract.ModelCallback listener;

    /**
     * Holds whatever loadCatalogs produced, including a partial list after a parse error;
     * selectCatalog prefers its entry 3 over the catalog passed in.
     */
    private List<CatalogEntity> catalogs;
    private List<SendOfReadCommand> readCommands;
    private List<BaseItemEntity> pendingItems;
    /**
     * Position in readCommands of the command whose reply is awaited; fillRegisterValues derives
     * its address window from the command here, so it must stay put until that reply has been
     * handled.
     */
    private int commandIndex;

    public ParamsModel(@NonNull Context context, ParamsContract.ModelCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    // ------------------------------------------------------------------
    // 读参数公开接口
    // ------------------------------------------------------------------

    public void selectCatalog(@NonNull CatalogEntity group) {
        // For index 3 the loaded catalog at position 3 is used when catalogs holds one, otherwise
        // the passed group, and items reach the listener only after the device replies.
        if (group.getIndex() == 3) {
            queryCatalogCommand(catalogs != null && catalogs.size() > 3 && catalogs.get(3) != null ? catalogs.get(3) : group);
        } else {
            if (listener != null) {
                listener.onItemsLoaded(group.getItems());
            }
        }
    }

    public void startReading(CatalogEntity catalog, List<BaseItemEntity> items) {
        // Null or empty input returns without touching the previous read state; otherwise the
        // catalog needs at least one command group, since entry 0 is sent at once.
        if (catalog == null || items == null || items.size() == 0) {
            return;
        }
        pendingItems = items;
        readCommands = buildReadCommands(catalog);
        commandIndex = 0;
        sendNextReadCommand();
    }

    public void loadCatalogs() {
        // The language code is set on the entity classes before any catalog is parsed.
        applyLanguage();
        Gson gson = new Gson();
        final List<CatalogEntity> result = new ArrayList<>();
        String json = AssetUtils.readAsset(context, PARAMS_FILE);
        try {
            JSONArray catalogArray = new JSONArray(json);
            for (int i = 0, count = catalogArray.length(); i < count; i++) {
                JSONObject catalogObj = catalogArray.getJSONObject(i);
                CatalogEntity catalog = gson.fromJson(catalogObj.toString(), CatalogEntity.class);
                // Index is the zero-based position in the asset and id the one-based number;
                // selectCatalog's check for 3 depends on this index.
                catalog.setIndex(i);
                catalog.setId(i + 1);

                JSONArray itemArray = catalogObj.getJSONArray("items");
                List<BaseItemEntity> items = new ArrayList<>(itemArray.length());
                for (int j = 0, size = itemArray.length(); j < size; j++) {
                    JSONObject itemObj = itemArray.getJSONObject(j);
                    BaseItemEntity item;
                    // The class of each entry is chosen only by its position: catalog 2 entries 0,
                    // 2, 4, 12 and 13 become specific subclasses, so reordering the asset changes
                    // which class each entry gets.
                    if (i == 2 && j == 0) {
                        item = gson.fromJson(itemObj.toString(), PowerFactorRegulation.class);
                    } else if (i == 2 && j == 2) {
                        item = gson.fromJson(itemObj.toString(), ReactivePower.class);
                    } else if (i == 2 && j == 4) {
                        item = gson.fromJson(itemObj.toString(), LimExMode.class);
                    } else if (i == 2 && j == 12) {
                        item = gson.fromJson(itemObj.toString(), SolarArc.class);
                    } else if (i == 2 && j == 13) {
                        item = gson.fromJson(itemObj.toString(), OverFrq.class);
                    } else {
                        item = gson.fromJson(itemObj.toString(), BaseItemEntity.class);
                    }
                    item.setIndex(j);
                    item.setId(j + 1);
                    items.add(item);
                }
                catalog.setItems(items);
                result.add(catalog);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block always publishes the list, empty if the top-level array could not
            // be parsed, so the listener hears back on success and failure alike.
            catalogs = result;
            if (listener != null) {
                listener.onCatalogsLoaded(result);
            }
        }
    }

    /**
     * The write spans the item's first to last register address, so the register list must be
     * non-empty and ordered by address; the value goes to SendOfWriteCommand unchanged.
     */
    public void writeValue(@NonNull BaseItemEntity item, @NonNull String value) {
        String startAddress = item.getRegisters().get(0).getAddress();
        String endAddress = item.getRegisters().get(item.getRegisters().size() - 1).getAddress();
        SendOfWriteCommand sendOfWriteCommand = new SendOfWriteCommand(startAddress, endAddress, value);
        // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
        byte[] bytes = sendOfWriteCommand.toString().getBytes();
        BleConnectionManager.getInstance().send(bytes, new WriteCallback(this));
    }

    private void dispatchItems(CatalogEntity catalog, ReplyOfReadCommand reply) {
        // A reply whose first value parses to 5 shows every item of the catalog; any other value,
        // an invalid reply, a timeout or a failed write leaves only item 0.
        boolean byDevice = reply != null && HexUtils.hexToShort(reply.getValue()[0]) == 5;
        List<BaseItemEntity> list = new ArrayList<>();
        if (!byDevice) {
            list.add(catalog.getItems().get(0));
        } else {
            list.addAll(catalog.getItems());
        }
        listener.onItemsLoaded(list);
    }

    private void fillRegisterValues(ReplyOfReadCommand reply) {
        SendOfReadCommand sent = readCommands.get(commandIndex);
        for (BaseItemEntity item : pendingItems) {
            // remaining counts down once per register inside this command's window, so an item is
            // parsed and reported only on the command whose window covers all of its registers.
            int remaining = item.getRegisters().size();
            for (RegisterEntity register : item.getRegisters()) {
                int from = HexUtils.hexToShort(sent.getStartAddress());
                // The window runs from the command's start address for registerSize registers:
                // start 0x0010 with size 3 covers 0x0010 to 0x0012, and register 0x0011 takes
                // reply value 1.
                int to = from + HexUtils.hexToShort(sent.getRegisterSize()) - 1;
                int current = HexUtils.hexToShort(register.getAddress());
                if (current >= from && current <= to) {
                    remaining--;
                    // 写入 item value
                    int index = current - from;
                    // Only empty registers are filled, so a value set by an earlier reply is kept;
                    // a reply too short for the index stores an empty string, and a null reply
                    // writes nothing.
                    if (reply != null && TextUtils.isEmpty(register.getValue())) {
                        if (reply.getValue() != null && reply.getValue().length > index) {
                            register.setValue(reply.getValue()[index]);
                        } else {
                            register.setValue("");
                        }
                    }
                }
            }
            // This also runs after a failed read, so items are parsed and reported with whatever
            // their registers already hold.
            if (remaining == 0) {
                item.parsingValues();
                if (listener != null) {
                    listener.onItemRead(item);
                }
            }
        }
    }

    private List<SendOfReadCommand> buildReadCommands(CatalogEntity catalog) {
        List<SendOfReadCommand> commands = new ArrayList<>();
        // One read command per command group, in group order, which is also the order they are
        // sent.
        for (CommandGroup group : catalog.getCommandGroups()) {
            commands.add(new SendOfReadCommand(group.getStartAddress(), group.getEndAddress()));
        }
        return commands;
    }

    private void sendNextReadCommand() {
        // commandIndex changes only in advanceReadCommand, after the reply handling below has used
        // it.
        byte[] bytes = readCommands.get(commandIndex).toString().getBytes();
        BleConnectionManager.getInstance().send(bytes, new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] data) {
                String reply = new String(data);
            }

            @Override
            public void onNotifySuccess(byte[] data) {
                // Every outcome below fills registers and then advances, so one lost reply never
                // stalls the chain and onReadComplete is always reached.
                String reply = new String(data);
                if (ReplyOfReadCommand.isValidReplyCommand(reply)) {
                    fillRegisterValues(new ReplyOfReadCommand(reply));
                } else {
                    // read params value failed
                    fillRegisterValues(null);
                }
                advanceReadCommand();
            }

            @Override
            public void onNotifyTimeout() {
                fillRegisterValues(null);
                advanceReadCommand();
            }

            @Override
            public void onWriteFailed(int code) {
                // A failed write is treated like a failed read and moves on to the next command.
                fillRegisterValues(null);
                advanceReadCommand();
            }
        });
    }

    private void advanceReadCommand() {
        // With three commands the index runs 0, 1, 2; after the reply to command 2 the read is
        // reported complete.
        if (commandIndex < readCommands.size() - 1) {
            commandIndex++;
            // The next send waits 500 ms and then runs on the UI thread; context must be an
            // Activity, and new Handler() binds to the calling thread's Looper, so this must run
            // on a thread that has one.
            new Handler().postDelayed(() -> ((Activity) context).runOnUiThread(this::sendNextReadCommand), 500);
        } else {
            // Read all params finished
            if (listener != null) {
                listener.onReadComplete();
            }
        }
    }

    /**
     * 重新编号（即重置index和id）
     */
    private void renumberItems(List<BaseItemEntity> items) {
        // Null entries keep their position and are skipped, so every id still matches its list
        // position plus one.
        if (items == null || items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                items.get(i).setId(i + 1);
                items.get(i).setIndex(i);
            }
        }
    }

    private void queryCatalogCommand(CatalogEntity catalog) {
        // Reads register 0033: a value of 5 shows all items, anything else only the first
        SendOfReadCommand readCommand = new SendOfReadCommand("0033", "0033");
        // Every outcome reaches dispatchItems; an invalid reply, timeout or failed write passes
        // null and so shows only the first item.
        BleConnectionManager.getInstance().send(readCommand.toString().getBytes(), new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] bytes) {
                String command = readCommand.toString();
            }

            @Override
            public void onNotifySuccess(byte[] bytes) {
                String readReply = new String(bytes);
                if (ReplyOfReadCommand.isValidReplyCommand(readReply)) {
                    dispatchItems(catalog, new ReplyOfReadCommand(readReply));
                } else {
                    dispatchItems(catalog, null);
                }
            }

            @Override
            public void onNotifyTimeout() {
                dispatchItems(catalog, null);
            }

            @Override
            public void onWriteFailed(int i) {
                dispatchItems(catalog, null);
            }
        });
    }

    private void applyLanguage() {
        String language = AppUtil.getLanguage(context);
        // Only Chinese maps to "zh" and every other language falls back to "en"; the setters are
        // static, so the code applies to all instances of each entity class.
        String code = Locale.CHINESE.getLanguage().equals(language) ? "zh" : "en";
        CatalogEntity.setLanguage(code);
        BaseItemEntity.setLanguage(code);
        OptionRangeEntity.setLanguage(code);
    }
}
