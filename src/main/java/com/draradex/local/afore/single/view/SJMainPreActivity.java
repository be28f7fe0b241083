/*
 * Gates access to SJMainActivity with a password for one device. On Enter, verifyPassword filters
 * two item sets from ItemRepository, fetched with true and with false, by the trimmed password,
 * and maps which of them are non-empty to a page type. It then starts SJMainActivity with the
 * device, password and page type. The eye icon toggles masking of the input, and onResume resets a
 * stored device SN preference to an empty string whenever the screen comes to the front.
 */
package com.draradex.local.afore.single.view;

import toast.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.local.afore.single.AppResource;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.model.ItemRepository;

import filter.ItemFilter;

import java.util.List;

public class SJMainPreActivity extends AbstractActivity implements View.OnClickListener {

    private String device;

    private EditText passwordInput;
    private ImageView visibilityToggle;
    /**
     * Flipped on each tap of ivChange and applied by updatePasswordVisibility.
     */
    private boolean passwordHidden = true;

    private void getIntentData() {
        device = getIntent().getStringExtra("device");
    }

    private void verifyPassword() {
        // Trimming makes a whitespace-only entry count as empty.
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show(context, getResources().getString(AppResource.string.local_password_5));
            return;
        }
        // Outcomes: only the first set matches gives ONLY_REAL, only the second gives ONLY_PARAM,
        // both give BOTH, and neither leaves null, which shows the no-access toast.
        SJMainActivity.PageType pageType = null;
        // Test for ONLY_REAL
        List<BaseItem> baseItemsReal = ItemFilter.filterByPassword(
                context,
                ItemRepository.getItems(true),
                password);
        if (baseItemsReal != null && !baseItemsReal.isEmpty()) {
            pageType = SJMainActivity.PageType.ONLY_REAL;
        }

        // Test for ONLY_PARAM
        List<BaseItem> baseItemsParam = ItemFilter.filterByPassword(
                context,
                ItemRepository.getItems(false),
                password);
        if (baseItemsParam != null && !baseItemsParam.isEmpty()) {
            if (pageType == null) {
                pageType = SJMainActivity.PageType.ONLY_PARAM;
            } else {
                pageType = SJMainActivity.PageType.BOTH;
            }
        }

        // Cannot access any of the real-time or parameter settings
        if (pageType == null) {
            ToastHelper.show(context, getResources().getString(AppResource.string.local_password_6));
        } else {
            openMainActivity(password, pageType);
        }
    }

    private void hideKeyboard(Context context, View view) {
        // getCurrentFocus can return null when no view has focus; then there is no window token
        // and nothing is hidden.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    private void openMainActivity(String password, SJMainActivity.PageType pageType) {
        Intent intent = new Intent(SJMainPreActivity.this, SJMainActivity.class);
        intent.putExtra("device", device);
        intent.putExtra("password", password);
        // PageType is an enum and therefore Serializable; SJMainActivity reads it back with
        // getSerializableExtra. This activity is not finished, so Back returns here.
        intent.putExtra("pageType", pageType);
        startActivity(intent);
    }

    private void updatePasswordVisibility() {
        visibilityToggle.setImageResource(passwordHidden ? AppResource.drawable.local_btn_pwd_invisible : AppResource.drawable.local_btn_pwd_visible);
        // TYPE_CLASS_TEXT is paired with the password variation to mask the text, or with the
        // visible-password variation to show it.
        passwordInput.setInputType(passwordHidden ? (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT) : (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResource.id.ivChange) {
            passwordHidden = !passwordHidden;
            updatePasswordVisibility();
        }
        // Enter
        else if (v.getId() == AppResource.id.btnInto) {
            // Hide keyboard
            hideKeyboard(activity, getCurrentFocus());
            verifyPassword();
        }
        // Cancel
        else if (v.getId() == AppResource.id.btnCancel) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.local_sj_main_pre_activity);

        passwordInput = findViewById(AppResource.id.etPassword);
        visibilityToggle = findViewById(AppResource.id.ivChange);

        getIntentData();

        // Each creation starts with the input masked.
        passwordHidden = true;
        updatePasswordVisibility();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clear the saved device SN
        SharedPrefUtil.putString(activity, "local_device_sn", "");
    }
}
