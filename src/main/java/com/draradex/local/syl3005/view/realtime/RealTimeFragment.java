/*
 * Shows live readings for one device: a horizontal strip of directory groups, with the values of
 * the selected group listed below it. onCreateView reads the device argument, builds the views,
 * creates a RealTimePresenter and asks it for the groups. The presenter answers through the
 * listener, and showItemGroups starts the first read. While a read runs, prepare locks the refresh
 * gesture, the group strip and the All button, and complete unlocks them. Picking a group in the
 * strip or the popup, and pulling to refresh, all lead to requestSelectedItem.
 */
package com.draradex.local.syl3005.view.realtime;

import callback.RealTimeView;
import com.draradex.localmode.invt.view.ItemClickListener;

import android.os.Bundle;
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
import com.draradex.local.syl3005.AppResources;
import com.draradex.local.syl3005.presenter.realtime.RealTimePresenter;
import com.draradex.local.syl3005.view.SYL3005Activity;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.CategoryPopupWindow;
import com.draradex.localmodelibrary2.view.widget.CustomToast;

import java.util.List;

public class RealTimeFragment extends AbstractFragment<SYL3005Activity> implements ItemClickListener,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private String device;

    private RecyclerView directoryList;
    private DirectoryListAdapter directoryAdapter;
    private TextView allButton;

    private SwipeRefreshLayout refreshLayout;
    private ItemListAdapter itemAdapter;

    private RealTimePresenter presenter;

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            device = args.getString("device");
        }
    }

    private void loadData() {
        presenter.loadDirectories();
    }

    /**
     * Sends the selected group to the presenter. With no groups loaded yet it returns, so an empty
     * list is never indexed.
     */
    private void requestSelectedItem() {
        if (directoryAdapter.getItems().isEmpty()) {
            return;
        }
        presenter.startReading(directoryAdapter.getItems().get(directoryAdapter.getSelectedIndex()));
    }

    /**
     * Detaching any earlier presenter first means a repeated onCreateView never leaves two
     * presenters reporting to the same listener.
     */
    private void initPresenter() {
        if (presenter != null) {
            presenter.detach();
        }
        presenter = new RealTimePresenter(getContext(), device);
        presenter.setCallback(listener);
    }

    private void initViews(View view) {
        directoryList = view.findViewById(AppResources.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryList.setLayoutManager(layoutManager);
        directoryAdapter = new DirectoryListAdapter(getContext(), this);
        directoryList.setAdapter(directoryAdapter);

        allButton = view.findViewById(AppResources.id.tvAll);
        allButton.setOnClickListener(this);

        refreshLayout = view.findViewById(AppResources.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.theme));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout = view.findViewById(AppResources.id.layoutRefresh);
        // Pull to refresh starts disabled and is turned on only by complete, once a read has
        // finished.
        refreshLayout.setEnabled(false);

        RecyclerView mListView = view.findViewById(AppResources.id.lvItemList);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter(getContext(), this);
        itemAdapter.setClickable(false);
        mListView.setAdapter(itemAdapter);
    }

    /**
     * Position 0 is read again even when it is already selected. Any other position that is
     * already selected is ignored: tapping position 3 twice reads it once, but tapping position 0
     * twice reads it twice.
     */
    private void selectDirectory(int position) {
        if (position != 0) {
            if (position == directoryAdapter.getSelectedIndex()) {
                return;
            }
        }

        directoryAdapter.setSelectedIndex(position);
        directoryList.scrollToPosition(position);
        requestSelectedItem();
    }

    /**
     * Passing true unlocks the refresh gesture, the group strip and the All button, and false
     * locks them. prepare and complete call it around each read.
     */
    private void setLoading(boolean loading) {
        refreshLayout.setEnabled(loading);
        directoryAdapter.setClickable(loading);
        allButton.setClickable(loading);
    }

    /**
     * Lists the same groups as the strip, with the current one preselected. Picking a row moves
     * the popup highlight and goes through selectDirectory, so the strip and the read follow the
     * choice.
     */
    private void showDirectoryDialog() {
        CategoryPopupWindow dialog = new CategoryPopupWindow(getContext(), directoryAdapter.getItems());
        dialog.setSelectedIndex(directoryAdapter.getSelectedIndex());
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.setSelectedIndex(position);
                selectDirectory(position);
            }
        });
        dialog.showPopup();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.tvAll) {
            showDirectoryDialog();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.local_syl3005_fragment_common, container, false);
        readArguments();
        initViews(view);
        initPresenter();
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter is created only in onCreateView, so that must have run before this point.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on a group's text view select it.
        if (view.getId() == AppResources.id.tvText) {
            selectDirectory(position);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once. Progress shows instead as the controls being locked
        // between prepare and complete.
        refreshLayout.setRefreshing(false);
        requestSelectedItem();
    }

    /**
     * Created along with the fragment, so it already exists when initPresenter hands it to the
     * presenter.
     */
    private RealTimeView listener = new RealTimeView() {
        @Override
        public void showItems(List<Item> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void showError(String msg) {
            new CustomToast.Builder(getContext()).setMessage(msg).setDuration(0).build().show();
        }

        @Override
        public void complete() {
            setLoading(true);
        }

        @Override
        public void showItemGroups(List<ItemGroup> groups) {
            directoryAdapter.setItems(groups);
            // Reading starts as soon as the groups arrive, so the selected group's values appear
            // without a tap.
            requestSelectedItem();
        }

        @Override
        public void prepare() {
            setLoading(false);
        }

        @Override
        public void onItemUpdated(Item item) {
            // The item's own index is used as the adapter position, so it must match the item's
            // place in the list given to showItems.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }
    };
}
