/*
 * Exercises the 1E20 code in two ways. One test meets MainActivity's opening permission dialog
 * with a password it refuses. The other has ParamsModel write one register to the TCP logger while
 * LoggerDevice splits its replies. The write test needs no screen: it calls setValue directly and
 * records, through a dynamic proxy, which IModelCallback method the model reports.
 */
package com.draradex.localmode.afore_1e20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.settle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.draradex.localmode.afore_1e20.bean.DeviceEntity;
import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.contract.IParamsContract;
import com.draradex.localmode.afore_1e20.model.ParamsModel;
import com.draradex.localmode.afore_1e20.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import standin.LoggerDevice;
import standin.LoggerStandIn;

/**
 * The 1E20 screen opens on its permission-password dialog. The passwords it compares with are not
 * in the tree, so a password is refused: the dialog stays and no tab or page is set up.
 */
@RunWith(RobolectricTestRunner.class)
public class Afore1e20Test {

    @Test
    public void permissionDialogRefusesAPassword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("deviceSN", "2712345678");
        // setup runs the activity to resumed, and by then the permission dialog is showing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etValue)).setText("123456");
        dialog.findViewById(R.id.tvConfirm).performClick();
        // Runs the main looper's pending tasks, so the refusal toast and anything else the click
        // posted have happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.local_afore_1e20_permission_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // No password is kept after the refusal.
        assertNull(DeviceEntity.getInstance().getParamsPwd());
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());

        // Cancel leaves the screen.
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    /** A write answered by a logger whose replies come in two TCP segments a moment apart succeeds: the whole reply is read. */
    @Test
    public void aWriteAnsweredInTwoSegmentsSucceeds() throws InterruptedException {
        LoggerStandIn.start();
        DeviceEntity.getInstance().setDeviceSN("2712345678");
        AtomicReference<String> outcome = new AtomicReference<>();
        // A proxy implements IModelCallback: every call stores the method's name, so outcome holds
        // the latest one the model reported.
        IParamsContract.IModelCallback callback = (IParamsContract.IModelCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IParamsContract.IModelCallback.class}, (proxy, method, args) -> {
                    outcome.set(method.getName());
                    return null;
                });
        LoggerDevice.split = true;
        try {
            // setValue gets an item parsed from JSON that holds just register address D320,
            // together with the hex value 0005.
            new ParamsModel(RuntimeEnvironment.getApplication(), callback)
                    .setValue(new Gson().fromJson("{\"registers\":[{\"address\":\"D320\"}]}", BaseItemEntity.class), "0005");
            settle(() -> outcome.get() != null);
            assertEquals("writeSuccess", outcome.get());
        } finally {
            // Both are undone in finally, so a failed wait still leaves whole replies and the
            // original registers for later tests.
            LoggerDevice.split = false;
            LoggerDevice.reload();
        }
    }
}
