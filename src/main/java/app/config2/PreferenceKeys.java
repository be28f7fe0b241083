package app.config2;

/**
 * 存储偏好key值
 */
public class PreferenceKeys {

  //语言
  public static String LANGUAGE = "LANGUAGE";
  //基础链接
  public static String BASE_URL = "BASE_URL";
  //token
  public static String TOKEN = "TOKEN";
  /**
   * These keys are public non-final statics, so reassigning one changes the key every caller reads
   * and writes.
   */
  public static String TOKEN_NO_TYPE = "TOKEN_NO_TYPE";
  //远程版本
  public static String REMOTE_VERSION = "REMOTE_VERSION";
  //debug
  public static String DEBUG_SENSOR = "DEBUG_SENSOR";
  //is_debug
  public static String IS_DEBUG = "IS_DEBUG";
  //mqtt (written by NavigationModule.startLocalMode)
  public static String MQTT_INFO = "MQTT_INFO";
}
