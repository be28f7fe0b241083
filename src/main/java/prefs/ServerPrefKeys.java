package prefs;

/**
 * Keys of the settings that the React Native side hands to the native side (stored through
 * AppConfig). KEY_LANGUAGE and AVAILABLE_SSIDS name the same entries as PreferenceKeys.LANGUAGE and
 * PreferenceKeys.SSID_LIST, which NavigationModule writes; SERVER_URL is PreferenceKeys.BASE_URL's entry (the
 * server's base link, which ConnectDeviceActivity reads).
 */
public class ServerPrefKeys {
  public static final String SERVER_URL = "BASE_URL";
  public static final String KEY_LANGUAGE = "LANGUAGE";
  public static final String AVAILABLE_SSIDS = "SSID_LIST";
  public static final String LOGO_PATH = "LOGO_PATH";
  public static final String KEY_PLANT_NAME = "PLANT_NAME";
  public static final String FCM_TOKEN = "FCM_TOKEN";
}
