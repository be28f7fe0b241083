/*
 * Checks whether the app's signing certificate matches an expected fingerprint. The first
 * signature reported by PackageManager is hashed with SHA-256, formatted as uppercase hex pairs
 * joined by colons, and compared with the given string by exact equality. The MD5 and SHA-1
 * helpers produce the same format for their own digests. Any exception while hashing is printed
 * and yields an empty string instead of a fingerprint.
 */
package network.wifi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class SignatureUtils {

    private static byte[] getSignature(Context context) {
        try {
            String pkg = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            // Only the first entry of the signatures array is read. A NameNotFoundException yields
            // null.
            return info.signatures[0].toByteArray();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String md5Hex(byte[] data) {
        try {
            MessageDigest mds = MessageDigest.getInstance("MD5");
            byte[] digest = mds.digest(data);
            List<String> hexList = new ArrayList<>();
            for (int i = 0; i < digest.length; i++) {
                // %02x zero-pads each byte and prints a negative byte as its unsigned value, so -1
                // becomes ff. The bytes 0x0a and 0xff therefore join to 0A:FF.
                hexList.add(String.format("%02x", digest[i]));
            }
            return String.join(":", hexList).toUpperCase();

        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }


    private static String sha1Hex(byte[] data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("SHA-1");
            md5.update(data);
            byte[] digest = md5.digest();
            List<String> hexList = new ArrayList<>();
            for (int i = 0; i < digest.length; i++) {
                hexList.add(String.format("%02x", digest[i]));
            }
            return String.join(":", hexList).toUpperCase();

        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    private static String sha256Hex(byte[] data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("SHA-256");
            md5.update(data);
            byte[] digest = md5.digest();
            List<String> hexList = new ArrayList<>();
            for (int i = 0; i < digest.length; i++) {
                hexList.add(String.format("%02x", digest[i]));
            }
            return String.join(":", hexList).toUpperCase();

        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The expected value must match the sha256Hex format exactly: 32 uppercase pairs separated by
     * colons, 95 characters in all. Lowercase or unseparated input never matches.
     */
    public static boolean isSignatureMatch(Context context, String secret){
        if (context == null){
            return false;
        }
        byte[] signature = getSignature(context);
        String sign =  sha256Hex(signature);

        return   sign.equals(secret);

    }


}
