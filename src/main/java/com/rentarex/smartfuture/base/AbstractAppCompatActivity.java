/*
 * Base for AppCompat screens that adds the same stored-language context and ui-mode-preserving
 * configuration as the plain base activity, and also acts as an RxLifecycle provider. Each
 * lifecycle callback pushes its ActivityEvent into one BehaviorSubject. Streams composed with
 * bindToLifecycle or bindUntilEvent end when the chosen event arrives. onCreate fills the
 * activity, application and fragmentManager fields, so they are null until super.onCreate has run
 * in a subclass. The activity leaves the shared stack in onDestroy and also in closeActivity.
 */
package com.rentarex.smartfuture.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.locale2.LocaleUtils;

import com.draradex.configlib.utils.ActivityStackManager;
import com.draradex.commonutil.apputil.AppConfig;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import app.constant.LanguageKeys;
import rx.Observable;
import rx.subjects.BehaviorSubject;

public class AbstractAppCompatActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    protected AbstractAppCompatActivity activity;
    protected Application application;
    protected FragmentManager fragmentManager;

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a binding made
     * mid-lifecycle knows the current state at once.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();


    // Keeps the requested ui mode but otherwise uses the base context's configuration.
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    // Wraps the context with the stored app language.
    @Override
    protected void attachBaseContext(Context newBase) {
        int language = AppConfig.getInt(newBase, LanguageKeys.languageKey, 0);
        super.attachBaseContext(LocaleUtils.createLocalizedContext(newBase,language));
    }

    @NonNull
    @CheckResult
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // asObservable hides the subject, so callers can read events but cannot emit them.
        return lifecycleSubject.asObservable();
    }

    @NonNull
    @CheckResult
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event that pairs with the current one; a stream bound after
        // START, for example, ends at STOP.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @NonNull
    @CheckResult
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // Ends the stream when exactly the given event is emitted, whatever the current state is.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.application = (Application) getApplicationContext();
        this.fragmentManager = getSupportFragmentManager();
        // CREATE is sent only after super.onCreate and the field setup, so subscribers reacting to
        // it see the fields already filled.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @CallSuper
    @Override
    protected void onPause() {
        // Teardown events go out before super, so bound streams stop while the activity is still
        // in its prior state.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @CallSuper
    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        // When closeActivity leads here, removeActivity is reached twice for the same activity.
        removeFromStack();
    }

    public void closeActivity() {
        removeFromStack();
        finish();
    }

    private void removeFromStack() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        this.onStateNotSaved();
        super.onBackPressed();
    }

}
