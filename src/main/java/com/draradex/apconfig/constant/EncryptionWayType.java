/*
 * Lists Wi-Fi security settings as fixed text values, each an authentication part and an
 * encryption part joined by a comma, such as "WPA2PSK,AES" or "OPEN,NONE".
 */
package com.draradex.apconfig.constant;

import org.jetbrains.annotations.NotNull;

public enum EncryptionWayType {

    WPA2PSK_AES("WPA2PSK,AES"),
    WPA2PSK_TKIP("WPA2PSK,TKIP"),
    WPASK_AES("WPASK,AES"),
    WPASK_TKIP("WPASK,TKIP"),
    WEP_OPEN("WEP,OPENWEP"),
    WEP_SHARED("WEP,SHAREDWEP"),
    OPEN("OPEN,NONE"),
    ;


    EncryptionWayType(String value) {
        this.value = value;
    }


    @NotNull
    public final String getValue() {
        return value;
    }

    @NotNull
    private final String value;
}
