/*
 * Exposes a one-shot location request to JavaScript and reports outcomes as onLocationChangedEvent
 * maps. startLocation first tears down any earlier request. It then checks the package name,
 * location service, fine-location permission and enabled providers, and caches the last known
 * network, GPS and passive fixes. Finally it registers a listener and posts a timeout on mHandler.
 * Whichever fires first (a fix, a provider being disabled, or the timeout) cancels the other and
 * calls sendAndParseLocationAddress. Error paths there fall back to the cached fixes. That method
 * adds converted and raw coordinates, optionally geocodes an address on a background thread, and
 * emits.
 */
package me.ele.dodo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

public class SystemLocationReactModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Name under which JavaScript finds this module among the native modules.
     */
    private static final String MODULE_NAME = "IgenSystemRNLocation";

    /**
     * Result codes sent under the errorCode key. Only SUCCEED produces a coordinate map; any other
     * value is sent alone in the map.
     */
    public static final int SUCCEED = 0;
    
    public static final int FAILURE = -1;
    
    public static final int PERMISSION_NONE = -2;
    
    public static final int SERVICE_NONE = -3;
    
    public static final int LOCATION_DISABLED = -4;
    
    public static final int PROVIDER_NONE = -5;
    
    public static final int RESULT_NULL = -6;
    
    public static final int TIME_OUT = -7;

    /**
     * Options set by startLocation. A call that omits a key keeps the value from the previous call
     * instead of resetting to these defaults.
     */
    private boolean needDetail = false;
    private String language = "";
    private boolean isAutoConvertSystem = true;


    /**
     * Last known fixes read in startLocation. They are the fallback result when the live request
     * fails or times out, and when present they are added raw to each success map.
     */
    private Location netLocation = null;
    private Location gpsLocation = null;
    private Location passiveLocation = null;


    private final ReactApplicationContext mReactContext;


    /**
     * Registers for host lifecycle callbacks so onHostDestroy can cancel a pending timeout and
     * listener.
     */
    public SystemLocationReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        isAutoConvertSystem = true;
        reactContext.addLifecycleEventListener(this);
    }

    /**
     * No constants are exported, so JavaScript knows the result codes above only by their numeric
     * values.
     */
    @Override
    public Map<String, Object> getConstants() {
        return new HashMap<>();
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }


    @Override
    public void onHostResume() {
        // Creates the handler lazily on the current thread's looper. startLocation also creates
        // one if none exists, so a timeout can be scheduled before any resume.
        if (mHandler == null) {
            mHandler = new Handler(Looper.myLooper());
        }
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Cancels a pending timeout and removes the listener so neither can emit after teardown.
        // The next startLocation creates a new handler.
        if (mHandler != null) {
            mHandler.removeCallbacks(locationTimeoutRunnable);
            mHandler = null;
        }
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    private LocationManager locationManager = null;
    private LocationListener locationListener = null;
    /**
     * Timeout path: emits the best cached fix, or TIME_OUT if none exists. It then stops updates
     * so a late fix cannot emit a second event.
     */
    private Runnable locationTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            handleLocationResultWhenError(TIME_OUT);
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
        }
    };
    private Handler mHandler;

    /**
     *  timeOut : 超时时间
     *  minTime : 回调时间
     *  minDistanceM : 距离
     */
    @ReactMethod
    public void startLocation(@Nullable ReadableMap argsMap) {
        // Cancels the previous request's timeout and listener first, so only the newest request
        // can emit. The cached network and GPS fixes are cleared so fallbacks come from this call.
        if (mHandler != null) {
            mHandler.removeCallbacks(locationTimeoutRunnable);
        }
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationManager = null;
        locationListener = null;
        netLocation = null;
        gpsLocation = null;

        String packageName = "";
        // Defaults are in milliseconds and metres. timeOut goes to postDelayed, and minTime and
        // minDistanceM go straight to requestLocationUpdates.
        int timeOut = 3000;
        int minTime = 2000;
        double minDistanceM = 10;

        if (argsMap != null) {
            if (argsMap.hasKey("packageName")) {
                packageName = argsMap.getString("packageName");
            }
            if (argsMap.hasKey("timeOut")) {
                timeOut = argsMap.getInt("timeOut");
            }
            if (argsMap.hasKey("minTime")) {
                minTime = argsMap.getInt("minTime");
            }
            if (argsMap.hasKey("minDistanceM")) {
                minDistanceM = argsMap.getDouble("minDistanceM");
            }

            if (argsMap.hasKey("isAutoConvertSystem")) {
                isAutoConvertSystem = argsMap.getBoolean("isAutoConvertSystem");
            }
                  
            if (argsMap.hasKey("needDetail")) {
                needDetail = argsMap.getBoolean("needDetail");
            }
            
            if (argsMap.hasKey("language")) {
                language = argsMap.getString("language");
            }
        }

        // An absent or empty packageName falls back to the host app's own, so the permission check
        // below normally targets this app.
        if (TextUtils.isEmpty(packageName) && mReactContext != null) {
            packageName = mReactContext.getPackageName();
        }

        if (TextUtils.isEmpty(packageName)) {
            sendAndParseLocationAddress(FAILURE);
            return;
        }

        locationManager = (LocationManager) mReactContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            sendAndParseLocationAddress(SERVICE_NONE);
            return;
        }

        // Only fine-location permission is checked, against the resolved package name. A grant of
        // coarse location alone ends as PERMISSION_NONE.
        int permission = mReactContext.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, packageName);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            sendAndParseLocationAddress(PERMISSION_NONE);
            return;
        }

        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The passive provider is not counted here. With GPS and network both off, the request
        // ends with LOCATION_DISABLED before any cached fix is read, so no fallback applies.
        if (!gpsEnabled && !networkEnabled) {
            sendAndParseLocationAddress(LOCATION_DISABLED);
            return;
        }

        // These fixes may be null or old. They are used only for the error and timeout fallbacks
        // and for the extra fields of each success map.
        netLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (netLocation != null) {
            double netLatitude = netLocation.getLatitude();
            double netLongitude = netLocation.getLongitude();
        }
        gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (gpsLocation != null) {
            double gpsLatitude = gpsLocation.getLatitude();
            double gpsLongitude = gpsLocation.getLongitude();
        }
        passiveLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (passiveLocation != null) {
            double passiveLatitude = passiveLocation.getLatitude();
            double passiveLongitude = passiveLocation.getLongitude();
        }

        // getBestProvider picks among enabled providers for fine accuracy, but whenever network is
        // enabled it is used instead. The best-provider result therefore matters only when network
        // is off and GPS is on.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        String
                provider =
                locationManager.getBestProvider(criteria, true);
        if (networkEnabled) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (!TextUtils.isEmpty(provider)) {
            try {
                // One-shot listener: the first callback cancels the timeout, emits a fix or
                // RESULT_NULL, and unregisters itself.
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (mHandler != null) {
                            mHandler.removeCallbacks(locationTimeoutRunnable);
                        }
                        if (location != null) {
                            double newLatitude = location.getLatitude();
                            double newLongitude = location.getLongitude();
                            sendAndParseLocationAddress(location.getLatitude(), location.getLongitude());
                        } else {
                            sendAndParseLocationAddress(RESULT_NULL);
                        }
                        if (locationManager != null) {
                            locationManager.removeUpdates(this);
                        }

                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(@NonNull String provider) {
                        // A provider turning off mid-request ends it like a timeout. It sends a
                        // cached fix if one exists, otherwise PROVIDER_NONE.
                        if (mHandler != null) {
                            mHandler.removeCallbacks(locationTimeoutRunnable);
                        }
                        handleLocationResultWhenError(PROVIDER_NONE);
                        if (locationManager != null) {
                            locationManager.removeUpdates(this);
                        }
                    }
                };
                locationManager.requestLocationUpdates(provider, minTime, (float) minDistanceM, locationListener);
                // Creates the handler here if no resume has happened yet. The timeout then fires
                // timeOut ms later unless a fix or a provider change cancels it first.
                if (mHandler == null) {
                    mHandler = new Handler(Looper.myLooper());
                }
                if (mHandler != null) {
                    mHandler.postDelayed(locationTimeoutRunnable, timeOut);
                }
            } catch (Exception e) {
                // Any exception while registering the listener or scheduling the timeout is
                // reported as LOCATION_DISABLED, still preferring cached fixes.
                e.printStackTrace();
                handleLocationResultWhenError(LOCATION_DISABLED);
            }
        } else {
            // No usable provider name was found: reported as PROVIDER_NONE unless a cached fix
            // exists.
            handleLocationResultWhenError(PROVIDER_NONE);
        }
    }

    /**
     * Fallback order is network, then GPS, then passive. The first non-null cached fix is sent as
     * a success, and errorCode reaches JavaScript only when all three are null. Example: a
     * TIME_OUT with only a GPS fix cached sends that GPS fix with no errorCode key.
     */
    private void handleLocationResultWhenError(final int errorCode){
        if (netLocation != null) {
            sendAndParseLocationAddress(netLocation.getLatitude(), netLocation.getLongitude());
        } else if (gpsLocation != null) {
            sendAndParseLocationAddress(gpsLocation.getLatitude(), gpsLocation.getLongitude());
        } else if (passiveLocation != null) {
            sendAndParseLocationAddress(passiveLocation.getLatitude(), passiveLocation.getLongitude());
        } else {
            sendAndParseLocationAddress(errorCode);
        }
    }

    private void sendAndParseLocationAddress(double latitude, double longitude) {
        sendAndParseLocationAddress(SUCCEED, latitude, longitude);
    }

    private void sendAndParseLocationAddress(int errorCode) {
        sendAndParseLocationAddress(errorCode, 0, 0);
    }

    /**
     * Builds the event map, treating the input as a raw system fix. The GCJ-02 copy is always
     * computed, but latitude/longitude hold it only when auto-conversion is on and the point is
     * inside the box. Example: (39.9, 116.4) with conversion on reports the shifted pair as
     * latitude/longitude and the input as systemLatitude/systemLongitude. Example: (48.8, 2.3)
     * reports the input in all three pairs.
     */
    private void sendAndParseLocationAddress(int errorCode, double systemLatitude, double systemLongitude) {
        WritableMap locationMap = Arguments.createMap();
        if (errorCode != SUCCEED) {
            locationMap.putInt("errorCode", errorCode);
            sendEvent(locationMap);
            return;
        }
        double aMapLatitude;
        double aMapLongitude;
        LatLng gcjLatLng = CoordinateTransform.wgsToGcj(systemLatitude,systemLongitude);
        if(gcjLatLng != null){
            aMapLongitude = gcjLatLng.getLongitude();
            aMapLatitude = gcjLatLng.getLatitude();
        } else {
            aMapLongitude = systemLongitude;
            aMapLatitude = systemLatitude;
        }

        boolean isOut = CoordinateTransform.isOutOfChina(systemLatitude, systemLongitude);
        boolean isInside = !isOut;

        double latitude;
        double longitude;
        if(isAutoConvertSystem && isInside) {
            latitude = aMapLatitude;
            longitude = aMapLongitude;
        } else {
            latitude = systemLatitude;
            longitude = systemLongitude;
        }

        locationMap.putDouble("latitude", latitude);
        locationMap.putDouble("longitude", longitude);

        locationMap.putDouble("aMapLatitude", aMapLatitude);
        locationMap.putDouble("aMapLongitude", aMapLongitude);

        locationMap.putDouble("systemLatitude", systemLatitude);
        locationMap.putDouble("systemLongitude", systemLongitude);

        // local is 1 inside the box and 2 outside, sent alongside the boolean isInChina.
        int local = isOut ? 2 : 1;

        locationMap.putInt("local", local);
        locationMap.putBoolean("isInChina", isInside);

        // Cached fixes are sent raw, without conversion. The net and passive keys are left out
        // when no such fix was cached.
        if (netLocation != null) {
            locationMap.putDouble("netLatitude", netLocation.getLatitude());
            locationMap.putDouble("netLongitude", netLocation.getLongitude());
        }

        if (gpsLocation != null) {
            locationMap.putDouble("gpsLatitude", gpsLocation.getLatitude());
            locationMap.putDouble("gpsLongitude", gpsLocation.getLongitude());
        } else {
            // Fall back to the reported coordinates.
            locationMap.putDouble("gpsLatitude", systemLatitude);
            locationMap.putDouble("gpsLongitude", systemLongitude);
        }

        if (passiveLocation != null) {
            locationMap.putDouble("passiveLatitude", passiveLocation.getLatitude());
            locationMap.putDouble("passiveLongitude", passiveLocation.getLongitude());
        }

        // With needDetail set, emitting waits until the address lookup ends. The geocoder gets the
        // reported latitude/longitude, which are GCJ-02 when conversion applied.
        if (!needDetail) {
            sendEvent(locationMap);
        } else {
            parseLocationAddress(locationMap, latitude, longitude);
        }
    }

    /**
     * Adds address fields when a geocoder is available and emits on every path. It emits directly
     * when no geocoder is present; otherwise the lookup runs on a new thread because
     * getFromLocation blocks. A failed lookup or an empty result still emits the coordinate map,
     * just without address keys.
     */
    private void parseLocationAddress(final WritableMap locationMap, final double latitude, final double longitude) {
        try {
            boolean isPresent = Geocoder.isPresent();
            if (!isPresent) {
                sendEvent(locationMap);
                return;
            }

            new Thread() {
                @Override
                public void run() {
                    try {
                        // An empty language option uses the device default locale; otherwise the
                        // string is passed to Locale as a language code. Only the first matching
                        // address is requested.
                        Geocoder geocoder = new Geocoder(mReactContext, TextUtils.isEmpty(language) ? Locale.getDefault(): new Locale(language));
                        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        int addressCount = addresses == null ? 0 : addresses.size();

                        if (addressCount > 0) {
                            Address address = addresses.get(0);
                            if (address != null) {
                                // Any of these values may be null when the geocoder lacks that
                                // field, and the key is still written.
                                locationMap.putString("address", address.getAddressLine(0));
                                locationMap.putString("feature", address.getFeatureName());
                                locationMap.putString("country", address.getCountryName());
                                locationMap.putString("countryCode", address.getCountryCode());
                                locationMap.putString("locality", address.getLocality());
                                locationMap.putString("adminArea", address.getAdminArea());
                                locationMap.putString("subAdminArea", address.getSubAdminArea());
                                locationMap.putString("thoroughfare", address.getThoroughfare());
                                locationMap.putString("subThoroughfare", address.getSubThoroughfare());
                                locationMap.putString("locationDetail", address.toString());
                            }
                        }

                        sendEvent(locationMap);
                    } catch (Exception e){
                        e.printStackTrace();
                        sendEvent(locationMap);
                    }

                }
            }.start();
        } catch (Exception e){
            e.printStackTrace();
            sendEvent(locationMap);
        }
    }


    /**
     * All results go out under the event name onLocationChangedEvent, so JavaScript must subscribe
     * through the device event emitter to receive them.
     */
    private void sendEvent(@Nullable WritableMap params) {
        if (mReactContext != null) {
            mReactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onLocationChangedEvent", params);
        }
    }

    /**
     * Same emit path as above, but with a caller-chosen event name.
     */
    private void sendEvent(String event, @Nullable WritableMap params) {
        if (mReactContext != null) {
            mReactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(event, params);
        }
    }

}
