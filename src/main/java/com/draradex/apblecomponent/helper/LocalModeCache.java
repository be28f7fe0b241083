/*
 * Stores per-device-type JSON text in the app cache directory, at
 * cacheDir/<package>/localmode/<deviceType>.json, and inspects such text for a ruleV2 object or an
 * androidVersion string. getLocalModeFileName builds the relative path that the prepare, path
 * lookup, read and write methods all resolve against getCacheDir. A null context or an empty
 * device type gives an empty name, and each of those methods then returns "" or false. Writing
 * overwrites the whole file after turning empty and "null" string values into JSON null. No state
 * is kept between calls.
 */
package com.draradex.apblecomponent.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蓝牙配网缓存 工具类
 *
 */
public class LocalModeCache {

    /**
     * 判断是否是 json object
     */
    public static boolean isJsonObjectText(String json) {
        // This is only a text check, not a parse: exactly "{}" is rejected, and callers still
        // parse the text and catch JSONException.
        return !TextUtils.isEmpty(json) && !json.equals("null") &&
                !json.equals("{}") && json.contains("{") && json.contains("}");
    }

    /**
     * 判断配置的配网信息中是否包含ruleV2
     */
    public static boolean hasRuleV2(String json) {
        if (isJsonObjectText(json)) {
            try {

                JSONObject jsonObject = new JSONObject(json);
                JSONObject ruleObject = null;
                // 创建对象成功，判断是否包含ruleV2
                if (jsonObject.has("ruleV2")) {
                    // optJSONObject yields null when ruleV2 holds a non-object value such as a
                    // string, so that case ends in false.
                    ruleObject = jsonObject.optJSONObject("ruleV2");
                }
                // ruleV2 不为空时，判断其内容是否为 json object
                if (ruleObject != null) {
                    // An empty ruleV2 object serializes to "{}", which isJsonObjectText rejects,
                    // so {"ruleV2":{}} returns false.
                    return isJsonObjectText(ruleObject.toString());
                }
            } catch (JSONException jsonException) {
                // 创建对象失败
            }
        }
        // Reached for non-object text, parse failure, or a missing, non-object or empty ruleV2.
        return false;
    }

    /**
     * 获取 缓存文件名
     */
    public static String getLocalModeFileName(Context context, String deviceType) {
        if (context == null || TextUtils.isEmpty(deviceType)) {
            return "";
        }

        String subDir = "localmode";
        // For example, package "com.example" and device type "X1" give
        // "com.example/localmode/X1.json", relative to the cache directory.
        return String.format("%s/%s/%s.json",
                context.getPackageName(), subDir, deviceType);
    }

    /**
     * Makes the cache folder of the local-mode files (cacheDir/&lt;package&gt;/localmode), so the rule
     * file can be written and read there.
     */
    public static void prepareLocalModeFile(Context context, String deviceType) {
        String fileName = getLocalModeFileName(context, deviceType);
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // The parent of the full file path is the localmode folder; mkdirs also creates the
        // package folder and its result is ignored.
        File dir = new File(context.getCacheDir(), fileName).getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
    }

    /**
     * 获取 localJson文件路径
     */
    public static String getLocalModeFilePath(Context context, String deviceType) {
        String fileName = getLocalModeFileName(context, deviceType);
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        File file = new File(context.getCacheDir(), fileName);
        // A path is returned only when the file already exists, so a missing file and invalid
        // input both give "".
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * 获取 localJson文件中的安卓版本号
     */
    @NonNull
    public static String getAndroidVersion(String localJson) {
        if (isJsonObjectText(localJson)) {
            try {

                JSONObject jsonRootObject = new JSONObject(localJson);
                // 创建对象成功，判断是否包含android version
                if (jsonRootObject.has("androidVersion")) {
                    // optString returns the value as text, so a numeric 12 comes back as "12".
                    return jsonRootObject.optString("androidVersion");
                }
            } catch (JSONException jsonException) {
                // 创建对象失败
            }
        }
        return "";
    }

    /**
     * 读取localMode的缓存
     */
    public static String readLocalModeFile(Context context, String deviceType) {
        String fileName = getLocalModeFileName(context, deviceType);
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        File file = new File(context.getCacheDir(), fileName);
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                StringBuilder sBuilder = new StringBuilder();
                reader = new BufferedReader(new FileReader(file));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators and nothing is re-added, so multi-line
                    // content comes back joined into one line.
                    sBuilder.append(line);
                }
                return sBuilder.toString();
            } catch (IOException e) {
                // On a read failure the trace is printed and the method falls through to return
                // "".
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return "";
    }

    /**
     * 写入localMode的缓存 覆写到本地
     */
    public static boolean writeLocalModeFile(Context context, String deviceType, String json) {
        // TextUtils.isEmpty is true for both null and "", so neither is written.
        if (TextUtils.isEmpty(json)) {
            return false;
        }

        String fileName = getLocalModeFileName(context, deviceType);
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        File file = new File(context.getCacheDir(), fileName);
        // 如果父目录不存在，则先构建父目录
        File dirFile = file.getParentFile();
        if (dirFile != null) {
            dirFile.mkdirs();
        }

        // 空字符串和 "null" 字符串替换为 null
        String modifyJsonString = json.replace("\"\"", "null");
        modifyJsonString = modifyJsonString.replace("\"null\"", "null");

        BufferedWriter writer = null;
        try {
            // FileWriter without the append flag truncates the file, so each write replaces the
            // previous content.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(modifyJsonString);
            // The buffered text reaches the file when finally closes the writer after this return
            // value is fixed.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
