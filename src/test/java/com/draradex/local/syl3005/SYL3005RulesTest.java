package com.draradex.local.syl3005;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.device.frame.ReadFrame;
import instruction.SendInstruction;

/** The SYL 3005 request: the logger frame around a Modbus read from slave 03 (ReadFrame's prefix), function 04. */
public class SYL3005RulesTest {

    @Test
    public void aRealTimeReadIsTheLoggerFrameAroundAModbusRead() {
        // length 0x17, 1045, 0000, SN reversed, frame type 02 + 14 zero bytes, Modbus 03 04 0516 0009 + CRC, sum, 15
        assertEquals("A51700104500004E1CABA1020000000000000000000000000000030405160009D0E60515",
                new SendInstruction("2712345678", new ReadFrame("04", 1302, 1310)).toString());
    }
}
