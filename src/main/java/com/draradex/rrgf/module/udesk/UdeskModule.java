/*
 * Exposes a customer-service chat SDK to React Native JavaScript under the name UdeskAPI. initSDK
 * stores three credentials and passes them to the UdeskSDKManager singleton. entryChat and
 * getMsgCount both rely on a visitor token kept in PrefsStore under "udesk_token". Only entryChat
 * creates that token when none is stored, so getMsgCount reports -1 while none exists. Error
 * replies are built in the shared response map by invokeError and sent through invokeResponse.
 */
package com.draradex.rrgf.module.udesk;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.draradex.rrgf.constant.SupportedLanguageType;
import com.draradex.rrgf.util.PrefsStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import udesk.core.LocalManageUtil;

class UdeskModule extends ReactContextBaseJavaModule {

  private ReactApplicationContext mReactContext;
  /**
   * Reply map shared by invokeError and invokeResponse; cleanResponse swaps in an empty map so
   * keys from an earlier reply are not sent again.
   */
  private WritableMap response = Arguments.createMap();
  private String appDomain;
  private String appKey;
  private String appId;

  public UdeskModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mReactContext = reactContext;
  }

  @Override
  public String getName() {
    return "UdeskAPI";
  }

  @NonNull
  public static boolean hasAndNotEmpty(@NonNull final ReadableMap options, @NonNull final String key) {
    if (!options.hasKey(key)) {
      return false;
    }
    return !TextUtils.isEmpty(options.getString(key));
  }

  public void cleanResponse() {
    response = Arguments.createMap();
  }

  /**
   * 初始化 initSDK
   * @param appDomain appDomain 这里需要输入客服后台生成的URI
   * @param appKey appKey 这里需要输入客服后台生成的key
   * @param appId appId 这里需要输入客服后台生成的id
   **/
  @ReactMethod
  public void initSDK(String appDomain,String appKey,String appId) {

    // The credentials are kept on the module as well as being handed to the SDK singleton.
    this.appDomain = appDomain;
    this.appKey = appKey;
    this.appId = appId;
    UdeskSDKManager.getInstance().initApiKey(mReactContext.getApplicationContext(), appDomain, appKey, appId);

  }

  /**
   * 拉起对话界面 entryChat
   * @param options 参数
   **/
  @ReactMethod
  public void entryChat(final ReadableMap options) {
    // Reuse the stored visitor token, creating and saving one on first use
    String udesk_token = PrefsStore.getString(mReactContext.getApplicationContext(),"udesk_token");
    if (TextUtils.isEmpty(udesk_token)) {
      udesk_token = UUID.randomUUID().toString();
      PrefsStore.putString(mReactContext.getApplicationContext(), "udesk_token", udesk_token);
    }
    // Default visitor info for the SDK. Only nick_name and description are copied, each only when
    // present and non-empty, so an empty options map yields an empty map.
    Map<String,String> hashMap=new HashMap<>();
    if (hasAndNotEmpty(options,"nick_name")) {
      hashMap.put("nick_name",options.getString("nick_name"));
    }
    if (hasAndNotEmpty(options,"description")) {
      hashMap.put("description",options.getString("description"));
    }
    if (hasAndNotEmpty(options,"language")) {
      String language = options.getString("language");
      // A language equal to the code of SupportedLanguageType.ZH selects Simplified Chinese. Any
      // other value, or a missing or empty one, falls back to US English. The choice is saved
      // before the chat is opened.
      if (SupportedLanguageType.ZH.getCode().equals(language)) {
        LocalManageUtil.saveSelectLanguage(mReactContext.getApplicationContext(),Locale.SIMPLIFIED_CHINESE);
      } else {
        LocalManageUtil.saveSelectLanguage(mReactContext.getApplicationContext(),Locale.US);
      }
    } else {
      LocalManageUtil.saveSelectLanguage(mReactContext.getApplicationContext(),Locale.US);
    }
    UdeskConfig.Builder builder = new UdeskConfig.Builder();
    // Voice input is off, while photo, camera, file, short-video and emoji input are on;
    // customerUrl is applied only when it is supplied.
    builder.setUseVoice(false).setUsephoto(true).setUsecamera(true).setUsefile(true).setUseSmallVideo(true).setDefaultUserInfo(hashMap).setUseEmotion(true);
    if (hasAndNotEmpty(options,"customerUrl")) {
      builder.setCustomerUrl(options.getString("customerUrl"));
    }
    // The same stored token identifies the visitor on every call, so repeated chats reuse one
    // identity.
    UdeskSDKManager.getInstance().entryChat(mReactContext.getApplicationContext(),builder.build(), udesk_token);
  }



  /**
   * 获取消息条数   Callback回调返回消息条数
   **/
  @ReactMethod
  public void getMsgCount(Callback callback) {
    String udesk_token = PrefsStore.getString(mReactContext.getApplicationContext(),"udesk_token");
    if (!TextUtils.isEmpty(udesk_token)) {
      // The unread count is looked up for the stored token and passed to the callback as a plain
      // number.
      int currentConnectUnReadMsgCount = UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount(mReactContext.getApplicationContext(),udesk_token);
      callback.invoke(currentConnectUnReadMsgCount);
    }else {
      // -1 marks that no token is stored, which keeps it distinct from a real count of 0.
      callback.invoke(-1);
    }

  }

  public void invokeError(@NonNull final Callback callback, @NonNull final String msg) {
    // Clearing first means the callback receives only the error key, e.g. {error: msg}.
    cleanResponse();
    response.putString("error", msg);
    invokeResponse(callback);
  }

  public void invokeResponse(@NonNull final Callback callback) {
    // A null callback is ignored instead of being invoked.
    if (null == callback) {
      return;
    }
    callback.invoke(response);
  }



}
