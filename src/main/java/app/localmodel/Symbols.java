package app.localmodel;

/**
 * @desc 本地符号库
 */
public final class Symbols {
    /**空字符串*/
    public static final String EMPTY = "";
    /**破折号*/
    public static final String DASH = "-";
    /**冒号*/
    public static final String COLON = ":";
    /**空格*/
    public static final String SPACE = " ";
    /**双破折号*/
    public static final String DOUBLE_DASH = "--";
    /**零*/
    public static final String ZERO_HEX4 = "0000";
    /**FFFF字符串*/
    public static final String MAX_HEX4 = "FFFF";
    /**默认精度*/
    public static final int DEFAULT_PRECISION = 3;
}
