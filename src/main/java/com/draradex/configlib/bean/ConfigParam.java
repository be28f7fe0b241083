/*
 * Carries the settings of one configuration run between screens as a Parcelable: the logger's
 * serial and Wi-Fi details, the router network, chip type, config type and mode, BLE name and
 * packet size, and the logger password. Callers fill it through setters and pass it on. Android
 * rebuilds it through CREATOR, which calls the Parcel constructor. writeToParcel and that
 * constructor must handle the same fields in the same order, because a Parcel holds bare values
 * with no names.
 */
package com.draradex.configlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draradex.configlib.constant.Type.LoggerChipType;
import com.draradex.rxnetaction.wifi.WiFiSecureType;

public class ConfigParam implements Parcelable{

    //采集器序列号
    private String loggerSn;
    //采集器wifi名称
    private String loggerSSID;
    //采集器wifi的bssid
    private String loggerBSSID;
    //采集器wifi密码
    private String loggerWifiPwd=null;
    //采集器加密方式
    private WiFiSecureType loggerWifiSecureType=WiFiSecureType.OPEN;
    /**
     * Starts empty rather than null, so a fresh object parcels an empty string here.
     */
    private String loggerFrequencyBrand="";

    // wifi名称
    private String routerSSID;
    // wifi的bssid
    private String routerBSSID;
    // 密码
    private String routerPwd;
    // 认证方式
    private String routerAuth;
    // 加密方式
    private String routerEncrypt;
    // 加密方式
    private WiFiSecureType routerSecureType;

    private LoggerChipType loggerChipType;

    private String configType;  //配置类型
    /**
     * Defaults to 2 when not set; the Parcel constructor overwrites it with the written value.
     */
    private int configMode=2;  //那个配置渠道
    private String bleName;   //手机连接的蓝牙

    /**
     * 203 unless a caller sets another size; setBleMtu stores any int as given.
     */
    private int bleMtu=203;   //蓝牙分包，每一包的大小

    private String loggerPassword;   //采集器密码

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.loggerSn);
        dest.writeString(this.loggerSSID);
        dest.writeString(this.loggerBSSID);
        dest.writeString(this.loggerWifiPwd);
        // Enums are written as their ordinal, with -1 standing for null. For example, a null
        // loggerWifiSecureType writes -1 and reads back as null rather than OPEN.
        dest.writeInt(this.loggerWifiSecureType == null ? -1 : this.loggerWifiSecureType.ordinal());
        dest.writeString(this.loggerFrequencyBrand);
        dest.writeString(this.routerSSID);
        dest.writeString(this.routerBSSID);
        dest.writeString(this.routerPwd);
        dest.writeString(this.routerAuth);
        dest.writeString(this.routerEncrypt);
        dest.writeInt(this.routerSecureType == null ? -1 : this.routerSecureType.ordinal());
        dest.writeInt(this.loggerChipType == null ? -1 : this.loggerChipType.ordinal());
        dest.writeString(this.configType);
        dest.writeInt(this.configMode);
        dest.writeString(this.bleName);
        dest.writeInt(this.bleMtu);
        // Written last; any new field must be appended here and read at the same position in the
        // Parcel constructor.
        dest.writeString(this.loggerPassword);
    }

    /**
     * Leaves the field defaults in place: OPEN logger security, empty frequency brand, mode 2 and
     * MTU 203.
     */
    public ConfigParam() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch shifts every later
     * value into the wrong field.
     */
    protected ConfigParam(Parcel in) {
        this.loggerSn = in.readString();
        this.loggerSSID = in.readString();
        this.loggerBSSID = in.readString();
        this.loggerWifiPwd = in.readString();
        int tmpLoggerWifiSecureType = in.readInt();
        // The ordinal is looked up in values() of the enum as declared in the running build; a
        // number other than -1 outside that range throws ArrayIndexOutOfBoundsException.
        this.loggerWifiSecureType = tmpLoggerWifiSecureType == -1 ? null : WiFiSecureType.values()[tmpLoggerWifiSecureType];
        this.loggerFrequencyBrand = in.readString();
        this.routerSSID = in.readString();
        this.routerBSSID = in.readString();
        this.routerPwd = in.readString();
        this.routerAuth = in.readString();
        this.routerEncrypt = in.readString();
        int tmpRouterSecureType = in.readInt();
        this.routerSecureType = tmpRouterSecureType == -1 ? null : WiFiSecureType.values()[tmpRouterSecureType];
        int tmpLoggerChipType = in.readInt();
        // Chip type follows the same -1-for-null rule as the two security types.
        this.loggerChipType = tmpLoggerChipType == -1 ? null : LoggerChipType.values()[tmpLoggerChipType];
        this.configType = in.readString();
        this.configMode = in.readInt();
        this.bleName = in.readString();
        this.bleMtu = in.readInt();
        this.loggerPassword=in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild ConfigParam from a Parcel or to size
     * arrays of it.
     */
    public static final Creator<ConfigParam> CREATOR = new Creator<ConfigParam>() {
        @Override
        public ConfigParam createFromParcel(Parcel source) {
            return new ConfigParam(source);
        }

        @Override
        public ConfigParam[] newArray(int size) {
            return new ConfigParam[size];
        }
    };

    public int getBleMtu() {
        return bleMtu;
    }

    public void setBleMtu(int bleMtu) {
        this.bleMtu = bleMtu;
    }

    public LoggerChipType getLoggerChipType() {
        return loggerChipType;
    }

    public void setLoggerChipType(LoggerChipType loggerChipType) {
        this.loggerChipType = loggerChipType;
    }

    public String getLoggerSn() {
        return loggerSn;
    }

    public void setLoggerSn(String loggerSn) {
        this.loggerSn = loggerSn;
    }

    public String getLoggerSSID() {
        return loggerSSID;
    }

    public void setLoggerSSID(String loggerSSID) {
        this.loggerSSID = loggerSSID;
    }

    public String getLoggerBSSID() {
        return loggerBSSID;
    }

    public void setLoggerBSSID(String loggerBSSID) {
        this.loggerBSSID = loggerBSSID;
    }

    public String getLoggerWifiPwd() {
        return loggerWifiPwd;
    }

    public void setLoggerWifiPwd(String loggerWifiPwd) {
        this.loggerWifiPwd = loggerWifiPwd;
    }

    public WiFiSecureType getLoggerWifiSecureType() {
        return loggerWifiSecureType;
    }

    public void setLoggerWifiSecureType(WiFiSecureType loggerWifiSecureType) {
        this.loggerWifiSecureType = loggerWifiSecureType;
    }

    public String getLoggerFrequencyBrand() {
        return loggerFrequencyBrand;
    }

    public void setLoggerFrequencyBrand(String loggerFrequencyBrand) {
        this.loggerFrequencyBrand = loggerFrequencyBrand;
    }

    public String getRouterSSID() {
        return routerSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public String getRouterBSSID() {
        return routerBSSID;
    }

    public void setRouterBSSID(String routerBSSID) {
        this.routerBSSID = routerBSSID;
    }

    public String getRouterPwd() {
        return routerPwd;
    }

    public void setRouterPwd(String routerPwd) {
        this.routerPwd = routerPwd;
    }

    public String getRouterAuth() {
        return routerAuth;
    }

    public void setRouterAuth(String routerAuth) {
        this.routerAuth = routerAuth;
    }

    public String getRouterEncrypt() {
        return routerEncrypt;
    }

    public void setRouterEncrypt(String routerEncrypt) {
        this.routerEncrypt = routerEncrypt;
    }

    public WiFiSecureType getRouterSecureType() {
        return routerSecureType;
    }

    public void setRouterSecureType(WiFiSecureType routerSecureType) {
        this.routerSecureType = routerSecureType;
    }


    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType=configType;
    }

    public int getConfigMode() {
        return configMode;
    }

    public void setConfigMode(int configMode) {
        this.configMode = configMode;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getLoggerPassword() {
        return loggerPassword;
    }

    /**
     * Carried through the Parcel as the final string, after bleMtu.
     */
    public void setLoggerPassword(String loggerPassword) {
        this.loggerPassword = loggerPassword;
    }
}
