package com.draradex.localmodelibraryble.util;

/**
 * The name most callers use for ByteCodec's hex helpers.
 */
public final class HexUtils extends ByteCodec {
    private HexUtils() {
    }

    /** The bytes as hex text, two digits a byte, no separator. */
    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }
}
