/*
 * Shows the connected device as two fragments, realtime at index 0 and params at index 1, switched
 * by a one-row grid of tabs from TabFactory. showFragment hides the current fragment, adds the
 * target the first time it is shown, then shows it, so each fragment stays alive while hidden. On
 * destroy the connection is dropped, and the shared manager is also reset unless the caller passed
 * isNeedRelease false.
 */
package com.draradex.localControl.invt_ble.view;

import app.locale.TabFactory;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localControl.invt_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.TabEntity;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleActivityMainBinding;
import com.draradex.localControl.invt_ble.view.adapter.TabAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseActivity;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;
import com.draradex.localControl.invt_ble.view.params.ParamsFragment;
import com.draradex.localControl.invt_ble.view.realtime.RealtimeFragment;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbsBaseActivity<LocalInvtBleActivityMainBinding> {

    /**
     * Built once when the class loads and shared by every instance.
     */
    private static final List<TabEntity> TABS = TabFactory.createTabs();

    private final View.OnClickListener clickListener = view -> {
        if (view.getId() == AppResources.id.ivBack) {
            finish();
        }
    };

    private final AbsBaseAdapter.OnItemClickListener tabListener = (view, position) -> selectTab(position);

    /**
     * Positions in this list are tab positions, so it holds one fragment per tab in tab order.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private TabAdapter tabAdapter;

    private String deviceSn;

    /**
     * Starts at 0, the fragment that initData shows first.
     */
    private int currentIndex;

    private boolean needRelease = true;

    private void showFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On the first call both currentIndex and index are 0, so the same fragment is hidden,
        // added and shown in one transaction.
        ft.hide(fragments.get(currentIndex));
        if (!fragments.get(index).isAdded()) {
            ft.add(AppResources.id.lyContent, fragments.get(index));
        }
        ft.show(fragments.get(index));
        ft.commit();
    }

    private void selectTab(int position) {
        // Tapping the tab that is already selected commits no transaction.
        if (currentIndex == position) {
            return;
        }
        tabAdapter.setSelectedPosition(position);
        showFragment(position);
        // Updated only after showFragment, which still needs the old index to hide the outgoing
        // fragment.
        currentIndex = position;
    }

    @Override
    protected void initViewState() {
        super.initViewState();
        getBinding().titleBinding.backButton.setOnClickListener(clickListener);
        tabAdapter.setItemClickListener(tabListener);
    }
    @NonNull
    @Override
    protected LocalInvtBleActivityMainBinding inflateBinding() {
        return LocalInvtBleActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onError(int errorType) {
        super.onError(errorType);
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {

    }

    @Override
    public void onConnecting(BleDevice bleDevice) {

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        setupBle(false, true);
        if(getIntent()!=null){
            deviceSn =getIntent().getStringExtra("deviceSN");
            // Defaults to true when the extra is absent, so the manager is reset on destroy unless
            // the caller opts out.
            needRelease=getIntent().getBooleanExtra("isNeedRelease",true);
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
        getBinding().titleBinding.titleText.setText(AppResources.string.local_invt_ble_title_ble);
        // The name is read once here from the manager's current connection and is not updated
        // later in this class.
        if(BleConnectionManager.getInstance().getConnectedDevice()==null) {
            getBinding().titleBinding.bleName.setVisibility(View.GONE);
        }else{
            getBinding().titleBinding.bleName.setVisibility(View.VISIBLE);
            getBinding().titleBinding.bleName.setText(BleConnectionManager.getInstance().getConnectedDevice().getBleName());

        }
        // Using TABS.size() as the span count puts all tabs in a single row.
        getBinding().tabList.setLayoutManager(new GridLayoutManager(asContext(), TABS.size()));
        tabAdapter = new TabAdapter();
        getBinding().tabList.setAdapter(tabAdapter);
        tabAdapter.setItems(TABS);

    }

    @Override
    protected void onDestroy() {
        BleConnectionManager.getInstance().disconnect();
        if(needRelease){
            BleConnectionManager.getInstance().reset();
        }
        super.onDestroy();
    }

}
