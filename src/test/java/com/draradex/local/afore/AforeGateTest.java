package com.draradex.local.afore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The AFORE single and three phase screens (1E0B, 1E05) open on their password screen, as the
 * local-mode router starts them with the SN in "device". The passwords and what each opens are
 * not in the tree: an empty password asks for one, any other opens no page and no screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AforeGateTest {

    private static void refuses(Class<? extends Activity> screen, int idPassword, int idInto, int askText, int refusedText) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("device", "2712345678");
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();

        activity.findViewById(idInto).performClick();
        assertEquals(activity.getString(askText), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(idPassword)).setText("123456");
        activity.findViewById(idInto).performClick();
        assertEquals(activity.getString(refusedText), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void singlePhasePasswordOpensNoPage() {
        refuses(com.draradex.local.afore.single.view.SJMainPreActivity.class,
                com.draradex.local.afore.single.R.id.etPassword, com.draradex.local.afore.single.R.id.btnInto,
                com.draradex.local.afore.single.R.string.local_password_5, com.draradex.local.afore.single.R.string.local_password_6);
    }

    @Test
    public void threePhasePasswordOpensNoPage() {
        refuses(com.draradex.local.afore.three.view.SJMainPreActivity.class,
                com.draradex.local.afore.three.R.id.etPassword, com.draradex.local.afore.three.R.id.btnInto,
                com.draradex.local.afore.three.R.string.local_password_5, com.draradex.local.afore.three.R.string.local_password_6);
    }
}
