/*
 * Loads parameter catalogs from a bundled JSON asset and reads or writes inverter register values
 * over the BLE connection. loadParams turns each catalog's items into BaseItemEntity subclasses
 * chosen by their position and hands the list to the listener. start builds one read command per
 * command group of the chosen catalog and walks them in order. Each step sends a fixed query,
 * takes a slave id from the "+OK=" reply, then sends the real command; every outcome ends in
 * applyReadReply followed by advanceCommand. The callbacks read readCommands, commandIndex and
 * catalog through the fields, so calling start again replaces them while replies may still be
 * pending.
 */
package com.draradex.localControl.invt_ble.model;

import app.ble.callback.NotifyWriteListener;
import app.ble.callback2.ItemCallbacks;
import app.util4.AssetReader;
import app.util4.HexUtils;
import app.util4.NumberUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.localControl.invt_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.command.ReplyOfReadCommand;
import com.draradex.localmode.deye_5406_ble.bean.command.ReplyOfWriteCommand;
import com.draradex.localmode.deye_5406_ble.bean.command.SendOfReadCommand;
import com.draradex.localmode.deye_5406_ble.bean.command.SendOfWriteCommand;
import com.draradex.localControl.invt_ble.bean.item.ACTime;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localControl.invt_ble.bean.item.ExportPowerEnable;
import com.draradex.localmode.deye_5406_ble.bean.item.OptionRangeEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localControl.invt_ble.bean.item.SetConfig;
import com.draradex.localControl.invt_ble.bean.item.SetData;
import com.draradex.localControl.invt_ble.bean.item.SetSN;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InvtBleParamsModel {

    /**
     * Asset name passed to AssetReader by loadParams; its content must be a JSON array of catalog
     * objects, each holding an "items" array.
     */
    private static final String paramsFileName = "invt_ble_params.txt";
    /**
     * Only the text after the first "=" of a "+OK=" reply is used, to take the slave id.
     */
    private static final String keyValueSeparator = "=";

    /**
     * One command per command group of the current catalog, in group order; rebuilt by each start
     * call.
     */
    private List<SendOfReadCommand> readCommands;
    /**
     * Index into readCommands of the command whose reply is awaited; only advanceCommand
     * increments it and only start resets it to 0.
     */
    private int commandIndex;
    /**
     * Catalog whose items receive register values from replies; set by start.
     */
    private CatalogEntity catalog;

    private final Context context;
    /**
     * Read, load and item events are null-checked, but writeItem calls it unguarded, so writes
     * need a non-null listener.
     */
    private final ItemCallbacks.CatalogListener listener;

    public InvtBleParamsModel(@NonNull Context context, ItemCallbacks.CatalogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Maps each CommandGroup's start and end address to a SendOfReadCommand; an empty group list
     * gives an empty list.
     */
    private List<SendOfReadCommand> buildReadCommands(CatalogEntity catalog) {

        List<SendOfReadCommand> commands = new ArrayList<>();

        for (CommandGroup group : catalog.getCommandGroups()) {
            SendOfReadCommand command = new SendOfReadCommand(group.getStartAddress(), group.getEndAddress());

            commands.add(command);
        }
        return commands;
    }

    /**
     * Scans every item of the catalog and counts down the registers that fall inside the current
     * command's address range. An item is parsed and passed to onItemChosen only when all of its
     * registers lie in this one range; an item whose registers span two commands never reaches
     * zero. A null reply fills no values but still parses and reports the items covered by the
     * range.
     */
    private void applyReadReply(ReplyOfReadCommand replyCommand) {
        SendOfReadCommand sendCommand = readCommands.get(commandIndex);
        List<BaseItemEntity> items = catalog.getItems();
        for (BaseItemEntity item : items) {
            int registerCount = item.getRegisters().size();
            List<RegisterEntity> registerList = item.getRegisters();
            for (RegisterEntity register : registerList) {
                int sendCommandStartAddress = HexUtils.parseUnsignedShort(sendCommand.getStartAddress());
                // The end is inclusive: a start of 100 and a register size of 10 give 100..109.
                int sendCommandEndAddress = sendCommandStartAddress + HexUtils.parseUnsignedShort(sendCommand.getRegisterSize()) - 1;

                int registerAddr = HexUtils.parseUnsignedShort(register.getAddress());
                if (registerAddr >= sendCommandStartAddress && registerAddr <= sendCommandEndAddress) {
                    // Offset into the reply's value array; a register at 105 in the range above
                    // reads element 5.
                    int arrayIndex = registerAddr - sendCommandStartAddress;
                    //applyValue
                    if (replyCommand != null && TextUtils.isEmpty(register.getValue())) {
                        register.setValue(replyCommand.getValue()[arrayIndex]);
                    }

                    registerCount--;
                }
            }
            if (registerCount == 0) {
                //parsingValue
                item.parsingValues();
                if (listener != null) {
                    listener.onItemChosen(item);
                }
            }
        }
    }

    /**
     * Sends the next command after each reply; after the last one it calls listener.onStart, the
     * only notice in this class that the read sequence has ended.
     */
    private void advanceCommand() {
        if (commandIndex < readCommands.size() - 1) {
            commandIndex++;
            sendReadCommand();
        } else {
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    /**
     * Every branch of both listeners calls applyReadReply then advanceCommand, so one reply,
     * failure or timeout per command moves the sequence on, with null meaning no values.
     */
    private void sendReadCommand() {
        // Fixed query sent before each read command; its reply supplies the slave id.
        BleConnectionManager.getInstance().send("AT+INVDATA=8,0003301200012ADE\r\n".getBytes(), new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] bytes) {
                String data = new String(bytes);
            }

            @Override
            public void onWriteFailed(int i) {
                applyReadReply(null);
                advanceCommand();
            }

            @Override
            public void onNotifySuccess(byte[] bytes) {
                String data = new String(bytes);
                String dataToUpperCase = data.toUpperCase();
                // The uppercase copy makes the prefix and "NO DATA" checks case-insensitive, while
                // the split below uses the reply as received.
                if (dataToUpperCase.startsWith("+OK=") && !dataToUpperCase.contains("+OK=NO DATA")) {
                    String slave = "";
                    // For a reply "+OK=01AB", splitting gives "+OK" and "01AB", so slave becomes
                    // "01".
                    String[] reply = data.split(keyValueSeparator);
                    // A value part shorter than two characters leaves slave as the empty string.
                    if (reply.length > 1 && reply[1].length() > 1) {
                        slave = reply[1].substring(0, 2);
                    }
                    if (NumberUtils.isHexString(slave)) {
                        // The slave id is stored on the command itself, so the validity check
                        // below compares against the id just read.
                        readCommands.get(commandIndex).setSLAVE(slave);
                        readCommands.get(commandIndex).setCRC16();
                        BleConnectionManager.getInstance().send(readCommands.get(commandIndex).toString().getBytes(), new NotifyWriteListener() {
                            @Override
                            public void onWriteSuccess(byte[] bytes) {
                                String data = new String(bytes);
                            }

                            @Override
                            public void onWriteFailed(int i) {
                                applyReadReply(null);
                                advanceCommand();
                            }

                            @Override
                            public void onNotifySuccess(byte[] receivedData) {
                                String data = new String(receivedData);
                                // The reply is accepted only when it matches the slave id followed
                                // by "03"; anything else is treated like no reply.
                                if (ReplyOfReadCommand.isValidReplyCommand(readCommands.get(commandIndex).getSLAVE() + "03", data)) {
                                    ReplyOfReadCommand replyCommand = new ReplyOfReadCommand(data);
                                    applyReadReply(replyCommand);
                                } else {
                                    applyReadReply(null);
                                }
                                advanceCommand();
                            }

                            @Override
                            public void onNotifyTimeout() {
                                applyReadReply(null);
                                advanceCommand();
                            }
                        });
                    } else {
                        applyReadReply(null);
                        advanceCommand();
                    }

                } else {
                    applyReadReply(null);
                    advanceCommand();
                }
            }

            @Override
            public void onNotifyTimeout() {
                applyReadReply(null);
                advanceCommand();
            }
        });
    }

    /**
     * Only an exact "zh" from AppUtil keeps Chinese; any other value, including null, selects
     * "en". The three setters are static, so the choice applies to every instance of those
     * classes.
     */
    private void applyLanguage() {
        String languageCode = "zh";
        String language = AppUtil.getLanguage(context);
        if (!"zh".equals(language)) {
            languageCode = "en";
        }
        //set languageCode
        CatalogEntity.setLanguage(languageCode);
        BaseItemEntity.setLanguage(languageCode);
        OptionRangeEntity.setLanguage(languageCode);
    }

    /**
     * Forwards the given catalog's items without reading anything from the device.
     */
    public void notifyItemsReady(@NonNull CatalogEntity catalog) {
        if (listener != null) {
            listener.onItemsReady(catalog.getItems());
        }
    }

    /**
     * Fields are set before the first send because the reply callbacks read them; the catalog
     * normally comes from the list that loadParams delivered.
     */
    public void start(CatalogEntity catalog) {
        this.catalog = catalog;
        this.readCommands = buildReadCommands(catalog);
        this.commandIndex = 0;
        sendReadCommand();
    }

    /**
     * Runs the same query-then-command exchange for a single write. The address range is taken
     * from the item's first and last register, so the item needs at least one register. A reply
     * that passes validation ends in onFinish; every other outcome ends in one onFailure, carrying
     * a string resource, the raw reply or the text after "=".
     */
    public void writeItem(@NonNull BaseItemEntity baseItem, @NonNull String writeValue) {
        BleConnectionManager.getInstance().send("AT+INVDATA=8,0003301200012ADE\r\n".getBytes(), new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] bytes) {
                String data = new String(bytes);
            }

            @Override
            public void onWriteFailed(int i) {
                listener.onFailure(context.getString(R.string.local_invt_ble_write_failed));
            }

            @Override
            public void onNotifySuccess(byte[] bytes) {
                String data = new String(bytes);
                String dataToUpperCase = data.toUpperCase();
                if (dataToUpperCase.startsWith("+OK=") && !dataToUpperCase.contains("+OK=NO DATA")) {
                    String[] replyArray = data.split(keyValueSeparator);
                    String registerStart = baseItem.getRegisters().get(0).getAddress();
                    String registerEnd = baseItem.getRegisters().get(baseItem.getRegisters().size() - 1).getAddress();
                    // The write command is built before the slave check, so it exists even when
                    // that check fails and the method reports a failure.
                    SendOfWriteCommand command = new SendOfWriteCommand( registerStart, registerEnd, writeValue);

                    String slave = "";
                    if (replyArray.length > 1 && replyArray[1].length() > 1) {
                        slave = replyArray[1].substring(0, 2);
                    }
                    if (NumberUtils.isHexString(slave)) {
                        // Same two characters as slave, taken again from the reply.
                        command.setSLAVE(replyArray[1].substring(0, 2));
                        command.setCRC16();
                        BleConnectionManager.getInstance().send(command.toString().getBytes(), new NotifyWriteListener() {
                            @Override
                            public void onWriteSuccess(byte[] bytes) {
                                String data = new String(bytes);
                            }

                            @Override
                            public void onWriteFailed(int i) {
                                listener.onFailure(context.getString(R.string.local_invt_ble_write_failed));
                            }

                            @Override
                            public void onNotifySuccess(byte[] receivedData) {
                                String data = new String(receivedData);
                                if (data.contains("=")) {
                                    // Limit -1 keeps trailing empty parts, so a reply "ABC="
                                    // splits into "ABC" and "", and reply[1] exists whenever "="
                                    // is present.
                                    String[] reply = data.split(keyValueSeparator, -1);
                                    // Expected prefix is the slave id followed by the command's
                                    // own function code rather than a fixed one.
                                    if (ReplyOfWriteCommand.isValidReplyCommand(command.getSLAVE() + command.getFunction(), data)) {
                                        listener.onFinish();
                                    } else {
                                        listener.onFailure(reply[1]);
                                    }
                                } else {
                                    listener.onFailure(data);
                                }
                            }

                            @Override
                            public void onNotifyTimeout() {
                                listener.onFailure(context.getString(R.string.local_invt_ble_error_reply_timeout));
                            }
                        });
                    } else {
                        listener.onFailure(data);
                    }
                } else {
                    listener.onFailure(data);
                }
            }

            @Override
            public void onNotifyTimeout() {
                listener.onFailure(context.getString(R.string.local_invt_ble_error_reply_timeout));
            }
        });
    }

    /**
     * Deserialises each catalog with Gson, gives it a 0-based index and a 1-based id, and rebuilds
     * its items. A catalog is added only after all its items succeed, so on a JSONException
     * earlier catalogs are kept, the one in progress is dropped, and the finally block still
     * delivers that partial list, which may be empty.
     */
    public void loadParams() {
        applyLanguage();
        Gson gson = new Gson();
        List<CatalogEntity> catalogEntities = new ArrayList<>();
        String json = AssetReader.readAsset(context, paramsFileName);
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int catalogIndex = 0, catalogIndexs = jsonArray.length(); catalogIndex < catalogIndexs; catalogIndex++) {
                JSONObject catalogEntityJSONObj = jsonArray.getJSONObject(catalogIndex);
                CatalogEntity catalogEntity = gson.fromJson(catalogEntityJSONObj.toString(), CatalogEntity.class);
                catalogEntity.setIndex(catalogIndex);
                catalogEntity.setId(catalogIndex + 1);

                JSONArray itemsJSONArr = catalogEntityJSONObj.getJSONArray("items");
                List<BaseItemEntity> baseItems = new ArrayList<>(itemsJSONArr.length());
                for (int itemIndex = 0, itemIndexs = itemsJSONArr.length(); itemIndex < itemIndexs; itemIndex++) {
                    JSONObject baseItemJsonObj = itemsJSONArr.getJSONObject(itemIndex);
                    BaseItemEntity baseItemEntity = null;
                    // The class is chosen by position in the asset, so reordering catalogs or
                    // items there changes which subclass parses them.
                    if (catalogIndex == 6 && itemIndex == 0) {
                        baseItemEntity = gson.fromJson(baseItemJsonObj.toString(), SetSN.class);
                    } else if (catalogIndex == 7 && itemIndex == 0) {
                        baseItemEntity = gson.fromJson(baseItemJsonObj.toString(), SetData.class);
                    } else if (catalogIndex == 8 && itemIndex == 0) {
                        baseItemEntity = gson.fromJson(baseItemJsonObj.toString(), SetConfig.class);
                    } else if (catalogIndex == 10 && (false
                            || itemIndex == 2 || itemIndex == 3 || itemIndex == 6 || itemIndex == 7 || itemIndex == 9
                            || itemIndex == 12 || itemIndex == 13 || itemIndex == 14 || itemIndex == 16 || itemIndex == 17
                    )) {
                        baseItemEntity = gson.fromJson(baseItemJsonObj.toString(), ACTime.class);
                    } else if (catalogIndex == 11 && (itemIndex == 0 || itemIndex == 1)) {
                        baseItemEntity = gson.fromJson(baseItemJsonObj.toString(), ExportPowerEnable.class);
                    } else {
                        // Any position not listed above uses BaseItemEntity itself.
                        baseItemEntity = gson.fromJson(baseItemJsonObj.toString(), BaseItemEntity.class);
                    }
                    baseItemEntity.setIndex(itemIndex);
                    // Ids are 1-based item positions and restart at 1 in each catalog.
                    baseItemEntity.setId(itemIndex + 1);

                    baseItems.add(baseItemEntity);
                }
                catalogEntity.setItems(baseItems);
                catalogEntities.add(catalogEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (listener != null) {
                listener.onCatalogsReady(catalogEntities);
            }
        }
    }
}
