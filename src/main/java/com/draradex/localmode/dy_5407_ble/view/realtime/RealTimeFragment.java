/*
 * Shows one catalog's directories in a horizontal strip and the selected directory's items in a
 * list whose clicks are off. The data comes through an ItemDataLoader created in onCreateView.
 * Loading is chained: loadDirectories fills the strip, and that callback then loads the selected
 * directory's items. The loader's prepare and complete bracket each load by disabling and then
 * re-enabling the strip, the All button and pull-to-refresh. Becoming visible or pulling to
 * refresh reloads without loading shown; choosing another directory reloads with it shown.
 * Subclasses override only getCatalog to serve another catalog.
 */
package com.draradex.localmode.dy_5407_ble.view.realtime;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.aotai.data.LoadCallback;
import com.draradex.localmode.aotai.data.loader.ItemDataLoader;
import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmode.dy_5407_ble.view.MainActivity;
import com.draradex.localmode.invt.view.ItemClickListener;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.CategoryPopupWindow;
import com.draradex.localmodelibrary2.view.widget.CustomToast;

import java.util.List;

/**
 * The 5407 real-time tab over BLE, on the sibling 3202 page's template: a directory strip and the
 * read-only items of the selected directory (catalog local_5407_realTime.json, the 5407's own), read
 * through ItemDataLoader on the open link.
 */
public class RealTimeFragment extends AbstractFragment<MainActivity> implements ItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView directoryList;
    private DirectoryListAdapter directoryAdapter;
    private ItemListAdapter itemAdapter;
    private TextView allButton;
    private SwipeRefreshLayout refreshLayout;
    private ItemDataLoader dataLoader;

    /** The catalog this tab reads. */
    protected String getCatalog() {
        return "local_5407_realTime.json";
    }

    /**
     * Shared by every load of this fragment's loader; it touches the views, so it requires
     * onCreateView to have run.
     */
    private final LoadCallback callback = new LoadCallback() {
        @Override
        public void prepare() {
            setControlsEnabled(false);
        }

        @Override
        public void complete() {
            setControlsEnabled(true);
            if (activity != null) {
                // Passes true when a load completes; onRefresh passes false when a reload starts.
                // The null check skips this once activity is gone.
                activity.restartAutoRefresh(true);
            }
        }

        @Override
        public void onDirectoriesLoaded(List<ItemGroup> directories) {
            directoryAdapter.setItems(directories);
            // Directories arriving always lead straight into a load of the selected directory's
            // items, with loading shown.
            loadItems(true);
        }

        @Override
        public void onItemsLoaded(List<Item> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void onItemChanged(Item item) {
            // The item's own index is used as its adapter position, with the item as the payload
            // for a partial rebind, so the index must match the item's place in the list.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onError(String message) {
            // Empty or null messages show no toast; duration 0 is passed straight to CustomToast.
            if (!TextUtils.isEmpty(message)) {
                new CustomToast.Builder(getContext()).setMessage(message).setDuration(0).build().show();
            }
        }

        @Override
        public List<Item> getCurrentItems() {
            return itemAdapter.getItems();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_dy_fragment_common, container, false);
        directoryList = view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        directoryList.setLayoutManager(layoutManager);
        directoryAdapter = new DirectoryListAdapter(getContext(), this);
        directoryList.setAdapter(directoryAdapter);
        allButton = view.findViewById(R.id.tvAll);
        allButton.setOnClickListener(this);
        refreshLayout = view.findViewById(R.id.layoutRefresh);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView itemList = view.findViewById(R.id.lvItemList);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter(getContext(), this);
        // Items on this tab are read-only: the adapter still gets the fragment as listener, but
        // clicks are turned off.
        itemAdapter.setClickable(false);
        itemList.setAdapter(itemAdapter);

        Bundle arguments = getArguments();
        // Missing arguments give a null device id. The loader exists only after this point, so
        // every method that uses it needs onCreateView to have run.
        dataLoader = new ItemDataLoader(getContext(), arguments == null ? null : arguments.getString("device"), getCatalog());
        dataLoader.setCallback(callback);
        dataLoader.loadDirectories();
        return view;
    }

    private void loadItems(boolean showLoading) {
        // Needs a non-empty strip and a valid selected index, or get throws. onRefresh comes here
        // only when the strip has directories.
        dataLoader.loadItems(directoryAdapter.getItems().get(directoryAdapter.getSelectedIndex()), showLoading);
    }

    private void selectDirectory(int position) {
        // Choosing the directory that is already selected does nothing, so no duplicate load
        // starts.
        if (position != directoryAdapter.getSelectedIndex()) {
            directoryAdapter.setSelectedIndex(position);
            directoryList.scrollToPosition(position);
            loadItems(true);
        }
    }

    private void setControlsEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
        directoryAdapter.setClickable(enabled);
        allButton.setClickable(enabled);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on a directory's tvText select it; clicks from views with any other id are
        // ignored.
        if (view.getId() == R.id.tvText) {
            selectDirectory(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            final CategoryPopupWindow popup = new CategoryPopupWindow(getContext(), directoryAdapter.getItems());
            popup.setSelectedIndex(directoryAdapter.getSelectedIndex());
            // Popup positions match the strip's because the popup is built from the same list.
            popup.setOnItemClickListener((parent, view, position, id) -> selectDirectory(position));
            popup.showPopup();
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Reloads each time the tab becomes visible, without waiting for a pull.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The pull spinner is stopped at once; the reload below runs with showLoading false.
        refreshLayout.setRefreshing(false);
        // With no directories yet, for example after a failed first load, it starts over from the
        // catalog; otherwise it reloads the selected directory's items.
        if (directoryAdapter.getItems().isEmpty()) {
            dataLoader.loadDirectories();
        } else {
            loadItems(false);
        }
        if (activity != null) {
            activity.restartAutoRefresh(false);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the loader before the parent's teardown; the loader was built in onCreateView,
        // so this relies on the view having been created.
        dataLoader.release();
        super.onDestroy();
    }
}
