package testsupport;

import android.app.Application;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * ARouter's route tables under Robolectric. The Java compile runs arouter-compiler, which writes them
 * (com.alibaba.android.arouter.routes); on a phone ARouter finds them by scanning the APK's dex, and Robolectric has
 * none. Builds with ARouter's register plugin instead name each table to LogisticsCenter.register, inside ARouter.init
 * (its loadRouterMap hook): this does the same. ARouter.init (MainApplication.onCreate) has run once in this JVM, with
 * an earlier test's Application, so it runs again for this one, as in a new process.
 */
public final class Routes {
    private static final String[] TABLES = {"Root$$app", "Providers$$app", "Root$$arouterapi", "Providers$$arouterapi"};

    private Routes() {
    }

    public static void load(Application app) {
        for (String table : TABLES) {
            ReflectionHelpers.callStaticMethod(LogisticsCenter.class, "register",
                    ClassParameter.from(String.class, "com.alibaba.android.arouter.routes.ARouter$$" + table));
        }
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ARouter.init(app);
    }
}
