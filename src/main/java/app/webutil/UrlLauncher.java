/*
 * Decides whether a URL bound for a WebView is taken over by the app: one payment host is reloaded
 * with a Referer header, two payment app schemes go to the system, and other non-http schemes are
 * swallowed.
 */
package app.webutil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class UrlLauncher {

    /**
     * Returns true when the URL was handled here and should not be loaded by the WebView.
     */
    public static boolean launchUrl(
            Activity activity,
            WebView webView,
            String url,
            String referer,
            String alipayInstallFailedMessage,
            String weixinPayInstallFailedMessage
    ) {
        // An empty or null URL returns false, leaving it to the WebView.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return false;
            }
            // A URL containing "wx.tenpay.com" is reloaded in the same WebView with the given
            // Referer; true follows because that load is already issued.
            if (url.contains("wx.tenpay.com")) {
                Map<String, String> extraHeaders = new HashMap<>(2);
                extraHeaders.put("Referer", referer);
                webView.loadUrl(url, extraHeaders);
                return true;
            }

            if (url.startsWith("alipays://") || url.startsWith("alipay://")) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                } catch (Exception e) {
                    if (alipayInstallFailedMessage != null) {
                        Toast.makeText(
                                activity.getApplicationContext(),
                                alipayInstallFailedMessage,
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                    return true;
                }
            }

            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                } catch (Exception e) {
                    if (weixinPayInstallFailedMessage != null) {
                        Toast.makeText(
                                activity.getApplicationContext(),
                                weixinPayInstallFailedMessage,
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                    return true;
                }
            }

            // "http" also matches "https", so web URLs return false for a normal load, while any
            // other scheme, such as "tel:", returns true without being handled.
            return !(url.startsWith("http") || url.startsWith("https"));
        }
        return false;
    }
}
