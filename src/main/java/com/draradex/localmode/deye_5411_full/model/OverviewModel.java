/*
 * Loads a catalog of overview items from a JSON asset, then fills in their register values by
 * sending a fixed series of read commands over either BLE or Wi-Fi, one request at a time. start
 * builds the command list for the current transport, blanks every register and sends the first
 * command. Each reply or failure callback calls applyReply and then advance, which sends the next
 * command or reports completion. instructionIndex links each reply to the address range that was
 * requested. loadCatalogs must run first for there to be items to fill, and results reach the
 * caller through the CatalogCallback methods.
 */
package com.draradex.localmode.deye_5411_full.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.localmode.deye_5411_full.bean.DeviceEntity;
import com.draradex.localmode.dy_5407_full.bean.command.BLE.BLEReplyOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.BLE.BLESendOfReadCommand;
import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveReadInstructions;
import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiReplyOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiSendOfReadCommand;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5411_full.task.ResultCallback;
import com.draradex.localmode.deye_5411_full.task.TcpSendTask;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import app.ble.callback.NotifyWriteListener;
import config.LocalModeConfig;
import app.format.AssetTextReader;
import app.format.HexUtils;
import app.format.WifiReplyChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import contract.OverviewContract;

public final class OverviewModel {
    private static final String functionCode = "03";
    private static final String overviewFileName = "local_deye_5411_overview.json";
    private final Context context;
    private final OverviewContract.CatalogCallback callback;
    /**
     * Starts empty, so calling start before loadCatalogs still sends every request but updates no
     * items.
     */
    private List<CatalogEntity> catalogs = new ArrayList<>();
    /**
     * Stays null until start runs, so advance or applyReply before start would throw
     * NullPointerException.
     */
    private List<SendInstructions> instructions;
    /**
     * Position of the one request in flight. applyReply reads it to learn which addresses a reply
     * covers, so it must not move until that reply has been applied.
     */
    private int instructionIndex;

    public OverviewModel(@NonNull Context context, OverviewContract.CatalogCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Ranges are inclusive hex register addresses. BLE mode uses 17 narrow ranges, while Wi-Fi
     * uses 6 wide ranges spanning 0002 to 02C4, including the gaps between the BLE ranges. For
     * example, "0085" to "0091" covers 13 registers.
     */
    private List<SendInstructions> buildInstructions() {
        List<SendInstructions> list = new ArrayList<>();
        if (LocalModeConfig.getInstance().isBleMode()) {
            list.add(createReadInstruction("0002", "0002"));
            list.add(createReadInstruction("0016", "0018"));
            list.add(createReadInstruction("006f", "006f"));
            list.add(createReadInstruction("0085", "0091"));
            list.add(createReadInstruction("0150", "0150"));
            list.add(createReadInstruction("0202", "020F"));
            list.add(createReadInstruction("0210", "0217"));
            list.add(createReadInstruction("0228", "0228"));
            list.add(createReadInstruction("024A", "024F"));
            list.add(createReadInstruction("0256", "025F"));
            list.add(createReadInstruction("0261", "026F"));
            list.add(createReadInstruction("0270", "027F"));
            list.add(createReadInstruction("0280", "028F"));
            list.add(createReadInstruction("0290", "029F"));
            list.add(createReadInstruction("02A0", "02AF"));
            list.add(createReadInstruction("02B0", "02BF"));
            list.add(createReadInstruction("02C1", "02C4"));
            return list;
        }
        list.add(createReadInstruction("0002", "0018"));
        list.add(createReadInstruction("006f", "0091"));
        list.add(createReadInstruction("0150", "0150"));
        list.add(createReadInstruction("01F4", "0257"));
        list.add(createReadInstruction("0258", "02BB"));
        list.add(createReadInstruction("02BC", "02C4"));
        return list;
    }

    /**
     * The command type follows the same BLE flag as buildInstructions. Wi-Fi commands also carry
     * the device serial number and function code.
     */
    private SendInstructions createReadInstruction(String startAddressHEX, String endAddressHEX) {
        if (LocalModeConfig.getInstance().isBleMode()) {
            return new BLESendOfReadCommand(startAddressHEX, endAddressHEX);
        }
        return new WifiSendOfReadCommand(DeviceEntity.getInstance().getDeviceSN(), functionCode, startAddressHEX, endAddressHEX);
    }

    /**
     * Must run before advance, because it reads the range of the current instruction. A null reply
     * marks every covered register as empty.
     */
    private void applyReply(ReceiveReadInstructions replyCommand) {
        SendInstructions instruction = instructions.get(instructionIndex);
        for (CatalogEntity catalog : catalogs) {
            for (BaseItemEntity item : catalog.getItems()) {
                // An item is parsed once every register that was still empty has been covered by a reply.
                int countdown = 0;
                for (RegisterEntity register : item.getRegisters()) {
                    if (TextUtils.isEmpty(register.getValue())) {
                        countdown++;
                    }
                }
                for (RegisterEntity register : item.getRegisters()) {
                    int startAddress = instruction.getStartAddress();
                    int endAddress = instruction.getEndAddress();
                    int addressInt = HexUtils.hexToUnsignedShort(register.getAddress());
                    if (addressInt >= startAddress && addressInt <= endAddress) {
                        // This is the offset into the reply's values. Register 0087 in a range
                        // starting at 0085 reads values[2]. A short or missing reply blanks the
                        // register instead of reading past the end of the array.
                        int index = addressInt - startAddress;
                        if (replyCommand != null && replyCommand.getValues() != null
                                && replyCommand.getValues().length > index) {
                            register.setValue(replyCommand.getValues()[index]);
                            item.getItemTitle_zh();
                            register.getAddress();
                            String value = replyCommand.getValues()[index];
                        } else {
                            register.setValue("");
                            item.getItemTitle_zh();
                            register.getAddress();
                        }
                        countdown--;
                    }
                }
                if (countdown == 0) {
                    item.parsingValues();
                    if (callback != null) {
                        callback.onItemLoaded(item);
                    }
                }
            }
        }
    }

    /**
     * Sends the instruction's text as raw bytes rather than decoding it from hex as the Wi-Fi path
     * does. Every outcome except write success ends in applyReply and advance, so one failed range
     * does not stop the sequence. The data arrives through the notify callback instead.
     */
    private void sendBleRequest(SendInstructions instruction) {
        byte[] bytes = instruction.toString().getBytes();
        BleConnectionManager.getInstance().writeWithNotify(bytes, new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] write) {
            }

            @Override
            public void onWriteFailed(int failed) {
                applyReply(null);
                advance();
            }

            @Override
            public void onNotifySuccess(byte[] notify) {
                String notifyString = new String(notify);
                notifyString.toUpperCase();
                // A reply that fails the check is treated like a missing reply, which blanks the
                // registers in range.
                if (WifiReplyChecker.isOkReply(notifyString)) {
                    applyReply(new BLEReplyOfReadCommand(notifyString));
                } else {
                    applyReply(null);
                }
                advance();
            }

            @Override
            public void onNotifyTimeout() {
                applyReply(null);
                advance();
            }
        });
    }

    private void sendWifiRequest(SendInstructions instruction) {
        // Wi-Fi sends the instruction text decoded from hex into bytes.
        byte[] requestBytes = HexUtils.hexToBytes(instruction.toString());
        TcpSendTask task = new TcpSendTask(requestBytes, new ResultCallback() {
            @Override
            public void onResult(String order) {
                order.toUpperCase();
                WifiReplyOfReadCommand replyCommand;
                // A reply that cannot be parsed counts as a failure, and the chain still moves on
                // to the next command.
                try {
                    replyCommand = new WifiReplyOfReadCommand(order);
                } catch (Exception e) {
                    applyReply(null);
                    advance();
                    return;
                }
                // The reply is applied only when WifiReplyChecker finds that it answers this read
                // command. Otherwise the covered registers are blanked.
                if (instruction instanceof WifiSendOfReadCommand && WifiReplyChecker.matchesReadReply((WifiSendOfReadCommand) instruction, replyCommand)) {
                    applyReply(replyCommand);
                } else {
                    applyReply(null);
                }
                advance();
            }

            @Override
            public void onFailure() {
                applyReply(null);
                advance();
            }
        });
        task.execute();
    }

    private void sendCurrentInstruction() {
        SendInstructions instruction = instructions.get(instructionIndex);
        instruction.toString();
        if (LocalModeConfig.getInstance().isBleMode()) {
            sendBleRequest(instruction);
        } else {
            sendWifiRequest(instruction);
        }
    }

    /**
     * Only "zh" selects Chinese, and any other language falls back to "en". The setters are
     * static, so the choice applies to every catalog, item and option entity.
     */
    private void applyLanguage() {
        String language = AppUtil.getLanguage(context);
        String languageCode;
        if ("zh".equals(language)) {
            languageCode = "zh";
        } else {
            languageCode = "en";
        }
        CatalogEntity.setLanguage(languageCode);
        BaseItemEntity.setLanguage(languageCode);
        OptionRangeEntity.setLanguage(languageCode);
    }

    /**
     * Blanking every register first makes the countdown in applyReply treat each register as still
     * pending.
     */
    public void start() {
        instructions = buildInstructions();
        instructionIndex = 0;
        for (CatalogEntity catalog : catalogs) {
            for (BaseItemEntity item : catalog.getItems()) {
                for (RegisterEntity register : item.getRegisters()) {
                    register.setValue("");
                }
            }
        }
        sendCurrentInstruction();
    }

    /**
     * Indexes are 0-based and ids are 1-based, so the third catalog gets index 2 and id 3. Items
     * are parsed again one by one from the same JSON and replace whatever Gson set on the catalog.
     * On a JSONException, the catalogs parsed before the error are kept, and the finally block
     * still reports them.
     */
    public void loadCatalogs() {
        applyLanguage();
        Gson gson = new Gson();
        catalogs = new ArrayList<>();
        String assetsCatalog = AssetTextReader.readAssetText(context, overviewFileName);
        try {
            JSONArray jsonArray = new JSONArray(assetsCatalog);
            int i = 0;
            for (int n = jsonArray.length(); i < n; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String _catalog = jsonObject.toString();
                CatalogEntity catalog = gson.fromJson(_catalog, CatalogEntity.class);
                catalog.setIndex(i);
                catalog.setId(i + 1);
                JSONArray itemsArray = jsonObject.getJSONArray("items");
                int items_n = itemsArray.length();
                List<BaseItemEntity> items = new ArrayList<>(items_n);
                for (int j = 0; j < items_n; j++) {
                    JSONObject itemObject = itemsArray.getJSONObject(j);
                    String _item = itemObject.toString();
                    BaseItemEntity item = gson.fromJson(_item, BaseItemEntity.class);
                    item.setIndex(j);
                    item.setId(j + 1);
                    items.add(item);
                }
                catalog.setItems(items);
                catalogs.add(catalog);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                callback.onCatalogsLoaded(catalogs);
            }
        }
    }

    /**
     * The next command is sent only while the index is below the last position. With the 6 Wi-Fi
     * commands, the reply at index 5 triggers onCatalogsRefreshed and then onComplete. Calling
     * this method outside the reply chain skips a range.
     */
    public void advance() {
        if (instructionIndex < instructions.size() - 1) {
            instructionIndex++;
            sendCurrentInstruction();
        } else if (callback != null) {
            callback.onCatalogsRefreshed(catalogs);
            callback.onComplete();
        }
    }
}
