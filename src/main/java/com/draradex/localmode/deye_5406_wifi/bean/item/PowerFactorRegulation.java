package com.draradex.localmode.deye_5406_wifi.bean.item;

import androidx.annotation.NonNull;

import d7.b_2;
import d7.e_2;

import java.io.Serializable;

public class PowerFactorRegulation extends BaseItemEntity implements Serializable{

    private static final int DIFF = 1000;

    @Override
    protected void parsingNormalValues() {
        // The register holds the value plus 1000. For example, 1050 gives 50 and 950 gives -50,
        // before the ratio is applied.
        double value = b_2.B(getAllRegisterValues()) - (double) DIFF;
        double realValue = e_2.q(value, getRatio());
        String formattedValue = e_2.m(BaseItemEntity.getPattern(getRatio())).format(realValue)+ getUnit();
        getViewValues().add(formattedValue);
    }

    @Override
    public String getHexFromInputValue(@NonNull String value) {
        String inputValue = value.replaceAll(" ","");
        try {
            double realValue = Double.parseDouble(inputValue);
            // Adds back the 1000 that reading removes. The cast truncates after the offset is
            // added.
            int intValue = (int) (e_2.b(realValue, getRatio()) + DIFF);
            return getHexValue(intValue);
        } catch (Exception e) {
            return null;
        }
    }
}
