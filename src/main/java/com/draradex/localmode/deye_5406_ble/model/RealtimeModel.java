/*
 * Loads the realtime catalogs from a bundled JSON asset into typed item objects and reads their
 * register values from the device over the shared BLE connection. loadCatalogs must run first,
 * since selectCatalog looks up the stored catalogs list. selectCatalog passes a catalog's items
 * straight to the listener, except for index 3, where one device register decides which of two
 * IGBT items are removed from that catalog's own list. startReading builds one read command per
 * command group and sends them one at a time; each reply or failure fills matching registers of
 * the current catalog's items, and the next command follows after 500 ms until onReadComplete.
 * commandIndex, readCommands and catalog are shared by these asynchronous callbacks and reset by
 * each startReading.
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
import com.draradex.localmode.deye_5406_ble.bean.item.Alarm;
import com.draradex.localmode.deye_5406_ble.bean.item.AssemblyItem;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localmode.deye_5406_ble.bean.item.ControlVersion;
import com.draradex.localmode.deye_5406_ble.bean.item.DcPower;
import com.draradex.localmode.deye_5406_ble.bean.item.IGBT;
import com.draradex.localmode.deye_5406_ble.bean.item.MPPT;
import com.draradex.localmode.deye_5406_ble.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.ProtocolVersion;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import contract.RealtimeContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util2.AssetUtils;
import util2.HexUtils;

public final class RealtimeModel {
    private static final String REALTIME_FILE = "local_deye_5406_ble_realtime.txt";

    private final Context context;
    private final RealtimeContract.ModelCallback listener;

    /**
     * Whatever loadCatalogs produced, including a partial list after a parse error; selectCatalog
     * prefers its entry 3 over the catalog passed in.
     */
    private List<CatalogEntity> catalogs;
    /**
     * The catalog whose items the current read fills; each startReading replaces it.
     */
    private CatalogEntity catalog;
    private List<SendOfReadCommand> readCommands;
    /**
     * Position in readCommands of the command whose reply is awaited; fillRegisterValues takes its
     * address window from the command here.
     */
    private int commandIndex;

    public RealtimeModel(@NonNull Context context, RealtimeContract.ModelCallback listener) {
        this.context = context;
        this.listener = listener;
    }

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

    public void startReading(CatalogEntity catalog) {
        // No null check here: catalog must be non-null and hold at least one command group, since
        // entry 0 is sent at once.
        this.catalog = catalog;
        readCommands = buildReadCommands(catalog);
        commandIndex = 0;
        sendNextReadCommand();
    }

    public void loadCatalogs() {
        // The language code is set on the entity classes before any catalog is parsed.
        applyLanguage();
        Gson gson = new Gson();
        final List<CatalogEntity> result = new ArrayList<>();
        String json = AssetUtils.readAsset(context, REALTIME_FILE);
        try {
            JSONArray catalogArray = new JSONArray(json);
            for (int i = 0, count = catalogArray.length(); i < count; i++) {
                JSONObject catalogObj = catalogArray.getJSONObject(i);
                CatalogEntity catalog = gson.fromJson(catalogObj.toString(), CatalogEntity.class);
                catalog.setIndex(i);
                catalog.setId(i + 1);
                JSONArray itemArray = catalogObj.getJSONArray("items");
                List<BaseItemEntity> items = new ArrayList<>(itemArray.length());
                for (int j = 0, size = itemArray.length(); j < size; j++) {
                    JSONObject itemObj = itemArray.getJSONObject(j);
                    BaseItemEntity item;
                    // The class of each entry is chosen only by its position; catalog 3 entries 13
                    // and 14 become IGBT, which dispatchItems checks before filtering, so
                    // reordering the asset changes that behaviour.
                    if (i == 0 && j > 15) {
                        item = gson.fromJson(itemObj.toString(), DcPower.class);
                    } else if (i == 1 && j == 8) {
                        item = gson.fromJson(itemObj.toString(), AssemblyItem.class);
                    } else if (i == 2 && (j == 1 || j == 3 || j == 4 || j == 6 || j == 8)) {
                        item = gson.fromJson(itemObj.toString(), AssemblyItem.class);
                    } else if (i == 3 && (j == 2 || j == 3 || j == 4 || j == 6)) {
                        item = gson.fromJson(itemObj.toString(), ProtocolVersion.class);
                    } else if (i == 3 && j == 5) {
                        item = gson.fromJson(itemObj.toString(), ControlVersion.class);
                    } else if (i == 3 && j == 7) {
                        item = gson.fromJson(itemObj.toString(), AssemblyItem.class);
                    } else if (i == 3 && j == 8) {
                        item = gson.fromJson(itemObj.toString(), MPPT.class);
                    } else if (i == 3 && j == 12) {
                        item = gson.fromJson(itemObj.toString(), AssemblyItem.class);
                    } else if (i == 3 && (j == 13 || j == 14)) {
                        item = gson.fromJson(itemObj.toString(), IGBT.class);
                    } else if (i == 3 && (j == 15 || j == 16)) {
                        item = gson.fromJson(itemObj.toString(), Alarm.class);
                    } else if (i == 4 && j >= 16) {
                        item = gson.fromJson(itemObj.toString(), AssemblyItem.class);
                    } else {
                        item = gson.fromJson(itemObj.toString(), BaseItemEntity.class);
                    }

                    // Index is the zero-based position in the asset and id the one-based number;
                    // selectCatalog's check for 3 and dispatchItems' positions 13 and 14 depend on
                    // these.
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
            public void onWriteFailed(int i) {
                // A failed write still advances, so the remaining commands are sent and
                // completion is reported.
                fillRegisterValues(null);
                advanceReadCommand();
            }
        });
    }

    public void advanceReadCommand() {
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
        // Reads register 0012 to decide which of items 13 and 14 stay in the catalog
        SendOfReadCommand readCommand = new SendOfReadCommand("0012", "0012");
        // Every outcome reaches dispatchItems; an invalid reply, timeout or failed write passes
        // null, which removes both IGBT items.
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

    private void dispatchItems(CatalogEntity catalog, ReplyOfReadCommand reply) {
        List<BaseItemEntity> list = new ArrayList<>();
        // A catalog filtered by an earlier call no longer holds both IGBT items at 13 and 14, so
        // it is shown as it is rather than losing other items.
        if (catalog.getItems().size() < 15 || !(catalog.getItems().get(13) instanceof IGBT)
                || !(catalog.getItems().get(14) instanceof IGBT)) {
            if (listener != null) {
                listener.onItemsLoaded(catalog.getItems());
            }
            return;
        }
        // Without a reply both IGBT items are removed from the catalog.
        if (reply == null) {
            list.add(catalog.getItems().get(13));
            list.add(catalog.getItems().get(14));
        } else {
            String value = reply.getValue()[0];
            // A four-character value keeps only its last two characters, so "0103" becomes "03"
            // and parses to 3.
            if (value != null && value.length() == 4) {
                value = value.substring(2, 4);
            }
            // Mode 1 removes item 13 and keeps item 14, mode 3 removes item 14 and keeps item 13,
            // and any other value removes both.
            int mode = HexUtils.hexToShort(value);
            if (mode != 1) {
                list.add(catalog.getItems().get(14));
            }
            if (mode != 3) {
                list.add(catalog.getItems().get(13));
            }
        }
        // This changes the catalog's own list, and renumbering shifts later items down.
        catalog.getItems().removeAll(list);
        // After only item 13 is removed, the former items 14, 15 and 16 are renumbered to index
        // 13, 14 and 15 with ids 14, 15 and 16.
        renumberItems(catalog.getItems());
        if (listener != null) {
            listener.onItemsLoaded(catalog.getItems());
        }
    }

    private void fillRegisterValues(ReplyOfReadCommand reply) {
        SendOfReadCommand sent = readCommands.get(commandIndex);
        for (BaseItemEntity item : catalog.getItems()) {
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
