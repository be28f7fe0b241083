/*
 * Constant values for the Bluetooth workflow: connection state codes, scan and connect time limits
 * in milliseconds, retry counts, an AT command terminated by CR LF, notification flags, the
 * candidate GATT UUID triples, relative HTTP paths with format placeholders, and the device
 * password rules. Every member is static, so callers read the values without creating an instance.
 */
package app.config2;

import java.util.UUID;

/**
 * 蓝牙相关常量
 */
public class BleConstants {

  //空转状态
  public static final int STATE_IDLE = 1;
  //链接状态
  public static final int STATE_CONNECTING = 2;
  //链接状态
  public static final int STATE_CONNECTED = 3;
  //蓝牙扫描限时设置时间（ms）
  public static final long SCAN_TIMEOUT_MS = 20000L;
  //连接超时限制（ms）
  public static final long CONNECT_TIMEOUT_MS = 2 * 60 * 1000;
  //每次连接重试次数
  public static final int MAX_RETRY_COUNT = 2;
  //重试连接次数
  public static final int MAX_CONNECT_COUNT = 2;
  //AT命令
  public static final String AT_DEVICE_TYPE_COMMAND = "AT+DTYPE\r\n";
  //订阅描述作用
  public static final boolean NOTIFY_ENABLED = true;
  public static final boolean NOTIFY_DISABLED = false;

  /** The collector's device password: at most 8 characters. */
  public static final int MAX_PASSWORD_LENGTH = 8;

  /**
   * Each row is a triple: service UUID first, then the write UUID and the read UUID, as labelled
   * in the first row. Callers index it as [row][0..2]. In every row except the last two, the write
   * and read entries are the same UUID.
   */
  public static final UUID[][] SERVICE_UUIDS = {
      new UUID[]{
          /*Service UUID*/UUID.fromString("0000fee0-0000-1000-8000-00805f9b89f5"),
          /*写权限*/UUID.fromString("0000fee1-0000-1000-8000-00805f9b89f5"),
          /*读权限*/UUID.fromString("0000fee1-0000-1000-8000-00805f9b89f5")
      },
      new UUID[]{
          UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb"),
          UUID.fromString("0000fee1-0000-1000-8000-00805f9b34fb"),
          UUID.fromString("0000fee1-0000-1000-8000-00805f9b34fb")
      },
      new UUID[]{
          UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"),
          UUID.fromString("0000fed4-0000-1000-8000-00805f9b34fb"),
          UUID.fromString("0000fed4-0000-1000-8000-00805f9b34fb")
      },
      new UUID[]{
          UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"),
          UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb"),
          UUID.fromString("0000fed6-0000-1000-8000-00805f9b34fb")
      },
      new UUID[]{
          UUID.fromString("00002b00-0000-1000-8000-00805f9b34fb"),
          UUID.fromString("00002b11-0000-1000-8000-00805f9b34fb"),
          UUID.fromString("00002b10-0000-1000-8000-00805f9b34fb")
      },
      new UUID[]{
          UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"),
          UUID.fromString("0000fed5-0000-1000-8000-00805f9b34fb"),
          UUID.fromString("0000fed6-0000-1000-8000-00805f9b34fb")
      },
  };

  //通用接口
  //获取产品信息url
  public static final String PRODUCT_BY_SENSOR_PATH = "/product-s/product/get-by-sensor?sensor=%s";
  //获取本地配置规则url
  public static final String ORDER_RULE_PATH = "/order-s/order/manager/static/rule?productId=%S&configType=local&language=%s";

  //设备密码规则：8位十六进制字符
  public static final class HexConstants {
    /**
     * Matches MAX_PASSWORD_LENGTH, so a valid password is exactly 8 characters from HEX_CHARS.
     */
    public static final int HEX_LENGTH = 8;
    /**
     * Digits plus a–f in both lower and upper case, so a membership test on this string accepts
     * either case.
     */
    public static final String HEX_CHARS = "0123456789abcdefABCDEF";
  }
}
