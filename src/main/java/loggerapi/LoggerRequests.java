package loggerapi;

import android.content.Context;

import com.draradex.commonutil.apputil.AppConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import app.config2.PreferenceKeys;
import app.localmode.ServerConfig;
import loggerdata.DeviceCallback;
import loggerdata.LoggerDevice;
import loggerdata.LoggerInfoResponse;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app server's logger requests that the configuration screens verify with: at the server's
 * base URL (ServerConfig), with the stored token as the authorization header, answered on the
 * main thread. showProgress is how the screens call them (they pass false: no dialog).
 */
public class LoggerRequests {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    public static Observable<LoggerDevice> fetchDevice(Context context, String deviceSn, boolean showProgress) {
        return request(context, "device-s/device/deviceMsg/" + deviceSn, null, LoggerDevice.class);
    }

    /** Last frames of the loggers: POSTs the serials as a JSON array. */
    public static Observable<LoggerInfoResponse> fetchDeviceList(Context context, List<String> deviceSns, boolean showProgress) {
        return request(context, "deviceConfig-s/mix/last-frame", gson.toJson(deviceSns), LoggerInfoResponse.class);
    }

    /** The server's current time, as the last frame's time is compared with. */
    public static Observable<DeviceCallback> fetchLastFrame(Context context, boolean showProgress) {
        return request(context, "deviceConfig-s/mix/current-timestamp", null, DeviceCallback.class);
    }

    private static <T> Observable<T> request(final Context context, final String path, final String json, final Class<T> type) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                Request.Builder builder = new Request.Builder()
                        .url(ServerConfig.getBaseUrl() + "/" + path)
                        .addHeader("authorization", AppConfig.getString(context, PreferenceKeys.TOKEN, ""));
                if (json != null) {
                    builder.post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8")));
                }
                try (Response response = client.newCall(builder.build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    subscriber.onNext(gson.fromJson(response.body().string(), type));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
