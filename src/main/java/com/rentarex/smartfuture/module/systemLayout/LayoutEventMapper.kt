/*
 * Turns layout panels and their cells into React Native maps and sends a selection event to
 * JavaScript. sendPanelSelectEvent wraps an optional panel and an optional cell, using panelToMap
 * without cells and cellToMap for the cell. panelToMap, when asked, nests cellToMap output for
 * each cell, so both paths share one cell shape.
 */
@file:JvmName("LayoutEventMapper")

package com.rentarex.smartfuture.module.systemLayout

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.draradex.solar.powerstationsystemlayout.bean.BindFlag
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection
import com.draradex.solar.powerstationsystemlayout.bean.PanelType
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag
import electrical.ComponentGroup
import electrical.ComponentInfo
import electrical.MicroInverter
import electrical.Panel
import electrical.PanelProperties
import electrical.StationElement

/**
 * Builds the panel payload; with includeCellList true it also adds a cellList array, otherwise
 * that key is absent.
 */
fun PanelProperties.panelToMap(
    includeCellList: Boolean = false
): WritableMap {
    val map: WritableMap = Arguments.createMap();

    map.putDouble("panelId", this.id.toDouble());
    map.putString("target", this.panelName);

    // Type stays UNKNOWN when panelType is UN_KNOW, because that branch assigns nothing.
    var type = "UNKNOWN";
    when (this.panelType) {
        PanelType.COMPONENT_GROUP -> {
            type = "MODULE";
        }

        PanelType.INVERTER -> {
            type = "INVERTER";
        }

        PanelType.MICRO_INVERTER -> {
            type = "MICRO_INVERTER";
        }

        PanelType.UN_KNOW -> {}
    }
    map.putString("panelType", type);
    map.putDouble("azimuth", this.height.toDouble());
    map.putDouble("dig", (this.ratio ?: 0).toDouble());
    map.putDouble("x", this.x.toDouble());
    map.putDouble("y", this.y.toDouble());

    // Only a component group has a grid; every other panel is reported as one row, one column,
    // installed vertically.
    if (this is ComponentGroup) {
        map.putInt("rowCount", this.index);
        map.putInt("columnCount", this.slotCount);
        map.putString("installationDirection", this.direction.direction);
    } else {
        map.putInt("rowCount", 1);
        map.putInt("columnCount", 1);
        map.putString(
            "installationDirection",
            InstallationDirection.VERTICAL.direction
        );
    }

    if (includeCellList) {
        val cellList: WritableArray = Arguments.createArray();

        // The first matching check wins: a micro inverter or a plain panel becomes a one-item list
        // of itself, while a group lists its children in order.
        if (this is MicroInverter) {
            cellList.pushMap(this.cellToMap())
        } else if (this is Panel) {
            cellList.pushMap(this.cellToMap())
        } else if (this is ComponentGroup) {
            val cells = this.children;
            // A group with null children still gets an empty cellList.
            if (null != cells) {
                for (cell in cells) {
                    cellList.pushMap(cell.cellToMap())
                }
            }
        }

        map.putArray("cellList", cellList);
    }

    return map;
}

/**
 * Builds one cell's payload; ids go out as doubles, and the cell id, device id, device name,
 * serial, value and unit keys are left out when null.
 */
fun StationElement.cellToMap(): WritableMap {
    val map: WritableMap = Arguments.createMap();

    val cellId = this.groupId
    if (null != cellId) {
        map.putDouble("cellId", cellId.toDouble())
    }
    map.putString("target", this.label)

    val ownerId = this.ownerId
    if (null != ownerId) {
        map.putDouble("deviceId", ownerId.toDouble())
    }
    val deviceName = this.code
    if (deviceName != null) {
        map.putString("deviceName", deviceName)
    }

    val deviceSn: String? = this.label
    if (deviceSn != null) {
        map.putString("deviceSn", deviceSn)
    }

    val value: String? = this.name
    if (null != value) {
        map.putString("value", value);
    }
    val unit: String? = this.unit
    if (null != unit) {
        map.putString("unit", unit);
    }

    // 格式化，缺位补0，全部转换为大写
    val hexString: String = String.format("#%06X", 0xFFFFFF and this.status)
    map.putString("color", hexString);

    val cellStatus: String
    // A blank placeholder is reported as Blank regardless of its bind flag; otherwise only UNBIND
    // maps to NoDevice, and every other bind flag counts as Placed.
    if (PlaceholderFlag.BLANK == this.placeholderFlag) {
        // 空白的元件
        cellStatus = "Blank"
    } else {
        if (BindFlag.UNBIND == this.bindFlag) {
            // 未绑定
            cellStatus = "NoDevice"
        } else {
            // 已绑定已放置
            cellStatus = "Placed"
        }
    }
    map.putString("cellStatus", cellStatus);

    // 设备类型
    val deviceType: WritableMap = Arguments.createMap();
    deviceType.putString("key", this.remark)
    val deviceTypeType = this.sortOrder
    if (null != deviceTypeType) {
        deviceType.putInt("type", deviceTypeType.toInt());
    }
    deviceType.putString("title", this.value)
    map.putMap("deviceType", deviceType)


    // Only component infos carry grid indices and parent-device details; any other element reports
    // position 1, 1 and no parent keys.
    if (this is ComponentInfo) {
        map.putInt("xIndex", this.rowIndex);
        map.putInt("yIndex", this.colIndex);

        // 关联的父设备类型
        val parentDeviceType: WritableMap = Arguments.createMap();
        parentDeviceType.putString("key", this.serialNumber)
        val parentDeviceTypeType = this.priority
        if (null != parentDeviceTypeType) {
            parentDeviceType.putInt("type", parentDeviceTypeType.toInt());
        }
        parentDeviceType.putString("title", this.subtitle)
        map.putMap("parentDeviceType", parentDeviceType)

        val parentDeviceId = this.groupId2
        if (null != parentDeviceId) {
            map.putDouble("parentDeviceId", parentDeviceId.toDouble());
        }

        map.putString("parentDeviceSn", this.caption);

        val portNum = this.sortOrder2
        if (null != portNum) {
            map.putInt("portNum", portNum.toInt());
        }

    } else {
        map.putInt("xIndex", 1);
        map.putInt("yIndex", 1);

    }

    return map;
}

/**
 * Sends panelDeviceSelectChanged to the view with viewTag. The panel map never includes cells, a
 * null panel or cell is sent as an explicit null, and nothing is sent when context is null.
 */
fun sendPanelSelectEvent(
    context: ReactContext?,
    viewTag: Int,
    panel: PanelProperties?,
    cell: StationElement?
) {
    val data: WritableMap = Arguments.createMap();
    if (null == panel) {
        data.putNull("panel");
    } else {
        data.putMap("panel", panel.panelToMap());
    }
    if (null == cell) {
        data.putNull("cell");
    } else {
        data.putMap("cell", cell.cellToMap());
    }

    context?.getJSModule(RCTEventEmitter::class.java)
        ?.receiveEvent(viewTag, "panelDeviceSelectChanged", data)
}
