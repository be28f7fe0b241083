package com.draradex.apblecomponent.base;

import androidx.fragment.app.FragmentActivity;
import android.os.Bundle;

/**
 * Base of the component's screens: the config library's base (language, activity stack) and the
 * screen as the context its helpers take.
 */
public class AbstractActivity extends com.draradex.configlib.base.AbstractActivity {

    public FragmentActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
    }

    /** The back button: leaves the screen. */
    public void goBack() {
        finish();
    }
}
