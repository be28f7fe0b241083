package com.rentarex.smartfuture.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.phoneOn;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;
import app.constant.LanguageKeys;
import app.localmode.LanguageUtils;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.net.ConnectivityManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.draradex.bleconfig.BleConfigManager;
import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.configlib.dao.LoggerDao;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.regerakit.manager.LogPointManager;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.uimanager.UIManagerModule;
import com.draradex.solar.powerstationsystemlayout.view.ElectricalLayoutGroupView;
import com.draradex.solar.powerstationsystemlayout.view.ElectricalLayoutView;
import com.draradex.solar.powerstationsystemlayout.view.PhysicalLayoutGroupView;
import com.draradex.solar.powerstationsystemlayout.view.PhysicalLayoutView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.rentarex.smartfuture.module.rnCharts.MPBarChart;
import com.rentarex.smartfuture.module.rnCharts.MPLineChart;
import com.rentarex.smartfuture.module.rnCharts.view.render.GenLineRenderer;
import com.rentarex.smartfuture.module.rnCharts.view.render.HighlightBarRenderer;
import com.rentarex.smartfuture.constant.SupportedLanguageType;
import com.rentarex.smartfuture.module.appAnalysics.JavaScriptFatalError;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import prefs.ServerPrefKeys;
import standin.LoggerDevice;
import start.Program;

/** The React Native modules MainApplication registers, called as the app's JavaScript calls them (through the start). */
@RunWith(RobolectricTestRunner.class)
public class ShellModulesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private Program program;

  @Before
  public void setUp() throws Exception {
    // the app's one shared BLE link: another test may have left it open
    BleConnectionManager.getInstance().release();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    CatalystInstanceImpl.JS_LOG.clear();
    program = new Program(new PrintStream(new ByteArrayOutputStream(), true));
    program.launch();
  }

  /** The screen JavaScript runs in: the program's own once its launcher is in the build, else a plain one. */
  private String host() {
    return program.top() == null ? "start android.app.Activity" : "# the program's launcher screen";
  }

  private boolean jsGot(String line, long ms) throws Exception {
    for (long t = 0; t < ms; t += 100) {
      synchronized (CatalystInstanceImpl.JS_LOG) {
        for (String l : CatalystInstanceImpl.JS_LOG) if (l.contains(line)) return true;
      }
      program.idle(java.time.Duration.ofMillis(100));
    }
    return false;
  }

  /** NativeWebConfigModule.startWebConfig sets the logger's station network through its web pages, then restarts it. */
  @Test
  public void webConfigSetsTheLoggersNetwork() throws Exception {
    program.run(Arrays.asList(host(),
        "packages com.rentarex.smartfuture.module.webconfig.WebConfigPackage",
        "call NativeWebConfigModule.startWebConfig [\"Home Net\", \"secret12\", \"\"]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeWebConfigModule.startWebConfig resolve(1)", 10000));
    assertEquals("Home Net", LoggerDevice.setting("web.sta_setting_ssid"));
    assertEquals("secret12", LoggerDevice.setting("web.sta_setting_wpakey"));
    assertEquals("RESTART", LoggerDevice.setting("web.HF_PROCESS_CMD"));
  }

  /** A logger that refuses the wireless page (wrong password) still gets an answer to JavaScript: -2. */
  @Test
  public void webConfigAnswersWhenTheLoggerRefuses() throws Exception {
    program.run(Arrays.asList(host(),
        "packages com.rentarex.smartfuture.module.webconfig.WebConfigPackage",
        "call NativeWebConfigModule.startWebConfig [\"Home Net\", \"secret12\", \"Basic d3Jvbmc6d3Jvbmc=\"]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeWebConfigModule.startWebConfig resolve(-2)", 10000));
  }

  /** NativeWifiOperationModule.scanWifi lists each network once, its 2.4 GHz and 5 GHz frequencies joined. */
  @Test
  public void scanWifiJoinsTheBandsOfOneNetwork() throws Exception {
    program.run(Arrays.asList(host(), "network aa:00:00:00:00:01 WPA2 2412 -50 Home", "network aa:00:00:00:00:02 WPA2 5180 -50 Home",
        "network aa:00:00:00:00:03 WPA2 5745 -50 Shop",
        "packages com.rentarex.smartfuture.module.wifiOperation.WifiOperationPackage",
        "call NativeWifiOperationModule.scanWifi [true]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeWifiOperationModule.scanWifi resolve(", 3000));
    String result = CatalystInstanceImpl.JS_LOG.stream().filter(l -> l.contains("scanWifi resolve(")).findFirst().get();
    assertEquals(result, 1, result.split("Home").length - 1);
    assertTrue(result, result.contains("2412") && result.contains("5180") && result.contains("Shop"));
  }

  /** NativeWifiOperationModule.connectWifi asks Android for the network by name and password, and binds the app to it once the phone is on it. */
  @Test
  public void connectWifiJoinsTheRequestedNetwork() throws Exception {
    program.run(Arrays.asList(host(), "network 0a:00:00:00:00:07 WPA2 2412 -50 HomeNet",
        "call NativeWifiOperationModule.connectWifi [\"HomeNet\", \"secret12\"]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeWifiOperationModule.connectWifi resolve(true)", 500));
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    assertEquals(cm.getActiveNetwork(), cm.getBoundNetworkForProcess());
    assertEquals("\"HomeNet\"", ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID());
  }

  /** Without location permission scanWifi answers "" and does not scan. */
  @Test
  public void scanWifiWithoutLocationResolvesEmpty() throws Exception {
    shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    program.run(Arrays.asList(host(),
        "packages com.rentarex.smartfuture.module.wifiOperation.WifiOperationPackage",
        "call NativeWifiOperationModule.scanWifi [true]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeWifiOperationModule.scanWifi resolve(\"\")", 1000));
  }

  /** NativeCommonModule.switchDataCenter points the log points at the data center JavaScript picks. */
  @Test
  public void switchDataCenterSetsTheLogPointHost() throws Exception {
    program.run(Arrays.asList("packages app.react.CommonPackage",
        "call NativeCommonModule.switchDataCenter [\"token\", \"https://eu.example/\"]",
        "call NativeCommonModule.updateUserInfo [\"u-42\"]"));
    assertEquals("https://eu.example", LogPointManager.INSTANCE.getHost());
  }

  /** NativeCommonModule's FCM token: the stored token reaches JavaScript, and clearing it blanks it. */
  @Test
  public void fcmTokenIsReadAndCleared() throws Exception {
    AppConfig.putString(app, ServerPrefKeys.FCM_TOKEN, "fcm-1");
    program.run(Arrays.asList("call NativeCommonModule.getFcmToken", "call NativeCommonModule.clearFcmToken"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeCommonModule.getFcmToken resolve(\"fcm-1\")", 500));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeCommonModule.clearFcmToken resolve(true)", 500));
    assertEquals("", AppConfig.getString(app, ServerPrefKeys.FCM_TOKEN, "none"));
  }

  /** checkNetWorkIsOnline pings the host JavaScript names, or else the log points' host (here this machine). */
  @Test
  public void onlineChecksPingTheHost() throws Exception {
    program.run(Arrays.asList("call NativeCommonModule.switchDataCenter [\"token\", \"http://127.0.0.1/\"]",
        "call NativeCommonModule.checkNetWorkIsOnline [\"\"]", "call NativeDeviceConfigModule.checkNetWorkIsOnline [\"127.0.0.1\"]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeCommonModule.checkNetWorkIsOnline resolve(true)", 10000));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeDeviceConfigModule.checkNetWorkIsOnline resolve(true)", 10000));
  }

  /** RNGetRandomValues.getRandomBase64 answers JavaScript at once with as many random bytes as asked, Base64-coded. */
  @Test
  public void randomValuesAnswerTheBytesAsked() throws Exception {
    program.run(Arrays.asList("call RNGetRandomValues.getRandomBase64 [16]", "call RNGetRandomValues.getRandomBase64 [16]"));
    String[] answers = CatalystInstanceImpl.JS_LOG.stream().filter(l -> l.startsWith("RNGetRandomValues.getRandomBase64 returns"))
        .map(l -> l.replaceAll(".*\"(.*)\".*", "$1")).toArray(String[]::new);
    assertEquals(CatalystInstanceImpl.JS_LOG.toString(), 2, answers.length);
    assertEquals(16, android.util.Base64.decode(answers[0], android.util.Base64.NO_WRAP).length);
    assertFalse(answers[0].equals(answers[1]));
  }

  /** WifiLogMoudle reads the configuration events the config flow logged, and deletes them by the ids it gave. */
  @Test
  public void wifiLogReadsAndRemovesTheConfigEvents() throws Exception {
    EventLogHelper.logEvent(app, 1016, 1, "");
    program.run(Arrays.asList("packages wifilog.react.WifiLogPackage", "call WifiLogMoudle.readLog [10]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("\"eventCode\":\"1016\"", 1000));
    int id = LoggerDao.getInstance(app).queryLogs(10).get(0).getId();
    // JavaScript hands removeLog the ids as readLog gave them
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("\"id\":\"" + id + "\"", 500));
    program.run(Arrays.asList("call WifiLogMoudle.removeLog [[\"" + id + "\"]]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("WifiLogMoudle.removeLog resolve(true)", 1000));
    // the log's database lives through the JVM: an earlier test's screens may have logged events too
    assertTrue(LoggerDao.getInstance(app).queryLogs(10).stream().noneMatch(l -> l.getId() == id));
  }

  /** CrashModule.recordError: a fatal JavaScript error fails the call with its message and stack (the app crashes); a non-fatal one is only logged. */
  @Test
  public void fatalJavaScriptErrorFailsTheCall() throws Exception {
    program.run(Arrays.asList("packages app.reactpackage.AnalyticsPackage"));
    program.call("CrashModule.recordError [{\"isFatal\": false, \"message\": \"soft\"}]");
    try {
      program.call("CrashModule.recordError [{\"isFatal\": true, \"message\": \"boom\", \"stack\": \"at f\"}]");
      fail("a fatal error must fail the call");
    } catch (RuntimeException e) {
      Throwable cause = e;
      while (cause.getCause() != null) cause = cause.getCause();
      assertTrue(cause.toString(), cause instanceof JavaScriptFatalError);
      assertEquals("boom\nat f", cause.getMessage());
    }
  }

  /** IgenSystemRNLocation.startLocation sends the first fix to JavaScript; inside China it is converted to GCJ-02 as asked. */
  @Test
  public void locationFixReachesJavaScriptConverted() throws Exception {
    program.run(Arrays.asList(host(), "packages me.ele.dodo.SystemLocationPackage",
        "call IgenSystemRNLocation.startLocation [{\"timeOut\": 5000, \"isAutoConvertSystem\": true, \"needDetail\": false}]",
        "location 30.27 120.15"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("\"systemLatitude\":30.27", 1000));
    String event = CatalystInstanceImpl.JS_LOG.stream().filter(l -> l.contains("onLocationChangedEvent")).findFirst().get();
    assertTrue(event, event.contains("\"isInChina\":true") && !event.contains("\"latitude\":30.27,"));
  }

  /** The tag of the root view that MainActivity's React screen runs the app in (root tags end in 1, so the views JavaScript makes here never do). */
  private String rootTag() throws Exception {
    assertTrue(jsGot("\"rootTag\":", 3000));
    String run = CatalystInstanceImpl.JS_LOG.stream().filter(l -> l.contains("\"rootTag\":")).findFirst().get();
    return run.replaceAll(".*\"rootTag\":(\\d+).*", "$1");
  }

  /** The plant layout editor as JavaScript drives it: the view made through UIManager, a micro-inverter added (its promise answered), an inverter bound, the layout read back with each cell's name, serial and value. */
  @Test
  public void layoutEditorAddsAndBindsDevices() throws Exception {
    String root = rootTag();
    program.run(Arrays.asList(
        "call UIManager.createView [900, \"RNPhysicalLayout\", " + root + ", {\"renderMode\": \"EDIT\", \"physicalPanelList\": "
            + "{\"data\": [{\"panelId\": 7, \"panelType\": \"INVERTER\", \"x\": 0, \"y\": 0, \"target\": \"inv-7\", "
            + "\"cellList\": [{\"deviceId\": 0, \"deviceSn\": \"\", \"color\": \"#CCCCCC\"}]}, {\"panelId\": 8, \"panelType\": \"INVERTER\", \"x\": 0, \"y\": 100, "
            + "\"cellList\": [{\"deviceId\": 80, \"deviceName\": \"Roof-East\", \"deviceSn\": \"SN-9001\", \"value\": \"350W\", \"unit\": \"W\", \"color\": \"#CCCCCC\"}]}]}}]",
        "call UIManager.setChildren [" + root + ", [900]]",
        "call PhysicalLayoutModule.addDevicePanel [900, {\"deviceType\": \"MICRO_INVERTER\", \"color\": \"#00FF00\"}]",
        "call PhysicalLayoutModule.addDevicePanel [900, {\"deviceType\": \"MODULE\", \"rowCount\": 1, \"columnCount\": 2, \"color\": \"#00FF00\"}]",
        "call PhysicalLayoutModule.bindDevice [900, {\"deviceType\": \"INVERTER\", \"panelId\": 7, \"cellId\": 0, \"deviceId\": 70, \"deviceSn\": \"SN70\"}]",
        "call PhysicalLayoutModule.getPhysicalDataSet [900]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("PhysicalLayoutModule.addDevicePanel resolve(true)", 1000));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("PhysicalLayoutModule.bindDevice resolve(true)", 1000));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("PhysicalLayoutModule.getPhysicalDataSet resolve(", 1000));
    String layout = CatalystInstanceImpl.JS_LOG.stream().filter(l -> l.contains("getPhysicalDataSet resolve(")).findFirst().get();
    assertTrue(layout, layout.contains("\"MICRO_INVERTER\"") && layout.contains("\"deviceSn\":\"SN70\""));
    // the added group's second panel is its second column, where the view draws it
    assertTrue(layout, layout.contains("\"xIndex\":2,\"yIndex\":1"));
    assertTrue(layout, layout.contains("\"deviceName\":\"Roof-East\"") && layout.contains("\"deviceSn\":\"SN-9001\"")
        && layout.contains("\"value\":\"350W\"") && layout.contains("\"unit\":\"W\""));
  }

  /** The flow diagram as JavaScript sets it: a section shows on its display, whether its line flows or not. */
  @Test
  public void flowDiagramShowsTheSectionsDisplayed() throws Exception {
    String root = rootTag();
    String icon = "\"source\": {\"uri\": \"icon_flow_map_grid\", \"width\": 40, \"height\": 40}";
    program.run(Arrays.asList(
        "call UIManager.createView [906, \"FlowDiagram\", " + root + ", {\"houseConfig\": {\"name\": \"Load\", \"value\": \"1.1kW\", "
            + "\"display\": true, \"flowable\": false, " + icon + "}, \"gridConfig\": {\"name\": \"Grid\", \"value\": \"2kW\", \"display\": false, \"flowable\": true, " + icon + "}}]",
        "call UIManager.setChildren [" + root + ", [906]]"));
    java.util.List<String> texts = program.printScreen();
    assertTrue(texts.toString(), texts.contains("Load") && texts.contains("1.1kW") && !texts.contains("Grid") && !texts.contains("2kW"));
  }

  /** React views take the size and place their style names (else their parent's size), inside a View of their own too. */
  @Test
  public void viewsTakeTheSizeTheirStyleNames() throws Exception {
    String root = rootTag();
    program.run(Arrays.asList(
        "call UIManager.createView [910, \"RCTView\", " + root + ", {\"left\": 20, \"top\": 40, \"width\": 300, \"height\": 400}]",
        "call UIManager.createView [911, \"RNLineChart\", " + root + ", {\"top\": 100, \"height\": \"50%\", \"periodType\": 1}]",
        "call UIManager.setChildren [910, [911]]", "call UIManager.setChildren [" + root + ", [910]]", "wait 500"));
    android.view.View chart = program.top().findViewById(911);
    float dp = chart.getResources().getDisplayMetrics().density;
    assertEquals(Arrays.asList(Math.round(20 * dp), Math.round(140 * dp), Math.round(300 * dp), Math.round(200 * dp)),
        Arrays.asList(chart.getLeft(), chart.getTop(), chart.getWidth(), chart.getHeight()));
  }

  /** The modules' Wi-Fi checks answer for the phone's network and the networks around it. */
  @Test
  public void wifiChecksAnswerForTheNetworksAround() throws Exception {
    program.run(Arrays.asList("network aa:00:00:00:00:01 WPA2 2412 -50 Home", "join Home", "network aa:00:00:00:00:09 OPEN 5180 -50 Cafe",
        "call NativeDeviceConfigModule.getCurrentWifiName",
        "call NativeDeviceConfigModule.checkWifiFrequencyHas24GHz [\"\"]",
        "call NativeDeviceConfigModule.checkWifiFrequencyHas5GHz [\"Home\"]",
        "call NativeDeviceConfigModule.checkWifiIsNeedPassword [\"Cafe\"]",
        "call NativeDeviceConfigModule.checkWifiIsNeedPassword [\"\"]",
        "call NativeDeviceConfigModule.calculateCurrentWifiSignalLevel [5]",
        "call NativeDeviceConfigModule.checkBleIsOpened", "call NativeDeviceConfigModule.startScanWifi",
        "call NativeNavigateModule.getCurrentWifiName", "call NativeWifiOperationModule.getCurrentWifiName",
        "call NativeWifiOperationModule.checkIsWifiOpen"));
    for (String answer : new String[] {"NativeDeviceConfigModule.getCurrentWifiName resolve(\"Home\")", "checkWifiFrequencyHas24GHz resolve(1)",
        "checkWifiFrequencyHas5GHz resolve(0)", "checkWifiIsNeedPassword resolve(1)", "checkWifiIsNeedPassword resolve(0)",
        "calculateCurrentWifiSignalLevel resolve(4)", "checkBleIsOpened resolve(true)", "startScanWifi resolve(true)",
        "NativeNavigateModule.getCurrentWifiName resolve(\"Home\")", "NativeWifiOperationModule.getCurrentWifiName resolve(\"Home\")",
        "NativeWifiOperationModule.checkIsWifiOpen resolve(true)"}) {
      assertTrue(answer + " in " + CatalystInstanceImpl.JS_LOG, jsGot(answer, 500));
    }
  }

  /** Location is on for Wi-Fi work when one provider is; the device set-up asks for both GPS and network. */
  @Test
  public void locationChecksTakeTheirProviders() throws Exception {
    LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    program.run(Arrays.asList("call NativeDeviceConfigModule.checkLocationProvider", "call NativeNavigateModule.checkIsSupportLocation",
        "call NativeWifiOperationModule.checkIsSupportLocation"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeDeviceConfigModule.checkLocationProvider resolve(false)", 500));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeNavigateModule.checkIsSupportLocation resolve(true)", 500));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeWifiOperationModule.checkIsSupportLocation resolve(true)", 500));
  }

  /** Each module's settings call opens the system settings screen it names. */
  @Test
  public void settingsCallsOpenTheSystemScreens() throws Exception {
    program.run(Arrays.asList("call NativeDeviceConfigModule.openWifiSettings", "call NativeDeviceConfigModule.openBleSettings",
        "call NativeDeviceConfigModule.openLocationProvider", "call NativeBleConfigModule.openBleSettings",
        "call NativeNavigateModule.openWifiSettings", "call NativeWifiOperationModule.openWifiSettings"));
    // the newest first
    for (String action : new String[] {Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
        Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS, Settings.ACTION_WIFI_SETTINGS}) {
      assertEquals(action, shadowOf(app).getNextStartedActivity().getAction());
    }
  }

  /** With Bluetooth off, both modules' checkAndOpenBle answer false and ask the user to turn it on. */
  @Test
  public void bluetoothOffAsksToTurnItOn() throws Exception {
    // a new process: the BLE library has not started on an earlier test's adapter
    org.robolectric.util.ReflectionHelpers.setField(cn.com.heaton.blelibrary.ble.a.x(), "adapter", null);
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
    program.run(Arrays.asList("call NativeDeviceConfigModule.checkAndOpenBle [true]", "call NativeBleConfigModule.checkAndOpenBle [true]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeDeviceConfigModule.checkAndOpenBle resolve(false)", 500));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeBleConfigModule.checkAndOpenBle resolve(false)", 500));
    assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app).getNextStartedActivity().getAction());
    assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app).getNextStartedActivity().getAction());
  }

  /** NativeWifiOperationModule.switchWifi joins the network asked for among those around. */
  @Test
  public void switchWifiJoinsTheNamedNetwork() throws Exception {
    program.run(Arrays.asList("network aa:00:00:00:00:01 WPA2 2412 -50 Home", "join Home", "network aa:00:00:00:00:03 WPA2 2437 -50 Shop",
        "call NativeWifiOperationModule.switchWifi [\"Shop\", \"aa:00:00:00:00:03\"]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeWifiOperationModule.switchWifi resolve(true)", 500));
    assertEquals("\"Shop\"", ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID());
  }

  /** NativeNavigateModule.handlePhone opens the dialer with the number; an empty number opens nothing. */
  @Test
  public void handlePhoneOpensTheDialer() throws Exception {
    program.run(Arrays.asList("install com.android.dialer com.android.dialer.Dial android.intent.action.DIAL tel",
        "call NativeNavigateModule.handlePhone [\"\"]", "call NativeNavigateModule.handlePhone [\"4005550100\"]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeNavigateModule.handlePhone resolve(false)", 500));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeNavigateModule.handlePhone resolve(true)", 500));
    Intent dial = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:4005550100", dial.getDataString());
  }

  /** NativeNavigateModule.changeLanguage: the language JavaScript picks is the app's saved language. */
  @Test
  public void changeLanguageSavesTheLanguage() throws Exception {
    program.run(Arrays.asList("call NativeNavigateModule.changeLanguage [\"de\"]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeNavigateModule.changeLanguage resolve(true)", 500));
    assertEquals("de", LanguageUtils.getSavedLanguageCode());
  }

  /** At the start, a phone set to Traditional Chinese (zh-TW) gets Traditional Chinese as the app's default language. */
  @Test
  @Config(qualifiers = "zh-rTW")
  public void aTaiwanPhoneDefaultsToTraditionalChinese() {
    assertEquals(SupportedLanguageType.ZH_TW.getType(), AppConfig.getInt(app, LanguageKeys.languageDefaultKey, 0));
  }

  /** NativeNavigateModule.changeFlashLight switches the torch of the back camera that has a flash. */
  @Test
  public void changeFlashLightSwitchesTheBackTorch() throws Exception {
    CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
    shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
    CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    shadowOf(cameras).addCamera("0", back);
    program.run(Arrays.asList("call NativeNavigateModule.changeFlashLight [true]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeNavigateModule.changeFlashLight resolve(true)", 500));
    assertTrue(shadowOf(cameras).getTorchMode("0"));
  }

  /** isShouldShowRequestPermissionDialog: a granted permission needs no reason; a refused one gives the system's answer. */
  @Test
  public void permissionDialogAnswersForRefusedPermissions() throws Exception {
    shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
    program.run(Arrays.asList("call NativeNavigateModule.isShouldShowRequestPermissionDialog [\"" + Manifest.permission.ACCESS_FINE_LOCATION + "\"]",
        "call NativeNavigateModule.isShouldShowRequestPermissionDialog [\"" + Manifest.permission.CAMERA + "\"]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("isShouldShowRequestPermissionDialog resolve(false)", 500));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("isShouldShowRequestPermissionDialog resolve(true)", 500));
  }

  /** startActivityFromJS opens the screen JavaScript names with its params; an unknown class fails the call. */
  @Test
  public void startActivityFromJsOpensTheNamedScreen() throws Exception {
    program.run(Arrays.asList("call NativeNavigateModule.startActivityFromJS [\"com.draradex.configlib.activity.DebugLogActivity\", \"{\\\"a\\\":1}\"]"));
    assertTrue(String.valueOf(program.top()), program.top() instanceof com.draradex.configlib.activity.DebugLogActivity);
    assertEquals("{\"a\":1}", program.top().getIntent().getStringExtra("params"));
    try {
      program.call("NativeNavigateModule.startActivityFromJS [\"no.such.Screen\", \"\"]");
      fail("an unknown screen must fail the call");
    } catch (JSApplicationIllegalArgumentException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("no.such.Screen"));
    }
  }

  /** signVerify: a signature that is not the app's fails the call (the app stops); none given is not checked. */
  @Test
  public void wrongSignatureFailsTheCall() throws Exception {
    // the installed app is signed (Robolectric's package carries no signature)
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("0102")};
    program.call("NativeNavigateModule.signVerify [\"\"]");
    try {
      program.call("NativeNavigateModule.signVerify [\"AB:CD\"]");
      fail("a wrong signature must fail the call");
    } catch (RuntimeException e) {
      Throwable cause = e;
      while (cause.getCause() != null) cause = cause.getCause();
      assertEquals("Wrong Signature Information!", cause.getMessage());
    }
  }

  /** getAppMetaData reads the manifest's meta-data as MainApplication leaves it; the build's flavour and channel. */
  @Test
  public void appMetaDataReadsTheManifest() throws Exception {
    program.run(Arrays.asList("call NativeNavigateModule.getAppMetaData [\"android.max_aspect\"]", "call NativeNavigateModule.getFlavor",
        "call NativeNavigateModule.getChannelValue"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeNavigateModule.getAppMetaData resolve(\"2.4", 500));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeNavigateModule.getFlavor resolve(\"officialHome\")", 500));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeNavigateModule.getChannelValue resolve(\"official\")", 500));
  }

  /** The layout editor removes what JavaScript asks: a panel of a PV group, a whole inverter; and turns a group to a new azimuth. */
  @Test
  public void layoutEditorDeletesAndTurns() throws Exception {
    String root = rootTag();
    String cell = "{\"cellId\": %d, \"deviceId\": %d, \"deviceSn\": \"PV%d\", \"color\": \"#3366FF\", \"xIndex\": 1, \"yIndex\": %d}";
    program.run(Arrays.asList(
        "call UIManager.createView [904, \"RNPhysicalLayout\", " + root + ", {\"renderMode\": \"EDIT\", \"physicalPanelList\": {\"data\": ["
            + "{\"panelId\": 7, \"panelType\": \"INVERTER\", \"x\": 0, \"y\": 0, \"target\": \"inv-7\", \"cellList\": [{\"deviceId\": 70, \"deviceSn\": \"SN70\"}]}, "
            + "{\"panelId\": 8, \"panelType\": \"MODULE\", \"x\": 0, \"y\": 100, \"rowCount\": 1, \"columnCount\": 2, \"installationDirection\": \"VERTICAL\", \"cellList\": ["
            + String.format(cell, 81, 810, 1, 1) + ", " + String.format(cell, 82, 820, 2, 2) + "]}]}}]",
        "call UIManager.setChildren [" + root + ", [904]]",
        "wait 100",
        "call PhysicalLayoutModule.updateComponentGroupConfig [904, {\"panelId\": 8, \"azimuth\": 90, \"dig\": 10}]",
        "call PhysicalLayoutModule.deleteComponent [904, {\"panelId\": 8, \"cellId\": 81}]",
        "call PhysicalLayoutModule.deletePanelGroup [904, {\"panelId\": 7}]",
        "call PhysicalLayoutModule.getPhysicalDataSet [904]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("PhysicalLayoutModule.getPhysicalDataSet resolve(", 1000));
    String layout = CatalystInstanceImpl.JS_LOG.stream().filter(l -> l.contains("getPhysicalDataSet resolve(")).findFirst().get();
    assertTrue(layout, !layout.contains("inv-7") && layout.contains("\"azimuth\":90") && layout.contains("\"dig\":10"));
    assertTrue(layout, layout.contains("\"cellStatus\":\"Blank\"") && layout.contains("\"PV2\"") && !layout.contains("\"PV1\""));
  }

  /** The electrical layout as JavaScript drives it: the strings set through UIManager, the zoom reset, a tap on a panel reports that cell's id and unit. */
  @Test
  public void electricalLayoutReportsTheTappedCell() throws Exception {
    String root = rootTag();
    program.run(Arrays.asList(
        "call UIManager.createView [905, \"RNElectricalLayout\", " + root + ", {\"electricPanelList\": {\"needReset\": true, \"data\": [{\"lineList\": [{\"lineId\": 9, \"cellList\": ["
            + "{\"deviceType\": {\"key\": \"PV\", \"type\": 16, \"title\": \"PV\"}, \"cellId\": 51, \"belongToPanelId\": 6, \"deviceId\": 510, \"deviceSn\": \"PV510\", \"unit\": \"kW\", \"cellStatus\": \"PLACED\"}]}]}]}}]",
        "call UIManager.setChildren [" + root + ", [905]]",
        "wait 300",
        "call ElectricalLayoutModule.reset [905]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("ElectricalLayoutModule.reset resolve(", 1000));
    ElectricalLayoutView plan = ((ElectricalLayoutGroupView) program.bridge().getNativeModule(UIManagerModule.class).resolveView(905)).getElectricalLayoutView();
    float x = plan.getHorizontalPadding() + 2, y = plan.getVerticalPadding() + 2;
    long t = SystemClock.uptimeMillis();
    plan.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    plan.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("panelDeviceSelectChanged", 500));
    String event = CatalystInstanceImpl.JS_LOG.stream().filter(l -> l.contains("panelDeviceSelectChanged")).findFirst().get();
    assertTrue(event, event.contains("\"cellId\":51") && event.contains("PV510") && event.contains("\"unit\":\"kW\""));
  }

  /** A PV group and an inverter, as the editor's other calls start from. */
  private String twoPanels(int tag, String root) {
    String cell = "{\"cellId\": %d, \"deviceId\": %d, \"deviceSn\": \"PV%d\", \"color\": \"#3366FF\", \"xIndex\": 1, \"yIndex\": %d}";
    return "call UIManager.createView [" + tag + ", \"RNPhysicalLayout\", " + root + ", {\"renderMode\": \"EDIT\", \"physicalPanelList\": {\"data\": ["
        + "{\"panelId\": 7, \"panelType\": \"INVERTER\", \"x\": 0, \"y\": 0, \"target\": \"inv-7\", \"cellList\": [{\"cellId\": 70, \"deviceId\": 70, \"deviceSn\": \"SN70\"}]}, "
        + "{\"panelId\": 8, \"panelType\": \"MODULE\", \"x\": 0, \"y\": 100, \"rowCount\": 1, \"columnCount\": 2, \"installationDirection\": \"VERTICAL\", \"cellList\": ["
        + String.format(cell, 81, 810, 1, 1) + ", " + String.format(cell, 82, 820, 2, 2) + "]}]}}]";
  }

  /** The layout views take the background and debug switch JavaScript sets; showing the electrical lines turns a plain plan into its first mode. */
  @Test
  public void layoutViewsTakeTheirDisplayProps() throws Exception {
    String root = rootTag();
    program.run(Arrays.asList(
        "call UIManager.createView [909, \"RNPhysicalLayout\", " + root + ", {\"bgColor\": \"#102030\", \"debuggable\": true, \"electricalEnable\": true}]",
        "call UIManager.createView [910, \"RNElectricalLayout\", " + root + ", {\"bgColor\": \"#405060\", \"debuggable\": true}]",
        "call UIManager.setChildren [" + root + ", [909, 910]]"));
    UIManagerModule ui = program.bridge().getNativeModule(UIManagerModule.class);
    PhysicalLayoutGroupView physical = (PhysicalLayoutGroupView) ui.resolveView(909);
    ElectricalLayoutGroupView electrical = (ElectricalLayoutGroupView) ui.resolveView(910);
    assertEquals(0xFF102030, ((android.graphics.drawable.ColorDrawable) physical.getZoomLayoutView().getBackground()).getColor());
    assertEquals(0xFF405060, ((android.graphics.drawable.ColorDrawable) electrical.getZoomLayoutView().getBackground()).getColor());
    assertTrue(physical.getPhysicalLayoutView().getDebuggable() && electrical.getElectricalLayoutView().getDebuggable());
    assertTrue(physical.getPhysicalLayoutView().getShowElectricalInfo());
    assertEquals(com.draradex.solar.powerstationsystemlayout.bean.RenderMode.INIT, physical.getPhysicalLayoutView().getRenderMode());
  }

  /** RNCardView (the autolinked card package) as JavaScript builds it: its corners and colour, a child inside. */
  @Test
  public void cardViewHoldsItsChildWithTheGivenCorners() throws Exception {
    String root = rootTag();
    program.run(Arrays.asList("call UIManager.createView [914, \"RNCardView\", " + root + ", {\"cornerRadius\": 8, \"backgroundColor\": " + 0xFF336699 + "}]",
        "call UIManager.createView [915, \"RCTView\", " + root + ", {\"collapsable\": false}]",
        "call UIManager.setChildren [914, [915]]", "call UIManager.setChildren [" + root + ", [914]]"));
    UIManagerModule ui = program.bridge().getNativeModule(UIManagerModule.class);
    androidx.cardview.widget.CardView card = (androidx.cardview.widget.CardView) ui.resolveView(914);
    assertEquals(8 * app.getResources().getDisplayMetrics().density, card.getRadius(), 0.01f);
    assertEquals(0xFF336699, card.getCardBackgroundColor().getDefaultColor());
    assertEquals(ui.resolveView(915), ((android.view.ViewGroup) card.getChildAt(0)).getChildAt(0));
  }

  /** JavaScript selects a panel by its id (the view reports it back), clears the selection, and resets the user's zoom. */
  @Test
  public void layoutEditorSelectsAndClearsAPanel() throws Exception {
    String root = rootTag();
    program.run(Arrays.asList(twoPanels(906, root), "call UIManager.setChildren [" + root + ", [906]]",
        "call PhysicalLayoutModule.selectDevicePanel [906, {\"panelId\": 8}]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("PhysicalLayoutModule.selectDevicePanel resolve(", 1000));
    String event = CatalystInstanceImpl.JS_LOG.stream().filter(l -> l.contains("panelDeviceSelectChanged")).findFirst().get();
    assertTrue(event, event.contains("\"panelId\":8") && event.contains("\"MODULE\""));
    PhysicalLayoutView plan = ((PhysicalLayoutGroupView) program.bridge().getNativeModule(UIManagerModule.class).resolveView(906)).getPhysicalLayoutView();
    assertEquals(8L, plan.getSelectedPanel().getId());
    program.run(Arrays.asList("call PhysicalLayoutModule.clearSelectedState [906]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("PhysicalLayoutModule.clearSelectedState resolve(true)", 1000));
    assertNull(plan.getSelectedPanel());
    // the user zoomed in; JavaScript's reset shows the whole plan again
    PhysicalLayoutGroupView group = (PhysicalLayoutGroupView) program.bridge().getNativeModule(UIManagerModule.class).resolveView(906);
    group.getZoomLayoutView().setScale(2f, false);
    program.run(Arrays.asList("call PhysicalLayoutModule.reset [906]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("PhysicalLayoutModule.reset resolve(", 1000));
    assertEquals(1f, group.getZoomLayoutView().getScale(), 0f);
    // the plan draws about its centre: that sits in the middle of the frame
    assertEquals(group.getZoomLayoutView().getWidth() / 2f, plan.getTranslationX() + plan.getWidth() / 2f, 0.5f);
  }

  /** Unbinding one panel of a PV group takes its device off and keeps its place. */
  @Test
  public void layoutEditorUnbindsAPanel() throws Exception {
    String root = rootTag();
    program.run(Arrays.asList(twoPanels(907, root), "call UIManager.setChildren [" + root + ", [907]]",
        "call PhysicalLayoutModule.unbindDevice [907, {\"deviceType\": \"MODULE\", \"panelId\": 8, \"cellId\": 81, \"color\": \"#CCCCCC\"}]",
        "call PhysicalLayoutModule.getPhysicalDataSet [907]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("PhysicalLayoutModule.getPhysicalDataSet resolve(", 1000));
    String layout = CatalystInstanceImpl.JS_LOG.stream().filter(l -> l.contains("getPhysicalDataSet resolve(")).findFirst().get();
    assertTrue(layout, layout.contains("\"NoDevice\"") && layout.contains("\"PV2\"") && !layout.contains("\"PV1\"") && layout.contains("\"deviceId\":820"));
  }

  /** The lines JavaScript draws between panels are read back, and one is deleted. */
  @Test
  public void layoutEditorReadsAndDeletesALine() throws Exception {
    String root = rootTag();
    program.run(Arrays.asList(twoPanels(908, root), "call UIManager.setChildren [" + root + ", [908]]",
        "call UIManager.updateView [908, \"RNPhysicalLayout\", {\"electricalList\": [{\"lineId\": 3, \"leader\": {\"panelId\": 7, \"cellId\": 70}, "
            + "\"children\": [{\"panelId\": 8, \"cellId\": 81}, {\"panelId\": 8, \"cellId\": 82}]}]}]",
        "call PhysicalLayoutModule.getElectricalDataSet [908]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("PhysicalLayoutModule.getElectricalDataSet resolve(", 1000));
    String lines = CatalystInstanceImpl.JS_LOG.stream().filter(l -> l.contains("getElectricalDataSet resolve(")).findFirst().get();
    assertTrue(lines, lines.contains("\"lineId\":3") && lines.contains("\"cellId\":70") && lines.contains("\"cellId\":82"));
    CatalystInstanceImpl.JS_LOG.clear();
    program.run(Arrays.asList("call PhysicalLayoutModule.deleteElectricalLine [908, {\"lineId\": 3}]",
        "call PhysicalLayoutModule.getElectricalDataSet [908]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("PhysicalLayoutModule.getElectricalDataSet resolve([])", 1000));
  }

  /** RNLineChartModule and RNBarChartModule clear the highlight of the chart that JavaScript names by its tag. */
  @Test
  public void chartModulesClearTheHighlight() throws Exception {
    String root = rootTag();
    String data = "{\"name\": \"power\", \"datas\": [{\"name\": \"PV\", \"color\": \"#FF8800\", \"axisDependency\": \"left\", \"datas\": ["
        + "{\"x\": 1, \"y\": 3, \"value\": 3, \"timeStamp\": \"10:01\"}, {\"x\": 2, \"y\": 2, \"value\": 2, \"timeStamp\": \"10:02\"}]}]}";
    program.run(Arrays.asList(
        "call UIManager.createView [902, \"RNLineChart\", " + root + ", {\"periodType\": 1, \"dataSets\": " + data + "}]",
        "call UIManager.createView [903, \"RNBarChart\", " + root + ", {\"periodType\": 2, \"dataSets\": " + data + "}]",
        "call UIManager.setChildren [" + root + ", [902, 903]]"));
    UIManagerModule ui = program.bridge().getNativeModule(UIManagerModule.class);
    LineChart line = ((MPLineChart) ui.resolveView(902)).getLineChart();
    BarChart bar = ((MPBarChart) ui.resolveView(903)).getBarChart();
    line.highlightValues(new Highlight[] {new Highlight(2f, 2f, 0, -1)});
    bar.highlightValues(new Highlight[] {new Highlight(2f, 2f, 0, -1)});
    program.run(Arrays.asList("call RNLineChartModule.clearHighlight [902]", "call RNBarChartModule.clearHighlight [903]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("RNBarChartModule.clearHighlight resolve(", 500));
    assertFalse(line.valuesToHighlight());
    assertFalse(bar.valuesToHighlight());
  }

  /** The charts take the axes, zoom and highlight JavaScript configures: the left axis over its range, the right one off, no x zoom, a point highlighted on the given colour. */
  @Test
  public void chartsTakeTheirAxesAndHighlightProps() throws Exception {
    String root = rootTag();
    String props = "\"dataSets\": {\"name\": \"power\", \"datas\": [{\"name\": \"PV\", \"color\": \"#FF8800\", \"axisDependency\": \"left\", \"datas\": ["
        + "{\"x\": 1, \"y\": 3, \"value\": 3, \"timeStamp\": \"10:01\"}, {\"x\": 2, \"y\": 2, \"value\": 2, \"timeStamp\": \"10:02\"}]}]}, "
        + "\"leftAxisConfig\": {\"enable\": true, \"min\": 0, \"max\": 10, \"unit\": \"kW\"}, \"rightAxisConfig\": {}, \"xAxisConfig\": {\"min\": 0, \"max\": 4, \"intervalList\": [\"Mon\", \"Tue\", \"Wed\"]}, "
        + "\"xScalable\": false, \"defaultHighlightable\": true, \"highlightStyle\": {\"bgColor\": \"#FF0000\"}}]";
    program.run(Arrays.asList("call UIManager.createView [912, \"RNLineChart\", " + root + ", {\"periodType\": 1, " + props,
        "call UIManager.createView [913, \"RNBarChart\", " + root + ", {\"periodType\": 2, " + props,
        "call UIManager.setChildren [" + root + ", [912, 913]]", "wait 100"));
    UIManagerModule ui = program.bridge().getNativeModule(UIManagerModule.class);
    MPLineChart line = (MPLineChart) ui.resolveView(912);
    MPBarChart bar = (MPBarChart) ui.resolveView(913);
    for (com.github.mikephil.charting.charts.BarLineChartBase<?> chart : Arrays.asList(line.getLineChart(), bar.getBarChart())) {
      assertTrue(chart.getAxisLeft().isEnabled());
      assertEquals(10f, chart.getAxisLeft().getAxisMaximum(), 0f);
      assertFalse(chart.getAxisRight().isEnabled());
      // the line's range as configured, the bars' one slot per label
      assertEquals(4f, chart.getXAxis().getAxisMaximum(), 0f);
      assertFalse(chart.isScaleXEnabled());
      assertTrue(chart.valuesToHighlight());
    }
    // the value's box: the colour given, faint
    for (android.graphics.Paint box : Arrays.asList(((GenLineRenderer) line.getLineChart().getRenderer()).getHighlightBgPaint(),
        ((HighlightBarRenderer) bar.getBarChart().getRenderer()).getBgPaint())) {
      assertEquals(0xFF0000, box.getColor() & 0xFFFFFF);
      assertEquals(0x1F, box.getAlpha());
    }
  }

  /** NativeDeviceConfigModule.startBleConfig sets the logger's Wi-Fi over BLE, its steps sent to JavaScript as they pass. */
  @Test
  public void bleConfigSetsTheLoggersWifi() throws Exception {
    phoneOn("HomeNet");
    LoggerDevice.setSetting("WSSSID", "");
    String sn = String.valueOf(Long.parseLong(LoggerDevice.SN) + 2);
    program.run(Arrays.asList("call NativeDeviceConfigModule.checkBleAndInitSdk", "wait 3000",
        "call NativeDeviceConfigModule.startBleConfig [{\"deviceSn\": \"" + sn + "\", \"devicePassword\": \"" + LoggerDevice.PASSWORD
            + "\", \"ssid\": \"HomeNet\", \"password\": \"secret99\"}]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeDeviceConfigModule.startBleConfig resolve(1000)", 60000));
    // checking, scanning, connecting, MTU, the device password (AT+VER), then the Wi-Fi set, each sent as it passes
    assertEquals(CatalystInstanceImpl.JS_LOG.toString(), Arrays.asList("1", "2", "3", "4", "7", "5", "6"), CatalystInstanceImpl.JS_LOG.stream()
        .filter(l -> l.contains("bleDeviceProgress")).map(l -> l.replaceAll(".*\"bleDeviceProgress\":(\\d+).*", "$1")).collect(java.util.stream.Collectors.toList()));
    assertEquals("HomeNet", LoggerDevice.setting("WSSSID"));
    assertEquals("WPA2PSK,AES,secret99", LoggerDevice.setting("WSKEY"));
    // the run's log, as JavaScript reads it for the user
    program.run(Arrays.asList("call NativeDeviceConfigModule.getBleConfigLog"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("config result: success, code: 1000", 500));
    // the set-up SDK stays enabled for the rest of a start: the next test is a new start
    BleConfigManager.Companion.getInstance().setConnected(false);
  }

  /** NativeDeviceConfigModule.startApConfig, on the logger's hotspot, sets the router the user typed. */
  @Test
  public void apConfigSetsTheLoggersRouter() throws Exception {
    phoneOn("AP_" + LoggerDevice.SN);
    program.run(Arrays.asList("call NativeDeviceConfigModule.checkWifiAndInitSdk",
        "call NativeDeviceConfigModule.startApConfig [\"" + LoggerDevice.SN + "\", \"" + LoggerDevice.PASSWORD + "\", \"HomeWiFi\", \"password1\"]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeDeviceConfigModule.startApConfig resolve(2000)", 60000));
    assertEquals("HomeWiFi", LoggerDevice.setting("WSSSID"));
    // the run's log, as JavaScript reads it for the user: the commands sent to the logger
    program.run(Arrays.asList("call NativeDeviceConfigModule.getApConfigLog"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("send command", 500));
  }

  /** stopApConfig and stopBleConfig end a set-up JavaScript started: the logger's router stays as it was. */
  @Test
  public void stopCallsEndTheRunningSetUps() throws Exception {
    phoneOn("AP_" + LoggerDevice.SN);
    LoggerDevice.setSetting("WSSSID", "");
    program.run(Arrays.asList("call NativeDeviceConfigModule.checkWifiAndInitSdk",
        "call NativeDeviceConfigModule.startApConfig [\"" + LoggerDevice.SN + "\", \"" + LoggerDevice.PASSWORD + "\", \"StopWiFi\", \"password1\"]",
        "call NativeDeviceConfigModule.stopApConfig"));
    String sn = String.valueOf(Long.parseLong(LoggerDevice.SN) + 2);
    phoneOn("HomeNet");
    program.run(Arrays.asList("call NativeDeviceConfigModule.checkBleAndInitSdk", "wait 3000",
        "call NativeDeviceConfigModule.startBleConfig [{\"deviceSn\": \"" + sn + "\", \"devicePassword\": \"" + LoggerDevice.PASSWORD
            + "\", \"ssid\": \"HomeNet\", \"password\": \"secret99\"}]",
        "call NativeDeviceConfigModule.stopBleConfig", "wait 6000"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeDeviceConfigModule.stopApConfig resolve(1)", 100));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeDeviceConfigModule.stopBleConfig resolve(1)", 100));
    assertEquals("", LoggerDevice.setting("WSSSID"));
  }

  /** NativeDeviceConfigModule checks a logger's password over BLE (1000: logged in); stopCheckDevicePassword drops the link. */
  @Test
  public void passwordCheckConnectsAndStopReleasesTheLink() throws Exception {
    String sn = String.valueOf(Long.parseLong(LoggerDevice.SN) + 1);
    program.run(Arrays.asList("call NativeDeviceConfigModule.startCheckDevicePassword [{\"deviceSn\": \"" + sn + "\", \"devicePassword\": \""
        + LoggerDevice.PASSWORD + "\", \"deviceName\": \"AP_" + sn + "\"}]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeDeviceConfigModule.startCheckDevicePassword resolve(1000)", 10000));
    assertFalse(cn.com.heaton.blelibrary.ble.a.x().v().isEmpty());
    program.run(Arrays.asList("call NativeDeviceConfigModule.stopCheckDevicePassword", "wait 500"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeDeviceConfigModule.stopCheckDevicePassword resolve(1)", 100));
    assertTrue(cn.com.heaton.blelibrary.ble.a.x().v().isEmpty());
  }
}
