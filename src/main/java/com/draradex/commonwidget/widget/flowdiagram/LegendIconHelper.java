/*
 * Maps a flow-diagram legend position, plus a flow status and battery charge level, to the
 * drawable, path style, text placement and arrow direction used to draw that legend. Every lookup
 * is a pure static function of its arguments, so there is no shared state and no required call
 * order. The bitmap getters resolve a resource ID through getLegendIconResForLevel and decode it,
 * returning null when the ID is 0. Only the bottom-left slot varies with the charge level. All
 * other slots map to one fixed drawable each.
 */
package com.draradex.commonwidget.widget.flowdiagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.draradex.commonwidget.R;
import com.draradex.commonwidget.widget.RealTimeFlowView;

/**
 * 流向位置图例图标辅助类
 * 提供图例图标的根据位置状态获取图标的方法
 */
public class LegendIconHelper {

    /**
     * 判断是否为活动状态（IN/OUT/STATIC）
     */
    public static boolean isActiveStatus(RealTimeFlowView.FlowStatus status) {
        // STATIC counts as active even though nothing flows. The comparisons use ==, so a null
        // status returns false instead of throwing.
        return RealTimeFlowView.FlowStatus.IN == status || RealTimeFlowView.FlowStatus.OUT == status
                || RealTimeFlowView.FlowStatus.STATIC == status;
    }

    /**
     * 判断是否为流动状态（IN/OUT）
     */
    public static boolean isFlowingStatus(RealTimeFlowView.FlowStatus status) {
        // Unlike isActiveStatus, STATIC is excluded here, so only IN and OUT return true.
        return RealTimeFlowView.FlowStatus.IN == status || RealTimeFlowView.FlowStatus.OUT == status;
    }

    /**
     * 判断是否为隐藏状态
     */
    public static boolean isHiddenStatus(RealTimeFlowView.FlowStatus status) {
        // Only HIDE matches; a null status returns false.
        return RealTimeFlowView.FlowStatus.HIDE == status;
    }


    /**
     * 获取图例图标Bitmap
     * 根据位置和状态返回相应的图标资源
     * 
     * @param context 上下文
     * @param position 图例位置
     * @param status 流向状态
     * @return Bitmap对象，如果图标不存在则返回null
     */
    public static Bitmap getLegendBitmap(Context context, FlowLegend.LegendPosition position, 
                                        RealTimeFlowView.FlowStatus status) {
        // Goes through getLegendIconRes, which fixes the charge level at 0, so a BOTTOM_LEFT
        // battery legend always gets the lowest-charge icon here.
        int iconRes = getLegendIconRes(position, status);
        if (iconRes != 0) {
            // Each call decodes a new Bitmap from the resource, so repeated calls allocate
            // repeatedly. BitmapFactory returns null if the resource cannot be decoded.
            return BitmapFactory.decodeResource(context.getResources(), iconRes);
        }
        return null;
    }

    /**
     * 获取图例图标Bitmap（根据电池SOC调整）
     * 
     * @param context 上下文
     * @param position 图例位置
     * @param status 流向状态
     * @param batterySoc 电池SOC（0-100）
     * @return Bitmap对象，如果图标不存在则返回null
     */
    public static Bitmap getLegendBitmapForLevel(Context context, FlowLegend.LegendPosition position, 
                                                  RealTimeFlowView.FlowStatus status, double batterySoc) {
        // The charge level is passed through unchanged, so only BOTTOM_LEFT is affected by it.
        int iconRes = getLegendIconResForLevel(position, status, batterySoc);
        if (iconRes != 0) {
            return BitmapFactory.decodeResource(context.getResources(), iconRes);
        }
        return null;
    }

    /**
     * 获取图例图标资源
     * 根据位置和状态返回相应的图标资源
     * 
     * @param position 图例位置
     * @param status 流向状态
     * @return 图例图标的drawable资源ID，如果图标不存在则返回0
     */
    public static int getLegendIconRes(FlowLegend.LegendPosition position, 
                                       RealTimeFlowView.FlowStatus status) {
        // A charge level of 0 falls into the "at most 10" band, so BOTTOM_LEFT resolves to the
        // battery_10 drawable.
        return getLegendIconResForLevel(position, status, 0);
    }
    
    /**
     * 获取图例图标资源（根据电池SOC调整）
     * 
     * @param position 图例位置
     * @param status 流向状态
     * @param batterySoc 电池SOC（0-100），用于动态调整电池图标
     * @return 图例图标的drawable资源ID，如果图标不存在则返回0
     */
    public static int getLegendIconResForLevel(FlowLegend.LegendPosition position, 
                                       RealTimeFlowView.FlowStatus status, double batterySoc) {
        boolean isActive = isActiveStatus(status);
        
        // 根据位置选择对应的图标
        switch (position) {
            case TOP_LEFT:
                // 左侧：生产量
                return R.drawable.icon_flow_map_production;
                
            case TOP_CENTER:
                // 发电机（通常位于上方中央）
                return R.drawable.icon_flow_map_generador;
                
            case TOP_RIGHT:
                // 右侧：电网
                return R.drawable.icon_flow_map_grid;
                
            case CENTER_LEFT:
                // 微型逆变器（通常位于中央左侧）
                return R.drawable.icon_flow_map_microinverter;
                
            case CENTER:
                // 中央：逆变器
                return R.drawable.icon_flow_map_dc_ac;
                
            case CENTER_RIGHT:
                // 智能负载（通常位于中央右侧）
                return R.drawable.icon_flow_map_smart_load;
                
            // This is the only slot whose icon depends on the charge level. For example, a level
            // of 75 is above 70 and at most 90, so it picks battery_90.
            case BOTTOM_LEFT:
                // 电池
                return getBatteryIconRes(status, batterySoc);
                
            case BOTTOM_CENTER:
                // UPS（通常位于下方中央）
                return R.drawable.icon_flow_map_ups;
                
            case BOTTOM_RIGHT:
                // 右侧：消费量
                return R.drawable.icon_flow_map_consumption;
                
            // A 0 result is what the bitmap getters treat as "no icon" and turn into null.
            default:
                return 0;
        }
    }
    
    /**
     * 获取电池图标资源（根据SOC动态调整）
     * 
     * @param status 电池状态
     * @param batterySoc 电池SOC（0-100）
     * @return 电池图标资源ID
     */
    public static int getBatteryIconRes(RealTimeFlowView.FlowStatus status, double batterySoc) {
        // 根据SOC映射到对应的电池图标
        if (batterySoc > 90) {
            // 100%: 在90-100%之间
            return R.drawable.icon_flow_map_battery_100;
        } else if (batterySoc > 70 && batterySoc <= 90) {
            // 90%: 在70-90%之间
            return R.drawable.icon_flow_map_battery_90;
        } else if (batterySoc > 50 && batterySoc <= 70) {
            // 70%: 在50-70%之间
            return R.drawable.icon_flow_map_battery_70;
        } else if (batterySoc > 30 && batterySoc <= 50) {
            // 50%: 在30-50%之间
            return R.drawable.icon_flow_map_battery_50;
        } else if (batterySoc > 10 && batterySoc <= 30) {
            // 30%: 在10-30%之间
            return R.drawable.icon_flow_map_battery_30;
        } else if (batterySoc <= 10 ) {
            // 10%: 不超过10%（电量不足）
            return R.drawable.icon_flow_map_battery_10;
        }else {
            // 10%: 其他范围
            return R.drawable.icon_flow_map_battery_10;
        }
    }
    
    /**
     * 获取图例的方向
     * 
     * @param status 流向状态
     * @return 流向方向
     */
    public static FlowLegend.FlowDirection getFlowDirection(RealTimeFlowView.FlowStatus status) {
        // IN maps to FORWARD and OUT to REVERSE. STATIC, HIDE and null all fall to the final
        // branch and also get FORWARD.
        if (status == RealTimeFlowView.FlowStatus.IN) {
            return FlowLegend.FlowDirection.FORWARD;
        } else if (status == RealTimeFlowView.FlowStatus.OUT) {
            return FlowLegend.FlowDirection.REVERSE;
        } else {
            return FlowLegend.FlowDirection.FORWARD;
        }
    }

    /**
     * 获取图例的路径类型
     * 根据位置布局类型返回相应的路径类型
     * 
     * @param position 图例位置
     * @return 路径类型
     */
    public static FlowLegend.PathType getPathType(FlowLegend.LegendPosition position) {
        // 9格布局：根据位置确定路径类型
        switch (position) {
            // The five cells of the middle row and middle column of the 3×3 grid get straight
            // paths.
            case TOP_CENTER:
            case CENTER_LEFT:
            case CENTER:
            case CENTER_RIGHT:
            case BOTTOM_CENTER:
                // 十字位置的图标使用简单直线路径
                return FlowLegend.PathType.SIMPLE;
                
            // The four corner cells get NORMAL paths, which are also the fallback for any other
            // value.
            case TOP_LEFT:
            case TOP_RIGHT:
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
                // 4个角落的图标使用复杂路径
                return FlowLegend.PathType.NORMAL;
                
            default:
                return FlowLegend.PathType.NORMAL;
        }
    }
    
    /**
     * 获取文本标签的位置
     * 根据图标位置返回相应的文本位置
     * 
     * @param position 图标位置
     * @return 文本标签位置
     */
    public static FlowLegend.TextPosition getTextPosition(FlowLegend.LegendPosition position) {
        // Only the top row puts its label above the icon. The middle and bottom rows, and the
        // default, all place it below.
        switch (position) {
            case TOP_LEFT:
            case TOP_CENTER:
            case TOP_RIGHT:
                // 上方的图标，文字显示在图片上方
                return FlowLegend.TextPosition.ABOVE_ICON;
                
            case BOTTOM_LEFT:
            case BOTTOM_CENTER:
            case BOTTOM_RIGHT:
                // 下方的图标，文字显示在图片下方
                return FlowLegend.TextPosition.BELOW_ICON;
                
            case CENTER_LEFT:
            case CENTER:
            case CENTER_RIGHT:
                // 中间的图标，文字显示在图片下方
                return FlowLegend.TextPosition.BELOW_ICON;
                
            default:
                return FlowLegend.TextPosition.BELOW_ICON;
        }
    }
}
