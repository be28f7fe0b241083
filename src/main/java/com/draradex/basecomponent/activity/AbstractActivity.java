/*
 * Base activity whose resources follow a language code stored in AppConfig, and which keeps
 * itself, its application and its fragment manager in protected fields once created. The back key,
 * goBack, onLeftClick and exitActivity all lead to closeActivity, which removes the activity from
 * ActivityStackManager and then finishes it. onDestroy removes it again, so an activity that
 * finishes by another path also leaves the manager.
 */
package com.draradex.basecomponent.activity;

import app.constant.LanguageKeys;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.configlib.utils.ActivityStackManager;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import app.locale2.LocaleUtils;

/**
 * Activity抽象类
 *
 */
public class AbstractActivity extends RxFragmentActivity {

    protected Application application;

    protected AbstractActivity activity;

    protected Context context;

    protected FragmentManager fragmentManager;

    private void unregisterFromManager() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The code is read from the incoming context before super.attachBaseContext, so the
        // localized context is the one attached; an unset key gives 0.
        int languageCode = AppConfig.getInt(
                newBase, LanguageKeys.languageKey, 0);
        super.attachBaseContext(LocaleUtils.createLocalizedContext(newBase, languageCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A caller started for a result gets RESULT_CANCELED unless a subclass sets another result
        // before finishing.
        setResult(Activity.RESULT_CANCELED);
        activity = this;
        context = this;
        application = (Application) getApplicationContext();
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        // Unregister here as well, so an activity ended without closeActivity still leaves
        // ActivityStackManager.
        unregisterFromManager();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so super's own back handling does not also run;
            // closeActivity does the finish.
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * <p>关闭Activity</p>
     */
    public void closeActivity() {
        // Unregister before finish() so ActivityStackManager no longer holds this activity while it
        // finishes.
        unregisterFromManager();
        finish();
    }

    /** The back button: leaves the screen. */
    public void goBack() {
        closeActivity();
    }

    /** A SubToolbar's left button calls this by name on the screen that holds it. */
    public void onLeftClick() {
        goBack();
    }

    /**
     * <p>退出Activity</p>
     */
    public void exitActivity() {
        closeActivity();
    }

    public void initHook() {

    }
}
