/*
 * Loads the inverter parameter catalog from a bundled JSON asset and moves register values between
 * the app and the device over BLE or a Wi-Fi TCP link, with LocalModeConfig choosing the link on
 * each call. loadCatalogs turns the asset into CatalogEntity objects that hold typed item
 * subclasses. startRead walks a catalog's register ranges one request at a time and fills each
 * item's registers, and readCatalog first reads a few registers to decide which items to hide.
 * writeItem sends one or two write requests in sequence. The read flows share readInstructions,
 * readIndex and the reply list, and results go back through the DeviceCallback.WriteCallback.
 */
package com.draradex.localmode.deye_5411_full.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmode.deye_5411_full.bean.DeviceEntity;
import com.draradex.localmode.dy_5407_full.bean.command.BLE.BLEReplyOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.BLE.BLESendOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.BLE.BLESendOfWriteCommand;
import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveReadInstructions;
import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiReplyOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiReplyOfWriteCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiSendOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiSendOfWriteCommand;
import com.draradex.localmode.deye_5411_full.bean.item.AMPMItem;
import com.draradex.localmode.deye_5411_full.bean.item.AutoDimItem;
import com.draradex.localmode.deye_5411_full.bean.item.BEEPItem;
import com.draradex.localmode.deye_5411_full.bean.item.BMSStop;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.BattTypeItem;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.bean.item.DRMItem;
import com.draradex.localmode.deye_5411_full.bean.item.EnergyPatternItem;
import com.draradex.localmode.deye_5411_full.bean.item.EquipmentMode;
import com.draradex.localmode.deye_5411_full.bean.item.FWItem;
import com.draradex.localmode.deye_5411_full.bean.item.GenChargeItem;
import com.draradex.localmode.deye_5411_full.bean.item.GenPeakShavingItem;
import com.draradex.localmode.deye_5411_full.bean.item.GenSignalItem;
import com.draradex.localmode.deye_5411_full.bean.item.GridAlwaysOnItem;
import com.draradex.localmode.deye_5411_full.bean.item.GridChargeItem;
import com.draradex.localmode.deye_5411_full.bean.item.GridPeakShavingItem;
import com.draradex.localmode.deye_5411_full.bean.item.GridSignalItem;
import com.draradex.localmode.deye_5411_full.bean.item.MIItem;
import com.draradex.localmode.deye_5411_full.bean.item.ModbusSN;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5411_full.bean.item.Parallel;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5411_full.bean.item.SellingModeTimeItem;
import com.draradex.localmode.deye_5411_full.bean.item.SingleIslandModeItem;
import com.draradex.localmode.deye_5411_full.bean.item.TimeOfUseItem;
import com.draradex.localmode.deye_5411_full.bean.item.TimeSyncsItem;
import com.draradex.localmode.deye_5411_full.task.ResultCallback;
import com.draradex.localmode.deye_5411_full.task.TcpSendTask;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import app.ble.callback.NotifyWriteListener;
import app.format.AssetTextReader;
import app.format.HexUtils;
import app.format.WifiReplyChecker;

import config.LocalModeConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.DeviceCallback;

/**
 * 逆变器相关数据逻辑处理
 */
public final class DeyeParamModel {
    /**
     * Asset file read by loadCatalogs. It must hold a JSON array of catalog objects, each with a
     * catalogTitle_zh string and an items array whose entries carry itemTitle_zh.
     */
    private static final String PARAMS_FILE_NAME = "local_deye_5411_params.json";
    /**
     * Function code placed in Wi-Fi read requests only; BLE read commands are built from the
     * addresses alone.
     */
    private static final String READ_FUNCTION_CODE = "03";
    /**
     * Function code placed in Wi-Fi write requests only; BLE write commands take just the
     * addresses and the value.
     */
    private static final String WRITE_FUNCTION_CODE = "10";
    private static final String KEY_VALUE_SEPARATOR = "=";
    //所有读指令
    private List<SendInstructions> readInstructions = new ArrayList<>();
    //所有写指令
    private List<SendInstructions> writeInstructions = new ArrayList<>();
    //当前读到第几条
    private int readIndex, writeIndex;
    /**
     * Used for string resources and asset access, and cast to Activity in advanceRead, so the
     * startRead flow needs an Activity here.
     */
    private final Context context;
    /**
     * Set to either zh or en by initLanguage; loadCatalogs uses it to decide whether two battery
     * items get Chinese units.
     */
    private String language;
    private final DeviceCallback.WriteCallback modelCallback;
    /**
     * Item list handed to startRead; applyReplyValues writes register values into these items for
     * each reply of that flow.
     */
    private List<BaseItemEntity> items;
    /**
     * Successful replies gathered by readCatalog in request order. selectItemsByReply turns the
     * first value of each into a code, so this order must match fillReadInstructions.
     */
    private final List<ReceiveReadInstructions> replyCommands = new ArrayList<>();

    /**
     * loadCatalogs, advanceRead and applyReplyValues skip the callback when it is null. The write
     * and catalog-read flows call it directly, so they need a non-null callback.
     */
    public DeyeParamModel(@NonNull Context context, DeviceCallback.WriteCallback modelCallback) {
        this.context = context;
        this.modelCallback = modelCallback;
    }

    /**
     * 将json里面的值解析并设置给每个参数
     *
     */
    public void loadCatalogs() {
        // The language field must be set before the loop, because the default branch checks it for
        // the battery unit override.
        initLanguage();
        //所有item
        List<CatalogEntity> catalogs = new ArrayList<>();

        Gson gson = new Gson();

        // The whole asset text is parsed at once. A JSONException anywhere stops the build and
        // leaves only the catalogs finished before it.
        String jsonStr = AssetTextReader.readAssetText(context, PARAMS_FILE_NAME);
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            int length1 = jsonArray.length();
            for (int i = 0; i < length1; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Dispatch always uses the Chinese titles, whatever the app language, so these
                // JSON keys must stay in Chinese for items to get their subclasses.
                String catalogTitle = jsonObject.getString("catalogTitle_zh");
                CatalogEntity catalog = gson.fromJson(jsonObject.toString(), CatalogEntity.class);
                // index is the zero-based position and id is the position plus one. Items below
                // get the same pair within their catalog, e.g. the third item gets index 2 and id
                // 3.
                catalog.setIndex(i);
                catalog.setId(i + 1);

                JSONArray items = jsonObject.getJSONArray("items");
                int length2 = items.length();
                List<BaseItemEntity> itemsList = new ArrayList<>(length2);
                for (int j = 0; j < length2; j++) {
                    JSONObject itemJson = items.getJSONObject(j);

                    String itemTitle = itemJson.getString("itemTitle_zh");
                    BaseItemEntity item;
                    // The key joins the catalog and item titles with a slash, e.g. 基础设置 and 蜂鸣器
                    // give 基础设置/蜂鸣器 and a BEEPItem. The numbered time-point entries, 1 to 6, share
                    // one subclass per group.
                    switch (catalogTitle + "/" + itemTitle) {
                        case "基础设置/时间校准":
                            item = gson.fromJson(itemJson.toString(), TimeSyncsItem.class);
                            break;
                        case "基础设置/AM/PM":
                            item = gson.fromJson(itemJson.toString(), AMPMItem.class);
                            break;
                        case "基础设置/自动亮度":
                            item = gson.fromJson(itemJson.toString(), AutoDimItem.class);
                            break;
                        case "基础设置/蜂鸣器":
                            item = gson.fromJson(itemJson.toString(), BEEPItem.class);
                            break;

                        case "高级功能/并联功能":
                            item = gson.fromJson(itemJson.toString(), Parallel.class);
                            break;
                        case "高级功能/DRM":
                            item = gson.fromJson(itemJson.toString(), DRMItem.class);
                            break;
                        case "高级功能/BMS通讯故障停止":
                            item = gson.fromJson(itemJson.toString(), BMSStop.class);
                            break;
                        case "高级功能/Signal Island Mode":
                            item = gson.fromJson(itemJson.toString(), SingleIslandModeItem.class);
                            break;
                        case "高级功能/Modbus 序列号":
                            item = gson.fromJson(itemJson.toString(), ModbusSN.class);
                            break;
                        case "高级功能/发电机调峰":
                            item = gson.fromJson(itemJson.toString(), GenPeakShavingItem.class);
                            break;
                        case "高级功能/电网调峰":
                            item = gson.fromJson(itemJson.toString(), GridPeakShavingItem.class);
                            break;
                        case "高级功能/设备模式":
                            item = gson.fromJson(itemJson.toString(), EquipmentMode.class);
                            break;

                        case "电池设置/电池充电类型":
                            item = gson.fromJson(itemJson.toString(), BattTypeItem.class);
                            break;
                        case "电池设置/发电机信号":
                            item = gson.fromJson(itemJson.toString(), GenSignalItem.class);
                            break;
                        case "电池设置/电网信号":
                            item = gson.fromJson(itemJson.toString(), GridSignalItem.class);
                            break;

                        case "电网设置-F(W)/频率-有功参数模式使能":
                            item = gson.fromJson(itemJson.toString(), FWItem.class);
                            break;

                        case "SmartLoad设置/电网始终打开":
                            item = gson.fromJson(itemJson.toString(), GridAlwaysOnItem.class);
                            break;
                        case "SmartLoad设置/微逆输出到电网切断":
                            item = gson.fromJson(itemJson.toString(), MIItem.class);
                            break;

                        case "储能机工作模式/能量管理模式":
                            item = gson.fromJson(itemJson.toString(), EnergyPatternItem.class);
                            break;
                        case "储能机工作模式/卖电模式时间点1":
                        case "储能机工作模式/卖电模式时间点2":
                        case "储能机工作模式/卖电模式时间点3":
                        case "储能机工作模式/卖电模式时间点4":
                        case "储能机工作模式/卖电模式时间点5":
                        case "储能机工作模式/卖电模式时间点6":
                            item = gson.fromJson(itemJson.toString(), SellingModeTimeItem.class);
                            break;
                        case "储能机工作模式/削峰填谷使能":
                            item = gson.fromJson(itemJson.toString(), TimeOfUseItem.class);
                            break;
                        case "储能机工作模式/时间点1 发电机充电使能":
                        case "储能机工作模式/时间点2 发电机充电使能":
                        case "储能机工作模式/时间点3 发电机充电使能":
                        case "储能机工作模式/时间点4 发电机充电使能":
                        case "储能机工作模式/时间点5 发电机充电使能":
                        case "储能机工作模式/时间点6 发电机充电使能":
                            item = gson.fromJson(itemJson.toString(), GenChargeItem.class);
                            break;
                        case "储能机工作模式/时间点1电网充电使能":
                        case "储能机工作模式/时间点2电网充电使能":
                        case "储能机工作模式/时间点3电网充电使能":
                        case "储能机工作模式/时间点4电网充电使能":
                        case "储能机工作模式/时间点5电网充电使能":
                        case "储能机工作模式/时间点6电网充电使能":
                            item = gson.fromJson(itemJson.toString(), GridChargeItem.class);
                            break;
                        // Any title pair not listed becomes a plain BaseItemEntity deserialized
                        // from the same JSON.
                        default:
                            item = gson.fromJson(itemJson.toString(), BaseItemEntity.class);
                            if (catalogTitle.equals("电池设置")) {
                                // Only in Chinese mode, the two 电池设置 items get their unit
                                // replaced: 均衡充几天执行一次 gets 天 and 均衡充执行时间 gets 小时. In English the
                                // unit from the JSON stays.
                                if (("均衡充几天执行一次".equals(itemTitle) || "均衡充执行时间".equals(itemTitle)) && "zh".equals(language)) {
                                    item.setUnit("均衡充几天执行一次".equals(itemTitle) ? "天" : "小时");
                                }
                            }
                            break;
                    }
                    item.setIndex(j);
                    item.setId(j + 1);
                    itemsList.add(item);
                }

                catalog.setItems(itemsList);
                catalogs.add(catalog);
            }
        } catch (JSONException e) {
            // The error is only printed; the finally block below still reports the catalogs built
            // so far.
            e.printStackTrace();
        } finally {
            // Runs after both success and failure, so the callback gets a list, possibly empty,
            // once parsing ends.
            if (modelCallback != null) {
                modelCallback.onCatalogsLoaded(catalogs);
            }
        }
    }

    /**
     * 写
     */
    public void writeItem(@NonNull BaseItemEntity item, @NonNull String value) {
        // Resetting the list and the index starts a fresh chain; sendNextWrite and the reply
        // handlers then advance writeIndex through it.
        writeInstructions.clear();
        writeIndex = 0;
        // Register 0062 is written as two separate single-register requests. The value must hold
        // at least eight characters, split into four-character words, e.g. 00010002 sends 0001 to
        // the first register's address and 0002 to the second's.
        if ("0062".equals(item.getRegisters().get(0).getAddress())) {
            for (int i = 0; i < 2; i++) {
                String regAddress = item.getRegisters().get(i).getAddress();
                writeInstructions.add(createWriteInstruction(regAddress, regAddress, value.substring(i * 4, i * 4 + 4)));
            }
        } else {
            // Every other item is sent as one request spanning its first to its last register
            // address, carrying the full value string.
            writeInstructions.add(createWriteInstruction(item.getRegisters().get(0).getAddress(),
                    item.getRegisters().get(item.getRegisters().size() - 1).getAddress(), value));
        }

        // Only the first instruction is sent here. Each further one is sent from the reply handler
        // after the previous one succeeds.
        sendNextWrite();
    }

    private void sendNextWrite() {
        // Sends the instruction at writeIndex over the transport that LocalModeConfig selects at
        // the time of this call.
        SendInstructions instruction = writeInstructions.get(writeIndex);
        instruction.toString();

        if (LocalModeConfig.getInstance().isBleMode()) {
            sendWriteOverBle(instruction);
        } else {
            sendWriteOverWifi(instruction);
        }
    }

    private void sendWriteOverBle(@NonNull SendInstructions instruction) {
        // BLE sends the instruction's text form as bytes, while the Wi-Fi path converts the same
        // text from hex into raw bytes.
        BleConnectionManager.getInstance().send(instruction.toString().getBytes(), new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] bytes) {
            }

            @Override
            public void onWriteFailed(int failedCode) {
                // A failed BLE write ends the chain with the generic write-error message; the
                // remaining instructions are not sent.
                modelCallback.onWriteFailed(context.getString(R.string.local_deye_5411_write_error));
            }

            @Override
            public void onNotifySuccess(byte[] bytes) {
                String reply = new String(bytes);
                reply.toUpperCase();
                // An OK reply moves to the next instruction, and success is reported only after
                // the last one. Any other reply ends the chain with the write-failed message.
                if (WifiReplyChecker.isOkReply(reply)) {
                    if (writeIndex < writeInstructions.size() - 1) {
                        writeIndex++;
                        sendNextWrite();
                    } else {
                        modelCallback.onWriteSuccess();
                    }
                } else {
                    modelCallback.onWriteFailed(context.getString(R.string.local_deye_5411_write_failed));
                }
            }

            @Override
            public void onNotifyTimeout() {
                // A missing notification ends the chain with the timeout message, which differs
                // from the two failure texts above.
                modelCallback.onWriteFailed(context.getString(R.string.local_deye_5411_error_reply_timeout));
            }
        });
    }

    private void sendWriteOverWifi(@NonNull SendInstructions instruction) {
        byte[] sendValue = HexUtils.hexToBytes(instruction.toString());
        new TcpSendTask(sendValue, new ResultCallback() {
            @Override
            public void onResult(String result) {
                result.toUpperCase();
                WifiReplyOfWriteCommand reply;
                try {
                    // A reply that cannot be parsed into a write reply is handled the same way as
                    // a transport failure.
                    reply = new WifiReplyOfWriteCommand(result);
                } catch (Exception e) {
                    onFailure();
                    return;
                }

                if (instruction instanceof WifiSendOfWriteCommand) {
                    // The parsed reply must match the sent write command. If it does not, or if
                    // the instruction is not a Wi-Fi write command, the chain ends through
                    // onFailure.
                    if (WifiReplyChecker.matchesWriteReply((WifiSendOfWriteCommand) instruction, reply)) {
                        if (writeIndex < writeInstructions.size() - 1) {
                            writeIndex++;
                            sendNextWrite();
                        } else {
                            modelCallback.onWriteSuccess();
                        }
                        return;
                    }
                }
                onFailure();
            }

            @Override
            public void onFailure() {
                modelCallback.onWriteFailed(context.getString(R.string.local_deye_5411_write_error));
            }
        }).execute();
    }

    /**
     * 读BaseItemEntity
     */
    public void startRead(CatalogEntity catalog, List<BaseItemEntity> items) {
        // Stores the caller's items so each reply can fill their registers, then rebuilds the
        // request list for this catalog and starts at the first request.
        this.items = items;
        // The catalog must match one of the titles in buildReadInstructions, because sendNextRead
        // reads index 0 of this list.
        readInstructions = buildReadInstructions(catalog);
        readIndex = 0;
        sendNextRead();
    }

    private List<SendInstructions> buildReadInstructions(CatalogEntity catalog) {
        List<SendInstructions> readInstructions = new ArrayList<>();
        // Each case accepts the English and the Chinese title. In BLE mode the register ranges are
        // split into smaller requests, while Wi-Fi covers them with fewer, wider ranges. For
        // example, Basic Setting reads 003E–0040, 0051 and 00E4 over BLE but 003E–0051 and 00E4
        // over Wi-Fi.
        switch (catalog.getCatalogTitle()) {
            case "Basic Setting":
            case "基础设置":
                if (LocalModeConfig.getInstance().isBleMode()) {
                    readInstructions.add(createReadInstruction("003E", "0040"));
                    readInstructions.add(createReadInstruction("0051", "0051"));
                    readInstructions.add(createReadInstruction("00E4", "00E4"));
                } else {
                    readInstructions.add(createReadInstruction("003E", "0051"));
                    readInstructions.add(createReadInstruction("00E4", "00E4"));
                }
                break;
            case "电网设置":
            case "Grid Setting":
                if (LocalModeConfig.getInstance().isBleMode()) {
                    readInstructions.add(createReadInstruction("008A", "008A"));
                    readInstructions.add(createReadInstruction("0093", "0093"));
                    readInstructions.add(createReadInstruction("00B4", "00BC"));
                    readInstructions.add(createReadInstruction("00C1", "00C1"));
                    readInstructions.add(createReadInstruction("00EC", "00EC"));
                } else {
                    readInstructions.add(createReadInstruction("008A", "0093"));
                    readInstructions.add(createReadInstruction("00B4", "00C1"));
                    readInstructions.add(createReadInstruction("00EC", "00EC"));
                }
                break;
            case "Gird Setting-P(Q)P(F)":
            case "电网设置-P(Q)P(F)":
                if (LocalModeConfig.getInstance().isBleMode()) {
                    readInstructions.add(createReadInstruction("018B", "018F"));
                    readInstructions.add(createReadInstruction("0190", "019C"));
                    readInstructions.add(createReadInstruction("01E0", "01E1"));
                } else {
                    readInstructions.add(createReadInstruction("018B", "019C"));
                    readInstructions.add(createReadInstruction("01E0", "01E1"));
                }
                break;
            case "Gird Setting-F(W)":
            case "电网设置-F(W)":
                // This catalog and the two below use the same ranges on both transports.
                readInstructions.add(createReadInstruction("017F", "0189"));
                break;
            case "Gird Setting-V(W)V(Q)":
            case "电网设置-V(W)V(Q)":
                if (LocalModeConfig.getInstance().isBleMode()) {
                    readInstructions.add(createReadInstruction("016B", "016F"));
                    readInstructions.add(createReadInstruction("0170", "017E"));
                } else {
                    readInstructions.add(createReadInstruction("016B", "017E"));
                }
                break;
            case "Gird Setting-Connect":
            case "电网设置-连接":
                // Some ranges repeat those of other catalogs, e.g. 00B4–00C1 is also read over
                // Wi-Fi for the grid catalog; each catalog builds its own list.
                readInstructions.add(createReadInstruction("00B4", "00C1"));
                readInstructions.add(createReadInstruction("015E", "0161"));
                readInstructions.add(createReadInstruction("019F", "01A0"));
                break;
            case "Gird Setting-IP Protection":
            case "电网设置-IP保护":
                readInstructions.add(createReadInstruction("00B9", "00BC"));
                readInstructions.add(createReadInstruction("0162", "016A"));
                readInstructions.add(createReadInstruction("01A1", "01A8"));
                break;
            case "Battery Setting":
            case "电池设置":
                if (LocalModeConfig.getInstance().isBleMode()) {
                    readInstructions.add(createReadInstruction("0062", "0070"));
                    readInstructions.add(createReadInstruction("0071", "007F"));
                    readInstructions.add(createReadInstruction("0080", "008C"));
                    readInstructions.add(createReadInstruction("00DF", "00DF"));
                } else {
                    readInstructions.add(createReadInstruction("0062", "008C"));
                    readInstructions.add(createReadInstruction("00DF", "00DF"));
                }

                break;
            case "SmartLoad Setting":
            case "SmartLoad设置":
                readInstructions.add(createReadInstruction("0083", "008B"));
                readInstructions.add(createReadInstruction("00B2", "00BD"));
                break;
            case "System Work Mode":
            case "储能机工作模式":
                if (LocalModeConfig.getInstance().isBleMode()) {
                    readInstructions.add(createReadInstruction("0068", "0068"));
                    readInstructions.add(createReadInstruction("008D", "0092"));
                    readInstructions.add(createReadInstruction("0094", "009F"));
                    readInstructions.add(createReadInstruction("00A0", "00AB"));
                    readInstructions.add(createReadInstruction("00AC", "00B1"));
                    readInstructions.add(createReadInstruction("0154", "0154"));
                } else {
                    readInstructions.add(createReadInstruction("0068", "0068"));
                    readInstructions.add(createReadInstruction("008D", "00B1"));
                    readInstructions.add(createReadInstruction("0154", "0154"));
                }

                break;
            case "Advanced Function":
            case "高级功能":
                if (LocalModeConfig.getInstance().isBleMode()) {
                    readInstructions.add(createReadInstruction("00B2", "00B5"));
                    readInstructions.add(createReadInstruction("00BE", "00BF"));
                    readInstructions.add(createReadInstruction("00D1", "00D1"));
                    readInstructions.add(createReadInstruction("00ED", "00ED"));
                    readInstructions.add(createReadInstruction("0150", "015B"));
                } else {
                    readInstructions.add(createReadInstruction("00B2", "00BF"));
                    readInstructions.add(createReadInstruction("00D1", "00D1"));
                    readInstructions.add(createReadInstruction("00ED", "00ED"));
                    readInstructions.add(createReadInstruction("0150", "015B"));
                }
                break;
        }
        // A title that matches no case returns an empty list.
        return readInstructions;
    }

    /**
     * 读
     */
    private void sendNextRead() {
        // Sends the request at readIndex. advanceRead moves the index on after each reply, so
        // requests go out strictly one at a time.
        SendInstructions instruction = readInstructions.get(readIndex);
        instruction.toString();

        if (LocalModeConfig.getInstance().isBleMode()) {
            sendReadOverBle(instruction);
        } else {
            sendReadOverWifi(instruction);
        }
    }

    private void sendReadOverBle(@NonNull SendInstructions instruction) {
        byte[] data = instruction.toString().getBytes();
        BleConnectionManager.getInstance().send(data, new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] bytes) {
            }

            @Override
            public void onWriteFailed(int failedCode) {
                // Every failure path calls applyReplyValues with null, which blanks the registers
                // in the range, then continues with the next range. One failed request therefore
                // does not stop the catalog read.
                applyReplyValues(null);
                advanceRead();
            }

            @Override
            public void onNotifySuccess(byte[] bytes) {
                String result = new String(bytes);
                result.toUpperCase();
                BLEReplyOfReadCommand reply;
                // Only an OK reply is parsed; any other text is handled as a failure with null
                // values.
                if (WifiReplyChecker.isOkReply(result)) {
                    reply = new BLEReplyOfReadCommand(result);
                    applyReplyValues(reply);
                } else {
                    applyReplyValues(null);
                }

                advanceRead();
            }

            @Override
            public void onNotifyTimeout() {
                applyReplyValues(null);
                advanceRead();
            }
        });
    }

    private void sendReadOverWifi(@NonNull SendInstructions instruction) {
        byte[] sendValue = HexUtils.hexToBytes(instruction.toString());
        new TcpSendTask(sendValue, new ResultCallback() {
            @Override
            public void onResult(String result) {
                result.toUpperCase();
                WifiReplyOfReadCommand reply;
                try {
                    // A parse failure blanks the range and moves on, the same way as the BLE
                    // failure paths.
                    reply = new WifiReplyOfReadCommand(result);
                } catch (Exception e) {
                    applyReplyValues(null);
                    advanceRead();
                    return;
                }

                // Values are used only when the reply matches the sent read command. A mismatch,
                // or an instruction that is not a Wi-Fi read command, blanks the range instead.
                if (instruction instanceof WifiSendOfReadCommand) {
                    if (WifiReplyChecker.matchesReadReply((WifiSendOfReadCommand) instruction, reply)) {
                        applyReplyValues(reply);
                    } else {
                        applyReplyValues(null);
                    }
                } else {
                    applyReplyValues(null);
                }

                advanceRead();
            }

            @Override
            public void onFailure() {
                applyReplyValues(null);
                advanceRead();
            }
        }).execute();
    }

    private void advanceRead() {
        // After the last request the flow ends with onComplete; otherwise the next request is sent
        // after a 500 ms delay.
        if (readIndex < readInstructions.size() - 1) {
            readIndex++;
            // new Handler() binds to the calling thread's Looper, and runOnUiThread moves the send
            // onto the main thread. context must be an Activity, or this cast throws
            // ClassCastException.
            new Handler().postDelayed(() -> ((Activity) context).runOnUiThread(this::sendNextRead), 500);
        } else {
            if (modelCallback != null) {
                modelCallback.onComplete();
            }
        }
    }

    private void applyReplyValues(ReceiveReadInstructions replyCommand) {
        // This is still indexed by readIndex, so it must run before advanceRead increments it.
        SendInstructions instruction = readInstructions.get(readIndex);
        //先判断是否在请求区间内
        for (BaseItemEntity item : items) {
            // The counter starts at the item's register count and drops once for each register
            // inside the current range, whether or not a value arrived. An item is parsed and
            // reported only when all its registers lie in this one range. An item with no
            // registers starts at zero and is reported on every call.
            int needReplyNumbers = item.getRegisters().size();
            for (RegisterEntity register : item.getRegisters()) {
                int readStartAddress = instruction.getStartAddress();
                int readEndAddress = instruction.getEndAddress();
                // Register addresses are hex strings compared as unsigned 16-bit numbers against
                // the request's start and end, with both ends included.
                int index = HexUtils.hexToUnsignedShort(register.getAddress());
                if (index >= readStartAddress && index <= readEndAddress) {
                    // The offset picks the reply word, e.g. a request for 003E–0051 and register
                    // 0040 give offset 2, the third value.
                    int offset = index - readStartAddress;
                    if (replyCommand != null && replyCommand.getValues() != null && replyCommand.getValues().length > offset) {
                        register.setValue(replyCommand.getValues()[offset]);
                        needReplyNumbers--;
                        item.getItemTitle_zh();
                        register.getAddress();
                        String value = replyCommand.getValues()[offset];
                    } else {
                        // A null reply, missing values, or a reply too short for this offset
                        // stores an empty string, replacing any earlier value.
                        register.setValue("");
                        item.getItemTitle_zh();
                        register.getAddress();

                        needReplyNumbers--;
                    }
                }
            }

            //一个item上的参数处理完毕
            if (needReplyNumbers == 0) {
                // parsingValues runs before each report, after the registers of this range are
                // set.
                item.parsingValues();

                if (modelCallback != null) {
                    modelCallback.onItemLoaded(item);
                }
            }
        }
    }

    /**
     * Builds a BLE or Wi-Fi read command for the inclusive address range. The Wi-Fi form also
     * carries the device serial number from DeviceEntity and function code 03.
     */
    private SendInstructions createReadInstruction(String startAddress, String endAddress) {
        if (LocalModeConfig.getInstance().isBleMode()) {
            return new BLESendOfReadCommand(startAddress, endAddress);
        } else {
            return new WifiSendOfReadCommand(DeviceEntity.getInstance().getDeviceSN(),
                    READ_FUNCTION_CODE, startAddress, endAddress);
        }
    }

    /**
     * Makes the same transport choice as createReadInstruction, for writes; the Wi-Fi form adds
     * the serial number and function code 10.
     */
    private SendInstructions createWriteInstruction(String startAddress, String endAddress, String value) {
        if (LocalModeConfig.getInstance().isBleMode()) {
            return new BLESendOfWriteCommand(startAddress, endAddress, value);
        } else {
            return new WifiSendOfWriteCommand(DeviceEntity.getInstance().getDeviceSN(),
                    WRITE_FUNCTION_CODE, startAddress, endAddress, value);
        }
    }

    /**
     * 如果选择的 tab 没有读指令, 那么直接读取 json 内的显示值
     *
     * @param catalog 所选 tab
     */
    public void readCatalog(@NonNull CatalogEntity catalog) {
        // Clears the shared request list, index and collected replies before this flow refills
        // them.
        readInstructions.clear();
        readIndex = 0;
        replyCommands.clear();

        // Only 储能机工作模式, 电池设置 and SmartLoad设置 get requests. Each request reads a single register
        // whose first value helps decide which items to hide.
        fillReadInstructions(catalog);
        // Catalogs without requests report all their items unchanged, with no device traffic.
        if (readInstructions.size() == 0) {
            if (modelCallback != null) {
                modelCallback.onItemsLoaded(catalog.getItems());
            }
        } else {
            sendCatalogRead(catalog);
        }
    }

    private void sendCatalogRead(CatalogEntity catalog) {
        // Sends the request at readIndex. Unlike startRead, the next request follows straight from
        // the reply handler with no delay.
        SendInstructions instruction = readInstructions.get(readIndex);
        instruction.toString();

        if (LocalModeConfig.getInstance().isBleMode()) {
            sendCatalogReadOverBle(catalog, instruction);
        } else {
            sendCatalogReadOverWifi(catalog, instruction);
        }
    }

    private void sendCatalogReadOverBle(@NonNull CatalogEntity catalog, @NonNull SendInstructions instruction) {
        byte[] data = instruction.toString().getBytes();
        BleConnectionManager.getInstance().send(data, new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] bytes) {
            }

            @Override
            public void onWriteFailed(int failedCode) {
                // On any failure the filters get null replies. receivedCodes is then empty, and
                // every conditional item of the catalog is hidden.
                List<BaseItemEntity> visibleItems = new ArrayList<>(catalog.getItems());
                visibleItems.removeAll(selectItemsByReply(catalog, null));
                notifyItems(visibleItems);
            }

            @Override
            public void onNotifySuccess(byte[] bytes) {
                String result = new String(bytes);
                result.toUpperCase();
                BLEReplyOfReadCommand reply;
                if (WifiReplyChecker.isOkReply(result)) {
                    reply = new BLEReplyOfReadCommand(result);
                    // Replies are stored in request order, and the full list goes to the filters
                    // only after the last request succeeds, so receivedCodes is either empty or
                    // complete.
                    replyCommands.add(reply);

                    if (readIndex < readInstructions.size() - 1) {
                        readIndex++;
                        sendCatalogRead(catalog);
                    } else {
                        List<BaseItemEntity> visibleItems = new ArrayList<>(catalog.getItems());
                        visibleItems.removeAll(selectItemsByReply(catalog, replyCommands));
                        notifyItems(visibleItems);
                    }
                } else {
                    // A non-OK reply at any step discards the replies gathered so far and falls
                    // back to the failure filtering.
                    List<BaseItemEntity> visibleItems = new ArrayList<>(catalog.getItems());
                    visibleItems.removeAll(selectItemsByReply(catalog, null));
                    notifyItems(visibleItems);
                }
            }

            @Override
            public void onNotifyTimeout() {
                List<BaseItemEntity> visibleItems = new ArrayList<>(catalog.getItems());
                visibleItems.removeAll(selectItemsByReply(catalog, null));
                notifyItems(visibleItems);
            }
        });
    }

    private void sendCatalogReadOverWifi(@NonNull CatalogEntity catalog, @NonNull SendInstructions instruction) {
        byte[] sendValue = HexUtils.hexToBytes(instruction.toString());
        new TcpSendTask(sendValue, new ResultCallback() {
            @Override
            public void onResult(String result) {
                result.toUpperCase();
                WifiReplyOfReadCommand reply;
                try {
                    // The Wi-Fi handlers follow the same rules as the BLE ones: a parse failure, a
                    // mismatch and a transport failure all filter with null replies.
                    reply = new WifiReplyOfReadCommand(result);
                } catch (Exception e) {
                    List<BaseItemEntity> visibleItems = new ArrayList<>(catalog.getItems());
                    visibleItems.removeAll(selectItemsByReply(catalog, null));
                    modelCallback.onItemsLoaded(visibleItems);
                    return;
                }

                if (instruction instanceof WifiSendOfReadCommand) {
                    if (WifiReplyChecker.matchesReadReply((WifiSendOfReadCommand) instruction, reply)) {
                        replyCommands.add(reply);

                        if (readIndex < readInstructions.size() - 1) {
                            readIndex++;
                            sendCatalogRead(catalog);
                        } else {
                            List<BaseItemEntity> visibleItems = new ArrayList<>(catalog.getItems());
                            visibleItems.removeAll(selectItemsByReply(catalog, replyCommands));
                            modelCallback.onItemsLoaded(visibleItems);
                        }

                        return;
                    }
                }

                // Reached when the reply does not match, or when the instruction is not a Wi-Fi
                // read command.
                List<BaseItemEntity> visibleItems = new ArrayList<>(catalog.getItems());
                visibleItems.removeAll(selectItemsByReply(catalog, null));
                modelCallback.onItemsLoaded(visibleItems);
            }

            @Override
            public void onFailure() {
                List<BaseItemEntity> visibleItems = new ArrayList<>(catalog.getItems());
                visibleItems.removeAll(selectItemsByReply(catalog, null));
                modelCallback.onItemsLoaded(visibleItems);
            }
        }).execute();
    }

    /**
     * Used by the BLE handlers; the Wi-Fi handlers call onItemsLoaded directly.
     */
    private void notifyItems(List<BaseItemEntity> items) {
        modelCallback.onItemsLoaded(items);
    }

    // 返回当前读数下需要隐藏的 item
    private List<BaseItemEntity> selectItemsByReply(CatalogEntity catalog, List<ReceiveReadInstructions> replyCommands) {
        List<BaseItemEntity> allItem = catalog.getItems();
        List<Integer> receivedCodes = new ArrayList<>();
        if (replyCommands != null && replyCommands.size() > 0) {
            for (ReceiveReadInstructions replyCommand : replyCommands) {
                // Only the first value of each reply is taken, as an unsigned 16-bit code, so the
                // codes line up with the order of fillReadInstructions, e.g. a reply value 0001
                // becomes 1.
                int value = HexUtils.hexToUnsignedShort(replyCommand.getValues()[0]);
                receivedCodes.add(value);
            }
        }

        // Dispatch uses the Chinese title, matching fillReadInstructions; any other catalog hides
        // nothing.
        switch (catalog.getCatalogTitle_zh()) {
            case "储能机工作模式":
                return filterWorkModeItems(allItem, receivedCodes);
            case "电池设置":
                return filterBatteryItems(allItem, receivedCodes);
            case "SmartLoad设置":
                return filterSmartLoadItems(allItem, receivedCodes);
            default:
                return new ArrayList<>();
        }
    }

    private void initLanguage() {
        // Any language other than zh becomes en. The result is pushed into the static language of
        // the three entity classes, which all their instances share.
        language = AppUtil.getLanguage(context);
        language = "zh".equals(language) ? "zh" : "en";
        CatalogEntity.setLanguage(language);
        BaseItemEntity.setLanguage(language);
        OptionRangeEntity.setLanguage(language);
    }

    private void fillReadInstructions(CatalogEntity catalog) {
        // The request order here fixes which received code each filter reads, e.g. for 储能机工作模式,
        // code 0 comes from 0062 and code 3 from 0092.
        switch (catalog.getCatalogTitle_zh()) {
            case "储能机工作模式":
                readInstructions.add(createReadInstruction("0062", "0062"));
                readInstructions.add(createReadInstruction("006F", "006F"));
                readInstructions.add(createReadInstruction("008E", "008E"));
                readInstructions.add(createReadInstruction("0092", "0092"));
                break;
            case "电池设置":
                readInstructions.add(createReadInstruction("0062", "0062"));
                readInstructions.add(createReadInstruction("006F", "006F"));
                readInstructions.add(createReadInstruction("0081", "0081"));
                readInstructions.add(createReadInstruction("0082", "0082"));
                break;
            case "SmartLoad设置":
                readInstructions.add(createReadInstruction("0062", "0062"));
                readInstructions.add(createReadInstruction("006F", "006F"));
                readInstructions.add(createReadInstruction("0085", "0085"));
                break;
        }
    }

    /**
     * Returns the work-mode items to hide by their position in the catalog, so the catalog needs
     * at least 31 items in the JSON order.
     */
    private List<BaseItemEntity> filterWorkModeItems(List<BaseItemEntity> allItem, List<Integer> receivedCodes) {
        List<BaseItemEntity> filteredItems = new ArrayList<>();
        // Codes are read in the order 0062, 006F, 008E, 0092. With no codes all four stay 0, but
        // every check below also tests for an empty list and hides its items anyway.
        int batteryType = 0, workMode = 0, generatorSignal = 0, energyMode = 0;
        if (receivedCodes.size() > 0) {
            batteryType = receivedCodes.get(0);
            workMode = receivedCodes.get(1);
            generatorSignal = receivedCodes.get(2);
            energyMode = receivedCodes.get(3);
        }

        // The energy code is turned into a 16-character binary string and position 0 of that
        // string is tested; items 7 to 30 all depend on this flag.
        String binaryEnergyMode = HexUtils.hexToBinary16(HexUtils.intToHex16(energyMode), false);
        boolean isEnergyBitEnabled = HexUtils.testBit(binaryEnergyMode, 0);

        // Item 1 stays visible only when generatorSignal is 1 or 2, e.g. a value of 3 hides it.
        if (receivedCodes.size() == 0 || (generatorSignal != 1 && generatorSignal != 2)) {
            filteredItems.add(allItem.get(1));
        }

        // Items 7 to 18 are shown only while the energy flag is set.
        if (receivedCodes.size() == 0 || !isEnergyBitEnabled) {
            for (int i = 7; i < 19; i++) {
                filteredItems.add(allItem.get(i));
            }
        }

        // Items 19 to 24 need workMode 0, batteryType 0 and the energy flag all together; any
        // other combination hides them.
        if (receivedCodes.size() == 0 || (workMode != 0 || batteryType != 0 || !isEnergyBitEnabled)) {
            for (int i = 19; i < 25; i++) {
                filteredItems.add(allItem.get(i));
            }
        }

        // Items 25 to 30 need batteryType 0 or 1, workMode 1 and the energy flag. At most one of
        // the two six-item groups is therefore visible at a time, since they need different
        // workMode values.
        if (receivedCodes.size() == 0 || ((batteryType != 0 && batteryType != 1) || workMode != 1 || !isEnergyBitEnabled)) {
            for (int i = 25; i < 31; i++) {
                filteredItems.add(allItem.get(i));
            }
        }

        return filteredItems;
    }

    /**
     * Returns the battery items to hide by position, so the catalog needs at least 33 items. The
     * codes come from 0062, 006F, 0081 and 0082, in that order.
     */
    private List<BaseItemEntity> filterBatteryItems(List<BaseItemEntity> allItem, List<Integer> receivedCodes) {
        List<BaseItemEntity> filteredItems = new ArrayList<>();
        int batteryType = 0, peakShaving = 0, generatorSignal = 0, time6 = 0;
        if (receivedCodes.size() > 0) {
            batteryType = receivedCodes.get(0);
            peakShaving = receivedCodes.get(1);
            generatorSignal = receivedCodes.get(2);
            time6 = receivedCodes.get(3);
        }

        // Worked case with batteryType 0, peakShaving 0, generatorSignal 1 and time6 1: items 4–6,
        // 11, 22 and 25 are hidden, while 7–9, 12–16, 21, 23, 24, 26 and 32 stay visible.
        if (receivedCodes.size() == 0 || ((batteryType != 1 && batteryType != 0) || peakShaving != 1)) {
            filteredItems.add(allItem.get(4));
            filteredItems.add(allItem.get(5));
            filteredItems.add(allItem.get(6));
        }

        // The groups 4–6 and 7–9 never show together. The first needs batteryType 0 or 1 with
        // peakShaving 1, and the second needs batteryType 0 with peakShaving 0.
        if (receivedCodes.size() == 0 || (batteryType != 0 || peakShaving != 0)) {
            filteredItems.add(allItem.get(7));
            filteredItems.add(allItem.get(8));
            filteredItems.add(allItem.get(9));
        }

        // Item 11 shows only for batteryType 1, and items 12–16 only for batteryType 0, so these
        // two groups never show together.
        if (receivedCodes.size() == 0 || batteryType != 1) {
            filteredItems.add(allItem.get(11));
        }

        if (receivedCodes.size() == 0 || batteryType != 0) {
            filteredItems.add(allItem.get(12));
            filteredItems.add(allItem.get(13));
            filteredItems.add(allItem.get(14));
            filteredItems.add(allItem.get(15));
            filteredItems.add(allItem.get(16));
        }

        // Items 21–23 need time6 1. Item 21 also needs batteryType 0 and peakShaving 0, item 22
        // needs batteryType 0 or 1 and peakShaving 1, and item 23 needs nothing more.
        if (receivedCodes.size() == 0 || (batteryType != 0 || peakShaving != 0 || time6 != 1)) {
            filteredItems.add(allItem.get(21));
        }

        if (receivedCodes.size() == 0 || ((batteryType != 0 && batteryType != 1) || peakShaving != 1 || time6 != 1)) {
            filteredItems.add(allItem.get(22));
        }

        if (receivedCodes.size() == 0 || time6 != 1) {
            filteredItems.add(allItem.get(23));
        }

        // Items 24–26 repeat that pattern, with generatorSignal in place of time6.
        if (receivedCodes.size() == 0 || (batteryType != 0 || peakShaving != 0 || generatorSignal != 1)) {
            filteredItems.add(allItem.get(24));
        }

        if (receivedCodes.size() == 0 || ((batteryType != 0 && batteryType != 1) || peakShaving != 1 || generatorSignal != 1)) {
            filteredItems.add(allItem.get(25));
        }

        if (receivedCodes.size() == 0 || generatorSignal != 1) {
            filteredItems.add(allItem.get(26));
        }

        // Item 32 shows for batteryType 0 with peakShaving 0 or 1.
        if (receivedCodes.size() == 0 || (batteryType != 0 || (peakShaving != 0 && peakShaving != 1))) {
            filteredItems.add(allItem.get(32));
        }

        return filteredItems;
    }


    /**
     * Returns the SmartLoad items to hide by position and needs at least 9 items. The codes come
     * from 0062, 006F and 0085, in that order.
     */
    private List<BaseItemEntity> filterSmartLoadItems(List<BaseItemEntity> allItem, List<Integer> receivedCodes) {
        List<BaseItemEntity> filteredItems = new ArrayList<>();
        int peakShaving = 0, gridSignal = 0, generatorSignal = 0;
        if (receivedCodes.size() > 0) {
            peakShaving = receivedCodes.get(0);
            gridSignal = receivedCodes.get(1);
            generatorSignal = receivedCodes.get(2);
        }

        // Worked case with peakShaving 1, gridSignal 1 and generatorSignal 2: items 1 and 3 are
        // hidden because gridSignal is not 0, items 2, 4, 5 and 6 stay visible, and items 7 and 8
        // are hidden.
        if (receivedCodes.size() == 0 || (gridSignal != 0 || (generatorSignal != 1 && generatorSignal != 2))) {
            filteredItems.add(allItem.get(1));
            filteredItems.add(allItem.get(3));
        }

        // Items 2 and 4 need peakShaving 0 or 1, gridSignal 1 and generatorSignal 1 or 2. Since
        // items 1 and 3 need gridSignal 0, the two pairs never show together.
        if (receivedCodes.size() == 0 || ((peakShaving != 0 && peakShaving != 1) || gridSignal != 1 || (generatorSignal != 1 && generatorSignal != 2))) {
            filteredItems.add(allItem.get(2));
            filteredItems.add(allItem.get(4));
        }

        // Items 5–6, item 7 and item 8 each match one generatorSignal value, 2, 1 and 0
        // respectively, so at most one of these groups is visible.
        if (receivedCodes.size() == 0 || generatorSignal != 2) {
            filteredItems.add(allItem.get(5));
            filteredItems.add(allItem.get(6));
        }

        if (receivedCodes.size() == 0 || generatorSignal != 1) {
            filteredItems.add(allItem.get(7));
        }

        if (receivedCodes.size() == 0 || generatorSignal != 0) {
            filteredItems.add(allItem.get(8));
        }
        return filteredItems;
    }

}
