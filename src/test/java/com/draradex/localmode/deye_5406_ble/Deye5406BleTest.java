/*
 * Tests the 5406 BLE code both on screen and through its models alone. connect opens and joins the
 * BLE link before every test. close destroys the main screen, releases the link and reloads the
 * registers. The model tests build RealtimeModel or ParamsModel on a bare Activity with a proxy
 * callback. They call loadCatalogs and then selectCatalog on the fourth catalog, and check what
 * onCatalogsLoaded and onItemsLoaded delivered.
 */
package com.draradex.localmode.deye_5406_ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.await;
import static testsupport.Screens.find;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draradex.localmode.deye_5406_ble.bean.command.SendOfWriteCommand;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.model.ParamsModel;
import com.draradex.localmode.deye_5406_ble.model.RealtimeModel;
import com.draradex.localmode.deye_5406_ble.view.DeviceListActivity;
import com.draradex.localmode.deye_5406_ble.view.MainActivity;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import contract.ParamsContract;
import contract.RealtimeContract;
import standin.BleLoggerStandIn;
import standin.LoggerDevice;
import testsupport.Screens;

/**
 * The 5406 BLE screen, started as DeviceNavigator.openBluetoothMode starts it once the app has
 * connected to the logger (here the BLE stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class Deye5406BleTest {
    /**
     * Set only by start; tests that never open the main screen leave it null.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void connect() {
        // Runs before every test, so the device-list test first releases this link in order to
        // connect on its own.
        Screens.openBleLink();
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BleConnectionManager.getInstance().release();
        LoggerDevice.reload();
    }

    /**
     * Builds MainActivity with the intent Screens.navigate gives for model 5406, and keeps its
     * controller for close.
     */
    private MainActivity start() {
        Intent intent = Screens.navigate("5406", false, MainActivity.class);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void realtimeValuesComeOverBluetooth() {
        MainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // 0x08FC = 2300, ratio 0.1; 0x00003039 = 12345, ratio 0.1
        assertNotNull(await(() -> find(root, "230.0V")));
        assertNotNull(find(root, "1234.5kWh"));
        assertNotNull(find(root, "SN: " + LoggerDevice.SN));
    }

    @Test
    public void theDeviceListConnectsToTheLoggerAndOpensItsScreen() {
        // Drops the link that connect made, so the device list must find and connect to the logger
        // itself.
        BleConnectionManager.getInstance().release();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class);
        intent.putExtra("deviceSN", BleLoggerStandIn.NAME_PLAIN.substring(3));
        intent.putExtra("isAutoConnect", true);
        ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup();
        Intent next = await(() -> shadowOf(list.get()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes a missing isNeedRelease extra fail too.
        assertFalse(next.getBooleanExtra("isNeedRelease", true));
        assertNotNull(find(list.get().getWindow().getDecorView(), BleLoggerStandIn.NAME_PLAIN));
        list.pause().stop().destroy();
    }

    @Test
    public void theDeviceCatalogKeepsTheIgbtItemOfTheModel() {
        // register 0x12 = 0x0001: a single-phase model shows the one IGBT temperature, not the three-phase one
        List<String> titles = new ArrayList<>();
        List<CatalogEntity> catalogs = new ArrayList<>();
        // The proxy fills catalogs and titles as the model calls back; getItemTitle is the only
        // item field checked.
        RealtimeModel model = new RealtimeModel(Robolectric.buildActivity(Activity.class).setup().get(), (RealtimeContract.ModelCallback)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{RealtimeContract.ModelCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onCatalogsLoaded")) catalogs.addAll((List<CatalogEntity>) args[0]);
                    if (method.getName().equals("onItemsLoaded")) for (Object o : (List<?>) args[0]) titles.add(((BaseItemEntity) o).getItemTitle());
                    return null;
                }));
        model.loadCatalogs();
        // catalogs is read right after loadCatalogs returns, so onCatalogsLoaded must already have
        // filled it.
        model.selectCatalog(catalogs.get(3));
        // Items arrive later, so the test waits for the first onItemsLoaded.
        assertNotNull(await(() -> titles.isEmpty() ? null : true));
        assertTrue(titles.contains("IGBT temperature"));
        assertFalse(titles.contains("IGBT temperature (three-phase)"));
    }

    /** A model callback that collects the catalogs and, per onItemsLoaded, the items' titles. */
    private Object collecting(Class<?> callback, List<CatalogEntity> catalogs, List<List<String>> shown) {
        // Each onItemsLoaded call adds a new title list, so shown keeps one entry per load, in
        // order, and a second selection can be compared with the first.
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{callback}, (proxy, method, args) -> {
            if (method.getName().equals("onCatalogsLoaded")) catalogs.addAll((List<CatalogEntity>) args[0]);
            if (method.getName().equals("onItemsLoaded")) {
                List<String> titles = new ArrayList<>();
                for (Object o : (List<?>) args[0]) titles.add(((BaseItemEntity) o).getItemTitle());
                shown.add(titles);
            }
            return null;
        });
    }

    @Test
    public void theDeviceCatalogShownAgainKeepsItsItems() {
        List<List<String>> shown = new ArrayList<>();
        List<CatalogEntity> catalogs = new ArrayList<>();
        RealtimeModel model = new RealtimeModel(Robolectric.buildActivity(Activity.class).setup().get(), (RealtimeContract.ModelCallback) collecting(RealtimeContract.ModelCallback.class, catalogs, shown));
        model.loadCatalogs();
        model.selectCatalog(catalogs.get(3));
        assertNotNull(await(() -> shown.isEmpty() ? null : true));
        model.selectCatalog(catalogs.get(3));
        // The second load must list the same titles as the first, with none lost or doubled when
        // the catalog is shown again.
        assertEquals(shown.get(0), await(() -> shown.size() < 2 ? null : shown.get(1)));
    }

    @Test
    public void theAdvancedParametersShowAllItemsOnlyInMode5() {
        List<List<String>> shown = new ArrayList<>();
        List<CatalogEntity> catalogs = new ArrayList<>();
        ParamsModel model = new ParamsModel(Robolectric.buildActivity(Activity.class).setup().get(), (ParamsContract.ModelCallback) collecting(ParamsContract.ModelCallback.class, catalogs, shown));
        model.loadCatalogs();
        // register 0x33 unset (0): only the first item
        model.selectCatalog(catalogs.get(3));
        assertEquals(List.of("Export limit"), await(() -> shown.isEmpty() ? null : shown.get(0)));
        // Writes 5 to register 0x33 straight through LoggerDevice.at, bypassing the model, before
        // the catalog is selected again.
        LoggerDevice.at(new SendOfWriteCommand("0033", "0033", "0005").toString());
        model.selectCatalog(catalogs.get(3));
        // With mode 5 the same catalog lists all three items; shown.get(1) is the second load.
        assertEquals(List.of("Export limit", "Export power", "Zero export"), await(() -> shown.size() < 2 ? null : shown.get(1)));
    }

    @Test
    public void aWrittenParameterReachesTheRegisters() {
        MainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ((View) find(root, "Parameters").getParent()).performClick();
        // 0x0064 = 100 (%), read back from the table
        View row = (View) await(() -> find(root, "100%")).getParent();
        // Tapping the row that shows 100% opens its value editor.
        row.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etValue)).setText("80");
        dialog.findViewById(R.id.tvConfirm).performClick();
        // 80 typed for this percent item reaches register 0x0080 as 80, and the row then shows
        // 80%.
        assertNotNull(await(() -> LoggerDevice.register(0x0080) == 80 ? true : null));
        assertNotNull(await(() -> find(root, "80%")));
    }
}
