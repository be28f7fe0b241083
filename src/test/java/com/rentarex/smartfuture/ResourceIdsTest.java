package com.rentarex.smartfuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;

import com.rentarex.smartfuture.databinding.ProgressDialogBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids that the decompiled R copies carry as numbers name the same resources in the linked app. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void bindingInflatesTheLayoutTheCopiesFixedIdsName() {
        Context context = RuntimeEnvironment.getApplication();
        ProgressDialogBinding binding = ProgressDialogBinding.inflate(LayoutInflater.from(context));

        assertSame(binding.progressBar, binding.getRoot().findViewById(AppResources.id.progressBar));
        assertEquals("progress_dialog", context.getResources().getResourceEntryName(AppResources.layout.progress_dialog));
        assertEquals("lmt_widget_dialog_inputtxt", context.getResources().getResourceEntryName(
                com.draradex.lib.localmodetool.view.activity.R.layout.lmt_widget_dialog_inputtxt));
        // a module's R under its other name (made by build-res.sh) holds the same ids as the tree's copy
        assertEquals(com.draradex.lib.localmodetool.view.activity.R.id.cancel,
                com.draradex.lib.localmodetool.view.activity.R_2.id.cancel);
    }
}
