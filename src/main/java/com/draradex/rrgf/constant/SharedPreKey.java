package com.draradex.rrgf.constant;

/**
 * Keys of the app's default preference file that LocalModeHelper reads.
 */
public class SharedPreKey {

    /** The signed-in user's id; LocalModeHelper hands it to the kit screens' AppSettings. */
    public static final String USER_ID = "userId";
}
