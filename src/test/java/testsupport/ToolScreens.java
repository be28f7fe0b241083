package testsupport;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.constant.RequestType;
import com.draradex.lib.localmodetool.helper.BasicManager;
import com.draradex.lib.localmodetool.view.activity.GroupListActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import standin.LoggerDevice;
import standin.LoggerStandIn;

/** The local-mode tool's screens over the logger's Wi-Fi (the logger stand-in), set as the shell's starter sets them. */
public final class ToolScreens {
    private ToolScreens() {
    }

    /** The group list of the sensor, its rule file the app server stand-in's rule_1216.json. */
    public static GroupListActivity groups(String sensor) throws IOException {
        LoggerStandIn.start();
        File rule = File.createTempFile("rule_1216", ".json");
        Files.copy(Paths.get("stubs/standin/rule_1216.json"), rule.toPath(), StandardCopyOption.REPLACE_EXISTING);
        BasicManager.INSTANCE.setDeviceSN(LoggerDevice.SN);
        BasicManager.INSTANCE.setSensor(sensor);
        BasicManager.INSTANCE.setRequestType(RequestType.WIFI);
        BasicManager.INSTANCE.setUseA5V2ForAP(false);
        BasicManager.INSTANCE.setJsonCachePath(rule.getAbsolutePath());
        return Robolectric.buildActivity(GroupListActivity.class).setup().get();
    }

    /** The data binding of the activity's content view. */
    public static <T extends ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
