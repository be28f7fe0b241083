/*
 * Loads realtime catalogs from a bundled JSON asset and reads their register values over the BLE
 * connection, without any write path. loadRealtime parses catalogs and maps item positions to
 * subclasses. start prepares one read command per command group and steps through them. Each step
 * sends a fixed query, extracts a slave id from the reply and then sends the read command. Reply
 * values fill the catalog's registers, and fully covered items are parsed and reported one at a
 * time.
 */
package com.draradex.localControl.invt_ble.model;

import app.ble.callback.NotifyWriteListener;
import app.ble.callback2.CatalogCallbacks;
import app.util4.AssetReader;
import app.util4.HexUtils;
import app.util4.NumberUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.localmode.deye_5406_ble.bean.command.ReplyOfReadCommand;
import com.draradex.localmode.deye_5406_ble.bean.command.SendOfReadCommand;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.bean.item.BusVolt;
import com.draradex.localControl.invt_ble.bean.item.CERTVersion;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localControl.invt_ble.bean.item.Config;
import com.draradex.localControl.invt_ble.bean.item.ETotal;
import com.draradex.localmode.deye_5406_ble.bean.item.OptionRangeEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localControl.invt_ble.bean.item.SN;
import com.draradex.localControl.invt_ble.bean.item.SOFTVersion;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InvtBleRealtimeModel {

    /**
     * Name of the asset read by loadRealtime; it is expected to hold a JSON array of catalogs with
     * "items" arrays.
     */
    private static final String realtimeFileName = "invt_ble_realtime.txt";

    /**
     * Built from the catalog's command groups each time start runs.
     */
    private List<SendOfReadCommand> readCommands;
    /**
     * Position of the pending command; reset by start and moved on by advanceCommand.
     */
    private int commandIndex;
    private CatalogEntity catalog;

    private final Context context;
    /**
     * Null-checked before every event this class raises.
     */
    private final CatalogCallbacks.CatalogEvents listener;

    public InvtBleRealtimeModel(@NonNull Context context, CatalogCallbacks.CatalogEvents listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Produces one read command per group, keeping the group order used later by commandIndex.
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
     * Counts each item's registers that fall inside the current command's inclusive address range;
     * only an item with every register inside it is parsed and reported.
     */
    private void applyReadReply(ReplyOfReadCommand replyCommand) {
        SendOfReadCommand sendCommand = readCommands.get(commandIndex);
        List<BaseItemEntity> items = catalog.getItems();
        for (BaseItemEntity item : items) {
            int registerCount = item.getRegisters().size();
            List<RegisterEntity> registerList = item.getRegisters();
            for (RegisterEntity register : registerList) {
                int sendCommandStartAddress = HexUtils.parseUnsignedShort(sendCommand.getStartAddress());
                int sendCommandEndAddress = sendCommandStartAddress + HexUtils.parseUnsignedShort(sendCommand.getRegisterSize()) - 1;

                int registerAddr = HexUtils.parseUnsignedShort(register.getAddress());

                if (registerAddr >= sendCommandStartAddress && registerAddr <= sendCommandEndAddress) {
                    int arrayIndex = registerAddr - sendCommandStartAddress;
                    //applyValue
                    if (replyCommand != null && TextUtils.isEmpty(register.getValue())) {
                        try {
                            register.setValue(replyCommand.getValue()[arrayIndex]);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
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
     * After the final command, listener.onStart is raised in place of another send, marking the
     * end of the pass.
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
     * Every callback path finishes with applyReadReply and advanceCommand, so a failed or
     * timed-out step still moves on to the next command.
     */
    private void sendReadCommand() {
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
                if (dataToUpperCase.startsWith("+OK=") && !dataToUpperCase.contains("+OK=NO DATA")) {
                    String slave = "";
                    // Slave id is the first two characters after the first "="; replies with a
                    // shorter value part leave it empty.
                    String[] reply = data.split("=");
                    if (reply.length > 1 && reply[1].length() > 1) {
                        slave = reply[1].substring(0, 2);
                    }
                    if (NumberUtils.isHexString(slave)) {
                        // setSLAVE runs before setCRC16 and before the command is converted to
                        // text for sending.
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
                                // Validation is against the stored slave id followed by "03"; any
                                // reply that does not match is applied as null.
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
     * A language code of exactly "zh" keeps Chinese; everything else falls back to "en", applied
     * statically to catalogs, items and option ranges.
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
     * Passes the catalog's current items straight to the listener.
     */
    public void notifyItemsReady(@NonNull CatalogEntity catalog) {
        if (listener != null) {
            listener.onItemsReady(catalog.getItems());
        }
    }

    /**
     * Resets the command list and index before sending, so the reply callbacks start from the
     * first group.
     */
    public void start(CatalogEntity catalog) {
        this.catalog = catalog;
        this.readCommands = buildReadCommands(catalog);
        this.commandIndex = 0;
        sendReadCommand();
    }

    /**
     * Items are parsed into subclasses picked by catalog and item position, with a 0-based index
     * and a 1-based id each. On a JSONException the finally block still reports the catalogs
     * completed so far.
     */
    public void loadRealtime() {
        applyLanguage();
        Gson gson = new Gson();
        List<CatalogEntity> catalogEntities = new ArrayList<>();
        String json = AssetReader.readAsset(context, realtimeFileName);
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
                    // Mapping is positional: in catalog 0, items 0, 1, 3 and 4 use CERTVersion,
                    // SOFTVersion, SN and Config; catalog 1 items 3 and 4 use ETotal; catalog 3
                    // item 2 uses BusVolt.
                    if (catalogIndex == 0 && itemIndex == 0) {
                        baseItemEntity = gson.fromJson(baseItemJsonObj.toString(), CERTVersion.class);
                    } else if (catalogIndex == 0 && itemIndex == 1) {
                        baseItemEntity = gson.fromJson(baseItemJsonObj.toString(), SOFTVersion.class);
                    } else if (catalogIndex == 0 && itemIndex == 3) {
                        baseItemEntity = gson.fromJson(baseItemJsonObj.toString(), SN.class);
                    } else if (catalogIndex == 0 && itemIndex == 4) {
                        baseItemEntity = gson.fromJson(baseItemJsonObj.toString(), Config.class);
                    } else if (catalogIndex == 1 && (itemIndex == 3 || itemIndex == 4)) {
                        baseItemEntity = gson.fromJson(baseItemJsonObj.toString(), ETotal.class);
                    } else if (catalogIndex == 3 && itemIndex == 2) {
                        baseItemEntity = gson.fromJson(baseItemJsonObj.toString(), BusVolt.class);
                    } else {
                        baseItemEntity = gson.fromJson(baseItemJsonObj.toString(), BaseItemEntity.class);
                    }
                    baseItemEntity.setIndex(itemIndex);
                    baseItemEntity.setId(itemIndex + 1);

                    baseItems.add(baseItemEntity);
                }
                // Items are attached only after the whole items array parses, so a catalog is
                // never added half filled.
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
