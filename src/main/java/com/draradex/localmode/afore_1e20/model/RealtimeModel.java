/*
 * Builds the realtime-data model for one device. It parses a catalog of categories and items from
 * a JSON asset, then sends a socket read request whose reply decides which categories and, for
 * some categories, which items are kept. It then reads register values for a chosen item list.
 * getItemListValues builds one read command per command group. sendCommand and readNotifyComplete
 * send those commands strictly one after another, sharing mSendCommands, mCommandIndex and
 * mItemList. matchingRegister copies each reply's words into the matching registers and pushes
 * every fully covered item to the model callback.
 */
package com.draradex.localmode.afore_1e20.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.localmode.afore_1e20.bean.DeviceEntity;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.ReplyCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.ReplyDataField;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.SendCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.business.SendReadBusinessField;
import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localmode.afore_1e20.bean.item.OptionRangeEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.ACErr;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.BatErr1;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.BatErr2;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.DCErr1;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.DCErr2;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.DynamicTitleEPSInfo;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.DynamicTitleGenerator;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.DynamicTitleGridInfo;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.GridErr;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.InWarning;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.InverCharacter;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.OffGridErr;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.OutWarning;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.PermErr;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.PvErr1;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.PvErr2;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.SysErr1;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.SysErr2;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.WifiIP;
import com.draradex.localmode.afore_1e20.bean.item.special.realTime.WifiSN;
import com.draradex.localmode.afore_1e20.contract.IRealtimeContract;
import com.draradex.localmode.afore_1e20.task.SocketTask;
import com.draradex.localmode.afore_1e20.task.TaskCallback;
import com.draradex.localmode.afore_1e20.util.FileUtils;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RealtimeModel {
    /**
     * Default function code for read requests; getFunctionCode swaps in "03" for groups starting
     * at two specific addresses.
     */
    private static final String FUNCTION_CODE = "04";
    /**
     * Asset file read by getResource; its top-level array holds the catalogs and each catalog
     * holds an "items" array.
     */
    private static final String FILE = "local_afore_1e20_realtime.txt";
    private static final SendCommand CONDITIOIN = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), new SendReadBusinessField(FUNCTION_CODE, 0x34, 0x35));

    private final Context mContext;
    /**
     * Receives the filtered catalog list, filtered item lists, each parsed item value and the
     * end-of-pass signal.
     */
    private final IRealtimeContract.IModelCallback mModelCallback;

    /**
     * These three fields hold the state of one read pass and are reset together by
     * getItemListValues; mCommandIndex marks the command whose reply is awaited, and
     * matchingRegister uses it to know which address range that reply covers.
     */
    private List<SendCommand> mSendCommands;
    private int mCommandIndex;
    private List<BaseItemEntity> mItemList;

    public RealtimeModel(Context context, IRealtimeContract.IModelCallback modelCallback) {
        mContext = context;
        mModelCallback = modelCallback;
    }

    /**
     * Any device language other than "zh" falls back to "en"; the value is set statically on three
     * entity classes, so it applies to all of their instances.
     */
    private void setLanguage() {
        String lan = AppUtil.getLanguage(mContext);
        if (!"zh".equals(lan)) {
            lan = "en";
        }
        CatalogEntity.setLanguage(lan);
        BaseItemEntity.setLanguage(lan);
        OptionRangeEntity.setLanguage(lan);
    }

    /**
     * Parses the catalog asset and then hands it to CatalogListCondition, which filters it
     * asynchronously and delivers it through mModelCallback.getResource rather than returning it.
     */
    public void getResource() {
        setLanguage();

        Gson gson = new Gson();
        List<CatalogEntity> catalogEntityList = new ArrayList<>();
        String json = FileUtils.readTxtFromAssets(mContext, FILE);

        try {
            JSONArray catalogJSONArray = new JSONArray(json);
            for (int i = 0, count1 = catalogJSONArray.length(); i < count1; i++) {
                JSONObject catalogJSONObject = catalogJSONArray.getJSONObject(i);
                CatalogEntity catalogEntity = gson.fromJson(catalogJSONObject.toString(), CatalogEntity.class);
                // Index is the 0-based position and is renumbered after filtering, while id is the
                // 1-based original position and never changes; getItemList, screening and
                // screenPVInfo select by these original ids.
                catalogEntity.setIndex(i);
                catalogEntity.setId(i + 1);

                JSONArray itemJSONArray = catalogJSONObject.getJSONArray("items");
                List<BaseItemEntity> itemEntityList = new ArrayList<>(itemJSONArray.length());
                for (int j = 0, count2 = itemJSONArray.length(); j < count2; j++) {
                    JSONObject itemJSONObject = itemJSONArray.getJSONObject(j);

                    BaseItemEntity itemEntity;
                    // The subclass each item is deserialized into is chosen only by its catalog
                    // and item position, so reordering the asset changes which class parses each
                    // entry; for example, catalog 0 item 0 becomes InverCharacter and catalog 12
                    // items 0 to 13 become the error and warning types.
                    if (i == 0 && j == 0) {
                        itemEntity = gson.fromJson(itemJSONObject.toString(), InverCharacter.class);
                    } else if (i == 10 && j == 4) {
                        itemEntity = gson.fromJson(itemJSONObject.toString(), WifiSN.class);
                    } else if (i == 10 && j == 5) {
                        itemEntity = gson.fromJson(itemJSONObject.toString(), WifiIP.class);
                    } else if (i == 12) {
                        switch (j) {
                            case 0:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), PvErr1.class);
                                break;
                            case 1:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), PvErr2.class);
                                break;
                            case 2:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), BatErr1.class);
                                break;
                            case 3:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), BatErr2.class);
                                break;
                            case 4:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), GridErr.class);
                                break;
                            case 5:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), OffGridErr.class);
                                break;
                            case 6:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), DCErr1.class);
                                break;
                            case 7:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), DCErr2.class);
                                break;
                            case 8:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), ACErr.class);
                                break;
                            case 9:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), SysErr1.class);
                                break;
                            case 10:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), SysErr2.class);
                                break;
                            case 11:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), PermErr.class);
                                break;
                            case 12:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), InWarning.class);
                                break;
                            case 13:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), OutWarning.class);
                                break;
                            default:
                                itemEntity = gson.fromJson(itemJSONObject.toString(), BaseItemEntity.class);
                                break;
                        }
                    } else if (i == 4 && ((j >= 4 && j <= 13) || (j >= 16 && j <= 18))) {
                        itemEntity = gson.fromJson(itemJSONObject.toString(), DynamicTitleGridInfo.class);
                    } else if (i == 7 && j <= 9) {
                        itemEntity = gson.fromJson(itemJSONObject.toString(), DynamicTitleEPSInfo.class);
                    } else if (i == 8 && j <= 8) {
                        itemEntity = gson.fromJson(itemJSONObject.toString(), DynamicTitleGenerator.class);
                    } else {
                        itemEntity = gson.fromJson(itemJSONObject.toString(), BaseItemEntity.class);
                    }

                    itemEntity.setIndex(j);
                    itemEntity.setId(j + 1);
                    itemEntityList.add(itemEntity);
                }

                catalogEntity.setItems(itemEntityList);
                catalogEntityList.add(catalogEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs after a successful parse and after a caught parse error, so the callback chain
            // still starts with whatever was parsed.
            CatalogListCondition(catalogEntityList);
        }
    }

    /**
     * 发送分类列表前置条件命令
     */
    private void CatalogListCondition(final List<CatalogEntity> catalogEntityList) {
        // The reply's first two values, joined, form the feature string that InverCharacter's
        // parsing methods read.
        final SendCommand request = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), new SendReadBusinessField(FUNCTION_CODE, 0x34, 0x35));
        Log.i("分类条件数据", request.toString());

        // SocketTask runs asynchronously. Every outcome leads to screenCatalogList: a parse
        // exception, a reply that fails validation and a timeout all pass null, meaning no feature
        // information.
        new SocketTask(request.getBytes(), new TaskCallback() {
            @Override
            public void success(String value) {
                Log.i("应答数据", value.toUpperCase());

                ReplyCommand reply;
                try {
                    reply = getReplyCommand(value);
                } catch (Exception e) {
                    screenCatalogList(catalogEntityList, null);
                    return;
                }

                if (!isValidReplyCommand(request, reply)) {
                    screenCatalogList(catalogEntityList, null);
                    return;
                }

                screenCatalogList(catalogEntityList, reply);
            }

            @Override
            public void fail() {
                Log.i("应答数据", "超时");

                screenCatalogList(catalogEntityList, null);
            }
        }).execute();
    }

    /**
     * The positions 3, 7 and 8 refer to the unfiltered list (ids 4, 8 and 9). Removals are
     * gathered first and applied in one removeAll, so the positions don't shift while entries are
     * still being chosen.
     */
    private void screenCatalogList(List<CatalogEntity> catalogEntityList, ReplyCommand commandReply) {
        List<CatalogEntity> deleteList = new ArrayList<>();

        String authinfo = null;
        if (commandReply != null) {
            ReplyOfReadBusinessField item = (ReplyOfReadBusinessField) commandReply.getDataField().getBusinessField();
            authinfo = item.getValues()[0] + item.getValues()[1];
        }

        // Without feature information, all three conditional categories are dropped.
        if (TextUtils.isEmpty(authinfo)) {
            deleteList.add(catalogEntityList.get(3));
            deleteList.add(catalogEntityList.get(7));
            deleteList.add(catalogEntityList.get(8));
        } else {
            String mainMachineCategory = InverCharacter.parsingFeature0(authinfo);
            String phasePhaseCategory = InverCharacter.parsingFeature1(authinfo);
            final String gridTiedMachine = "并网机";
            final String singlePhase = "单项";
            final String threePhase = "三项";
            // The device counts as parallel only when feature 0 equals gridTiedMachine and feature
            // 1 equals either singlePhase or threePhase; any other combination keeps positions 3
            // and 7.
            boolean isParallel = mainMachineCategory.equals(gridTiedMachine) && (phasePhaseCategory.equals(singlePhase) || phasePhaseCategory.equals(threePhase));
            if (isParallel) {
                deleteList.add(catalogEntityList.get(3));
                deleteList.add(catalogEntityList.get(7));
            }
            String secondAction = InverCharacter.parsingFeature3(authinfo);
            // Position 8 is dropped for a parallel device, or when feature 3 reports "无发电机", even
            // if the device isn't parallel.
            if (isParallel || secondAction.equals("无发电机")) {
                deleteList.add(catalogEntityList.get(8));
            }
        }

        catalogEntityList.removeAll(deleteList);
        // 更新索引
        for (int index = 0, count = catalogEntityList.size(); index < count; index++) {
            catalogEntityList.get(index).setIndex(index);
        }

        mModelCallback.getResource(catalogEntityList);
    }

    /**
     * Categories with ids 2, 3, 5, 8 and 9 need a fresh feature read before their items are shown;
     * all others are delivered unfiltered at once. Nothing happens when there is no callback.
     */
    public void getItemList(final CatalogEntity catalog) {
        if (mModelCallback == null) {
            return;
        }

        int catalogId = catalog.getId();
        if (catalogId == 2 || catalogId == 3 || catalogId == 5 || catalogId == 8 || catalogId == 9) {
            judgeCondition(catalog);
        } else {
            mModelCallback.getItemList(catalog.getItems());
        }
    }

    /**
     * 发送分类中前置条件命令
     */
    private void judgeCondition(final CatalogEntity catalogEntity) {
        // Sends the same read request as CatalogListCondition; each of its outcomes ends in
        // screening, with null when the reply is missing, unparsable or invalid.
        final SendCommand request = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), new SendReadBusinessField(FUNCTION_CODE, 0x34, 0x35));
        Log.i("前置条件数据", request.toString());

        new SocketTask(request.getBytes(), new TaskCallback() {
            @Override
            public void success(String value) {
                Log.i("应答数据", value.toUpperCase());

                ReplyCommand reply;
                try {
                    reply = getReplyCommand(value);
                } catch (Exception e) {
                    screening(catalogEntity, null);
                    return;
                }

                if (!isValidReplyCommand(request, reply)) {
                    screening(catalogEntity, null);
                    return;
                }

                screening(catalogEntity, reply);
            }

            @Override
            public void fail() {
                Log.i("应答数据", "超时");

                screening(catalogEntity, null);
            }
        }).execute();

    }

    private void screening(CatalogEntity catalog, ReplyCommand replyCommand) {
        // Filtering a copy leaves the catalog's own item list untouched, so the full list is
        // available the next time the category is opened.
        List<BaseItemEntity> itemList = new ArrayList<>(catalog.getItems());

        String authority = null;
        if (replyCommand != null) {
            ReplyOfReadBusinessField item = (ReplyOfReadBusinessField) replyCommand.getDataField().getBusinessField();
            authority = item.getValues()[0] + item.getValues()[1];
        }

        // Ids 5, 8 and 9 all use screenOther.
        switch (catalog.getId()) {
            case 2:
                screenStatusInfo(itemList, authority);
                break;
            case 3:
                screenPVInfo(itemList, authority);
                break;
            default:
                screenOther(itemList, authority);
                break;
        }
    }

    /**
     * Positions 4 and 5 (ids 5 and 6) are removed unless the feature string proves the device is
     * not parallel. A missing or empty authority leaves isParallel true, so these two items are
     * removed in that case as well.
     */
    private void screenStatusInfo(List<BaseItemEntity> itemList, String authority) {
        List<BaseItemEntity> deleteList = new ArrayList<>();
        deleteList.add(itemList.get(4));
        deleteList.add(itemList.get(5));

        boolean isParallel = true;
        if (!TextUtils.isEmpty(authority)) {
            String mainMachineCategory = InverCharacter.parsingFeature0(authority);
            String phasePhaseCategory = InverCharacter.parsingFeature1(authority);
            final String gridTiedMachine = "并网机";
            final String singlePhase = "单项";
            final String threePhase = "三项";
            isParallel = mainMachineCategory.equals(gridTiedMachine) && (phasePhaseCategory.equals(singlePhase) || phasePhaseCategory.equals(threePhase));
        }

        if (!isParallel) {
            deleteList.clear();
        }
        itemList.removeAll(deleteList);

        // 更新索引
        for (int index = 0, count = itemList.size(); index < count; index++) {
            itemList.get(index).setIndex(index);
        }
        mModelCallback.getItemList(itemList);
    }

    /**
     * Items come in groups of four per PV input, for up to six inputs (positions 0 to 23). Each
     * group beyond maxPV is removed by position before anything else. For example, with maxPV 2,
     * groups i = 2 to 5 go, which removes positions 8 to 23 and keeps positions 0 to 7 and
     * everything from position 24 on.
     */
    private void screenPVInfo(List<BaseItemEntity> itemList, String authority) {
        List<BaseItemEntity> deleteList = new ArrayList<>();

        int maxPV = InverCharacter.parsingFeature2(authority);

        for (int i = 0, count = 6; i < count; i++) {
            if (i + 1 > maxPV) {
                for (int startIndex = i * 4, end = startIndex + 4; startIndex < end; startIndex++) {
                    deleteList.add(itemList.get(startIndex));
                }
            }
        }
        itemList.removeAll(deleteList);

        String mainMachineCategory = InverCharacter.parsingFeature0(authority);
        String phasePhaseCategory = InverCharacter.parsingFeature1(authority);
        final String gridTiedMachine = "并网机";
        final String singlePhase = "单项";
        final String threePhase = "三项";
        boolean isParallel = mainMachineCategory.equals(gridTiedMachine) && (phasePhaseCategory.equals(singlePhase) || phasePhaseCategory.equals(threePhase));

        // This second pass tests ids rather than positions because the list has already shrunk.
        // Ids keep their original values, so id % 4 == 0 still hits the fourth item of each
        // surviving group, and any later id divisible by four as well. Clearing deleteList keeps
        // the first-pass items from being re-removed; when the device is not parallel, the
        // removeAll below finds nothing left to remove.
        if (isParallel) {
            // 并网机去除每组第4项及第25、26项
            deleteList.clear();
            for (BaseItemEntity item : itemList) {
                if (item.getId() % 4 == 0) {
                    deleteList.add(item);
                }
                if (item.getId() == 25 || item.getId() == 26) {
                    deleteList.add(item);
                }
            }
        }

        itemList.removeAll(deleteList);

        // 更新索引
        for (int index = 0, count = itemList.size(); index < count; index++) {
            itemList.get(index).setIndex(index);
        }
        mModelCallback.getItemList(itemList);
    }

    /**
     * Gives each item the feature string through setConditionHexValue, then drops any item whose
     * getItemTitle() is empty afterwards; authority may be null here.
     */
    private void screenOther(List<BaseItemEntity> itemList, String authority) {
        List<BaseItemEntity> deleteList = new ArrayList<>();

        for (int i = 0, count = itemList.size(); i < count; i++) {
            BaseItemEntity entity = itemList.get(i);
            entity.setConditionHexValue(authority);
            if (TextUtils.isEmpty(entity.getItemTitle())) {
                deleteList.add(entity);
            }
        }
        itemList.removeAll(deleteList);
        // 更新索引
        for (int index = 0, count = itemList.size(); index < count; index++) {
            itemList.get(index).setIndex(index);
        }
        mModelCallback.getItemList(itemList);
    }

    /**
     * Starts a read pass: it stores the item list that replies will fill, builds the command list
     * and sends from index 0. sendCommand reads mSendCommands.get(0) immediately.
     */
    public void getItemListValues(CatalogEntity catalog, List<BaseItemEntity> itemList) {
        mItemList = itemList;
        mSendCommands = getCommands(catalog);
        mCommandIndex = 0;
        sendCommand();
    }

    private List<SendCommand> getCommands(CatalogEntity catalog) {
        List<SendCommand> commands = new ArrayList<>();

        List<CommandGroup> commandGroups = catalog.getCommandGroups();
        for (CommandGroup group : commandGroups) {
            // Group addresses are hex strings converted to unsigned 16-bit integers; for example,
            // "0BD2" gives 11×256 + 13×16 + 2 = 3026.
            SendCommand sendCommand = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), new SendReadBusinessField(getFunctionCode(group), HexConversionUtils.hexToDec_U16(group.getStartAddress()), HexConversionUtils.hexToDec_U16(group.getEndAddress())));
            commands.add(sendCommand);
        }
        return commands;
    }

    /**
     * Returns "03" only when the group's start address string equals "0BD2" or "01F7" exactly, and
     * FUNCTION_CODE otherwise.
     */
    private String getFunctionCode(CommandGroup commandGroup) {
        String address0BD2 = "0BD2";
        String address01F7 = "01F7";

        String addr = commandGroup.getStartAddress();

        if (address0BD2.equals(addr) || address01F7.equals(addr)) {
            return "03";
        }
        return FUNCTION_CODE;
    }

    /**
     * Sends the command at mCommandIndex. Every outcome runs matchingRegister and then
     * readNotifyComplete, so a timeout or bad reply never stops the pass; it only leaves that
     * command's registers unfilled.
     */
    private void sendCommand() {
        final SendCommand sendCommand = mSendCommands.get(mCommandIndex);
        Log.i("发送数据", sendCommand.toString());

        new SocketTask(sendCommand.getBytes(), new TaskCallback() {
            @Override
            public void success(String value) {
                Log.i("应答数据", value.toUpperCase());

                ReplyCommand reply;
                try {
                    reply = getReplyCommand(value);
                } catch (Exception e) {
                    // An unparsable reply is handled the same as a timeout: in-range registers are
                    // counted without being written.
                    matchingRegister(null);
                    readNotifyComplete();
                    return;
                }

                if (!isValidReplyCommand(sendCommand, reply)) {
                    matchingRegister(null);
                } else {
                    matchingRegister(reply);
                }

                readNotifyComplete();

            }

            @Override
            public void fail() {
                Log.i("应答数据", "超时");

                matchingRegister(null);

                readNotifyComplete();
            }
        }).execute();
    }

    /**
     * Moves to the next command while one remains, otherwise signals completion. With three
     * commands, indexes 0, 1 and 2 are sent; after the reply to 2, the test 2 < 2 fails and
     * allItemsComplete fires.
     */
    public void readNotifyComplete() {
        if (mCommandIndex < mSendCommands.size() - 1) {
            mCommandIndex++;
            sendCommand();
        } else {
            if (mModelCallback != null) {
                mModelCallback.allItemsComplete();
            }
        }
    }

    /**
     * The same raw reply string is parsed three times, as the whole command, as the data field and
     * as the read business field, and the three are then linked. Callers catch any exception from
     * these constructors and treat it as having no reply.
     */
    private ReplyCommand getReplyCommand(String value) {
        ReplyCommand replyCommand = new ReplyCommand(value);
        ReplyDataField dataField = new ReplyDataField(value);

        ReplyOfReadBusinessField businessField = new ReplyOfReadBusinessField(value);
        dataField.setBusinessField(businessField);
        replyCommand.setDataField(dataField);
        return replyCommand;
    }

    /**
     * 判断应答数据是否合法
     */
    private boolean isValidReplyCommand(SendCommand send, ReplyCommand receive) {
        SendReadBusinessField sendBusiness = (SendReadBusinessField) send.getDataField().getBusinessField();
        ReplyDataField replyDataField = (ReplyDataField) receive.getDataField();
        if (!replyDataField.getStatusCode().equals("01")) {
            return false;
        }

        ReplyOfReadBusinessField replyBusiness = (ReplyOfReadBusinessField) replyDataField.getBusinessField();
        String sendAddress = sendBusiness.getControllerAddress() + sendBusiness.getFunctionCode();
        String receiveAddress = replyBusiness.getSlaveAddress() + replyBusiness.getFunctionCode();
        if (!sendAddress.equalsIgnoreCase(receiveAddress)) {
            // 并不是此回复对应此发送
            return false;
        }

        int length = HexConversionUtils.hexToDec_U16(replyBusiness.getValueLength());
        if (replyBusiness.getValues().length * 2 < length) {
            // 长度不足
            return false;
        }
        return true;
    }

    /**
     * Only registers whose address lies within the current command's range are touched. With start
     * 0x0010 (16) and size 4, the range is 16 to 19, so register 0x0012 takes reply value 2.
     * registersCount falls by one for each in-range register, so an item is parsed and emitted
     * only when this command covers all of its registers; an item with no registers is emitted
     * after every command.
     */
    private void matchingRegister(ReplyCommand reply) {
        List<BaseItemEntity> values = mItemList;
        SendCommand sendCommand = mSendCommands.get(mCommandIndex);
        for (BaseItemEntity item : values) {
            int registersCount = item.getRegisters().size();
            for (RegisterEntity register : item.getRegisters()) {
                SendReadBusinessField sendReadBusiness = (SendReadBusinessField) sendCommand.getDataField().getBusinessField();
                int start = HexConversionUtils.hexToDec_U16(sendReadBusiness.getStartAddress());
                int end = start + HexConversionUtils.hexToDec_U16(sendReadBusiness.getAddressSize()) - 1;

                int currentAddress = HexConversionUtils.hexToDec_U16(register.getAddress());
                if (currentAddress >= start && currentAddress <= end) {
                    int index = currentAddress - start;
                    // Only registers that are still empty are filled, so a value set earlier keeps
                    // it. With a null reply, in-range registers keep their current value but are
                    // still counted, so the item is still parsed and emitted.
                    if (reply != null && TextUtils.isEmpty(register.getValue())) {
                        // 更新值
                        ReplyOfReadBusinessField replyBusiness = (ReplyOfReadBusinessField) reply.getDataField().getBusinessField();
                        if (replyBusiness != null && replyBusiness.getValues() != null && replyBusiness.getValues().length > index) {
                            register.setValue(replyBusiness.getValues()[index]);
                            Log.i("数据", "参数：" + item.getItemTitle_zh() + "，地址：" + register.getAddress() + "，数据：" + replyBusiness.getValues()[index]);
                        } else {
                            // A reply too short to reach this offset leaves the register as an
                            // empty string rather than untouched.
                            register.setValue("");
                            Log.i("数据", "参数：" + item.getItemTitle_zh() + "，地址：" + register.getAddress() + "，数据：为空");
                        }
                    }

                    registersCount--;
                }
            }

            if (registersCount != 0) {
                continue;
            }
            item.parsingValues();
            if (mModelCallback != null) {
                mModelCallback.getItemValue(item);
            }
        }
    }
}
