/*
 * Hosts the React Native root component and links native events to the JavaScript side. Push deep
 * links come from the launch intent or later intents and are sent to JS as a Rentarex_Push event.
 * That send waits until a React context exists. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy; while registered it starts the log point once and forwards
 * log-upload results as Rentarex_Config. Activity results for request codes 11 and 12 lead to
 * Wi-Fi or Bluetooth device pages. Every base context and override configuration gets the saved
 * app language.
 */
package com.rentarex.smartfuture;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.constant.LanguageKeys;
import event.InitThirdSdkEvent;
import app.locale2.LocaleUtils;
import app.localmode.AppHooks;
import app.localmode.DeviceNavigator;
import app.localmode.LanguageUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;
import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.lib.localmodetool.constant.RequestType;
import com.draradex.lib.localmodetool.helper.BasicManager;
import com.draradex.lib.localmodetool.view.activity.GroupListActivity;
import com.draradex.regerakit.manager.LogPointManager;
import com.draradex.sensor.util.StringUtils;
import com.draradex.sensor.view.WifiActivity;
import com.orhanobut.logger.Logger;
import com.rentarex.smartfuture.util.DeepLinkSchema;

import java.util.concurrent.TimeUnit;

import network.wifi.ReactEventEmitter;
import uploadlog.UploadLogEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;

@Route(path = "/com/draradex/rrgf/activity/MainActivity", group = "main")
public class MainActivity extends ReactActivity {

  private static final String TAG = "MainActivity";
  private static final String NOTIFY_URL_KEY = "notifyUrl";
  /**
   * Set on the first InitThirdSdkEvent, so the log point starts at most once per activity
   * instance.
   */
  private boolean thirdSdkInitialized = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Passes null instead of savedInstanceState, so the superclass restores no saved instance
    // state after recreation.
    super.onCreate(null);

    JPushInterface.getRegistrationID(getBaseContext());

    // Only the launch intent goes through this delayed path; later intents arrive through
    // onNewIntent and are sent at once.
    DeepLinkSchema schema = getSchemaFromIntent(getIntent());
    if (schema != null) {
      // The returned string is discarded here; sendPushSchema calls it again when it builds the
      // event.
      schema.toRNParamString();
      Looper looper = Looper.myLooper();
      // With no looper on this thread the launch schema is dropped. Otherwise it is posted 3000 ms
      // later, and sendEventToReact then keeps waiting for the React context.
      if (looper != null) {
        new Handler(looper).postDelayed(() -> deliverSchema(this, schema), 3000);
      }
    }
    // Must pair with the unregister in onDestroy; both onInitThirdSDK and onUploadLogEvent depend
    // on this registration.
    EventBus.getDefault().register(this);

    AppHooks.prepareActivity(this);
  }

  static void deliverSchema(MainActivity activity, DeepLinkSchema schema){
    activity.sendPushSchema(schema);
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  @NonNull
  protected String getMainComponentName() {
    return "rentarex_smart_future";
  }

  /**
   * Returns the instance of the {@link ReactActivityDelegate}. There the RootView is created and
   * you can specify the renderer you wish to use - the new renderer (Fabric) or the old renderer
   * (Paper).
   */
  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new DefaultReactActivityDelegate(
        this, getMainComponentName(), DefaultNewArchitectureEntryPoint.getFabricEnabled());
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    DeepLinkSchema schema = getSchemaFromIntent(intent);
    if (schema != null) {
      sendPushSchema(schema);
    }
  }

  /**
   * A notifyUrl extra that is a String takes priority. If that key is missing or holds another
   * type, the method falls back to the serializable push_schema extra. A null intent falls back to
   * the activity's current intent. Null means no intent, no extras, or no usable schema.
   */
  private DeepLinkSchema getSchemaFromIntent(Intent intent) {
    if (intent == null) {
      intent = getIntent();
    }
    if (intent == null){
      return null;
    }
    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      return null;
    }
    if (bundle.get(NOTIFY_URL_KEY) instanceof String) {
      return parseSchemaString((String)bundle.get(NOTIFY_URL_KEY));
    }
    return schemaFromSerializable(intent);
  }

  private DeepLinkSchema schemaFromSerializable(Intent intent){
    try {
      // If push_schema holds some other Serializable, the cast throws ClassCastException and the
      // method returns null after logging.
      DeepLinkSchema schema = (DeepLinkSchema) intent.getSerializableExtra("push_schema");
      if(schema != null){
        schema.toRNParamString();
      }
      return schema;
    } catch (ClassCastException | NullPointerException e) {
      Log.e(TAG, "Error casting serializable extra to DeepLinkSchema", e);
      AppHooks.logException(e);
      return null;
    }
  }

  private DeepLinkSchema parseSchemaString(String url){
    if (!url.startsWith("smart")){
      return null;
    }

    try {
      return DeepLinkSchema.parse(url);
    } catch (Exception e) {
      Log.e(TAG, "Error parsing deep link schema from string", e);
      AppHooks.logException(e);
      return null;
    }
  }

  /**
   * Polls once a second, starting one second after the call, on the main thread. The first
   * non-null ReactContext is taken and the event is emitted once. first() then ends the interval,
   * so a context that is already ready still costs a one-second delay. Errors reach the empty
   * onError and are dropped.
   */
  private void sendEventToReact(WritableMap map){
    if (map == null){
      return;
    }

    // 延迟一秒后等待 ReactContext 就绪再发送事件
    Observable.interval(1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(new Func1<Long, Observable<ReactContext>>() {
          @Override
          public Observable<ReactContext> call(Long aLong) {
            // Runs on the main thread because of observeOn, and reads whatever context exists at
            // each tick.
            return Observable.just(getReactInstanceManager().getCurrentReactContext());
          }
        })
        .filter(new Func1<ReactContext, Boolean>() {
          @Override
          public Boolean call(ReactContext reactContext) {
            boolean isInited = reactContext != null;
            Logger.d("ReactContext: " + isInited);
            return isInited;
          }
        })
        .first()
        .subscribe(new Subscriber<ReactContext>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onNext(ReactContext reactContext) {
            // JS receives this map as the Rentarex_Push event.
            ReactEventEmitter.emitEvent(reactContext, "Rentarex_Push", map);
          }
        });
  }

  /**
   * JS receives a single string field, push_event, holding the schema's toRNParamString output.
   */
  private void sendPushSchema(DeepLinkSchema schema){
    if(schema == null){
      return;
    }

    WritableMap scheman = Arguments.createMap();
    scheman.putString("push_event", schema.toRNParamString());

    sendEventToReact(scheman);
  }

  /**
   * 第三方SDK初始化
   */
  @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
  public void onInitThirdSDK(InitThirdSdkEvent event) {
    // Repeated events are ignored once the flag is set; a new activity instance starts with the
    // flag cleared.
    if (!thirdSdkInitialized) {
      startLogPoint();
      thirdSdkInitialized = true;
    }
  }

  /**
   * 日志上传结果事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
  public void onUploadLogEvent(UploadLogEvent event) {
    // Null events and events with an empty message are ignored, even when their success flag is
    // set.
    if (event != null && !TextUtils.isEmpty(event.getMessage())) {
      sendUploadLogResult(event.isSuccess());
    }
  }

  private void startLogPoint() {
    LogPointManager.Companion.start(this);
  }

  private void stopLogPoint(){
    LogPointManager.Companion.stop(this);
  }

  /**
   * The order of checks sets the outcome. An empty sensor shows the not-supported page (flag
   * true). An empty cache path opens the plain Bluetooth mode. Only when both are present is the
   * shared BasicManager singleton filled for BLE, with A5V2 on for BLE and off for AP, before
   * GroupListActivity starts.
   */
  private void startBleCollector(String collectorSSID, String collectorPassword, String sensor, String jsonCachePath) {
    if (TextUtils.isEmpty(sensor)) {
      // 未能识别到集成设备
      DeviceNavigator.showNotSupportedWithoutModel(this, true);
      return;
    }
    if (TextUtils.isEmpty(jsonCachePath)) {
      DeviceNavigator.openBluetoothMode(this, sensor, collectorSSID, collectorPassword);
      return;
    }
    BasicManager.INSTANCE.setDeviceSN(collectorSSID);
    BasicManager.INSTANCE.setDevicePassword(collectorPassword);
    BasicManager.INSTANCE.setSensor(sensor);
    BasicManager.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
    BasicManager.INSTANCE.setRequestType(RequestType.BLE);
    BasicManager.INSTANCE.setUseA5V2ForBLE(true);
    BasicManager.INSTANCE.setUseA5V2ForAP(false);
    BasicManager.INSTANCE.setJsonCachePath(jsonCachePath);
    // 蓝牙本地设计通过A5协议
    startActivity(new Intent(this, GroupListActivity.class));
  }

  /**
   * With no sensor model, the not-supported page is shown with flag false; otherwise Wi-Fi mode
   * opens with the collector serial and password.
   */
  private void handleCollectorResult(String collectorSSID, String collectorPassword, String sensor) {
    if (TextUtils.isEmpty(sensor)) {
      // 未能识别到集成设备
      DeviceNavigator.showNotSupportedWithoutModel(this, false);
      return;
    }
    DeviceNavigator.openWifiMode(this, sensor, collectorSSID, collectorPassword);
  }

  /**
   * The AP SSID is derived from the serial by StringUtils.toApSsid. Request code 11 ties the
   * result to the first branch of onActivityResult.
   */
  private void openWifiConfig(String sn, String password) {
    Intent intent = new Intent(this, WifiActivity.class);
    intent.putExtra("sn", sn);
    intent.putExtra("loggerSSID", StringUtils.toApSsid(sn));
    intent.putExtra("devicePassword", password);
    intent.putExtra("isUseA5V2", false);
    startActivityForResult(intent, 11);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results other than RESULT_OK are ignored for both request codes, and so is a null data
    // intent.
    if (resultCode == RESULT_OK) {
      if (requestCode == 11) {
        // Wi-Fi 配置页返回采集器信息
        if (data != null) {
          String collectorSSID = data.getStringExtra("collectorSn");
          String collectorPassword = data.getStringExtra("collectorPassword");
          String sensor = data.getStringExtra("sensor");
          handleCollectorResult(collectorSSID, collectorPassword, sensor);
        }
      } else if (requestCode == 12) {
        // 设置：切换通信模式
        if (data != null) {
          // 本地通信模式：1 Wi-Fi，2 蓝牙
          int communicationModel = data.getIntExtra("localCommMode", 0);
          String collectorSSID = data.getStringExtra("collectorSn");
          String collectorPassword = data.getStringExtra("collectorPassword");
          String sensor = data.getStringExtra("sensor");
          String jsonCachePath = data.getStringExtra("remoteFilePath");
          // Any value other than 1 or 2, including the default 0 when the extra is missing, does
          // nothing.
          if (communicationModel == 1) {
            // 切换为Wi-Fi模式，进入配网流程
            openWifiConfig(collectorSSID, collectorPassword);
          } else if (communicationModel == 2) {
            // 切换为蓝牙模式
            startBleCollector(collectorSSID, collectorPassword, sensor, jsonCachePath);
          }
        }
      }
    }
  }

  /**
   * Unlike push events, this checks the React context once; if none exists the upload result is
   * dropped rather than retried.
   */
  private void sendUploadLogResult(boolean uploadLogResult) {
    if (getReactInstanceManager().getCurrentReactContext() != null) {
      final ReactContext context = getReactInstanceManager().getCurrentReactContext();
      final WritableMap map = Arguments.createMap();
      map.putString("deviceConfig", "uploadLog");
      map.putBoolean("deviceConfigResult", uploadLogResult);

      ReactEventEmitter.emitEvent(context, "Rentarex_Config", map);

    }
  }

  @Override
  protected void attachBaseContext(Context base) {
    // Wraps the base context in a locale built from the saved language id, or from 0 when none is
    // stored. Resources loaded by the activity then use the app language, not the system language.
    base = LocaleUtils.createLocalizedContext(base, AppConfig.getInt(base, LanguageKeys.languageKey, 0));
    super.attachBaseContext(base);
  }

  @Override
  public void applyOverrideConfiguration(Configuration overrideConfiguration) {
    // Starts from the base context's configuration, which carries the app locale, and keeps only
    // uiMode from the requested override. Night mode and similar UI-mode settings survive, while
    // locale and other fields come from the base context.
    if (overrideConfiguration != null) {
      int uiMode = overrideConfiguration.uiMode;
      overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
      overrideConfiguration.uiMode = uiMode;
    }
    super.applyOverrideConfiguration(overrideConfiguration);
  }

  /**
   * 系统配置改变
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Pushes the new configuration into this activity's resources before the React instance
    // manager is told, so native resources and JS see the same configuration.
    getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
    getReactInstanceManager().onConfigurationChanged(this, newConfig);
  }

  @Override
  protected void onDestroy() {
    // The log point stops before super.onDestroy. EventBus is unregistered afterwards, so the
    // subscribers stay active until the end of teardown.
    stopLogPoint();
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
