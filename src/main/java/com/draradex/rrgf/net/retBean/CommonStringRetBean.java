package com.draradex.rrgf.net.retBean;

/**
 * A reply holding one string (the server's time).
 */
public class CommonStringRetBean extends BaseRetBean {
    private String common;

    public String getCommon() {
        return common;
    }

    public void setCommon(String common) {
        this.common = common;
    }
}
