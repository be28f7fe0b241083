/*
 * Hosts the device screen: a tab strip over two fragments in one container, with realtime data at
 * index 0 and parameters at index 1, switched by hiding and showing them. The device serial and
 * refresh interval come from the intent; the serial is stored in DeviceEntity and shown in the
 * title. While the realtime tab is selected and the activity is resumed, a Timer fires once after
 * the interval and posts message 1 to the handler, which asks the current fragment to refresh its
 * data. onPause stops the timer, onResume restarts it for tab 0, and onDestroy cancels both the
 * timer and the handler.
 */
package com.draradex.localmode.deye_5406_wifi.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.deye_5406_wifi.AppResources;
import com.draradex.localmode.deye_5406_wifi.bean.DeviceEntity;
import com.draradex.localmode.deye_5406_wifi.bean.TabEntity;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406ActivityMainBinding;
import com.draradex.localmode.deye_5406_wifi.view.adapter.TabAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseActivity;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_wifi.view.params.ParamsFragment;
import com.draradex.localmode.deye_5406_wifi.view.realtime.RealtimeFragment;

import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tabs.TabProvider;

public class MainActivity extends AbsBaseActivity<LocalDeye5406ActivityMainBinding> {
    /**
     * Used when the intent has no autoRefreshTime extra: 15 * 1000 = 15000 ms.
     */
    private static final long DEFAULT_REFRESH_MS = 15 * 1000L;

    private static final List<TabEntity> TABS = TabProvider.getTabs();

    /**
     * Index into fragments of the tab being shown. It starts at 0, the fragment that initData
     * shows first.
     */
    private int currentIndex;

    private TabAdapter tabAdapter;

    private String deviceSn;

    // 自动刷新实时数据对应的Timer
    private Timer refreshTimer;

    /**
     * Zero or a negative value turns auto-refresh off, because startAutoRefresh then only cancels
     * any timer.
     */
    private long refreshIntervalMs = 0;

    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private final View.OnClickListener clickListener = v -> {
        int id = v.getId();

        if (id == AppResources.id.ivBack) {
            finish();
        } else if (id == AppResources.id.ivRefresh) {
            refreshCurrent();
        }
    };

    private final AbsBaseAdapter.OnItemClickListener tabClickListener = (view, position) -> selectTab(position);

    /**
     * Hides the current fragment and shows the target in one transaction. The target is added to
     * lyContent only on first use, so fragments stay alive between switches. On the first call
     * from initData both indices are 0, so fragment 0 is hidden, added and shown in the same
     * transaction.
     */
    private void showFragment(int fragmentIndex) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragments.get(currentIndex));
        if (!fragments.get(fragmentIndex).isAdded()) {
            transaction.add(AppResources.id.lyContent, fragments.get(fragmentIndex));
        }
        transaction.show(fragments.get(fragmentIndex));
        transaction.commit();
    }

    private void refreshCurrent() {
        // The cast requires every entry in fragments to extend AbstractFragment.
        if (fragments != null && fragments.size() > currentIndex) {
            ((AbstractFragment) fragments.get(currentIndex)).refreshData();
        }
    }

    private void selectTab(int position) {
        // Tapping the tab already shown does nothing, and its fragment and timer stay as they are.
        if (currentIndex == position) {
            return;
        }
        tabAdapter.setSelectedPosition(position);
        showFragment(position);
        currentIndex = position;

        // Only the realtime tab at index 0 auto-refreshes; switching to any other tab cancels the
        // timer.
        if (position == 0) {
            setAutoRefresh(true);
        } else {
            stopAutoRefresh();
        }
    }

    private void startAutoRefresh() {
        if (refreshIntervalMs <= 0) {
            stopAutoRefresh();
            return;
        }

        // A one-shot schedule: the task runs once after refreshIntervalMs (15000 ms with the
        // default) and this timer does not repeat it.
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the refresh is posted to handler to
                // run on its looper.
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, refreshIntervalMs);
    }

    private void stopAutoRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // tabAdapter is created in initWidget, so the base activity must run initWidget before
        // initEvents or this call fails on null.
        getBinding().ivBack.setOnClickListener(clickListener);
        tabAdapter.setItemClickListener(tabClickListener);
    }

    @NonNull
    @Override
    protected LocalDeye5406ActivityMainBinding createBinding() {
        return LocalDeye5406ActivityMainBinding.inflate(getLayoutInflater());
    }

    public void setAutoRefresh(boolean refresh) {
        // Always cancels first, so repeated calls never leave two timers running.
        stopAutoRefresh();

        if (refresh) {
            startAutoRefresh();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        if (getIntent() != null) {
            deviceSn = getIntent().getStringExtra("deviceSN");
            // A missing extra gives 15000 ms; an explicit 0 or negative value turns auto-refresh
            // off.
            refreshIntervalMs = getIntent().getLongExtra("autoRefreshTime", DEFAULT_REFRESH_MS);
        }

        // This runs even without an intent, and then stores a null serial.
        DeviceEntity.getInstance().setDeviceSN(deviceSn);
    }

    @Override
    protected void initData() {
        super.initData();

        // The add order fixes the indices: 0 is the realtime fragment that selectTab and onResume
        // auto-refresh, and 1 is the parameters fragment.
        fragments.add(new RealtimeFragment());
        fragments.add(new ParamsFragment());

        showFragment(0);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Depends on getIntentData having set deviceSn before the widgets are built.
        getBinding().tvTitle.setText(String.format(getResources().getString(AppResources.string.local_deye_5406_sn_title), StringUtils.orDashIfEmpty(deviceSn)));

        // One grid column per tab puts all tabs in a single row. An empty tab list would give a
        // span count of 0, which GridLayoutManager rejects.
        getBinding().rvTabs.setLayoutManager(new GridLayoutManager(getActivityContext(), TABS.size()));
        tabAdapter = new TabAdapter();
        getBinding().rvTabs.setAdapter(tabAdapter);
        tabAdapter.setItems(TABS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        // Drops any refresh message still queued and releases the handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the timer so no refresh fires while the activity is paused.
        stopAutoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Auto-refresh is stopped in onPause and restarted here when the realtime tab is shown.
        setAutoRefresh(currentIndex == 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Initialized with the other fields while the activity is constructed, so it is bound to the
     * looper of the thread that built the activity.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Code 1 from the timer is the only message handled; every other code is ignored.
            switch (msg.what) {
                case 1:
                    refreshCurrent();
                    break;

                default:
                    break;
            }
        }
    };
}
