/*
 * Band label strings; the dual-band value joins both bands with a comma and no space.
 */
package app.config3;

public class BandOptions {

    public static final String BAND_NONE = "";
    public static final String BAND_2G = "2.4GHz";
    public static final String BAND_2G_5G = "2.4GHz,5GHz";
}
