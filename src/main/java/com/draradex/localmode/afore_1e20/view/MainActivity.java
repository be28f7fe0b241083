/*
 * Hosts one device's screen: it takes the serial number from the intent, asks for a permission
 * password before showing any content, then builds a row of tabs from mTabs. The two fragments are
 * created up front and swapped inside one container by hiding and showing them, so each keeps its
 * state. mFragmentPosition is the visible index, and loadFragment reads it before setTab updates
 * it.
 */
package com.draradex.localmode.afore_1e20.view;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.localmode.afore_1e20.R;
import com.draradex.localmode.afore_1e20.bean.DeviceEntity;
import com.draradex.localmode.afore_1e20.bean.TabEntity;
import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.constant.MainTabConsts;
import com.draradex.localmode.afore_1e20.databinding.LocalAfore1e20ActivityMainBinding;
import com.draradex.localmode.afore_1e20.view.adapter.TabAdapter;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseActivity;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseAdapter;
import com.draradex.localmode.afore_1e20.view.params.ParamsFragment;
import com.draradex.localmode.afore_1e20.view.realtime.RealtimeFragment;
import com.draradex.localmode.afore_1e20.widget.InputDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbsBaseActivity<LocalAfore1e20ActivityMainBinding> {
    private TabAdapter mTabAdapter;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private int mFragmentPosition;
    /**
     * Kept index-aligned with fragments, so a tab removed here must also be removed from that list
     * at the same index.
     */
    private List<TabEntity> mTabs = MainTabConsts.getTabs();
    private String mDeviceSN;

    @Override
    protected LocalAfore1e20ActivityMainBinding bindingView() {
        return LocalAfore1e20ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // This value feeds both the DeviceEntity singleton below and the subtitle set in
        // initWidget.
        mDeviceSN = getIntent().getStringExtra("deviceSN");
        DeviceEntity.getInstance().setDeviceSN(mDeviceSN);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBindingView().lyTitle.tvParentTitle.setText(R.string.local_afore_1e20_title);
        getBindingView().lyTitle.tvChildTitle.setVisibility(View.VISIBLE);
        getBindingView().lyTitle.tvChildTitle.setText(mDeviceSN);
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBindingView().lyTitle.ivBack.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData() {
        super.initData();

        fragments.add(new RealtimeFragment());
        fragments.add(new ParamsFragment());

        // The tabs and the first fragment are not set up here; they wait for a valid password in
        // the dialog.
        showPWDDialog();
    }

    private void showPWDDialog() {
        String lan = AppUtil.getLanguage(getContext());
        // Any language other than zh, including null, gives English titles.
        BaseItemEntity.setLanguage(!"zh".equals(lan) ? "en" : "zh");
        BaseItemEntity baseItemEntity = new BaseItemEntity();
        baseItemEntity.setItemTitle_zh("权限密码");
        baseItemEntity.setItemTitle_en("Permission");
        InputDialog inputDialog = new InputDialog(getContext(), baseItemEntity);
        inputDialog.setOnConfirmClickListener((v) -> {
            String value = inputDialog.getInputValue();
            // An invalid password only shows a toast and leaves the dialog open for another try.
            if (DeviceEntity.isValidPassword(value)) {
                DeviceEntity.getInstance().setParamsPwd(value);
                inputDialog.dismiss();
                // With the fourth PERMISSIONS entry, index 1 is dropped from both lists, leaving
                // one tab, so the grid below gets one column and loadFragment(0) shows the first
                // fragment.
                if (value.equals(DeviceEntity.PERMISSIONS[3])) {
                    mTabs.remove(1);
                    fragments.remove(1);
                }
                initAdapter();
                loadFragment(0);
            } else {
                Toast.makeText(getContext(), R.string.local_afore_1e20_permission_invalid, Toast.LENGTH_SHORT).show();
            }
        });
        inputDialog.setOnCancelClickListener(v -> {
            inputDialog.dismiss();
            // Cancelling skips all setup, so the activity closes instead of staying empty.
            finish();
        });
        inputDialog.show();
    }

    private void initAdapter() {
        // One column per tab keeps every tab in a single row; GridLayoutManager rejects a span
        // count below 1, so mTabs must not be empty.
        getBindingView().lvTablist.setLayoutManager(new GridLayoutManager(getContext(), mTabs.size()));
        mTabAdapter = new TabAdapter();
        getBindingView().lvTablist.setAdapter(mTabAdapter);
        mTabAdapter.setDatas(mTabs);
        mTabAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * This listener is attached only in initAdapter, so tab clicks reach setTab only after a valid
     * password.
     */
    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (v, position) -> setTab(position);

    private final View.OnClickListener mOnClickListener = v -> {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    };

    private void setTab(int position) {
        // Re-tapping the visible tab does nothing, so no transaction is run.
        if (mFragmentPosition == position) {
            return;
        }
        mTabAdapter.setSelectPosition(position);
        loadFragment(position);
        // Updated only after loadFragment, which needs the old value to know what to hide; e.g.
        // going from 0 to 1 hides fragments[0], adds fragments[1] on first use and shows it.
        mFragmentPosition = position;
    }

    private void loadFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragments.get(mFragmentPosition));
        if (!fragments.get(position).isAdded()) {
            ft.add(R.id.lyContent, fragments.get(position));
        }
        ft.show(fragments.get(position));
        ft.commit();
    }
}
