/*
 * Device screen shown after a connection. It has a serial-number header, a tab bar, and two
 * fragments that are shown and hidden rather than recreated. Tab taps go through selectTab, which
 * switches fragments and restarts or stops auto-refresh. Auto-refresh is one-shot: a Timer fires
 * once after refreshInterval on its own thread and posts MSG_REFRESH to refreshHandler, which
 * calls refreshData on the current fragment on the handler's looper. The screen closes on
 * disconnect and tears down the connection, timer and handler in onDestroy.
 */
package com.draradex.localmode.aotai.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.aotai.R;
import com.draradex.localmode.dy_5407_ble.bean.TabEntity;
import com.draradex.localmode.aotai.constant.TabConfig;
import com.draradex.localmode.aotai.databinding.Local3202ActivityMainBinding;
import app.format2.DecimalUtils;
import com.draradex.localmode.aotai.view.base.AbsBaseActivity;
import com.draradex.localmode.aotai.view.base.AbsBaseAdapter;
import com.draradex.localmode.aotai.view.parameters.ParametersFragment;
import com.draradex.localmode.aotai.view.realTime.RealTimeFragment;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AbsBaseActivity<Local3202ActivityMainBinding> {

    private static final int MSG_REFRESH = 1;
    /**
     * A zero interval disables auto-refresh when no "autoRefreshTime" extra is given.
     */
    private static final long DEFAULT_REFRESH_TIME = 0;
    private String deviceId;
    private int currentIndex;
    private TabAdapter tabAdapter;
    private static final List<TabEntity> TABS = TabConfig.getTabs();
    /**
     * Tab positions index straight into this list: 0 is RealTimeFragment and 1 is
     * ParametersFragment.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private long refreshInterval = DEFAULT_REFRESH_TIME;
    /**
     * DeviceListActivity passes false so that it keeps ownership of releasing the connection
     * manager.
     */
    private boolean releaseOnDestroy = true;

    private Timer refreshTimer;

    private void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        }
        else if ( id == R.id.ivRefresh ) {
            this.refreshCurrentFragment();
        }
    }

    private void onTabItemClick(View view, int position) {
        selectTab(position);
    }

    /**
     * The target is added only the first time it is shown, then shown or hidden afterwards, so
     * each fragment keeps its state. The first call from initData hides and then shows fragment 0,
     * since currentIndex starts at 0.
     */
    private void switchFragment(int to) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.hide(fragments.get(currentIndex));
        if (!fragments.get(to).isAdded()) {
            ft.add(R.id.lyContent, fragments.get(to));
        }
        ft.show(fragments.get(to));

        ft.commit();
    }

    private void refreshCurrentFragment() {
        // Guards the index, then casts the entry to AbstractFragment to call refreshData.
        if ( fragments != null && fragments.size() > currentIndex && fragments.get(currentIndex) != null ) {
            ((AbstractFragment)fragments.get(currentIndex)).refreshData();
        }
    }

    private void selectTab(int position) {
        // A tap on the tab already selected changes nothing and leaves the timer alone.
        if (currentIndex == position) {
            return;
        }

        tabAdapter.setSelectedIndex(position);
        switchFragment(position);
        currentIndex = position;

        // Only tabs 0 and 1 get auto-refresh; any other tab stops the timer.
        if ( position == 0 || position == 1) {
            setAutoRefresh(true);
        }
        else {
            stopAutoRefresh();
        }
    }

    // Schedules a single refresh after the configured interval
    private void startAutoRefresh() {
        // An interval of 0 or less means no timer. For example, with 15000 one refresh runs 15 s
        // later, and nothing here schedules the next one.
        if ( refreshInterval <= 0 ) {
            stopAutoRefresh();
            return;
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = MSG_REFRESH;
                // The TimerTask runs on the Timer's thread, so the refresh is handed to
                // refreshHandler instead of touching fragments directly.
                refreshHandler.sendMessage(message);
            }
        }, refreshInterval);
    }

    private void stopAutoRefresh() {
        if ( refreshTimer != null ) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private final View.OnClickListener viewClickListener = this::onViewClick;

    private final AbsBaseAdapter.OnItemClickListener tabItemClickListener = this::onTabItemClick;
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if ( msg.what == MSG_REFRESH ) {
                refreshCurrentFragment();
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        if ( BleConnectionManager.getInstance().getConnectedDevice() != null ) {
            String name = BleConnectionManager.getInstance().getConnectedDevice().getBleName();
            // When no "device" extra was given, the id is taken from the connected device's name
            // with the prefix stripped.
            if ( TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(name) ) {
                deviceId = StringUtils.stripApPrefix(name);
            }
        }
        getBinding().tvSn.setText(String.format(getResources().getString(R.string.sn_title), DecimalUtils.valueOrDash(deviceId)));
        // One grid column per tab, so all tabs fit in a single row.
        getBinding().rvTabs.setLayoutManager(new GridLayoutManager(getContext(), TABS.size()));
        tabAdapter = new TabAdapter();
        getBinding().rvTabs.setAdapter(tabAdapter);

        tabAdapter.setDatas(TABS);
    }

    @NonNull
    @Override
    protected Local3202ActivityMainBinding createBinding() {
        return Local3202ActivityMainBinding.inflate(getLayoutInflater());
    }

    public void setAutoRefresh(boolean autoRefresh) {
        // The timer is always cancelled first, so at most one pending refresh exists at a time.
        stopAutoRefresh();
        if ( autoRefresh ) {
            startAutoRefresh();
        }
    }

    @Override
    public void onDisconnected(BleDevice bleDevice) {
        super.onDisconnected(bleDevice);
        // Closing returns to DeviceListActivity, whose onActivityResult re-registers its listener
        // and rescans.
        finish();
    }

    @Override
    protected void initData() {
        super.initData();

       // Both fragments share one Bundle carrying the device id.
       Bundle arguments = new Bundle();
       arguments.putString("device", deviceId);
       Fragment realTimeFragment = new RealTimeFragment();
       realTimeFragment.setArguments(arguments);
       fragments.add(realTimeFragment);

       Fragment parametersFragment = new ParametersFragment();
       parametersFragment.setArguments(arguments);
       fragments.add(parametersFragment);
        switchFragment(0);
    }

    @Override
    protected void onDestroy() {
        // The connection is always dropped, but the manager is released only when releaseOnDestroy
        // is set. Clearing the handler's messages keeps an already-posted MSG_REFRESH from
        // reaching destroyed fragments.
        BleConnectionManager.getInstance().disconnect();
        if ( releaseOnDestroy ) {
            BleConnectionManager.getInstance().release();
        }
        if ( refreshTimer != null ) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if ( refreshHandler != null ) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAutoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the one-shot refresh on every resume, whichever tab is current.
        setAutoRefresh(true);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if ( getIntent() != null ) {
            deviceId = getIntent().getStringExtra("device");
            refreshInterval = getIntent().getLongExtra("autoRefreshTime", DEFAULT_REFRESH_TIME);
            // Defaults to true when the extra is missing.
            releaseOnDestroy = getIntent().getBooleanExtra("isNeedRelease", true);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBinding().ivBack.setOnClickListener(viewClickListener);
        findViewById(R.id.ivRefresh).setOnClickListener(viewClickListener);
        tabAdapter.setItemClickListener(tabItemClickListener);
    }
}
