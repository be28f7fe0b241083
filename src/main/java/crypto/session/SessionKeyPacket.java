/*
 * Builds and parses a type-1 user attribute subpacket that carries an encrypted key. The int
 * constructor lays out the bytes through buildPacket and passes them to the byte constructor. That
 * constructor reads the header length from the first two bytes, takes algorithm bytes at offsets 3
 * and 4, and copies everything after the header as the key.
 */
package crypto.session;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.spongycastle.bcpg.UserAttributeSubpacket;

public class SessionKeyPacket
        extends UserAttributeSubpacket {

    public static final int VERSION = 1;

    private static final byte[] NONCE = new byte[12];

    private int length;
    private int symmetricAlgorithm;
    private int s2kAlgorithm;
    private byte[] encryptedKey;

    private static byte[] buildPacket(int symmetricAlgorithm, byte[] enc) {
        ByteArrayOutputStream bais = new ByteArrayOutputStream();

        try {
            // The value 16 counts these two length bytes, the version byte, the algorithm byte and
            // the 12 nonce bytes, so parsing starts the key at offset 16.
            bais.write(16);

            bais.write(0);

            bais.write(VERSION);

            bais.write(symmetricAlgorithm);

            bais.write(NONCE);

            bais.write(enc);
        } catch (IOException e) {
            // Writes to a ByteArrayOutputStream go to memory; this branch only satisfies the
            // checked exception declared by write(byte[]).
            throw new RuntimeException("unable to encode to byte array!");
        }
        return bais.toByteArray();
    }

    public int getS2kAlgorithm() {
        return s2kAlgorithm;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public int getSymmetricAlgorithm() {
        return symmetricAlgorithm;
    }

    public SessionKeyPacket(byte[] bytes) {
        this(false, bytes);
    }

    public SessionKeyPacket(boolean oldPacket, byte[] bytes) {
        super(1, oldPacket, bytes);
        // header length is stored little-endian in the first two bytes
        this.length = ((bytes[1] & 0xFF) << 8 | bytes[0] & 0xFF);
        this.symmetricAlgorithm = bytes[3] & 0xFF;
        this.s2kAlgorithm = bytes[4] & 0xFF;
        // A 48-byte packet with length 16 gives a 32-byte key. Input shorter than its stated
        // length makes the array size negative, which throws.
        this.encryptedKey = new byte[bytes.length - length];
        System.arraycopy(bytes, length, encryptedKey, 0, encryptedKey.length);
    }

    public SessionKeyPacket(int symmetricAlgorithm, byte[] enc) {
        this(buildPacket(symmetricAlgorithm, enc));
    }

}
