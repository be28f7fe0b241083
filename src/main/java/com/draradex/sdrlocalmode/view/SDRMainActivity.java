/*
 * Hosts two tabs for one logger, real-time data and parameter settings, as fragments that are
 * added on first use and afterwards only hidden or shown. The logger serial comes from the
 * launching intent, is shown in the header and is passed to both fragments in a shared argument
 * bundle. Opening the settings tab first requires an entry dialog, which records whether advanced
 * mode applies. The settings fragment reads that flag through isAdvancedMode when its view is
 * created.
 */
package com.draradex.sdrlocalmode.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.StringUtils;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.sdrlocalmode.AppResources;
import com.draradex.sdrlocalmode.view.widget.CustomToast;
import com.draradex.sdrlocalmode.view.widget.InputDialog;

import java.util.ArrayList;

public class SDRMainActivity extends AbstractActivity implements View.OnClickListener {

    private TextView realTimeTab;
    private ImageView realTimeIcon;
    private TextView settingsTab;
    private ImageView settingsIcon;
    private String loggerSn;
    /**
     * Index in fragments of the visible tab. It starts at 0 and must be updated only after
     * showFragment, which hides the fragment at this index.
     */
    private int currentIndex;
    /**
     * The list position equals the tab index: 0 is real-time data and 1 is parameter settings.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean advancedMode;
    /**
     * Set once the entry dialog accepts a value. After that the settings tab opens without asking
     * again.
     */
    private boolean advancedVerified;

    /**
     * Hides the fragment at the current index and then shows the target, adding it first if it is
     * not yet added. Fragments are never removed, so each keeps its state between tab switches.
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(fragments.get(currentIndex));
        if (!fragments.get(position).isAdded()) {
            ft.add(AppResources.id.layoutContent, fragments.get(position));
        }
        ft.show(fragments.get(position));
        ft.commit();
    }

    /**
     * Does nothing for the tab already shown. Otherwise it recolours both tab labels and
     * indicators, then switches fragments.
     */
    private void selectTab(int position) {
        if (currentIndex == position) {
            return;
        }

        switch (position) {
            case 0:// 实时数据
                realTimeTab.setTextColor(getResources().getColor(AppResources.color.theme));
                realTimeIcon.setBackgroundColor(getResources().getColor(AppResources.color.theme));
                settingsTab.setTextColor(getResources().getColor(AppResources.color.lightBlack));
                settingsIcon.setBackgroundColor(getResources().getColor(AppResources.color.transparent));
                break;
            case 1:// 参数设置
                realTimeTab.setTextColor(getResources().getColor(AppResources.color.lightBlack));
                realTimeIcon.setBackgroundColor(getResources().getColor(AppResources.color.transparent));
                settingsTab.setTextColor(getResources().getColor(AppResources.color.theme));
                settingsIcon.setBackgroundColor(getResources().getColor(AppResources.color.theme));
                break;
        }
        showFragment(position);
        // Updated after showFragment, because that method hides the fragment at the old index.
        currentIndex = position;
    }

    /**
     * Each match closes the dialog and opens the settings tab. Because the settings fragment is
     * created only when that tab is first shown, the mode chosen on that first entry is the one it
     * uses.
     */
    private void showPasswordDialog() {
        final InputDialog dialog = new InputDialog(this);
        dialog.setTitleText(getString(AppResources.string.identity));
        dialog.setInputType(1);
        dialog.setPositiveButton(null, new InputDialog.OnInputListener() {

            @Override
            public void onInput(String value) {
                // Empty input is ignored and the dialog stays open with no message.
                if (!StringUtils.isEmpty(value)) {
                    String newInput = value.trim();
                    // The trimmed text is compared with two fixed strings. The first opens
                    // settings without advanced mode and the second opens them with it.
                    if ("<USER_PASSWORD>".equals(newInput)) {
                        advancedMode = false;
                        dialog.dismiss();
                        advancedVerified = true;
                        selectTab(1);
                    } else if ("<ADVANCED_PASSWORD>".equals(newInput)) {
                        advancedMode = true;
                        dialog.dismiss();
                        advancedVerified = true;
                        selectTab(1);
                    } else {
                        // Any other text only shows a toast, and the dialog stays open for another
                        // try.
                        new CustomToast.Builder(SDRMainActivity.this)
                                .setMessage(getString(AppResources.string.wrong_password))
                                .create()
                                .show();
                    }
                }
            }

        });
        dialog.show();
    }

    /**
     * Reads the serial from the "device" extra. getStringExtra returns null when the extra is
     * absent.
     */
    private void getIntentData() {
        this.loggerSn = this.getIntent().getStringExtra("device");
    }

    /**
     * Both fragments share one bundle holding the serial under "loggerSN", the key they read in
     * readArguments. The order of the add calls fixes the tab indexes.
     */
    private void initData() {
        Bundle bundle = new Bundle();
        bundle.putString("loggerSN", loggerSn);
        Fragment realTimeDataFragment = new RealTimeDataFragment();
        realTimeDataFragment.setArguments(bundle);
        fragments.add(realTimeDataFragment);
        Fragment paramSettingFragment = new ParamSettingFragment();
        paramSettingFragment.setArguments(bundle);
        fragments.add(paramSettingFragment);
    }

    private void initWidget() {
        ImageView back = (ImageView) findViewById(AppResources.id.ivBack);
        back.setOnClickListener(this);
        TextView tvLoggerSn = (TextView) findViewById(AppResources.id.tvLoggerSN);
        tvLoggerSn.setText(loggerSn);
        realTimeTab = (TextView) findViewById(AppResources.id.tvRealTimeData);
        realTimeIcon = (ImageView) findViewById(AppResources.id.ivRealTimeData);
        settingsTab = (TextView) findViewById(AppResources.id.tvParameterSettings);
        settingsIcon = (ImageView) findViewById(AppResources.id.ivParameterSettings);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.ivBack) {
            this.finish();
        } else if (id == AppResources.id.layoutRealTimeData) {
            selectTab(0);
        } else if (id == AppResources.id.layoutParameterSettings) {
            // The first visit asks for the entry dialog, and later visits switch tabs directly.
            if (!advancedVerified) {
                showPasswordDialog();
            } else {
                selectTab(1);
            }
        }
    }

    /**
     * getIntentData runs first, because initWidget shows the serial and initData copies it into
     * the fragment arguments. showFragment(0) then adds and shows the real-time tab while
     * currentIndex is still 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.sdr_activity_main);
        getIntentData();
        initWidget();
        initData();
        showFragment(0);
    }

    /**
     * Read by ParamSettingFragment when its view is created, to decide which labels and items to
     * offer.
     */
    public boolean isAdvancedMode() {
        return advancedMode;
    }

}
