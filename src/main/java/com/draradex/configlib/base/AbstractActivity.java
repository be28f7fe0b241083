/*
 * Base screen that builds its context in the saved language, keeps only uiMode from any
 * configuration override, and registers itself with ActivityStackManager from onCreate until
 * onDestroy.
 */
package com.draradex.configlib.base;

import app.constant.LanguageKeys;

import app.locale2.LocaleUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.configlib.utils.ActivityStackManager;

public class AbstractActivity extends com.draradex.basecomponent.activity.AbstractActivity {

    /** The screen, as the context its helpers and dialogs take. */
    public FragmentActivity context;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // Copying the base configuration replaces every other override field, so only the
            // caller's uiMode survives; a null override is passed on untouched.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Language index read from AppConfig, 0 when nothing is saved, applied before the parent
        // attaches the context.
        int index = AppConfig.getInt(newBase, LanguageKeys.languageKey, 0);
        Context localizedContext = LocaleUtils.createLocalizedContext(newBase, index);
        super.attachBaseContext(localizedContext);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is already set while the parent runs its own
        // setup.
        context = this;
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
    }

    /** The back button: leaves the screen. */
    public void goBack() {
        finish();
    }
}
