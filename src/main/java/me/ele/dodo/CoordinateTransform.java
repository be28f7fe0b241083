/*
 * Converts latitude/longitude pairs between WGS-84 and the GCJ-02 datum for points inside a rough
 * bounding box around China, and leaves points outside that box unchanged. Both directions share
 * one offset computation: two polynomial-plus-sine series in the shifted coordinates, turned into
 * degrees with radii of curvature built from the ellipsoid constants at the point's latitude.
 * wgsToGcj adds that offset once. gcjToWgs84 estimates the offset twice and subtracts the second
 * estimate. Every conversion first checks isOutOfChina.
 */
package me.ele.dodo;

public class CoordinateTransform {

    private static final double SEMI_MAJOR_AXIS = 6378245.0;
    private static final double ECCENTRICITY_SQUARED = 0.00669342162296594323;
    private static final double PI = 3.14159265358979324;

    /**
     * Returns the offset in degrees that wgsToGcj would add at this point. Outside the box it
     * returns (0,0), so callers that subtract it leave such points unchanged.
     */
    private static LatLng calculateDelta(double latitude, double longitude) {
        if (isOutOfChina(latitude, longitude)) {
            return new LatLng(0, 0);
        }
        double x = longitude - 105.0;
        double y = latitude - 35.0;
        // Despite their names, these hold offsets, not WGS coordinates.
        double wgsLatitude = transformLat(x, y);
        double wgsLongitude = transformLng(x, y);
        double radLatitude = latitude / 180.0 * PI;
        double magic = Math.sin(radLatitude);
        // magic becomes 1 - e²·sin²(lat). The latitude step below divides by magic·sqrt(magic) for
        // the north–south radius, while the longitude step uses sqrt(magic) scaled by cos(lat).
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;

        double squareRoot = Math.sqrt(magic);
        wgsLatitude = (wgsLatitude * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * squareRoot) * PI);
        wgsLongitude = (wgsLongitude * 180.0) / (SEMI_MAJOR_AXIS / squareRoot * Math.cos(radLatitude) * PI);

        return new LatLng(wgsLatitude, wgsLongitude);

    }

    /**
     * Latitude part of the offset series. It takes x and y already shifted by the fixed amounts
     * its callers subtract, and the result is not yet in degrees.
     */
    private static double transformLat(double x, double y) {
        double wgsLatitude = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        wgsLatitude += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        wgsLatitude += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        wgsLatitude += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return wgsLatitude;
    }

    /**
     * Longitude counterpart of transformLat. It has the same inputs and is likewise not yet in
     * degrees.
     */
    private static double transformLng(double x, double y) {
        double wgsLongitude = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        wgsLongitude += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        wgsLongitude += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        wgsLongitude += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return wgsLongitude;
    }


    /**
     * 高德坐标系（GCJ-02）转 84坐标系
     */
    public static LatLng gcjToWgs84(double latitude, double longitude) {
        // The true WGS point is unknown, so the offset is taken first at the GCJ input, then again
        // at the point that first estimate gives. Subtracting the second offset is one refinement
        // step, not an exact inverse.
        LatLng deltaData = calculateDelta(latitude, longitude);
        LatLng calculatedDelta = calculateDelta(latitude - deltaData.getLatitude(), longitude - deltaData.getLongitude());
        double wgsLatitude = latitude - calculatedDelta.getLatitude();
        double wgsLongitude = longitude - calculatedDelta.getLongitude();

        return new LatLng(wgsLatitude, wgsLongitude);

    }

    /**
     * 地球坐标系（GPS session）转 高德坐标系
     */
    public static LatLng wgsToGcj(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Outside the box, the new object built from the input is returned with no shift.
        if (isOutOfChina(latitude, longitude)) {
            return latLng;
        }
        double x = longitude - 105.0;
        double y = latitude - 35.0;

        double deltaLatitude = transformLat(x, y);
        double deltaLongitude = transformLng(x, y);

        double radLatitude = latitude / 180.0 * PI;
        double magic = Math.sin(radLatitude);

        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double squareRoot = Math.sqrt(magic);
        deltaLatitude = (deltaLatitude * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * squareRoot) * PI);
        deltaLongitude = (deltaLongitude * 180.0) / (SEMI_MAJOR_AXIS / squareRoot * Math.cos(radLatitude) * PI);
        //进行加密
        latLng.setLatitude(latitude + deltaLatitude);
        latLng.setLongitude(longitude + deltaLongitude);
        return latLng;
    }

    /**
     * 判断是否在中国区域外
     * 纬度：0.8293~55.8271,经度:72.004~137.8347 粗略的判断中国区域
     *
     * @return true 在中国区域外
     */
    public static boolean isOutOfChina(double lat, double lng) {
        // Example: lat 40, lng 140 fails the longitude test (140 > 137.8347) and returns true
        // without checking latitude. The bounds are inclusive, so lng exactly 72.004 counts as
        // inside.
        if (lng < 72.004 || lng > 137.8347) {
            return true;
        }
        if (lat < 0.8293 || lat > 55.8271) {
            return true;
        }
        return false;
    }

}
