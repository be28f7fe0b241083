/*
 * Gives activities that extend this class a display language read from stored settings and a
 * system ui mode that survives configuration overrides. attachBaseContext wraps the incoming
 * context in a localized one before the activity uses it. applyOverrideConfiguration then copies
 * that context's configuration, keeping only the requested ui mode. An optional listener sees
 * every touch before normal dispatch, and closing removes the activity from the shared stack
 * before it finishes.
 */
package com.rentarex.smartfuture.base;

import app.constant.LanguageKeys;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import app.locale2.LocaleUtils;

import com.draradex.configlib.utils.ActivityStackManager;
import com.draradex.commonutil.apputil.AppConfig;
import network.wifi.AppUtils;

public class AbstractActivity extends com.draradex.basecomponent.activity.AbstractActivity {


    // Keeps the requested ui mode but otherwise uses the base context's configuration.
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // uiMode is read before setTo, because setTo overwrites every field, including uiMode,
            // with the base context's values.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    // Wraps the context with the stored app language.
    @Override
    protected void attachBaseContext(Context newBase) {
        // When no language has been stored, 0 is passed to createLocalizedContext.
        int language = AppConfig.getInt(newBase, LanguageKeys.languageKey, 0);
        super.attachBaseContext(LocaleUtils.createLocalizedContext(newBase,language));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the inherited application field once the base class has finished its own
        // creation.
        application = (Application) getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void closeActivity() {
        // Removes the activity from the stack before the animated finish, so the stack no longer
        // lists an activity that is closing.
        ActivityStackManager.getInstance().removeActivity(this);
        AppUtils.finishWithCloseAnim(this);
    }

    /**
     * Holds at most one listener; each call to setTouchListener replaces it, and passing null
     * turns it off.
     */
    private TouchEventListener touchListener = null;

    public void setTouchListener(TouchEventListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(touchListener != null) {
            // The listener's result is ignored and super still runs, so the listener can observe
            // touches but never consume them.
            touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface TouchEventListener{
        public void onTouch(MotionEvent ev);
    }

    @Override
    public void onBackPressed() {
        // Marks fragment state as not saved before the default back handling runs.
        this.onStateNotSaved();
        super.onBackPressed();
    }

}
