/*
 * Tests connectivity two ways: by asking the system ConnectivityManager whether the active network
 * is connected, and by running the shell ping command against a host. pingDefault and pingHost
 * hand the command to Exec.execCommand and count a result of 0 as success. pingHostReachable
 * starts the process itself, drains its output, and also accepts a nonzero exit when the output
 * does not report total packet loss.
 */
package com.draradex.configlib.utils;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.Exec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(activity.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }


    public static boolean pingDefault() {
        return pingHost(null);
    }

    public static boolean pingHost(String destination) {
        // A null or empty destination falls back to a fixed default address, which is how
        // pingDefault works.
        destination=(destination == null ||destination.length() <= 0)?"223.5.5.5":destination;
        return Exec.execCommand(String.format("ping -c 1 %s", destination), false).result == 0;
    }

    public static boolean isNetworkConnected(Activity activity) {
        NetworkInfo networkInfo = getActiveNetworkInfo(activity);
        if (null != networkInfo && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
    public static boolean pingHostReachable(String addr) {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try{
            String ping_cmd = "ping -c 4 -w 4 %s";
            String cmdEx = String.format(ping_cmd, addr);
            // Sends four echo requests within a four-second overall deadline; addr is formatted in
            // exactly as given.
            process = runtime.exec(cmdEx);
            // 获取返回结果
            InputStream inputStream = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            String line;
            // Output is read to the end before waitFor, so the process cannot stall on a full
            // output pipe.
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            // 是否成功
            int status = process.waitFor();
            if (status == 0) {
                return true;
            }
            String temp = stringBuffer.toString();
            // A nonzero exit still counts as reachable if some output was read and it lacks the
            // total-loss phrase; empty output falls through to false.
            if (!TextUtils.isEmpty(temp) && !temp.contains("100% packet loss")) {
                return true;
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }finally {
            // Runs on every path, including both early returns, so the ping process is always
            // ended.
            if (process != null) {
                process.destroy();
            }
            runtime.gc();
        }
        return false;
    }
}
