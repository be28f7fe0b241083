/*
 * A Room entity recording one command sent for a gatewaySn: its timing, connection and
 * communication mode, the function that issued it, the command content, its outcome and error
 * reason, and app, phone, user and country details. Each nested annotation class only groups the
 * string constants meant for its field. With SOURCE retention nothing checks them, so any string
 * is accepted.
 */
package com.draradex.regerakit.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Only gatewaySn is in the primary constructor, so the data class's equals, hashCode, copy and
 * toString use it alone. An id of 0 lets Room generate the key on insert.
 */
@Entity
data class LogPoint(
    var gatewaySn: String
):Serializable {

    // 主键
    @PrimaryKey(autoGenerate = true)
    var id = 0

    // 操作时间
    var operateTime: Long = 0

    var requestTime: Long = 0//发起请求时间
    var responseTime: Long = 0//结束请求时间
    var costMillis:Long = 0//耗时

    // 连接名称
    var connectionName = ""

    // 通信方式
    @Retention(AnnotationRetention.SOURCE)
    annotation class CommunicationMode2 {
        companion object {
            const val apMode = "AP"
            const val bluetoothMode = "蓝牙"
        }
    }
    @CommunicationMode2
    var communicationMode = CommunicationMode2.apMode

    // 子设备传感器信息
    var childDeviceSensor = ""

    // 功能名称
    @Retention(AnnotationRetention.SOURCE)
    annotation class FunctionName {
        companion object {
            const val configCommand = "配置指令"
            const val customDebugTool = "自定义调试工具"
            const val remoteDebugTool = "远程调试工具"
        }
    }
    @FunctionName
    var functionName = FunctionName.configCommand

    // 单一指令 具体寄存器点
    var orderName = ""


    // 指令类型
    @Retention(AnnotationRetention.SOURCE)
    annotation class OrderType {
        companion object {
            const val read = "读取"
            const val set = "设置"
            const val custom = "自定义"
        }
    }
    @OrderType
    var orderType = OrderType.read

    // 发送指令内容
    var orderContent = ""

    // 指令状态
    @Retention(AnnotationRetention.SOURCE)
    annotation class OrderStatus {
        companion object {
            const val success = "成功"
            const val failure = "失败"
        }
    }
    @OrderStatus
    var orderStatus = OrderStatus.success

    // 错误原因
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorReason {
        companion object {
            /**
             * emptyReason equals the initial value of errorReason.
             */
            const val emptyReason = ""
            const val disconnected = "连接断开"
            const val abnormalReturn = "异常返回"
        }
    }
    @ErrorReason
    var errorReason = ""

    // 采集器型号
    var collectorModel = ""

    // app 信息
    // app名称
    var appName  = ""
    // app 版本
    var appVersion  = ""
    // 手机品牌
    var phoneBrand  = ""
    // 手机型号
    var phoneModel  = ""
    // 系统版本
    var phoneSystemVersion  = ""


    // 用户id
    var uid = ""


    // 所属国家
    var country = ""
}
