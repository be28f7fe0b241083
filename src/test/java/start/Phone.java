package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone's own settings, as its user sets them (README "The start"): Wi-Fi on or off, the networks in range
 * and the one joined, a position, other apps installed. It answers what the app asks of the system: scans, a
 * network asked for by name (WifiNetworkSpecifier) or by saved configuration, network callbacks, location updates.
 */
public class Phone {
  private final Application app;
  private final PrintStream out;
  private final WifiManager wifi;
  private final ConnectivityManager cm;
  private final LocationManager location;
  /** Robolectric's one Wi-Fi network (its active network is looked up by type: Wi-Fi is 1). */
  private final Network network = ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI);
  /** The networks in range while Wi-Fi is off (on, they are the scan's results). */
  private List<ScanResult> offAir = new ArrayList<>();
  private final Set<ConnectivityManager.NetworkCallback> asked = new HashSet<>();
  private boolean wifiOn = true;
  /** The network the phone joined, "" if none: the phone's own record (Robolectric's WifiManager.reconnect writes
   * the connectivity shadow's network info itself, without a name). */
  private String joined = "";
  private Pair<Integer, Boolean> lastEnabled;
  private Location fix;
  private long lastFix;

  public Phone(Application app, PrintStream out) {
    this.app = app;
    this.out = out;
    wifi = app.getSystemService(WifiManager.class);
    cm = app.getSystemService(ConnectivityManager.class);
    location = app.getSystemService(LocationManager.class);
    Scan.off = false;
  }

  /** A script step of the phone's; false if the step is not one. */
  public boolean step(String name, String arg) {
    String[] a = arg.trim().split("\\s+");
    switch (name) {
      case "wifi":
        wifi(!"off".equals(a[0]));
        return true;
      case "bluetooth":
        bluetooth(!"off".equals(a[0]));
        return true;
      case "network":
        // network <BSSID> <security> <MHz> <dBm> <SSID>
        inRange(arg.trim().split("\\s+", 5)[4], a[0], a[1], Integer.parseInt(a[2]), Integer.parseInt(a[3]));
        return true;
      case "join":
        if (!join(arg.trim(), null)) out.println("  (no network \"" + arg.trim() + "\" in range)");
        return true;
      case "leave":
        leave();
        return true;
      case "location":
        locate(Double.parseDouble(a[0]), Double.parseDouble(a[1]));
        return true;
      case "install":
        install(a[0], a[1], a[2], a.length > 3 ? a[3] : null);
        return true;
      default:
        return false;
    }
  }

  /** Wi-Fi switched on or off in the settings: off, the phone leaves its network and sees none. */
  public void wifi(boolean on) {
    if (!on) leave();
    if (!on && wifiOn) offAir = new ArrayList<>(inRange());
    if (on && !wifiOn) shadowOf(wifi).setScanResults(offAir);
    if (!on) shadowOf(wifi).setScanResults(new ArrayList<>());
    int before = wifi.getWifiState();
    wifiOn = on;
    Scan.off = !on;
    wifi.setWifiEnabled(on);
    app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
        .putExtra(WifiManager.EXTRA_WIFI_STATE, wifi.getWifiState()).putExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, before));
    if (on) scanned();
  }

  /** Bluetooth switched on or off in the settings: the adapter's state and its broadcast. */
  public void bluetooth(boolean on) {
    BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
    int before = adapter.getState();
    shadowOf(adapter).setEnabled(on);
    // off, the phone's links to the BLE loggers are gone
    if (!on) standin.BleLoggerStandIn.drop();
    app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
        .putExtra(BluetoothAdapter.EXTRA_STATE, adapter.getState()).putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, before));
  }

  /** A network in range (security OPEN, WEP, WPA, WPA2, WPA3 or the scan's own capabilities), seen by the next scan. */
  public void inRange(String ssid, String bssid, String security, int mhz, int dbm) {
    List<ScanResult> inRange = new ArrayList<>(wifiOn ? inRange() : offAir);
    inRange.removeIf(r -> r.BSSID.equalsIgnoreCase(bssid));
    ScanResult r = new ScanResult();
    r.SSID = ssid;
    r.BSSID = bssid;
    r.capabilities = security.equals("OPEN") ? "[ESS]" : security.equals("WEP") ? "[WEP][ESS]" : security.equals("WPA") ? "[WPA-PSK-TKIP][ESS]"
        : security.equals("WPA2") ? "[WPA2-PSK-CCMP][ESS]" : security.equals("WPA3") ? "[RSN-SAE-CCMP][ESS]" : security;
    r.frequency = mhz;
    r.level = dbm;
    r.timestamp = SystemClock.elapsedRealtime() * 1000;
    inRange.add(r);
    if (!wifiOn) {
      offAir = inRange;
      return;
    }
    shadowOf(wifi).setScanResults(inRange);
    scanned();
  }

  private void scanned() {
    app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
  }

  /**
   * A scan the app asks for while Wi-Fi (and so scanning) is off: the system answers it at once, results not
   * updated, as Android's scan proxy does; with Wi-Fi on, Robolectric's scan answers with the networks in range.
   */
  @Implements(WifiManager.class)
  public static class Scan extends ShadowWifiManager {
    /** Wi-Fi off in the settings (the app's own setWifiEnabled changes nothing). */
    static volatile boolean off;

    @Implementation
    protected boolean startScan() {
      if (!off) return super.startScan();
      Application app = RuntimeEnvironment.getApplication();
      new Handler(Looper.getMainLooper()).post(() -> app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
          .putExtra(WifiManager.EXTRA_RESULTS_UPDATED, false).setPackage(app.getPackageName())));
      return false;
    }
  }

  /** Joins the strongest network in range with that name, as the settings do (a network request's specifier with it). */
  public boolean join(String ssid, WifiNetworkSpecifier asked) {
    ScanResult best = null;
    for (ScanResult r : inRange()) {
      if (r.SSID.equals(ssid) && (best == null || r.level > best.level)) best = r;
    }
    if (!wifiOn || best == null) return false;
    leave();
    joined = ssid;
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setSSID(ssid);
    shadowOf(info).setBSSID(best.BSSID);
    shadowOf(info).setFrequency(best.frequency);
    shadowOf(info).setRssi(best.level);
    shadowOf(info).setLinkSpeed(72);
    shadowOf(info).setNetworkId(inRange().indexOf(best));
    shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
    shadowOf(wifi).setConnectionInfo(info);
    NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    shadowOf(connected).setExtraInfo("\"" + ssid + "\"");
    connectivity(connected);
    NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    for (int c : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
        NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
        NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
        NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED, NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED,
        NetworkCapabilities.NET_CAPABILITY_FOREGROUND}) {
      shadowOf(caps).addCapability(c);
    }
    if (asked != null) shadowOf(caps).setNetworkSpecifier(asked);
    app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.COMPLETED));
    app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected)
        .putExtra(WifiManager.EXTRA_BSSID, best.BSSID).putExtra(WifiManager.EXTRA_WIFI_INFO, info));
    // the network callbacks whose request the network meets hear of it
    shadowOf(cm).setNetworkCapabilities(network, caps);
    out.println("  (Wi-Fi: joined " + ssid + ")");
    return true;
  }

  /** Leaves the network joined: the phone is on mobile data. */
  public void leave() {
    String joined = this.joined;
    this.joined = "";
    WifiInfo none = ShadowWifiInfo.newInstance();
    shadowOf(none).setSupplicantState(SupplicantState.DISCONNECTED);
    shadowOf(none).setRssi(-127);
    shadowOf(wifi).setConnectionInfo(none);
    if (joined.isEmpty()) return;
    out.println("  (Wi-Fi: left " + joined + ")");
    NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
    connectivity(down);
    app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.DISCONNECTED));
    app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, down));
    // with no transport the network meets no request: its callbacks hear it is lost
    shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance());
  }

  private List<ScanResult> inRange() {
    List<ScanResult> seen = wifi.getScanResults();
    return seen == null ? new ArrayList<>() : seen;
  }

  private void connectivity(NetworkInfo wifiInfo) {
    shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
    shadowOf(cm).addNetwork(network, wifiInfo);
    shadowOf(cm).setActiveNetworkInfo(wifiInfo.isConnected() ? wifiInfo : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
  }

  /** The phone's position: location on, each provider gives this fix now and to each request for updates. */
  public void locate(double latitude, double longitude) {
    shadowOf(location).setLocationEnabled(true);
    fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    fix.setAccuracy(5);
    lastFix = 0;
    for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) shadowOf(location).setProviderEnabled(p, true);
    tick();
  }

  /** A new screen's own LocationManager (Robolectric keeps one a context; the phone has one) shares the phone's providers, fixes and listeners. */
  public void screen(Activity activity) {
    ReflectionHelpers.setField(shadowOf(activity.getSystemService(LocationManager.class)), "providers", ReflectionHelpers.getField(shadowOf(location), "providers"));
  }

  /** An app installed: its package, and the activity that answers an action (on a data scheme, if given). */
  public void install(String pkg, String activity, String action, String scheme) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new android.content.pm.ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    shadowOf(app.getPackageManager()).installPackage(info);
    ComponentName component = new ComponentName(pkg, activity);
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
    IntentFilter filter = new IntentFilter(action);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    if (scheme != null) filter.addDataScheme(scheme);
    try {
      shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** What an intent that the program hands to another app carries, and the app that answers it. */
  public String handedOn(Intent intent) {
    ResolveInfo to = app.getPackageManager().resolveActivity(intent, 0);
    return Storage.describe(intent)
        + (to != null && to.activityInfo != null ? " -> " + to.activityInfo.packageName + "/" + to.activityInfo.name : "");
  }

  /** The system's part as time passes: networks the app asked for, callbacks registered since, the app's own joins, location updates. */
  public void tick() {
    // Wi-Fi stays as the user set it: from Android 10 an app (targeting 29 or later) cannot switch it
    if (wifi.isWifiEnabled() != wifiOn) wifi.setWifiEnabled(wifiOn);
    // a saved network the app enabled to connect to (WifiManager.enableNetwork, reconnect): joined if it is in range
    Pair<Integer, Boolean> enabled = shadowOf(wifi).getLastEnabledNetwork();
    if (enabled != null && enabled != lastEnabled) {
      lastEnabled = enabled;
      WifiConfiguration saved = shadowOf(wifi).getWifiConfiguration(enabled.first);
      String name = saved == null || saved.SSID == null ? "" : saved.SSID.replaceAll("^\"|\"$", "");
      if (enabled.second && !name.equals(joined) && !join(name, null)) leave();
    }
    NetworkCapabilities caps = cm.getNetworkCapabilities(network);
    if (caps != null && !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) caps = null;
    Map<ConnectivityManager.NetworkCallback, Object> registered = ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkCallbacks");
    for (Map.Entry<ConnectivityManager.NetworkCallback, Object> e : new HashMap<>(registered).entrySet()) {
      NetworkRequest request = ReflectionHelpers.getField(e.getValue(), "request");
      if (request != null && request.getNetworkSpecifier() instanceof WifiNetworkSpecifier) {
        if (!asked.add(e.getKey())) continue;
        // the network the app asks for by name: the user picks it in the system's dialog if it is in range and
        // its security fits the passphrase given, else the request is unavailable
        WifiNetworkSpecifier spec = (WifiNetworkSpecifier) request.getNetworkSpecifier();
        String name = spec.ssidPatternMatcher.getPath();
        boolean secured = spec.wifiConfiguration != null && spec.wifiConfiguration.preSharedKey != null;
        boolean fits = inRange().stream().anyMatch(r -> r.SSID.equals(name) && r.capabilities.matches(".*(WEP|WPA|RSN|PSK|SAE).*") == secured);
        if (!fits || !join(name, spec)) {
          out.println("  (Wi-Fi: the network asked for, " + name + ", is not in range with that security)");
          ConnectivityManager.NetworkCallback callback = e.getKey();
          ((Handler) ReflectionHelpers.getField(e.getValue(), "handler")).post(callback::onUnavailable);
        }
        continue;
      }
      // a callback registered since the network came hears of it, as the system tells each new callback
      Set<Network> available = ReflectionHelpers.getField(e.getValue(), "availableNetworks");
      if (caps != null && !available.contains(network) && (Boolean) ReflectionHelpers.callInstanceMethod(e.getValue(), "matches",
          ClassParameter.from(Network.class, network), ClassParameter.from(NetworkCapabilities.class, caps), ClassParameter.from(Network.class, cm.getActiveNetwork()))) {
        available.add(network);
        ConnectivityManager.NetworkCallback callback = e.getKey();
        ((Handler) ReflectionHelpers.getField(e.getValue(), "handler")).post(() -> callback.onAvailable(network));
      }
    }
    // a position fix each second, while location is on
    if (fix != null && SystemClock.elapsedRealtime() - lastFix >= 1000) {
      lastFix = SystemClock.elapsedRealtime();
      for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
        if (!location.isProviderEnabled(p)) continue;
        Location at = new Location(fix);
        at.setProvider(p);
        at.setTime(System.currentTimeMillis());
        at.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(location).simulateLocation(at);
      }
    }
  }
}
