/*
 * Builds one event record for the local logger database from an event code, a bit mask and a
 * message, then inserts it. The flag bits choose which groups of fields are filled: phone, device
 * and app details, the Wi-Fi details held in WifiSessionStore, both groups, or neither. Values are
 * read from the ConfigSettings and WifiSessionStore singletons and from DeviceInfoUtils when
 * logEvent runs, so the record reflects whatever those hold at that moment.
 */
package com.draradex.configlib.help;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.configlib.bean.LoggerBean;
import com.draradex.configlib.db.LoggerDatabase;
import com.draradex.configlib.utils.DeviceInfoUtils;
import com.draradex.configlib.utils.Md5Utils;

public class EventLogHelper {

    /**
     * These bit values are tested with a bitwise AND in logEvent and can be combined; for example,
     * PHONE_INFO_FLAG | WIFI_INFO_FLAG gives 0x03 and fills both groups.
     */
    public static final byte PHONE_INFO_FLAG = 0x01;
    public static final byte WIFI_INFO_FLAG = 0x02;

    /**
     * eventCode is stored as its decimal string. With flag 0, only the event code and msg are set.
     * The timestamp is set only inside the phone branch, so a record logged with WIFI_INFO_FLAG
     * alone carries no occurrence time.
     */
    public static void logEvent(Context context, int eventCode, int flag, String msg) {
        LoggerBean loggerBean = new LoggerBean();
        loggerBean.setEventCode(eventCode + "");

        if ((flag & PHONE_INFO_FLAG) != 0) {
            String countryCode = ConfigSettings.getInstance().getInfo();
            // TextUtils.isEmpty treats null and "" alike, so the device-derived country code is
            // used whenever the configured value is missing.
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = DeviceInfoUtils.getCountryCode(context);
            }

            loggerBean.setOccurTimeStamp(System.currentTimeMillis() + "");
            loggerBean.setOccurCountry(countryCode);
            loggerBean.setOccurTimeZone(DeviceInfoUtils.getTimeZone());

            // Each WifiSessionStore value below is read twice and replaced with "" when null, so
            // these fields hold "" rather than null when the store has no value.
            loggerBean.setUid(WifiSessionStore.getInstance().getLoggerAddress() == null ? "" :
                    WifiSessionStore.getInstance().getLoggerAddress());

            loggerBean.setDeviceType(WifiSessionStore.getInstance().getDeviceSerial() == null ? "" :
                    WifiSessionStore.getInstance().getDeviceSerial());
            loggerBean.setDeviceModel(WifiSessionStore.getInstance().getDeviceModel() == null ?
                    "" : WifiSessionStore.getInstance().getDeviceModel());
            loggerBean.setDeviceHardwareVersion(WifiSessionStore.getInstance().getLoggerSerial() == null ?
                    "" : WifiSessionStore.getInstance().getLoggerSerial());
            loggerBean.setDeviceSn(WifiSessionStore.getInstance().getDeviceAddress() == null ?
                    "" : WifiSessionStore.getInstance().getDeviceAddress());
            loggerBean.setFirmwareVersion(WifiSessionStore.getInstance().getDeviceName() == null ?
                    "" : WifiSessionStore.getInstance().getDeviceName());

            loggerBean.setSystemUniqueCode(ConfigSettings.getInstance().getAppName());
            // The raw device id is not stored; only the result of Md5Utils.md5String on it is.
            loggerBean.setPhoneUniqueCode(Md5Utils.md5String(DeviceInfoUtils.getDeviceId(context)));
            loggerBean.setPhoneManufactor(DeviceInfoUtils.getManufacturer());
            loggerBean.setPhoneBrand(DeviceInfoUtils.getManufacturer());
            loggerBean.setPhoneModel(DeviceInfoUtils.getModel());
            loggerBean.setPhoneSystem("Android");
            loggerBean.setAppPlatform(ConfigSettings.getInstance().getTitle());
            loggerBean.setAppChannel("Android");
            loggerBean.setAppVersion(DeviceInfoUtils.getAppVersion(context));
            loggerBean.setPhoneSystemVersion(DeviceInfoUtils.getSystemVersion());
            loggerBean.setAppMarket(WifiSessionStore.getInstance().getLoggerName() == null ? "" :
                    WifiSessionStore.getInstance().getLoggerName());
        }

        // Inside this branch the signal-strength field is set to "" rather than read from any
        // source.
        if ((flag & WIFI_INFO_FLAG) != 0) {
            loggerBean.setMacAddress(WifiSessionStore.getInstance().getBssid() == null ? "" :
                    WifiSessionStore.getInstance().getBssid());
            loggerBean.setSsid(WifiSessionStore.getInstance().getSsid() == null ? "" :
                    WifiSessionStore.getInstance().getSsid());
            loggerBean.setWifiIntensityVal("");
            loggerBean.setWifiStatus(WifiSessionStore.getInstance().getApSsid() == null ? "" :
                    WifiSessionStore.getInstance().getApSsid());
        }

        loggerBean.setVar(msg);
        // Hands the filled record to the LoggerDatabase instance obtained for this context; msg
        // goes into var unchanged.
        LoggerDatabase.getInstance(context).insert(loggerBean);
    }
}
