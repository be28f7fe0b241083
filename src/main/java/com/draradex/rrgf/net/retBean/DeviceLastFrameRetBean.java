/*
 * Reply whose list sits under the key common. Each entry carries only a timestamp string, read
 * through its setter.
 */
package com.draradex.rrgf.net.retBean;

import java.util.List;

/**
 * The last frames the server received from the given devices.
 */
public class DeviceLastFrameRetBean extends BaseRetBean {
    /**
     * Null until the setter fills it.
     */
    private List<CommonBean> common;

    public List<CommonBean> getCommon() {
        return common;
    }

    public void setCommon(List<CommonBean> common) {
        this.common = common;
    }

    public static class CommonBean {
        private String timestamp;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
