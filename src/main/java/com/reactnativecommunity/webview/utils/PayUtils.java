/*
 * Decides, before a WebView loads a URL, whether the app takes the URL over. It returns true when
 * it handled the URL: by reloading it with a Referer header, by handing it to another app, or by
 * dropping a non-http scheme. It returns false when the WebView should load the URL normally, or
 * when the URL is empty.
 */
package com.reactnativecommunity.webview.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class PayUtils {

  public static boolean handlePayUrl(final Activity activity, final WebView webView, final String url,
                                     final String weixinPayHttpReferer, final String alipayInstallTip, final String wxpayInstallTip){
    if (!TextUtils.isEmpty(url)) {
      Uri uri = Uri.parse(url);
      if (uri == null)
        return false;
      // The page is reloaded with the given Referer; returning true keeps the WebView from also
      // loading it without that header.
      if (url.contains("wx.tenpay.com")) {
        Map<String, String> extraHeaders = new HashMap<>(2);
        extraHeaders.put("Referer", weixinPayHttpReferer);
        webView.loadUrl(url, extraHeaders);
        return true;
      } else if (url.startsWith("alipays://") || url.startsWith("alipay://")) {
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          activity.startActivity(intent);
          return true;
        } catch (Exception e) {
          // Starting the activity fails when no app handles the scheme; the optional tip is shown,
          // and the URL still counts as handled.
          if (alipayInstallTip != null)
            Toast.makeText(activity.getApplicationContext(), alipayInstallTip, Toast.LENGTH_SHORT).show();
          return true;
        }

      } else if (url.startsWith("weixin://wap/pay?")) {
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          activity.startActivity(intent);
        } catch (Exception e) {
          if (wxpayInstallTip != null)
            Toast.makeText(activity.getApplicationContext(), wxpayInstallTip, Toast.LENGTH_SHORT).show();

        }
        return true;
      } else if (url.startsWith("http")
              || url.startsWith("https")) {
        return false;
      }
      return true;
    }
    return false;
  }
}
