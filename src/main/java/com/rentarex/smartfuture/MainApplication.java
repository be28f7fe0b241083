/*
 * Sets up the process-wide React Native host, the app locale and the push SDK before any activity
 * runs. onCreate installs the OkHttp factory, loads native libraries and stores the application
 * context in a static field. It then records the system language and applies the saved one. Last
 * come routing, activity-result and logger setup, plus a push-SDK privacy configuration with
 * collection authorization off. The static initThirdSDK, called later, turns that authorization
 * on, notifies EventBus subscribers and initializes the push SDK. The app language is applied
 * again on every configuration change. Receiver registrations get a not-exported flag on Android
 * 14 when the target SDK is 34 or higher.
 */
package com.rentarex.smartfuture;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.constant.LanguageKeys;
import event.InitThirdSdkEvent;
import app.locale2.LanguageManager;
import app.locale2.LocaleUtils;
import app.localmode.AppHooks;
import app.localmode.LanguageUtils;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushCollectControl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;
import com.draradex.commonutil.apputil.AppConfig;
import com.orhanobut.logger.Logger;
import com.rentarex.smartfuture.jpush.rn.JPushPackage;
import com.rentarex.smartfuture.module.barcodeRecognizer.BarcodeRecognizerPackage;
import com.rentarex.smartfuture.module.bleconfig.BleConfigPackage;
import com.rentarex.smartfuture.module.deviceconfig.DeviceConfigPackage;
import com.rentarex.smartfuture.module.rnCharts.RNChartPackage;
import com.rentarex.smartfuture.module.rnFlowDiagram.FlowDiagramPackage;
import com.rentarex.smartfuture.module.systemLayout.PhysicalLayoutPackage;
import com.rentarex.smartfuture.module.webconfig.WebConfigPackage;
import com.rentarex.smartfuture.module.wifiOperation.WifiOperationPackage;

import app.reactpackage.AnalyticsPackage;
import app.react.CommonPackage;
import app.react2.FirebasePerfPackage;
import app.googleplay.GooglePlayPackage;
import nativeutil.NativeUtilPackage;
import toolbox.ToolboxPackage;
import app.vibrator.VibratorPackage;
import wifilog.react.WifiLogPackage;

import util.DisplayUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx_activity_result.RxActivityResult;

public class MainApplication extends Application implements ReactApplication {

    /**
     * Null until onCreate assigns it. The static helpers initJPush, initThirdSDK and
     * refreshAppContext all dereference it, so they must run after onCreate.
     */
    private static Context appContext;
    /**
     * Developer support and the new architecture are off, Hermes is on, and the JS bundle entry is
     * index.
     */
    private final ReactNativeHost mReactNativeHost = new DefaultReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Starts from the autolinked package list, then appends the manual packages in order;
            // a package present in both lists would be registered twice.
            @SuppressWarnings("UnnecessaryLocalVariable") List<ReactPackage> packages = new PackageList(this).getPackages();
            // Packages that cannot be autolinked yet are added manually here
            packages.add(new RNChartPackage());
            packages.add(new FlowDiagramPackage());
            packages.add(new ToolboxPackage());
            packages.add(new NativeUtilPackage());
            packages.add(new WifiLogPackage());
            packages.add(new CommonPackage());
            packages.add(new WebConfigPackage());
            packages.add(new DeviceConfigPackage());
            packages.add(new BarcodeRecognizerPackage());
            packages.add(new PhysicalLayoutPackage());
            packages.add(new AnalyticsPackage());
            packages.add(new BleConfigPackage());
            packages.add(new JPushPackage());
            packages.add(new FirebasePerfPackage());
            packages.add(new VibratorPackage());
            packages.add(new WifiOperationPackage());
            packages.add(new GooglePlayPackage());

            return packages;
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }

        @Override
        protected boolean isNewArchEnabled() {
            return false;
        }

        @Override
        protected Boolean isHermesEnabled() {
            return true;
        }
    };

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Unlike onCreate, which leaves collection authorization false and never calls init, this
     * grants authorization. It then reapplies the same collect-control limits and initializes the
     * SDK, so the SDK starts only when this method runs.
     */
    public static void initJPush() {
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JCollectionAuth.setAuth(getAppContext(), true);
        // 设置setCollectControl，限制自身的信息收集
        JPushCollectControl.Builder builder = new JPushCollectControl.Builder();
        builder.ssid(false);
        builder.bssid(false);
        builder.wifi(false);
        builder.cell(false);
        builder.imei(false);
        builder.imsi(false);
        builder.mac(false);
        // The collect control is set before JPushInterface.init, so the limits already apply when
        // the SDK starts.
        JPushInterface.setCollectControl(getAppContext(), builder.build());
        JPushInterface.init(getAppContext());
    }

    /**
     * 初始化程序中的第三方SDK
     */
    public static void initThirdSDK() {
        Log.e("TAG", "三方初始化 initThirdSDK: ");

        // AppHooks is prepared before the event is posted, so subscribers reacting to the event
        // run after this preparation.
        AppHooks.prepareContext(getAppContext());
        // 通知第三方SDK初始化
        InitThirdSdkEvent event = new InitThirdSdkEvent();
        // EventBus delivers this post only to current subscribers, so a MainActivity not yet
        // registered never starts its log point from it. ThreadMode.MAIN runs the subscriber
        // directly when posting from the main thread and queues it otherwise.
        EventBus.getDefault().post(event);

        initJPush();
    }

    public static void refreshAppContext() {
        // Replaces the stored context with its own application context; this needs onCreate to
        // have set it first.
        appContext = appContext.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Supported locales are registered before the localized base context is built from the
        // saved language id, where 0 is the default when nothing is stored.
        LanguageManager.getInstance().setLanguages(LanguageUtils.getSupportedLocales());
        super.attachBaseContext(LocaleUtils.createLocalizedContext(base, AppConfig.getInt(base, LanguageKeys.languageKey, 0)));
    }

    /**
     * 设置系统语言
     */
    public void setAppLanguage(int languageType) {
        // Reads appContext, so it must not run before onCreate assigns it.
        final Resources res = appContext.getApplicationContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        Locale loc = Locale.getDefault();
        // A type of 0 means "use the saved locale"; any other value is looked up as a language id,
        // so the Locale.getDefault() starting value is always replaced.
        if (languageType == 0) {
            loc = LocaleUtils.getSavedLocale(appContext);
        } else {
            loc = LocaleUtils.getLocaleById(languageType);
        }

        // The locale is set on the configuration, the default LocaleList and the JVM default
        // Locale, then written into the application resources. Later Locale.getDefault() calls and
        // resource lookups therefore agree.
        conf.locale = loc;
        conf.setLocale(loc);
        LocaleList localeList = new LocaleList(loc);
        LocaleList.setDefault(localeList);
        conf.setLocales(localeList);

        appContext.getApplicationContext().createConfigurationContext(conf);
        Locale.setDefault(loc);
        res.updateConfiguration(conf, dm);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // APP内部设置DNS
        OkHttpClientProvider.setOkHttpClientFactory(new DnsOkHttpClientFactory());

        // Native libraries must load before React Native is used; a failure here aborts startup
        // with a RuntimeException.
        try {
            SoLoader.init(this, OpenSourceMergedSoMapping.INSTANCE);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Assigned before setAppLanguage, which dereferences appContext; moving it below that call
        // would throw a NullPointerException.
        appContext = getApplicationContext();

        // Saves the system's first locale as the language-default id, with the mapping done by
        // LanguageUtils.findLanguageType. This is separate from the user's chosen language under
        // languageKey, which is applied next.
        LocaleList localeList = LocaleList.getDefault();
        if (!localeList.isEmpty() && localeList.get(0) != null) {
            int languageLocal = LanguageUtils.findLanguageType(localeList.get(0).getLanguage(), localeList.get(0).getCountry());
            AppConfig.putInt(appContext, LanguageKeys.languageDefaultKey, languageLocal);
        }
        setAppLanguage(AppConfig.getInt(appContext, LanguageKeys.languageKey, 0));


        /* 启动组件化框架 */
        ARouter.init(this);
        /* 初始化 activity_result */
        RxActivityResult.register(this);

        // 初始化日志工具
        Logger.init("SmartHome").methodCount(2);

        // 设置开启日志，发布时请关闭日志
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        // Collection authorization stays false at launch; only initJPush later sets it true.
        JCollectionAuth.setAuth(this, false);
        // 设置setCollectControl，限制自身的信息收集
        JPushCollectControl.Builder builder = new JPushCollectControl.Builder();
        builder.ssid(false);
        builder.bssid(false);
        builder.wifi(false);
        builder.cell(false);
        builder.imei(false);
        builder.imsi(false);
        builder.mac(false);
        JPushInterface.setCollectControl(getAppContext(), builder.build());

        // 改变 maxAspect 参数
        applyMaxAspectRatio();
    }

    /**
     * A system language change resets the resource locale, so the saved app language is applied
     * again.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 改变语言(包括跟随系统语言选项)时，更新语言
        setAppLanguage(AppConfig.getInt(MainApplication.appContext, LanguageKeys.languageKey, 0));
    }

    /**
     * 扩大窗口的显示区域
     */
    private void applyMaxAspectRatio() {
        // Height is divided by width and rounded up to one decimal place. For 1080 by 2400 that is
        // 2.222..., which becomes 2.3. A zero width falls back to 2.4.
        double width = DisplayUtils.getScreenWidth(getApplicationContext());
        double height = DisplayUtils.getScreenHeight(getApplicationContext());
        double ratio;
        if (0 != width) {
            final BigDecimal widthDecimal = BigDecimal.valueOf(width);
            final BigDecimal heightDecimal = BigDecimal.valueOf(height);
            final BigDecimal rounded = heightDecimal.divide(widthDecimal, 1, BigDecimal.ROUND_UP);
            ratio = rounded.doubleValue();
        } else {
            ratio = 2.4;
        }
        String floatStr = String.valueOf(ratio);
        if (!TextUtils.isEmpty(floatStr)) {
            try {
                // The ratio string is written into the meta-data bundle of the ApplicationInfo
                // returned here under android.max_aspect. A missing package is only printed.
                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    appInfo.metaData.putString("android.max_aspect", floatStr);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Nullable
    @Override
    public ReactHost getReactHost() {
        // Builds the host from the application context and the same ReactNativeHost instance, so
        // both share its package list and settings.
        return DefaultReactHost.getDefaultReactHost(getApplicationContext(), getReactNativeHost());
    }

    /**
     * 兼容性接收广播：适配 android 14 （target = 34），不影响低版本
     */
    @SuppressLint({"WrongConstant", "UnspecifiedRegisterReceiverFlag"})
    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // On Android 14 with target 34 or higher, registering without an export flag throws for
        // non-system broadcasts, so the two-argument overload adds RECEIVER_NOT_EXPORTED; other cases
        // use the plain call.
        if (Build.VERSION.SDK_INT >= 34 && getApplicationInfo().targetSdkVersion >= 34) {
            // 指定 RECEIVER_NOT_EXPORTED 类型
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }
}
