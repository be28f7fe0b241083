/*
 * Builds the display rows for one group of device registers from paired string-array resources. A
 * group index selects a title array and an address array, and each address entry becomes a
 * register range. The start address alone decides the row's interaction kind, scale factor, unit
 * and, for option rows, its value-to-label map. The private lookups are pure switches on that
 * address, so the option addresses in getInteractionType and the cases in buildOptionValues must
 * match for option rows to get labels. No state is kept between calls.
 */
package app.localmode.items;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.sdrlocalmode.AppResources;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.Register;
import com.draradex.sdrlocalmode.model.ViewValue;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

public class ChildItemFactory {

    /**
     * Returns one ChildItem per title, or null when the group index is outside 0 to 11, either
     * array is empty, or the two arrays differ in length. Titles and addresses are matched by
     * position, so entry i of each array describes the same row.
     */
    public static List<ChildItem> buildChildItems(Context context, int groupIndex) {
        String[] titles = null;
        String[] addresses = null;
        // Each case loads a title array and its matching address array. For an unknown index both
        // stay null, which the check below turns into a null result.
        switch (groupIndex) {
            case 0:
                titles = context.getResources().getStringArray(AppResources.array.ac);
                addresses = context.getResources().getStringArray(AppResources.array.acAdds);
                break;
            case 1:
                titles = context.getResources().getStringArray(AppResources.array.eps);
                addresses = context.getResources().getStringArray(AppResources.array.epsAdds);
                break;
            case 2:
                titles = context.getResources().getStringArray(AppResources.array.pv);
                addresses = context.getResources().getStringArray(AppResources.array.pvAdds);
                break;
            case 3:
                titles = context.getResources().getStringArray(AppResources.array.battery);
                addresses = context.getResources().getStringArray(AppResources.array.batteryAdds);
                break;
            case 4:
                titles = context.getResources().getStringArray(AppResources.array.failureInstantaneousValue);
                addresses = context.getResources().getStringArray(AppResources.array.failureInstantaneousValueAdds);
                break;
            case 5:
                titles = context.getResources().getStringArray(AppResources.array.failure);
                addresses = context.getResources().getStringArray(AppResources.array.failureAdds);
                break;
            case 6:
                titles = context.getResources().getStringArray(AppResources.array.energy);
                addresses = context.getResources().getStringArray(AppResources.array.energyAdds);
                break;
            case 7:
                titles = context.getResources().getStringArray(AppResources.array.bms);
                addresses = context.getResources().getStringArray(AppResources.array.bmsAdds);
                break;
            case 8:
                titles = context.getResources().getStringArray(AppResources.array.temperature);
                addresses = context.getResources().getStringArray(AppResources.array.temperatureAdds);
                break;
            case 9:
                titles = context.getResources().getStringArray(AppResources.array.switch_);
                addresses = context.getResources().getStringArray(AppResources.array.switchAdds);
                break;
            case 10:
                titles = context.getResources().getStringArray(AppResources.array.version);
                addresses = context.getResources().getStringArray(AppResources.array.versionAdds);
                break;
            case 11:
                titles = context.getResources().getStringArray(AppResources.array.historicalFailure);
                addresses = context.getResources().getStringArray(AppResources.array.historicalFailureAdds);
                break;
            default:
                break;
        }

        // Both arrays must be non-empty and equally long, since the loop reads
        // addresses[childIndex] for every title index.
        if (StringUtils.isEmpty(titles) ||
                StringUtils.isEmpty(addresses) ||
                titles.length != addresses.length)
            return null;

        List<ChildItem> childItems = new ArrayList<>();
        // These are reused across iterations, and every path through the branch below assigns both
        // before they are read.
        int startAddress;
        int endAddress;
        int size = titles.length;
        for (int childIndex = 0; childIndex < size; childIndex++) {
            String addressString = addresses[childIndex];
            // An address entry is either a single number or a range written start~end. For
            // example, "60~61" gives start 60 and end 61, while "35" gives 35 for both. A
            // non-numeric part makes Integer.parseInt throw NumberFormatException, and "60~"
            // throws ArrayIndexOutOfBoundsException because split drops the trailing empty part.
            if (addressString.contains("~")) {
                String[] splits = addresses[childIndex].split("~");
                startAddress = Integer.parseInt(splits[0]);
                endAddress = Integer.parseInt(splits[1]);
            } else {
                startAddress = Integer.parseInt(addressString);
                endAddress = startAddress;
            }

            // 0: scaled value with unit, 1: option list, anything else: plain value
            int interaction = getInteractionType(startAddress);
            // The register spans the whole parsed range, while every view setting below comes from
            // the start address only.
            Register register = new Register.Builder(startAddress, endAddress).build();
            ViewValue viewValue = null;
            // For example, start address 1 gives rate 0.1 and unit "V", and address 6 gives rate 1
            // and a null unit, since neither lookup lists it.
            if (interaction == 0) {
                double rate = getScaleFactor(startAddress);
                String unit = getUnit(startAddress);
                viewValue = new ViewValue.Builder().rate(rate).unit(unit).build();
            } else if (interaction == 1) {
                SparseArray<String> optionValues = buildOptionValues(context, startAddress);
                viewValue = new ViewValue.Builder().optionValues(optionValues).build();
            } else {
                // This branch is reached for interaction type 2 (addresses 104, 111, 118, 125 and
                // 132), whose view carries no rate, unit or options.
                viewValue = new ViewValue.Builder().build();
            }

            // index records the row's position within its group, not its register address.
            ChildItem item = new ChildItem.Builder()
                    .index(childIndex)
                    .title(titles[childIndex])
                    .interaction(interaction)
                    .register(register)
                    .viewValue(viewValue)
                    .build();

            childItems.add(item);
        }

        return childItems;
    }

    /**
     * Returns null for a null context; otherwise returns the readTimeDataDirectorys array as
     * loaded from resources.
     */
    public static String[] getReadTimeDirectories(Context context) {
        if (context == null)
            return null;
        return context.getResources().getStringArray(AppResources.array.readTimeDataDirectorys);
    }

    /**
     * Maps raw register values to display labels for the addresses that getInteractionType marks
     * as option rows, and any other address yields an empty map. Most cases key each label by its
     * array position.
     */
    private static SparseArray<String> buildOptionValues(Context context, int address) {
        SparseArray<String> optionValues = new SparseArray<>();
        switch (address) {
            case 0:
                String[] runningMode = context.getResources().getStringArray(AppResources.array.runningModeOptionValues);
                for (int i = 0; i < runningMode.length; i++) {
                    optionValues.put(i, runningMode[i]);
                }
                break;
            case 31:
                optionValues.put(0, context.getString(AppResources.string.not_connected));
                optionValues.put(1, context.getString(AppResources.string.connected));
                break;
            case 32:
                optionValues.put(0, context.getString(AppResources.string.battery_voltage_normal));
                optionValues.put(1, context.getString(AppResources.string.battery_voltage_low));
                break;
            case 50:
                String[] failures = context.getResources().getStringArray(AppResources.array.inverterFailureInfoOptionValues);
                for (int i = 0; i < failures.length; i++) {
                    // Labels after the sixth are shifted up by one, so no label sits at key 6.
                    // Entries 0 to 5 take keys 0 to 5, entry 6 takes key 7, and entry 7 takes key
                    // 8.
                    if (i > 5) {
                        optionValues.put(i + 1, failures[i]);
                    } else {
                        optionValues.put(i, failures[i]);
                    }
                }
                break;
            // These five addresses, spaced 7 apart, share one fault-code list.
            case 110:
            case 117:
            case 124:
            case 131:
            case 138:
                String[] faultCodes = context.getResources().getStringArray(AppResources.array.historicalFaultCodeOptionValues);
                for (int i = 0; i < faultCodes.length; i++) {
                    // Entries 0 to 52 keep their positions as keys. From entry 53 on, the key
                    // jumps by 0x5f - 0x58 = 7, so entry 53 is stored under key 60 and keys 53 to
                    // 59 have no label.
                    if (i < 53) {
                        optionValues.put(i, faultCodes[i]);
                    } else {
                        optionValues.put(i + (0x5f - 0x58), faultCodes[i]);
                    }
                }
                break;
            case 54:
                String[] armFaults = context.getResources().getStringArray(AppResources.array.armFailureOptionValues);
                for (int i = 0; i < armFaults.length; i++) {
                    optionValues.put(i, armFaults[i]);
                }
                break;
            case 52:
                String[] chFaultCodes = context.getResources().getStringArray(AppResources.array.chargingFailureCodeOptionValues);
                for (int i = 0; i < chFaultCodes.length; i++) {
                    optionValues.put(i, chFaultCodes[i]);
                }
                break;
            case 95:
                String[] switchOptions = context.getResources().getStringArray(AppResources.array.switchOptionValues);
                for (int i = 0; i < switchOptions.length; i++) {
                    optionValues.put(i, switchOptions[i]);
                }
                break;
        }

        return optionValues;
    }

    /**
     * Returns the factor stored as the row's rate: 0.1, 0.01 or 0.001 for the listed addresses and
     * 1 for any other. For example, address 2 gives 0.01 and address 4 gives 1.
     */
    private static double getScaleFactor(int address) {
        double scaleFactor = 1;
        switch (address) {
            case 1:
            case 3:
            case 11:
            case 12:
            case 18:
            case 19:
            case 20:
            case 21:
            case 36:
            case 37:
            case 39:
                scaleFactor = 0.1;
                break;
            case 60:
            case 62:
            case 64:
            case 66:
            case 68:
            case 77:
            case 78:
            case 79:
            case 80:
            case 82:
            case 83:
                scaleFactor = 0.1;
                break;
            case 2:
            case 13:
            case 27:
            case 28:
            case 40:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                scaleFactor = 0.01;
                break;
            case 58: scaleFactor = 0.001; break;
            default: break;
        }
        return scaleFactor;
    }

    /**
     * Returns the unit label for a start address, or null when no case lists it. For example,
     * address 58 pairs unit "kWh" with scale 0.001, while address 94 has unit "s" at scale 1.
     */
    private static String getUnit(int address) {
        String unit = null;
        switch (address) {
            case 1:
            case 11:
            case 18:
            case 19:
            case 27:
            case 36:
            case 37:
            case 39:
            case 42:
            case 44:
            case 46:
            case 77:
            case 78:
            case 82:
                unit = "V";
                break;
            case 2:
            case 13:
            case 40:
                unit = "Hz";
                break;
            case 3:
            case 12:
            case 20:
            case 21:
            case 28:
            case 43:
            case 45:
            case 79:
            case 80:
            case 83:
                unit = "A";
                break;
            case 4:
            case 5:
            case 7:
            case 14:
            case 22:
            case 23:
            case 29:
                unit = "W";
                break;
            case 15:
                unit = "VA";
                break;
            case 30:
            case 76:
                unit = "%";
                break;
            case 38:
            case 41:
                unit = "mA";
                break;
            case 35:
            case 81:
            case 88:
            case 89:
            case 90:
            case 91:
                unit = "℃";
                break;
            case 58:
            case 60:
            case 62:
            case 64:
            case 66:
            case 68:
                unit = "kWh";
                break;
            case 94:
                unit = "s";
                break;
            default:
                break;
        }

        return unit;
    }

    /**
     * Returns 1 for option rows, 2 for the five addresses 104 to 132 spaced 7 apart, and 0 for
     * every other address. Unlisted addresses are therefore built as scaled rows with rate 1 and,
     * unless getUnit lists them, a null unit.
     */
    private static int getInteractionType(int address) {
        int type = 0;
        switch (address) {
            case 0:
            case 31:
            case 32:
            case 50:
            case 52:
            case 54:
            case 95:
                type = 1;
                break;
            case 110:
            case 117:
            case 124:
            case 131:
            case 138:
                type = 1;
                break;
            case 104:
            case 111:
            case 118:
            case 125:
            case 132:
                type = 2;
                break;
            default:
                break;
        }

        return type;
    }

}
