package com.draradex.configlib.bean;

import com.draradex.bleconfig.SmartLinkedModule2;

/**
 * The outcome of a BleLinker run: its status and, when the device was found on the network, that
 * device.
 */
public class SmartBleLinkConfigResult {

    public enum SmartBleLinkConfigStatus {
        SUCCESS,
        FAILED
    }

    private final SmartBleLinkConfigStatus status;
    private final SmartLinkedModule2 module;

    public SmartBleLinkConfigResult(SmartBleLinkConfigStatus status, SmartLinkedModule2 module) {
        this.status = status;
        this.module = module;
    }

    public SmartBleLinkConfigStatus getStatus() {
        return status;
    }
}
