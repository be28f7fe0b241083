/*
 * Loads a catalog of device settings from a JSON asset, reads the current register values of a
 * catalog's items from the device over a socket, and writes one item's registers back.
 * loadCatalogs fills the catalogs list that onCatalogSelected later consults. startReading builds
 * one read command per command group and sends them one after another; each reply or failure goes
 * through fillRegisterValues before the next send, and onWriteStarted fires after the last one.
 * writeValues sends a single write command and reports success or an error message. All results go
 * out through the WriteContract.CatalogCallback.
 */
package com.draradex.localmode.deye_5406_wifi.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.DeviceEntity;
import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseDataField;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.ReplyCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.ReplyDataField;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.business.ReplyOfWriteBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.SendCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.SendDataField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.business.SendReadBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.business.SendWriteBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localmode.deye_5406_wifi.bean.item.LimExMode;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.OverFrq;
import com.draradex.localmode.deye_5406_wifi.bean.item.PowerFactorRegulation;
import com.draradex.localmode.deye_5406_wifi.bean.item.ReactivePower;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.SolarArc;
import com.draradex.localmode.deye_5406_wifi.task.SocketSendTask;
import com.draradex.localmode.deye_5406_wifi.task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import contract.WriteContract;
import util3.AssetUtils;
import util3.HexUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WriteModel {

    /**
     * Asset read by loadCatalogs; its content must be a JSON array of catalog objects, each
     * holding an "items" array.
     */
    private static final String paramsFileName = "local_deye_5406_wifi_params.txt";

    /**
     * Function codes as two-digit hex strings: "10" is used only by writeValues, and "03" by every
     * read request.
     */
    private static final String writeFunctionCode = "10";
    private static final String readFunctionCode = "03";

    private final Context context;
    private final WriteContract.CatalogCallback callback;

    /**
     * Filled by loadCatalogs in asset order, so a catalog's position here equals its index; it is
     * null until loadCatalogs runs.
     */
    private List<CatalogEntity> catalogs;

    /**
     * State of one read pass. commands comes from the catalog's command groups, items are the
     * entities being filled, and commandIndex points at the command in flight. A new startReading
     * call replaces all three.
     */
    private List<SendCommand> commands;
    private List<BaseItemEntity> items;
    private int commandIndex;

    public WriteModel(@NonNull Context context, WriteContract.CatalogCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Any language other than "zh" falls back to "en". It is set statically on the three entity
     * classes, and loadCatalogs calls this before parsing.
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

    /**
     * Only the catalog at index 3 needs a device query first; the others hand their items straight
     * to the callback. For index 3 the loaded instance in catalogs is preferred when the list is
     * long enough; with a list of size 3 the size check fails and the argument is used.
     */
    public void onCatalogSelected(@NonNull CatalogEntity catalog) {
        int index = catalog.getIndex();
        if (index == 3) {
            CatalogEntity entity = catalog;
            if (catalogs != null && catalogs.size() > index && catalogs.get(index) != null) {
                entity = catalogs.get(index);
            }
            queryCatalogStatus(entity);
        } else {
            if (callback != null) {
                callback.onItemsLoaded(catalog.getItems());
            }
        }
    }

    /**
     * Reads a single register, with 51 as both start and end. A parse exception, a mismatched
     * reply or a task error all end in notifyCatalogItems with null, which shows only the first
     * item.
     */
    private void queryCatalogStatus(CatalogEntity catalog) {
        SendReadBusinessField dataField = new SendReadBusinessField(readFunctionCode, 51, 51);

        String deviceSN = DeviceEntity.getInstance().getDeviceSN();
        SendCommand sendCommand = new SendCommand(deviceSN, dataField);

        sendCommand.toString();

        SocketSendTask sendTask = new SocketSendTask(sendCommand.getBytes(), new TaskCallback() {
            @Override
            public void onResult(String resultHex) {
                resultHex.toUpperCase();

                ReplyCommand replyCommand = null;
                try {
                    replyCommand = parseReadReply(resultHex);
                } catch (Exception ignore) {
                    notifyCatalogItems(catalog, null);
                    return;
                }

                if (!isReadReplyMatch(sendCommand, replyCommand)) {
                    notifyCatalogItems(catalog, null);
                    return;
                }

                notifyCatalogItems(catalog, replyCommand);
            }

            @Override
            public void onError() {
                notifyCatalogItems(catalog, null);
            }
        });

        sendTask.execute();
    }

    /**
     * The type defaults to -1 when there is no reply; otherwise it is the first returned value
     * read as an unsigned 16-bit number. Only a type of 5 shows every item, so a value that parses
     * to 3 shows just the first one. The catalog must have at least one item, since get(0) is
     * called.
     */
    private void notifyCatalogItems(CatalogEntity catalog, ReplyCommand replyCommand) {
        int type = -1;
        if (replyCommand != null) {
            ReplyOfReadBusinessField replyReadBusinessField = (ReplyOfReadBusinessField) replyCommand.getDataField().getBusinessField();
            type = HexUtils.hexToUnsignedShort(replyReadBusinessField.getValues()[0]);
        }
        boolean showAll = (type == 5);

        List<BaseItemEntity> items = new ArrayList<>();
        if (!showAll) {
            // 只显示第一个设置项
            items.add(catalog.getItems().get(0));
        } else {
            // 显示所有设置项
            items.addAll(catalog.getItems());
        }

        if (callback != null) {
            callback.onItemsLoaded(items);
        }
    }

    /**
     * Returns silently on null or empty input. The catalog needs at least one command group,
     * because sendCurrentCommand fetches commands.get(0) right away.
     */
    public void startReading(CatalogEntity catalog, List<BaseItemEntity> items) {
        if (catalog == null || items == null || items.size() == 0) {
            return;
        }

        this.items = items;
        this.commands = buildReadCommands(catalog);
        this.commandIndex = 0;
        sendCurrentCommand();
    }

    /**
     * Builds one read command per group, converting the hex start and end addresses to ints; the
     * group order sets the send order.
     */
    private List<SendCommand> buildReadCommands(CatalogEntity catalog) {
        List<SendCommand> commands = new ArrayList<>();
        List<CommandGroup> groups = catalog.getCommandGroups();
        for (CommandGroup group : groups) {
            SendReadBusinessField dataField = new SendReadBusinessField(
                    readFunctionCode,
                    HexUtils.hexToUnsignedShort(group.getStartAddress()),
                    HexUtils.hexToUnsignedShort(group.getEndAddress()));

            String deviceSN = DeviceEntity.getInstance().getDeviceSN();
            SendCommand sendCommand = new SendCommand(deviceSN, dataField);
            commands.add(sendCommand);
        }
        return commands;
    }

    /**
     * Renumbers by position: index is zero-based and id is one-based. Null entries are skipped but
     * still use up a position, so the item after a null at position 1 gets id 3.
     */
    private void updateItemIds(List<BaseItemEntity> items) {
        if (items != null && !items.isEmpty()) {
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index) != null) {
                    items.get(index).setId(index + 1);
                    items.get(index).setIndex(index);
                }
            }
        }
    }

    /**
     * Each catalog object goes through Gson for its own fields, then its items are parsed again
     * one by one so some can get a subclass type. The callback is in finally, so after a
     * JSONException it still receives the catalogs parsed before the error, possibly none.
     */
    public void loadCatalogs() {
        applyLanguage();
        catalogs = new ArrayList<>();

        String content = AssetUtils.readAssetText(context, paramsFileName);
        Gson gson = new Gson();
        try {
            JSONArray jsonArray_catalogs = new JSONArray(content);
            int nCatalogs = jsonArray_catalogs.length();
            for (int catalogIndex = 0; catalogIndex < nCatalogs; catalogIndex++) {
                JSONObject jsonObject_catalog = jsonArray_catalogs.getJSONObject(catalogIndex);
                String json_catalog = jsonObject_catalog.toString();
                CatalogEntity catalog = gson.fromJson(json_catalog, CatalogEntity.class);
                catalog.setIndex(catalogIndex);
                catalog.setId(catalogIndex + 1);

                // These items replace whatever Gson put into the catalog, through setItems below.
                JSONArray jsonArray_items = jsonObject_catalog.getJSONArray("items");
                int nItems = jsonArray_items.length();
                List<BaseItemEntity> items = new ArrayList<>(nItems);
                for (int itemIndex = 0; itemIndex < nItems; itemIndex++) {
                    JSONObject jsonObject_item = jsonArray_items.getJSONObject(itemIndex);
                    String json_item = jsonObject_item.toString();

                    // 第3个目录中的部分设置项使用专门的实体类解析
                    BaseItemEntity item = null;
                    // In the third catalog (index 2), positions 0, 2, 4, 12 and 13 use dedicated
                    // subclasses. Reordering the asset's items changes which entry gets which
                    // class.
                    if (catalogIndex == 2 && itemIndex == 0) {
                        item = gson.fromJson(json_item, PowerFactorRegulation.class);
                    }
                    else if (catalogIndex == 2 && itemIndex == 2) {
                        item = gson.fromJson(json_item, ReactivePower.class);
                    }
                    else if (catalogIndex == 2 && itemIndex == 4) {
                        item = gson.fromJson(json_item, LimExMode.class);
                    }
                    else if (catalogIndex == 2 && itemIndex == 12) {
                        item = gson.fromJson(json_item, SolarArc.class);
                    }
                    else if (catalogIndex == 2 && itemIndex == 13) {
                        item = gson.fromJson(json_item, OverFrq.class);
                    }
                    else {
                        item = gson.fromJson(json_item, BaseItemEntity.class);
                    }

                    // An item at position 4 gets index 4 and id 5.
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
            if (callback != null) {
                callback.onCatalogLoaded(catalogs);
            }
        }
    }

    /**
     * Every outcome (matching reply, mismatched reply, parse exception or task error) calls
     * fillRegisterValues and then sendNextCommand, so a failed group does not stop later groups. A
     * null reply leaves registers unfilled but still counts them.
     */
    private void sendCurrentCommand() {
        SendCommand sendCommand = commands.get(commandIndex);
        sendCommand.toString();

        SocketSendTask sendTask = new SocketSendTask(sendCommand.getBytes(), new TaskCallback() {
            @Override
            public void onResult(String resultHex) {
                resultHex.toUpperCase();

                ReplyCommand replyCommand = null;
                try {
                    replyCommand = parseReadReply(resultHex);
                } catch (Exception ignore) {
                    // fillRegisterValues reads commandIndex, so it must run before sendNextCommand
                    // increments it.
                    fillRegisterValues(null);
                    sendNextCommand();
                    return;
                }

                if (!isReadReplyMatch(sendCommand, replyCommand)) {
                    fillRegisterValues(null);
                } else {
                    fillRegisterValues(replyCommand);
                }
                sendNextCommand();
            }

            @Override
            public void onError() {
                fillRegisterValues(null);
                sendNextCommand();
            }
        });

        sendTask.execute();
    }

    /**
     * With 3 commands, indices 0, 1 and 2 are sent in turn. Once index 2 is done, onWriteStarted
     * fires instead of another send.
     */
    private void sendNextCommand() {
        if (commandIndex < commands.size() - 1) {
            commandIndex++;
            sendCurrentCommand();
        } else {
            if (callback != null) {
                callback.onWriteStarted();
            }
        }
    }

    /**
     * A register inside the current command's address window counts down its item's
     * countOfItemRegisters. Because the count starts fresh on each call, an item is parsed and
     * reported only in the pass whose window holds all of its registers. A register that already
     * has a non-empty value keeps it.
     */
    private void fillRegisterValues(ReplyCommand replyCommand) {
        SendCommand sendCommand = commands.get(commandIndex);
        for (BaseItemEntity item : items) {
            int countOfItemRegisters = item.getRegisters().size();
            for (RegisterEntity register : item.getRegisters()) {
                SendReadBusinessField sendDataField = (SendReadBusinessField) sendCommand.getDataField().getBusinessField();
                int address_start = HexUtils.hexToUnsignedShort(sendDataField.getStartAddress());
                // The window is inclusive: a start of "0010" (16) and a size of "0004" (4) give an
                // end of 19.
                int address_end = address_start + HexUtils.hexToUnsignedShort(sendDataField.getAddressSize()) - 1;

                int registerAddress = HexUtils.hexToUnsignedShort(register.getAddress());
                if (registerAddress < address_start || registerAddress > address_end) {
                    continue;
                }
                // This is the offset into the reply values. With a window starting at 16, register
                // 18 reads values[2]; an item with registers 17 and 18 reaches a count of 0 and is
                // parsed, while one with 19 and 20 reaches only 1.
                int index = registerAddress - address_start;
                if (replyCommand != null && TextUtils.isEmpty(register.getValue())) {
                    ReplyOfReadBusinessField replyDataField = (ReplyOfReadBusinessField) replyCommand.getDataField().getBusinessField();
                    if (replyDataField.getValues() != null && replyDataField.getValues().length > index) {
                        register.setValue(replyDataField.getValues()[index]);
                        item.getItemTitle_zh();
                        register.getAddress();
                        String value = replyDataField.getValues()[index];
                    } else {
                        // A reply too short for this offset leaves an empty string, which still
                        // counts as empty, so a later reply can fill it.
                        register.setValue("");
                        item.getItemTitle_zh();
                        register.getAddress();
                    }
                }
                countOfItemRegisters--;
            }
            if (countOfItemRegisters == 0) {
                item.parsingValues();
                if (callback != null) {
                    callback.onItemUpdated(item);
                }
            }
        }
    }

    /**
     * Wraps the raw hex in a reply with a read-specific business field. Exceptions from these
     * constructors are caught by the callers and treated as a failed read.
     */
    private ReplyCommand parseReadReply(String replyHexString) {
        ReplyCommand replyCommand = new ReplyCommand(replyHexString);
        BaseDataField replyDataField = new ReplyDataField(replyHexString);
        replyDataField.setBusinessField(new ReplyOfReadBusinessField(replyHexString));
        replyCommand.setDataField(replyDataField);

        return replyCommand;
    }

    /**
     * The reply must carry status code "01". Then the request's controller address plus function
     * code must equal the reply's slave address plus function code, ignoring case, so a read reply
     * must echo the same address followed by "03". Register values are not checked here.
     */
    private boolean isReadReplyMatch(SendCommand sendCommand, ReplyCommand replyCommand) {
        SendReadBusinessField sendDataField = (SendReadBusinessField) ((SendDataField) sendCommand.getDataField()).getBusinessField();
        ReplyDataField replyDataField = (ReplyDataField) replyCommand.getDataField();
        if (!replyDataField.getStatusCode().equals("01")) {
            return false;
        }
        ReplyOfReadBusinessField replyReadBusinessField = (ReplyOfReadBusinessField) replyDataField.getBusinessField();
        String send = sendDataField.getControllerAddress() + sendDataField.getFunctionCode();
        String reply = replyReadBusinessField.getSlaveAddress() + replyReadBusinessField.getFunctionCode();
        return send.equalsIgnoreCase(reply);
    }


    /**
     * The write range runs from the first register's address to the last one's, so the item needs
     * at least one register, listed in address order. writeHex is the payload. A matching reply
     * leads to onWriteFinished; a parse failure, a mismatch or a task error leads to onWriteError
     * with a localized message.
     */
    public void writeValues(@NonNull BaseItemEntity item, @NonNull String writeHex) {
        int address_start = HexUtils.hexToUnsignedShort(item.getRegisters().get(0).getAddress());
        int address_end = HexUtils.hexToUnsignedShort(item.getRegisters().get(item.getRegisters().size() - 1).getAddress());

        SendWriteBusinessField dataField = new SendWriteBusinessField(writeFunctionCode, address_start, address_end, writeHex);
        String deviceSN = DeviceEntity.getInstance().getDeviceSN();
        SendCommand sendCommand = new SendCommand(deviceSN, dataField);
        sendCommand.toString();

        SocketSendTask sendTask = new SocketSendTask(sendCommand.getBytes(), new TaskCallback() {
            @Override
            public void onResult(String resultHex) {
                resultHex.toUpperCase();

                ReplyCommand replyCommand = null;
                try {
                    replyCommand = parseWriteReply(resultHex);
                } catch (Exception ignore) {
                    // Routing through onError gives every failure path the same error message.
                    onError();
                    return;
                }

                if (!isWriteReplyMatch(sendCommand, replyCommand)) {
                    onError();
                    return;
                }

                callback.onWriteFinished();
            }

            @Override
            public void onError() {
                callback.onWriteError(context.getString(R.string.local_deye_5406_write_error));
            }
        });

        sendTask.execute();
    }

    /**
     * Mirrors parseReadReply but attaches a write-specific business field, so isWriteReplyMatch
     * can cast to it.
     */
    private ReplyCommand parseWriteReply(String replyHexString) {
        ReplyCommand replyCommand = new ReplyCommand(replyHexString);
        BaseDataField replyDataField = new ReplyDataField(replyHexString);
        replyDataField.setBusinessField(new ReplyOfWriteBusinessField(replyHexString));
        replyCommand.setDataField(replyDataField);

        return replyCommand;
    }

    /**
     * Uses the same status and address-plus-function-code check as the read match, so a write
     * reply must echo function code "10".
     */
    protected boolean isWriteReplyMatch(SendCommand sendCommand, ReplyCommand replyCommand) {
        SendWriteBusinessField sendDataField = (SendWriteBusinessField) ((SendDataField) sendCommand.getDataField()).getBusinessField();
        ReplyDataField replyDataField = (ReplyDataField) replyCommand.getDataField();
        if (!replyDataField.getStatusCode().equals("01")) {
            return false;
        }
        ReplyOfWriteBusinessField replyWriteBusinessField = (ReplyOfWriteBusinessField) replyDataField.getBusinessField();
        String send = sendDataField.getControllerAddress() + sendDataField.getFunctionCode();
        String reply = replyWriteBusinessField.getSlaveAddress() + replyWriteBusinessField.getFunctionCode();
        return send.equalsIgnoreCase(reply);
    }
}
