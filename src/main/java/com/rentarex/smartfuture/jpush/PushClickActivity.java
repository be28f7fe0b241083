/*
 * Trampoline activity opened from a push notification: it reads the intent's data URI and the
 * JMessageExtra JSON string, parses the URI into a DeepLinkSchema passed to MainActivity as the
 * "push_schema" extra, and reports the open to JPush with the message id and ROM type from that
 * JSON. It shows only an empty View and finishes on every path, valid or not.
 */
package com.rentarex.smartfuture.jpush;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.rentarex.smartfuture.MainActivity;
import com.rentarex.smartfuture.util.DeepLinkSchema;

import org.json.JSONObject;

public class PushClickActivity extends AppCompatActivity {

    public static final String EXTRA_IS_JPUSH_CHANNEL = "is_jpush_channel";
    public static final String EXTRA_JMESSAGE_EXTRA = "JMessageExtra";
    public static final String EXTRA_MSG_ID = "msg_id";
    public static final String EXTRA_N_CONTENT = "n_content";
    public static final String EXTRA_N_EXTRAS = "n_extras";
    public static final String EXTRA_N_TITLE = "n_title";
    public static final String EXTRA_ROM_TYPE = "rom_type";
    private static final String TAG = "PushClickActivity";
    private final String packageName;
    private final String scheme;

    public PushClickActivity() {
        this.scheme = "smart";
        this.packageName = "com.draradex.rentarex";
    }

    // Maps the JPush ROM type code to the push channel name.
    private String romTypeToName(byte b) {
        // Codes without a case, such as 7 or any negative byte, fall back to "jpush".
        switch (b) {
            case 0:
            default:
                return "jpush";
            case 1:
                return "xiaomi";
            case 2:
                return "huawei";
            case 3:
                return "meizu";
            case 4:
                return "oppo";
            case 5:
                return "vivo";
            case 6:
                return "asus";
            case 8:
                return "fcm";
        }
    }

    private void handlePushIntent() {
        String str;
        Uri data = getIntent().getData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            str = extras.getString(EXTRA_JMESSAGE_EXTRA);
        } else {
            str = "";
        }
        // Needs a URI starting with "smart" and a non-empty extra; with no extras bundle the extra
        // is "" and the intent is rejected.
        if (data != null && data.toString().startsWith("smart") && !TextUtils.isEmpty(str)) {
            try {
                JSONObject extraJson = new JSONObject(str);
                String msgId = extraJson.optString(EXTRA_MSG_ID);
                // optInt yields 0 when rom_type is absent, and the cast keeps only the low byte.
                byte romType = (byte) extraJson.optInt(EXTRA_ROM_TYPE);
                DeepLinkSchema schema = DeepLinkSchema.parse(data.toString());
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("push_schema", schema);
                startActivity(intent);
                // Reporting follows startActivity, so a parse or start failure skips the report
                // while finally still finishes the activity.
                JPushInterface.reportNotificationOpened(this, msgId, romType, str);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                finish();
            }
        } else {
            Log.e(TAG, "invalid params");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(new View(this));
        handlePushIntent();
    }

}
