/*
 * Shows a horizontal strip of directories (item groups) above a vertical list of the items in the
 * selected group, and gets both lists from a RealTimePresenter that answers through the DeviceView
 * callback. onCreateView reads the "device" argument, builds the views, creates the presenter and
 * asks it for the directory list. When showDirectories delivers that list, it is stored and the
 * selected group's items are loaded straight away. prepare and complete wrap presenter work by
 * disabling and then re-enabling swipe refresh, directory clicks and the "all" button. A directory
 * tap, a pick in the popup, pull-to-refresh and refreshData all end by turning off the host
 * activity's auto refresh.
 */
package com.draradex.localmode.dy.view.realtime;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy_5407_full.presenter.DeviceView;
import com.draradex.localmode.dy_5407_full.presenter.realtime.RealTimePresenter;
import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmode.invt.view.ItemClickListener;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.CategoryPopupWindow;
import com.draradex.localmodelibrary2.view.widget.CustomToast;

import java.util.List;

/**
 * 实时监控界面
 */
public class RealTimeFragment extends AbstractFragment<DYMainActivity> implements ItemClickListener,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView directoryRecycler;
    private DirectoryListAdapter directoryAdapter;

    private TextView allButton;
    private SwipeRefreshLayout refreshLayout;

    private ItemListAdapter itemAdapter;

    private String deviceName;

    private RealTimePresenter presenter;

    /**
     * The last list passed to showDirectories, or null before the first delivery. onRefresh uses
     * null or empty to choose between fetching the directory list again and reloading the selected
     * group.
     */
    private List<ItemGroup> directories;

    @Override
    public void onItemClick(View view, int position) {
        // The item adapter is also given this listener, so clicks whose view id is not the
        // directory text are ignored here.
        if (view.getId() == R.id.tvText) {//目录列表
            selectDirectory(position);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // An outside refresh request takes the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            showDirectoryPicker();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_dy_fragment_common, container, false);

        // The order is required: the presenter is built with deviceName, so readArguments runs
        // first. loadItems calls into the presenter, so it comes after initPresenter. The adapters
        // the callback writes to are created in initViews before any request is sent.
        readArguments();
        initViews(view);
        initPresenter();
        loadItems();

        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter is created in onCreateView, and it is detached here before the fragment
        // itself is torn down.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared at once instead of staying up during the load. prepare and
        // complete lock and unlock the controls in the meantime.
        refreshLayout.setRefreshing(false);
        if (directories == null || directories.isEmpty()) {
            loadItems();
        } else {
            loadSelectedDirectory();
        }

        if (activity != null) {
            activity.setAutoRefresh(false);
        }
    }

    /**
     * 目录选择器弹窗
     */
    private void showDirectoryPicker() {
        // The popup shows the same groups as the strip and opens with the strip's current
        // selection highlighted.
        final CategoryPopupWindow picker = new CategoryPopupWindow(getContext(), directoryAdapter.getItems());
        picker.setSelectedIndex(directoryAdapter.getSelectedIndex());
        picker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup's highlight is updated first, then selectDirectory moves the strip's
                // selection and loads that group.
                picker.setSelectedIndex(position);
                selectDirectory(position);
            }
        });

        picker.showPopup();
    }

    /**
     * 读取Fragment的传参参数
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // deviceName stays null when there are no arguments or no "device" key, and it is
            // passed to the presenter unchanged.
            deviceName = bundle.getString("device");
        }
    }

    /**
     * 加载数据
     */
    private void loadItems() {
        presenter.loadDirectoryList();
    }

    private void loadSelectedDirectory() {
        // Needs the adapter to hold more than selectedIndex groups, because List.get throws for an
        // index out of range.
        int selectedIndex = directoryAdapter.getSelectedIndex();
        presenter.selectDirectory(directoryAdapter.getItems().get(selectedIndex));
    }

    private void initPresenter() {
        presenter = new RealTimePresenter(getContext(), deviceName);
        presenter.setCallback(callback);
    }

    private void initViews(View view) {
        directoryRecycler = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager directoryLayoutManager = new LinearLayoutManager(getContext());
        directoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryRecycler.setLayoutManager(directoryLayoutManager);
        directoryAdapter = new DirectoryListAdapter(getContext(), this);
        directoryRecycler.setAdapter(directoryAdapter);

        allButton = (TextView) view.findViewById(R.id.tvAll);
        allButton.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        refreshLayout.setOnRefreshListener(this);
        // Swipe refresh starts disabled, and complete turns it on through setActionable(true).
        refreshLayout.setEnabled(false);

        //目录点击后的参数项列表
        RecyclerView itemRecycler = (RecyclerView) view.findViewById(R.id.lvItemList);
        LinearLayoutManager itemLayoutManager = new LinearLayoutManager(getContext());
        itemRecycler.setLayoutManager(itemLayoutManager);
        itemAdapter = new ItemListAdapter(getContext(), this);
        // Item rows only display values and do not react to taps.
        itemAdapter.setClickable(false);
        itemRecycler.setAdapter(itemAdapter);
    }

    private void selectDirectory(int selectedIndex) {
        //索引为0时总是重新加载，其他索引仅在选中项变化时加载
        if (selectedIndex != 0 && selectedIndex == directoryAdapter.getSelectedIndex()) {
            return;
        }

        directoryAdapter.setSelectedIndex(selectedIndex);
        // Scrolls the strip so a group picked from the popup becomes visible.
        directoryRecycler.scrollToPosition(selectedIndex);
        loadSelectedDirectory();

        if (activity != null) {
            activity.setAutoRefresh(false);
        }
    }

    /**
     * A single switch that locks or unlocks every control that can start a load while the
     * presenter is busy.
     */
    private void setActionable(boolean actionable) {
        refreshLayout.setEnabled(actionable);
        directoryAdapter.setClickable(actionable);
        allButton.setClickable(actionable);
    }

    /**
     * The presenter's view of this screen. A single loadDirectoryList call fills both lists,
     * because showDirectories goes straight on to request the selected group's items.
     */
    private DeviceView callback = new DeviceView() {
        @Override
        public void showDirectories(List<ItemGroup> directoryList) {
            RealTimeFragment.this.directories = directoryList;
            directoryAdapter.setItems(directoryList);
            loadSelectedDirectory();
        }

        @Override
        public void showItems(List<Item> itemList) {
            itemAdapter.setItems(itemList);
        }

        @Override
        public void onItemUpdated(Item item) {
            // item.getIndex() is used as the adapter position. Passing the item as the payload
            // lets the adapter rebind just that row.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void prepare() {
            setActionable(false);
        }

        @Override
        public void showError(String message) {
            // A null or empty message shows no toast.
            if (!TextUtils.isEmpty(message)) {
                new CustomToast.Builder(getContext())
                        .setMessage(message)
                        .setDuration(0)
                        .build()
                        .show();
            }
        }

        @Override
        public void complete() {
            setActionable(true);
            // Each finished operation turns the activity's auto refresh off again.
            if (activity != null) {
                activity.setAutoRefresh(false);
            }
        }
    };
}
