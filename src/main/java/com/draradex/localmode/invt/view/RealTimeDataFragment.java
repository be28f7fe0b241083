/*
 * Shows a horizontal strip of directories above a list of live item values for one logger.
 * onCreateView reads the logger serial, builds the views, creates both presenters and asks the
 * item presenter for data. Its showDirectories callback fills the strip and requests items for the
 * selected directory. showItems then fills the list and starts the ItemLoader over that same list.
 * The loader reports back through realTimeCallback, which updates single rows by index and turns
 * the controls on again, while every directory change, from a strip tap or the popup picker, goes
 * through selectDirectory.
 */
package com.draradex.localmode.invt.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.invt.R;
import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.presenter.itemList.ItemListContract;
import com.draradex.localmode.invt.presenter.itemList.ItemListPresenter;
import com.draradex.localmode.invt.view.adapter.DirectoryListAdapter;
import com.draradex.localmode.invt.view.adapter.ItemListAdapter;
import com.draradex.localmode.invt.view.widget.CategoryPopup;

import java.util.List;

import presenter.Callbacks;
import presenter.ItemLoader;

public class RealTimeDataFragment extends AbstractFragment<INVTMainActivity> implements ItemClickListener, View.OnClickListener, SwipeRefreshLayout
        .OnRefreshListener {
    /**
     * Logger serial taken from the "loggerSN" argument; it stays null when no arguments were
     * given, and both presenters are built with it.
     */
    private String loggerSn;
    private RecyclerView directoryList;
    private DirectoryListAdapter directoryAdapter;
    private ItemListAdapter itemAdapter;
    private TextView allButton;
    private SwipeRefreshLayout refreshLayout;
    private ItemListPresenter itemPresenter;
    private ItemLoader realTimePresenter;

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            loggerSn = args.getString("loggerSN");
        }
    }

    private void loadInitialData() {
        itemPresenter.loadData(getContext(), true);
    }

    private void loadSelectedItems() {
        itemPresenter.loadItems(directoryAdapter.getSelectedPosition());
    }

    /**
     * Passes the adapter's live list, so a refresh re-reads exactly the rows on screen without
     * reloading the directories.
     */
    private void refreshRealTimeData() {
        realTimePresenter.start(itemAdapter.getItems());
    }

    /**
     * Must run after readArguments because both presenters take loggerSn. The callback fields are
     * already non-null here because field initializers run when the fragment is constructed.
     */
    private void initPresenters() {
        itemPresenter = new ItemListPresenter(getContext(), loggerSn);
        itemPresenter.setView(itemListCallback);

        realTimePresenter = new ItemLoader(getContext(), loggerSn);
        realTimePresenter.setListener(realTimeCallback);
    }

    private void initViews(View view) {
        directoryList = view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(RecyclerView.HORIZONTAL);
        directoryList.setLayoutManager(llm);
        directoryAdapter = new DirectoryListAdapter(getContext(), this);
        directoryList.setAdapter(directoryAdapter);
        allButton = view.findViewById(R.id.tvAll);
        allButton.setOnClickListener(this);
        refreshLayout = view.findViewById(R.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        refreshLayout.setOnRefreshListener(this);
        RecyclerView itemList = view.findViewById(R.id.lvItemList);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter(getContext(), this);
        // Item rows ignore taps, and ItemListAdapter also drops their trailing arrow icon.
        itemAdapter.setClickable(false);
        itemList.setAdapter(itemAdapter);
    }

    /**
     * Re-selecting the current directory does nothing, so tapping the highlighted tab (say
     * position 2 while 2 is selected) triggers no reload. Otherwise it highlights the tab, scrolls
     * the strip to it and loads its items.
     */
    private void selectDirectory(int position) {
        if (position != directoryAdapter.getSelectedPosition()) {
            directoryAdapter.setSelectedPosition(position);
            directoryList.scrollToPosition(position);
            loadSelectedItems();
        }
    }

    /**
     * Turns pull-to-refresh, directory taps and the picker button on or off together; only the
     * loader callbacks call this.
     */
    private void setControlsEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
        directoryAdapter.setItemClickEnabled(enabled);
        allButton.setClickable(enabled);
    }

    /**
     * Opens a popup over the same directory list with the current one pre-marked; a pick there
     * marks it in the popup, then takes the same path as a strip tap.
     */
    private void showDirectoryPicker() {
        final CategoryPopup popup = new CategoryPopup(getContext(), directoryAdapter.getDirectories());
        popup.selectCategory(directoryAdapter.getSelectedPosition());
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.selectCategory(position);
                selectDirectory(position);
            }
        });
        popup.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invt_fragment_common, container, false);
        readArguments();
        // Views come before the presenters and the first load because the presenter callbacks
        // write straight into the adapters.
        initViews(view);
        initPresenters();
        loadInitialData();

        return view;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is cleared at once instead of being left running while the loader
        // works.
        refreshLayout.setRefreshing(false);
        refreshRealTimeData();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Only strip taps arrive with the layoutDirectory id; item rows report a different view
        // and are set non-clickable anyway.
        if (v.getId() == R.id.layoutDirectory) {
            selectDirectory(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            showDirectoryPicker();
        }
    }

    /**
     * Receives ItemListPresenter results: showDirectories leads to an items request, and showItems
     * in turn starts a live read.
     */
    private ItemListContract.ItemListView itemListCallback = new ItemListContract.ItemListView() {
        @Override
        public void showItems(List<Item> items) {
            itemAdapter.setItems(items);
            refreshRealTimeData();
        }

        @Override
        public void showItemsError() {
            Toast.makeText(getContext(), R.string.fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showDirectoriesError() {
            Toast.makeText(getContext(), R.string.fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showDirectories(List<Directory> directories) {
            directoryAdapter.setDirectories(directories);
            loadSelectedItems();
        }
    };

    /**
     * onItemLoaded rebinds only the row at the item's own index, passing the item as a payload;
     * onFinished re-enables the controls.
     */
    private Callbacks.ListLoadListener realTimeCallback = new Callbacks.ListLoadListener() {
        @Override
        public void onItemsLoaded(List<Item> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void onFinished() {
            setControlsEnabled(true);
        }

        @Override
        public void onItemLoaded(Item item) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onCancelled() {
            setControlsEnabled(false);
        }
    };

    @Override
    public void onDestroy() {
        // Unhooks both callbacks that initPresenters attached before the fragment is torn down.
        itemPresenter.detachView();
        realTimePresenter.clearListener();

        super.onDestroy();
    }
}
