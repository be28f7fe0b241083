/*
 * Shows one device's directories in a horizontal list and the items of the selected directory in a
 * vertical list, with a popup that offers the same directory choice. onCreateView reads the device
 * id, builds the views, creates an ItemDataLoader wired to the shared callback and asks it for
 * directories. When directories arrive, the items of the selected directory are requested. prepare
 * and complete bracket each load: prepare disables swipe refresh and directory clicks, and
 * complete re-enables them and restarts the host activity's auto refresh. Pull-to-refresh and the
 * activity's refreshData both go through onRefresh, which reloads directories if none are known
 * and items otherwise.
 */
package com.draradex.localmode.aotai.view.realTime;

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
import com.draradex.localmode.aotai.R;
import com.draradex.localmode.aotai.data.LoadCallback;
import com.draradex.localmode.aotai.data.loader.ItemDataLoader;
import com.draradex.localmode.aotai.view.MainActivity;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.CategoryPopupWindow;
import com.draradex.localmodelibrary2.view.widget.CustomToast;
import com.draradex.localmode.invt.view.ItemClickListener;

import java.util.List;

public class RealTimeFragment extends AbstractFragment<MainActivity> implements ItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView directoryList;
    private ItemListAdapter itemAdapter;
    private TextView allButton;
    private DirectoryListAdapter directoryAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last directory list delivered by the loader; null until the first onDirectoriesLoaded, and
     * onRefresh uses it to choose between reloading directories and reloading items.
     */
    private List<ItemGroup> directoryItems;

    private String deviceId;
    private ItemDataLoader dataLoader;
    /**
     * Single receiver for every loader result; it reads and writes the adapters, so the views must
     * exist before any load is started.
     */
    private LoadCallback callback = new LoadCallback() {

        @Override
        public void onItemsLoaded(List<Item> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void onError(String message) {
            // Null or empty messages produce no toast.
            if (!TextUtils.isEmpty(message)) {
                new CustomToast.Builder(getContext()).setMessage(message).setDuration(0).build().show();
            }
        }

        @Override
        public void complete() {
            // Undoes prepare: swipe refresh, directory taps and the All button work again, and the
            // activity's timed refresh that onRefresh paused is turned back on.
            setLoading(true);
            if (activity != null) {
                activity.setAutoRefresh(true);
            }
        }

        @Override
        public void onDirectoriesLoaded(List<ItemGroup> aDirectoryItemBeanList) {
            directoryItems = aDirectoryItemBeanList;
            directoryAdapter.setItems(aDirectoryItemBeanList);
            // Items are requested only when at least one directory exists, since loadItems indexes
            // the directory list by the selected index.
            if (!aDirectoryItemBeanList.isEmpty()) {
                loadItems(true);
            }
        }

        @Override
        public void prepare() {
            setLoading(false);
        }

        @Override
        public List<Item> getCurrentItems() {
            // Lets the loader read the items currently shown so it can report changes to single
            // rows.
            return itemAdapter.getItems();
        }

        @Override
        public void onItemChanged(Item item) {
            // The item's own index is used as the adapter position, and the item is passed as the
            // payload for a partial rebind.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }
    };

    /**
     * Opens a popup over the directory adapter's list with the current selection marked; a pick
     * marks the row and goes through selectDirectory, the same path as a tap in the horizontal
     * list.
     */
    private void showDirectoryPopup() {
        final CategoryPopupWindow popup = new CategoryPopupWindow(getContext(), directoryAdapter.getItems());
        popup.setSelectedIndex(directoryAdapter.getSelectedIndex());
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.setSelectedIndex(position);
                selectDirectory(position);
            }
        });
        popup.showPopup();
    }


    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("device");
        }
    }

    /**
     * Releases any existing loader before replacing it; the new one is bound to deviceId, so
     * readArguments must run first.
     */
    private void initDataLoader() {
        if (dataLoader != null) {
            dataLoader.release();
        }
        dataLoader = new ItemDataLoader(getContext(), deviceId);
        dataLoader.setCallback(callback);
    }

    private void initViews(View rootView) {
        directoryList = rootView.findViewById(R.id.lvDirectoryList);

        // 功能标签, 水平排列
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        directoryList.setLayoutManager(layoutManager);

        directoryAdapter = new DirectoryListAdapter(getContext(), this);
        directoryList.setAdapter(directoryAdapter);

        allButton = rootView.findViewById(R.id.tvAll);
        allButton.setOnClickListener(this);

        refreshLayout = rootView.findViewById(R.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        refreshLayout.setOnRefreshListener(this);
        // Starts disabled and is enabled only when a load completes and calls setLoading(true).
        refreshLayout.setEnabled(false);

        RecyclerView itemList = rootView.findViewById(R.id.lvItemList);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter(getContext(), this);
        itemAdapter.setClickable(false);
        itemList.setAdapter(itemAdapter);
    }

    private void requestData() {
        dataLoader.loadDirectories();
    }

    private void selectDirectory(int position) {
        // Position 0 always reloads, even when already selected; other positions reload only when
        // they differ from the selection. With 2 selected, tapping 2 does nothing, while tapping 0
        // with 0 selected reloads.
        if (position == 0 || position != directoryAdapter.getSelectedIndex()) {
            directoryAdapter.setSelectedIndex(position);
            directoryList.scrollToPosition(position);
            loadItems(true);
        }
    }

    private void loadItems(boolean showLoading) {
        // showLoading is true for user selections and after directories load, and false for
        // pull-to-refresh.
        dataLoader.loadItems(directoryAdapter.getItems().get(directoryAdapter.getSelectedIndex()), showLoading);
    }

    /**
     * Called with false while a load runs, blocking refresh and directory changes until complete
     * passes true.
     */
    private void setLoading(boolean isEnable) {
        refreshLayout.setEnabled(isEnable);
        directoryAdapter.setClickable(isEnable);
        allButton.setClickable(isEnable);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on the text view inside a directory row switch the directory.
        if (view.getId() == R.id.tvText) {
            selectDirectory(position);
        }
    }

    @Override
    public void refreshData() {
        // Reached from the activity's timer, refresh button or tab switch; it shares the
        // pull-to-refresh path.
        super.refreshData();
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            showDirectoryPopup();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: deviceId before the loader is created, and views before requestData,
        // because the callback writes to the adapters.
        View rootView = inflater.inflate(R.layout.local_3202_fragment_common, container, false);
        readArguments();
        initViews(rootView);
        initDataLoader();
        requestData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        dataLoader.release();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once; setLoading, not the spinner, shows that a load is
        // in progress.
        refreshLayout.setRefreshing(false);
        if (directoryItems == null || directoryItems.isEmpty()) {
            requestData();
        } else {
            loadItems(false);
        }

        if (activity != null) {
            // Auto refresh is paused while this load runs and complete turns it back on, so the
            // next timed refresh counts from the end of each load.
            activity.setAutoRefresh(false);
        }
    }
}
