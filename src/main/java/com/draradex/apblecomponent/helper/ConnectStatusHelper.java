/*
 * Maps an integer status and connection way to an icon resource, a status string and an
 * action-button string for display. Each static method groups status values in a switch and picks
 * between two resources by whether connectWay equals 2. Any status not listed falls to the
 * method's default result.
 */
package com.draradex.apblecomponent.helper;

import android.content.Context;

import com.draradex.apblecomponent.AppResources;

/**
 * 扫码/蓝牙连接界面 连接状态辅助类
 */
public class ConnectStatusHelper {

    /**
     * 配网步骤状态 与 ICON 映射
     *
     * @param status - 配网步骤状态
     * @param connectWay - 连接方式
     */
    public static int getIconResId(int status, int connectWay){
        // Statuses 5, 6, 7 and 9 have text in the other methods but no icon here. They return 0
        // like any unlisted status, and 0 is the no-icon result.
        switch (status) {
            case 3:
            case 20:
                return connectWay == 2 ? AppResources.mipmap.apble_ic_ble_location : AppResources.mipmap.apble_ic_connect_location;
            case 0:
            case 1:
            case 4:
            case 21:
                return connectWay == 2 ? AppResources.mipmap.apble_ic_ble_closed : AppResources.mipmap.apble_ic_connect_ble;
            case 8:
            case 10:
                // Both branches return the same resource, so connectWay has no effect for statuses
                // 8 and 10.
                return connectWay == 2 ? AppResources.mipmap.apble_ic_connect_fail : AppResources.mipmap.apble_ic_connect_fail;
            default:
                return 0;
        }
    }

    /**
     * 配网步骤状态 与 显示文本 映射
     *
     * @param context - context
     * @param status - 配网步骤状态
     * @param connectWay - 连接方式
     */
    public static String getStatusText(Context context,int status, int connectWay){
        // Unlisted statuses return "--" without touching context. Each listed case reads a string
        // resource, so context is dereferenced only for those.
        switch (status) {
            case 0:
            case 1:
            case 4:
            case 21:
                return connectWay == 2 ? context.getResources().getString(AppResources.string.apble_connect_device_status1) : context.getResources().getString(AppResources.string.apble_connect_device_ble_status1);
            case 3:
            case 20:
                return connectWay == 2 ? context.getResources().getString(AppResources.string.apble_connect_device_status2) : context.getResources().getString(AppResources.string.apble_connect_device_ble_status2);
            case 5:
            case 6:
            case 7:
            case 9:
                return connectWay == 2 ? context.getResources().getString(AppResources.string.apble_connect_device_status4) : context.getResources().getString(AppResources.string.apble_connect_device_ble_status3);
            case 8:
            case 10:
                return connectWay == 2 ? context.getResources().getString(AppResources.string.apble_connect_device_status5) : context.getResources().getString(AppResources.string.apble_connect_device_ble_status4);
            default:
                return "--";
        }
    }

    /**
     * 配网步骤状态 与 操作按钮文本 映射
     *
     * @param context - context
     * @param status - 配网步骤状态
     * @param connectWay - 连接方式
     */
    public static String getNextButtonText(Context context,int status, int connectWay){
        // Statuses 5, 6, 7 and 9 return an empty string, which differs from the "--" returned for
        // unlisted values.
        switch (status) {
            case 3:
            case 20:
                return connectWay == 2 ? context.getResources().getString(AppResources.string.apble_connect_device_next2) : context.getResources().getString(AppResources.string.apble_connect_device_ble_next2);
            case 0:
            case 1:
            case 4:
            case 21:
                return connectWay == 2 ? context.getResources().getString(AppResources.string.apble_connect_device_next1) : context.getResources().getString(AppResources.string.apble_connect_device_ble_next1);
            case 8:
            case 10:
                return connectWay == 2 ? context.getResources().getString(AppResources.string.apble_connect_device_next3) : context.getResources().getString(AppResources.string.apble_connect_device_ble_next3);
            case 5:
            case 6:
            case 7:
            case 9:
                return "";
            default:
                return "--";
        }
    }

}
