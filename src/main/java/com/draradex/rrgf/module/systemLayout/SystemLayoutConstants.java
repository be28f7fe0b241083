/*
 * String codes for the system layout: three panel types and three component statuses. They are
 * plain public static final Strings, so any comparison against them should use equals rather than
 * ==.
 */
package com.draradex.rrgf.module.systemLayout;

public class SystemLayoutConstants {

    /**
     * 安装组件类型
     */
    public final static String PANEL_TYPE_MODULE = "MODULE";
    public final static String PANEL_TYPE_INVERTER = "INVERTER";
    public final static String PANEL_TYPE_MICRO_INVERTER = "MICRO_INVERTER";

    /**
     * 安装组件状态：已放置，未放置
     */
    public final static String COMPONENT_STATUS_PLACED = "PLACED";
    public final static String COMPONENT_STATUS_BLANK = "BLANK";

    /**
     * 安装组件状态：无设备
     */
    public final static String COMPONENT_STATUS_NO_DEVICE = "NODEVICE";

}
