package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config2.PreferenceKeys;
import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.configlib.activity.ApModeWiFiFormDataActivity;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.regerabusinesspro.view.DebugProActivity;
import com.draradex.regerakit.manager.LogPointManager;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.rentarex.smartfuture.MainActivity;
import com.rentarex.smartfuture.MainApplication;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import standin.LoggerDevice;

/** The shell's jobs as JavaScript starts them: MainApplication's packages, called through the start. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
  private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
  private static final String PLAIN_SN = String.valueOf(Long.parseLong(LoggerDevice.SN) + 1);

  private Program start(String... steps) throws Exception {
    CatalystInstanceImpl.JS_LOG.clear();
    Program program = new Program(new PrintStream(printed, true));
    program.launch();
    program.run(Arrays.asList(steps));
    return program;
  }

  private void assertToJs(String expected) {
    assertTrue(printed.toString(), String.join("\n", CatalystInstanceImpl.JS_LOG).contains(expected));
  }

  @Before
  public void releasedLink() {
    // the app's one shared BLE link: another test may have left it open
    BleConnectionManager.getInstance().release();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /** The manifest's Application and launcher start: React runs MainActivity's component. */
  @Test
  public void theProgramStartsMainApplicationAndMainActivity() throws Exception {
    Program program = start("wait 1000");
    assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
    assertTrue(program.top() instanceof MainActivity);
    assertToJs("AppRegistry.runApplication(\"rentarex_smart_future\"");
  }

  /** NativeLifecycleModule tells JavaScript when the app's screen goes to the background and comes back. */
  @Test
  public void lifecycleEventsReachJavaScript() throws Exception {
    Program program = start("wait 1000");
    CatalystInstanceImpl.JS_LOG.clear();
    program.run(Arrays.asList("start android.app.Activity"));
    assertEquals(Arrays.asList("RCTDeviceEventEmitter.emit(\"Rentarex_Resp\",{\"lifecycle\":\"onHostPause\"})"), CatalystInstanceImpl.JS_LOG);
    program.run(Arrays.asList("back"));
    assertToJs("RCTDeviceEventEmitter.emit(\"Rentarex_Resp\",{\"lifecycle\":\"onHostResume\"})");
  }

  /** initThirdSDK, which JavaScript calls once the user agrees, starts the log points through MainActivity. */
  @Test
  public void initThirdSdkStartsTheLogPoints() throws Exception {
    ReflectionHelpers.setField(LogPointManager.INSTANCE, "started", false);
    start("wait 1000", "call NativeNavigateModule.initThirdSDK");
    assertToJs("NativeNavigateModule.initThirdSDK resolve(true)");
    assertTrue((Boolean) ReflectionHelpers.getField(LogPointManager.INSTANCE, "started"));
    // the upload it started would otherwise go on towards the host a later test names
    LogPointManager.INSTANCE.stop(null);
  }

  /** A BLE scan streams the loggers it finds to JavaScript. */
  @Test
  public void scanStreamsTheLoggersFound() throws Exception {
    start("call NativeBleConfigModule.startScanDevice [{\"scanTime\": 3000, \"pushPeriod\": 2000, \"bleName\": \"AP_\"}]",
        "wait 3500");
    assertToJs("NativeBleConfigModule.startScanDevice resolve(1)");
    assertToJs("\\\"bleName\\\":\\\"AP_");
  }

  /** stopScanDevice ends a scan: no list reaches JavaScript after it. */
  @Test
  public void stopScanEndsTheLists() throws Exception {
    Program program = start("call NativeBleConfigModule.startScanDevice [{\"scanTime\": 20000, \"pushPeriod\": 2000, \"bleName\": \"AP_\"}]",
        "wait 2500", "call NativeBleConfigModule.stopScanDevice", "wait 100");
    assertToJs("NativeBleConfigModule.stopScanDevice resolve(1)");
    CatalystInstanceImpl.JS_LOG.clear();
    program.run(Arrays.asList("wait 4500"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), CatalystInstanceImpl.JS_LOG.stream().noneMatch(l -> l.contains("Rentarex_BleDevice")));
  }

  /** A logger's password is checked over its BLE link: 1000 is connected; stopping the check drops the link. */
  @Test
  public void passwordCheckConnectsAndStopReleasesTheLink() throws Exception {
    Program program = start("call NativeBleConfigModule.startCheckDevicePassword [{\"deviceSn\": \"" + PLAIN_SN + "\", \"devicePassword\": \""
        + LoggerDevice.PASSWORD + "\", \"deviceName\": \"AP_" + PLAIN_SN + "\", \"checkType\": 1}]", "wait 4000");
    assertToJs("NativeBleConfigModule.startCheckDevicePassword resolve(1000)");
    assertFalse(cn.com.heaton.blelibrary.ble.a.x().v().isEmpty());
    program.run(Arrays.asList("call NativeBleConfigModule.stopCheckDevicePassword", "wait 500"));
    assertToJs("NativeBleConfigModule.stopCheckDevicePassword resolve(1)");
    assertTrue(cn.com.heaton.blelibrary.ble.a.x().v().isEmpty());
  }

  /** The key-50 logger hears the password check through its cipher: the right password logs in, a wrong one is refused. */
  @Test
  public void keyFiftyLoggerRefusesAWrongPassword() throws Exception {
    String sn = String.valueOf(Long.parseLong(LoggerDevice.SN) + 2), check = "call NativeBleConfigModule.startCheckDevicePassword [{\"deviceSn\": \"" + sn
        + "\", \"deviceName\": \"AP_" + sn + "\", \"checkType\": 1, \"devicePassword\": ";
    start(check + "\"" + LoggerDevice.PASSWORD + "\"}]", "wait 4000", "call NativeBleConfigModule.stopCheckDevicePassword", "wait 500",
        check + "\"87654321\"}]", "wait 4000");
    assertToJs("NativeBleConfigModule.startCheckDevicePassword resolve(1000)");
    assertToJs("NativeBleConfigModule.startCheckDevicePassword resolve(-3002)");
  }

  /** Batch mesh set-up writes the Wi-Fi and mesh to the logger, then starts it on the devices with a key; the password must be hex. */
  @Test
  public void batchConfigSetsTheLoggersMesh() throws Exception {
    Program program = start("call NativeBleConfigModule.startCheckDevicePassword [{\"deviceSn\": \"1\", \"devicePassword\": \"xyz\"}]",
        "call NativeBleConfigModule.startBatchConfig [{\"meshId\": \"4660\", \"meshKey\": \"k1\", \"wifiName\": \"Home\", \"wifiPassword\": \"secret12\"}, "
            + "[{\"deviceSn\": \"" + PLAIN_SN + "\", \"deviceKey\": \"" + LoggerDevice.PASSWORD + "\"}, {\"deviceSn\": \"2712345690\"}], 200]", "wait 6000");
    assertToJs("NativeBleConfigModule.startCheckDevicePassword resolve(-3001)");
    assertToJs("NativeBleConfigModule.startBatchConfig resolve(1)");
    // a mesh id for the next set-up: 1 to 65535
    program.run(Arrays.asList("call NativeBleConfigModule.generateMeshConfigId"));
    String id = CatalystInstanceImpl.JS_LOG.stream().filter(l -> l.startsWith("NativeBleConfigModule.generateMeshConfigId resolve(")).findFirst().get();
    int meshId = Integer.parseInt(id.replaceAll("\\D", ""));
    assertTrue(id, meshId >= 1 && meshId <= 65535);
    assertEquals("+ok=Home,secret12,1234,k1", LoggerDevice.at("AT+YZSNCONFIG").trim());
    // a device without its key is left out of the start command
    assertEquals("+ok=1," + PLAIN_SN, LoggerDevice.at("AT+YZSNSTARTA").trim());
    program.run(Arrays.asList("call NativeBleConfigModule.stopBatchConfig", "wait 500"));
    assertToJs("NativeBleConfigModule.stopBatchConfig resolve(1)");
    assertTrue(cn.com.heaton.blelibrary.ble.a.x().v().isEmpty());
  }

  /** A push's deep link reaches JavaScript once React is up. */
  @Test
  public void pushLinkReachesJavaScript() throws Exception {
    start("start com.rentarex.smartfuture.MainActivity {\"notifyUrl\": \"smartfuture://device/detail?sn=" + LoggerDevice.SN + "\"}",
        "wait 4500");
    assertToJs("RCTDeviceEventEmitter.emit(\"Rentarex_Push\"");
    assertToJs("\\\"sn\\\":\\\"" + LoggerDevice.SN + "\\\"");
  }
  /** A tapped notification: its deep link goes from PushClickActivity through MainActivity to JavaScript. */
  @Test
  public void tappedNotificationReachesJavaScript() throws Exception {
    start("start com.rentarex.smartfuture.jpush.PushClickActivity smartfuture://device/detail?sn=" + LoggerDevice.SN
        + " {\"JMessageExtra\": \"{\\\"msg_id\\\": \\\"7\\\", \\\"rom_type\\\": 8}\"}", "wait 4500");
    assertToJs("RCTDeviceEventEmitter.emit(\"Rentarex_Push\"");
    assertToJs("\\\"sn\\\":\\\"" + LoggerDevice.SN + "\\\"");
  }

  /** Map navigation opens the installed map app with the plant's position; a device password from its serial is not made. */
  @Test
  public void navigationOpensTheMapAppAndMakesNoPassword() throws Exception {
    start("install com.google.android.apps.maps com.google.android.maps.MapsActivity android.intent.action.VIEW google.navigation",
        "call NativeNavigateModule.getNavigationList",
        "call NativeNavigateModule.startNavigate [3, \"" + LoggerDevice.SN + "\", \"22.5\", \"113.9\", \"Plant\", \"23.1\", \"113.3\"]",
        "call NativeNavigateModule.generateDevicePasswordBySn [\"" + LoggerDevice.SN + "\"]");
    assertToJs("NativeNavigateModule.getNavigationList resolve([3])");
    assertTrue(printed.toString(), printed.toString().contains("(to another app: android.intent.action.VIEW google.navigation:q=23.1,113.3&mode=d "
        + "package com.google.android.apps.maps -> com.google.android.apps.maps/com.google.android.maps.MapsActivity)"));
    assertToJs("NativeNavigateModule.generateDevicePasswordBySn resolve(\"\")");
  }

  /**
   * Local mode over BLE: the connect screen finds the logger and reads its model, and MainActivity opens that model's screen, its texts apart;
   * the server URL JavaScript gives is the base link the connect screen reads for the product rule.
   */
  @Test
  public void localModeOpensTheModelsScreen() throws Exception {
    Program program = start("call NativeNavigateModule.startLocalMode [\"" + PLAIN_SN + "\", \"" + LoggerDevice.PASSWORD
        + "\", \"\", \"2\", \"en\", \"\", \"http://server.example\", \"\", \"\", \"\"]", "wait 10000", "wait 3000");
    assertTrue(printed.toString(), program.top() instanceof com.draradex.regerakit.s1216.view.MainActivity);
    assertEquals("http://server.example", AppConfig.getString(RuntimeEnvironment.getApplication(), PreferenceKeys.BASE_URL, ""));
    List<Rect> texts = new ArrayList<>();
    shownTexts(program.top().getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.size() >= 5);
    for (int i = 0; i < texts.size(); i++) {
      for (int j = i + 1; j < texts.size(); j++) assertFalse(texts.get(i) + " " + texts.get(j), Rect.intersects(texts.get(i), texts.get(j)));
    }
  }

  /** Where the shown texts under v lie on the screen. */
  private static void shownTexts(View v, List<Rect> out) {
    if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
      int[] at = new int[2];
      v.getLocationOnScreen(at);
      out.add(new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()));
    } else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shownTexts(((ViewGroup) v).getChildAt(i), out);
    }
  }

  /**
   * A pro model's debug tool (the logger reports 3202), opened from its main screen: it shows its category's title bar
   * and sends a typed Modbus read to the device over the link the navigator set, listing the reply.
   */
  @Test
  public void proDebugToolSendsToTheDevice() throws Exception {
    LoggerDevice.setSetting("DTYPE", "1," + 0x3202);
    try {
      Program program = start("call NativeNavigateModule.startLocalMode [\"" + PLAIN_SN + "\", \"" + LoggerDevice.PASSWORD
          + "\", \"\", \"2\", \"en\", \"\", \"\", \"\", \"\", \"\"]", "wait 10000", "wait 3000", "tap Debug tool", "wait 500",
          "type et_command 010300000001", "tap btn_calc_crc", "tap Send", "wait 3000");
      assertTrue(printed.toString(), program.top() instanceof DebugProActivity);
      assertEquals("Debug tool", ((DebugProActivity) program.top()).getBindingView().titlebar.titleText.getText().toString());
      assertEquals(2, ((DebugProActivity) program.top()).getBindingView().commandList.getAdapter().getItemCount());
    } finally {
      LoggerDevice.reload();
    }
  }

  /** Local mode over the logger's Wi-Fi: the sensor screen reads the model through the logger, and MainActivity opens that model's screen. */
  @Test
  public void localModeOverWifiOpensTheModelsScreen() throws Exception {
    // the logger's sensor reads model 1216 (register 5000 of the stand-in's table)
    Program program = start("join AP_" + LoggerDevice.SN, "call NativeNavigateModule.startLocalMode [\"" + LoggerDevice.SN + "\", \""
        + LoggerDevice.PASSWORD + "\", \"\", \"1\", \"en\", \"\", \"\", \"\", \"\", \"\"]", "tap tvNext", "wait 8000");
    assertTrue(printed.toString(), program.top() instanceof com.draradex.regerakit.s1216.view.MainActivity);
  }

  /**
   * The configuration wizard as JavaScript starts it: startConfig opens the plain AP form by its ARouter route; the
   * guide JavaScript gives for the AP scene is what the form's help row opens.
   */
  @Test
  public void startConfigOpensTheWizardsForm() throws Exception {
    // the phone on its router, so the form asks nothing before its help row takes the tap
    Program program = start("network 02:11:22:33:44:55 WPA2 2412 -45 HomeWiFi", "join HomeWiFi",
        "call NativeNavigateModule.startConfig [\"" + PLAIN_SN + "\", \"" + LoggerDevice.PASSWORD
        + "\", \"\", \"1\", \"\", \"\", \"\", \"\", \"en\", \"\", \"http://server.example\", \"\","
        + " [{\"scene\": \"wifiAP\", \"type\": \"DOC\", \"fileUrl\": \"http://guide.example/ap.pdf\"}]]", "wait 1000", "tap lyTextHelp");
    assertTrue(printed.toString(), program.top() instanceof ApModeWiFiFormDataActivity);
    assertTrue(printed.toString(), printed.toString().contains("(to another app: android.intent.action.VIEW http://guide.example/ap.pdf"));
  }
}
