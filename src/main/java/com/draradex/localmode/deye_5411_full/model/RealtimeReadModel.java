/*
 * Reads live register values from an inverter for one catalog at a time, over BLE or Wi-Fi
 * depending on the mode in LocalModeConfig. loadCatalogs parses a JSON asset into catalogs of
 * items, picking an item subclass per catalog and item title, and hands them to the callback.
 * setCatalog builds the list of register ranges for a catalog and sends the first one. Each reply
 * or failure goes through handleReply, which fills the matching registers, and then advance, which
 * sends the next range, so requests run strictly one after another. An item is parsed and reported
 * once a reply leaves its count of empty registers at zero, and onComplete follows the last range.
 */
package com.draradex.localmode.deye_5411_full.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ble.callback.NotifyWriteListener;
import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.localmode.deye_5411_full.bean.DeviceEntity;
import com.draradex.localmode.dy_5407_full.bean.command.BLE.BLEReplyOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.BLE.BLESendOfReadCommand;
import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveReadInstructions;
import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiReplyOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiSendOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.item.ACTemperature;
import com.draradex.localmode.deye_5411_full.bean.item.AssistantVersion;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.BatteryStatus;
import com.draradex.localmode.deye_5411_full.bean.item.BatteryTemperature;
import com.draradex.localmode.deye_5411_full.bean.item.BootloaderVersion;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.bean.item.ComVersion;
import com.draradex.localmode.deye_5411_full.bean.item.ErrorCodeItem;
import com.draradex.localmode.deye_5411_full.bean.item.FaultCodeItem;
import com.draradex.localmode.deye_5411_full.bean.item.GridConStatus;
import com.draradex.localmode.deye_5411_full.bean.item.GridStatus;
import com.draradex.localmode.deye_5411_full.bean.item.MicroPower;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5411_full.bean.item.SOC;
import com.draradex.localmode.deye_5411_full.bean.item.TagHighLowParseItem;
import com.draradex.localmode.deye_5411_full.bean.item.TimeOfUse;
import com.draradex.localmode.deye_5411_full.bean.item.WorkMode;
import com.draradex.localmode.deye_5411_full.task.ResultCallback;
import com.draradex.localmode.deye_5411_full.task.TcpSendTask;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.LocalModeConfig;
import contract.RealtimeContract.ReadCallback;
import app.format.AssetTextReader;
import app.format.HexUtils;
import app.format.WifiReplyChecker;

public final class RealtimeReadModel {

    /**
     * Sent as the function code of every Wi-Fi read command built by createInstruction; BLE
     * commands do not carry it.
     */
    private static final String functionCode = "03";

    /**
     * Asset read by loadCatalogs; it must hold a JSON array of catalogs, each with catalogTitle_zh
     * and an items array whose entries have itemTitle_zh.
     */
    private static final String realtimeFileName = "local_deye_5411_realtime.json";

    private final Context context;
    /**
     * May be null; every use copies it to a local and checks for null before calling.
     */
    private final ReadCallback callback;

    /**
     * These three fields are replaced together by setCatalog. instructionIndex marks the request
     * in flight, and handleReply reads it to learn which range a reply covers, so every reply
     * callback runs handleReply before advance moves the index.
     */
    private CatalogEntity currentCatalog;
    private List<SendInstructions> sendInstructions;
    private int instructionIndex;

    public RealtimeReadModel(@NonNull Context context, ReadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    // Register ranges to read for a catalog; BLE reads use smaller ranges than Wi-Fi
    private List<SendInstructions> buildInstructions(CatalogEntity catalog) {
        // The switch uses the catalog's displayed title, and any title not listed falls to default
        // and yields an empty list.
        List<SendInstructions> instructions = new ArrayList<>();
        switch (catalog.getCatalogTitle()) {
            default:
                break;
            case "inverter":
                // In BLE mode wide ranges are split or trimmed, e.g. Wi-Fi reads 0002–0012 in one
                // request while BLE reads 0002 alone and then 0003–0012, sixteen registers, and
                // BLE reads only 01F4 and 021D–0228 where Wi-Fi reads the whole span 01F4–0228.
                if (LocalModeConfig.getInstance().isBleMode()) {
                    instructions.add(createInstruction("0002", "0002"));
                    instructions.add(createInstruction("0003", "0012"));
                    instructions.add(createInstruction("008E", "0092"));
                    instructions.add(createInstruction("01F4", "01F4"));
                    instructions.add(createInstruction("021D", "0228"));
                    instructions.add(createInstruction("0273", "027C"));
                    instructions.add(createInstruction("02B3", "02B6"));
                } else {
                    instructions.add(createInstruction("0002", "0012"));
                    instructions.add(createInstruction("008E", "0092"));
                    instructions.add(createInstruction("01F4", "0228"));
                    instructions.add(createInstruction("0273", "02B6"));
                }
                break;
            case "battery":
                // Every mode uses the same three battery ranges; a single address such as
                // 006F–006F is a range of one register.
                instructions.add(createInstruction("006F", "006F"));
                instructions.add(createInstruction("0202", "0207"));
                instructions.add(createInstruction("024A", "024F"));
                break;
            case "grid":
                if (LocalModeConfig.getInstance().isBleMode()) {
                    instructions.add(createInstruction("0002", "0002"));
                    instructions.add(createInstruction("0208", "020D"));
                    instructions.add(createInstruction("0256", "0264"));
                    instructions.add(createInstruction("0268", "0271"));
                    instructions.add(createInstruction("02AF", "02B2"));
                    instructions.add(createInstruction("02BC", "02C4"));
                } else {
                    instructions.add(createInstruction("0002", "0002"));
                    instructions.add(createInstruction("0208", "020D"));
                    instructions.add(createInstruction("0256", "0271"));
                    instructions.add(createInstruction("02AF", "02B2"));
                    instructions.add(createInstruction("02BC", "02C4"));
                }

                break;
            case "UPSload":
                if (LocalModeConfig.getInstance().isBleMode()) {
                    instructions.add(createInstruction("0002", "0002"));
                    instructions.add(createInstruction("020E", "0210"));
                    instructions.add(createInstruction("0280", "0286"));
                    instructions.add(createInstruction("028A", "028F"));
                    instructions.add(createInstruction("0290", "0293"));
                    instructions.add(createInstruction("02B8", "02BB"));
                } else {
                    instructions.add(createInstruction("0002", "0002"));
                    instructions.add(createInstruction("020E", "0210"));
                    instructions.add(createInstruction("0280", "0293"));
                    instructions.add(createInstruction("02B8", "02BB"));
                }
                break;
            case "solar":
                if (LocalModeConfig.getInstance().isBleMode()) {
                    instructions.add(createInstruction("0002", "0002"));
                    instructions.add(createInstruction("0085", "0085"));
                    instructions.add(createInstruction("0211", "0217"));
                    instructions.add(createInstruction("029B", "029B"));
                    instructions.add(createInstruction("02A0", "02AB"));
                } else {
                    instructions.add(createInstruction("0002", "0002"));
                    instructions.add(createInstruction("0085", "0085"));
                    instructions.add(createInstruction("0211", "0217"));
                    instructions.add(createInstruction("029B", "02AB"));
                }
                break;
            // The English and Chinese titles share one range, so the case matches in either
            // language.
            case "Alert Info":
            case "告警信息":
                instructions.add(createInstruction("0229", "022E"));
                break;
        }
        return instructions;
    }

    /**
     * The mode is checked when each command is built; the Wi-Fi variant also carries the device
     * serial from the DeviceEntity singleton and the function code.
     */
    private SendInstructions createInstruction(String startAddressHex, String endAddressHex) {
        return LocalModeConfig.getInstance().isBleMode()
                ? new BLESendOfReadCommand(startAddressHex, endAddressHex)
                : new WifiSendOfReadCommand(DeviceEntity.getInstance().getDeviceSN(),
                functionCode,
                startAddressHex,
                endAddressHex);
    }

    /**
     * The mode is read again at send time to choose the transport for the command at
     * instructionIndex.
     */
    private void sendCurrent() {
        SendInstructions sendInstruction = sendInstructions.get(instructionIndex);
        String order = sendInstruction.toString();
        if (LocalModeConfig.getInstance().isBleMode()) {
            sendOverBle(sendInstruction);
        } else {
            sendOverWifi(sendInstruction);
        }
    }

    private void sendOverBle(SendInstructions sendInstructions) {
        // The command's text is sent as its character bytes in the default charset, whereas the
        // Wi-Fi path decodes the same hex text into raw bytes.
        byte[] hexCommand = sendInstructions.toString().getBytes();
        BleConnectionManager.getInstance().send(hexCommand, new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] bytes) {

            }

            @Override
            public void onWriteFailed(int failedCode) {
                // A failed write clears the registers of the current range, then moves on so the
                // loop continues.
                handleReply(null);
                advance();
            }

            @Override
            public void onNotifySuccess(byte[] bytes) {
                String reply = new String(bytes);
                reply.toUpperCase();
                // Only a reply that passes isOkReply is parsed; anything else clears every
                // register in the current range, just as a timeout does.
                if (WifiReplyChecker.isOkReply(reply)) {
                    BLEReplyOfReadCommand replyCmd = new BLEReplyOfReadCommand(reply);
                    handleReply(replyCmd);
                } else {
                    handleReply(null);
                }
                advance();
            }

            @Override
            public void onNotifyTimeout() {
                handleReply(null);
                advance();
            }
        });
    }

    private void sendOverWifi(SendInstructions instructions) {
        // TcpSendTask runs the request and later calls exactly one of onResult or onFailure, each
        // of which ends with advance.
        byte[] hexCommand = HexUtils.hexToBytes(instructions.toString());
        TcpSendTask task = new TcpSendTask(hexCommand, new ResultCallback() {
            @Override
            public void onResult(String reply) {
                reply = reply.toUpperCase();
                WifiReplyOfReadCommand replyCmd = null;
                // If the reply text cannot be parsed into a read reply, it counts as no reply, and
                // the early return keeps advance from running twice.
                try {
                    replyCmd = new WifiReplyOfReadCommand(reply);
                } catch (Exception e) {
                    handleReply(null);
                    advance();
                    return;
                }

                // The reply is used only when WifiReplyChecker accepts it as the answer to the
                // command just sent; a mismatched reply clears the range.
                if (instructions instanceof WifiSendOfReadCommand
                        && WifiReplyChecker.matchesReadReply((WifiSendOfReadCommand) instructions, replyCmd)) {
                    handleReply(replyCmd);
                } else {
                    handleReply(null);
                }
                advance();
            }

            @Override
            public void onFailure() {
                handleReply(null);
                advance();
            }
        });
        task.execute();
    }

    /**
     * A null replyCmd means no usable data, so every register inside the current range is set to
     * an empty string. Registers outside the range keep their values from earlier replies.
     */
    private void handleReply(ReceiveReadInstructions replyCmd) {
        SendInstructions instruction = sendInstructions.get(instructionIndex);
        for (BaseItemEntity itemEntity : currentCatalog.getItems()) {
            // Counts the item's registers that are still empty before this reply; each register
            // handled below takes one off the count.
            int nullValCount = 0;
            for (RegisterEntity registerEntity : itemEntity.getRegisters()) {
                if (TextUtils.isEmpty(registerEntity.getValue())) {
                    ++nullValCount;
                }
            }
            for (RegisterEntity registerEntity : itemEntity.getRegisters()) {
                int startAddress = instruction.getStartAddress();
                int endAddress = instruction.getEndAddress();
                // Addresses are hex text read as unsigned 16-bit values and compared with the
                // inclusive start and end of the range.
                int registerAddress = HexUtils.hexToUnsignedShort(registerEntity.getAddress());
                if (registerAddress < startAddress || registerAddress > endAddress) {
                    continue;
                }

                // The offset into the reply's values, e.g. range 0202–0207 and register 0204 give
                // index 2, so the register takes values[2].
                int index = registerAddress - startAddress;
                // A missing reply, missing values or too few values all clear the register instead
                // of reading past the array.
                if (replyCmd == null
                        || replyCmd.getValues() == null
                        || replyCmd.getValues().length <= index) {
                    registerEntity.setValue("");
                } else {
                    registerEntity.setValue(replyCmd.getValues()[index]);
                }
                // The count drops for every in-range register, whether it got data or was cleared.
                --nullValCount;
            }

            // All previously empty registers of the item were covered by this reply
            if (nullValCount == 0) {
                // For example, an item whose registers 0202 and 0203 were both empty starts at 2
                // and both fall in range 0202–0207, so the count reaches 0 and the item is parsed
                // and reported. If 0202 already held a value and both are in range, the count ends
                // at -1 and the item is not reported on this pass.
                itemEntity.parsingValues();
                ReadCallback callback = this.callback;
                if (callback != null) {
                    callback.onItemLoaded(itemEntity);
                }
            }
        }
    }

    /**
     * Resets the index and sends the first request at once, which starts the chain that advance
     * carries on to onComplete.
     */
    public void setCatalog(CatalogEntity catalog) {
        this.currentCatalog = catalog;
        this.sendInstructions = buildInstructions(catalog);
        this.instructionIndex = 0;
        sendCurrent();
    }

    public void loadCatalogs() {
        // Sets the class-wide language before any entity is built from the JSON.
        applyLanguage();
        Gson gson = new Gson();
        List<CatalogEntity> catalogs = new ArrayList<>();
        String realtimeJson = AssetTextReader.readAssetText(context, realtimeFileName);
        try {
            JSONArray catalogJsonArray = new JSONArray(realtimeJson);
            int catalogCount = catalogJsonArray.length();
            for (int catalogIndex = 0; catalogIndex < catalogCount; catalogIndex++) {
                JSONObject catalogJson = catalogJsonArray.getJSONObject(catalogIndex);
                // The Chinese title is the key for choosing item classes whatever the display
                // language is.
                String catalogTitle = catalogJson.getString("catalogTitle_zh");
                CatalogEntity catalogEntity = gson.fromJson(catalogJson.toString(),
                        CatalogEntity.class);
                // Index is zero-based and id one-based, e.g. the third catalog gets index 2 and id
                // 3; items below follow the same rule.
                catalogEntity.setIndex(catalogIndex);
                catalogEntity.setId(catalogIndex + 1);
                JSONArray itemJsonArray = catalogJson.getJSONArray("items");
                int itemCount = itemJsonArray.length();
                List<BaseItemEntity> items = new ArrayList<>(itemCount);
                for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                    JSONObject itemJson = itemJsonArray.getJSONObject(itemIndex);
                    String itemTitle = itemJson.getString("itemTitle_zh");
                    BaseItemEntity item;

                    // Item class is chosen by "<catalog title>/<item title>" (Chinese titles)
                    switch (catalogTitle + "/" + itemTitle) {
                        // An item whose catalog/item pair is not listed is built as a plain
                        // BaseItemEntity.
                        default:
                            item = gson.fromJson(itemJson.toString(),
                                    BaseItemEntity.class);
                            break;
                        case "grid/电网侧-总有功功率":
                        case "grid/电网外置-功率A":
                        case "grid/电网外置-功率B":
                        case "grid/电网外置-功率C":
                        case "grid/电网外置-总有功功率":
                        case "grid/电网总功率":
                            item = gson.fromJson(itemJson.toString(),
                                    TagHighLowParseItem.class);
                            break;
                        case "inverter/控制板版本号":
                            item = gson.fromJson(itemJson.toString(), ComVersion.class);
                            break;
                        case "inverter/通讯板版本号":
                            item = gson.fromJson(itemJson.toString(), ComVersion.class);
                            break;
                        case "inverter/控制板启动程序":
                            item = gson.fromJson(itemJson.toString(), BootloaderVersion.class);
                            break;
                        case "inverter/控制板辅助程序":
                            item = gson.fromJson(itemJson.toString(), AssistantVersion.class);
                            break;
                        case "solar/微逆功率":
                            item = gson.fromJson(itemJson.toString(), MicroPower.class);
                            break;
                        case "告警信息/告警代码":
                            item = gson.fromJson(itemJson.toString(), ErrorCodeItem.class);
                            break;
                        case "告警信息/故障代码":
                            item = gson.fromJson(itemJson.toString(), FaultCodeItem.class);
                            break;
                        case "grid/电网侧内侧A相功率":
                        case "grid/电网侧内侧B相功率":
                        case "grid/电网侧内侧C相功率":
                        case "grid/电网侧A相功率":
                        case "grid/电网侧B相功率":
                        case "grid/电网侧C相功率":
                        case "UPSload/负载侧相功率A":
                        case "UPSload/负载侧相功率B":
                        case "UPSload/负载侧相功率C":
                        case "UPSload/UPS负载侧相功率A":
                        case "UPSload/UPS负载侧相功率B":
                        case "UPSload/UPS负载侧相功率C":
                        case "inverter/逆变器输出相功率A":
                        case "inverter/逆变器输出相功率B":
                        case "inverter/逆变器输出相功率C":
                            item = gson.fromJson(itemJson.toString(), TagHighLowParseItem.class);
                            break;
                        case "inverter/逆变器输出总有功功率":
                        case "UPSload/负载侧总有功功率":
                        case "UPSload/UPS负载侧总功率":
                            item = gson.fromJson(itemJson.toString(), TagHighLowParseItem.class);
                            break;
                        case "battery/电池温度":
                            item = gson.fromJson(itemJson.toString(), BatteryTemperature.class);
                            break;
                        case "battery/SOC":
                            item = gson.fromJson(itemJson.toString(), SOC.class);
                            break;
                        case "battery/状态":
                            item = gson.fromJson(itemJson.toString(), BatteryStatus.class);
                            break;
                        case "grid/状态":
                            item = gson.fromJson(itemJson.toString(), GridStatus.class);
                            break;
                        case "inverter/AC温度":
                            item = gson.fromJson(itemJson.toString(), ACTemperature.class);
                            break;
                        case "inverter/Time of use":
                            item = gson.fromJson(itemJson.toString(), TimeOfUse.class);
                            break;
                        case "inverter/模式":
                            item = gson.fromJson(itemJson.toString(), WorkMode.class);
                            break;
                        case "inverter/并网状态":
                            item = gson.fromJson(itemJson.toString(), GridConStatus.class);
                            break;
                    }
                    // Every case assigns item, so it is set before use here.
                    item.setIndex(itemIndex);
                    item.setId(itemIndex + 1);
                    items.add(item);
                }
                catalogEntity.setItems(items);
                catalogs.add(catalogEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs whatever happens in the try, so a non-null callback receives onCatalogsLoaded
            // even when parsing stops early.
            if (callback != null) {
                callback.onCatalogsLoaded(catalogs);
            }
        }
    }

    private void applyLanguage() {
        String language = AppUtil.getLanguage(context);
        // Any language other than "zh" is treated as English.
        if (!"zh".equals(language)) {
            language = "en";
        }
        // The same language goes to all three entity classes, since each keeps it as static state.
        CatalogEntity.setLanguage(language);
        BaseItemEntity.setLanguage(language);
        OptionRangeEntity.setLanguage(language);
    }

    /**
     * Passes the catalog's current item list to the callback as it stands, without sending any
     * request.
     */
    public void notifyItemsLoaded(@NonNull CatalogEntity catalog) {
        ReadCallback callback = this.callback;
        if (callback != null) {
            callback.onItemsLoaded(catalog.getItems());
        }
    }

    /**
     * Called after each reply or failure. For a list of four ranges the index goes 0 to 3; at 3
     * the test 3 < 3 fails, so onComplete is called instead of a fifth send.
     */
    public void advance() {
        if (instructionIndex < sendInstructions.size() - 1) {
            instructionIndex++;
            sendCurrent();
        } else {
            ReadCallback callback = this.callback;
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
