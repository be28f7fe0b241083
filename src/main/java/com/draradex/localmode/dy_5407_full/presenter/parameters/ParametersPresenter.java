/*
 * Drives a device parameter page. loadParamsFromFile parses the item groups named by
 * paramsFileName through ItemParser and hands them to the view as directories. loadDirectory takes
 * one group, builds the register reads and condition registers it needs, and sends the reads one
 * at a time through a ReadModel. Each reply is written into the page's condition registers and the
 * group's items. When the last read answers, or one fails, the group name selects a filter that
 * hides items and narrows input ranges from the condition register values before the list is
 * shown. The overridden format methods turn raw hex register text into display text, mostly by
 * picking bits chosen by register address, item title, shown index or page name.
 */
package com.draradex.localmode.dy_5407_full.presenter.parameters;

import app.localmodel.ItemParser;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmode.dy_5407_full.bean.command.BLE.BLESendOfReadCommand;
import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveReadInstructions;
import com.draradex.localmode.dy_5407_full.bean.command.base.SendInstructions;
import com.draradex.localmode.dy_5407_full.bean.command.wifi.WifiSendOfReadCommand;
import com.draradex.localmode.dy_5407_full.model.ReadModel;
import com.draradex.localmode.dy_5407_full.presenter.DeviceView;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.HexUtils;
import com.draradex.localmodelibrary2.util.ValueUtils;
import config.LocalModeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter over BasePresenter, typed with SendInstructions as the outgoing command and
 * ReceiveReadInstructions as the reply. Its state belongs to the group loaded last, so loading
 * another group resets instructions, currentIndex and registers before anything is sent.
 */
public final class ParametersPresenter extends BasePresenter<SendInstructions, ReceiveReadInstructions> {
    /**
     * Asset name that loadParamsFromFile passes to ItemParser.parseItemGroups together with the
     * context.
     */
    private static final String paramsFileName = "local_5407_params.json";
    private static final String modeCode = "03";

    private static final int[] addressGroupA = new int[]{217, 218, 219, 220, 221, 222, 325, 202, 201, 207, 208, 228, 229, 230, 225, 226, 227, 209};

    private static final int[] addressGroupB = new int[]{247, 250, 251, 252, 253, 254, 255, 256, 257, 258, 259, 260, 261,
            262, 263, 264, 265, 266, 267, 268, 269, 270, 271, 272, 273};

    private static final int[] addressGroupC = new int[]{236, 237, 238, 239, 280, 291, 241};

    /**
     * Serial number carried in every WifiSendOfReadCommand built by createReadCommand; BLE read
     * commands are built without it.
     */
    private String deviceSN;

    /**
     * Read commands for the loaded group, in sending order. readCallback sends the command at
     * currentIndex + 1 only after the reply to currentIndex has arrived, so at most one read is in
     * flight.
     */
    private List<SendInstructions> instructions = new ArrayList<>();
    /**
     * Position in instructions of the command whose reply is awaited; loadDirectory resets it to 0
     * before the first send.
     */
    private int currentIndex;
    /**
     * Group being loaded. readCallback, every filter and several format methods read its items or
     * its name, so loadDirectory must set it before any reply arrives or any option text is
     * requested.
     */
    private ItemGroup directory;

    /**
     * Condition registers for the loaded group, added by buildRegistersForTitle. The filters and
     * formatModeCode read them by position, so the order of the registers.add calls is part of
     * each filter's contract. A register keeps the first value it receives, because
     * fillRegisterValues skips registers that already hold one.
     */
    private List<Register> registers = new ArrayList<>();

    // 电网类型
    private int gridType = -1;

    /**
     * Handles each reply. startAddress and endAddress are taken from the command just answered, so
     * index i of the reply's values belongs to address startAddress + i. For example, a reply to
     * the 0xc8..0xd5 read carries the value for 0xd5 at index 13.
     */
    private PresenterCallbacks.ReplyListener<ReceiveReadInstructions> readCallback = new PresenterCallbacks.ReplyListener<ReceiveReadInstructions>() {
        @Override
        public void onReply(ReceiveReadInstructions receiveInstruction) {
            int startAddress = getSendInstruction().getStartAddress();
            int endAddress = getSendInstruction().getEndAddress();
            String[] data = receiveInstruction.getValues();
            // The condition registers are filled before the items, so the filters have their
            // inputs by the time the chain ends.
            fillRegisterValues(startAddress, endAddress, data);

            // The item-level fill returns the items this reply touched, and only those are checked
            // for completion.
            List<Item> items = fillRegisterValues(directory.getItems(), startAddress, endAddress, data);

            for (Item item : items) {
                checkItemLoaded(item);
            }

            // If more commands are pending, this advances and sends the next one, which keeps
            // reads strictly sequential. After the last reply the page is filtered and then
            // completion is reported, so the view receives the filtered list before the completion
            // notice.
            if (currentIndex < instructions.size() - 1) {
                currentIndex++;
                send(instructions.get(currentIndex));
            } else {
                applyFilterForTitle();
                notifyComplete();
            }
        }

        @Override
        public void onError(String errorMsg) {
            for (Item item : directory.getItems()) {
                item.setLoading(false);
                notifyItem(item);
            }
            applyFilterForTitle();
            notifyComplete();
            notifyError(errorMsg);
        }
    };

    /**
     * The ReadModel is bound to readCallback, so every reply from that model comes back through
     * onReply or onError above.
     */
    public ParametersPresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        setModel(new ReadModel(context, readCallback));
    }

    /**
     * Clears the value of each item and of its registers, along with its view values. Each item is
     * then marked unchanged and loading, the items are numbered 0..n-1 and the full list is shown,
     * so the view shows placeholders while the reads run. checkItemLoaded relies on the view
     * values being empty so that it updates each item only once per load.
     */
    private void resetItems(List<Item> items) {
        for (Item item : items) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setChanged(false);
            item.setLoading(true);
        }
        updateIndexes(items);
        showItems(items);
    }

    /**
     * Filter for the Advanced Function page, whose registers are 0x146, 0x10 and 0x11 in that
     * order. b1 is the 32-bit value formed with the 0x11 text placed before the 0x10 text, scaled
     * by 0.1, or 0 when either text is missing. b2 is bit 0 of 0x146. The list returned is a copy,
     * but range changes are made on the shared item objects.
     */
    private List<Item> filterAdvancedItems() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        String value2 = registers.get(1).getValue();
        String value3 = registers.get(2).getValue();
        double b1 = (CollectionUtils.isEmpty(value2) || CollectionUtils.isEmpty(value3) ? 0 : HexUtils.hexToLong32(value3 + value2)) * 0.1;

        // 电表
        int b2 = CollectionUtils.isEmpty(value1) ? 0 : HexUtils.getBit(HexUtils.hexToBinary(value1), 0);

        // The phase items and the meter-select item, in either language, are hidden unless bit 0
        // of 0x146 is 1. Items with other titles skip to the next item without being tested.
        for (Item item : directory.getItems()) {
            if (!"A相".equals(item.getTitle()) &&
                    !"A Phase".equals(item.getTitle()) &&
                    !"B相".equals(item.getTitle()) &&
                    !"B Phase".equals(item.getTitle()) &&
                    !"C相".equals(item.getTitle()) &&
                    !"C Phase".equals(item.getTitle()) &&
                    !"电表选择".equals(item.getTitle()) &&
                    !"Meter Select".equals(item.getTitle()))
                continue;
            if (b2 != 1) {
                temps.add(item);
            }
        }

        for (Item item : directory.getItems()) {
            // The PV3 check item stays only when b1 is above 10000; a missing value gives 0, which
            // hides it.
            if ("PV3开路检测".equals(item.getTitle()) || "PV3 Check Enable".equals(item.getTitle())) {
                if (b1 <= 10000) {
                    temps.add(item);
                }
            }
            // The limit item gets its range from buildLimitRange; for example, b1 = 8000.0 gives
            // 1..8000.
            if ("交流输出功率限制".equals(item.getTitle()) || "AC Output Power limit".equals(item.getTitle())) {
                List<Range> ranges = buildLimitRange(b1);
                if (!ranges.isEmpty()) {
                    item.getValueInfo().setRanges(ranges);
                }
            }
        }

        // Items are removed by equals on the collected ones, then renumbered so that each index
        // matches the item's shown position.
        items.removeAll(temps);
        updateIndexes(items);
        return items;
    }

    /**
     * Filter for Advanced Function-2, with registers 0x186 then 0x187. Items whose first register
     * lies in 0x188..0x19f are hidden unless either of the two registers reads 1. A missing value
     * counts as 0, so these items stay hidden until data arrives.
     */
    private List<Item> filterAdvancedFunction2Items() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        String value2 = registers.get(1).getValue();

        int a = CollectionUtils.isEmpty(value1) ? 0 : HexUtils.hexToInt16(value1);
        int b = CollectionUtils.isEmpty(value2) ? 0 : HexUtils.hexToInt16(value2);

        for (Item item : directory.getItems()) {
            Register register = item.getRegisters().get(0);
            if (register.getAddress() >= 0x188 && register.getAddress() <= 0x19f) {
                if (a != 1 && b != 1) {
                    temps.add(item);
                }
            }
        }

        items.removeAll(temps);
        updateIndexes(items);
        return items;
    }

    /**
     * Filter for Battery Setting-1, with registers 0xc8, 0xd5 and 0xf. b1 is 1 when 0xc8 or 0xd5
     * has no value, and b2..b4 use -1 for a missing value. Items at 0xc9, 0xca, 0xcb, 0xcf, 0xd0
     * and 0xd1 stay only when both values are present, 0xc8 reads 0 and 0xd5 reads 0 or 1.
     */
    private List<Item> filterBatterySetting1Items() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        String value2 = registers.get(1).getValue();
        String value3 = registers.get(2).getValue();
        int b1 = CollectionUtils.isEmpty(value1) || CollectionUtils.isEmpty(value2) ? 1 : 0;
        int b2 = CollectionUtils.isEmpty(value1) ? -1 : HexUtils.hexToInt16(value1);
        int b3 = CollectionUtils.isEmpty(value2) ? -1 : HexUtils.hexToInt16(value2);
        int b4 = CollectionUtils.isEmpty(value3) ? -1 : HexUtils.hexToInt16(value3);

        for (Item item : items) {
            Register register = item.getRegisters().get(0);
            if (register.getAddress() == 0xca || register.getAddress() == 0xcb ||
                    register.getAddress() == 0xc9 || register.getAddress() == 0xcf ||
                    register.getAddress() == 0xd0 || register.getAddress() == 0xd1) {

                if(b1 != 0 || b2 != 0 || (b3 != 0 && b3 != 1))
                    temps.add(item);
            }


            // Items at 0xc9, 0xca, 0xcb and 0xcd get a range of 40..60 when 0xf reads below 3,
            // which includes -1 for missing, and 20..30 otherwise; for example, 0xf = 5 gives
            // 20..30. The range is set even on items that are about to be removed.
            if (register.getAddress() == 0xcb || register.getAddress() == 0xca ||
                    register.getAddress() == 0xc9 || register.getAddress() == 0xcd) {

                if (item.getValueInfo() != null) {
                    List<Range> ranges = new ArrayList<>();
                    Range range;
                    if (b4 < 3) {
                        range = new InputRange(40, 60);
                    } else {
                        range = new InputRange(20, 30);
                    }
                    ranges.add(range);
                    item.getValueInfo().setRanges(ranges);
                }
            }
        }
        items.removeAll(temps);
        updateIndexes(items);
        return items;
    }

    /**
     * Filter for Battery Setting-2. value1..value7 are 0xc8, 0xd5, 0xf, 0x10, 0x11, 0xd9 and 0xdb,
     * in registration order. a1 joins the 0x11 text before the 0x10 text and is scaled by 0.1. a2
     * and a3 are the integer values of 0xd9 and 0xdb, or 0 when missing.
     */
    private List<Item> filterBatterySetting2Items() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        String value2 = registers.get(1).getValue();
        String value3 = registers.get(2).getValue();
        String value4 = registers.get(3).getValue();
        String value5 = registers.get(4).getValue();
        String value6 = registers.get(5).getValue();
        String value7 = registers.get(6).getValue();
        int b1 = CollectionUtils.isEmpty(value1) || CollectionUtils.isEmpty(value2) ? 1 : 0;
        int b2 = CollectionUtils.isEmpty(value1) ? -1 : HexUtils.hexToInt16(value1);
        int b3 = CollectionUtils.isEmpty(value2) ? -1 : HexUtils.hexToInt16(value2);
        int b4 = CollectionUtils.isEmpty(value3) ? -1 : HexUtils.hexToInt16(value3);

        double a1 = CollectionUtils.isEmpty(value4) || CollectionUtils.isEmpty(value5) ? 0 : HexUtils.hexToLong32(value5 + value4);
        a1 *= 0.1;

        int a2 = CollectionUtils.isEmpty(value6) ? 0 : HexUtils.hexToInt16(value6);

        int a3 = CollectionUtils.isEmpty(value7) ? 0 : HexUtils.hexToInt16(value7);

        for (Item item : items) {
            Register register = item.getRegisters().get(0);
            // Items at 0xd9..0xdb stay only when both mode values are present, 0xc8 reads 0 or 1
            // and 0xd5 reads 1.
            if (register.getAddress() == 0xd9 || register.getAddress() == 0xda || register.getAddress() == 0xdb) {
                if (!((b1 == 0) && ((b2 == 0) || (b2 == 1)) && (b3 == 1))) {
                    temps.add(item);
                }
            }
            // Items at 0xdc..0xde stay only when 0xc8 and 0xd5 both read 0. Their range follows
            // 0xf as in Battery Setting-1: below 3 gives 40..60, otherwise 20..30.
            if (register.getAddress() == 0xdc || register.getAddress() == 0xdd || register.getAddress() == 0xde) {
                if (!((b1 == 0) && ((b2 == 0) && (b3 == 0)))) {
                    temps.add(item);
                }
                if (item.getValueInfo() != null) {
                    List<Range> ranges = new ArrayList<>();
                    Range range;
                    if (b4 < 3) {
                        range = new InputRange(40, 60);
                    } else {
                        range = new InputRange(20, 30);
                    }
                    ranges.add(range);
                    item.getValueInfo().setRanges(ranges);
                }
            }

            // The item at 0x145 stays only when 0xc8 reads 1 and both mode values are present.
            if (register.getAddress() == 0x145) {
                if (!((b1 == 0) && (b2 == 1))) {
                    temps.add(item);
                }
            }
        }

        items.removeAll(temps);
        // This second pass runs only over the items that remain, so its ranges land on what will
        // be shown.
        for (Item item : items) {
            Register register = item.getRegisters().get(0);

            if (register.getAddress() == 0xd2 || register.getAddress() == 0xd3) {
                // For example, a1 = 10000.0 gives 0..220 for 0xd2 and 0xd3.
                List<Range> ranges = buildRangeA(a1);
                if (!ranges.isEmpty()) {
                    item.getValueInfo().setRanges(ranges);
                }
            }

            // The item at 0xda takes the value read from 0xdb as its lower bound; for example, 30
            // gives 30..100. At 100 or more no range is set, and the item keeps the ranges it
            // already had.
            if (register.getAddress() == 0xda) {
                List<Range> ranges = new ArrayList<>();
                if (a3 < 100) {
                    ranges.add(new InputRange(a3, 100));
                }
                if (!ranges.isEmpty()) {
                    item.getValueInfo().setRanges(ranges);
                }
            }

            // The item at 0xdb likewise takes the value read from 0xd9 as its lower bound, up to
            // 100.
            if (register.getAddress() == 0xdb) {
                List<Range> ranges = new ArrayList<>();
                if (a2 < 100) {
                    ranges.add(new InputRange(a2, 100));
                }
                if (!ranges.isEmpty()) {
                    item.getValueInfo().setRanges(ranges);
                }
            }
        }

        updateIndexes(items);
        return items;
    }

    /**
     * Filter for Battery Setting-3. value1..value7 are 0xc8, 0xd5, 0xe7, 0xe8, 0xf, 0x10 and 0x11.
     * b1 flags a missing value among the first four only. b2..b6 are those five registers as
     * integers, or -1 when missing. a1 joins the 0x11 text before the 0x10 text and is scaled by
     * 0.1.
     */
    private List<Item> filterBatterySetting3Items() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        String value2 = registers.get(1).getValue();
        String value3 = registers.get(2).getValue();
        String value4 = registers.get(3).getValue();
        String value5 = registers.get(4).getValue();
        String value6 = registers.get(5).getValue();
        String value7 = registers.get(6).getValue();

        int b1 = CollectionUtils.isEmpty(value1) || CollectionUtils.isEmpty(value2) || CollectionUtils.isEmpty(value3) || CollectionUtils.isEmpty(value4) ? 1 : 0;
        int b2 = CollectionUtils.isEmpty(value1) ? -1 : HexUtils.hexToInt16(value1);
        int b3 = CollectionUtils.isEmpty(value2) ? -1 : HexUtils.hexToInt16(value2);
        int b4 = CollectionUtils.isEmpty(value3) ? -1 : HexUtils.hexToInt16(value3);
        int b5 = CollectionUtils.isEmpty(value4) ? -1 : HexUtils.hexToInt16(value4);
        int b6 = CollectionUtils.isEmpty(value5) ? -1 : HexUtils.hexToInt16(value5);

        double a1 = CollectionUtils.isEmpty(value6) || CollectionUtils.isEmpty(value7) ? 0 : HexUtils.hexToLong32(value7 + value6);
        a1 *= 0.1;

        for (Item item : items) {
            Register register = item.getRegisters().get(0);

            // The else-if chain gives each address one rule. 0xe4 and 0xe1 need 0xc8 and 0xd5 at
            // 0. 0xe5 and 0xe2 need 0xc8 at 0 or 1 with 0xd5 at 1. 0xe6 and 0xe3 need only their
            // switch. Items at 0xe4..0xe6 test 0xe8 and items at 0xe1..0xe3 test 0xe7, and each
            // switch must read 1.
            if (register.getAddress() == 0xe4) {

                if (!(b1 == 0 && b2 == 0 && b3 == 0 && b5 == 1)) {
                    temps.add(item);
                }
            } else if (register.getAddress() == 0xe5) {

                if (!(b1 == 0 && ((b2 == 0) || (b2 == 1)) && b3 == 1 && b5 == 1)) {
                    temps.add(item);
                }
            } else if (register.getAddress() == 0xe6) {

                if (!(b5 == 1)) {
                    temps.add(item);
                }
            } else if (register.getAddress() == 0xe1) {

                if (!(b1 == 0 && b2 == 0 && b3 == 0 && b4 == 1)) {
                    temps.add(item);
                }
            } else if (register.getAddress() == 0xe2) {

                if (!(b1 == 0 && ((b2 == 0) || (b2 == 1)) && b3 == 1 && b4 == 1)) {
                    temps.add(item);
                }
            } else if (register.getAddress() == 0xe3) {

                if (!(b4 == 1)) {
                    temps.add(item);
                }
            }

            // The ranges for 0xe1 and 0xe4 follow 0xf the same way: below 3 gives 40..60,
            // otherwise 20..30.
            if (register.getAddress() == 0xe4 || register.getAddress() == 0xe1) {
                if (item.getValueInfo() != null) {
                    List<Range> ranges = new ArrayList<>();
                    Range range;
                    if (b6 < 3) {
                        range = new InputRange(40, 60);
                    } else {
                        range = new InputRange(20, 30);
                    }
                    ranges.add(range);
                    item.getValueInfo().setRanges(ranges);
                }
            }
        }
        items.removeAll(temps);
        for (Item item : items) {
            Register register = item.getRegisters().get(0);

            // Items at 0xe3 and 0xe6 that are still shown get buildRangeA from a1; for example,
            // 5000.0 gives 0..120.
            if (register.getAddress() == 0xe3 || register.getAddress() == 0xe6) {
                List<Range> ranges = buildRangeA(a1);
                if (!ranges.isEmpty()) {
                    item.getValueInfo().setRanges(ranges);
                }
            }
        }

        updateIndexes(items);
        return items;
    }

    /**
     * Filter for Grid Setting-Basic, with registers 0x11e, 0x10 and 0x11. u is the integer value
     * of 0x11e, or -1 when missing. a1 joins the 0x11 text before the 0x10 text and is scaled by
     * 0.1.
     */
    private List<Item> filterGridBasicItems() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        String value2 = registers.get(1).getValue();
        String value3 = registers.get(2).getValue();

        int u = CollectionUtils.isEmpty(value1) ? -1 : HexUtils.hexToInt16(value1);
        double a1 = CollectionUtils.isEmpty(value2) || CollectionUtils.isEmpty(value3) ? 0 : HexUtils.hexToLong32(value3 + value2);
        a1 *= 0.1;


        // Only the inverter output voltage item is examined in this loop. Such an item without
        // value info keeps its ranges and stays in the list.
        for (Item item : directory.getItems()) {
            if (!item.getTitle().equals("逆变器输出电压") && !item.getTitle().equals("Inverter output voltage"))
                continue;
            if (item.getValueInfo() == null)
                continue;

            SparseArray<String> sparseArray = new SparseArray<>();
            List<Range> ranges = new ArrayList<>();

            // u picks the option set: 0 gives keys 0..3, 1 gives keys 0..2 and 2 gives keys 0..1.
            // Any other value, including -1 for a missing read, hides the item. These labels are
            // the same strings that formatInverterVoltage returns for the same grid type.
            if (u == 0) {
                sparseArray.put(0, "230V");
                sparseArray.put(1, "220V");
                sparseArray.put(2, "240V");
                sparseArray.put(3, "200V");
                ranges.add(new OptionRange(sparseArray));
                item.getValueInfo().setRanges(ranges);
            } else if (u == 1) {
                sparseArray.put(0, "120/240V");
                sparseArray.put(1, "110/220V");
                sparseArray.put(2, "100/200V");
                ranges.add(new OptionRange(sparseArray));
                item.getValueInfo().setRanges(ranges);
            } else if (u == 2) {
                sparseArray.put(0, "120/208V");
                sparseArray.put(1, "127/220V");
                ranges.add(new OptionRange(sparseArray));
                item.getValueInfo().setRanges(ranges);
            } else {
                temps.add(item);
            }
        }
        items.removeAll(temps);
        for (Item item : items) {
            Register register = item.getRegisters().get(0);

            // The item at 0x24 takes buildRangeC and the item at 0xf5 takes buildRangeB, both from
            // the same a1; for example, 15000.0 gives 0..46000 and 500..32000.
            if (register.getAddress() == 0x24) {
                List<Range> ranges = buildRangeC(a1);
                if (!ranges.isEmpty()) {
                    item.getValueInfo().setRanges(ranges);
                }
            }
            if (register.getAddress() == 0xf5) {
                List<Range> ranges = buildRangeB(a1);
                if (!ranges.isEmpty()) {
                    item.getValueInfo().setRanges(ranges);
                }
            }
        }
        updateIndexes(items);
        return items;
    }

    /**
     * Filter for Grid Setting-2, with registers 0x14b then 0x156. The voltage-trip titles are
     * hidden unless 0x14b reads 1, and the frequency-trip titles unless 0x156 reads 1, with -1
     * standing for missing. Matching is by exact title, so an item whose title is not in these
     * lists is never hidden here.
     */
    private List<Item> filterGridSetting2Items() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        String value2 = registers.get(1).getValue();

        int a1 = CollectionUtils.isEmpty(value1) ? -1 : HexUtils.hexToInt16(value1);
        int a2 = CollectionUtils.isEmpty(value2) ? -1 : HexUtils.hexToInt16(value2);

        List<String> a1Titles = new ArrayList<>();
        a1Titles.add("HV2");
        a1Titles.add("HV1");
        a1Titles.add("LV1");
        a1Titles.add("LV2");
        a1Titles.add("LV3");
        a1Titles.add("HV2 Time");
        a1Titles.add("HV1 Time");
        a1Titles.add("LV1 Time");
        a1Titles.add("LV2 Time");
        a1Titles.add("LV3 Time");

        List<String> a2Titles = new ArrayList<>();
        a2Titles.add("HF2");
        a2Titles.add("HF1");
        a2Titles.add("LF1");
        a2Titles.add("LF2");
        a2Titles.add("HF2 Time");
        a2Titles.add("HF1 Time");
        a2Titles.add("LF1 Time");
        a2Titles.add("LF2 Time");

        for (Item item : directory.getItems()) {
            if (a1 != 1 && a1Titles.contains(item.getTitle())) {
                temps.add(item);
            }
            if (a2 != 1 && a2Titles.contains(item.getTitle())) {
                temps.add(item);
            }
        }

        items.removeAll(temps);
        updateIndexes(items);
        return items;
    }

    /**
     * Same scheme for Grid Setting-3, with registers 0x15f, 0x168 and 0x16b. They gate, in order,
     * the V and Q points, the frequency start and stop pair, and the voltage start and stop pair
     * together with the two ramp-rate titles. Each group is shown only when its register reads 1.
     */
    private List<Item> filterGridSetting3Items() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        String value2 = registers.get(1).getValue();
        String value3 = registers.get(2).getValue();

        int a1 = CollectionUtils.isEmpty(value1) ? -1 : HexUtils.hexToInt16(value1);
        int a2 = CollectionUtils.isEmpty(value2) ? -1 : HexUtils.hexToInt16(value2);
        int a3 = CollectionUtils.isEmpty(value3) ? -1 : HexUtils.hexToInt16(value3);

        List<String> a1Titles = new ArrayList<>();
        a1Titles.add("V1");
        a1Titles.add("V2");
        a1Titles.add("V3");
        a1Titles.add("V4");
        a1Titles.add("Q1");
        a1Titles.add("Q2");
        a1Titles.add("Q3");
        a1Titles.add("Q4");

        List<String> a2Titles = new ArrayList<>();
        a2Titles.add("Fstart");
        a2Titles.add("Fstop");

        List<String> a3Titles = new ArrayList<>();
        a3Titles.add("Vstart");
        a3Titles.add("Vstop");
        a3Titles.add("正常上升斜率");
        a3Titles.add("Normal Ramp rate");
        a3Titles.add("软启动上升速率");
        a3Titles.add("Soft Start Ramp rate");

        for (Item item : directory.getItems()) {
            if (a1 != 1 && a1Titles.contains(item.getTitle())) {
                temps.add(item);
            }
            if (a2 != 1 && a2Titles.contains(item.getTitle())) {
                temps.add(item);
            }
            if (a3 != 1 && a3Titles.contains(item.getTitle())) {
                temps.add(item);
            }
        }

        items.removeAll(temps);
        updateIndexes(items);
        return items;
    }

    /**
     * Grid Setting-F(W): the item at 0x1c1 always stays. Every other item is kept only when 0x1c1
     * reads 1, and a missing value counts as 0.
     */
    private List<Item> filterGridFWItems() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        int b1 = CollectionUtils.isEmpty(value1) ? 0 : HexUtils.hexToInt16(value1);
        for (Item item : directory.getItems()) {
            Register register = item.getRegisters().get(0);
            if (register.getAddress() == 0x1c1 || b1 == 1) continue;
            temps.add(item);
        }

        items.removeAll(temps);
        updateIndexes(items);
        return items;
    }

    /**
     * Grid setting-LVRT: the items at 0x1e6 and 0x1e7 stay only when 0x1e5 reads 1; other items
     * are left in place.
     */
    private List<Item> filterGridLvrtItems() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        int b1 = CollectionUtils.isEmpty(value1) ? 0 : HexUtils.hexToInt16(value1);

        for (Item item : directory.getItems()) {
            Register register = item.getRegisters().get(0);
            if (register.getAddress() == 0x1e6 || register.getAddress() == 0x1e7) {
                if (b1 == 1) continue;
                temps.add(item);
            }
        }

        items.removeAll(temps);
        updateIndexes(items);
        return items;
    }

    /**
     * Grid Setting-P(Q)P(F), with registers 0x1cf then 0x1d8. Items at 0x1d0..0x1d7 depend on
     * 0x1cf. Items at 0x1e3, 0x1e4 and 0x1d9..0x1e0 depend on 0x1d8. Each is shown only when its
     * register reads 1. The continue statements end the checks for an item once its block has
     * matched.
     */
    private List<Item> filterGridPQFItems() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        int a1 = CollectionUtils.isEmpty(value1) ? 0 : HexUtils.hexToInt16(value1);

        String value2 = registers.get(1).getValue();
        int a2 = CollectionUtils.isEmpty(value2) ? 0 : HexUtils.hexToInt16(value2);


        for (Item item : directory.getItems()) {
            Register register = item.getRegisters().get(0);

            // 0x1d0
            if (register.getAddress() >= 0x1d0 && register.getAddress() <= 0x1d7) {
                if (a1 != 1) {
                    temps.add(item);
                }
                continue;
            }
            // 0x1e3
            if (register.getAddress() == 0x1e3 || register.getAddress() == 0x1e4) {
                if (a2 != 1) {
                    temps.add(item);
                }
                continue;
            }
            // 0x1d9
            if (register.getAddress() >= 0x1d9 && register.getAddress() <= 0x1e0) {
                if (a2 != 1) {
                    temps.add(item);
                }
            }
        }

        items.removeAll(temps);
        updateIndexes(items);
        return items;
    }

    /**
     * Grid Setting-V(Q): items at 0x1e1, 0x1e2 and 0x160..0x167 are shown only when 0x15f reads 1,
     * with a missing value treated as 0.
     */
    private List<Item> filterGridVQItems() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        int a1 = CollectionUtils.isEmpty(value1) ? 0 : HexUtils.hexToInt16(value1);

        for (Item item : directory.getItems()) {
            Register register = item.getRegisters().get(0);

            // 0x1e1
            if (register.getAddress() == 0x1e1 || register.getAddress() == 0x1e2) {
                if (a1 != 1) {
                    temps.add(item);
                }
                continue;
            }
            // 0x160
            if (register.getAddress() >= 0x160 && register.getAddress() <= 0x167) {
                if (a1 != 1) {
                    temps.add(item);
                }
            }
        }

        items.removeAll(temps);
        updateIndexes(items);
        return items;
    }

    /**
     * Grid Setting-V(W): items at 0x1b9..0x1c0 are shown only when 0x1b8 reads 1, with a missing
     * value treated as 0.
     */
    private List<Item> filterGridVWItems() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        int a1 = CollectionUtils.isEmpty(value1) ? 0 : HexUtils.hexToInt16(value1);

        for (Item item : directory.getItems()) {
            Register register = item.getRegisters().get(0);

            // 0x1b9
            if (register.getAddress() >= 0x1b9 && register.getAddress() <= 0x1c0) {
                if (a1 != 1) {
                    temps.add(item);
                }
            }
        }

        items.removeAll(temps);
        updateIndexes(items);
        return items;
    }

    /**
     * Picks the filter by the trimmed group name, in either language, and shows its result. A name
     * with no case shows nothing new, so the list shown by resetItems stays in view. The filters
     * read registers by the positions buildRegistersForTitle set, so each name here must select
     * the filter that matches that method's case.
     */
    private void applyFilterForTitle() {
        switch (directory.getName().trim()) {
            case "Grid setting-LVRT":
            case "电网设置-LVRT":
                showItems(filterGridLvrtItems());
                break;

            case "Grid Setting-F(W)":
            case "电网设置-F(W)":
                showItems(filterGridFWItems());
                break;

            case "Grid Setting-Basic":
            case "电网设置-基础":
                showItems(filterGridBasicItems());
                break;

            case "Grid Setting-2":
            case "电网设置-2":
                showItems(filterGridSetting2Items());
                break;

            case "Grid Setting-3":
            case "电网设置-3":
                showItems(filterGridSetting3Items());
                break;

            case "Grid Setting-P(Q)P(F)":
            case "电网设置-P(Q)P(F)":
                showItems(filterGridPQFItems());
                break;

            case "Grid Setting-V(Q)":
            case "电网设置-V(Q)":
                showItems(filterGridVQItems());
                break;

            case "Grid Setting-V(W)":
            case "电网设置-V(W)":
                showItems(filterGridVWItems());
                break;

            case "Battery Setting-1":
            case "电池设置-1":
                showItems(filterBatterySetting1Items());
                break;

            case "Battery Setting-2":
            case "电池设置-2":

                showItems(filterBatterySetting2Items());
                break;

            case "Battery Setting-3":
            case "电池设置-3":
                showItems(filterBatterySetting3Items());
                break;

            case "Advanced Function":
            case "高级功能":
                showItems(filterAdvancedItems());
                break;

            case "Advanced Function-2":
            case "高级设置-2":
                showItems(filterAdvancedFunction2Items());
                break;

            case "SmartLoad":
            case "负载设置":
                showItems(filterSmartLoadItems());
                break;

            case "System Work Mode-1":
            case "储能机工作模式-1":
                showItems(filterSystemWorkMode1Items());
                break;

            case "System Work Mode-2(Selling Mode Time charge)":
            case "储能机工作模式-2（时间点充电使能）":
                showItems(copyAllItems());
                break;

            case "System Work Mode-4(Selling Mode Time Power)":
            case "储能机工作模式-4（卖电模式时间点功率）":
                showItems(filterSystemWorkMode4Items());
                break;

            case "System Work Mode-3System(Selling Mode Time)":
            case "储能机工作模式-3（卖电模式时间点）":
                showItems(filterSystemWorkMode3Items());
                break;

            case "System Work Mode-5(Selling Mode Time V)":
            case "储能机工作模式-5（卖电模式时间点电压）":
                showItems(filterSystemWorkMode5Items());
                break;

            case "System Work Mode-6(Selling Mode Time %)":
            case "储能机工作模式-6（卖电模式时间点电量）":
                showItems(filterSystemWorkMode6Items());
                break;

            // Basic Setting and the plain grid pages show the directory's own list, without
            // copying or renumbering.
            case "基础设置":
            case "Basic Setting":
                showItems(directory.getItems());
                break;

            case "电网设置-IP保护":
            case "Grid Setting-IP Protection":
            case "电网设置-正常":
            case "Grid Setting-Normal":
            case "电网设置-重连":
            case "Grid Setting-Reconnect":
            case "电网设置":
            case "Grid Setting":
                showItems(directory.getItems());
                break;
        }
    }

    /**
     * Filter for SmartLoad. value1..value5 are 0xc8, 0xd5, 0xeb, 0x10 and 0x11, so b2, b3 and b4
     * are 0xc8, 0xd5 and 0xeb, or -1 when missing. a1 joins the 0x11 text before the 0x10 text and
     * is scaled by 0.1. b1 is 1 when any of the first three is missing, which hides every item
     * whose rule tests b1.
     */
    private List<Item> filterSmartLoadItems() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        String value2 = registers.get(1).getValue();
        String value3 = registers.get(2).getValue();
        String value4 = registers.get(3).getValue();
        String value5 = registers.get(4).getValue();

        int b1 = CollectionUtils.isEmpty(value1) || CollectionUtils.isEmpty(value2) || CollectionUtils.isEmpty(value3) ? 1 : 0;
        int b2 = CollectionUtils.isEmpty(value1) ? -1 : HexUtils.hexToInt16(value1);
        int b3 = CollectionUtils.isEmpty(value2) ? -1 : HexUtils.hexToInt16(value2);
        int b4 = CollectionUtils.isEmpty(value3) ? -1 : HexUtils.hexToInt16(value3);

        double a1 = CollectionUtils.isEmpty(value4) || CollectionUtils.isEmpty(value5) ? 0 : HexUtils.hexToLong32(value5 + value4);
        a1 *= 0.1;

        for (Item item : directory.getItems()) {
            Register register = item.getRegisters().get(0);

            // Items at 0xec and 0xee need 0xd5 at 0 and 0xeb at 1 or 2. Items at 0xed and 0xef
            // need 0xc8 at 0 or 1, 0xd5 at 1 and 0xeb at 1 or 2.
            if (register.getAddress() == 0xec) {
                if (!(b1 == 0 && b3 == 0 && (b4 == 1 || b4 == 2))) {
                    temps.add(item);
                }
            } else if (register.getAddress() == 0xed || register.getAddress() == 0xef) {
                if (!(b1 == 0 && ((b2 == 0) || (b2 == 1)) &&
                        b3 == 1 && (b4 == 1 || b4 == 2))) {
                    temps.add(item);
                }
            } else if (register.getAddress() == 0xee) {
                if (!(b1 == 0 && b3 == 0 && (b4 == 1 || b4 == 2))) {
                    temps.add(item);
                }
            } else if (register.getAddress() == 0x118) {
                // Several items share 0x118, so the title prefix decides. The Micinv item is
                // always hidden on this page, and the On Grid item is kept only when 0xeb reads 1.
                if (item.getTitle().startsWith("微逆输出") || item.getTitle().startsWith("Micinv")) {
                    temps.add(item);
                } else if (item.getTitle().startsWith("电网始终") || item.getTitle().startsWith("On Grid")) {
                    if (!(b1 == 0 && b4 == 1)) {
                        temps.add(item);
                    }
                }
            } else if (register.getAddress() == 0x146) {
                // Items at 0x146: Off Grid Immediately Off needs 0xeb at 1. The two AC couple
                // items are hidden when 0xeb reads 1 or 2, whatever b1 is.
                if ((item.getTitle().startsWith("离网立即断开") || item.getTitle().startsWith("Off Grid Immediately Off"))
                        && !(b1 == 0 && b4 == 1)) {
                    temps.add(item);
                } else if (item.getTitle().startsWith("微逆连接到负载口") || item.getTitle().startsWith("AC Couple On Load Side")) {
                    if (b4 == 1 || b4 == 2) {
                        temps.add(item);
                    }
                } else if (item.getTitle().startsWith("微逆连接到电网口") || item.getTitle().startsWith("AC Couple On Grid Side")) {
                    if (b4 == 1 || b4 == 2) {
                        temps.add(item);
                    }
                }
            } else if (register.getAddress() == 0x149) {
                // The item at 0x149 needs 0xeb at 2 and the item at 0x123 needs 0xeb at 0, both
                // with all three values present.
                if (!(b1 == 0 && b4 == 2)) {
                    temps.add(item);
                }
            } else if (register.getAddress() == 0x123) {
                if (!(b1 == 0 && b4 == 0)) {
                    temps.add(item);
                }
            } else if (register.getAddress() == 0xf1) {
                // The item at 0xf1 gets buildRangeG from a1 (for example, 10000.0 gives 0..15000)
                // and is then hidden unless 0xeb reads 1.
                List<Range> ranges = buildRangeG(a1);
                if (!ranges.isEmpty()) {
                    item.getValueInfo().setRanges(ranges);
                }
                if (!(b1 == 0 && b4 == 1)) temps.add(item);
            }


        }
        items.removeAll(temps);
        updateIndexes(items);
        return items;
    }

    /**
     * System Work Mode-1, with registers 0xf4, 0x10 and 0x11. The item at 0xf7 is hidden when 0xf4
     * reads 0, which includes a missing value. a2 joins the 0x11 text before the 0x10 text, scaled
     * by 0.1. It sets the 0x35 range through buildRangeE and the 0xf5 range through buildRangeD;
     * for example, 12000.0 gives 500..19200 and 500..24000.
     */
    private List<Item> filterSystemWorkMode1Items() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        String value2 = registers.get(1).getValue();
        String value3 = registers.get(2).getValue();
        int a1 = CollectionUtils.isEmpty(value1) ? 0 : HexUtils.hexToInt16(value1);

        double a2 = CollectionUtils.isEmpty(value2) || CollectionUtils.isEmpty(value3) ? 0 : HexUtils.hexToLong32(value3 + value2);
        a2 *= 0.1;

        for (Item item : items) {
            Register register = item.getRegisters().get(0);

            if (register.getAddress() == 0xf7) {
                if (a1 == 0) {
                    temps.add(item);
                }
            }
        }

        items.removeAll(temps);
        for (Item item : items) {
            Register register = item.getRegisters().get(0);

            if (register.getAddress() == 0x35) {
                List<Range> ranges = buildRangeE(a2);
                if (!ranges.isEmpty()) {
                    item.getValueInfo().setRanges(ranges);
                }
            }

            if (register.getAddress() == 0xf5) {
                List<Range> ranges = buildRangeD(a2);
                if (!ranges.isEmpty()) {
                    item.getValueInfo().setRanges(ranges);
                }
            }
        }
        updateIndexes(items);
        return items;
    }

    /**
     * System Work Mode-3, with register 0xf8. When bit 0 of its value is 0 the whole page is
     * hidden. A missing value is replaced by "0000" before it is converted to bits.
     */
    private List<Item> filterSystemWorkMode3Items() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        String binary1 = HexUtils.hexToBinary(CollectionUtils.isEmpty(value1) ? "0000" : value1);
        int b1 = HexUtils.getBit(binary1, 0);
        if (b1 == 0) {
            temps.addAll(items);
        }

        items.removeAll(temps);
        updateIndexes(items);
        return items;
    }

    /**
     * System Work Mode-4, with registers 0xf8, 0x10 and 0x11. Bit 0 of 0xf8 gates the whole page
     * as in mode 3. Every remaining item gets buildRangeF from the combined 0x11 and 0x10 value;
     * for example, 5000.0 gives 0..5500.
     */
    private List<Item> filterSystemWorkMode4Items() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        String value2 = registers.get(1).getValue();
        String value3 = registers.get(2).getValue();
        double a1 = (CollectionUtils.isEmpty(value2) || CollectionUtils.isEmpty(value3) ? 0 : HexUtils.hexToLong32(value3 + value2));
        a1 *= 0.1;

        String binary1 = HexUtils.hexToBinary(CollectionUtils.isEmpty(value1) ? "0000" : value1);
        int b1 = HexUtils.getBit(binary1, 0);
        if (b1 == 0) {
            temps.addAll(items);
        }

        items.removeAll(temps);
        for (Item item : items) {
            item.getRegisters().get(0).getAddress();

            List<Range> ranges = buildRangeF(a1);
            if (!ranges.isEmpty()) {
                item.getValueInfo().setRanges(ranges);
            }

        }
        updateIndexes(items);
        return items;
    }

    /**
     * System Work Mode-5, with registers 0xc8, 0xd5 and 0xf8. The page is shown only when all
     * three are present, bit 0 of 0xf8 is set, and 0xc8 and 0xd5 both read 0; otherwise every item
     * is removed.
     */
    private List<Item> filterSystemWorkMode5Items() {
        List<Item> items = new ArrayList<>(directory.getItems());
        List<Item> temps = new ArrayList<>();

        String value1 = registers.get(0).getValue();
        String value2 = registers.get(1).getValue();
        String value3 = registers.get(2).getValue();

        int b1 = CollectionUtils.isEmpty(value1) || CollectionUtils.isEmpty(value2) || CollectionUtils.isEmpty(value3) ? 1 : 0;
        String binary1 = HexUtils.hexToBinary(CollectionUtils.isEmpty(value3) ? "0000" : value3);
        int b2 = CollectionUtils.isEmpty(value1) ? -1 : HexUtils.hexToInt16(value1);
        int b3 = CollectionUtils.isEmpty(value2) ? -1 : HexUtils.hexToInt16(value2);

        if (!(b1 == 0 && HexUtils.getBit(binary1, 0) != 0
                && (b2 == 0) && (b3 == 0))) {
            temps.addAll(items);
        }

        items.removeAll(temps);
        updateIndexes(items);
        return items;
    }

    /**
     * System Work Mode-6, with the same registers. The page is shown only when bit 0 of 0xf8 is 1,
     * 0xc8 reads 0 or 1 and 0xd5 reads 1; otherwise the copy is cleared. Indexes are not
     * renumbered here, so they stay as resetItems set them on the full list.
     */
    private List<Item> filterSystemWorkMode6Items() {
        List<Item> items = new ArrayList<>(directory.getItems());

        String value1 = registers.get(0).getValue();
        String value2 = registers.get(1).getValue();
        String value3 = registers.get(2).getValue();

        int b1 = CollectionUtils.isEmpty(value1) || CollectionUtils.isEmpty(value2) || CollectionUtils.isEmpty(value3) ? 1 : 0;
        String binary1 = HexUtils.hexToBinary(CollectionUtils.isEmpty(value3) ? "0000" : value3);
        int b2 = CollectionUtils.isEmpty(value1) ? -1 : HexUtils.hexToInt16(value1);
        int b3 = CollectionUtils.isEmpty(value2) ? -1 : HexUtils.hexToInt16(value2);

        if (b1 == 0 && HexUtils.getBit(binary1, 0) == 1
                && (b2 == 0 || b2 == 1) && (b3 == 1)) {
            return items;
        }
        items.clear();
        return items;
    }

    /**
     * Unfiltered copy for System Work Mode-2; the indexes stay as resetItems set them.
     */
    private List<Item> copyAllItems() {
        return new ArrayList<>(directory.getItems());
    }

    /**
     * Numbers items by their position in the given list, so after filtering an item's index is its
     * shown position. getOptionText and several helpers branch on these indexes, which therefore
     * depend on which items the filter kept.
     */
    private void updateIndexes(List<Item> items) {
        for (int i = 0, size = items.size(); i < size; i++) {
            items.get(i).setIndex(i);
        }
    }

    /**
     * Fills registers and instructions for a group name, which is not trimmed here, in either
     * language. Each register is a condition that the matching filter reads by position. Each
     * instruction is one read over an inclusive address range, and a register takes its value from
     * the first reply that covers its address. In BLE mode some spans are split into smaller
     * reads. An unknown name adds nothing.
     */
    private void buildRegistersForTitle(String title) {
        switch (title) {
            case "Battery Setting-1":
            case "电池设置-1":
                registers.add(new Register(0xc8));
                registers.add(new Register(0xd5));
                registers.add(new Register(0xf));

                // 0xf is read first, then 0xc8..0xd5, which covers both mode registers.
                instructions.add(createReadCommand(0xf, 0xf));
                instructions.add(createReadCommand(0xc8, 0xd5));
                break;
            case "Battery Setting-2":
            case "电池设置-2":
                registers.add(new Register(0xc8));
                registers.add(new Register(0xd5));
                registers.add(new Register(0xf));
                registers.add(new Register(0x10));
                registers.add(new Register(0x11));
                registers.add(new Register(0xd9));
                registers.add(new Register(0xdb));

                instructions.add(createReadCommand(0xf, 0x11));
                instructions.add(createReadCommand(0xc8, 0xd5));
                // 0xd2..0xde covers the 0xd9 and 0xdb bound registers as well as the items whose
                // ranges the filter sets.
                instructions.add(createReadCommand(0xd2, 0xde));
                instructions.add(createReadCommand(0x145, 0x146));
                break;
            case "Battery Setting-3":
            case "电池设置-3":
                registers.add(new Register(0xc8));
                registers.add(new Register(0xd5));
                registers.add(new Register(0xe7));
                registers.add(new Register(0xe8));
                registers.add(new Register(0xf));
                registers.add(new Register(0x10));
                registers.add(new Register(0x11));
                instructions.add(createReadCommand(0xf, 0x11));
                instructions.add(createReadCommand(0xc8, 0xd5));
                instructions.add(createReadCommand(0xe1, 0xef));
                instructions.add(createReadCommand(0xf0, 0xf2));
                instructions.add(createReadCommand(0x146, 0x146));
                break;
            case "电网设置":
            case "Grid Setting":
                instructions.add(createReadCommand(0x127, 0x127));
                instructions.add(createReadCommand(0x11a, 0x11a));
                break;
            case "基础设置":
            case "Basic Setting":
                // BLE splits 0x16..0x2c into two reads, while Wi-Fi reads it in one; both then
                // read 0x14a alone.
                if (LocalModeConfig.getInstance().isBleMode()) {
                    instructions.add(createReadCommand(0x16, 0x1f));
                    instructions.add(createReadCommand(0x20, 0x2c));
                    instructions.add(createReadCommand(0x14a, 0x14a));
                } else {
                    instructions.add(createReadCommand(0x16, 0x2c));
                    instructions.add(createReadCommand(0x14a, 0x14a));
                }

                break;
            case "电网设置-正常":
            case "Grid Setting-Normal":
                instructions.add(createReadCommand(0x11f, 0x122));
                instructions.add(createReadCommand(0x16e, 0x16e));
                break;
            case "电网设置-重连":
            case "Grid Setting-Reconnect":
                instructions.add(createReadCommand(0x1b1, 0x1b4));
                instructions.add(createReadCommand(0x16f, 0x16f));
                break;
            case "电网设置-IP保护":
            case "Grid Setting-IP Protection":
                instructions.add(createReadCommand(0x11f, 0x122));
                instructions.add(createReadCommand(0x127, 0x154));
                instructions.add(createReadCommand(0x157, 0x15e));
                instructions.add(createReadCommand(0x1b5, 0x1b5));
                break;
            case "电网设置-基础":
            case "Grid Setting-Basic":
                // Order matters: 0x11e must stay first and 0x10 and 0x11 second and third, because
                // filterGridBasicItems reads them by index. 0x11e is filled by the 0x118..0x127
                // read.
                registers.add(new Register(0x11e));
                registers.add(new Register(0x10));
                registers.add(new Register(0x11));

                instructions.add(createReadCommand(0x10, 0x11));
                instructions.add(createReadCommand(0x24, 0x24));
                instructions.add(createReadCommand(0xf5, 0xf5));
                instructions.add(createReadCommand(0x118, 0x127));
                break;
            case "电网设置-2":
            case "Grid Setting-2":
                registers.add(new Register(0x14b));
                registers.add(new Register(0x156));

                // BLE reads 0x14b..0x15e in two commands and Wi-Fi in one; both cover the switch
                // registers 0x14b and 0x156.
                if (LocalModeConfig.getInstance().isBleMode()) {
                    instructions.add(createReadCommand(0x14b, 0x14f));
                    instructions.add(createReadCommand(0x150, 0x15e));
                } else {
                    instructions.add(createReadCommand(0x14b, 0x15e));
                }
                break;
            case "电网设置-3":
            case "Grid Setting-3":
                registers.add(new Register(0x15f));
                registers.add(new Register(0x168));
                registers.add(new Register(0x16b));

                // Under either transport the reads cover 0x15f and, within 0x160..0x16f, the other
                // two switches 0x168 and 0x16b.
                if (LocalModeConfig.getInstance().isBleMode()) {
                    instructions.add(createReadCommand(0x15f, 0x15f));
                    instructions.add(createReadCommand(0x160, 0x16f));
                } else {
                    instructions.add(createReadCommand(0x15f, 0x16f));
                }
                break;
            case "电网设置-P(Q)P(F)":
            case "Grid Setting-P(Q)P(F)":
                registers.add(new Register(0x1cf));
                registers.add(new Register(0x1d8));

                // The two switch registers are read before the blocks they gate.
                instructions.add(createReadCommand(0x1cf, 0x1cf));
                instructions.add(createReadCommand(0x1d8, 0x1d8));
                instructions.add(createReadCommand(0x1d0, 0x1d7));
                instructions.add(createReadCommand(0x1e3, 0x1e4));
                instructions.add(createReadCommand(0x1d9, 0x1e0));
                break;
            case "电网设置-V(Q)":
            case "Grid Setting-V(Q)":
                registers.add(new Register(0x15f));
                instructions.add(createReadCommand(0x15f, 0x15f));
                instructions.add(createReadCommand(0x1e1, 0x1e2));
                instructions.add(createReadCommand(0x160, 0x167));
                break;
            case "电网设置-V(W)":
            case "Grid Setting-V(W)":
                registers.add(new Register(0x1b8));
                instructions.add(createReadCommand(0x1b8, 0x1b8));
                instructions.add(createReadCommand(0x1b9, 0x1c0));
                break;
            case "电网设置-F(W)":
            case "Grid Setting-F(W)":
                registers.add(new Register(0x1c1));
                instructions.add(createReadCommand(0x1c1, 0x1c1));
                instructions.add(createReadCommand(0x1c8, 0x1cc));
                instructions.add(createReadCommand(0x1c2, 0x1c6));
                break;
            case "电网设置-LVRT":
            case "Grid setting-LVRT":
                registers.add(new Register(0x1e5));
                instructions.add(createReadCommand(0x1e5, 0x1e7));
                break;
            case "高级功能":
            case "Advanced Function":
                // The registers are 0x146, then 0x10 and 0x11, matching the positions
                // filterAdvancedItems reads. 0x146 arrives in the 0x137..0x147 read.
                registers.add(new Register(0x146));
                registers.add(new Register(0x10));
                registers.add(new Register(0x11));

                instructions.add(createReadCommand(0x10, 0x11));
                instructions.add(createReadCommand(0x118, 0x125));
                instructions.add(createReadCommand(0x137, 0x147));
                instructions.add(createReadCommand(0x1a1, 0x1a1));
                instructions.add(createReadCommand(0x1c, 0x1c));
                instructions.add(createReadCommand(0x22, 0x22));
                instructions.add(createReadCommand(0x32, 0x32));
                break;
            case "高级设置-2":
            case "Advanced Function-2":
                registers.add(new Register(0x186));
                registers.add(new Register(0x187));

                instructions.add(createReadCommand(0x186, 0x187));
                instructions.add(createReadCommand(0x188, 0x193));
                instructions.add(createReadCommand(0x194, 0x19f));
                break;
            case "负载设置":
            case "SmartLoad":
                // The registers are 0xc8, 0xd5, 0xeb, 0x10 and 0x11, in the order
                // filterSmartLoadItems reads them. 0xeb arrives in the 0xeb..0xf1 read.
                registers.add(new Register(0xc8));
                registers.add(new Register(0xd5));
                registers.add(new Register(0xeb));
                registers.add(new Register(0x10));
                registers.add(new Register(0x11));

                instructions.add(createReadCommand(0x10, 0x11));
                instructions.add(createReadCommand(0xc8, 0xd5));
                instructions.add(createReadCommand(0xeb, 0xf1));
                instructions.add(createReadCommand(0x118, 0x123));
                instructions.add(createReadCommand(0x146, 0x149));
                break;
            case "储能机工作模式-1":
            case "System Work Mode-1":
                registers.add(new Register(0xf4));
                registers.add(new Register(0x10));
                registers.add(new Register(0x11));

                // BLE splits 0xce..0xf8 into four reads, while Wi-Fi uses one; both cover the 0xf4
                // switch.
                if (LocalModeConfig.getInstance().isBleMode()) {
                    instructions.add(createReadCommand(0x10, 0x11));
                    instructions.add(createReadCommand(0x35, 0x35));
                    instructions.add(createReadCommand(0xce, 0xcf));
                    instructions.add(createReadCommand(0xd0, 0xdf));
                    instructions.add(createReadCommand(0xe0, 0xef));
                    instructions.add(createReadCommand(0xf0, 0xf8));
                } else {
                    instructions.add(createReadCommand(0x10, 0x11));
                    instructions.add(createReadCommand(0x35, 0x35));
                    instructions.add(createReadCommand(0xce, 0xf8));
                }

                break;
            case "储能机工作模式-2（时间点充电使能）":
            case "System Work Mode-2(Selling Mode Time charge)":
                instructions.add(createReadCommand(0x112, 0x117));
                break;
            case "储能机工作模式-4（卖电模式时间点功率）":
            case "System Work Mode-4(Selling Mode Time Power)":
                // The registers are 0xf8 first, then 0x10 and 0x11, as filterSystemWorkMode4Items
                // reads them.
                registers.add(new Register(0xf8));
                registers.add(new Register(0x10));
                registers.add(new Register(0x11));

                instructions.add(createReadCommand(0x10, 0x11));
                instructions.add(createReadCommand(0xf8, 0xf8));
                instructions.add(createReadCommand(0x100, 0x105));
                break;
            case "储能机工作模式-3（卖电模式时间点）":
            case "System Work Mode-3System(Selling Mode Time)":
                registers.add(new Register(0xf8));
                instructions.add(createReadCommand(0xf8, 0xff));
                break;
            case "储能机工作模式-5（卖电模式时间点电压）":
            case "System Work Mode-5(Selling Mode Time V)":
                // The registers are 0xc8, 0xd5 and 0xf8; this same order is used for mode 6 below
                // and by the two mode filters.
                registers.add(new Register(0xc8));
                registers.add(new Register(0xd5));
                registers.add(new Register(0xf8));

                instructions.add(createReadCommand(0xc8, 0xd5));
                instructions.add(createReadCommand(0xf8, 0xf8));
                instructions.add(createReadCommand(0x106, 0x10b));
                break;
            case "储能机工作模式-6（卖电模式时间点电量）":
            case "System Work Mode-6(Selling Mode Time %)":
                registers.add(new Register(0xc8));
                registers.add(new Register(0xd5));
                registers.add(new Register(0xf8));

                instructions.add(createReadCommand(0xc8, 0xd5));
                instructions.add(createReadCommand(0xf8, 0xf8));
                instructions.add(createReadCommand(0x10c, 0x111));
                break;
        }
    }

    /**
     * Builds a read for start..end, with both addresses as 16-bit hex text. The transport is
     * chosen from LocalModeConfig when the command is built, and the Wi-Fi variant also carries
     * deviceSN.
     */
    private SendInstructions createReadCommand(int start, int end) {
        if (LocalModeConfig.getInstance().isBleMode()) {
            return new BLESendOfReadCommand(app.format2.HexUtils.intToHex16(start), app.format2.HexUtils.intToHex16(end));
        } else {
            return new WifiSendOfReadCommand(deviceSN, app.format2.HexUtils.intToHex16(start), app.format2.HexUtils.intToHex16(end));
        }
    }

    /**
     * Copies reply values into the condition registers, where data[i] belongs to address
     * startAddress + i. A register is skipped when it already has a value, lies outside
     * start..end, or the reply is too short to reach it. For example, 0xd5 in a reply that starts
     * at 0xc8 needs a data length of at least 14.
     */
    private void fillRegisterValues(int startAddress, int endAddress, String[] data) {
        for (Register register : registers) {
            int address = register.getAddress();

            if (!CollectionUtils.isEmpty(register.getValue())) {
                continue;
            }

            if (address < startAddress || address > endAddress || data.length <= address - startAddress) {
                continue;
            }

            // 赋值
            register.setValue(data[address - startAddress]);
        }
    }

    /**
     * An item counts as loaded only when every one of its registers has a value, so an item whose
     * registers span two reads is finished by the later reply. The empty view-values check makes
     * the update run once per load, after resetItems has cleared them.
     */
    private void checkItemLoaded(Item item) {
        boolean isComplete = true;

        List<Register> registers = item.getRegisters();
        for (Register register : registers) {
            String value = register.getValue();
            if (CollectionUtils.isEmpty(value)) {
                isComplete = false;
                break;
            }
        }

        // 全真算完全有值
        if (CollectionUtils.isEmpty(item.getValueInfo().getViewValues()) && isComplete) {
            updateViewValues(item);
            item.setLoading(false);
            notifyItem(item);
        }
    }

    /**
     * Does nothing when no view is attached; otherwise the callback is cast to DeviceView.
     */
    private void showItems(List<Item> items) {
        if (getCallback() == null) return;
        ((DeviceView) getCallback()).showItems(items);
    }

    /**
     * Passes the parsed groups to the view, and is ignored when no view is attached.
     */
    private void dispatchDirectories(List<ItemGroup> directories) {
        if (getCallback() == null) return;
        ((DeviceView) getCallback()).showDirectories(directories);
    }

    /**
     * Maps the scaled 32-bit value to an upper bound by exact match; for example, 6600.0 gives
     * 0..140. Any unlisted value, including 0 when registers were missing, falls to 0..380. Each
     * call returns a new one-element list, so the non-empty checks at the call sites always pass.
     */
    private List<Range> buildRangeA(double r) {
        List<Range> ranges = new ArrayList<>();
        if (r == 3600) {
            ranges.add(new InputRange(0, 90));
        } else if (r == 5000) {
            ranges.add(new InputRange(0, 120));
        } else if (r == 6000) {
            ranges.add(new InputRange(0, 135));
        } else if (r == 6600) {
            ranges.add(new InputRange(0, 140));
        } else if (r == 7500) {
            ranges.add(new InputRange(0, 190));
        } else if (r == 8000) {
            ranges.add(new InputRange(0, 190));
        } else if (r == 10000) {
            ranges.add(new InputRange(0, 220));
        } else if (r == 12000) {
            ranges.add(new InputRange(0, 250));
        } else if (r == 14000) {
            ranges.add(new InputRange(0, 275));
        } else if (r == 15000) {
            ranges.add(new InputRange(0, 275));
        } else if (r == 16000) {
            ranges.add(new InputRange(0, 290));
        } else if (r == 18000) {
            ranges.add(new InputRange(0, 380));
        } else {
            ranges.add(new InputRange(0, 380));
        }
        return ranges;
    }

    /**
     * Builds a range from 1 to the value truncated to int, clamped to at least 1 and at most
     * 0xfffd (65533). For example, 0 gives 1..1, 8000.7 gives 1..8000 and 70000.0 gives 1..65533.
     */
    private List<Range> buildLimitRange(double r) {
        List<Range> ranges = new ArrayList<>();
        int max = (int) Math.max(1.0, r);
        max = Math.min(max, 0xfffd);
        ranges.add(new InputRange(1, max));
        return ranges;
    }

    /**
     * Same exact-match scheme with a lower bound of 500. 14000.0 is the one entry that starts at
     * 1000, and unlisted values get 500..32000.
     */
    private List<Range> buildRangeB(double r) {
        List<Range> ranges = new ArrayList<>();
        if (r == 3600) {
            ranges.add(new InputRange(500, 7500));
        } else if (r == 5000) {
            ranges.add(new InputRange(500, 10000));
        } else if (r == 6000) {
            ranges.add(new InputRange(500, 12000));
        } else if (r == 6600) {
            ranges.add(new InputRange(500, 13000));
        } else if (r == 7500) {
            ranges.add(new InputRange(500, 16000));
        } else if (r == 8000) {
            ranges.add(new InputRange(500, 16000));
        } else if (r == 10000) {
            ranges.add(new InputRange(500, 20000));
        } else if (r == 12000) {
            ranges.add(new InputRange(500, 24000));
        } else if (r == 14000) {
            ranges.add(new InputRange(1000, 28000));
        } else if (r == 15000) {
            ranges.add(new InputRange(500, 32000));
        } else if (r == 16000) {
            ranges.add(new InputRange(500, 32000));
        } else if (r == 18000) {
            ranges.add(new InputRange(500, 32000));
        } else {
            ranges.add(new InputRange(500, 32000));
        }
        return ranges;
    }

    /**
     * Gives 0..32000 for every value except exactly 15000.0, which gets 0..46000.
     */
    private List<Range> buildRangeC(double r) {
        List<Range> ranges = new ArrayList<>();
        if (r == 3600) {
            ranges.add(new InputRange(0, 32000));
        } else if (r == 5000) {
            ranges.add(new InputRange(0, 32000));
        } else if (r == 6000) {
            ranges.add(new InputRange(0, 32000));
        } else if (r == 6600) {
            ranges.add(new InputRange(0, 32000));
        } else if (r == 7500) {
            ranges.add(new InputRange(0, 32000));
        } else if (r == 8000) {
            ranges.add(new InputRange(0, 32000));
        } else if (r == 10000) {
            ranges.add(new InputRange(0, 32000));
        } else if (r == 12000) {
            ranges.add(new InputRange(0, 32000));
        } else if (r == 14000) {
            ranges.add(new InputRange(0, 32000));
        } else if (r == 15000) {
            ranges.add(new InputRange(0, 46000));
        } else if (r == 16000) {
            ranges.add(new InputRange(0, 32000));
        } else if (r == 18000) {
            ranges.add(new InputRange(0, 32000));
        } else {
            ranges.add(new InputRange(0, 32000));
        }
        return ranges;
    }

    /**
     * Matches buildRangeB entry for entry, except that 14000.0 also starts at 500.
     */
    private List<Range> buildRangeD(double r) {
        List<Range> ranges = new ArrayList<>();
        if (r == 3600) {
            ranges.add(new InputRange(500, 7500));
        } else if (r == 5000) {
            ranges.add(new InputRange(500, 10000));
        } else if (r == 6000) {
            ranges.add(new InputRange(500, 12000));
        } else if (r == 6600) {
            ranges.add(new InputRange(500, 13000));
        } else if (r == 7500) {
            ranges.add(new InputRange(500, 16000));
        } else if (r == 8000) {
            ranges.add(new InputRange(500, 16000));
        } else if (r == 10000) {
            ranges.add(new InputRange(500, 20000));
        } else if (r == 12000) {
            ranges.add(new InputRange(500, 24000));
        } else if (r == 14000) {
            ranges.add(new InputRange(500, 28000));
        } else if (r == 15000) {
            ranges.add(new InputRange(500, 32000));
        } else if (r == 16000) {
            ranges.add(new InputRange(500, 32000));
        } else if (r == 18000) {
            ranges.add(new InputRange(500, 32000));
        } else {
            ranges.add(new InputRange(500, 32000));
        }
        return ranges;
    }

    /**
     * The upper bound is 12000 up to 7500.0, then rises from 12800 at 8000.0 to 26000 at 18000.0
     * and for unlisted values. 14000.0 again starts at 1000.
     */
    private List<Range> buildRangeE(double r) {
        List<Range> ranges = new ArrayList<>();
        if (r == 3600) {
            ranges.add(new InputRange(500, 12000));
        } else if (r == 5000) {
            ranges.add(new InputRange(500, 12000));
        } else if (r == 6000) {
            ranges.add(new InputRange(500, 12000));
        } else if (r == 6600) {
            ranges.add(new InputRange(500, 12000));
        } else if (r == 7500) {
            ranges.add(new InputRange(500, 12000));
        } else if (r == 8000) {
            ranges.add(new InputRange(500, 12800));
        } else if (r == 10000) {
            ranges.add(new InputRange(500, 18000));
        } else if (r == 12000) {
            ranges.add(new InputRange(500, 19200));
        } else if (r == 14000) {
            ranges.add(new InputRange(1000, 21000));
        } else if (r == 15000) {
            ranges.add(new InputRange(500, 22500));
        } else if (r == 16000) {
            ranges.add(new InputRange(500, 24000));
        } else if (r == 18000) {
            ranges.add(new InputRange(500, 26000));
        } else {
            ranges.add(new InputRange(500, 26000));
        }
        return ranges;
    }

    /**
     * Upper bounds for the mode 4 items; for example, 7500.0 gives 0..9000. Unlisted values,
     * including 0 from missing registers, get 0..18000.
     */
    private List<Range> buildRangeF(double r) {
        List<Range> ranges = new ArrayList<>();
        if (r == 3600) {
            ranges.add(new InputRange(0, 3600));
        } else if (r == 5000) {
            ranges.add(new InputRange(0, 5500));
        } else if (r == 6000) {
            ranges.add(new InputRange(0, 6800));
        } else if (r == 6600) {
            ranges.add(new InputRange(0, 7000));
        } else if (r == 7500) {
            ranges.add(new InputRange(0, 9000));
        } else if (r == 8000) {
            ranges.add(new InputRange(0, 9000));
        } else if (r == 10000) {
            ranges.add(new InputRange(0, 11000));
        } else if (r == 12000) {
            ranges.add(new InputRange(0, 12000));
        } else if (r == 14000) {
            ranges.add(new InputRange(0, 14000));
        } else if (r == 15000) {
            ranges.add(new InputRange(0, 15000));
        } else if (r == 16000) {
            ranges.add(new InputRange(0, 16000));
        } else if (r == 18000) {
            ranges.add(new InputRange(0, 18000));
        } else {
            ranges.add(new InputRange(0, 18000));
        }
        return ranges;
    }

    /**
     * Upper bounds for the SmartLoad 0xf1 item; for example, 7500.0 gives 0..7000 and 12000.0
     * gives 0..12000. Unlisted values get 0..18000.
     */
    private List<Range> buildRangeG(double r) {
        List<Range> ranges = new ArrayList<>();
        if (r == 3600) {
            ranges.add(new InputRange(0, 3600));
        } else if (r == 5000) {
            ranges.add(new InputRange(0, 4500));
        } else if (r == 6000) {
            ranges.add(new InputRange(0, 5500));
        } else if (r == 6600) {
            ranges.add(new InputRange(0, 5500));
        } else if (r == 7500) {
            ranges.add(new InputRange(0, 7000));
        } else if (r == 8000) {
            ranges.add(new InputRange(0, 7000));
        } else if (r == 10000) {
            ranges.add(new InputRange(0, 15000));
        } else if (r == 12000) {
            ranges.add(new InputRange(0, 12000));
        } else if (r == 14000) {
            ranges.add(new InputRange(0, 18000));
        } else if (r == 15000) {
            ranges.add(new InputRange(0, 18000));
        } else if (r == 16000) {
            ranges.add(new InputRange(0, 18000));
        } else if (r == 18000) {
            ranges.add(new InputRange(0, 18000));
        } else {
            ranges.add(new InputRange(0, 18000));
        }
        return ranges;
    }

    /**
     * Parses the item groups from paramsFileName and passes them to the view as directories;
     * nothing is read from the device here.
     */
    public void loadParamsFromFile() {
        List<ItemGroup> itemGroups = ItemParser.parseItemGroups(getContext(), paramsFileName);
        dispatchDirectories(itemGroups);
    }

    /**
     * Entry point for each group. A null group is ignored. Otherwise the previous group's
     * commands, position and registers are discarded before the new ones are built.
     */
    public void loadDirectory(ItemGroup itemGroup) {
        if (itemGroup == null) return;
        directory = itemGroup;

        this.instructions.clear();
        currentIndex = 0;
        registers.clear();

        buildRegistersForTitle(itemGroup.getName());

        // An unknown group name leaves instructions empty. Returning here keeps send from indexing
        // an empty list, and the group's items are left untouched.
        if (CollectionUtils.isEmpty(this.instructions)) {
            return;
        }

        // Prepare is signalled and the items are reset and shown before the first send, so the
        // loading state is visible before any reply can arrive.
        notifyPrepare();

        resetItems(itemGroup.getItems());
        send(this.instructions.get(currentIndex));
    }

    /**
     * Addresses 0xfa..0xff are shown as a time and 0x16 as a date-time, and other addresses use
     * the base format. Only the address of the item's first register is checked.
     */
    @Override
    public String formatDateString(String dateString, Item item) {
        int address = item.getRegisters().get(0).getAddress();
        if (address >= 0xfa && address <= 0xff) {
            return formatTime(dateString);
        } else if (address == 0x16) {
            return formatDateTime(dateString);
        }
        return super.formatDateString(dateString, item);
    }

    /**
     * Splits the text into two-character chunks and needs exactly six, otherwise it returns null.
     * Each chunk is parsed as hex and the first gets 2000 added. The parts are joined as
     * year-month-day hour:minute:second, with '-', ' ' and ':' as separators.
     */
    private String formatDateTime(String dateString) {
        String[] arr = CollectionUtils.splitByWidth(dateString, 2);
        if (CollectionUtils.isEmpty(arr) || arr.length != 6) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            int width = HexUtils.hexToInt16(arr[i]);
            if (i == 0) {
                width += 2000;
            }

            sb.append(padTwoDigits(width));
            if (i == 0 || i == 1) {
                sb.append("-");
            } else if (i == 2) {
                sb.append(" ");
            } else if (i == 3 || i == 4) {
                sb.append(":");
            }
        }

        return sb.toString();
    }

    /**
     * Parses the hex text as a number, left-pads its decimal form to four digits and splits it
     * into two pairs. For example, "0096" is 150, padded to "0150" and shown as "01:50".
     */
    private String formatTime(String dateString) {
        int originValue = HexUtils.hexToInt16(dateString);
        String value = HexUtils.padLeft(String.valueOf(originValue), 4);

        return value.substring(0, 2) + ":" + value.substring(2, 4);
    }

    /**
     * Turns a raw register value into option text, by address first and then by item title, group
     * name or shown index. The 0x11e check returns nothing: it caches the grid type and falls
     * through to the later checks. The 0xf2, 0x1c, 0x146 and 0x118 blocks also fall through when
     * no title matches.
     */
    @Override
    public String getOptionText(String value, Item item) {
        int address = item.getRegisters().get(0).getAddress();
        if (address == 0xc8) {
            // The item at 0xc8 ignores the value passed in; formatModeCode reads the cached
            // condition registers instead.
            return formatModeCode(value, item);
        }
        // 以下几组地址在标题不匹配时继续走后面的判断
        if (address == 0x11e) {
            if (item.getTitle().equals("电网类型") || item.getTitle().equals("Grid Type")) {
                // formatInverterVoltage reads gridType, so the grid type item must be formatted
                // before the inverter output voltage item for that label to resolve. Until then
                // gridType stays -1 and the voltage shows "--".
                gridType = HexUtils.hexToInt16(value);
            }
        }
        if (address == 0xf2) {
            switch (item.getTitle().trim()) {
                case "发电机信号":
                case "Gen Signal":
                    return formatGenSignal(value, item);
                case "电网信号":
                case "Grid Signal":
                    return formatOnOffBit(value, item);
            }
        }
        // 0x1c packs several Advanced Function switches into one word: the two low bits for ATS,
        // then bits 2, 5, 7, 8 and 9 for the other switches.
        if (address == 0x1c) {
            if (directory.getName().equals("高级功能") ||
                    directory.getName().equals("Advanced Function")) {

                if ("ATS使能".equals(item.getTitle()) || "ATS Enable".equals(item.getTitle())) {
                    return formatFourOptions(value, item);
                } else if ("低功耗模式".equals(item.getTitle()) || "Low\u00a0Power Mode".equals(item.getTitle())) {
                    return formatBitValue(value, item, 2, 2);
                } else if ("MPPT 功率点扫描".equals(item.getTitle()) || "MPPT Multi-Point Scanning".equals(item.getTitle())) {
                    return formatBitValue(value, item, 5, 5);
                } else if ("PV1开路检测".equals(item.getTitle()) || "PV1 Check Enable".equals(item.getTitle())) {
                    return formatBitValue(value, item, 7, 7);
                } else if ("PV2开路检测".equals(item.getTitle()) || "PV2 Check Enable".equals(item.getTitle())) {
                    return formatBitValue(value, item, 8, 8);
                } else if ("PV3开路检测".equals(item.getTitle()) || "PV3 Check Enable".equals(item.getTitle())) {
                    return formatBitValue(value, item, 9, 9);
                }
            }
        }
        // The float-charge and generator-force bits are matched by title on any page. The other
        // 0x146 bits depend on the page name as well as the title.
        if (address == 0x146) {
            if (item.getTitle().equals("失能浮充") || item.getTitle().equals("Disable Float Charge")) {
                return formatBitValue(value, item, 14, 14);
            } else if (item.getTitle().equals("发电机强制开启") || item.getTitle().equals("Gen Force")) {
                return formatBitValue(value, item, 13, 13);
            } else if (directory.getName().equals("高级功能") ||
                    directory.getName().equals("Advanced Function")) {

                if ("外置电表".equals(item.getTitle()) || "EX_MeterCT".equals(item.getTitle())) {
                    return formatBitValue(value, item, 0, 0);
                } else if ("A相".equals(item.getTitle()) || "A Phase".equals(item.getTitle())) {
                    return formatBitValue(value, item, 1, 1);
                } else if ("B相".equals(item.getTitle()) || "B Phase".equals(item.getTitle())) {
                    return formatBitValue(value, item, 2, 2);
                } else if ("C相".equals(item.getTitle()) || "C Phase".equals(item.getTitle())) {
                    return formatBitValue(value, item, 3, 3);
                } else if ("电表选择".equals(item.getTitle()) || "Meter Select".equals(item.getTitle())) {
                    return formatMeterSelect(value, item);
                } else if ("Grid Tie Meter2".equals(item.getTitle()) || "Grid Tie Meter2".equals(item.getTitle())) {
                    return formatBitValue(value, item, 12, 12);
                }
            } else if (directory.getName().equals("负载设置") ||
                    directory.getName().equals("SmartLoad")) {

                if ("离网立即断开".equals(item.getTitle()) || "Off Grid Immediately Off".equals(item.getTitle())) {
                    return formatBitValue(value, item, 15, 15);
                } else if ("微逆连接到负载口".equals(item.getTitle()) || "AC Couple On Load Side".equals(item.getTitle())) {
                    return formatBitValue(value, item, 7, 7);
                } else if ("微逆连接到电网口".equals(item.getTitle()) || "AC Couple On Grid Side".equals(item.getTitle())) {
                    return formatBitValue(value, item, 6, 6);
                }
            }
        }
        // 0x118 holds multi-bit fields. SmartLoad uses bits 3..0 and bit 12, and Advanced Function
        // uses bits 7..4, 11..8, 15 and 13. On Grid Setting-Basic the voltage label comes from the
        // register's stored value instead of from these bits.
        if (address == 0x118) {
            if (directory.getName().equals("负载设置") ||
                    directory.getName().equals("SmartLoad")) {

                if (item.getTitle().startsWith("微逆输出") || item.getTitle().startsWith("Micinv")) {
                    return formatBitsRange(value, item, 3, 0);
                } else if (item.getTitle().startsWith("电网始终") || item.getTitle().startsWith("On Grid")) {
                    return formatBitsRange(value, item, 12, 12);
                }
            } else if (directory.getName().equals("高级功能") ||
                    directory.getName().equals("Advanced Function")) {

                if (item.getTitle().startsWith("发电机调峰") || item.getTitle().startsWith("Gen peak")) {
                    return formatBitsRange(value, item, 7, 4);
                } else if (item.getTitle().startsWith("电网调峰") || item.getTitle().startsWith("Grid peak")) {
                    return formatBitsRange(value, item, 11, 8);
                } else if ("DRM".equals(item.getTitle())) {
                    return formatBitsRange(value, item, 15, 15);
                } else if ("Signal Island Mode".equals(item.getTitle())) {
                    return formatBitsRange(value, item, 13, 13);
                }
            } else if (directory.getName().equals("电网设置-基础") ||
                    directory.getName().equals("Grid Setting-Basic")) {
                if (item.getTitle().equals("逆变器输出电压") || item.getTitle().equals("Inverter output voltage")) {
                    return formatInverterVoltage(value, item);
                }
            }
        }
        // These are the last address-only checks, followed by page-wide fallbacks. Any remaining
        // item on Basic Setting or Advanced Function goes through the index-based helpers, and
        // only other pages reach the base class directly.
        if (address == 0x14a) {
            return formatIndexedBits(value, item);
        } else if (address == 0x1a1) {
            // On 0x1a1 the item at shown index 8 takes bits 9..8, and the rest take a single bit
            // chosen by index.
            if (item.getIndex() == 8) {
                return formatBits89(value, item);
            } else {
                return formatBitIndexed(value, item);
            }
        } else if (address == 0x14) {
            return formatIfEqualsTwo(value, item);
        } else if (address == 0xf8) {
            return formatGridSignal(value, item);
        } else if (address >= 0x112 && address <= 0x117) {
            return formatModeSelect(value, item);
        } else if ("基础设置".equals(directory.getName()) || "Basic Setting".equals(directory.getName())) {
            return formatActionByIndex(value, item);
        } else if ("高级功能".equals(directory.getName()) || "Advanced Function".equals(directory.getName())) {
            return formatTimeSlot(value, item);
        }
        return super.getOptionText(value, item);
    }

    /**
     * Maps bits 0 and 1 to the first four options of the item's option range. Neither bit set
     * gives option 0, only bit 1 gives 1, only bit 0 gives 2, and both give 3. An empty value,
     * missing value info or ranges, or fewer than three options gives "--". The first range is
     * cast to OptionRange.
     */
    private String formatFourOptions(String value, Item item) {
        if (CollectionUtils.isEmpty(value)) {
            return "--";
        }
        if (item == null || item.getValueInfo() == null) {
            return "--";
        }
        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getRanges() == null || valueInfo.getRanges().isEmpty()) {
            return "--";
        }

        OptionRange optionRange = (OptionRange) valueInfo.getRanges().get(0);
        if (optionRange.getOptions() == null || optionRange.getOptions().size() < 3) {
            return "--";
        }

        String binary = HexUtils.hexToBinary(value);
        int b0 = HexUtils.getBit(binary, 0);
        int b1 = HexUtils.getBit(binary, 1);

        if (b0 == 0 && b1 == 0) {
            return optionRange.getOptions().get(0);
        } else if (b0 == 0 && b1 == 1) {
            return optionRange.getOptions().get(1);
        } else if (b0 == 1 && b1 == 0) {
            return optionRange.getOptions().get(2);
        } else if (b0 == 1 && b1 == 1) {
            return optionRange.getOptions().get(3);
        }
        return "--";
    }

    /**
     * Decodes the item's own first register rather than the value argument, then picks a label by
     * gridType from bits 0 and 1. For grid types 0 and 1 bits 2 and 3 must be clear, while type 2
     * does not check them. Combinations without a label, and any other gridType, give "--"; for
     * example, type 1 with only bit 0 set gives "110/220V".
     */
    private String formatInverterVoltage(String value, Item item) {
        String errorVal = "--";
        if (item != null && item.getRegisters() != null && item.getRegisters().size() < 1) {
            return errorVal;
        }
        Register register = item.getRegisters().get(0);
        String regVal = register.getValue();
        if (CollectionUtils.isEmpty(regVal)) {
            return errorVal;
        }
        String binary = HexUtils.hexToBinary(regVal);
        int b0 = HexUtils.getBit(binary, 0);
        int b1 = HexUtils.getBit(binary, 1);
        int b2 = HexUtils.getBit(binary, 2);
        int b3 = HexUtils.getBit(binary, 3);

        switch (gridType) {
            case 0:
                if (b2 == 0 && b3 == 0) {
                    if (b0 == 0 && b1 == 0) {
                        return "230V";
                    } else if (b0 == 1 && b1 == 0) {
                        return "220V";
                    } else if (b0 == 0 && b1 == 1) {
                        return "240V";
                    } else if (b0 == 1 && b1 == 1) {
                        return "200V";
                    }
                }
                break;
            case 1:
                if (b2 == 0 && b3 == 0) {
                    if (b0 == 0 && b1 == 0) {
                        return "120/240V";
                    } else if (b0 == 1 && b1 == 0) {
                        return "110/220V";
                    } else if (b0 == 1 && b1 == 1) {
                        return "100/200V";
                    }
                }
                break;
            case 2:
                if (b0 == 0 && b1 == 0) {
                    return "120/208V";
                } else if (b0 == 1 && b1 == 0) {
                    return "127/220V";
                }
                break;
        }

        return errorVal;
    }

    /**
     * Routes by the first register's address. 0xd0 is re-parsed as a plain integer, 0xd1 gets a
     * minus sign and 0x1a1 reads its top six bits. The listed grid-curve points are either floored
     * or scaled by 0.1 or 0.001, and all other addresses use the base format.
     */
    @Override
    public String formatInputValue(String value, Item item) {
        int address = item.getRegisters().get(0).getAddress();
        if (address == 0xd0) {
            return formatIntValue(value, item);
        } else if (address == 0xd1) {
            return formatNegative(value, item);
        } else if (address == 0x1a1) {
            return formatValueFromBits(value, item);
        } else if (address == 0x1ca || address == 0x1c4
                || address == 0x1ba || address == 0x1bc
                || address == 0x1be || address == 0x1c0
                || address == 0x164 || address == 0x165
                || address == 0x166 || address == 0x167
                || address == 0x1d0 || address == 0x1d1
                || address == 0x1d2 || address == 0x1d3
                || address == 0x1d4 || address == 0x1d5
                || address == 0x1d6 || address == 0x1d7
                || address == 0x1d9 || address == 0x1db
                || address == 0x1dd || address == 0x1df
                || address == 0x1e6 || address == 0x1e7) {
            return formatFloorValue(value, item);
        } else if (address == 0x1b9 || address == 0x1bb
                || address == 0x1bd || address == 0x1bf
                || address == 0x1e1 || address == 0x1e2
                || address == 0x1e3 || address == 0x1e4
                || address == 0x160 || address == 0x161
                || address == 0x162 || address == 0x163) {
            return formatScaledValue(value, item, 0.1);
        } else if (address == 0x1da || address == 0x1dc
                || address == 0x1de || address == 0x1e0) {
            return formatScaledValue(value, item, 0.001);
        }
        return super.formatInputValue(value, item);
    }

    /**
     * Parses the base-formatted value as a double and formats it with the number format that
     * ValueUtils builds from the ratio for factor. Any parse or format failure prints the stack
     * trace and returns an empty string.
     */
    private String formatScaledValue(String value, Item item, double factor) {
        try {
            String temp = super.formatInputValue(value, item);
            double f = Double.parseDouble(temp);
            return ValueUtils.getPercentFormat(formatRatio(factor)).format(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Floors the base-formatted number. String.valueOf on a double keeps a decimal place, so 12.7
     * becomes "12.0". Any failure prints the stack trace and gives an empty string.
     */
    private String formatFloorValue(String value, Item item) {
        try {
            String temp = super.formatInputValue(value, item);
            double f = Double.parseDouble(temp);
            f = Math.floor(f);
            return String.valueOf(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Prefixes a minus sign to the base-formatted text unless the text is exactly "0"; for
     * example, "15" becomes "-15".
     */
    private String formatNegative(String value, Item item) {
        String t = super.formatInputValue(value, item);

        if ("0".equals(t)) {
            return t;
        }

        return "-" + t;
    }

    /**
     * Builds Basic Setting option text from one bit pair of the value, chosen by shown index:
     * index 0 uses bits 4 and 5, index 1 bits 6 and 7, index 4 bits 0 and 1, and index 5 bits 2
     * and 3. With the higher bit of the pair set, the lower bit selects option "0001" or "0000";
     * with it clear, the fixed label literal is returned. Other indexes pass the raw value to the
     * base lookup.
     */
    private String formatActionByIndex(String value, Item item) {
        String binary = HexUtils.hexToBinary(value);
        int b0 = HexUtils.getBit(binary, 0);
        int b1 = HexUtils.getBit(binary, 1);
        int b2 = HexUtils.getBit(binary, 2);
        int b3 = HexUtils.getBit(binary, 3);
        int b4 = HexUtils.getBit(binary, 4);
        int b5 = HexUtils.getBit(binary, 5);
        int b6 = HexUtils.getBit(binary, 6);
        int b7 = HexUtils.getBit(binary, 7);

        String s = null;
        if (item.getIndex() == 0) {
            if (b4 == 1 && b5 == 1) {
                s = "0001";
            } else if (b4 == 0 && b5 == 1) {
                s = "0000";
            } else {
                return "无动作";
            }
        } else if (item.getIndex() == 1) {
            if (b6 == 1 && b7 == 1) {
                s = "0001";
            } else if (b6 == 0 && b7 == 1) {
                s = "0000";
            } else {
                return "无动作";
            }
        } else if (item.getIndex() == 4) {
            if (b0 == 0 && b1 == 1) {
                s = "0000";
            } else if (b0 == 1 && b1 == 1) {
                s = "0001";
            } else {
                return "无动作";
            }
        } else if (item.getIndex() == 5) {
            if (b2 == 0 && b3 == 1) {
                s = "0000";
            } else if (b2 == 1 && b3 == 1) {
                s = "0001";
            } else {
                return "无动作";
            }
        } else {
            s = value;
        }

        return super.getOptionText(s, item);
    }

    /**
     * Fallback for Advanced Function. Index 1 builds a four-character string from bits 4..7 and
     * index 3 from bits 8..11, appending the lowest bit first, the opposite order to
     * formatBitValue. Other indexes pass the value unchanged.
     */
    private String formatTimeSlot(String value, Item item) {
        String binary = HexUtils.hexToBinary(value);
        String s = value;
        if (item.getIndex() == 1) {
            StringBuilder sb = new StringBuilder();
            for (int i = 4, j = 8; i < j; i++) {
                int temp = HexUtils.getBit(binary, i);
                sb.append(temp);
            }
            s = sb.toString();
        } else if (item.getIndex() == 3) {
            StringBuilder sb = new StringBuilder();
            for (int i = 8, j = 12; i < j; i++) {
                int temp = HexUtils.getBit(binary, i);
                sb.append(temp);
            }
            s = sb.toString();
        }

        return super.getOptionText(s, item);
    }

    /**
     * Collects the bits from len down to index, highest first, normalizes the bit string with
     * HexUtils.normalizeHex and looks it up as option text. When len equals index it extracts a
     * single bit; for example, 14, 14 takes bit 14 alone.
     */
    private String formatBitValue(String value, Item item, int len, int index) {
        String binary = HexUtils.hexToBinary(value);
        StringBuilder sb = new StringBuilder();
        for (int i = len; i >= index; i--) {
            int temp = HexUtils.getBit(binary, i);
            sb.append(temp);
        }
        return super.getOptionText(HexUtils.normalizeHex(sb.toString()), item);
    }

    /**
     * Same extraction as formatBitValue, used for the multi-bit 0x118 fields; for example, 7, 4
     * yields the four characters of bits 7, 6, 5 and 4 in that order.
     */
    private String formatBitsRange(String value, Item item, int len, int index) {
        String binary = HexUtils.hexToBinary(value);
        StringBuilder sb = new StringBuilder();
        for (int i = len; i >= index; i--) {
            int temp = HexUtils.getBit(binary, i);
            sb.append(temp);
        }
        return super.getOptionText(HexUtils.normalizeHex(sb.toString()), item);
    }

    /**
     * For 0x14a, takes one bit per shown index: bit 4 for index 0, bit 6 for index 1, bit 2 for
     * index 5 and bit 0 for any other index. The bit is turned into 16-bit hex before the option
     * lookup.
     */
    private String formatIndexedBits(String value, Item item) {
        int index = item.getIndex();
        int pos = 0;
        if (index == 0) {
            pos = 4;
        } else if (index == 1) {
            pos = 6;
        } else if (index == 5) {
            pos = 2;
        }

        String binary = HexUtils.hexToBinary(value);
        int temp = HexUtils.getBit(binary, pos);
        String hex = HexUtils.intToHex16(temp);
        return super.getOptionText(hex, item);
    }

    /**
     * Two-bit field from bits 9 and 8, highest first, normalized before the option lookup.
     */
    private String formatBits89(String value, Item item) {
        String binary = HexUtils.hexToBinary(value);
        StringBuilder sb = new StringBuilder();
        for (int i = 9; i >= 8; i--) {
            int temp = HexUtils.getBit(binary, i);
            sb.append(temp);
        }
        return super.getOptionText(HexUtils.normalizeHex(sb.toString()), item);
    }

    /**
     * Takes bit 0 for the item at index 5 and bit 1 for every other index, as 16-bit hex.
     */
    private String formatBitIndexed(String value, Item item) {
        int index = 1;
        if (item.getIndex() == 5) {
            index = 0;
        } else {
            index = 1;
        }
        String binary = HexUtils.hexToBinary(value);
        int temp = HexUtils.getBit(binary, index);
        String hex = HexUtils.intToHex16(temp);
        return super.getOptionText(hex, item);
    }

    /**
     * Takes bit 4 for the item at index 1 and bit 8 for any other index, as 16-bit hex.
     */
    private String formatBit4Or8(String value, Item item) {
        int index = item.getIndex() == 1 ? 4 : 8;
        String binary = HexUtils.hexToBinary(value);
        int temp = HexUtils.getBit(binary, index);
        String hex = HexUtils.intToHex16(temp);
        return super.getOptionText(hex, item);
    }

    /**
     * Bit 0 decides between options "0000" and "0001"; the other bits are ignored.
     */
    private String formatOnOffBit(String value, Item item) {
        String binary = HexUtils.hexToBinary(value);
        int temp = HexUtils.getBit(binary, 0);
        String hex;
        if (temp == 0) {
            hex = "0000";
        } else {
            hex = "0001";
        }
        return super.getOptionText(hex, item);
    }

    /**
     * Keeps the value only when it parses to 2; anything else is looked up as "0000".
     */
    private String formatIfEqualsTwo(String value, Item item) {
        int temp = HexUtils.hexToInt16(value);
        String hex;
        if (temp == 2) {
            hex = value;
        } else {
            hex = "0000";
        }
        return super.getOptionText(hex, item);
    }

    /**
     * Works like formatOnOffBit but on bit 1, because the 0xf2 word carries the generator signal
     * and the grid signal side by side.
     */
    private String formatGenSignal(String value, Item item) {
        String binary = HexUtils.hexToBinary(value);
        int temp = HexUtils.getBit(binary, 1);
        String hex;
        if (temp == 0) {
            hex = "0000";
        } else {
            hex = "0001";
        }
        return super.getOptionText(hex, item);
    }

    /**
     * Used for 0xf8, where only bit 0 matters.
     */
    private String formatGridSignal(String value, Item item) {
        return formatOnOffBit(value, item);
    }

    /**
     * Reads a two-bit mode from bits 0 and 1 as option "000n", with n = bit0 + 2 × bit1; for
     * example, only bit 1 set gives "0002". Used for 0x112..0x117.
     */
    private String formatModeSelect(String value, Item item) {
        String binary = HexUtils.hexToBinary(value);
        int b0 = HexUtils.getBit(binary, 0);
        int b1 = HexUtils.getBit(binary, 1);

        if (b0 == 0 && b1 == 0) {
            value = "0000";
        } else if (b0 == 1 && b1 == 0) {
            value = "0001";
        } else if (b0 == 0 && b1 == 1) {
            value = "0002";
        } else if (b0 == 1 && b1 == 1) {
            value = "0003";
        }

        return super.getOptionText(value, item);
    }

    /**
     * Reads bits 15 down to 10 as a six-character bit string, normalizes it and returns its
     * integer value as decimal text, for the 0x1a1 input item.
     */
    private String formatValueFromBits(String value, Item item) {
        String binary = HexUtils.hexToBinary(value);
        StringBuilder sb = new StringBuilder();
        for (int i = 15; i >= 10; i--) {
            int temp = HexUtils.getBit(binary, i);
            sb.append(temp);
        }
        return String.valueOf(HexUtils.hexToInt16(HexUtils.normalizeHex(sb.toString())));
    }

    /**
     * Re-parses the base-formatted text as an int to print it in plain form; for example, "007"
     * becomes "7". Text that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    private String formatIntValue(String hexString, Item item) {
        String t = super.formatInputValue(hexString, item);
        return String.valueOf(Integer.parseInt(t));
    }

    /**
     * Ignores the value passed in and combines the first two cached condition registers, which are
     * 0xc8 and 0xd5 on the pages that register them first. (0,0) gives "0000", (0,1) "0001", (1,1)
     * "0002" and (0,2) "0003"; any other pair gives "ERROR". It needs at least two registers
     * cached for the loaded page.
     */
    private String formatModeCode(String value, Item item) {
        int lv0 = HexUtils.hexToInt16(registers.get(0).getValue());
        int lv1 = HexUtils.hexToInt16(registers.get(1).getValue());
        String option;
        if (lv0 == 0 && lv1 == 0) {
            option = "0000";
        } else if (lv0 == 0 && lv1 == 1) {
            option = "0001";
        } else if (lv0 == 1 && lv1 == 1) {
            option = "0002";
        } else if (lv0 == 0 && lv1 == 2) {
            option = "0003";
        } else {
            return "ERROR";
        }

        return super.getOptionText(option, item);
    }

    // 电表选择
    private String formatMeterSelect(String value, Item item) {
        // Maps bits 8, 9 and 10 to options 0..7 in a fixed order that is not binary counting.
        // Written as bit 8, 9, 10: 000 gives 0, 001 gives 1, 110 gives 2, 010 gives 3, 100 gives
        // 4, 101 gives 5, 011 gives 6 and 111 gives 7. Missing value info or ranges, or fewer than
        // four options, gives "--".
        String binary = HexUtils.hexToBinary(value);
        int b8 = HexUtils.getBit(binary, 8);
        int b9 = HexUtils.getBit(binary, 9);
        int b10 = HexUtils.getBit(binary, 10);

        if (item == null || item.getValueInfo() == null) {
            return "--";
        }
        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getRanges() == null || valueInfo.getRanges().isEmpty()) {
            return "--";
        }
        OptionRange optionRange = (OptionRange) valueInfo.getRanges().get(0);
        if (optionRange.getOptions() == null || optionRange.getOptions().size() < 4) {
            return "--";
        }

        if (b8 == 0 && b9 == 0 && b10 == 0) {
            return optionRange.getOptions().get(0);
        } else if (b8 == 0 && b9 == 0 && b10 == 1) {
            return optionRange.getOptions().get(1);
        } else if (b8 == 1 && b9 == 1 && b10 == 0) {
            return optionRange.getOptions().get(2);
        } else if (b8 == 0 && b9 == 1 && b10 == 0) {
            return optionRange.getOptions().get(3);
        } else if (b8 == 1 && b9 == 0 && b10 == 0) {
            return optionRange.getOptions().get(4);
        } else if (b8 == 1 && b9 == 0 && b10 == 1) {
            return optionRange.getOptions().get(5);
        } else if (b8 == 0 && b9 == 1 && b10 == 1) {
            return optionRange.getOptions().get(6);
        } else if (b8 == 1 && b9 == 1 && b10 == 1) {
            return optionRange.getOptions().get(7);
        }

        return "--";
    }

}
