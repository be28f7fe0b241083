package com.draradex.localmode.aotai.constant;

import com.draradex.localmode.aotai.R;
import com.draradex.localmode.dy_5407_ble.bean.TabEntity;

import java.util.Arrays;
import java.util.List;

/** The 3202 screen's two tabs: real-time data, then parameters (MainActivity adds its fragments in this order). */
public final class TabConfig {
    private TabConfig() {
    }

    public static List<TabEntity> getTabs() {
        return Arrays.asList(
                new TabEntity(R.drawable.local_deye_5406_ic_realtime_normal, R.drawable.local_deye_5406_ic_realtime_select,
                        R.string.local_3202_realtime),
                new TabEntity(R.drawable.local_deye_5406_ic_params_normal, R.drawable.local_deye_5406_ic_params_select,
                        R.string.local_3202_params));
    }
}
