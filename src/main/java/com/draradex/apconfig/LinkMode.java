package com.draradex.apconfig;

/**
 * 联网模式 如: LPT建链 LPB建链链接模式
 *
 */
public enum LinkMode {
    // 联网模式 如: LPB 建链模式
    LPB(0),
    // 联网模式 如: LPT 建链模式
    LPT(1)

    ;

    public final static LinkMode[] getAll() {
        // Returns a new array on each call, in code order.
        return new LinkMode[]{LPB, LPT};
    }

    public final int getCode() {
        return code;
    }

    public final int code;

    /**
     * @param code
     * 0: LPB 建链连接模式;
     * 1: LPT 建链连接模式;
     */
    LinkMode(int code) {
        this.code = code;

    }
}
