package com.draradex.localmode.dy_5407_ble.view.overview;

import com.draradex.localmode.dy_5407_ble.view.realtime.RealTimeFragment;

/** The 5407 overview tab over BLE: the real-time page on the overview catalog (local_5407_overview.json). */
public class OverviewFragment extends RealTimeFragment {
    @Override
    protected String getCatalog() {
        return "local_5407_overview.json";
    }
}
