/*
 * Builds the rows of one settings category: each row gets a title, a register span and a
 * description of how its value is shown and edited. buildChildItems reads two parallel
 * string-array resources, titles and register addresses, and parses each address entry. It asks
 * getInteractionType how the start register is edited, then fills a ViewValue from the lookup
 * tables keyed by that same start register. Edited values get limits, a rate and a unit; choice
 * values get a code-to-label map; time values get an empty ViewValue. Nothing is cached, so every
 * call reads the resources again.
 */
package app.localmode.items;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.sdrlocalmode.AppResources;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.Register;
import com.draradex.localmode.invt.bean.ValueRange;
import com.draradex.sdrlocalmode.model.ViewValue;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

public class SettingItemFactory {
    /**
     * These values match the first three cases of the category switch in buildChildItems, which
     * accepts the literals 0 through 10; categories 3 to 10 have no named constant here.
     */
    public static final int CATEGORY_FIRST = 0;
    public static final int CATEGORY_SECOND = 1;
    public static final int CATEGORY_THIRD = 2;

    /**
     * Returns one ChildItem per title, in resource order, or null when the arrays for the category
     * are reported empty or their lengths differ. The context must be non-null, because it is used
     * for resources before any check.
     */
    public static List<ChildItem> buildChildItems(Context context, int category) {
        String[] titles = null;
        String[] addresses = null;
        // Each case loads a title array and its matching address array. A category outside 0 to 10
        // matches no case, so both stay null and go to the emptiness check below.
        switch (category) {
            case 0:
                titles = context.getResources().getStringArray(AppResources.array.machineSettings);
                addresses =
                        context.getResources().getStringArray(AppResources.array.machineSettingAdds);
                break;
            case 1:
                titles = context.getResources().getStringArray(AppResources.array.ipSettings);
                addresses =
                        context.getResources().getStringArray(AppResources.array.ipSettingsAdds);
                break;
            case 2:
                titles =
                        context.getResources().getStringArray(AppResources.array.workingModeSettings);
                addresses =
                        context.getResources().getStringArray(AppResources.array.workingModeSettingsAdds);
                break;
            case 3:
                titles = context.getResources().getStringArray(AppResources.array.factorySettings);
                addresses =
                        context.getResources().getStringArray(AppResources.array.factorySettingsAdds);
                break;
            case 4:
                titles = context.getResources().getStringArray(AppResources.array.batterySettings);
                addresses =
                        context.getResources().getStringArray(AppResources.array.batterySettingsAdds);
                break;
            case 5:
                titles = context.getResources().getStringArray(AppResources.array.gridSettings);
                addresses =
                        context.getResources().getStringArray(AppResources.array.gridSettingsAdds);
                break;
            case 6:
                titles = context.getResources().getStringArray(AppResources.array.externalSettings);
                addresses =
                        context.getResources().getStringArray(AppResources.array.externalSettingsAdds);
                break;
            case 7:
                titles = context.getResources().getStringArray(AppResources.array.basicSettings);
                addresses =
                        context.getResources().getStringArray(AppResources.array.basicSettingsAdds);
                break;
            case 8:
                titles = context.getResources().getStringArray(AppResources.array.protectionSettings);
                addresses =
                        context.getResources().getStringArray(AppResources.array.protectionSettingsAdds);
                break;
            case 9:
                titles = context.getResources().getStringArray(AppResources.array.selfCheckSettings);
                addresses =
                        context.getResources().getStringArray(AppResources.array.selfCheckSettingsAdds);
                break;
            case 10:
                titles = context.getResources().getStringArray(AppResources.array.fmSettings);
                addresses =
                        context.getResources().getStringArray(AppResources.array.fmSettingsAdds);
                break;
        }

        // Titles and addresses are paired by index, so a length mismatch returns null for the
        // whole category instead of a partial list.
        if (StringUtils.isEmpty(titles) || StringUtils.isEmpty(addresses) || titles.length != addresses.length) {
            return null;
        }

        List<ChildItem> items = new ArrayList<>();
        int length = titles.length;
        // A single pass builds one item per index i; no address is skipped, so the list length
        // always equals the title count.
        for (int i = 0; i < length; i++) {
            String currentAddressText = addresses[i];
            int startAddress;
            int endAddress;
            // An entry is either "start~end" or a single number, both parsed as decimal. For
            // example "512~515" gives start 512 and end 515, and "267" gives 267 for both, which
            // is the register written 0x010B in the tables below. Text that is not a number makes
            // Integer.parseInt throw NumberFormatException, which leaves the method.
            if (currentAddressText.contains("~")) {
                String[] split = addresses[i].split("~");
                startAddress = Integer.parseInt(split[0]);
                endAddress = Integer.parseInt(split[1]);
            } else {
                startAddress = Integer.parseInt(currentAddressText);
                endAddress = startAddress;
            }

            // 0: edited value, 1: chosen from options, 2: time value
            int interactionType = getInteractionType(context, startAddress);
            // The register keeps the whole span, but every lookup below uses only startAddress.
            // For a range, the limits, rate, unit and options of its first register describe the
            // whole item.
            Register register = new Register.Builder(startAddress, endAddress).build();
            ViewValue viewValue = null;
            // Type 0 merges three independent lookups. For start 0x010B this gives the range 40 to
            // 60, a rate of 0.1 and the unit "V". For a register missing from all three tables it
            // gives an empty range list, a rate of 1.0 and a null unit.
            if (interactionType == 0) {
                List<ValueRange> valueRanges = getValueRanges(startAddress);
                double rate = getRate(startAddress);
                String unit = getUnit(startAddress);
                viewValue = new ViewValue.Builder().valueRanges(valueRanges).rate(rate).unit(unit)
                        .build();
            } else if (interactionType == 1) {
                // Type 1 only needs the labels. If the start register has no case in
                // getOptionValues, the SparseArray is empty rather than null.
                SparseArray<String> optionValues = getOptionValues(context, startAddress);
                viewValue = new ViewValue.Builder().optionValues(optionValues).build();
            } else {
                // Type 2, and any other type value, gets a ViewValue with no fields set.
                viewValue = new ViewValue.Builder().build();
            }

            // index is the position within this category's arrays, not a register number, so it
            // restarts at 0 for each category.
            ChildItem item = new ChildItem.Builder().index(i).title(titles[i])
                    .interaction(interactionType).register(register).viewValue(viewValue).build();
            items.add(item);
        }
        return items;
    }

    /**
     * Unlike buildChildItems, this checks the context and returns null for a null one. Otherwise
     * it returns the directory-name array as the resources hold it.
     */
    public static String[] getDirectoryNames(Context context) {
        if (context == null) {
            return null;
        }
        return context.getResources().getStringArray(AppResources.array.directorys);
    }

    /**
     * Returns a new list holding at most one range, picked by exact register match. A register
     * with no case gives an empty list, never null, so callers can iterate without a check.
     */
    private static List<ValueRange> getValueRanges(int register) {
        List<ValueRange> valueRanges = new ArrayList<>();
        switch (register) {
            // 0x010B is the only register with the 40 to 60 range; getRate gives it 0.1 and
            // getUnit gives "V".
            case 0x010B:
                valueRanges.add(new ValueRange(40.0, 60.0));
                break;

            case 0x005F:
            case 0x0060:
            case 0x0101:
            case 0x0105:
            case 0x0106:
            case 0x010C:
            case 0x0211:
            case 0x0219:
            case 0x021C:
            case 0x021D:
            case 0x0309:
                valueRanges.add(new ValueRange(0.0, 100.0));
                break;

            case 0x0111:
            case 0x0112:
            case 0x0202:
            case 0x020F:
            case 0x0300:
            case 0x0301:
            case 0x0302:
            case 0x0303:
            case 0x0304:
            case 0x0305:
            case 0x0306:
            case 0x0307:
            case 0x030A:
            case 0x0314:
            case 0x0316:
            case 0x0318:
            case 0x031A:
            case 0x031C:
            case 0x031E:
            case 0x0320:
            case 0x0322:
                // 0 to 65535 is the full span of an unsigned 16-bit value. This group covers the
                // "ms" and "s" timing registers, 0x020F in "mA", and 0x0111 and 0x0112, which have
                // no unit.
                valueRanges.add(new ValueRange(0.0, 65535.0));
                break;

            case 0x0210:
            case 0x022F:
            case 0x0230:
                valueRanges.add(new ValueRange(0.0, 6000.0));
                break;

            case 0x0205:
            case 0x0206:
            case 0x020A:
            case 0x020B:
            case 0x020C:
            case 0x021E:
            case 0x021F:
            case 0x0220:
            case 0x0221:
            case 0x0225:
            case 0x0226:
            case 0x0227:
            case 0x0228:
            case 0x0315:
            case 0x0317:
            case 0x031D:
            case 0x0323:
            case 0x0325:
                // This group matches register for register the 0.1-rate "V" group in getRate and
                // getUnit, apart from 0x010B and 0x0201, 0x0203 and 0x0204, which have their own
                // ranges.
                valueRanges.add(new ValueRange(80.0, 300.0));
                break;

            case 0x0207:
            case 0x0208:
            case 0x020D:
            case 0x020E:
            case 0x0308:
            case 0x0319:
            case 0x031B:
            case 0x031F:
            case 0x0321:
            case 0x0324:
            case 0x0328:
            case 0x0329:
            case 0x032A:
            case 0x032B:
                // These registers all have rate 0.01 and unit "Hz" in the other two tables.
                valueRanges.add(new ValueRange(40.0, 70.0));
                break;

            case 0x0213:
            case 0x0214:
            case 0x0215:
            case 0x0216:
            case 0x0217:
            case 0x030D:
            case 0x030E:
                // The 0 to 1 limit pairs with rate 0.01 in getRate, and none of these registers
                // has a unit.
                valueRanges.add(new ValueRange(0.0, 1.0));
                break;

            case 0x0021:
                valueRanges.add(new ValueRange(0.0, 255.0));
                break;
            case 0x0108:
                // 0x0108 is the only register here whose lower limit is negative.
                valueRanges.add(new ValueRange(-5000.0, 5000.0));
                break;
            case 0x0201:
            case 0x0203:
            case 0x0204:
                valueRanges.add(new ValueRange(0.0, 550.0));
                break;
            case 0x030B:
            case 0x030C:
                valueRanges.add(new ValueRange(0.0, 120.0));
                break;
            case 0x0313:
                valueRanges.add(new ValueRange(0.0, 8.0));
                break;
            case 0x005C:
            case 0x005D:
            case 0x005E:
                valueRanges.add(new ValueRange(0.0, 10000.0));
                break;
            case 0x0102:
            case 0x0103:
            case 0x0104:
                // 0x0102 to 0x0104 are in "V" with rate 0.01, unlike most "V" registers, which use
                // 0.1.
                valueRanges.add(new ValueRange(40.0, 68.0));
                break;
        }
        return valueRanges;
    }

    /**
     * Returns 1 when the register is listed in the marquee address array and 2 when it is listed
     * in the time address array, otherwise 0. The marquee array is searched first, so an address
     * listed in both arrays is treated as a choice value. A null context or register 0 skips both
     * lookups and yields 0, so register 0 is always an edited value.
     */
    private static int getInteractionType(Context context, int register) {
        if (context != null && register != 0) {
            int[] marqueeAddresses =
                    context.getResources().getIntArray(AppResources.array.marqueeAddresses);
            // The match is against the parsed decimal start address, so the integer-array resource
            // must hold the same numbers the address strings parse to.
            for (int marqueeAddress : marqueeAddresses) {
                if (register == marqueeAddress) {
                    return 1;
                }
            }

            int[] timeAddresses = context.getResources().getIntArray(AppResources.array.timeAddresses);
            for (int timeAddresse : timeAddresses) {
                if (register == timeAddresse) {
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * Maps each raw register value to a localized label. Some lists start at 1 rather than 0
     * (0x0002, 0x0209 and 0x0034), so a raw 0 has no label there. A register with no case gives an
     * empty array. The context is only used inside a matching case.
     */
    private static SparseArray<String> getOptionValues(Context context, int register) {
        SparseArray<String> optionValues = new SparseArray<>();
        switch (register) {
            // Keys 1 to 3 each select one model label; any other raw value has no entry.
            case 0x0002:
                optionValues.put(1, context.getString(AppResources.string.machine_type_3k));
                optionValues.put(2, context.getString(AppResources.string.machine_type_3_7k));
                optionValues.put(3, context.getString(AppResources.string.machine_type_5k));
                break;
            case 0x0100:
                optionValues.put(0, context.getString(AppResources.string.lead_acid));
                optionValues.put(1, context.getString(AppResources.string.lithium));
                break;
            case 0x0212:
                optionValues.put(0, context.getString(AppResources.string.power_factory_mode_off));
                optionValues.put(1,
                        context.getString(AppResources.string.power_factory_mode_pf_value_over_excited));
                optionValues.put(2,
                        context.getString(AppResources.string.power_factory_mode_pf_value_under_excited));
                optionValues.put(3,
                        context.getString(AppResources.string.power_factory_mode_q_value_over_excited));
                optionValues.put(4,
                        context.getString(AppResources.string.power_factory_mode_q_value_under_excited));
                optionValues.put(5, context.getString(AppResources.string.power_factory_mode_q_u_curve));
                optionValues.put(6, context.getString(AppResources.string.power_factory_mode_pf_p_curve));
                break;
            case 0x0035:
                optionValues.put(0, context.getString(AppResources.string.self_use));
                optionValues.put(1, context.getString(AppResources.string.force_time_use));
                optionValues.put(2, context.getString(AppResources.string.remote_control));
                optionValues.put(3, context.getString(AppResources.string.back_up));
                optionValues.put(4, context.getString(AppResources.string.feed_in_priority));
                break;

            case 0x0200:
                // Codes 0 to 20 are contiguous, so the raw value is also the position of its label
                // in this list.
                optionValues.put(0, context.getString(AppResources.string.vde0126));
                optionValues.put(1, context.getString(AppResources.string.arn4105));
                optionValues.put(2, context.getString(AppResources.string.as4777_au));
                optionValues.put(3, context.getString(AppResources.string.g83_2));
                optionValues.put(4, context.getString(AppResources.string.c10_11));
                optionValues.put(5, context.getString(AppResources.string.e8001));
                optionValues.put(6, context.getString(AppResources.string.en50438_netherlands));
                optionValues.put(7, context.getString(AppResources.string.en50438_denmark));
                optionValues.put(8, context.getString(AppResources.string.ceb));
                optionValues.put(9, context.getString(AppResources.string.ce10_21));
                optionValues.put(10, context.getString(AppResources.string.nrs097_2_1));
                optionValues.put(11, context.getString(AppResources.string.vde0126_greece_island));
                optionValues.put(12, context.getString(AppResources.string.ute_c15_712_fr));
                optionValues.put(13, context.getString(AppResources.string.iec61727_in));
                optionValues.put(14, context.getString(AppResources.string.g59_3));
                optionValues.put(15, context.getString(AppResources.string.vde0126_greece_continent));
                optionValues.put(16, context.getString(AppResources.string.france_vfr2014));
                optionValues.put(17, context.getString(AppResources.string.france_island_50hz));
                optionValues.put(18, context.getString(AppResources.string.frande_island_60hz));
                optionValues.put(19, context.getString(AppResources.string.as4777_nz));
                optionValues.put(20, context.getString(AppResources.string.cqc3310));
                break;

            case 0x0209:
                optionValues.put(1, context.getString(AppResources.string.comm));
                optionValues.put(2, context.getString(AppResources.string.multi));
                break;

            case 0x010A:
                // A raw 0 selects the 50 Hz label and a raw 1 the 60 Hz label.
                optionValues.put(0, context.getString(AppResources.string._50hz));
                optionValues.put(1, context.getString(AppResources.string._60hz));
                break;
            case 0x0001:
                optionValues.put(0, context.getString(AppResources.string.english));
                optionValues.put(1, context.getString(AppResources.string.german));
                break;

            // Every register in this group uses the same two labels, 0 for disable and 1 for
            // enable.
            case 0x0062:
            case 0x0063:
            case 0x0064:
            case 0x0065:
            case 0x0066:
            case 0x0067:
            case 0x0115:
            case 0x0116:
            case 0x0117:
            case 0x0118:
            case 0x0119:
            case 0x021B:
            case 0x0223:
            case 0x0224:
            case 0x023D:
            case 0x023E:
            case 0x023F:
            case 0x0240:
            case 0x0241:
            case 0x0310:
            case 0x0311:
            case 0x0327:
                optionValues.put(0, context.getString(AppResources.string.disable));
                optionValues.put(1, context.getString(AppResources.string.enable));
                break;

            case 0x0034:
                optionValues.put(1, context.getString(AppResources.string.ac_hybrid_system_mode));
                optionValues.put(2, context.getString(AppResources.string.dc_system_mode));
                break;

            case 0x0036:
                // 0x0036 and 0x0048 have separate cases but put identical labels under the same
                // keys.
                optionValues.put(0, context.getString(AppResources.string.forced_charge_enabled));
                optionValues.put(1, context.getString(AppResources.string.allowed_discharge_enabled));
                break;

            case 0x0048:
                optionValues.put(0, context.getString(AppResources.string.forced_charge_enabled));
                optionValues.put(1, context.getString(AppResources.string.allowed_discharge_enabled));
                break;

            // The address-mode register 0x0020 maps 0 to automatic and 1 to manual.
            case 0x0020:
                optionValues.put(0, context.getString(AppResources.string.auto_obtaining));
                optionValues.put(1, context.getString(AppResources.string.manual_method));
                break;

            case 0x0061:
                optionValues.put(0, context.getString(AppResources.string.no));
                optionValues.put(1, context.getString(AppResources.string.yes));
                break;
        }
        return optionValues;
    }

    /**
     * Returns the scaling rate stored in ViewValue for an edited register. Registers not listed
     * keep 1.0, so a register missing from both groups is shown unscaled.
     */
    private static double getRate(int register) {
        double rate = 1.0;
        switch (register) {
            case 0x010B:
            case 0x0201:
            case 0x0203:
            case 0x0204:
            case 0x0205:
            case 0x0206:
            case 0x020A:
            case 0x020B:
            case 0x020C:
            case 0x021E:
            case 0x021F:
            case 0x0220:
            case 0x0221:
            case 0x0225:
            case 0x0226:
            case 0x0227:
            case 0x0228:
            case 0x0315:
            case 0x0317:
            case 0x031D:
            case 0x0323:
            case 0x0325:
                // Every register in this group also has the unit "V" in getUnit. All of them
                // except 0x010B, 0x0201, 0x0203 and 0x0204 share the 80 to 300 range.
                rate = 0.1;
                break;

            case 0x0102:
            case 0x0103:
            case 0x0104:
            case 0x0105:
            case 0x0106:
            case 0x0207:
            case 0x0208:
            case 0x020D:
            case 0x020E:
            case 0x0213:
            case 0x0214:
            case 0x0215:
            case 0x0216:
            case 0x0217:
            case 0x0308:
            case 0x030D:
            case 0x030E:
            case 0x0319:
            case 0x031B:
            case 0x031F:
            case 0x0321:
            case 0x0324:
            case 0x0328:
            case 0x0329:
            case 0x032A:
            case 0x032B:
                // This group mixes units: "Hz" for the frequency registers, "V" for 0x0102 to
                // 0x0104, "A" for 0x0105 and 0x0106, and none for 0x0213 to 0x0217 and 0x030D and
                // 0x030E.
                rate = 0.01;
                break;
        }
        return rate;
    }

    /**
     * Returns the unit suffix for an edited register, or null when it has none, as for 0x0111,
     * 0x0112, 0x0213 and 0x030D. The groups are chosen by exact register match, independent of the
     * range and rate tables.
     */
    private static String getUnit(int register) {
        String unit = null;
        switch (register) {
            case 0x010B:
            case 0x0102:
            case 0x0103:
            case 0x0104:
            case 0x0201:
            case 0x0203:
            case 0x0204:
            case 0x0205:
            case 0x0206:
            case 0x020A:
            case 0x020B:
            case 0x020C:
            case 0x021E:
            case 0x021F:
            case 0x0220:
            case 0x0221:
            case 0x0225:
            case 0x0226:
            case 0x0227:
            case 0x0228:
            case 0x0315:
            case 0x0317:
            case 0x031D:
            case 0x0323:
            case 0x0325:
                // This list is the 0.1-rate group from getRate plus 0x0102 to 0x0104, which use
                // 0.01.
                unit = "V";
                break;
            case 0x010C:
            case 0x005F:
            case 0x0060:
            case 0x0101:
            case 0x0211:
            case 0x0219:
            case 0x021C:
            case 0x021D:
            case 0x0309:
            case 0x030B:
            case 0x030C:
                // 0x030B and 0x030C allow up to 120, while the other "%" registers stop at 100.
                unit = "%";
                break;
            case 0x022F:
            case 0x005C:
            case 0x005D:
            case 0x005E:
            case 0x0108:
                // 0x0108 is the only "W" register with a negative range; 0x022F stops at 6000 and
                // 0x005C to 0x005E at 10000.
                unit = "W";
                break;
            case 0x0230:
            case 0x0210:
                // Both "Var" registers share the 0 to 6000 range with the "W" register 0x022F.
                unit = "Var";
                break;
            case 0x0105:
            case 0x0106:
                unit = "A";
                break;
            case 0x0202:
            case 0x0314:
                // 0x0202 and 0x0314 are in seconds while the next group is in milliseconds. All of
                // them share the 0 to 65535 range.
                unit = "s";
                break;
            case 0x0300:
            case 0x0301:
            case 0x0302:
            case 0x0303:
            case 0x0304:
            case 0x0305:
            case 0x0306:
            case 0x0307:
            case 0x030A:
            case 0x0316:
            case 0x0318:
            case 0x031A:
            case 0x031C:
            case 0x031E:
            case 0x0320:
            case 0x0322:
                unit = "ms";
                break;
            case 0x0207:
            case 0x0208:
            case 0x020D:
            case 0x020E:
            case 0x0308:
            case 0x0319:
            case 0x031B:
            case 0x031F:
            case 0x0321:
            case 0x0324:
            case 0x0328:
            case 0x0329:
            case 0x032A:
            case 0x032B:
                unit = "Hz";
                break;
            case 0x020F:
                // 0x020F is the only milliamp register; its range is 0 to 65535 and its rate stays
                // at the default 1.0.
                unit = "mA";
                break;
        }
        return unit;
    }
}
