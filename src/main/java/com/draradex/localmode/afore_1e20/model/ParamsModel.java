/*
 * Builds the parameter catalog tree from a JSON asset, trims it using registers read from the
 * device over a socket, then reads and writes register values one command at a time. `getResource`
 * parses and screens the catalog list. `getItemList` screens a catalog's items,
 * `getItemListValues` fills their values, and `setValue` writes one item. Results go only through
 * the `IModelCallback` methods: `getResource`, `getItemList`, `getItemValue`, `allItemsComplete`,
 * `writeSuccess` and `writeFailed`. Each device request is a `SocketTask` whose callback either
 * calls the next step or reports back. Reads and writes share one command queue and index, so only
 * one sequence should be in flight at a time.
 */
package com.draradex.localmode.afore_1e20.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.localmode.afore_1e20.R;
import com.draradex.localmode.afore_1e20.bean.DeviceEntity;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.ReplyCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.ReplyDataField;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.business.ReplyOfWriteBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.SendCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.SendDataField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.business.SendReadBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.business.SendWriteBusinessField;
import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localmode.afore_1e20.bean.item.OptionRangeEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.afore_1e20.bean.item.special.params.FuncCmd;
import com.draradex.localmode.afore_1e20.bean.item.special.params.HourMin;
import com.draradex.localmode.afore_1e20.bean.item.special.params.Reset;
import com.draradex.localmode.afore_1e20.bean.item.special.params.Switch;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.InverCharacter;
import com.draradex.localmode.afore_1e20.contract.IParamsContract;
import com.draradex.localmode.afore_1e20.task.SocketTask;
import com.draradex.localmode.afore_1e20.task.TaskCallback;
import com.draradex.localmode.afore_1e20.util.FileUtils;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParamsModel {
    /**
     * Asset name passed to `FileUtils.readTxtFromAssets`; its JSON array order fixes every catalog
     * and item position tested below.
     */
    private static final String FILE = "local_afore_1e20_params.txt";
    // 分类条件
    private static final SendCommand CONDITIOIN = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), new SendReadBusinessField("04", 0x0034, 0x0035));
    private static final String FUNCTION_CODE_READ = "03";
    // 前置条件 - 电池管理
    private static final SendCommand BATT_PARAM_SETTING_CONDITIOIN = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), new SendReadBusinessField(FUNCTION_CODE_READ, 0xbb8, 0xbb8));
    private final Context mContext;
    /**
     * Receives every result. `getItemList` and `readNotifyComplete` check it for null, but the
     * screening and write paths call it directly.
     */
    private final IParamsContract.IModelCallback mModelCallback;
    /**
     * Items of the catalog whose values are being read; `matchingRegister` walks all of them for
     * each reply.
     */
    private List<BaseItemEntity> mItemList;
    /**
     * Queue of pending read or write commands; `getItemListValues` replaces it and `setValue`
     * clears and refills it.
     */
    private List<SendCommand> mSendCommands = new ArrayList<>();
    /**
     * Position in `mSendCommands` of the command now in flight; callbacks use it to find the
     * request their reply belongs to.
     */
    private int mCommandIndex;

    public ParamsModel(Context context, IParamsContract.IModelCallback callback) {
        mContext = context;
        mModelCallback = callback;
    }

    /**
     * Anything but "zh" from `AppUtil` falls back to "en". The choice is pushed into static
     * setters on three entity classes, so it must run before parsing.
     */
    private void setLanguage() {
        String lan = AppUtil.getLanguage(mContext);
        String language = "zh";
        if (!"zh".equals(lan)) {
            language = "en";
        }
        CatalogEntity.setLanguage(language);
        BaseItemEntity.setLanguage(language);
        OptionRangeEntity.setLanguage(language);
    }

    public void getResource() {
        setLanguage();
        Gson gson = new Gson();

        List<CatalogEntity> catalogList = new ArrayList<>();

        // Each top-level array element becomes a catalog, and its "items" array becomes that
        // catalog's item list.
        String content = FileUtils.readTxtFromAssets(mContext, FILE);
        try {
            JSONArray catalogArray = new JSONArray(content);
            int length = catalogArray.length();
            for (int catalogIndex = 0; catalogIndex < length; catalogIndex++) {
                JSONObject catalogObj = catalogArray.getJSONObject(catalogIndex);

                CatalogEntity catalogEntity = gson.fromJson(catalogObj.toString(), CatalogEntity.class);
                // Index is the 0-based position in the file and id is position + 1. After
                // screening, index is renumbered but id is not, so later switches test ids.
                catalogEntity.setIndex(catalogIndex);
                catalogEntity.setId(catalogIndex + 1);
                JSONArray itemArray = catalogObj.getJSONArray("items");
                int itemLength = itemArray.length();

                List<BaseItemEntity> items = new ArrayList<>(itemLength);
                for (int itemIndex = 0; itemIndex < itemLength; itemIndex++) {
                    JSONObject itemObj = itemArray.getJSONObject(itemIndex);
                    BaseItemEntity itemEntity;
                    // Subclass is chosen by file position, with checks in this order. For example,
                    // catalog 2 item 4 is a `Switch`, catalog 2 item 5 a `Reset`, and catalog 4
                    // item 1 a `FuncCmd`.
                    if (isSwitch(catalogIndex, itemIndex)) {
                        itemEntity = gson.fromJson(itemObj.toString(), Switch.class);
                    } else if (isReset(catalogIndex, itemIndex)) {
                        itemEntity = gson.fromJson(itemObj.toString(), Reset.class);
                    } else if (catalogIndex == 4 && itemIndex == 1) {
                        itemEntity = gson.fromJson(itemObj.toString(), FuncCmd.class);
                    } else if ((catalogIndex == 14 && ((itemIndex >= 3 && itemIndex <= 6) || (itemIndex >= 10 && itemIndex <= 13) || (itemIndex >= 17 && itemIndex <= 20))) || (catalogIndex == 15 && (itemIndex >= 1 && itemIndex <= 4))) {
                        itemEntity = gson.fromJson(itemObj.toString(), HourMin.class);
                    } else {
                        // Any position not matched above gets the plain base type.
                        itemEntity = gson.fromJson(itemObj.toString(), BaseItemEntity.class);
                    }
                    itemEntity.setIndex(itemIndex);
                    itemEntity.setId(itemIndex + 1);
                    items.add(itemEntity);
                }
                catalogEntity.setItems(items);

                catalogList.add(catalogEntity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // In `finally`, so a `JSONException` part-way still sends the catalogs parsed so far
            // on to screening and the callback.
            catalogListCondition(catalogList);
        }
    }

    /**
     * Reads registers 0x0034–0x0035 with function code 04. Every outcome, whether success,
     * malformed reply, invalid reply or timeout, ends in `screenCatalogList`, passing null when
     * the reply can't be used.
     */
    private void catalogListCondition(final List<CatalogEntity> catalogList) {
        final SendCommand conditionCommand = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), new SendReadBusinessField("04", 0x0034, 0x0035));
        Log.i("分类条件数据", conditionCommand.toString());
        SocketTask task = new SocketTask(conditionCommand.getBytes(), new TaskCallback() {
            @Override
            public void success(String data) {
                Log.i("应答数据", data.toUpperCase());
                ReplyCommand replyCommand;
                try {
                    // Reply parsing can throw on malformed hex; the catch routes that into the
                    // same null path as a timeout.
                    replyCommand = getReplyOfReadCommand(data);
                } catch (Exception e) {
                    screenCatalogList(catalogList, null);
                    return;
                }
                if (!isValidReplyOfReadCommand(conditionCommand, replyCommand)) {
                    screenCatalogList(catalogList, null);
                    return;
                }
                screenCatalogList(catalogList, replyCommand);
            }

            @Override
            public void fail() {
                Log.i("应答数据", "超时");
                screenCatalogList(catalogList, null);
            }
        });
        task.execute();
    }

    /**
     * Removes catalogs the current params password may not see, and those that fail the register
     * condition. It then renumbers the survivors and hands them to `getResource`.
     */
    private void screenCatalogList(List<CatalogEntity> catalogList, ReplyCommand replyCommand) {
        List<CatalogEntity> removeList = new ArrayList<>();
        String data = null;
        if (replyCommand != null) {
            ReplyOfReadBusinessField businessField = (ReplyOfReadBusinessField) replyCommand.getDataField().getBusinessField();
            // Both register strings are joined, so the feature parser receives the two registers
            // as one string.
            data = businessField.getValues()[0] + businessField.getValues()[1];
        }
        for (CatalogEntity catalogEntity : catalogList) {
            // 有权限限制时，当前密码不在权限列表中则移除
            boolean remove = false;
            // A null or empty permission list means no restriction. Otherwise the catalog survives
            // only if one entry equals the stored params password.
            if (catalogEntity.getPermissions() != null && catalogEntity.getPermissions().size() != 0) {
                remove = true;
                for (String permission : catalogEntity.getPermissions()) {
                    if (permission.equals(DeviceEntity.getInstance().getParamsPwd())) {
                        remove = false;
                        break;
                    }
                }
            }

            if (remove) {
                removeList.add(catalogEntity);
                continue;
            }

            // With no condition data every remaining catalog is dropped, so a timeout or bad reply
            // delivers an empty list.
            if (TextUtils.isEmpty(data)) {
                removeList.add(catalogEntity);
                continue;
            }

            // Ids 12–14 are file positions 11–13. They are hidden when the parsed feature name is
            // "并网机".
            switch (catalogEntity.getId()) {
                case 12:
                case 13:
                case 14:
                    String name = InverCharacter.parsingFeature0(data);
                    if (name.equals("并网机")) {
                        removeList.add(catalogEntity);
                    }
                    break;
                default:
                    break;
            }

        }
        // Renumbering index to the list position keeps index consistent with what the view shows;
        // id still holds the file position + 1.
        catalogList.removeAll(removeList);
        int size = catalogList.size();
        for (int i = 0; i < size; i++) {
            catalogList.get(i).setIndex(i);
        }
        mModelCallback.getResource(catalogList);
    }

    /**
     * Ids 3 and 12–14 need a device read before their items can be shown; every other catalog's
     * items are returned as loaded.
     */
    public void getItemList(CatalogEntity catalogEntity) {
        if (mModelCallback == null) {
            return;
        }
        switch (catalogEntity.getId()) {
            case 3:// 前置条件 - 系统参数
                screenSysParamsItemList(catalogEntity);
                break;
            case 12:
            case 13:
            case 14:
                // 前置条件 - 电池管理
                judgeCondition(catalogEntity);
                break;
            default:
                mModelCallback.getItemList(catalogEntity.getItems());
                break;
        }
    }

    /**
     * Reads the single register 0xd3 and passes the reply, or null on any failure, to `screening`.
     * It mirrors `judgeCondition` except for the address.
     */
    private void screenSysParamsItemList(final CatalogEntity catalog) {
        final SendCommand command = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), new SendReadBusinessField(FUNCTION_CODE_READ, 0xd3, 0xd3));
        Log.i("前置条件数据", command.toString());
        TaskCallback callback = new TaskCallback() {
            @Override
            public void success(String data) {
                Log.i("应答数据", data.toUpperCase());
                ReplyCommand replyCommand;
                try {
                    replyCommand = getReplyOfReadCommand(data);
                } catch (Exception e) {
                    screening(catalog, null);
                    return;
                }
                if (!isValidReplyOfReadCommand(command, replyCommand)) {
                    screening(catalog, null);
                    return;
                }
                screening(catalog, replyCommand);
            }

            @Override
            public void fail() {
                Log.i("应答数据", "超时");

                screening(catalog, null);
            }
        };
        SocketTask task = new SocketTask(command.getBytes(), callback);
        task.execute();
    }

    /**
     * Same flow as `screenSysParamsItemList`, but for the battery catalogs (ids 12–14), reading
     * register 0xbb8.
     */
    private void judgeCondition(final CatalogEntity catalog) {
        final SendCommand command = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), new SendReadBusinessField(FUNCTION_CODE_READ, 0xbb8, 0xbb8));
        Log.i("前置条件数据", command.toString());
        TaskCallback callback = new TaskCallback() {
            @Override
            public void success(String data) {
                Log.i("应答数据", data.toUpperCase());
                ReplyCommand replyCommand;
                try {
                    replyCommand = getReplyOfReadCommand(data);
                } catch (Exception e) {
                    screening(catalog, null);
                    return;
                }
                if (!isValidReplyOfReadCommand(command, replyCommand)) {
                    screening(catalog, null);
                    return;
                }
                screening(catalog, replyCommand);
            }

            @Override
            public void fail() {
                Log.i("应答数据", "超时");
                screening(catalog, null);
            }
        };
        SocketTask task = new SocketTask(command.getBytes(), callback);
        task.execute();
    }

    /**
     * Filters a copy of the catalog's items, so the catalog's own list is not changed. Only the
     * first returned register value is used.
     */
    private void screening(CatalogEntity catalog, ReplyCommand replyCommand) {
        List<BaseItemEntity> items = new ArrayList<>(catalog.getItems());
        List<BaseItemEntity> removeItems = new ArrayList<>();
        String data = null;
        if (replyCommand != null) {
            ReplyOfReadBusinessField replyField = (ReplyOfReadBusinessField) replyCommand.getDataField().getBusinessField();
            data = replyField.getValues()[0];
        }
        // Id 3 needs at least four items. A value of 1 keeps item 3 and hides item 2, 2 keeps item
        // 2 and hides item 3, and anything else, including no data, hides both.
        if (catalog.getId() == 3) {// 前置条件 - 系统参数
            if (TextUtils.isEmpty(data)) {
                removeItems.add(items.get(2));
                removeItems.add(items.get(3));
            } else {
                // Example: reply "0002" gives 2, so the item at position 3 is removed.
                int hex = HexConversionUtils.hexToDec_U16(data);
                if (hex == 1) {
                    removeItems.add(items.get(2));
                } else if (hex == 2) {
                    removeItems.add(items.get(3));
                } else {
                    removeItems.add(items.get(2));
                    removeItems.add(items.get(3));
                }
            }
        } else if (catalog.getId() == 12) {// 前置条件 - 电池管理
            // Id 12 needs at least two items; the item at position 1 stays only when the register
            // reads exactly 1.
            if (TextUtils.isEmpty(data)) {
                removeItems.add(items.get(1));
            } else {
                int hex = HexConversionUtils.hexToDec_U16(data);
                if (hex != 1) {
                    removeItems.add(items.get(1));
                }
            }
        } else if (TextUtils.isEmpty(data)) { //13 - 电池管理,14 - 电池管理
            // Ids 13 and 14 are all or nothing: every item is shown only when the register reads
            // 2.
            removeItems.addAll(items);
        } else {
            int hex = HexConversionUtils.hexToDec_U16(data);
            if (hex != 2) {
                removeItems.addAll(items);
            }
        }
        // `removeAll` matches by `equals`, and the survivors are reindexed to their new positions
        // before delivery.
        items.removeAll(removeItems);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            items.get(i).setIndex(i);
        }

        mModelCallback.getItemList(items);
    }

    /**
     * Positions are file-order catalog index and item index (0-based), not ids. For example, (6,
     * 10) is a switch, while (6, 11) is not.
     */
    private boolean isSwitch(int index, int itemIndex) {
        return (index == 2 && itemIndex == 4)
                || (index == 5 && (itemIndex == 7 || itemIndex == 12 || itemIndex == 17 || itemIndex == 22 || itemIndex == 27))
                || (index == 6 && (itemIndex == 0 || itemIndex == 2 || itemIndex == 5 || itemIndex == 10 || itemIndex == 14 || itemIndex == 17))
                || (index == 7 && (itemIndex == 2 || itemIndex == 13 || itemIndex == 24 || itemIndex == 34))
                || (index == 10 && (itemIndex == 0 || itemIndex == 13))
                || (index == 14 && (itemIndex == 0 || itemIndex == 7 || itemIndex == 14))
                || (index == 15 && itemIndex == 0);
    }

    /**
     * Only two positions load as `Reset`: catalog 2 item 5 and catalog 3 item 0.
     */
    private boolean isReset(int index, int itemIndex) {
        return (index == 2 && itemIndex == 5) || (index == 3 && itemIndex == 0);
    }

    // 获取数据
    public void getItemListValues(CatalogEntity catalog, List<BaseItemEntity> itemList) {
        // Starts a fresh read sequence. The catalog must have at least one command group, because
        // `read` fetches position 0 straight away.
        mItemList = itemList;
        mSendCommands = getCommands(catalog);
        mCommandIndex = 0;
        read();
    }

    /**
     * One function-03 read per command group, using the group's hex start and end addresses
     * converted to integers.
     */
    private List<SendCommand> getCommands(CatalogEntity catalog) {
        List<SendCommand> commands = new ArrayList<>();
        for (CommandGroup group : catalog.getCommandGroups()) {
            SendCommand command = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), new SendReadBusinessField(FUNCTION_CODE_READ, HexConversionUtils.hexToDec_U16(group.getStartAddress()), HexConversionUtils.hexToDec_U16(group.getEndAddress())));
            commands.add(command);
        }
        return commands;
    }

    /**
     * Sends the command at `mCommandIndex`. Every outcome fills what it can through
     * `matchingRegister`, then `readNotifyComplete` moves on, so one failed read does not stop the
     * sequence.
     */
    private void read() {
        final SendCommand sendCommand = mSendCommands.get(mCommandIndex);
        Log.i("发送数据", sendCommand.toString());
        TaskCallback callback = new TaskCallback() {
            @Override
            public void success(String data) {
                Log.i("应答数据", data.toUpperCase());
                ReplyCommand replyCommand;
                try {
                    replyCommand = getReplyOfReadCommand(data);
                } catch (Exception e) {
                    matchingRegister(null);
                    readNotifyComplete();
                    return;
                }
                // An invalid reply is handled like a timeout: items in range are still parsed, but
                // their registers get no new value.
                if (!isValidReplyOfReadCommand(sendCommand, replyCommand)) {
                    matchingRegister(null);
                } else {
                    matchingRegister(replyCommand);
                }

                readNotifyComplete();
            }

            @Override
            public void fail() {
                Log.i("应答数据", "超时");
                matchingRegister(null);
                readNotifyComplete();
            }
        };
        SocketTask task = new SocketTask(sendCommand.getBytes(), callback);
        task.execute();
    }

    /**
     * Chains reads one at a time through the callbacks. `allItemsComplete` fires once, after the
     * last command's outcome has been handled.
     */
    private void readNotifyComplete() {
        if (mCommandIndex < mSendCommands.size() - 1) {
            mCommandIndex++;
            read();
        } else {
            if (mModelCallback != null) {
                mModelCallback.allItemsComplete();
            }
        }
    }

    /**
     * Builds all three layers from the same hex string; any constructor may throw on bad input,
     * which callers catch.
     */
    private ReplyCommand getReplyOfReadCommand(String data) {
        ReplyCommand replyCommand = new ReplyCommand(data);
        ReplyDataField replyDataField = new ReplyDataField(data);
        ReplyOfReadBusinessField replyBsField = new ReplyOfReadBusinessField(data);

        replyDataField.setBusinessField(replyBsField);
        replyCommand.setDataField(replyDataField);

        return replyCommand;
    }

    /**
     * Valid only if the status is "01" and address plus function code match the request, ignoring
     * case. There must also be enough values for the declared byte count.
     */
    private boolean isValidReplyOfReadCommand(SendCommand sendCommand, ReplyCommand replyCommand) {
        SendReadBusinessField businessField = (SendReadBusinessField) ((SendDataField) sendCommand.getDataField()).getBusinessField();
        ReplyDataField replyDataField = (ReplyDataField) replyCommand.getDataField();
        if (!replyDataField.getStatusCode().equals("01")) {
            return false;
        }

        ReplyOfReadBusinessField replyBusinessField = (ReplyOfReadBusinessField) replyDataField.getBusinessField();
        // Joining address and function code lets one string comparison check both at once.
        String requestedAddress = businessField.getControllerAddress() + businessField.getFunctionCode();
        String response = replyBusinessField.getSlaveAddress() + replyBusinessField.getFunctionCode();
        if (!requestedAddress.equalsIgnoreCase(response)) {
            return false;
        }
        // Each value counts as two bytes. Example: length "0004" gives 4, and two values give 2 ×
        // 2 = 4 ≥ 4, so the reply is valid.
        int dataCount = HexConversionUtils.hexToDec_U16(replyBusinessField.getValueLength());
        return replyBusinessField.getValues().length * 2 >= dataCount;

    }

    /**
     * Copies reply values into registers covered by the current command. It then parses and
     * reports every item whose registers were all in that range.
     */
    private void matchingRegister(ReplyCommand replyCommand) {
        SendCommand sendCommand = mSendCommands.get(mCommandIndex);
        for (BaseItemEntity itemEntity : mItemList) {
            int registerSize = itemEntity.getRegisters().size();
            for (RegisterEntity registerEntity : itemEntity.getRegisters()) {
                SendReadBusinessField businessField = (SendReadBusinessField) sendCommand.getDataField().getBusinessField();
                int startAddress = HexConversionUtils.hexToDec_U16(businessField.getStartAddress());
                // Range is inclusive. Example: start 0x0100 with size 4 ends at 0x0103, and a
                // register at 0x0102 maps to values[2].
                int endAddress = startAddress + HexConversionUtils.hexToDec_U16(businessField.getAddressSize()) - 1;
                int address = HexConversionUtils.hexToDec_U16(registerEntity.getAddress());
                // Registers outside the range skip the decrement below, so an item whose registers
                // span two commands never reaches zero.
                if (address < startAddress || address > endAddress) {
                    continue;
                }
                int index = address - startAddress;
                // A register that already holds a value keeps it, and a null reply writes nothing.
                // Short replies store an empty string rather than throwing.
                if (replyCommand != null && TextUtils.isEmpty(registerEntity.getValue())) {
                    ReplyOfReadBusinessField replyField = (ReplyOfReadBusinessField) replyCommand.getDataField().getBusinessField();
                    if (replyField == null || replyField.getValues() == null || replyField.getValues().length <= index) {
                        registerEntity.setValue("");
                        Log.i("数据", "参数：" + itemEntity.getItemTitle_zh() + "，地址：" + registerEntity.getAddress() + "，数据：为空");
                    } else {
                        registerEntity.setValue(replyField.getValues()[index]);
                        Log.i("数据", "参数：" + itemEntity.getItemTitle_zh() + "，地址：" + registerEntity.getAddress() + "，数据：" + replyField.getValues()[index]);
                    }

                }
                // Counts down the registers found in range; all of them must be in range for the
                // item to be parsed.
                registerSize--;
            }

            // Items with no registers also reach zero here and are parsed on every command.
            if (registerSize == 0) {
                itemEntity.parsingValues();

                if (mModelCallback != null) {
                    mModelCallback.getItemValue(itemEntity);
                }
            }
        }
    }

    // 设置参数
    public void setValue(BaseItemEntity itemEntity, String value) {
        // Shares the queue and index with reads, so this resets the queue before building write
        // commands.
        mSendCommands.clear();
        mCommandIndex = 0;
        RegisterEntity registerEntity = (RegisterEntity) itemEntity.getRegisters().get(0);
        // Register "0062" is written as two single-register commands. `value` must hold at least
        // eight hex characters: "12345678" sends "1234" to the first register and "5678" to the
        // second.
        if ("0062".equals(registerEntity.getAddress())) {// 特殊处理：两个寄存器分别写入
            for (int i = 0; i < 2; i++) {
                RegisterEntity entity = itemEntity.getRegisters().get(i);
                int address = HexConversionUtils.hexToDec_U16(entity.getAddress());
                // The function code still comes from the item's register count, so each of these
                // two writes uses "10".
                SendWriteBusinessField businessField = new SendWriteBusinessField(getWriteFunctionCode(itemEntity), address, address, value.substring(i * 4, i * 4 + 4));
                SendCommand sendCommand = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), businessField);
                mSendCommands.add(sendCommand);
            }
        } else {
            // Otherwise one write covers the first through the last register address, and `value`
            // supplies the data for the whole span.
            int startAddress = HexConversionUtils.hexToDec_U16(itemEntity.getRegisters().get(0).getAddress());
            int EndAddress = HexConversionUtils.hexToDec_U16(itemEntity.getRegisters().get(itemEntity.getRegisters().size() - 1).getAddress());
            SendWriteBusinessField businessField = new SendWriteBusinessField(getWriteFunctionCode(itemEntity), startAddress, EndAddress, value);
            SendCommand sendCommand = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), businessField);
            mSendCommands.add(sendCommand);
        }
        write();
    }

    /**
     * Returns "10" for items with more than one register and "06" for a single register.
     */
    private String getWriteFunctionCode(BaseItemEntity itemEntity) {
        return itemEntity.getRegisters().size() > 1 ? "10" : "06";
    }

    /**
     * Sends queued writes one at a time. Each must get a valid reply before the next is sent, and
     * the first failure reports `writeFailed` and leaves later commands unsent.
     */
    private void write() {
        SendCommand sendCommand = mSendCommands.get(mCommandIndex);
        Log.i("发送", sendCommand.toString());
        TaskCallback callback = new TaskCallback() {
            @Override
            public void success(String data) {
                Log.i("应答", data.toUpperCase());
                ReplyCommand replyCommand;
                try {
                    replyCommand = getReplyOfWriteCommand(data);
                } catch (Exception e) {
                    // Parse errors and invalid replies reuse `fail`, so the caller sees one error
                    // message for all three cases.
                    fail();
                    return;
                }
                if (!isValidReplyOfWriteCommand(sendCommand, replyCommand)) {
                    fail();
                    return;
                }
                // Only after the last command is confirmed does `writeSuccess` fire, once.
                if (mCommandIndex < mSendCommands.size() - 1) {
                    mCommandIndex++;
                    write();
                } else {
                    mModelCallback.writeSuccess();
                }
            }

            @Override
            public void fail() {
                // The error text comes from a resource string through the stored `Context`.
                mModelCallback.writeFailed(mContext.getString(R.string.local_afore_1e20_write_error));
            }
        };
        SocketTask task = new SocketTask(sendCommand.getBytes(), callback);
        task.execute();
    }

    /**
     * Same layering as the read parser, but with the write business-field type.
     */
    private ReplyCommand getReplyOfWriteCommand(String data) {
        ReplyCommand replyCommand = new ReplyCommand(data);
        ReplyDataField replyDataField = new ReplyDataField(data);
        ReplyOfWriteBusinessField replyBsField = new ReplyOfWriteBusinessField(data);

        replyDataField.setBusinessField(replyBsField);
        replyCommand.setDataField(replyDataField);

        return replyCommand;
    }

    /**
     * Checks only the status "01" and the echoed address plus function code; unlike reads, there
     * is no length check.
     */
    protected boolean isValidReplyOfWriteCommand(SendCommand sendCommand, ReplyCommand replyCommand) {
        SendWriteBusinessField businessField = (SendWriteBusinessField) ((SendDataField) sendCommand.getDataField()).getBusinessField();
        ReplyDataField replyDataField = (ReplyDataField) replyCommand.getDataField();
        if (!replyDataField.getStatusCode().equals("01")) {
            return false;
        }
        ReplyOfWriteBusinessField replyBusinessField = (ReplyOfWriteBusinessField) replyDataField.getBusinessField();
        String requestedAddress = businessField.getControllerAddress() + businessField.getFunctionCode();
        String response = replyBusinessField.getSlaveAddress() + replyBusinessField.getFunctionCode();
        return requestedAddress.equalsIgnoreCase(response);
    }

}
