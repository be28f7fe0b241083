/*
 * Holds one sent or received command with its time and formats the command text for display.
 */
package com.draradex.lib.localmodetool.bean

import com.draradex.lib.localmodetool.util.splitHex

data class DebugCommand(val isSend: Boolean, val time: String, val command: String)
{
    fun commandContainSpaces(): String {
        //无数据回复
        if (command.replace(" ", "").contains("no")) {
            return "no data"
        }
        //指令不合约定,对于非16进制的指令，直接显示，不拆分
        if (command.length % 2 != 0) {
            return command
        }
        //按字节拆分指令
        val temp = splitHex(command)
        val result = StringBuilder()
        //含APN或逗号的指令不加空格
        for (i in temp)
        {
            result.append(i)
            if(!command.contains("APN") && !command.contains(","))
                // Each appended piece gets a trailing space, so the result also ends in one.
                result.append(" ")
        }
        var str=result.toString()
        //含逗号的指令去除头部的0
        if(command.contains(",")&&str.startsWith("0"))
        {
            str=str.substring(1,str.length)
        }
        return str
    }
}
