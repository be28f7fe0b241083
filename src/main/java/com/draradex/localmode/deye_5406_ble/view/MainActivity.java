/*
 * Shows a connected device in two tabs, a realtime fragment and a params fragment, switched by a
 * tab strip. While the first tab is shown, the visible fragment is refreshed on a timer. The
 * interval comes from the autoRefreshTime extra. Each timer fires once and posts a message to a
 * handler, which calls refreshData on the current fragment. Leaving the first tab or pausing
 * cancels the timer, and a disconnect finishes the activity. On destroy, the BLE connection is
 * dropped and the shared manager is reset unless isNeedRelease was false.
 */
package com.draradex.localmode.deye_5406_ble.view;

import android.content.Intent;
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
import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.TabEntity;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406ActivityMainBinding;
import com.draradex.localmode.deye_5406_ble.view.adapter.TabAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseActivity;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_ble.view.params.ParamsFragment;
import com.draradex.localmode.deye_5406_ble.view.realtime.RealtimeFragment;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.util.StringUtils;

import config.TabConfig;


import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AbsBaseActivity<LocalDeye5406ActivityMainBinding> {

    /**
     * 15000 ms, used when the intent has no autoRefreshTime extra.
     */
    private static final long DEFAULT_REFRESH_INTERVAL = 15 * 1000;

    private static final List<TabEntity> TABS = TabConfig.getTabs();

    private TabAdapter tabAdapter;

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private String deviceSN;
    /**
     * Index into fragments and TABS of the tab being shown. It starts at 0, matching
     * showFragment(0) in initData.
     */
    private int currentTab;
    private Timer refreshTimer;
    private long autoRefreshTime = 0;

    /**
     * Only an isNeedRelease extra of false keeps onDestroy from resetting BleConnectionManager.
     */
    private boolean needRelease = true;

    private final android.view.View.OnClickListener clickListener = v -> {
        int vId = v.getId();
        if (vId == AppResources.id.ivBack) {
            finish();
        } else if (vId == AppResources.id.ivRefresh) {
            refreshCurrent();
        }
    };

    private final AbsBaseAdapter.ItemClickListener tabClickListener = (view, position) -> switchTab(position);

    private void switchTab(int position) {
        // Tapping the tab already shown does nothing.
        if (currentTab == position) {
            return;
        }
        tabAdapter.setSelectedPosition(position);
        showFragment(position);
        currentTab = position;
        if (currentTab == 0) {
            // Only tab 0 auto-refreshes: switching to it starts a new countdown, and switching
            // away cancels it.
            setAutoRefresh(true);
        } else {
            cancelRefresh();
        }
    }

    private void showFragment(int position) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Hides the fragment at currentTab, which must still be the old tab here, so switchTab
        // updates currentTab only after this call. In initData both indexes are 0, so fragment 0
        // is hidden and then shown.
        transaction.hide(fragments.get(currentTab));
        // Each fragment is added once and after that only hidden or shown.
        if (!fragments.get(position).isAdded()) {
            transaction.add(AppResources.id.lyContent, fragments.get(position));
        }
        transaction.show(fragments.get(position));
        transaction.commit();
    }

    private void scheduleRefresh() {
        // A zero or negative interval turns auto-refresh off.
        if (autoRefreshTime <= 0) {
            cancelRefresh();
            return;
        }
        refreshTimer = new Timer();
        // One-shot: with the default 15000, the current fragment refreshes once, 15 s after
        // scheduling. Another countdown needs a new setAutoRefresh call.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread, so the refresh is handed to
                // refreshHandler to run on the looper that handler was created with.
                Message message = Message.obtain();
                message.what = 1;
                refreshHandler.sendMessage(message);
            }
        }, autoRefreshTime);
    }

    public void setAutoRefresh(boolean autoRefresh) {
        // Cancelling first keeps at most one timer alive across repeated calls.
        cancelRefresh();
        if (autoRefresh) {
            scheduleRefresh();
        }
    }

    private void cancelRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void refreshCurrent() {
        // Only the fragment at currentTab is refreshed. The cast requires every fragment in the
        // list to extend AbstractFragment.
        if (fragments != null && fragments.size() > currentTab && fragments.get(currentTab) != null) {
            ((AbstractFragment) fragments.get(currentTab)).refreshData();
        }
    }

    private Handler refreshHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    refreshCurrent();
                    break;
            }
        }
    };

    //--------------------------- Override Activity Methods ---------------------------

    @Override
    protected void initListeners() {
        super.initListeners();
        getBinding().ivBack.setOnClickListener(clickListener);
        // tabAdapter is created in initWidget, which has to run before this.
        tabAdapter.setItemClickListener(tabClickListener);
    }

    @NonNull
    @Override
    protected LocalDeye5406ActivityMainBinding createBinding() {
        return LocalDeye5406ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onDisconnected(BleDevice device) {
        super.onDisconnected(device);
        finish();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            deviceSN = intent.getStringExtra("deviceSN");
            autoRefreshTime = intent.getLongExtra("autoRefreshTime", DEFAULT_REFRESH_INTERVAL);
            needRelease = intent.getBooleanExtra("isNeedRelease", true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        fragments.add(new RealtimeFragment());
        fragments.add(new ParamsFragment());
        showFragment(0);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        if (BleConnectionManager.getInstance().getConnectedDevice() != null) {
            String bleName = BleConnectionManager.getInstance().getConnectedDevice().getBleName();
            if (TextUtils.isEmpty(deviceSN) && !TextUtils.isEmpty(bleName)) {
                // With no deviceSN extra, the title falls back to the connected device's BLE name
                // passed through StringUtils.stripApPrefix.
                deviceSN = StringUtils.stripApPrefix(bleName);
            }
        }

        getBinding().tvTitle.setText(String.format(getResources().getString(AppResources.string.local_deye_5406_sn_title),
                app.util5.StringUtils.orDashIfEmpty(deviceSN)));

        // One grid column per tab puts all the tabs in one row.
        getBinding().rvTabs.setLayoutManager(new GridLayoutManager(getToastContext(), TABS.size()));
        tabAdapter = new TabAdapter();
        getBinding().rvTabs.setAdapter(tabAdapter);
        tabAdapter.setItems(TABS);
    }

    @Override
    protected void onDestroy() {
        BleConnectionManager.getInstance().disconnect();
        if (needRelease) {
            BleConnectionManager.getInstance().reset();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshHandler != null) {
            // Pending refresh messages are removed so that none of them runs after destroy.
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming restarts the countdown from the beginning, but only on tab 0.
        setAutoRefresh(currentTab == 0);
    }

}
