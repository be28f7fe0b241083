/*
 * Shows a static help screen for finding the device barcode; it only inflates its layout and binds
 * its views, with no further logic.
 */
package com.draradex.rrgf.localmode;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.xiaomaizhidian.R;

public class FindBarcodeActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_bar_code_activity);
        ButterKnife.bind(this);
    }
}
