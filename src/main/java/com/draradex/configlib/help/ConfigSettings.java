package com.draradex.configlib.help;

import android.text.TextUtils;

import com.draradex.configlib.bean.ConfigParam;

/**
 * Process-wide configuration holder. The fields start at the same defaults that the configure
 * overloads restore.
 */
public class ConfigSettings {

    private static volatile ConfigSettings instance;

    private ConfigSettings() {

    }

    /**
     * Double-checked locking. The volatile field makes the finished instance visible to other
     * threads.
     */
    public static ConfigSettings getInstance() {
        if (instance == null) {
            synchronized (ConfigSettings.class) {
                if (instance == null) {
                    instance = new ConfigSettings();
                }
            }
        }
        return instance;
    }

    // App名称
    private String appName = "SETAPP";

    private String title = "Smart SetApp";

    private int mode = 2;

    private ConfigParam configParam;

    private String wifiSsid = "";

    // 配置信息
    private String info = "";

    // 配置超时时间(s)
    private int timeoutSeconds = 180;

    private boolean autoRetry = true;

    private boolean showProgress = true;

    private boolean verifyResponse = true;

    private boolean debugMode = false;

    private boolean persistConfig = true;

    private boolean skipCheck = false;

    private boolean enableLogging = true;

    private boolean dialogEnabled = true;

    // The steps the configuring screen tries before the plain AT commands when it runs the set-up
    // itself (dialogEnabled false): the web pages, then the gateway password command, and the
    // key-first command order in place of the SSID-first one. None is on unless set.
    private boolean webConfigEnabled = false;

    private boolean preConfigEnabled = false;

    private boolean altConfigEnabled = false;

    public boolean isWebConfigEnabled() {
        return webConfigEnabled;
    }

    public void setWebConfigEnabled(boolean webConfigEnabled) {
        this.webConfigEnabled = webConfigEnabled;
    }

    public boolean isPreConfigEnabled() {
        return preConfigEnabled;
    }

    public void setPreConfigEnabled(boolean preConfigEnabled) {
        this.preConfigEnabled = preConfigEnabled;
    }

    public boolean isAltConfigEnabled() {
        return altConfigEnabled;
    }

    public void setAltConfigEnabled(boolean altConfigEnabled) {
        this.altConfigEnabled = altConfigEnabled;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // BleLinker 的扫描/连接方式（树中无设置项，取默认值 0）
    private int scanMode = 0;

    private int connectMode = 0;

    public int getScanMode() {
        return scanMode;
    }

    public int getConnectMode() {
        return connectMode;
    }

    public ConfigParam getConfigParam() {
        return configParam;
    }

    public void setConfigParam(ConfigParam configParam) {
        this.configParam = configParam;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Never returns null, even after setWifiSsid(null) or a configure call that passes null.
     */
    public String getWifiSsid() {
        return wifiSsid == null ? "" : wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    /**
     * Returns an empty string while no ConfigParam is set.
     */
    public String getBrand() {
        if (configParam != null) {
            return configParam.getLoggerFrequencyBrand();
        }
        return "";
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    /**
     * A null or empty title falls back to the default, so setting "" restores it.
     */
    public String getTitle() {
        return TextUtils.isEmpty(title) ? "Smart SetApp" : title;
    }

    @Deprecated
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null or empty name falls back to the default, so setting "" restores it.
     */
    public String getAppName() {
        return TextUtils.isEmpty(appName) ? "SETAPP" : appName;
    }

    @Deprecated
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Sets both names in one call. Either may be empty, in which case its getter returns the
     * default.
     */
    public void setAppNames(String appName, String title) {
        this.appName = appName;
        this.title = title;
    }

    public boolean isAutoRetry() {
        return autoRetry;
    }

    public void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    public boolean isEnableLogging() {
        return enableLogging;
    }

    public void setEnableLogging(boolean enableLogging) {
        this.enableLogging = enableLogging;
    }

    public boolean isPersistConfig() {
        return persistConfig;
    }

    public void setPersistConfig(boolean persistConfig) {
        this.persistConfig = persistConfig;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDialogEnabled() {
        return dialogEnabled;
    }

    public void setDialogEnabled(boolean dialogEnabled) {
        this.dialogEnabled = dialogEnabled;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isVerifyResponse() {
        return verifyResponse;
    }

    public void setVerifyResponse(boolean verifyResponse) {
        this.verifyResponse = verifyResponse;
    }

    public boolean isSkipCheck() {
        return skipCheck;
    }

    public void setSkipCheck(boolean skipCheck) {
        this.skipCheck = skipCheck;
    }

    /**
     * 全量设置配置参数，启用 Dialog
     * @param mode 配置模式
     * @param wifiSsid 指定 WiFi SSID
     * @param timeoutSeconds 超时时间(秒)
     * @param autoRetry 自动重试
     * @param showProgress 显示进度
     * @param verifyResponse 验证响应
     * @param debugMode 调试模式
     * @param persistConfig 持久化配置
     * @param skipCheck 跳过检查
     * @param enableLogging 启用日志
     */
    public void configureAll(int mode, String wifiSsid, int timeoutSeconds, boolean autoRetry,
                             boolean showProgress, boolean verifyResponse, boolean debugMode,
                             boolean persistConfig, boolean skipCheck, boolean enableLogging) {
        // dialogEnabled is always forced to true here; configureAllWithDialog is the variant that
        // takes it from the caller.
        this.mode = mode;
        this.wifiSsid = wifiSsid;
        this.timeoutSeconds = timeoutSeconds;
        this.autoRetry = autoRetry;
        this.showProgress = showProgress;
        this.verifyResponse = verifyResponse;
        this.debugMode = debugMode;
        this.persistConfig = persistConfig;
        this.skipCheck = skipCheck;
        this.enableLogging = enableLogging;
        this.dialogEnabled = true;  // 对话框默认启用
    }

    /**
     * 全量设置配置参数，包含 Dialog
     * @param mode 配置模式
     * @param wifiSsid 指定 WiFi SSID
     * @param timeoutSeconds 超时时间(秒)
     * @param autoRetry 自动重试
     * @param showProgress 显示进度
     * @param verifyResponse 验证响应
     * @param debugMode 调试模式
     * @param persistConfig 持久化配置
     * @param skipCheck 跳过检查
     * @param enableLogging 启用日志
     * @param dialogEnabled 启用对话框
     */
    public void configureAllWithDialog(int mode, String wifiSsid, int timeoutSeconds, boolean autoRetry,
                                       boolean showProgress, boolean verifyResponse, boolean debugMode,
                                       boolean persistConfig, boolean skipCheck, boolean enableLogging,
                                       boolean dialogEnabled) {
        // The only bulk setter that takes every option, including dialogEnabled, from the caller.
        this.mode = mode;
        this.wifiSsid = wifiSsid;
        this.timeoutSeconds = timeoutSeconds;
        this.autoRetry = autoRetry;
        this.showProgress = showProgress;
        this.verifyResponse = verifyResponse;
        this.debugMode = debugMode;
        this.persistConfig = persistConfig;
        this.skipCheck = skipCheck;
        this.enableLogging = enableLogging;
        this.dialogEnabled = dialogEnabled;
    }

    /**
     * 快速配置方法 - 基本配置
     * @param mode 配置模式
     * @param wifiSsid 指定 WiFi SSID
     * @param showProgress 是否显示进度条
     */
    public void configureBasic(int mode, String wifiSsid, boolean showProgress) {
        // Same result as configure(mode, wifiSsid), except that showProgress comes from the
        // caller.
        this.mode = mode;
        this.wifiSsid = wifiSsid;
        this.timeoutSeconds = 180;  // 默认超时时间
        this.autoRetry = true;      // 默认自动重试
        this.showProgress = showProgress;
        this.verifyResponse = true; // 默认验证响应
        this.debugMode = false;     // 默认关闭调试模式
        this.persistConfig = true;  // 默认持久化配置
        this.skipCheck = false;     // 默认不跳过检查
        this.enableLogging = true;  // 默认启用日志
        this.dialogEnabled = true;  // 默认启用对话框
    }

    /**
     * 便捷配置方法 - 包含配置校验
     * @param mode 配置模式
     * @param wifiSsid 指定 WiFi SSID
     * @param showProgress 显示进度
     * @param verifyResponse 验证配置结果
     */
    public void configureWithVerify(int mode, String wifiSsid, boolean showProgress, boolean verifyResponse) {
        // Same defaults as configureBasic, with verifyResponse also taken from the caller.
        this.mode = mode;
        this.wifiSsid = wifiSsid;
        this.timeoutSeconds = 180;  // 默认超时时间
        this.autoRetry = true;      // 默认自动重试
        this.showProgress = showProgress;
        this.verifyResponse = verifyResponse;
        this.debugMode = false;     // 默认关闭调试模式
        this.persistConfig = true;  // 默认持久化配置
        this.skipCheck = false;     // 默认不跳过检查
        this.enableLogging = true;  // 默认启用日志
        this.dialogEnabled = true;  // 默认启用对话框
    }

    /**
     * 配置方法，其余参数使用默认值
     * @param mode 配置模式
     * @param wifiSsid 指定 WiFi SSID
     */
    public void configure(int mode, String wifiSsid) {
        // Every configure overload rewrites mode, SSID, timeout and all eight flags. Anything not
        // passed goes back to its default, which discards earlier setter calls, so individual
        // setters have to run after configure to stick. configParam, info and the names are left
        // untouched.
        this.mode = mode;
        this.wifiSsid = wifiSsid;
        this.timeoutSeconds = 180;  // 默认超时时间
        this.autoRetry = true;      // 默认自动重试
        this.showProgress = true;   // 默认显示进度
        this.verifyResponse = true; // 默认验证响应
        this.debugMode = false;     // 默认关闭调试模式
        this.persistConfig = true;  // 默认持久化配置
        this.skipCheck = false;     // 默认不跳过检查
        this.enableLogging = true;  // 默认启用日志
        this.dialogEnabled = true;  // 默认启用对话框
    }

    /**
     * 配置方法（包含超时时间）
     * @param mode 配置模式
     * @param wifiSsid 指定 WiFi SSID
     * @param timeoutSeconds 配置超时时间
     */
    public void configure(int mode, String wifiSsid, int timeoutSeconds) {
        // Takes the timeout from the caller and resets every flag to its default.
        this.mode = mode;
        this.wifiSsid = wifiSsid;
        this.timeoutSeconds = timeoutSeconds;
        this.autoRetry = true;      // 默认自动重试
        this.showProgress = true;   // 默认显示进度
        this.verifyResponse = true; // 默认验证响应
        this.debugMode = false;     // 默认关闭调试模式
        this.persistConfig = true;  // 默认持久化配置
        this.skipCheck = false;     // 默认不跳过检查
        this.enableLogging = true;  // 默认启用日志
        this.dialogEnabled = true;  // 默认启用对话框
    }

    /**
     * 配置方法（包含超时时间和自动重试）
     * @param mode 配置模式
     * @param wifiSsid 指定 WiFi SSID
     * @param timeoutSeconds 配置超时时间
     * @param autoRetry 自动重试
     */
    public void configure(int mode, String wifiSsid, int timeoutSeconds, boolean autoRetry) {
        // Takes the timeout and autoRetry from the caller; the remaining flags, dialogEnabled
        // included, reset to their defaults.
        this.mode = mode;
        this.wifiSsid = wifiSsid;
        this.timeoutSeconds = timeoutSeconds;
        this.autoRetry = autoRetry;
        this.showProgress = true;   // 默认显示进度
        this.verifyResponse = true; // 默认验证响应
        this.debugMode = false;     // 默认关闭调试模式
        this.persistConfig = true;  // 默认持久化配置
        this.skipCheck = false;     // 默认不跳过检查
        this.enableLogging = true;  // 默认启用日志
        this.dialogEnabled = true;  // 默认启用对话框
    }

    /**
     * 配置方法（包含超时时间、自动重试和进度显示）
     * @param mode 配置模式
     * @param wifiSsid 指定 WiFi SSID
     * @param timeoutSeconds 配置超时时间
     * @param autoRetry 自动重试
     * @param showProgress 是否显示加载对话框
     */
    public void configure(int mode, String wifiSsid, int timeoutSeconds, boolean autoRetry,
                         boolean showProgress) {
        // Adds showProgress; verifyResponse, debugMode, persistConfig, skipCheck, enableLogging
        // and dialogEnabled reset to their defaults.
        this.mode = mode;
        this.wifiSsid = wifiSsid;
        this.timeoutSeconds = timeoutSeconds;
        this.autoRetry = autoRetry;
        this.showProgress = showProgress;
        this.verifyResponse = true; // 默认验证响应
        this.debugMode = false;     // 默认关闭调试模式
        this.persistConfig = true;  // 默认持久化配置
        this.skipCheck = false;     // 默认不跳过检查
        this.enableLogging = true;  // 默认启用日志
        this.dialogEnabled = true;  // 默认启用对话框
    }

    /**
     * 配置方法（包含超时时间、自动重试、进度显示和结果校验）
     * @param mode 配置模式
     * @param wifiSsid 指定 WiFi SSID
     * @param timeoutSeconds 配置超时时间
     * @param autoRetry 自动重试
     * @param showProgress 是否显示加载对话框
     * @param verifyResponse 是否校验配置结果
     */
    public void configure(int mode, String wifiSsid, int timeoutSeconds, boolean autoRetry,
                         boolean showProgress, boolean verifyResponse) {
        // Adds verifyResponse; debugMode returns to false and the other remaining flags to their
        // defaults.
        this.mode = mode;
        this.wifiSsid = wifiSsid;
        this.timeoutSeconds = timeoutSeconds;
        this.autoRetry = autoRetry;
        this.showProgress = showProgress;
        this.verifyResponse = verifyResponse;
        this.debugMode = false;     // 默认关闭调试模式
        this.persistConfig = true;  // 默认持久化配置
        this.skipCheck = false;     // 默认不跳过检查
        this.enableLogging = true;  // 默认启用日志
        this.dialogEnabled = true;  // 默认启用对话框
    }

    /**
     * 完整配置方法
     * @param mode 配置模式
     * @param wifiSsid 指定 WiFi SSID
     * @param timeoutSeconds 配置超时时间
     * @param autoRetry 自动重试
     * @param showProgress 是否显示加载对话框
     * @param verifyResponse 是否校验配置结果
     * @param debugMode 是否启用调试模式
     */
    public void configure(int mode, String wifiSsid, int timeoutSeconds, boolean autoRetry,
                         boolean showProgress, boolean verifyResponse, boolean debugMode) {
        // Adds debugMode; persistConfig, skipCheck, enableLogging and dialogEnabled still reset to
        // their defaults.
        this.mode = mode;
        this.wifiSsid = wifiSsid;
        this.timeoutSeconds = timeoutSeconds;
        this.autoRetry = autoRetry;
        this.showProgress = showProgress;
        this.verifyResponse = verifyResponse;
        this.debugMode = debugMode;
        this.persistConfig = true;  // 默认持久化配置
        this.skipCheck = false;     // 默认不跳过检查
        this.enableLogging = true;  // 默认启用日志
        this.dialogEnabled = true;  // 默认启用对话框
    }

    /**
     * 完整配置方法（包含持久化选项）
     * @param mode 配置模式
     * @param wifiSsid 指定 WiFi SSID
     * @param timeoutSeconds 配置超时时间
     * @param autoRetry 自动重试
     * @param showProgress 是否显示加载对话框
     * @param verifyResponse 是否校验配置结果
     * @param debugMode 是否启用调试模式
     * @param persistConfig 持久化配置
     */
    public void configure(int mode, String wifiSsid, int timeoutSeconds, boolean autoRetry,
                         boolean showProgress, boolean verifyResponse, boolean debugMode,
                         boolean persistConfig) {
        // Adds persistConfig; skipCheck returns to false, and logging and the dialog are enabled
        // again.
        this.mode = mode;
        this.wifiSsid = wifiSsid;
        this.timeoutSeconds = timeoutSeconds;
        this.autoRetry = autoRetry;
        this.showProgress = showProgress;
        this.verifyResponse = verifyResponse;
        this.debugMode = debugMode;
        this.persistConfig = persistConfig;
        this.skipCheck = false;     // 默认不跳过检查
        this.enableLogging = true;  // 默认启用日志
        this.dialogEnabled = true;  // 默认启用对话框
    }

    /**
     * 完整配置方法（包含持久化和跳过检查选项）
     * @param mode 配置模式
     * @param wifiSsid 指定 WiFi SSID
     * @param timeoutSeconds 配置超时时间
     * @param autoRetry 自动重试
     * @param showProgress 是否显示加载对话框
     * @param verifyResponse 是否校验配置结果
     * @param debugMode 是否启用调试模式
     * @param persistConfig 持久化配置
     * @param skipCheck 是否跳过检查
     */
    public void configure(int mode, String wifiSsid, int timeoutSeconds, boolean autoRetry,
                         boolean showProgress, boolean verifyResponse, boolean debugMode,
                         boolean persistConfig, boolean skipCheck) {
        // Adds skipCheck. enableLogging and dialogEnabled are still forced back to true, so a call
        // to setEnableLogging(false) or setDialogEnabled(false) made before this one is lost.
        this.mode = mode;
        this.wifiSsid = wifiSsid;
        this.timeoutSeconds = timeoutSeconds;
        this.autoRetry = autoRetry;
        this.showProgress = showProgress;
        this.verifyResponse = verifyResponse;
        this.debugMode = debugMode;
        this.persistConfig = persistConfig;
        this.skipCheck = skipCheck;
        this.enableLogging = true;  // 默认启用日志
        this.dialogEnabled = true;  // 默认启用对话框
    }
}
