/*
 * Shows a horizontal strip of directories and, below it, the items of the selected directory for
 * one device. onCreateView reads the device id, builds the presenter and asks it to load
 * directories. The presenter answers through presenterCallback: directory groups go into
 * directoryAdapter and items into itemAdapter. prepare and complete switch the controls off and
 * back on, so the user cannot change directory or refresh while a load runs. A tap on the strip, a
 * pick in the popup and pull-to-refresh all end in refreshSelectedDirectory.
 */
package com.draradex.local.invt8404.view.realtime;

import com.draradex.localmode.invt.view.ItemClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.item.view.ItemView;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.invt8404.R;
import com.draradex.local.invt8404.presenter.realtime.RealTimePresenter;
import com.draradex.local.invt8404.view.INVT8404MainActivity;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.CategoryPopupWindow;
import com.draradex.localmodelibrary2.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class RealTimeFragment extends AbstractFragment<INVT8404MainActivity>
        implements ItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays null when there are no arguments or no "device" key, and is passed to the presenter as
     * it is.
     */
    private String deviceId;
    private RealTimePresenter presenter;

    private RecyclerView directoryList;
    private DirectoryListAdapter directoryAdapter;
    private TextView allButton;

    private SwipeRefreshLayout refreshLayout;
    private ItemListAdapter itemAdapter;

    /**
     * Its methods use the adapters built in initViews, so the presenter must get this callback
     * only after initViews has run, as onCreateView does.
     */
    private ItemView presenterCallback = new ItemView() {
        @Override
        public void showItems(List<Item> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void showError(String message) {

            new CustomToast.Builder(getContext())
                    .setMessage(message)
                    .setDuration(0)
                    .build()
                    .show();

        }

        @Override
        public void complete() {
            setControlsEnabled(true);
        }

        @Override
        public void showSubItems(List<ItemGroup> groups) {
            directoryAdapter.setItems(groups);
            // An empty directory list clears the items and returns early, because
            // refreshSelectedDirectory would call get on an empty list.
            if (groups.isEmpty()) {
                itemAdapter.setItems(new ArrayList<>());
                return;
            }
            // The old selection is kept while it still fits. For example, selected index 5 with
            // only 3 new groups falls back to 0, so the get in refreshSelectedDirectory stays in
            // range.
            if (directoryAdapter.getSelectedIndex() >= groups.size()) {
                directoryAdapter.setSelectedIndex(0);
            }
            refreshSelectedDirectory();
        }

        @Override
        public void prepare() {
            setControlsEnabled(false);
        }

        @Override
        public void onItemUpdated(Item item) {
            // This is a partial row update with the item as payload, so item.getIndex() must match
            // the item's position in itemAdapter.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }
    };

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("device");
        }
    }

    private void requestData() {
        presenter.loadDirectory();
    }

    /**
     * Precondition: directoryAdapter holds at least one group and its selected index is in range,
     * otherwise get throws. showSubItems checks both before calling this.
     */
    private void refreshSelectedDirectory() {

        ItemGroup selectedTmpDirectory = directoryAdapter.getItems().
                get(directoryAdapter.getSelectedIndex());
        presenter.onDirectoryLoaded(selectedTmpDirectory);

    }

    private void initPresenter() {

        // Detaches any earlier presenter first, so a recreated view is not fed by two presenters.
        if (presenter != null) {
            presenter.detach();
        }
        presenter = new RealTimePresenter(getContext(), deviceId);
        presenter.setCallback(presenterCallback);

    }

    private void initViews(View view) {

        directoryList = view.findViewById(R.id.lvDirectoryList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        directoryList.setLayoutManager(layoutManager);

        directoryAdapter = new DirectoryListAdapter(getContext(), this);

        directoryList.setAdapter(directoryAdapter);

        allButton = view.findViewById(R.id.tvAll);
        allButton.setOnClickListener(this);

        refreshLayout = view.findViewById(R.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off until the complete callback turns the controls back on.
        refreshLayout.setEnabled(false);

        RecyclerView itemList = view.findViewById(R.id.lvItemList);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));

        itemAdapter = new ItemListAdapter(getContext(), this);
        itemAdapter.setClickable(false);

        itemList.setAdapter(itemAdapter);

    }

    private void selectDirectory(int position) {

        // A tap on the directory that is already selected is ignored, except for index 0, which
        // always reloads. For example, with 2 selected a tap on 2 does nothing, but with 0
        // selected a tap on 0 reloads it.
        if (position != 0 && position == directoryAdapter.getSelectedIndex()) {

            return;

        }

        directoryAdapter.setSelectedIndex(position);
        directoryList.scrollToPosition(position);

        refreshSelectedDirectory();

    }

    /**
     * prepare and complete toggle these, so refresh, directory taps and the All button are all
     * blocked while a load is running.
     */
    private void setControlsEnabled(boolean isEnabled) {

        refreshLayout.setEnabled(isEnabled);
        directoryAdapter.setClickable(isEnabled);
        allButton.setClickable(isEnabled);

    }

    private void showDirectoryDialog() {

        CategoryPopupWindow popup =
                new CategoryPopupWindow(getContext(), directoryAdapter.getItems());

        popup.setSelectedIndex(directoryAdapter.getSelectedIndex());

        // The popup highlight follows the pick, and selectDirectory applies the same rule for
        // repeated taps.
        popup.setOnItemClickListener((parent, view1, position, id) -> {

            popup.setSelectedIndex(position);
            selectDirectory(position);

        });

        popup.showPopup();

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tvAll) {
            showDirectoryDialog();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The order matters: deviceId must be read before the presenter is built, the adapters
        // must exist before its callbacks can arrive, and the presenter must exist before
        // requestData.
        View view = inflater.inflate(R.layout.local_invt8404_fragment_common, container, false);
        readArguments();
        initViews(view);
        initPresenter();
        requestData();
        return view;
    }

    @Override
    public void onDestroy() {

        // Relies on onCreateView having created the presenter.
        presenter.detach();

        super.onDestroy();

    }

    @Override
    public void onItemClick(View view, int position) {

        // Only clicks on the tvText child select a directory; here position is the directory
        // index.
        if (view.getId() == R.id.tvText) {
            selectDirectory(position);
        }

    }

    @Override
    public void onRefresh() {

        // The swipe spinner is cleared at once instead of being tied to the reload.
        refreshLayout.setRefreshing(false);
        refreshSelectedDirectory();

    }

}
