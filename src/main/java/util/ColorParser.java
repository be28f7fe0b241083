package util;

import android.graphics.Color;

/**
 * Colours as JavaScript sends them: "#RRGGBB", "#AARRGGBB", the same without the '#', or a colour
 * name that android.graphics.Color knows.
 */
public class ColorParser {

    public static int parseColor(String color) {
        String c = color.trim();
        if (!c.startsWith("#") && c.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}")) {
            c = "#" + c;
        }
        return Color.parseColor(c);
    }
}
