/*
 * Converts points between GPS (WGS84) and GCJ-02 coordinates, per the existing comments. The
 * forward direction adds an offset built from polynomial and sine terms of the position relative
 * to longitude 105 and latitude 35. Those terms are scaled into degrees with the ellipsoid's radii
 * at that latitude. The reverse direction estimates the GPS point by subtracting that offset,
 * evaluated again at its own estimate. Points outside a latitude/longitude rectangle pass
 * unchanged.
 */
package me.ele.dodo;

public class CoordinateSystemUtils {
  // 地球参数
  private static final double semiMajorAxis = 6378245.0; // 长半轴
  private static final double PI = 3.14159265358979324; // 圆周率
  private static final double eccentricitySquared = 0.00669342162296594323;// 偏心率平方

  public static LatLng convertCoordinateFromAMAap2GPS(double lat, double lon) {
    // count 2 gives a first estimate plus one refinement. Each pass subtracts the offset at the
    // latest estimate from the original input rather than accumulating, and a larger count adds
    // passes.
    int count = 2;
    LatLng gpsCoordinateOffset = calculateDeviation(lat, lon);
    double gpsLat = lat - gpsCoordinateOffset.getLatitude();
    double gpsLon = lon - gpsCoordinateOffset.getLongitude();
    for (int i = 0; i < count - 1; i++) {
      gpsCoordinateOffset = calculateDeviation(gpsLat, gpsLon);
      gpsLat = lat - gpsCoordinateOffset.getLatitude();
      gpsLon = lon - gpsCoordinateOffset.getLongitude();
    }
    return new LatLng(gpsLat, gpsLon);
  }

  /**
   * WGS84转GCJ02
   */
  public static LatLng convertCoordinateFromGPS2AMap(double wgLat, double wgLon) {
    LatLng gcLocation = new LatLng(wgLat, wgLon);
    boolean outOfChina = isOutOfChina(wgLat, wgLon);
    if (!outOfChina) {
      double dLat = calculateLatitude(wgLon - 105.0, wgLat - 35.0);
      double dLon = calculateLongitude(wgLon - 105.0, wgLat - 35.0);
      double radLat = wgLat / 180.0 * PI;
      double magic = Math.sin(radLat);
      // magic is 1 − e²·sin²φ: the longitude offset is divided by the parallel radius
      // a/√magic·cosφ, and the latitude offset by the meridian radius a(1−e²)/magic^1.5, each
      // turned into degrees through 180/π.
      magic = 1 - eccentricitySquared * magic * magic;
      double sqrtMagic = Math.sqrt(magic);
      dLon = 180.0 * dLon / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * PI);
      dLat = 180.0 * dLat / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * PI);
      double gcjLat = wgLat + dLat;
      double gcjLon = wgLon + dLon;
      gcLocation.setLatitude(gcjLat);
      gcLocation.setLongitude(gcjLon);
    }
    return gcLocation;
  }

  /**
   * WGS84-->GCJ-02 地球坐标系转换为火星坐标系
   */
  private static LatLng calculateDeviation(double wgLat, double wgLon) {
    // Performs the same computation as convertCoordinateFromGPS2AMap but returns only the offset
    // pair, which is (0, 0) outside the rectangle, so the reverse conversion leaves such points as
    // they are.
    boolean outOfChina = isOutOfChina(wgLat, wgLon);
    if (outOfChina) {
      return new LatLng(0, 0);
    } else {
      double dLat = calculateLatitude(wgLon - 105.0, wgLat - 35.0);
      double dLon = calculateLongitude(wgLon - 105.0, wgLat - 35.0);
      double radLat = wgLat / 180.0 * PI;
      double magic = Math.sin(radLat);
      magic = 1 - eccentricitySquared * magic * magic;
      double sqrtMagic = Math.sqrt(magic);
      dLon = 180.0 * dLon / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * PI);
      dLat = 180.0 * dLat / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * PI);
      return new LatLng(dLat, dLon);
    }
  }

  /**
   * 计算偏移距离——纬度方向
   */
  private static double calculateLatitude(double x, double y) {
    // At the reference point (x = 0, y = 0) every sine and root term is 0, so this returns −100
    // and calculateLongitude returns 300 before scaling.
    double lat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y
            + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
    lat += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI))
            * 2.0 / 3.0;
    lat += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI))
            * 2.0 / 3.0;
    lat += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI
            / 30.0)) * 2.0 / 3.0;
    return lat;
  }

  /**
   * 计算偏移距离——经度方向
   */
  private static double calculateLongitude(double x, double y) {
    double lon = 300.0 + x + 2.0 * y + 0.1 * x * x
            + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
    lon += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI))
            * 2.0 / 3.0;
    lon += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI))
            * 2.0 / 3.0;
    lon += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0
            * PI)) * 2.0 / 3.0;
    return lon;
  }

  /**
   * 判断是否在中国
   */
  public static boolean isOutOfChina(double lat, double lon) {
    // The bounds are inclusive: longitude 72.004–137.8347 and latitude 0.8293–55.8271. For example
    // (40, 116) is inside and (40, 140) is outside.
    if (lon < 72.004 || lon > 137.8347)
      return true;
    if (lat < 0.8293 || lat > 55.8271)
      return true;
    return false;
  }
}
