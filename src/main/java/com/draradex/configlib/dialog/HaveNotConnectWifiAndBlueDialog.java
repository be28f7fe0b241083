/*
 * Shows a full-screen guide for turning on Bluetooth and Wi-Fi, picking each half's text and image
 * from two cached adapter states. The states, current SSID and frequency brand come from setters
 * or, when present, from the fragment arguments; a state of -1 makes the first check query the
 * system adapter instead. onCreateView binds the views and then calls updateTips, which must run
 * after binding because it writes to them. The buttons open the system Wi-Fi or Bluetooth
 * settings, the back button goes to an optional callback, and the back key is swallowed so the
 * dialog cannot close itself.
 */
package com.draradex.configlib.dialog;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.commonutil.apputil.AppIntentFactory;
import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.utils.ConfigHelper;

import util.DensityUtils;
import util.DisplayUtils;

import pl.droidsonroids.gif.GifImageView;

import app.constant.LanguageKeys;

/***
 * Description: 单纯操作页
 */
public class HaveNotConnectWifiAndBlueDialog extends BaseFragmentDialog {
    public interface BackCallback {
        void onBack();
    }

    /**
     * -1 means unknown; once a state is filled it is never queried again, so the tips only change
     * after a setter supplies a new value and updateTips runs again.
     */
    private int blueState = -1;
    private int wifiState = -1;
    private String currentWifiSsid;
    private SubTextView wifiTitleView;
    private SubTextView bleTitleView;
    private GifImageView wifiGifImage;
    private GifImageView bleGifImage;
    private SubTextView wifiConnectedView;
    private SubTextView frequencyTipView;
    private SubImageButton backButton;
    private LinearLayout wifiGifTipLayout;
    private LinearLayout wifiConfirmTipLayout;
    private LinearLayout bleGifTipLayout;
    private SubButton nextWifiButton;
    private SubButton nextBleButton;
    private BackCallback callback;
    /**
     * Starts empty; a null taken from the arguments is turned back into an empty string before
     * use.
     */
    private String loggerFrequencyBrand = "";
    /**
     * Captured in onCreateView; isWifiEnabled and getLanguage rely on it.
     */
    private Context context;

    @SuppressLint("ALL")
    private boolean isBlueEnabled() {
        if (blueState == -1) {
            blueState = BluetoothAdapter.getDefaultAdapter().getState();
        }
        // Only STATE_ON counts as enabled; a turning-on state is treated as off.
        return blueState == BluetoothAdapter.STATE_ON;
    }

    private boolean isWifiEnabled() {
        if (wifiState == -1) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiState = wifiManager.getWifiState();
        }
        // Only WIFI_STATE_ENABLED counts; enabling or unknown states show the "turn Wi-Fi on" tip.
        return wifiState == WifiManager.WIFI_STATE_ENABLED;
    }

    /**
     * Only turns off cancelling by back key and outside touch, as in the other dialogs here.
     */
    private void hideNavigationButtons() {
        setCancelable2(false);
        setCanceledOnTouchOutside2(false);
    }

    private String getCurrentSsid() {
        return currentWifiSsid;
    }

    // 1 means Chinese; 2 is used when no context is available
    private int getLanguage() {
        // A stored language missing from AppConfig reads as 0.
        return context != null ? AppConfig.getInt(context, LanguageKeys.languageKey, 0) : 2;
    }

    private void showBleSettingsTip() {
        bleTitleView.setText(getString(R.string.configlib_smartblelink_8));
        bleGifTipLayout.setVisibility(View.GONE);
    }

    private void updateBleTipImage() {
        int language = getLanguage();
        // Any value other than 1, including the 2 fallback and the 0 default, selects the English
        // image.
        if (language == 1) {
            bleGifImage.setImageResource(R.drawable.ic_bleconfig_blue_setting_tip_zh);
        } else {
            bleGifImage.setImageResource(R.drawable.ic_bleconfig_blue_setting_tip_en);
        }
    }

    private void showBleOffTip() {
        bleTitleView.setText(getString(R.string.configlib_smartblelink_5));
        bleGifTipLayout.setVisibility(View.VISIBLE);
        updateBleTipImage();
    }

    private void showWifiOffTip(String currentSsid) {
        wifiTitleView.setText(getString(R.string.configlib_smartblelink_7));
        wifiGifTipLayout.setVisibility(View.GONE);
        wifiConfirmTipLayout.setVisibility(View.VISIBLE);
        // A null or empty SSID shows as an empty string.
        wifiConnectedView.setText(!TextUtils.isEmpty(currentSsid) ? currentSsid : "");
    }

    private void updateWifiTipImage() {
        int language = getLanguage();
        if (language == 1) {
            wifiGifImage.setImageResource(R.drawable.ic_bleconfig_wifi_setting_tip_zh);
        } else {
            wifiGifImage.setImageResource(R.drawable.ic_bleconfig_wifi_setting_tip_en);
        }
    }

    private void showWifiOnTip() {
        wifiTitleView.setText(getString(R.string.configlib_smartblelink_3));
        wifiGifTipLayout.setVisibility(View.VISIBLE);
        wifiConfirmTipLayout.setVisibility(View.GONE);
        updateWifiTipImage();
    }

    /**
     * When both are on, the Bluetooth settings tip and the Wi-Fi confirm tip with the SSID are
     * shown. Otherwise each half is chosen on its own: with Bluetooth off and Wi-Fi on, for
     * example, the Bluetooth-off tip appears beside the Wi-Fi confirm tip, and the frequency text
     * is set too.
     */
    public void updateTips() {
        boolean isBlueEnabled = isBlueEnabled();
        boolean isWifiEnabled = isWifiEnabled();
        if (isBlueEnabled && isWifiEnabled) {
            showBleSettingsTip();
            showWifiOffTip(getCurrentSsid());
        } else {
            if (!isBlueEnabled) {
                showBleOffTip();
            } else {
                showBleSettingsTip();
            }
            if (!isWifiEnabled) {
                showWifiOnTip();
            } else {
                showWifiOffTip(getCurrentSsid());
            }
            // Only this branch writes the frequency tip; with both radios on the view keeps
            // whatever text the layout gives it.
            frequencyTipView.setText(ConfigHelper.getFrequencyTips(context, loggerFrequencyBrand));
        }
    }

    public void setCallback(BackCallback callback) {
        this.callback = callback;
    }

    /**
     * Setter values are replaced in onCreateView whenever arguments exist; a missing key then
     * reads as 0 (or null), which is not -1, so no system query happens and the state counts as
     * off.
     */
    public void setBlueState(int blueState) {
        this.blueState = blueState;
    }

    public void setCurrentWifiSsid(String currentWifiSsid) {
        this.currentWifiSsid = currentWifiSsid;
    }

    public void setLoggerFrequencyBrand(String frequencyBrand) {
        this.loggerFrequencyBrand = frequencyBrand;
    }

    public void setWifiState(int wifiState) {
        this.wifiState = wifiState;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Done after the window exists: -1 is MATCH_PARENT for both width and height, making
            // the dialog full-screen.
            getDialog().getWindow().setLayout(-1, -1);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hideNavigationButtons();
        // Stored before the width calculation and updateTips, both of which use it.
        context = getContext();
        View view = inflater.inflate(R.layout.configlib_smartblelink_tip_activity, null);
        view.setMinimumWidth(DisplayUtils.getScreenWidth(context) - 2 * DensityUtils.dpToPx(getContext(), 30));

        SubTextView titleView = view.findViewById(R.id.tvTitle);
        titleView.setText("");
        wifiGifImage = view.findViewById(R.id.gifImageviewWifi);
        wifiTitleView = view.findViewById(R.id.tvWifiTitle);
        wifiGifTipLayout = view.findViewById(R.id.lyWifiGifTip);
        wifiConfirmTipLayout = view.findViewById(R.id.lyWifiConfirmTip);
        nextWifiButton = view.findViewById(R.id.btnNextWifi);
        wifiConnectedView = view.findViewById(R.id.tvWifiConnected);
        frequencyTipView = view.findViewById(R.id.tvFrequencyTips);
        bleGifImage = view.findViewById(R.id.gifImageviewBle);
        bleTitleView = view.findViewById(R.id.tvBleTitle);
        bleGifTipLayout = view.findViewById(R.id.lyBleGifTip);
        nextBleButton = view.findViewById(R.id.btnNextBle);
        backButton = view.findViewById(R.id.btnBack);
        nextWifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AppIntentFactory.getWifiSettingsIntent();
                // The dialog stays open while settings are shown, but its cached states do not
                // refresh on return.
                startActivity(intent);
            }
        });

        nextBleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // With no callback the back button does nothing, and the back key is swallowed
                    // too, so nothing here can close the dialog.
                    callback.onBack();
                }
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // True consumes the back key; other keys return false and are left to the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // Arguments take priority over any values given through the setters.
        if (getArguments() != null) {
            blueState = getArguments().getInt("blueState");
            wifiState = getArguments().getInt("wifiState");
            currentWifiSsid = getArguments().getString("currentWifiSSID");
            loggerFrequencyBrand = getArguments().getString("loggerFrequencyBrand");
        }

        if (loggerFrequencyBrand == null) {
            loggerFrequencyBrand = "";
        }

        // Runs last, after the views are bound and the states are loaded.
        updateTips();
        return view;
    }
}
