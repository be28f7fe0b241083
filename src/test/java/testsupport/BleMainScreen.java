package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.BleLoggerStandIn;
import standin.LoggerDevice;

/**
 * A BLE model's screens against the BLE logger stand-in: its device list, and its main screen opened on the
 * live link with the extras its starters put (device, autoRefreshTime).
 */
public abstract class BleMainScreen<A extends Activity> {
    private final Class<A> main;
    private ActivityController<A> controller;

    protected BleMainScreen(Class<A> main) {
        this.main = main;
    }

    @Before
    public void openLink() {
        Screens.openBleLink();
    }

    @After
    public void closeLink() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BleConnectionManager.getInstance().release();
        LoggerDevice.reload();
    }

    protected View start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), main);
        intent.putExtra("device", LoggerDevice.SN);
        intent.putExtra("autoRefreshTime", 0L);
        controller = Robolectric.buildActivity(main, intent).setup();
        return controller.get().getWindow().getDecorView();
    }

    /** The device list, asked to connect to the plain logger by itself, opens the main screen; the list, still open. */
    protected <L extends Activity> ActivityController<L> listOpensMain(Class<L> list) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), list);
        intent.putExtra("device", BleLoggerStandIn.NAME_PLAIN.substring(3));
        intent.putExtra("isAutoConnect", true);
        ActivityController<L> opened = Robolectric.buildActivity(list, intent).setup();
        Intent next = Screens.await(() -> shadowOf(opened.get()).getNextStartedActivity());
        assertEquals(main.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isNeedRelease", true));
        assertEquals(15000L, next.getLongExtra("autoRefreshTime", 0));
        return opened;
    }

    /** The main screen on the plain logger's link, its Parameters tab open. */
    protected View parameters() {
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN);
        View root = start();
        ((View) Screens.find(root, "Parameters").getParent()).performClick();
        return root;
    }

    /** The dialog of the list row that shows text, once it shows it, opened by a finger's tap on that text. */
    protected static Dialog edit(View root, String text) {
        Screens.tap(Screens.await(() -> Screens.find(root, text)));
        return ShadowDialog.getLatestDialog();
    }
}
