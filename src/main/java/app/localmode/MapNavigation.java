/*
 * Builds and launches route-planning intents for up to four external map apps. Each app is known
 * by an integer id from 1 to 4, which getMapPackageName turns into a package and getMapName into a
 * display label. Map items are DeviceInfo2 objects; the create and list methods make them only for
 * ids whose package is installed. startNavigation picks the builder for the item's id, and each
 * builder packs the item's getters into that app's URI scheme. No intent is started when the item
 * is null, the id is unknown or the app is missing.
 */
package app.localmode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

import app.device.DeviceInfo2;

import com.rentarex.smartfuture.MainApplication;
import com.rentarex.smartfuture.R;
import network.wifi.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Local map navigation utilities. Provides minimal map integration.
 */
public class MapNavigation {
    public static final String EMPTY_STRING = "";

    /**
     * Any id other than 1 to 4 gives EMPTY_STRING, which callers such as createMapItem then pass
     * to the installed-package check.
     */
    public static String getMapPackageName(int map) {
        if (map != 1) {
            if (map == 2) {
                return "com.autonavi.minimap";
            }
            if (map == 3) {
                return "com.google.android.apps.maps";
            }
            return map != 4 ? EMPTY_STRING : "com.tencent.map";
        }
        return "com.baidu.BaiduMap";
    }

    /**
     * Returns null for a null model or when the package for id 2 is not installed. In the URI,
     * getVoltage and getCurrent fill the start latitude and longitude slots and getModel the start
     * name. getPower and getEnergy fill the destination coordinates and getSerial the destination
     * name.
     */
    public static Intent buildAmapIntent(DeviceInfo2 model) {
        if (model == null) {
            return null;
        }
        Intent intent = null;
        if (AppUtils.isPackageInstalled(MainApplication.getAppContext(), getMapPackageName(2))) {
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setPackage(getMapPackageName(2));
            intent.addCategory("android.intent.category.DEFAULT");
            String uriStr = "amapuri://route/plan/?sid=&slat=" + model.getVoltage()
                    + "&slon=" + model.getCurrent()
                    + "&sname=" + model.getModel()
                    + "&did=&dlat=" + model.getPower()
                    + "&dlon=" + model.getEnergy()
                    + "&dname=" + model.getSerial()
                    + "&dev=0&t=0";
            intent.setData(Uri.parse(uriStr));
        }
        return intent;
    }

    /**
     * Same null rules as buildAmapIntent, for id 1. getModel appears twice, as region and as
     * origin name, and getAddress fills src. The route is requested in driving mode with gcj02
     * coordinates.
     */
    public static Intent buildBaiduIntent(DeviceInfo2 model) {
        if (model == null) {
            return null;
        }
        Intent intent = null;
        if (AppUtils.isPackageInstalled(MainApplication.getAppContext(), getMapPackageName(1))) {
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setPackage(getMapPackageName(1));
            String uriStr = "baidumap://map/direction?region=" + model.getModel()
                    + "&origin=latlng:" + model.getVoltage() + "," + model.getCurrent()
                    + "|name:" + model.getModel()
                    + "&destination=latlng:" + model.getPower() + "," + model.getEnergy()
                    + "|name:" + model.getSerial()
                    + "&src=" + model.getAddress()
                    + "&mode=driving&coord_type=gcj02";
            intent.setData(Uri.parse(uriStr));
        }
        return intent;
    }

    /**
     * Only the destination coordinates are sent, getPower then getEnergy; no start point or names
     * are used.
     */
    public static Intent buildGoogleIntent(DeviceInfo2 model) {
        if (model == null) {
            return null;
        }
        Intent intent = null;
        if (AppUtils.isPackageInstalled(MainApplication.getAppContext(), getMapPackageName(3))) {
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setPackage(getMapPackageName(3));
            String uriStr = "google.navigation:q=" + model.getPower() + "," + model.getEnergy() + "&mode=d";
            intent.setData(Uri.parse(uriStr));
        }
        return intent;
    }

    /**
     * Same null rules for id 4, with start and destination filled from the same getters as
     * buildAmapIntent; the referer parameter is left empty.
     */
    public static Intent buildTencentIntent(DeviceInfo2 model) {
        if (model == null) {
            return null;
        }
        Intent intent = null;
        if (AppUtils.isPackageInstalled(MainApplication.getAppContext(), getMapPackageName(4))) {
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setPackage(getMapPackageName(4));
            intent.addCategory("android.intent.category.DEFAULT");
            String uriStr = "qqmap://map/routeplan?type=drive&from=" + model.getModel()
                    + "&fromcoord=" + model.getVoltage() + "," + model.getCurrent()
                    + "&to=" + model.getSerial()
                    + "&tocoord=" + model.getPower() + "," + model.getEnergy()
                    + "&referer=";
            intent.setData(Uri.parse(uriStr));
        }
        return intent;
    }

    /**
     * A null context falls back to the application context. Ids outside 1 to 4 give "--" rather
     * than a resource string.
     */
    public static String getMapName(Context context, int map) {
        Context ctx = context == null ? MainApplication.getAppContext() : context;
        if (map == 1) {
            return ctx.getResources().getString(R.string.map_type_text1);
        }
        if (map == 2) {
            return ctx.getResources().getString(R.string.map_type_text2);
        }
        if (map == 3) {
            return ctx.getResources().getString(R.string.map_type_text3);
        }
        if (map != 4) {
            return "--";
        }
        return ctx.getResources().getString(R.string.map_type_text4);
    }

    /**
     * True when either the gps or the network provider is enabled. A null activity or missing
     * LocationManager gives false.
     */
    public static boolean isLocationEnabled(Activity context) {
        if (context != null) {
            LocationManager locationManager = (LocationManager) context.getSystemService("location");
            if (locationManager != null) {
                boolean gps = locationManager.isProviderEnabled("gps");
                boolean network = locationManager.isProviderEnabled("network");
                return gps || network;
            }
        }
        return false;
    }

    /**
     * Checks only ids 1 to 3, in that order, so an id 4 item is never offered here. Unlike
     * createMapItem, context is used as given, with no null fallback.
     */
    public static List<DeviceInfo2> getAvailableMapItems(Context context) {
        List<DeviceInfo2> list = new ArrayList<>();
        if (AppUtils.isPackageInstalled(context, getMapPackageName(1))) {
            list.add(new DeviceInfo2(1, getMapName(context, 1)));
        }
        if (AppUtils.isPackageInstalled(context, getMapPackageName(2))) {
            list.add(new DeviceInfo2(2, getMapName(context, 2)));
        }
        if (AppUtils.isPackageInstalled(context, getMapPackageName(3))) {
            list.add(new DeviceInfo2(3, getMapName(context, 3)));
        }
        return list;
    }

    /**
     * Always returns three entries, for ids 1, 2 and 3 in order. An entry is null when that app is
     * not installed, so callers must skip nulls.
     */
    public static List<DeviceInfo2> createMapItems(Context context, String startAddress, double startLat, double startLng, String endAddress, double endLat, double endLng) {
        List<DeviceInfo2> list = new ArrayList<>();
        list.add(createMapItem(context, 1, startAddress, startLat, startLng, endAddress, endLat, endLng));
        list.add(createMapItem(context, 2, startAddress, startLat, startLng, endAddress, endLat, endLng));
        list.add(createMapItem(context, 3, startAddress, startLat, startLng, endAddress, endLat, endLng));
        return list;
    }

    public static DeviceInfo2 createMapItem(Context context, int mapId, String startAddress, double startLat, double startLng, String endAddress, double endLat, double endLng) {
        Context ctx = context == null ? MainApplication.getAppContext() : context;
        String mapName = getMapName(ctx, mapId);
        String packageName = getMapPackageName(mapId);
        DeviceInfo2 item = null;
        // The install check uses the application context, not ctx; the label and app name come
        // from ctx.
        if (AppUtils.isPackageInstalled(MainApplication.getAppContext(), packageName)) {
            item = new DeviceInfo2(mapId, mapName, startLat, startLng, startAddress, endLat, endLng, endAddress, ctx.getResources().getString(R.string.app_name));
        }
        return item;
    }

    /**
     * Ids 1 to 4 pick the matching builder. Any other id leaves intent null, so nothing is
     * started; a null model also does nothing.
     */
    public static void startNavigation(Context context, DeviceInfo2 model) {
        if (model != null) {
            Intent intent = null;
            int mapId = model.getId();
            if (mapId != 1) {
                if (mapId != 2) {
                    if (mapId != 3) {
                        if (mapId == 4) {
                            intent = buildTencentIntent(model);
                        }
                    } else {
                        intent = buildGoogleIntent(model);
                    }
                } else {
                    intent = buildAmapIntent(model);
                }
            } else {
                intent = buildBaiduIntent(model);
            }

            Context app = context == null ? MainApplication.getAppContext() : context;
            // A builder returns null when its app is missing. ActivityNotFoundException is caught
            // and dropped, so the caller is not told the launch failed.
            if (intent != null) {
                try {
                    intent.setFlags(268435456);
                    app.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
    }
}
