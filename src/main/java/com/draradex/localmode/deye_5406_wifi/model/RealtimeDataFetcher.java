/*
 * Loads the realtime catalogs and their display items from a JSON asset, then reads each catalog's
 * register values from the device over a socket. loadCatalogs parses the asset and hands the
 * catalogs to the listener. The caller passes a chosen catalog to onCatalogLoaded, which, for
 * catalog 3, first queries a model register and drops IGBT items before delivering them.
 * startReading builds one read command per command group and sends them one after another. Each
 * reply or failure fills the matching registers and then moves to the next command, until
 * onReadFinished. The catalog, commands and commandIndex fields are the shared state that links
 * these callbacks.
 */
package com.draradex.localmode.deye_5406_wifi.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.localmode.deye_5406_wifi.bean.DeviceEntity;
import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseDataField;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.ReplyCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.ReplyDataField;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.SendCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.SendDataField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.business.SendReadBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.item.Alarm;
import com.draradex.localmode.deye_5406_wifi.bean.item.AssemblyItem;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localmode.deye_5406_wifi.bean.item.ControlVersion;
import com.draradex.localmode.deye_5406_wifi.bean.item.DcPower;
import com.draradex.localmode.deye_5406_wifi.bean.item.IGBT;
import com.draradex.localmode.deye_5406_wifi.bean.item.MPPT;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.ProtocolVersion;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_wifi.task.SocketSendTask;
import com.draradex.localmode.deye_5406_wifi.task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import contract.ReadContract;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util3.AssetUtils;
import util3.HexUtils;

/**
 * Only one read sequence should run at a time: startReading replaces catalog, commands and
 * commandIndex, and the socket callbacks of any sequence advance those same fields.
 */
public final class RealtimeDataFetcher {
    private final Context context;
    private final ReadContract.CatalogListener listener;

    private static final String realtimeFileName = "local_deye_5406_wifi_realtime.txt";
    /**
     * Kept from loadCatalogs so that onCatalogLoaded can reuse the stored catalog 3 instance,
     * whose item list filterItems edits in place.
     */
    private List<CatalogEntity> catalogs;
    private CatalogEntity catalog;
    private List<SendCommand> commands;
    /**
     * Position in commands of the request awaiting a reply; fillRegisterValues uses it to know
     * which address range a reply covers.
     */
    private int commandIndex;

    /**
     * Function code placed in every read request; isReplyMatching compares it against the reply's
     * function code.
     */
    private static final String readFunctionCode = "03";

    public RealtimeDataFetcher(@NonNull Context context, ReadContract.CatalogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Catalog index 3 is not delivered directly; its items go out only after the model query
     * resolves. Every other catalog's items go straight to the listener.
     */
    public void onCatalogLoaded(@NonNull CatalogEntity catalog) {
        if (catalog.getIndex() == 3) {
            CatalogEntity storedCatalog = null;
            // The stored list is null before loadCatalogs runs and may hold fewer than four
            // catalogs, so the passed catalog is the fallback.
            if (catalogs != null && catalogs.size() > 3 && catalogs.get(3) != null) {
                storedCatalog = catalogs.get(3);
            }
            sendModelQuery(storedCatalog == null ? catalog : storedCatalog);
        } else if (listener != null) {
            listener.onItemsLoaded(catalog.getItems());
        }
    }

    /**
     * Precondition: the catalog needs at least one command group, because sendCurrentCommand reads
     * commands.get(0) right away.
     */
    public void startReading(CatalogEntity catalog) {
        this.catalog = catalog;

        commands = buildReadCommands(catalog);
        // Reset so each reading starts from the first group, whatever an earlier sequence reached.
        commandIndex = 0;
        sendCurrentCommand();
    }

    /**
     * Builds one request per CommandGroup, in group order, turning the hex start and end strings
     * into unsigned values; for example "0010" becomes 16.
     */
    private List<SendCommand> buildReadCommands(CatalogEntity catalog) {
        List<SendCommand> commands = new ArrayList<>();
        for (CommandGroup group : catalog.getCommandGroups()) {
            SendReadBusinessField businessField = new SendReadBusinessField(
                    readFunctionCode,
                    HexUtils.hexToUnsignedShort(group.getStartAddress()),
                    HexUtils.hexToUnsignedShort(group.getEndAddress())
            );
            // The serial number is read from the DeviceEntity singleton when the commands are
            // built, not when they are sent.
            commands.add(new SendCommand(DeviceEntity.getInstance().getDeviceSN(), businessField));
        }
        return commands;
    }

    /**
     * Sends the command at commandIndex asynchronously. Every outcome, whether a parse failure, a
     * mismatched reply or a transport error, still runs fillRegisterValues and then nextCommand,
     * so one bad group never stalls the sequence.
     */
    private void sendCurrentCommand() {
        SendCommand sendCommand = commands.get(commandIndex);
        sendCommand.toString();
        TaskCallback callback = new TaskCallback() {
            @Override
            public void onResult(String value) {
                value.toUpperCase();
                ReplyCommand replyCommand = null;
                // A malformed reply that makes any parsing constructor throw is treated like
                // onError.
                try {
                    replyCommand = parseReplyCommand(value);
                } catch (Exception e) {
                    fillRegisterValues(null);
                    nextCommand();
                    return;
                }

                // Reply values are used only when isReplyMatching accepts the reply; otherwise the
                // group's registers are counted but left unfilled.
                if (isReplyMatching(sendCommand, replyCommand)) {
                    fillRegisterValues(replyCommand);
                } else {
                    fillRegisterValues(null);
                }

                nextCommand();
            }

            @Override
            public void onError() {
                fillRegisterValues(null);
                nextCommand();
            }
        };
        // The callback runs once the socket task finishes; the next command is sent only from
        // inside it, which keeps the requests strictly sequential.
        new SocketSendTask(sendCommand.getBytes(), callback).execute();
    }

    /**
     * Parses the same reply string three times: as the outer frame, as the data field, and as the
     * read business field attached to that data field.
     */
    private ReplyCommand parseReplyCommand(String value) {
        ReplyCommand replyCommand = new ReplyCommand(value);
        BaseDataField dataField = new ReplyDataField(value);
        dataField.setBusinessField(new ReplyOfReadBusinessField(value));
        replyCommand.setDataField(dataField);
        return replyCommand;
    }

    /**
     * Accepts a reply only when its status code is "01" and its slave address plus function code
     * equals the request's controller address plus function code. The comparison ignores case, so
     * hex letters in either case match.
     */
    private boolean isReplyMatching(SendCommand sendCommand, ReplyCommand replyCommand) {
        SendReadBusinessField sendBusinessField = (SendReadBusinessField) ((SendDataField) sendCommand.getDataField()).getBusinessField();
        ReplyDataField replyDataField = (ReplyDataField) replyCommand.getDataField();
        String statusCode = replyDataField.getStatusCode();
        if (!statusCode.equals("01")) {
            return false;
        }
        ReplyOfReadBusinessField replyBusinessField = (ReplyOfReadBusinessField) replyDataField.getBusinessField();
        String sendAddressFunction = sendBusinessField.getControllerAddress() + sendBusinessField.getFunctionCode();
        String replyAddressFunction = replyBusinessField.getSlaveAddress() + replyBusinessField.getFunctionCode();
        return sendAddressFunction.equalsIgnoreCase(replyAddressFunction);
    }

    /**
     * For each item, counts its empty registers, then subtracts one for every register inside this
     * request's range. A count of zero means the item is complete. Example: an item with two empty
     * registers, one in this range and one in the next, goes from 2 to 1 now and to 0 on the
     * following reply, and is only reported then.
     */
    private void fillRegisterValues(ReplyCommand replyCommand) {
        SendCommand sendCommand = commands.get(commandIndex);
        for (BaseItemEntity itemEntity : catalog.getItems()) {
            int emptyValues = 0;
            for (RegisterEntity registerEntity : itemEntity.getRegisters()) {
                if (TextUtils.isEmpty(registerEntity.getValue())) {
                    emptyValues++;
                }
            }

            for (RegisterEntity registerEntity : itemEntity.getRegisters()) {
                SendReadBusinessField sendBusinessField = (SendReadBusinessField) sendCommand.getDataField().getBusinessField();
                int startAddress = HexUtils.hexToUnsignedShort(sendBusinessField.getStartAddress());
                // The range end is start plus size minus one. For a start of 0x0010 and a size of
                // 0x0004, registers 16 to 19 are covered, and register 0x0012 takes reply value
                // index 2.
                int endAddress = startAddress + HexUtils.hexToUnsignedShort(sendBusinessField.getAddressSize()) - 1;
                int address = HexUtils.hexToUnsignedShort(registerEntity.getAddress());
                if (address >= startAddress && address <= endAddress) {
                    int index = address - startAddress;
                    // Only registers that are still empty are written, so a value set earlier is
                    // kept. A null reply writes nothing.
                    if (replyCommand != null && TextUtils.isEmpty(registerEntity.getValue())) {
                        ReplyOfReadBusinessField replyBusinessField = (ReplyOfReadBusinessField) replyCommand.getDataField().getBusinessField();
                        if (replyBusinessField.getValues() != null && replyBusinessField.getValues().length > index) {
                            registerEntity.setValue(replyBusinessField.getValues()[index]);
                            itemEntity.getItemTitle_zh();
                            registerEntity.getAddress();
                            String value = replyBusinessField.getValues()[index];
                        } else {
                            // A reply with too few values leaves the register at an empty string.
                            registerEntity.setValue("");
                            itemEntity.getItemTitle_zh();
                            registerEntity.getAddress();
                        }
                    }
                    // Decremented even when no value was written, so a failed group still lets its
                    // items complete instead of leaving them pending.
                    emptyValues--;
                }
            }

            // 当前属性数据填充完成
            if (emptyValues == 0) {
                // The values are parsed before the listener is told, so onItemUpdated sees the
                // parsed item.
                itemEntity.parsingValues();
                if (listener != null) {
                    listener.onItemUpdated(itemEntity);
                }
            }
        }
    }

    /**
     * Reads the single register at address 0x12 (start and end are both 0x12) and lets filterItems
     * decide which IGBT items of the catalog stay.
     */
    private void sendModelQuery(CatalogEntity catalog) {
        SendReadBusinessField businessField = new SendReadBusinessField(readFunctionCode, 0x12, 0x12);
        SendCommand sendCommand = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), businessField);
        sendCommand.toString();
        TaskCallback callback = new TaskCallback() {
            @Override
            public void onResult(String value) {
                value.toUpperCase();
                ReplyCommand replyCommand = null;
                try {
                    replyCommand = parseReplyCommand(value);
                } catch (Exception e) {
                    // Every failure path passes a null reply, which makes filterItems remove both
                    // IGBT items.
                    filterItems(catalog, null);
                    return;
                }

                if (isReplyMatching(sendCommand, replyCommand)) {
                    filterItems(catalog, replyCommand);
                } else {
                    filterItems(catalog, null);
                }
            }

            @Override
            public void onError() {
                filterItems(catalog, null);
            }
        };
        new SocketSendTask(sendCommand.getBytes(), callback).execute();
    }

    /**
     * Items 13 and 14 of catalog 3 are created as IGBT by loadCatalogs. A null reply removes both.
     * Otherwise a register value of 1 keeps item 14 and removes 13, a value of 3 keeps 13 and
     * removes 14, and any other value removes both. Example: "0003" becomes "03", then 3, so item
     * 14 is removed.
     */
    private void filterItems(CatalogEntity catalog, ReplyCommand replyCommand) {
        List<BaseItemEntity> deletedItems = new ArrayList<>();
        // A catalog filtered by an earlier call no longer holds both IGBT items at 13 and 14, so
        // it is shown as it is rather than losing other items.
        if (catalog.getItems().size() > 13 && !(catalog.getItems().get(13) instanceof IGBT)
                || catalog.getItems().size() > 14 && !(catalog.getItems().get(14) instanceof IGBT)) {
            if (listener != null) {
                listener.onItemsLoaded(catalog.getItems());
            }
            return;
        }
        if (replyCommand == null) {
            if (catalog.getItems().size() > 13) {
                deletedItems.add(catalog.getItems().get(13));
            }
            if (catalog.getItems().size() > 14) {
                deletedItems.add(catalog.getItems().get(14));
            }
        } else {
            ReplyOfReadBusinessField replyBusinessField = (ReplyOfReadBusinessField) replyCommand.getDataField().getBusinessField();
            // Only the first returned register value is used, since the query reads a single
            // register.
            String model = replyBusinessField.getValues()[0];
            // A four-character hex value keeps only its last two characters; for example "0103"
            // becomes "03".
            if (model != null && model.length() == 4) {
                model = model.substring(2, 4);
            }
            int modelValue = HexUtils.hexToUnsignedShort(model);
            if (modelValue != 1 && catalog.getItems().size() > 14) {
                deletedItems.add(catalog.getItems().get(14));
            }
            if (modelValue != 3 && catalog.getItems().size() > 13) {
                deletedItems.add(catalog.getItems().get(13));
            }
        }

        // Removal is by object, so both items are collected before the list shifts. Renumbering
        // then closes the gap: the former item 15 becomes index 13 and id 14.
        catalog.getItems().removeAll(deletedItems);
        renumberItems(catalog.getItems());
        if (listener != null) {
            listener.onItemsLoaded(catalog.getItems());
        }
    }

    /**
     * Applies the same scheme as loadCatalogs, a zero-based index and a one-based id by position.
     * Null entries keep their slot but are not updated.
     */
    private void renumberItems(List<BaseItemEntity> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        for (int index = 0; index < items.size(); index++) {
            if (items.get(index) != null) {
                items.get(index).setId(index + 1);
                items.get(index).setIndex(index);
            }
        }
    }

    /**
     * Called from the socket callbacks after each reply; startReading must have set commands
     * first. After the last command it reports onReadFinished instead of sending again.
     */
    public void nextCommand() {
        if (commandIndex < (commands.size() - 1)) {
            commandIndex++;
            sendCurrentCommand();
        } else {
            if (listener != null) {
                listener.onReadFinished();
            }
        }
    }

    /**
     * Each catalog's own fields come from Gson, while its items are rebuilt from the raw "items"
     * array so that each position can get its own subclass. On a JSONException the listener still
     * receives the catalogs completed before the failure; the catalog being parsed at that point
     * is dropped.
     */
    public void loadCatalogs() {
        applyLanguage();
        Gson gson = new Gson();
        List<CatalogEntity> catalogs = new ArrayList<>();
        String textData = AssetUtils.readAssetText(context, realtimeFileName);
        try {
            JSONArray jsonArray = new JSONArray(textData);
            for (int catalogIndex = 0, catalogLength = jsonArray.length(); catalogIndex < catalogLength; catalogIndex++) {
                JSONObject catalogJson = jsonArray.getJSONObject(catalogIndex);
                CatalogEntity catalog = gson.fromJson(catalogJson.toString(), CatalogEntity.class);
                catalog.setIndex(catalogIndex);
                catalog.setId(catalogIndex + 1);
                JSONArray itemJsonArray = catalogJson.getJSONArray("items");
                int itemCount = itemJsonArray.length();
                List<BaseItemEntity> items = new ArrayList<>(itemCount);
                for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                    JSONObject itemJson = itemJsonArray.getJSONObject(itemIndex);
                    BaseItemEntity item;
                    // The subclass is chosen purely by catalog and item position, so these indices
                    // must match the order in the asset file. filterItems relies on catalog 3
                    // items 13 and 14 being IGBT.
                    if (catalogIndex == 0 && itemIndex > 15) {
                        item = gson.fromJson(itemJson.toString(), DcPower.class);
                    } else if (catalogIndex == 1 && itemIndex == 8) {
                        item = gson.fromJson(itemJson.toString(), AssemblyItem.class);
                    } else if (catalogIndex == 2 && (itemIndex == 1 || itemIndex == 3 || itemIndex == 4 || itemIndex == 6 || itemIndex == 8)) {
                        item = gson.fromJson(itemJson.toString(), AssemblyItem.class);
                    } else if (catalogIndex == 3 && (itemIndex == 2 || itemIndex == 3 || itemIndex == 4 || itemIndex == 6)) {
                        item = gson.fromJson(itemJson.toString(), ProtocolVersion.class);
                    } else if (catalogIndex == 3 && itemIndex == 5) {
                        item = gson.fromJson(itemJson.toString(), ControlVersion.class);
                    } else if (catalogIndex == 3 && itemIndex == 7) {
                        item = gson.fromJson(itemJson.toString(), AssemblyItem.class);
                    } else if (catalogIndex == 3 && itemIndex == 8) {
                        item = gson.fromJson(itemJson.toString(), MPPT.class);
                    } else if (catalogIndex == 3 && itemIndex == 12) {
                        item = gson.fromJson(itemJson.toString(), AssemblyItem.class);
                    } else if (catalogIndex == 3 && (itemIndex == 13 || itemIndex == 14)) {
                        item = gson.fromJson(itemJson.toString(), IGBT.class);
                    } else if (catalogIndex == 3 && (itemIndex == 15 || itemIndex == 16)) {
                        item = gson.fromJson(itemJson.toString(), Alarm.class);
                    } else if (catalogIndex == 4 && itemIndex >= 16) {
                        item = gson.fromJson(itemJson.toString(), AssemblyItem.class);
                    } else {
                        item = gson.fromJson(itemJson.toString(), BaseItemEntity.class);
                    }
                    // The index is zero-based and the id one-based; renumberItems repeats this
                    // after filtering.
                    item.setIndex(itemIndex);
                    item.setId(itemIndex + 1);
                    items.add(item);
                }
                catalog.setItems(items);
                catalogs.add(catalog);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Done in finally so that the field and the listener get the list even after a parse
            // error.
            this.catalogs = catalogs;
            if (listener != null) {
                listener.onCatalogLoaded(catalogs);
            }
        }
    }

    /**
     * Any language other than "zh" falls back to "en". It is set statically on the three entity
     * types at the start of loadCatalogs, so every instance of those types shares it.
     */
    private void applyLanguage() {
        String language = AppUtil.getLanguage(context);
        if (!"zh".equals(language)) {
            language = "en";
        }
        CatalogEntity.setLanguage(language);
        BaseItemEntity.setLanguage(language);
        OptionRangeEntity.setLanguage(language);
    }
}
