/*
 * Asks for a password for a device and decides which pages it opens. On the enter button the
 * password is run through the access filter against the real-time items and the parameter items.
 * Any non-empty result opens the main activity with the device, the password and a page type; no
 * match shows a toast. The eye icon toggles whether the password is shown.
 */
package com.draradex.local.afore.three.view;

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
import com.draradex.local.afore.three.AppResources;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.model.ItemRepository;

import access.AccessFilter;

import java.util.List;

/**
 * 模块化，预进入界面, 输入密码校验
 * 1->密码校验成功，进入成功，依据当前设备判断哪些页面可进
 * 2->密码校验失败，弹显
 * 3->点击取消
 */
public class SJMainPreActivity extends AbstractActivity implements View.OnClickListener {

    private EditText passwordEdit;
    private ImageView passwordToggle;
    private String device;
    /**
     * Starts true. onCreate sets it again and applies it, so the icon and the input type agree
     * from the start.
     */
    private boolean passwordHidden = true;

    private void getIntentData() {
        device = getIntent().getStringExtra("device");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.ivChange) {
            passwordHidden = !passwordHidden;
            updatePasswordVisibility();
        } else if (v.getId() == AppResources.id.btnInto) {
            // Closes the keyboard first; hideKeyboard does nothing when no view has focus.
            hideKeyboard(activity, getCurrentFocus());
            verifyPassword();
        } else if (v.getId() == AppResources.id.btnCancel) {
            finish();
        }
    }

    private void verifyPassword() {
        // Surrounding whitespace is trimmed, so a password of only spaces counts as empty and
        // shows the first toast.
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show(context, getResources().getString(AppResources.string.local_password_5));
            return;
        }
        // The page type is built up from the two lookups: real-time items alone give ONLY_REAL,
        // parameter items alone give ONLY_PARAM, and both give BOTH. For example, a password that
        // unlocks only parameter items leaves pageType null after the first check and sets
        // ONLY_PARAM in the second. Null after both checks means nothing is unlocked.
        SJMainActivity.PageType pageType = null;
        List<BaseItem> realTimeItemList = AccessFilter.filterItems(context, ItemRepository.getItems(true), password);
        if (realTimeItemList != null && !realTimeItemList.isEmpty()) {
            pageType = SJMainActivity.PageType.ONLY_REAL;
        }

        List<BaseItem> paramsItemList = AccessFilter.filterItems(context, ItemRepository.getItems(false), password);
        if (paramsItemList != null && !paramsItemList.isEmpty()) {
            if (pageType == null) {
                pageType = SJMainActivity.PageType.ONLY_PARAM;
            } else {
                pageType = SJMainActivity.PageType.BOTH;
            }
        }
        if (pageType != null) {
            startMainActivity(password, pageType);
        } else {
            ToastHelper.show(context, getResources().getString(AppResources.string.local_password_6));
        }
    }

    private void hideKeyboard(Context context, View focusView) {
        if (focusView == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    private void startMainActivity(String password, SJMainActivity.PageType pageType) {
        Intent intent = new Intent(this, SJMainActivity.class);
        intent.putExtra("device", device);
        intent.putExtra("password", password);
        intent.putExtra("pageType", pageType);
        // This screen stays open under the main activity; nothing here finishes it.
        startActivity(intent);
    }

    private void updatePasswordVisibility() {
        passwordToggle.setImageResource(passwordHidden ? AppResources.drawable.local_btn_pwd_invisible : AppResources.drawable.local_btn_pwd_visible);
        // Both branches keep TYPE_CLASS_TEXT, so only the masking changes.
        passwordEdit.setInputType(passwordHidden ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.local_sj_main_pre_activity);
        passwordEdit = this.findViewById(AppResources.id.etPassword);
        passwordToggle = this.findViewById(AppResources.id.ivChange);
        getIntentData();
        passwordHidden = true;
        updatePasswordVisibility();
    }
}
