/*
 * Reads live register values for one directory of items at a time and turns them into display
 * text. selectDirectory picks the directory, builds a fixed list of read instructions and a list
 * of reference registers for it, clears the items and sends the first instruction. Each reply in
 * readListener fills both the reference registers and the items' own registers, renders every item
 * whose registers are all filled, then sends the next instruction, so requests run strictly one
 * after another. The overridden formatting methods choose text or a scale by register address and
 * directory id, often reading reference registers by list position, so they depend on the order
 * addInstructionsForTitle adds them.
 */
package com.draradex.localmode.dy_5407_full.presenter.realtime;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmode.dy_5407_full.AppResources;
import com.draradex.localmode.dy_5407_full.bean.command.BLE.BLESendOfReadCommand;
import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveReadInstructions;
import com.draradex.localmode.dy_5407_full.bean.command.base.SendInstructions;
import com.draradex.localmode.dy_5407_full.bean.command.wifi.WifiSendOfReadCommand;
import com.draradex.localmode.dy_5407_full.model.ReadModel;
import com.draradex.localmode.dy_5407_full.presenter.DeviceView;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;
import com.draradex.localmodelibrary2.util.AssetUtils;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.HexUtils;
import com.draradex.localmodelibrary2.util.JsonHelper;
import com.draradex.localmodelibrary2.util.ValueUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import config.LocalModeConfig;
import app.localmodel.ItemParser;
import app.format2.DecimalUtils;

public final class RealTimePresenter extends BasePresenter<SendInstructions, ReceiveReadInstructions> {

    /**
     * Asset that ItemParser reads in loadDirectoryList to build the directory groups shown to the
     * user.
     */
    private static final String REALTIME_FILE_NAME = "local_5407_realTime.json";

    private static final String READ_FUNCTION_CODE = "03";

    /**
     * Passed only to Wi-Fi read commands; BLE commands are built without it.
     */
    private final String deviceSn;

    /**
     * 读指令列表
     */
    private final List<SendInstructions> instructions = new ArrayList<>();

    /**
     * 寄存器列表
     */
    private final List<Register> registers = new ArrayList<>();

    /**
     * Directory whose items are being loaded; null until selectDirectory is first called with a
     * group, and the reply handlers and formatInputValue dereference it, so selectDirectory must
     * run before any reply or formatting.
     */
    private ItemGroup directory;

    /**
     * Position in instructions of the read whose reply is awaited; onReply advances it by one
     * before sending the next, so only one read is outstanding at a time.
     */
    private int currentIndex;

    /**
     * 报警的 option range，共 6 个
     */
    private final List<Range> valueRanges = new ArrayList<>(6);

    /**
     * Receives the read replies of the ReadModel built in the constructor; each reply is matched
     * to the instruction returned by getSendInstruction, and its values are indexed from that
     * instruction's start address.
     */
    private final PresenterCallbacks.ReplyListener<ReceiveReadInstructions> readListener = new PresenterCallbacks.ReplyListener<ReceiveReadInstructions>() {

        // A failed read ends the whole load: the remaining instructions are not sent, every item
        // of the directory stops showing loading, and the view gets completion before the error
        // message.
        @Override
        public void onError(String msg) {
            // 隐藏加载提示
            for (Item item : directory.getItems()) {
                item.setLoading(false);
                notifyItem(item);
            }

            // 执行完毕，通知所有异步加载执行完毕
            notifyComplete();

            // 显示错误提示信息
            notifyError(msg);
        }

        // Reply values follow the addresses start to end of the current instruction in order, so
        // values[0] belongs to the start address.
        @Override
        public void onReply(ReceiveReadInstructions reply) {
            int startAddress = getSendInstruction().getStartAddress();
            int endAddress = getSendInstruction().getEndAddress();
            String[] values = reply.getValues();

            // 填充所有寄存器的值
            fillRegisterValues(startAddress, endAddress, values);

            // 设置 item 的值
            List<Item> items = directory.getItems();
            // The inherited overload fills the items' own registers and returns the list that is
            // then rendered; loadItemValue skips items still missing a register value.
            items = fillRegisterValues(items, startAddress, endAddress, values);
            for (Item item : items) {
                loadItemValue(item);
            }

            // 发送下一条指令或执行完毕
            if (currentIndex < instructions.size() - 1) {
                currentIndex++;
                send(instructions.get(currentIndex));
            } else {
                notifyComplete();
            }
        }

    };

    public RealTimePresenter(Context context, String deviceSn) {
        super(context);
        this.deviceSn = deviceSn;
        // Replies from this model reach readListener, so the model must exist before
        // selectDirectory sends anything.
        setModel(new ReadModel(context, readListener));
    }

    public void loadDirectoryList() {
        // Only parses and shows the groups; reading starts when one of them is passed to
        // selectDirectory.
        List<ItemGroup> groups = ItemParser.parseItemGroups(getContext(), REALTIME_FILE_NAME);
        notifyDirectoryList(groups);
    }

    /**
     * 按寄存器地址将 option key 转换为显示文本
     */
    @Override
    public String getOptionText(String key, Item item) {
        // The item's first register address chooses the formatter, so the item needs at least one
        // register; addresses not listed fall back to the base behaviour.
        int address = item.getRegisters().get(0).getAddress();

        switch (address) {
            case 59: {
                return formatStatusValue(key, item);
            }
            case 166: {
                return formatOptionValue(item);
            }
            case 169: {
                return formatRangeValue(key, item);
            }
            case 190: {
                return formatSwitchValue(key, item);
            }
            case 244: {
                return formatModeValue(key, item);
            }
            case 248: {
                return formatToggleValue(key, item);
            }
            case 194: {
                return formatBooleanValue(key, item);
            }
            case 195: {
                return formatOnOffValue(item);
            }
        }

        return super.getOptionText(key, item);
    }

    @Override
    public List<String> decodeBitOptions(String hex, Item item) {
        // Loads the six alert ranges on first use only; later calls reuse the cached list.
        loadAlertOptionRanges();
        List<String> resultList = new ArrayList<>();
        List<Range> ranges;
        // Decodes the item's first six registers one by one, each against its own alert range, by
        // placing a one-range list into the item's value info before each base call; the item is
        // left holding the sixth range. The Alert directory reads six addresses, 101 to 106, in a
        // single instruction.
        for (int i = 0; i < 6; i++) {
            ranges = new ArrayList<>();
            ranges.add(valueRanges.get(i));
            item.getValueInfo().setRanges(ranges);
            resultList.addAll(super.decodeBitOptions(item.getRegisters().get(i).getValue(), item));
        }
        // When no register decodes to any option, the list holds the single "none" string instead
        // of being empty.
        if (CollectionUtils.isEmpty(resultList)) {
            resultList.add(getContext().getString(AppResources.string.none));
        }
        return resultList;
    }

    /**
     * 将输入的值格式化成用户可以读懂的值
     *
     * @param value  输入的值
     * @param item   Item
     * @return 格式化后的显示值
     */
    @Override
    public String formatInputValue(String value, Item item) {
        // Branch order matters: address 166 is checked for directory ids 0 and 4 with different
        // offsets, and 184, 182, 90, 91, 3, 13 and 14 are checked before the multi-register test,
        // while an item with several registers at 167 to 171, 176 to 178 or 191 is formatted as
        // combined instead.
        int address = item.getRegisters().get(0).getAddress();

        if (directory.getId() == 0 && address == 166) {
            return formatScaledValue(value, item);
        }

        if (directory.getId() == 1 && address == 184) {
            return formatBatteryValue(value, item);
        }

        if (address == 182 || address == 90 || address == 91) {
            return formatOffsetValue(value, item);
        }

        if (address == 3) {
            return decodeAsciiString(value, item);
        }

        if (address == 14 || address == 13) {
            return passThroughValue(value);
        }

        if (directory.getId() == 4 && address == 166) {
            return formatRatioValue(value, item);
        }

        if (item.getRegisters().size() > 1) {
            return formatCombinedValue(item);
        }

        if (address == 169 || address == 167 || address == 168 || address == 170 || address == 171) {
            return formatTenthValue(value, item);
        }

        if (address == 178 || address == 176 || address == 177) {
            return formatSecondaryValue(value, item);
        }

        if (address == 191) {
            return formatInverterValue(value, item);
        }

        return super.formatInputValue(value, item);
    }

    /**
     * In the Battery directory reference registers 2 to 5 are addresses 13, 16, 17 and 54. The
     * ratio becomes 0.1 only when the value of 54 is 10 and either the 32-bit value from 17 and 16
     * equals one of the four listed constants or the low byte of 13 is at least 39; every other
     * case, including an empty 13, 16 or 17, uses 0.01.
     */
    private String formatInverterValue(String value, Item item) {
        String powerMode = registers.get(2).getValue();
        String yearLow = registers.get(3).getValue();
        String yearHigh = registers.get(4).getValue();
        String machineModelMode = registers.get(5).getValue();

        final int MODE_TRIPHASE = 39;
        final long YEAR_1400 = 140000L;
        final long YEAR_1500 = 150000L;
        final long YEAR_1600 = 160000L;
        final long YEAR_1800 = 180000L;
        final long VALUE_10 = 10L;

        if (powerMode != null && !powerMode.isEmpty() && yearLow != null && !yearLow.isEmpty()
                && yearHigh != null && !yearHigh.isEmpty()) {
            long modeValue = 0L;
            if (powerMode.length() >= 4) {
                // Characters 2 and 3 of the four-digit hex text are its low byte, e.g. "0127"
                // gives 0x27 = 39, the lowest value counted as at least MODE_TRIPHASE.
                String modeValueStr = powerMode.substring(2, 4);
                if (modeValueStr != null && !modeValueStr.isEmpty()) {
                    modeValue = HexUtils.hexToInt16(modeValueStr);
                }
            }

            // The high word text goes first, e.g. yearHigh "0002" and yearLow "22E0" give
            // 0x000222E0 = 140000, which equals YEAR_1400.
            long yearValue = HexUtils.hexToLong32(yearHigh + yearLow);

            boolean isTriphaseUpper = modeValue >= MODE_TRIPHASE;
            boolean isSpecialYear =
                    yearValue == YEAR_1400 || yearValue == YEAR_1500 || yearValue == YEAR_1600 || yearValue == YEAR_1800;
            boolean isNotSpecialYear =
                    yearValue != YEAR_1400 && yearValue != YEAR_1500 && yearValue != YEAR_1600 && yearValue != YEAR_1800;
            boolean is10 = false;

            if (machineModelMode != null && !machineModelMode.isEmpty()) {
                long machineModelValue = HexUtils.hexToInt16(machineModelMode);
                is10 = machineModelValue == VALUE_10;
            }

            // Equivalent to is10 && (isSpecialYear || isTriphaseUpper), since the two year flags
            // are exact opposites.
            if ((isSpecialYear && is10) || (isNotSpecialYear && is10 && isTriphaseUpper)) {
                item.getValueInfo().setRatio(0.1);
            } else {
                item.getValueInfo().setRatio(0.01);
            }
        } else {
            item.getValueInfo().setRatio(0.01);
        }
        return super.formatInputValue(value, item);
    }


    /**
     * Reached for address 184 in directory id 1; returns null, leaving no display value, unless
     * reference register 1 parses to exactly 1.
     */
    private String formatBatteryValue(String value, Item item) {

        String left = registers.get(1).getValue();
        long leftNum = HexUtils.hexToInt16(left);
        if (leftNum != 1) {
            return null;
        }

        return super.formatInputValue(value, item);
    }

    /**
     * The short reading of the value falls into three bands: below -20 gives key "0000", -20 to 19
     * gives "0001", 20 and above gives "0002"; e.g. a reading of 5 maps to "0001".
     */
    private String formatSwitchValue(String value, Item item) {
        int valueNum = HexUtils.hexToShort(value);
        String textKey;
        if (valueNum < -20) {
            textKey = "0000";
        } else if (valueNum < 20) {
            textKey = "0001";
        } else {
            textKey = "0002";
        }

        return super.getOptionText(textKey, item);
    }

    /**
     * Ignores the option key: the item's own first register read as a short picks option 1 when it
     * lies outside -5 to 5 and option 0 otherwise, e.g. 7 gives option 1 and -3 option 0. The
     * first range must be an OptionRange with at least two options.
     */
    private String formatOptionValue(Item item) {

        int left = HexUtils.hexToShort(item.getRegisters().get(0).getValue());
        int index = (left > 5 || left < -5) ? 1 : 0;
        OptionRange optionRange = (OptionRange) item.getValueInfo().getRanges().get(0);
        return optionRange.getOptions().get(index);
    }

    /**
     * For address 166 in directory id 4: adds reference register 2 to the value before scaling,
     * e.g. value 100, register 2 holding 20 and ratio 0.1 give 12, which is then formatted by the
     * format built from the ratio.
     */
    private String formatRatioValue(String value, Item item) {

        HexUtils.hexToInt16(this.registers.get(0).getValue());
        double min = HexUtils.hexToInt16(this.registers.get(2).getValue());
        if (!CollectionUtils.isTextEmpty(value) && item != null) {
            double ratio = item.getValueInfo().getRatio();
            double d = ValueUtils.multiplyPrecise(HexUtils.hexToInt16(value) + min, ratio);
            NumberFormat format = ValueUtils.getPercentFormat(formatRatio(ratio));
            return format.format(d);
        }
        return null;
    }

    /**
     * Only an exact 1 maps to "0001"; 0 and every other number map to "0000".
     */
    private String formatBooleanValue(String value, Item item) {

        int valueNum = HexUtils.hexToInt16(value);
        String textKey;
        if (valueNum == 1) {
            textKey = "0001";
        } else {
            textKey = "0000";
        }
        return super.getOptionText(textKey, item);
    }

    /**
     * Besides picking the key (below -10 gives "0000", above 10 gives "0001", -10 to 10 gives
     * "0002"), this sets the item's ratio from reference register 0: 10 there gives ratio 10,
     * anything else 1, and the ratio stays on the item.
     */
    private String formatRangeValue(String value, Item item) {

        int valueNum = HexUtils.hexToShort(value);
        String textKey;
        if (valueNum < -10) {
            textKey = "0000";
        } else if (valueNum > 10) {
            textKey = "0001";
        } else {
            textKey = "0002";
        }


        int unit = HexUtils.hexToInt16(this.registers.get(0).getValue());
        if (unit == 10) {
            item.getValueInfo().setRatio(10D);
        } else {
            item.getValueInfo().setRatio(1D);
        }

        return super.getOptionText(textKey, item);
    }

    /**
     * Both transports take the same 16-bit hex address text; only the Wi-Fi command carries the
     * device serial.
     */
    private SendInstructions buildSendInstruction(int startAddress, int endAddress) {
        if (LocalModeConfig.getInstance().isBleMode()) {
            String startAddressHex = app.format2.HexUtils.intToHex16(startAddress);
            String endAddressHex = app.format2.HexUtils.intToHex16(endAddress);
            return new BLESendOfReadCommand(startAddressHex, endAddressHex);
        } else {
            String startAddressHex = app.format2.HexUtils.intToHex16(startAddress);
            String endAddressHex = app.format2.HexUtils.intToHex16(endAddress);
            return new WifiSendOfReadCommand(deviceSn, startAddressHex, endAddressHex);
        }
    }

    /**
     * Each pair of hex digits becomes one character, e.g. "4142" gives "AB".
     */
    private String decodeAsciiString(String value, Item item) {
        String[] byte2List = CollectionUtils.splitByWidth(value, 2);
        StringBuilder sb = new StringBuilder();
        for (String item2 : byte2List) {
            sb.append((char) HexUtils.hexToInt16(item2));
        }
        return sb.toString();
    }

    /**
     * 选择目录
     */
    public void selectDirectory(ItemGroup item) {
        // A null group is ignored, leaving the previous directory and its state in place.
        if (item != null) {
            this.directory = item;

            // The instruction list, index and reference registers are rebuilt for each selection;
            // the reference registers are new objects, so their values start empty.
            instructions.clear();
            currentIndex = 0;
            registers.clear();

            // 生成 send 指令
            addInstructionsForTitle(item.getName());

            // A directory name with no matching case adds no instructions, so nothing is prepared,
            // reset or sent.
            if (!CollectionUtils.isEmpty(instructions)) {
                // 通知加载即将开始
                notifyPrepare();

                // 重置 item 列表
                resetItems(item.getItems());

                // 发送指令
                send(instructions.get(currentIndex));
            }
        }
    }

    /**
     * 为 Item 填充值和刷新值
     *
     * @param item Item
     */
    private void loadItemValue(Item item) {
        // An item is ready only when every one of its registers has a value; an item whose
        // registers span several reads waits for the last of them.
        boolean success = true;
        for (Register register : item.getRegisters()) {
            if (CollectionUtils.isTextEmpty(register.getValue())) {
                success = false;
                break;
            }
        }

        // Items whose view values are already set are not rebuilt by later replies, so each item
        // is rendered once per load after resetItems clears them.
        if (CollectionUtils.isEmpty(item.getValueInfo().getViewValues()) && success) {
            updateViewValues(item);
            item.setLoading(false);
            notifyItem(item);
        }
    }

    /**
     * For address 166 in directory id 0: returns null unless reference register 0 is 2; otherwise
     * adds reference register 1 to the value and multiplies by the ratio, e.g. value 100, offset 5
     * and ratio 0.1 give 10.5.
     */
    private String formatScaledValue(String value, Item item) {
        int modeFlag = HexUtils.hexToInt16(this.registers.get(0).getValue());
        double displacement = HexUtils.hexToInt16(this.registers.get(1).getValue());

        if (modeFlag != 2) {
            return null;
        }

        if (!CollectionUtils.isTextEmpty(value) && item != null) {
            double ratio = item.getValueInfo().getRatio();
            double d = ValueUtils.multiplyPrecise(HexUtils.hexToInt16(value) + displacement, ratio);
            NumberFormat format = ValueUtils.getPercentFormat(formatRatio(ratio));
            return format.format(d);
        }

        return null;
    }

    /**
     * The stored number carries an offset of 1000: raw 1010 gives 10, which with ratio 0.1 shows
     * as 1. The item's ratio is used as it stands.
     */
    private String formatOffsetValue(String value, Item item) {
        int num = HexUtils.hexToInt16(value);
        num -= 1000;
        double ratio = item.getValueInfo().getRatio();
        NumberFormat format = DecimalUtils.percentFormat(formatRatio(ratio));
        return format.format(DecimalUtils.multiplyDoubles(num, ratio));
    }

    /**
     * A raw value of 4 shows the text of key "0003"; every other key is looked up unchanged.
     */
    private String formatStatusValue(String value, Item item) {
        int valueNum = HexUtils.hexToInt16(value);

        return super.getOptionText(valueNum == 4 ? "0003" : value, item);
    }

    private String formatToggleValue(String value, Item item) {
        String textKey;
        int hexNum = HexUtils.hexToInt16(value);
        if (hexNum == 0) {
            textKey = "0000";
        } else {
            textKey = "0001";
        }
        return super.getOptionText(textKey, item);
    }

    /**
     * Uses the item's own two registers rather than the key: a first register of 0 gives "0000"
     * whatever the second is; pairs (1,1), (2,1), (1,0) and (2,0) give "0001" to "0004"; any other
     * pair returns the raw key without a lookup.
     */
    private String formatModeValue(String value, Item item) {
        int left = HexUtils.hexToInt16(item.getRegisters().get(0).getValue());
        int right = HexUtils.hexToInt16(item.getRegisters().get(1).getValue());
        String textKey;
        if (left == 0) {
            textKey = "0000";
        } else {
            if (left == 1 && right == 1) {
                textKey = "0001";
            } else if (left == 2 && right == 1) {
                textKey = "0002";
            } else if (left == 1 && right == 0) {
                textKey = "0003";
            } else if (left == 2 && right == 0) {
                textKey = "0004";
            } else {
                return value;
            }
        }

        return super.getOptionText(textKey, item);
    }

    /**
     * In both the Upsload and Inverter directories reference register 0 is address 235 and
     * register 1 is address 195. Unless 235 reads 1 the lookup gets a null key; otherwise only the
     * low byte of 195 decides, e.g. "0101" masks to 1 and gives "0001".
     */
    private String formatOnOffValue(Item item) {
        String left = registers.get(0).getValue();
        long leftNum = HexUtils.hexToInt16(left);
        String textKey;
        if (leftNum != 1) {
            textKey = null;
        } else {
            String right = registers.get(1).getValue();
            long rightNum = HexUtils.hexToInt16(right);
            int valueNum = (int) (rightNum & 0xff);
            if (valueNum == 1) {
                textKey = "0001";
            } else {
                textKey = "0000";
            }
        }
        return super.getOptionText(textKey, item);
    }

    /**
     * Addresses 13 and 14 are shown as their raw hex text.
     */
    private String passThroughValue(String value) {
        return value;
    }

    /**
     * Addresses 167 to 171 take ratio 10 when reference register 0 is 10 and 1 otherwise; in the
     * Grid directory that register is address 54. The ratio set here stays on the item.
     */
    private String formatTenthValue(String value, Item item) {
        int unit = HexUtils.hexToInt16(this.registers.get(0).getValue());
        if (unit == 10) {
            item.getValueInfo().setRatio(10D);
        } else {
            item.getValueInfo().setRatio(1D);
        }

        return super.formatInputValue(value, item);
    }

    /**
     * Same rule as formatTenthValue but driven by reference register 2, which in the Upsload
     * directory is address 54.
     */
    private String formatSecondaryValue(String value, Item item) {
        int unit = HexUtils.hexToInt16(this.registers.get(2).getValue());
        if (unit == 10) {
            item.getValueInfo().setRatio(10D);
        } else {
            item.getValueInfo().setRatio(1D);
        }
        return super.formatInputValue(value, item);
    }


    /**
     * Joins the two hex texts with the second register first, e.g. "0001" and "0002" give
     * "00020001"; registers after the second are left out.
     */
    private String formatCombinedValue(Item item) {
        String value = null;
        List<Register> registers = item.getRegisters();
        String sb = registers.get(1).getValue() +
                registers.get(0).getValue();

        value = sb;

        return super.formatInputValue(value, item);
    }


    private boolean isSpecialMode() {
        int left = HexUtils.hexToInt16(registers.get(0).getValue());
        int right = HexUtils.hexToInt16(registers.get(1).getValue());

        return left == 0 && (right & 0xff) == 0x03;
    }


    /**
     * 重置 item 的值
     *
     * @param items 需要重置的 items
     */
    private void resetItems(List<Item> items) {
        // Clears the items' own register values and view values so loadItemValue rebuilds them
        // from this load's replies, and shows every item as loading before the first read is sent.
        for (Item item : items) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setLoading(true);
        }


        notifyItemList(items);
    }

    /**
     * 加载报警的文件，生成报警的 Options
     */
    private void loadAlertOptionRanges() {
        // Loads only while the cache is empty, so the six files are read once per presenter; each
        // OptionRange maps an integer key to its text, and null entries are skipped.
        if (CollectionUtils.isEmpty(valueRanges)) {
            for (int i = 0; i < 6; i++) {
                String fileName = "local_5407_AlertOptionRanges" + i + ".json";
                String jsonString = AssetUtils.readAsset(getContext(), fileName);
                JSONArray jsonArray = JsonHelper.parseJsonArray(jsonString);
                SparseArray<String> sparseArray = new SparseArray<>();
                int size = jsonArray.length();
                for (int j = 0; j < size; j++) {
                    JSONObject item = JsonHelper.getJsonObject(jsonArray, j);
                    if (item != null) {
                        String value = JsonHelper.getString(item, "value");
                        int key = JsonHelper.getInt(item, "key");
                        sparseArray.put(key, value);
                    }
                }
                valueRanges.add(new OptionRange(sparseArray));
            }
        }
    }

    /**
     * 填充寄存器值
     */
    private void fillRegisterValues(int startAddress, int endAddress, String[] values) {
        // 为所有寄存器填充值
        for (Register register : registers) {
            // A register that already holds a value keeps it, so when two reads cover one address
            // the first reply wins; e.g. in Battery, address 190 is set by its own read and not
            // overwritten by the later read of 182 to 191. The length check leaves addresses past
            // a short reply empty.
            if (CollectionUtils.isTextEmpty(register.getValue())) {
                if (register.getAddress() >= startAddress && register.getAddress() <= endAddress &&
                        values.length > register.getAddress() - startAddress) {
                    register.setValue(values[register.getAddress() - startAddress]);
                }
            }
        }
    }

    /**
     * 通知更新 directory 列表
     */
    private void notifyDirectoryList(List<ItemGroup> directories) {
        // Without an attached view the list is dropped without any other effect.
        if (getCallback() == null) {
            return;
        }
        DeviceView view = (DeviceView) getCallback();
        view.showDirectories(directories);
    }

    /**
     * 根据目录名称生成需读取的寄存器和读指令，BLE 连接时按更小的地址段读取
     */
    private void addInstructionsForTitle(String title) {
        // Each case adds reference registers, whose list positions the formatters read, and the
        // reads to send in order. Over BLE the wide ranges are split into narrower ones that skip
        // gaps; the Battery and Alert lists are the same for both transports, and Alert adds no
        // reference registers.
        switch (title) {
            case "solar": {
                registers.add(new Register(235));
                registers.add(new Register(491));
                instructions.add(buildSendInstruction(235, 235));
                instructions.add(buildSendInstruction(491, 491));

                if (LocalModeConfig.getInstance().isBleMode()) {
                    instructions.add(buildSendInstruction(96, 97));
                    instructions.add(buildSendInstruction(108, 112));
                    instructions.add(buildSendInstruction(166, 166));
                    instructions.add(buildSendInstruction(186, 187));
                } else {
                    instructions.add(buildSendInstruction(96, 112));
                    instructions.add(buildSendInstruction(166, 187));
                }
                break;
            }
            case "Grid": {
                registers.add(new Register(54));

                instructions.add(buildSendInstruction(54, 54));

                if (LocalModeConfig.getInstance().isBleMode()) {
                    instructions.add(buildSendInstruction(76, 82));
                    instructions.add(buildSendInstruction(150, 151));
                    instructions.add(buildSendInstruction(167, 171));
                } else {
                    instructions.add(buildSendInstruction(76, 82));
                    instructions.add(buildSendInstruction(150, 171));
                }
                break;
            }
            case "Upsload": {
                registers.add(new Register(235));
                registers.add(new Register(195));
                registers.add(new Register(54));

                instructions.add(buildSendInstruction(54, 54));

                if (LocalModeConfig.getInstance().isBleMode()) {
                    instructions.add(buildSendInstruction(84, 86));
                    instructions.add(buildSendInstruction(157, 158));
                    instructions.add(buildSendInstruction(176, 178));
                    instructions.add(buildSendInstruction(195, 195));
                    instructions.add(buildSendInstruction(235, 235));
                } else {
                    instructions.add(buildSendInstruction(84, 86));
                    instructions.add(buildSendInstruction(157, 195));
                    instructions.add(buildSendInstruction(235, 235));
                }
                break;
            }
            case "Inverter": {
                registers.add(new Register(235));
                registers.add(new Register(195));
                registers.add(new Register(491));

                instructions.add(buildSendInstruction(194, 195));
                instructions.add(buildSendInstruction(235, 235));
                instructions.add(buildSendInstruction(491, 491));

                if (LocalModeConfig.getInstance().isBleMode()) {
                    instructions.add(buildSendInstruction(3, 14));
                    instructions.add(buildSendInstruction(59, 59));
                    instructions.add(buildSendInstruction(90, 91));
                    instructions.add(buildSendInstruction(164, 175));
                    instructions.add(buildSendInstruction(244, 248));
                } else {
                    instructions.add(buildSendInstruction(3, 14));
                    instructions.add(buildSendInstruction(59, 91));
                    instructions.add(buildSendInstruction(164, 195));
                    instructions.add(buildSendInstruction(244, 248));
                }
                break;
            }
            case "Battery": {
                registers.add(new Register(190));
                registers.add(new Register(213));

                registers.add(new Register(13));
                registers.add(new Register(16));
                registers.add(new Register(17));
                registers.add(new Register(54));

                instructions.add(buildSendInstruction(13, 13));
                instructions.add(buildSendInstruction(16, 17));
                instructions.add(buildSendInstruction(54, 54));

                instructions.add(buildSendInstruction(190, 190));
                instructions.add(buildSendInstruction(182, 191));
                instructions.add(buildSendInstruction(213, 213));
                break;
            }
            case "Alert": {
                instructions.add(buildSendInstruction(101, 106));
                break;
            }
        }

    }

    /**
     * 通知 item 列表更新
     */
    private void notifyItemList(List<Item> items) {
        // Without an attached view the item list is not shown, but selectDirectory still sends the
        // reads.
        if (getCallback() == null) {
            return;
        }
        DeviceView view = (DeviceView) getCallback();
        view.showItems(items);
    }
}
