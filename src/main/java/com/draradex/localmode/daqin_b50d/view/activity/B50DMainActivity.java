/*
 * Hosts the device's two-tab screen, a realtime tab and a params tab, switching between two
 * fragments in a content container. getIntentData copies the serial number and BLE flag from the
 * intent into the shared Device singleton and registers with EventBus. initWidget builds the tab
 * grid and its adapter, initData fills tabs and fragments and shows the first, and initListeners
 * wires clicks. tabAdapter is created in initWidget and used by initData, initListeners and
 * onConnectEvent, so initWidget must run first. onDestroy disconnects BLE when it was used, then
 * unregisters from EventBus.
 */
package com.draradex.localmode.daqin_b50d.view.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinActivityMainBinding;
import com.draradex.localmode.daqin_b50d.entity.Device;
import com.draradex.localmode.daqin_b50d.entity.MainTab;
import com.draradex.localmode.daqin_b50d.view.adapter.TabAdapter;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseActivity;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;
import com.draradex.localmode.daqin_b50d.view.params.ParamsFragment;
import com.draradex.localmode.daqin_b50d.view.realTime.RealtimeFragment;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import app.state.FlagHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class B50DMainActivity extends AbsBaseActivity<LocalDaqinActivityMainBinding> {

    private static final int SPAN_COUNT = 2;

    private String deviceSN;

    /**
     * Index i of tabs and of fragments refer to the same page (0 realtime, 1 params), so both
     * lists must be filled in the same order and to the same length.
     */
    private final ArrayList<MainTab> tabs = new ArrayList<>(SPAN_COUNT);

    private final ArrayList<Fragment> fragments = new ArrayList<>(SPAN_COUNT);

    /**
     * Index of the page shown now; showFragment reads it to know which fragment to hide, so it
     * must still hold the old value during a switch.
     */
    private int currentTab;

    private TabAdapter tabAdapter;


    private boolean isBle = false;
    /**
     * Read from the isNeedRelease extra; when false, onDestroy only disconnects and leaves
     * resetting the connection manager to the launching screen, as DeviceListActivity does.
     */
    private boolean needRelease = true;

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ivBack) {
                closeActivity();
            }
        }
    };

    private final AbsBaseAdapter.OnItemClickListener tabSelectListener = (view, position) -> selectTab(position);

    /**
     * Fragments are hidden and shown rather than replaced, so each stays attached once added. On
     * the first call, showFragment(0) with currentTab 0 hides fragment 0, adds it to lyContent,
     * then shows it, so it ends visible.
     */
    private void showFragment(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.hide(fragments.get(currentTab));
        if (!fragments.get(position).isAdded()) {
            transaction.add(R.id.lyContent, fragments.get(position));
        }
        transaction.show(fragments.get(position));
        transaction.commit();
    }

    private void selectTab(int position) {
        // Tapping the tab that is already selected does nothing.
        if (currentTab == position) {
            return;
        }
        tabAdapter.setSelectedPosition(position);
        showFragment(position);
        // Updated only after showFragment, which still needs the previous index to hide the old
        // page.
        currentTab = position;
    }

    private void buildTabs() {
        tabs.add(new MainTab(R.drawable.local_daqin_ic_realtime_normal, R.drawable.local_daqin_ic_realtime_select, R.string.local_daqin_realtime));
        tabs.add(new MainTab(R.drawable.local_daqin_ic_params_normal, R.drawable.local_daqin_ic_params_select, R.string.local_daqin_params));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getBinding().layoutTitle.ivBack.setOnClickListener(backClickListener);
        tabAdapter.setItemClickListener(tabSelectListener);
    }

    @NonNull
    @Override
    protected LocalDaqinActivityMainBinding inflateBinding() {
        return LocalDaqinActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        // Registered before the extras are read; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        super.getIntentData();
        deviceSN = getIntent().getStringExtra("deviceSN");
        isBle = getIntent().getBooleanExtra("isBle", false);
        needRelease = getIntent().getBooleanExtra("isNeedRelease", true);
        // Kept in the singleton so other screens, such as DebugLogActivity, can read the serial
        // and the transport.
        Device.getInstance().setDeviceSN(deviceSN);
        Device.getInstance().setBle(isBle);
        if(isBle){
            initBle();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        buildTabs();
        tabAdapter.setItems(tabs);
        fragments.add(new RealtimeFragment());
        fragments.add(new ParamsFragment());
        showFragment(0);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBinding().layoutTitle.tvTitle.setText(R.string.local_daqin_title);
        getBinding().layoutTitle.tvSubTitle.setVisibility(View.VISIBLE);
        getBinding().layoutTitle.tvSubTitle.setText(deviceSN);
        getBinding().extraView.setVisibility(View.GONE);
        getBinding().rvTab.setLayoutManager(new GridLayoutManager(getHostContext(), SPAN_COUNT));
        tabAdapter=new TabAdapter();
        getBinding().rvTab.setAdapter(tabAdapter);
    }

    @Subscribe
    public void onConnectEvent(FlagHolder i) {
        // Each FlagHolder event posted on the default bus enables or disables the tab strip.
        tabAdapter.setEnabled(i.getEnabled());
    }

    @Override
    protected void onDestroy() {
        if (isBle) {
            BleConnectionManager.getInstance().disconnect();
            if (needRelease) {
                BleConnectionManager.getInstance().reset();
            }
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
