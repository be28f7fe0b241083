/*
 * Fragment showing one device's real-time values: a horizontal strip of directories, a popup
 * picker opened from the "all" view, and a list of the selected directory's items. The presenter
 * is built with the device id from the arguments, and its callbacks drive the screen. prepare
 * locks refresh and directory taps, complete unlocks them and calls the activity's restartRefresh
 * with true, showDirectories stores the list and loads the selected directory, and showItems and
 * onItemUpdated fill the item list. onCreateView runs argument reading, view setup, presenter
 * creation and the first directory request in that order, since each step uses fields set by the
 * one before. Swipe refresh and refreshData reload the directory list or only the selected
 * directory.
 */
package com.draradex.localmode.dy_5407_full.view.realtime;

import com.draradex.localmode.invt.view.ItemClickListener;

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
import com.draradex.localmode.dy_5407_full.AppResources;
import com.draradex.localmode.dy_5407_full.presenter.DeviceView;
import com.draradex.localmode.dy_5407_full.presenter.realtime.RealTimePresenter;
import com.draradex.localmode.dy_5407_full.view.MainActivity;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.CategoryPopupWindow;
import com.draradex.localmodelibrary2.view.widget.CustomToast;

import java.util.List;

public class RealTimeFragment extends AbstractFragment<MainActivity> implements ItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Null when there are no arguments or no "device" key, and then passed to the presenter
     * unchanged.
     */
    private String deviceId;
    private RecyclerView directoryList;
    private TextView allButton;
    private SwipeRefreshLayout refreshLayout;
    private DirectoryListAdapter directoryAdapter;
    private ItemListAdapter itemAdapter;
    private RealTimePresenter presenter;
    /**
     * Null until the first showDirectories. onRefresh uses null or empty here to decide whether
     * the list must be requested again.
     */
    private List<ItemGroup> directories;
    private DeviceView presenterCallback = new DeviceView() {
        @Override
        public void showItems(List<Item> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void showError(String errorMessage) {
            if (!TextUtils.isEmpty(errorMessage)) {
                new CustomToast.Builder(getContext()).setMessage(errorMessage).setDuration(0).build().show();
            }
        }

        @Override
        public void complete() {
            // The flag controls clickability, not a spinner. true unlocks swipe refresh, directory
            // taps and the "all" view after a load, and prepare passes false to lock them while
            // the presenter works.
            setLoading(true);
            if (activity != null) {
                activity.restartRefresh(true);
            }
        }

        @Override
        public void showDirectories(List<ItemGroup> directories) {
            RealTimeFragment.this.directories = directories;
            directoryAdapter.setItems(directories);
            loadDirectory();
        }

        @Override
        public void prepare() {
            setLoading(false);
        }

        @Override
        public void onItemUpdated(Item item) {
            // The item's own index is used as the adapter position, and the item is passed as
            // payload so only that row gets a partial rebind.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }
    };

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String deviceId = arguments.getString("device");
            this.deviceId = deviceId;
        }
    }


    private void loadRealTimeData() {
        presenter.loadDirectoryList();
    }

    private void loadDirectory() {
        // Assumes the adapter's selected index lies within its items. An empty directory list
        // makes this get throw.
        ItemGroup directory = directoryAdapter.getItems().get(directoryAdapter.getSelectedIndex());
        presenter.selectDirectory(directory);
    }

    private void initPresenter() {
        presenter = new RealTimePresenter(getContext(),deviceId);
        presenter.setCallback(presenterCallback);
    }

    private void initViews(View view) {
        directoryList = view.findViewById(AppResources.id.lvDirectoryList);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryList.setLayoutManager(llm);
        directoryAdapter = new DirectoryListAdapter(getContext(), this);
        directoryList.setAdapter(directoryAdapter);
        allButton = view.findViewById(AppResources.id.tvAll);
        allButton.setOnClickListener(this);


        refreshLayout = view.findViewById(AppResources.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.theme));
        refreshLayout.setOnRefreshListener(this);
        // Same view as refreshLayout. Swipe refresh stays off until complete calls
        // setLoading(true).
        SwipeRefreshLayout layout = view.findViewById(AppResources.id.layoutRefresh);
        layout.setEnabled(false);

        RecyclerView itemList = view.findViewById(AppResources.id.lvItemList);
        llm = new LinearLayoutManager(getContext());
        itemList.setLayoutManager(llm);
        itemAdapter = new ItemListAdapter(getContext(), this);
        itemAdapter.setClickable(false);
        itemList.setAdapter(itemAdapter);

    }

    private void selectDirectory(int index) {
        // Tapping the already selected directory is ignored, except index 0, which always reloads.
        // With 2 selected, tapping 2 returns here; with 0 selected, tapping 0 reloads directory 0.
        if (index != 0 && index == directoryAdapter.getSelectedIndex()) return;
        directoryAdapter.setSelectedIndex(index);
        directoryList.scrollToPosition(index);
        loadDirectory();
    }

    private void setLoading(boolean loading) {
        refreshLayout.setEnabled(loading);
        directoryAdapter.setClickable(loading);
        allButton.setClickable(loading);
    }

    private void showDirectoryPicker() {
        CategoryPopupWindow window = new CategoryPopupWindow(getContext(), directoryAdapter.getItems());
        window.setSelectedIndex(directoryAdapter.getSelectedIndex());
        window.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the pick in the popup as well as in the strip.
                window.setSelectedIndex(position);
                selectDirectory(position);
            }
        });
        window.showPopup();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // An external refresh request takes the same path as a swipe.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.tvAll) {
            showDirectoryPicker();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(AppResources.layout.localmode_dy_fragment_common, container, false);

        readArguments();
        initViews(contentView);
        initPresenter();
        loadRealTimeData();

        return contentView;
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the base class tears the fragment down.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        if (id == AppResources.id.tvText) {
            selectDirectory(position);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once, and the reload then runs through the presenter callbacks
        // instead.
        refreshLayout.setRefreshing(false);
        // If no directories have arrived yet, the whole list is requested again; otherwise only
        // the current directory reloads.
        if (directories == null || directories.isEmpty()) {
            loadRealTimeData();
        } else {
            loadDirectory();
        }
        if (activity != null) {
            // Passes false here, while the complete callback passes true.
            activity.restartRefresh(false);
        }
    }
}
