/*
 * Shows live values for one logger, grouped under directory labels from ChildItemFactory. Choosing
 * a label in the horizontal strip or in the All popup swaps in that group's items and starts a
 * read. The ReadPresenter pushes each value back through readCallback, which locks the labels, the
 * All button and pull-to-refresh while a read runs. The items here are display only: the item
 * adapter gets no click listener, so only label taps reach onItemClick.
 */
package com.draradex.sdrlocalmode.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.localmode.items.ChildItemFactory;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.sdrlocalmode.AppResources;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.presenter.read.ReadPresenter;
import com.draradex.sdrlocalmode.presenter.read.ReadView;
import com.draradex.sdrlocalmode.view.adapter.LabelListAdapter;
import com.draradex.sdrlocalmode.view.adapter.RealTimeDataItemAdapter;
import com.draradex.sdrlocalmode.view.widget.LabelPopupWindow;

import java.util.List;

import com.draradex.localmode.invt.view.ItemClickListener;

public class RealTimeDataFragment extends AbstractFragment<SDRMainActivity> implements View.OnClickListener, ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView labelList;
    private LabelListAdapter labelAdapter;
    private TextView allButton;
    private RealTimeDataItemAdapter itemAdapter;
    private String loggerSn;
    private ReadPresenter readPresenter;
    /**
     * Brackets each read. Unlike the settings screen there are no item clicks to toggle, so only
     * the refresh gesture, the label clicks and the All button are locked and then restored.
     */
    private ReadView readCallback = new ReadView() {

        @Override
        public void onPrepare() {
            refreshLayout.setEnabled(false);
            labelAdapter.setClickEnabled(false);
            allButton.setClickable(false);
            // Rebinds all rows when a read starts.
            itemAdapter.notifyDataSetChanged();
        }

        @Override
        public void updateItem(int position, ChildItem childItem) {
            // Passes the item as the change payload, so only that row is rebound as each value
            // arrives.
            itemAdapter.notifyItemChanged(position, childItem);
        }

        @Override
        public void onSuccess(Object o) {

        }

        @Override
        public void onError(Object error) {

        }

        @Override
        public void onComplete() {
            refreshLayout.setEnabled(true);
            labelAdapter.setClickEnabled(true);
            allButton.setClickable(true);
            itemAdapter.notifyDataSetChanged();
        }

    };

    /**
     * Only the serial is needed here. This screen has no advanced-mode handling.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            loggerSn = bundle.getString("loggerSN");
        }
    }

    /**
     * Re-reads the values of the items currently shown, passing true where the settings screen
     * passes false.
     */
    @Override
    public void refreshData() {
        List<ChildItem> childItems = itemAdapter.getItems();
        readPresenter.startLoading(true, childItems);
    }

    private void initPresenter() {
        readPresenter = new ReadPresenter(context, readCallback, loggerSn);
    }

    /**
     * The labels and item groups both come from ChildItemFactory, so label position n must match
     * group n passed to buildChildItems. The list starts on group 0.
     */
    private void initViews(View view) {
        labelList = (RecyclerView) view.findViewById(AppResources.id.lvLabels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        labelList.setLayoutManager(layoutManager);
        labelAdapter = new LabelListAdapter(context, ChildItemFactory.getReadTimeDirectories(context), this);
        labelList.setAdapter(labelAdapter);
        allButton = (TextView) view.findViewById(AppResources.id.tvAll);
        allButton.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(AppResources.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.theme));
        refreshLayout.setOnRefreshListener(this);
        RecyclerView childItemList = (RecyclerView) view.findViewById(AppResources.id.lvChindItems);
        childItemList.setLayoutManager(new LinearLayoutManager(context));
        itemAdapter = new RealTimeDataItemAdapter(context);
        childItemList.setAdapter(itemAdapter);
        itemAdapter.setItems(ChildItemFactory.buildChildItems(context, 0));
    }

    /**
     * Returns early when the label is already selected, which avoids rebuilding the list and
     * starting a redundant read.
     */
    private void selectLabel(int position) {
        if (position == labelAdapter.getSelectedPosition()) {
            return;
        }

        labelAdapter.setSelectedPosition(position);
        labelList.scrollToPosition(position);
        itemAdapter.setItems(ChildItemFactory.buildChildItems(context, position));
        refreshData();
    }

    /**
     * Shows the same directory names in a popup with the current label preselected. A pick updates
     * the popup and then runs selectLabel.
     */
    private void showLabelDialog() {
        final LabelPopupWindow labelPopupWindow = new LabelPopupWindow(context, ChildItemFactory.getReadTimeDirectories(context));
        labelPopupWindow.selectLabel(labelAdapter.getSelectedPosition());
        labelPopupWindow.setItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                labelPopupWindow.selectLabel(position);
                selectLabel(position);
            }

        });
        labelPopupWindow.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.tvAll) {
            showLabelDialog();
        }
    }

    /**
     * The context and serial must be in place before the views and the presenter are built, and
     * refreshData must come last because it uses both the adapter and the presenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.layout.sdr_sharing_fragment, container, false);
        context = getActivity();
        readArguments();
        initViews(root);
        initPresenter();
        refreshData();
        return root;
    }

    /**
     * Detaches the presenter so that late read results no longer touch this fragment's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        readPresenter.detachView();
    }

    @Override
    public void onItemClick(View view, int position) {
        int viewId = view.getId();
        if (viewId == AppResources.id.layoutLabel) {
            selectLabel(position);
        }
    }

    /**
     * Drops the pull spinner immediately, because readCallback disables the refresh layout for the
     * duration of the read.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
        refreshData();
    }

}
