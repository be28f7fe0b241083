/*
 * Lists alarm and warning register groups with their register addresses, and looks up the group
 * for a given address.
 */
package com.draradex.localmode.aotai.constant

enum class AlarmType(val address: Int) {
    BMS1Alarm(0x4B),
    BMS2Alarm(0x4C),
    BMS1Warn1(0x5D),
    BMS1Warn2(0x5E),
    BMS2Warn1(0x5F),
    BMS2Warn2(0x60),
    SystemAlarm1(0x83),
    SystemAlarm2(0x84),
    SystemAlarm3(0x85),
    SystemAlarm4(0x86),
    SystemWarn1(0x87),
    SystemWarn2(0x88);

    companion object {
        /**
         * Returns the first entry whose address matches; an address with no entry makes first
         * throw NoSuchElementException.
         */
        fun findByAddress(address: Int) = AlarmType.values().first { it.address == address }
    }
}
