/*
 * Displays live values for one device, grouped into directories. onCreateView reads the device id,
 * builds the views, creates three presenters and starts the directory request; the rest runs as a
 * chain of callbacks. When directories arrive, the items of the selected directory are requested.
 * When items arrive, the read presenter is started on them. While a read is in progress, the
 * refresh gesture, the directory tabs and the "all" button are disabled. The adapters are the
 * shared state that every step reads its input from.
 */
package com.draradex.localmode.fsy.view;

import com.draradex.localmode.invt.view.ItemClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.fsy.R;
import com.draradex.localmode.fsy.presenter.directoryList.DirectoryListPresenter;
import com.draradex.localmode.fsy.presenter.directoryList.DirectoryListView;
import com.draradex.localmode.fsy.presenter.itemList.ItemFilterPresenter;
import com.draradex.localmode.fsy.presenter.itemList.ItemListView;
import com.draradex.localmode.fsy.presenter.read.ReadPresenter;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.presenter.read.ReadListener;
import com.draradex.localmodelibrary.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary.view.widget.CategoryPopupWindow;

import java.util.ArrayList;
import java.util.List;

import modeldata.DirectoryParser;

public class RealTimeFragment extends AbstractFragment<FSYMainActivity>
        implements ItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Taken from the "device" argument and stays null when no arguments were set; it is passed to
     * every directory, item-list and read request.
     */
    private String deviceId;

    private LinearLayout loadingLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView directoryListView;
    private TextView allButton;

    private DirectoryListAdapter directoryAdapter;
    private ItemListAdapter itemAdapter;

    private DirectoryListPresenter directoryPresenter;
    private ItemFilterPresenter itemListPresenter;
    private ReadPresenter readPresenter;

    /**
     * Parsed definitions given to the directory presenter as input; the list that is shown and
     * selected from is the one held by directoryAdapter.
     */
    private List<Directory> directories;

    private DirectoryListView directoryCallback = new DirectoryListView() {
        @Override
        public void prepare() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void showDirectories(List<Directory> directories) {
            // The adapter must hold the list before loadItemList runs, because loadItemList
            // indexes the adapter's list by its selected position.
            directoryAdapter.setDirectories(directories);
            loadItemList();
        }

        @Override
        public void complete() {
            loadingLayout.setVisibility(View.GONE);
        }
    };

    /**
     * prepare clears the old rows so items of the previously selected directory are not shown
     * while the new directory loads.
     */
    private ItemListView itemListCallback = new ItemListView() {
        @Override
        public void prepare() {
            refreshLayout.setRefreshing(true);
            itemAdapter.setItems(new ArrayList<Item>());
        }

        @Override
        public void showItems(List<Item> items) {
            itemAdapter.setItems(items);
            // readItems reads the adapter's list, so it has to run after setItems.
            readItems();
        }

        @Override
        public void complete() {
            refreshLayout.setRefreshing(false);
        }
    };

    /**
     * onItemUpdated uses item.getIndex() as the adapter position, so each item's index must equal
     * its row position in itemAdapter.
     */
    private ReadListener readCallback = new ReadListener() {
        @Override
        public void prepare() {
            setControlsEnabled(false);
        }

        @Override
        public void onItemsLoaded(List<Item> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void onItemUpdated(Item item) {
            // Passing the item as payload lets the adapter rebind only that row instead of the
            // whole list.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void complete() {
            setControlsEnabled(true);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_fsy_fragment_common, container, false);
        // Order matters: the arguments must be read before initPresenters because ReadPresenter
        // receives deviceId at construction. The views must exist before any callback can touch
        // them. The directories must be parsed before startDirectoryRead passes them on.
        readArguments();
        initViews(view);
        initPresenters();
        loadDirectories();
        startDirectoryRead();
        return view;
    }

    @Override
    public void onDestroy() {
        // Relies on onCreateView having created all three presenters.
        directoryPresenter.detachView();
        itemListPresenter.detachView();
        readPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            showDirectoryDialog();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.layoutDirectory) {
            selectDirectory(position);
        }
    }

    /**
     * Read the device from the fragment arguments.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId = bundle.getString("device");
        }
    }

    /**
     * Load the directories defined in the real-time directory file.
     */
    private void loadDirectories() {
        // Uses the activity field inherited from AbstractFragment as context for parsing the file.
        directories = DirectoryParser.parseDirectories(activity, "FSYRealTime.txt");
    }

    /**
     * Request the directory list for the device.
     */
    private void startDirectoryRead() {
        directoryPresenter.requestDirectory(deviceId, true, directories);
    }

    /**
     * Load the items of the selected directory.
     */
    private void loadItemList() {
        // Precondition: the adapter's list is non-empty and the selected position lies inside it;
        // onRefresh checks for an empty list before calling this.
        Directory directory = directoryAdapter.getDirectories().get(directoryAdapter.getSelectedPosition());
        itemListPresenter.startRead(deviceId, directory);
    }

    /**
     * Read them by using local mode command.
     */
    private void readItems() {
        readPresenter.startRead(itemAdapter.getItems());
    }

    /**
     * Initialize all of presenters and attach their views.
     */
    private void initPresenters() {
        // Fields outlive the view, so when onCreateView runs again, the old presenters are
        // detached first and their results no longer reach this fragment.
        if (directoryPresenter != null) {
            directoryPresenter.detachView();
            itemListPresenter.detachView();
            readPresenter.detachView();
        }
        directoryPresenter = new DirectoryListPresenter();
        directoryPresenter.attachView(directoryCallback);

        itemListPresenter = new ItemFilterPresenter();
        itemListPresenter.attachView(itemListCallback);

        // Captures deviceId here, so a later change to deviceId does not reach this presenter.
        readPresenter = new ReadPresenter(getContext(), deviceId);
        readPresenter.attachView(readCallback);
    }

    /**
     * Initialize views.
     *
     * @param root The root view
     */
    private void initViews(View root) {
        loadingLayout = root.findViewById(R.id.layoutLoading);

        // Directory list view.
        directoryListView = root.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The directories are shown as a horizontal strip of tabs.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryListView.setLayoutManager(layoutManager);
        directoryAdapter = new DirectoryListAdapter(getContext(), this);
        directoryListView.setAdapter(directoryAdapter);
        allButton = root.findViewById(R.id.tvAll);
        allButton.setOnClickListener(this);

        // Item list view.
        refreshLayout = root.findViewById(R.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        refreshLayout.setOnRefreshListener(this);
        RecyclerView itemListView = root.findViewById(R.id.lvItemList);
        itemListView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter(getContext(), this);
        // Item rows do not react to taps; onItemClick only handles views with the layoutDirectory
        // id.
        itemAdapter.setClickable(false);
        itemListView.setAdapter(itemAdapter);
    }

    /**
     * Select the special directory represented by its index in the list.
     *
     * @param index The index of the directory in the list.
     */
    private void selectDirectory(int index) {
        // Choosing the directory that is already selected does nothing. For example, tapping tab 2
        // while tab 2 is selected triggers no reload.
        if (index != directoryAdapter.getSelectedPosition()) {
            directoryAdapter.setSelectedPosition(index);
            directoryListView.scrollToPosition(index);
            loadItemList();
        }
    }

    /**
     * Enable or disable views which will prevent users click them when the app is busy.
     *
     * @param enabled [True] to enable them, or [False] to disable them.
     */
    private void setControlsEnabled(boolean enabled) {
        // These three controls are the ones that could start a new load in the middle of a read.
        refreshLayout.setEnabled(enabled);
        directoryAdapter.setClickable(enabled);
        allButton.setClickable(enabled);
    }

    /**
     * Show all directories in a popup window.
     */
    private void showDirectoryDialog() {
        // The popup is built from the adapter's current list and opens with the current selection
        // highlighted.
        final CategoryPopupWindow popup = new CategoryPopupWindow(getContext(), directoryAdapter.getDirectories());
        popup.setSelectedPosition(directoryAdapter.getSelectedPosition());
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup highlight moves even when selectDirectory turns out to be a no-op for
                // the same index.
                popup.setSelectedPosition(position);
                selectDirectory(position);
            }
        });
        popup.showAtTopCenter();
    }

    @Override
    public void onRefresh() {
        // The swipe indicator is cleared at once; itemListCallback.prepare turns it on again when
        // a load actually starts.
        refreshLayout.setRefreshing(false);
        List<Directory> loaded = directoryAdapter.getDirectories();
        // With no directories loaded there is nothing to refresh, and loadItemList would index an
        // empty list.
        if (loaded == null || loaded.isEmpty()) {
            return;
        }
        loadItemList();
    }
}
