package com.rentarex.smartfuture.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.net.Network;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.draradex.configlib.dao.LoggerDao;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.regerakit.manager.LogPointManager;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.rentarex.smartfuture.module.appAnalysics.JavaScriptFatalError;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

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

  /** NativeWifiOperationModule.scanWifi lists each network once, its 2.4 GHz and 5 GHz frequencies joined. */
  @Test
  public void scanWifiJoinsTheBandsOfOneNetwork() throws Exception {
    WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    wifi.setWifiEnabled(true);
    shadowOf(wifi).setScanResults(Arrays.asList(scan("Home", "aa:00:00:00:00:01", 2412), scan("Home", "aa:00:00:00:00:02", 5180),
        scan("Shop", "aa:00:00:00:00:03", 5745)));
    program.run(Arrays.asList(host(),
        "packages com.rentarex.smartfuture.module.wifiOperation.WifiOperationPackage",
        "call NativeWifiOperationModule.scanWifi [true]"));
    app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeWifiOperationModule.scanWifi resolve(", 3000));
    String result = CatalystInstanceImpl.JS_LOG.stream().filter(l -> l.contains("scanWifi resolve(")).findFirst().get();
    assertEquals(result, 1, result.split("Home").length - 1);
    assertTrue(result, result.contains("2412") && result.contains("5180") && result.contains("Shop"));
  }

  /** NativeWifiOperationModule.connectWifi asks Android for the network by name and password, and binds the app to it once it is there. */
  @Test
  public void connectWifiJoinsTheRequestedNetwork() throws Exception {
    program.run(Arrays.asList(host(),
        "packages com.rentarex.smartfuture.module.wifiOperation.WifiOperationPackage",
        "call NativeWifiOperationModule.connectWifi [\"AP_2712345678\", \"12345678\"]"));
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
    Network network = ShadowNetwork.newInstance(7);
    shadowOf(cm).getNetworkCallbacks().iterator().next().onAvailable(network);
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeWifiOperationModule.connectWifi resolve(true)", 500));
    assertEquals(network, cm.getBoundNetworkForProcess());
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

  /** WifiLogMoudle reads the configuration events the config flow logged, and deletes them by id. */
  @Test
  public void wifiLogReadsAndRemovesTheConfigEvents() throws Exception {
    EventLogHelper.logEvent(app, 1016, 1, "");
    program.run(Arrays.asList("packages wifilog.react.WifiLogPackage", "call WifiLogMoudle.readLog [10]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("\"eventCode\":\"1016\"", 1000));
    int id = LoggerDao.getInstance(app).queryLogs(10).get(0).getId();
    program.run(Arrays.asList("call WifiLogMoudle.removeLog [[\"" + id + "\"]]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("WifiLogMoudle.removeLog resolve(true)", 1000));
    assertTrue(LoggerDao.getInstance(app).queryLogs(10).isEmpty());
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
    LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(lm).setLocationEnabled(true);
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    program.run(Arrays.asList(host(), "packages me.ele.dodo.SystemLocationPackage",
        "call IgenSystemRNLocation.startLocation [{\"timeOut\": 5000, \"isAutoConvertSystem\": true, \"needDetail\": false}]"));
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(30.27);
    fix.setLongitude(120.15);
    fix.setTime(System.currentTimeMillis());
    shadowOf(lm).simulateLocation(fix);
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("\"systemLatitude\":30.27", 1000));
    String event = CatalystInstanceImpl.JS_LOG.stream().filter(l -> l.contains("onLocationChangedEvent")).findFirst().get();
    assertTrue(event, event.contains("\"isInChina\":true") && !event.contains("\"latitude\":30.27,"));
  }

  /** The phone's current Wi-Fi network. */
  private void phoneOn(String ssid) {
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setSSID(ssid);
    shadowOf(info).setBSSID("a0:b1:c2:d3:e4:f5");
    shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
    shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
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
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("{\"bleDeviceProgress\":6}", 100));
    assertEquals("HomeNet", LoggerDevice.setting("WSSSID"));
  }

  /** NativeDeviceConfigModule.startApConfig, on the logger's hotspot, sets the router the user typed. */
  @Test
  public void apConfigSetsTheLoggersRouter() throws Exception {
    phoneOn("AP_" + LoggerDevice.SN);
    program.run(Arrays.asList("call NativeDeviceConfigModule.checkWifiAndInitSdk",
        "call NativeDeviceConfigModule.startApConfig [\"" + LoggerDevice.SN + "\", \"" + LoggerDevice.PASSWORD + "\", \"HomeWiFi\", \"password1\"]"));
    assertTrue(CatalystInstanceImpl.JS_LOG.toString(), jsGot("NativeDeviceConfigModule.startApConfig resolve(2000)", 60000));
    assertEquals("HomeWiFi", LoggerDevice.setting("WSSSID"));
  }

  private static ScanResult scan(String ssid, String bssid, int mhz) {
    ScanResult r = new ScanResult();
    r.SSID = ssid;
    r.BSSID = bssid;
    r.frequency = mhz;
    r.level = -50;
    r.capabilities = "[WPA2-PSK-CCMP][ESS]";
    return r;
  }
}
