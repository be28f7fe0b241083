/*
 * Lists the frame (packet) formats, each with a fixed integer code: 0 for plain text, 1 for A5 and
 * 2 for A5V2; getAll returns them in that order as a new array.
 */
package com.draradex.apconfig;

/**
 * 帧格式(数据包格式) 类型
 *
 */
public enum FrameFormat {
    /**
     * 无格式(明文) 如
     * 201902012358,link,60,120,no,01,123,2002,01,234,no,0102030405,AAAAAB05CBAACCAB,10.0.1.123,8093,0
     */
    PLAIN_TEXT(0),
    /**
     * A5 格式 -- (03 开头)
     */
    A5(1),
    /**
     * A5V2 格式(04 开头)
     */
    A5V2(2),
    ;

    public final static FrameFormat[] getAll() {
        return new FrameFormat[]{PLAIN_TEXT, A5, A5V2};
    }

    public final int code;

    FrameFormat(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
