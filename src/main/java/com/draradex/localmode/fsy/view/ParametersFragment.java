/*
 * Shows the parameter definitions read from FSYParameters.txt as a horizontal row of directories,
 * lists the items of the selected directory and reads their current values from the device named
 * in the arguments. onCreateView starts a chain of presenter callbacks. The directory callback
 * fills the directory adapter and requests the selected directory's items; the item callback fills
 * the item adapter and starts the value read; the read callback refreshes rows and toggles
 * interaction. Item taps go to the write presenter, whose callbacks in WriteCallbacks open input
 * dialogs stored in the package-private fields here, which the result listener classes also use.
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
import com.draradex.localmode.fsy.AppResources;
import com.draradex.localmode.fsy.presenter.directoryList.DirectoryListPresenter;
import com.draradex.localmode.fsy.presenter.directoryList.DirectoryListView;
import com.draradex.localmode.fsy.presenter.itemList.ItemListView;
import com.draradex.localmode.fsy.presenter.itemList.ItemRangePresenter;
import com.draradex.localmode.fsy.presenter.read.ReadPresenter;
import com.draradex.localmode.fsy.presenter.write.WritePresenter;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.presenter.read.ReadListener;
import com.draradex.localmodelibrary.presenter.write.WriteView;
import com.draradex.localmodelibrary.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary.view.widget.CategoryPopupWindow;
import com.draradex.localmodelibrary.view.widget.InputDialog;
import com.draradex.localmodelibrary.view.widget.ItemListPopup;
import com.draradex.localmodelibrary.view.widget.LoadingDialog2;
import com.draradex.localmodelibrary.view.widget.OptionDialog2;
import com.draradex.localmodelibrary.view.widget.OptionDialog3;
import modeldata.DirectoryParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment displaying parameter items by category and providing read/write operations.
 */

public class ParametersFragment extends AbstractFragment<FSYMainActivity> implements ItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    // Data
    private String device;
    /**
     * Parsed on each view creation and handed to the directory presenter; later requests index
     * into the adapter's list, not this field.
     */
    private List<Directory> directories;
    /**
     * Package-private because WriteCallbacks and the result listeners call these presenters, the
     * item adapter and the dialogs below directly.
     */
    ReadPresenter readPresenter;
    WritePresenter writePresenter;
    private DirectoryListPresenter directoryPresenter;
    private ItemRangePresenter itemPresenter;
    ItemListAdapter itemAdapter;
    private DirectoryListAdapter directoryAdapter;
    // Dialogs
    LoadingDialog2 loadingDialog;
    /**
     * Each dialog field is replaced by WriteCallbacks whenever it opens a new dialog of that kind,
     * and stays null until then.
     */
    OptionDialog2 multiChoiceDialog;
    OptionDialog3 optionDialog;
    InputDialog inputDialog;
    ItemListPopup itemPopup;
    // Views
    private LinearLayout loadingLayout;
    private RecyclerView directoryList;
    private TextView allButton;
    private SwipeRefreshLayout refreshLayout;
    /**
     * When true, the dialog listeners write the single edited item immediately; when false, they
     * only store the value and refresh the batch popup, whose items SubmitClickListener writes
     * together.
     */
    boolean batchMode;
    /**
     * The list last shown in the batch popup; TimeSelectListener reopens the popup with it after a
     * date is picked.
     */
    List<Item> pendingItems;

    private DirectoryListView directoryCallback = new DirectoryListView() {
        @Override
        public void showDirectories(List<Directory> directories) {
            // Items are requested only after the adapter holds the directories, since requestItems
            // reads the selected one from the adapter.
            directoryAdapter.setDirectories(directories);
            requestItems();
        }

        @Override
        public void complete() {
            ParametersFragment.this.loadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void prepare() {
            // This layout covers only the directory load; item loading uses the refresh spinner
            // instead.
            ParametersFragment.this.loadingLayout.setVisibility(View.VISIBLE);
        }
    };

    private ItemListView itemCallback = new ItemListView() {
        @Override
        public void showItems(List<Item> items) {
            itemAdapter.setItems(items);
            // Value reading starts only once the adapter holds the new items, because
            // readItemValues reads them from the adapter.
            readItemValues();
        }

        @Override
        public void complete() {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void prepare() {
            refreshLayout.setRefreshing(true);
            // Clearing the list keeps the previous directory's items off screen while the new ones
            // load.
            itemAdapter.setItems(new ArrayList<Item>());
        }
    };

    private ReadListener readCallback = new ReadListener() {
        @Override
        public void onItemsLoaded(List<Item> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void onItemUpdated(Item item) {
            // Relies on item.getIndex() matching the row position in the adapter; the item is
            // passed as the change payload.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void complete() {
            // Reading has finished, so directory, item and refresh interaction are enabled again.
            setLoading(true);
        }

        @Override
        public void prepare() {
            // Interaction is disabled while values are read, so no directory switch or edit starts
            // in the middle of a read.
            setLoading(false);
        }
    };

    /**
     * Created with this fragment during field initialisation, before any view or presenter exists;
     * its constructor only stores the reference.
     */
    private WriteView writeCallback = new WriteCallbacks(this);

    /**
     * Read data from arguments.
     */
    private void readArguments() {
        Bundle args = this.getArguments();
        if (args != null) {
            // device stays null when there are no arguments.
            this.device = args.getString("device");
        }
    }

    /**
     * Load directory data from the parameters file.
     */
    private void loadDirectoryFile() {
        this.directories = DirectoryParser.parseDirectories(this.activity, "FSYParameters.txt");
    }

    /**
     * Start requesting directory data.
     */
    private void requestDirectoryList() {
        this.directoryPresenter.requestDirectory(this.device, false, this.directories);
    }

    /**
     * Start requesting directory item data.
     */
    private void requestItems() {
        // Needs a non-empty directory list and a valid selected position; onRefresh checks the
        // first before calling.
        this.itemPresenter.startRead(this.device, this.directoryAdapter.getDirectories()
                .get(this.directoryAdapter.getSelectedPosition()));
    }

    /**
     * Start reading item values.
     */
    private void readItemValues() {
        this.readPresenter.startRead(this.itemAdapter.getItems());
    }

    /**
     * Initialize presenters.
     */
    private void initPresenters() {
        // A non-null readPresenter means onCreateView already ran on this instance, so all four
        // old presenters are detached before being replaced.
        if (this.readPresenter != null) {
            this.directoryPresenter.detachView();
            this.itemPresenter.detachView();
            this.readPresenter.detachView();
            this.writePresenter.detachView();
        }
        // The read and write presenters are bound to the device; the directory and item presenters
        // get it with each request.
        this.readPresenter = new ReadPresenter(this.getContext(), this.device);
        this.readPresenter.attachView(this.readCallback);
        this.writePresenter = new WritePresenter(this.getContext(), this.device);
        this.writePresenter.attachView(this.writeCallback);
        this.directoryPresenter = new DirectoryListPresenter();
        this.directoryPresenter.attachView(this.directoryCallback);
        this.itemPresenter = new ItemRangePresenter();
        this.itemPresenter.attachView(this.itemCallback);
    }

    /**
     * Initialize views.
     * @param view The fragment view
     */
    private void initViews(View view) {
        this.loadingLayout = view.findViewById(AppResources.id.layoutLoading);
        this.directoryList = view.findViewById(AppResources.id.lvDirectoryList);
        LinearLayoutManager directoryListLayoutManager = new LinearLayoutManager(this.getContext());
        directoryListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.directoryList.setLayoutManager(directoryListLayoutManager);
        // Both adapters report taps to this fragment's onItemClick, which tells them apart by the
        // view id.
        this.directoryAdapter = new DirectoryListAdapter(this.getContext(), this);
        this.directoryList.setAdapter(this.directoryAdapter);
        this.allButton = view.findViewById(AppResources.id.tvAll);
        this.allButton.setOnClickListener(this);
        this.refreshLayout = view.findViewById(AppResources.id.layoutRefresh);
        this.refreshLayout.setColorSchemeColors(this.getResources().getColor(AppResources.color.theme));
        this.refreshLayout.setOnRefreshListener(this);
        RecyclerView itemList = view.findViewById(AppResources.id.lvItemList);
        itemList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.itemAdapter = new ItemListAdapter(this.getContext(), this);
        itemList.setAdapter(this.itemAdapter);
        this.loadingDialog = new LoadingDialog2(this.getContext(), AppResources.style.LoadingStyle);
        // Touches outside do not close the loading dialog.
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setLoadingMessage(this.getString(AppResources.string.sending_instruction));
    }

    /**
     * Select directory.
     * @param position Selected directory position
     */
    private void selectDirectory(int position) {
        // Tapping the already selected directory does not reload its items.
        if (position != this.directoryAdapter.getSelectedPosition()) {
            this.directoryAdapter.setSelectedPosition(position);
            // Scrolling keeps a choice made in the popup picker visible in the row.
            this.directoryList.scrollToPosition(position);
            this.requestItems();
        }
    }

    /**
     * Enable or disable user interaction while values are being read.
     * @param enable Enable state
     */
    private void setLoading(boolean enable) {
        this.refreshLayout.setEnabled(enable);
        this.directoryAdapter.setClickable(enable);
        this.allButton.setClickable(enable);
        // notifyDataSetChanged rebinds every row so the new clickable state takes effect at once.
        this.itemAdapter.setClickable(enable);
        this.itemAdapter.notifyDataSetChanged();
    }

    /**
     * Show directory picker.
     */
    private void showDirectoryPicker() {
        // The picker lists the same directories as the row and starts on the current selection; a
        // choice there goes through selectDirectory like a tap in the row.
        final CategoryPopupWindow picker = new CategoryPopupWindow(this.getContext(), this.directoryAdapter.getDirectories());
        picker.setSelectedPosition(this.directoryAdapter.getSelectedPosition());
        picker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picker.setSelectedPosition(position);
                ParametersFragment.this.selectDirectory(position);
            }
        });
        picker.showAtTopCenter();
    }

    final void writeItem(String value, Item item) {
        this.writePresenter.writeItem(value, item);
    }

    final void writeItems(String value, List<Item> list) {
        this.writePresenter.writeItems(value, list);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.id.tvAll) {
            this.showDirectoryPicker();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.localmode_fsy_fragment_common, container, false);
        // The order matters: the presenters call back into views set up by initViews, and
        // requestDirectoryList needs both the presenters and the parsed directories.
        this.readArguments();
        this.initViews(view);
        this.initPresenters();
        this.loadDirectoryFile();
        this.requestDirectoryList();
        return view;
    }

    @Override
    public void onDestroy() {
        // Detaching only in onDestroy keeps the presenters attached across view recreation, where
        // initPresenters replaces them instead.
        this.directoryPresenter.detachView();
        this.itemPresenter.detachView();
        this.readPresenter.detachView();
        this.writePresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        if (id == AppResources.id.layoutDirectory) {
            this.selectDirectory(position);
        } else if (id == AppResources.id.layoutItem) {
            List<Item> items = ParametersFragment.this.itemAdapter.getItems();
            Item currentItem = items.get(position);
            // Items that need no confirmation are edited alone; batchMode is set so the input
            // dialog's listener writes the value at once.
            if (!this.writePresenter.needsConfirm(currentItem)) {
                this.batchMode = true;
                this.writePresenter.dispatchInput(currentItem);
            } else {
                // Other items are shown with their dependent items in the batch popup, where each
                // edit is stored and the set is written on submit.
                this.writePresenter.showBatch(this.writePresenter.getDependentItems(items, currentItem));
            }
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; itemCallback.prepare turns it on again when the
        // item load starts.
        refreshLayout.setRefreshing(false);
        List<Directory> loaded = directoryAdapter.getDirectories();
        // Before the directories have loaded there is nothing to refresh, and requestItems indexes
        // into this list.
        if (loaded == null || loaded.isEmpty()) {
            return;
        }
        requestItems();
    }
}
