/*
 * Formats and writes registers that pack two byte-sized fields into one 16-bit value. Fourteen
 * listed addresses hold a decimal-entered number in the low byte. Times keep the hour in the high
 * byte and the minute in the low byte. Choice values at addresses 13832 to 13871 (hex 3608 to
 * 362F) live in the high byte. Other cases defer to the base item.
 */
package com.draradex.local.syw.c802.model.bean.item;

import android.text.TextUtils;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.util.HexUtils;

import java.util.Calendar;
import java.util.Date;

public class WorkingMode extends BaseItem {

    /**
     * 特殊值
     */
    private static final String[] specialValues = {"3608", "360B", "360E", "3611", "3614", "3617", "361A", "361D", "3620", "3623", "3626", "3629", "362C", "362F"};

    @Override
    public void setInputHexValue(String inputText) {
        if (!isSpecial()) {
            super.setInputHexValue(inputText);
            return;
        }

        // The text is parsed as a decimal int, and the low byte of its hex replaces the register's
        // low byte while the high byte is kept. Register "0A05" with input "20" becomes "0A14";
        // non-numeric input throws.
        String addressSubSn = inputText;
        int add = Integer.parseInt(addressSubSn);
        String hex = HexUtils.intToHex16(add);

        String pH = hex.substring(2, 4);
        String fH = getRegisterValues().substring(0, 2);
        String hex2 = fH + pH;
        getRegisters().get(0).setValue(hex2);

        setInputViewValue();
    }

    @Override
    public void setDateTimeHexValue(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String hH = HexUtils.intToHex16(calendar.get(Calendar.HOUR_OF_DAY));
        String mH = HexUtils.intToHex16(calendar.get(Calendar.MINUTE));
        // Hour and minute each keep only the low byte of their hex, so 14:30 is stored as 0E1E.
        String hex = hH.substring(2, 4) + mH.substring(2, 4);
        getRegisters().get(0).setValue(hex);

        setDateTimeViewValue();
    }

    /**
     * 时分
     */
    @Override
    public void setDateTimeViewValue() {
        String values = getRegisterValues();
        if(TextUtils.isEmpty(values)) {
            return;
        }
        // Reverses that layout: 0E1E gives 14 and 30, each passed through fillZero and joined with
        // a colon.
        String hValue = fillZero(HexUtils.hexToUnsigned16(values.substring(0,2)));
        String mValue = fillZero(HexUtils.hexToUnsigned16(values.substring(2,4)));
        getValues().clear();
        getValues().add(hValue + ":" + mValue);
    }

    @Override
    protected void setIndividualChoiceViewValue(String hexValue) {
        int address = HexUtils.hexToUnsigned16(getRegisters().get(0).getAddress());
        String valuesH = hexValue;
        // In this range the choice sits in the high byte, so the view is given "00" plus that
        // byte.
        if (address >= 13832 && address <= 13871) {
            String valuesL = hexValue.substring(0, 2);
            valuesH = "00" + valuesL;
        }
        getValues().clear();
        super.setIndividualChoiceViewValue(valuesH);
    }

    @Override
    public void setMultipleChoiceHexValues(int... selectIndexs) {
        int address = HexUtils.hexToUnsigned16(getRegisters().get(0).getAddress());
        if (address >= 13832 && address <= 13871) {
            // Bits are built from zero for each selected index. The result's low byte becomes the
            // register's high byte, and the existing low byte is kept.
            String binaryString = hexToBinary("0000");
            for (int i : selectIndexs) {
                binaryString = HexUtils.setBit(binaryString, i, true);
            }
            String values = binaryToHex(binaryString);
            String values16 = values.substring(2, 4) + getRegisterValues().substring(2, 4);
            getRegisters().get(0).setValue(values16);
            setMultipleChoiceViewValues(values16);
        } else {
            super.setMultipleChoiceHexValues(selectIndexs);
        }
    }

    @Override
    protected void setMultipleChoiceViewValues(String hexValue) {
        int address = HexUtils.hexToUnsigned16(getRegisters().get(0).getAddress());
        String valuesH = hexValue;
        if (address >= 13832 && address <= 13871) {
            String valuesL = hexValue.substring(0, 2);
            valuesH = "00" + valuesL;
        }
        getValues().clear();
        super.setMultipleChoiceViewValues(valuesH);
    }

    private boolean isSpecial() {
        String address = getRegisters().get(0).getAddress();
        for (String specialValue : specialValues) {
            if (address.equalsIgnoreCase(specialValue)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 特殊值的展示方式
     */
    @Override
    protected void setInputViewValue() {
        if (!isSpecial()) {
            super.setInputViewValue();
            return;
        }

        // Shows the low byte as unsigned decimal, the reverse of setInputHexValue, so "0A14" shows
        // as 20.
        int add = HexUtils.hexToUnsigned16(getRegisterValues().substring(2, 4));
        getValues().clear();
        getValues().add(String.valueOf(add));
    }
}
