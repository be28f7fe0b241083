/*
 * Shows and edits the items of one Directory that arrives in the fragment arguments. A load goes
 * through DirectoryPresenter; onItemsLoaded fills the list and then reads all item values through
 * TestRunPresenter, whose results refresh single rows. Tapping a row asks ItemOperationPresenter
 * to update that item, and its listener opens a text input, option list or date picker as
 * requested. Each dialog stores the chosen value on the item as hex and writes it through
 * writeItemValue. Loads happen only when the view exists and the page is visible; the root view is
 * cached so later onCreateView calls reuse it.
 */
package com.draradex.local.east830c.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.view.LocalMainActivity;
import com.draradex.local.east830c.base.view.adapter.ItemAdapter;
import com.draradex.local.east830c.base.view.adapter.OnItemClickListener;
import com.draradex.local.east830c.base.view.widget.InputDialog;
import com.draradex.local.east830c.base.view.widget.OptionDialog2;
import com.draradex.local.east830c.model.bean.resource.Directory;
import com.draradex.local.east830c.presenter.DirectoryPresenter;
import com.draradex.local.east830c.presenter.ItemOperationPresenter;
import com.draradex.local.east830c.presenter.TestRunPresenter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import callback.ItemOperationCallback;
import app.items.ItemControlView;
import app.items.ItemQueryView;
import toast.ToastHelper;

/**
 * Used as one ViewPager page per directory by RealTimeAndParamsFragment, which passes the
 * directory under the "directory" argument.
 */
public class ItemListFragment extends AbstractFragment<LocalMainActivity> {

    private View rootView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The dialogs are kept in fields so the dismiss and loading callbacks reach the dialog opened
     * most recently; each new request replaces the reference.
     */
    private InputDialog inputDialog;
    private OptionDialog2 optionDialog;

    private ItemAdapter itemAdapter;
    private Directory directory;
    private DirectoryPresenter directoryPresenter;
    private TestRunPresenter itemPresenter;
    private ItemOperationPresenter controlPresenter;

    // SwipeRefreshLayout下拉刷新
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is hidden right away; while a value read runs, the layout is disabled
            // instead (see itemListener).
            refreshLayout.setRefreshing(false);
            refreshItems();
        }
    };

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            triggerItemRead(itemAdapter.getItems().get(position));
        }
    };

    private ItemQueryView.Listener queryListener = new ItemQueryView.Listener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onEnd() {

        }

        // Every list load, including a pull-to-refresh, is followed by a full read of all item
        // values.
        @Override
        public void onItemsLoaded(List<BaseItem> items) {
            itemAdapter.setItems(items);

            // 每次列表加载完成后，都会重新请求一次所有项目的数据内容。
            loadItemValues();
        }

        @Override
        public void onError(String errorMessage) {

        }
    };

    private ItemOperationCallback<BaseItem> itemListener = new ItemOperationCallback<BaseItem>() {
        @Override
        public void onBegin() {
            // Pull-to-refresh stays disabled from onBegin to onFinish, so a reload cannot start
            // during a value read. An error alone does not re-enable it.
            refreshLayout.setEnabled(false);
            itemAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemResult(BaseItem item) {
            // The item id is used as the adapter position together with a payload, so ids must
            // match row indexes for the correct row to refresh.
            itemAdapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void onError(String errorMessage) {
            ToastHelper.show(getContext(), errorMessage);
        }

        @Override
        public void onFinish() {
            refreshLayout.setEnabled(true);
        }
    };

    private ItemControlView.Listener controlListener = new ItemControlView.Listener() {
        @Override
        public void onTaskStart() {

        }

        @Override
        public void onTaskEnd() {

        }

        @Override
        public void onTaskCancel() {

        }

        @Override
        public void onError(String errorMessage) {
            ToastHelper.show(getContext(), errorMessage);
        }

        @Override
        public void onEnabledChanged(boolean enabled) {

        }

        @Override
        public void onInputRequested(final BaseItem item) {
            // A fresh dialog is built for each request, titled with the item's title and hinted
            // with its allowed range.
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitleText(item.getTitle(getContext()));
            inputDialog.setHint(item.getInputRangeHint());
            inputDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputDialog.dismiss();
                }
            });
            inputDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = inputDialog.getInput();
                    // Out-of-range input shows a message and keeps the dialog open. Only an
                    // in-range value is converted to hex and written. The dialog is not closed
                    // here; onInputDismissed closes it.
                    if (item.isOutOfRange(value)) {
                        ToastHelper.show(getContext(), getString(AppResources.string.local_out_of_range));
                        return;
                    }

                    item.setInputHexValue(inputDialog.getInput());
                    writeItemValue(item);
                }
            });
            inputDialog.show();
        }

        @Override
        public void onInputDismissed() {
            inputDialog.dismiss();
        }

        @Override
        public void onInputLoading(boolean loading) {
            inputDialog.showLoading(loading);
        }

        @Override
        public void onOptionRequested(final BaseItem item) {
            optionDialog = new OptionDialog2(getContext(), item.getOptionRanges(),
                    new OptionDialog2.OnOptionSelectListener() {
                        @Override
                        public void onOptionSelected(int position) {
                            // The chosen position is turned into the item's hex value before the
                            // write.
                            item.setIndividualChoiceHexValue(getContext(), position);
                            writeItemValue(item);
                        }
                    });
            optionDialog.setTitleText(item.getTitle(getContext()));
            optionDialog.show();
        }

        @Override
        public void onOptionDismissed() {
            optionDialog.dismiss();
        }

        @Override
        public void onOptionLoading(boolean loading) {
            optionDialog.showLoading(loading);
        }

        @Override
        public void onDateRequested(final BaseItem item) {
            // The picker returns a Date, which the item converts to its hex date-time form before
            // the write.
            TimePickerView.Builder optionsPickerBuilder =
                    new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            item.setDateTimeHexValue(date);
                            writeItemValue(item);
                        }
                    });

            optionsPickerBuilder.setType(TimePickerView.Type.ALL);
            // Separators are shown between fields: "-" between date parts and ":" between time
            // parts, with no label after day or seconds.
            optionsPickerBuilder.setLabel("-", "-", "", ":", ":", "");
            // The picker starts at the current time, and tapping outside does not cancel it.
            optionsPickerBuilder.isCenterLabel(true).setDividerColor(getResources().getColor(AppResources.color.local_dividerColor)).
                    setTextColorCenter(getResources().getColor(AppResources.color.local_theme)).
                    setTextColorOut(getResources().getColor(AppResources.color.local_lightBlack)).
                    setContentSize(14).
                    setDate(Calendar.getInstance()).
                    setLineSpacingMultiplier(4.0F).
                    setCancelColor(getResources().getColor(AppResources.color.local_lightBlack)).
                    setSubmitText(getString(AppResources.string.local_confirm)).
                    setSubmitColor(getResources().getColor(AppResources.color.local_theme)).
                    setOutSideCancelable(false);

            optionsPickerBuilder.build().show();
        }

        @Override
        public void onItemUpdated(BaseItem item) {
            // Like onItemResult, this relies on the item id matching its adapter position.
            itemAdapter.notifyItemChanged(item.getId());
        }
    };

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        // Stays null when no arguments were supplied. The key matches the one
        // RealTimeAndParamsFragment writes in buildPages.
        directory = (Directory) arguments.getSerializable("directory");
    }

    // 仅在视图已创建且页面对用户可见时加载目录
    private void refreshItems() {
        // Called from onCreateView, setUserVisibleHint and pull-to-refresh. The visibility hint
        // can arrive before the view exists, and preloaded off-screen pages report not visible, so
        // only the page on screen queries.
        if (rootView == null || !getUserVisibleHint()) {
            return;
        }
        directoryPresenter.loadDirectory(directory);
    }

    // 加载完一个目录下的所有项目后，加载所有项目的值
    private void loadItemValues() {
        FragmentActivity activity = getActivity();
        // Only a host whose class is exactly EAST830CMainActivity supplies the serial number; with
        // any other host, or no host, the read is skipped.
        if (activity == null || activity.getClass() != EAST830CMainActivity.class) {
            return;
        }
        String deviceSn = ((EAST830CMainActivity) activity).getDeviceSn();
        itemPresenter.runTest(deviceSn, directory);
    }

    private void bindPresenters() {
        directoryPresenter = new DirectoryPresenter(getContext());
        directoryPresenter.attachView(queryListener);

        itemPresenter = new TestRunPresenter(getContext());
        itemPresenter.attachView(itemListener);

        controlPresenter = new ItemOperationPresenter(getContext());
        controlPresenter.attachView(controlListener);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(AppResources.id.srRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.local_theme));
        refreshLayout.setOnRefreshListener(refreshListener);

        RecyclerView itemList = (RecyclerView) rootView.findViewById(AppResources.id.lvItemList);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemAdapter(getContext());
        itemAdapter.setOnItemClickListener(itemClickListener);
        itemList.setAdapter(itemAdapter);
    }

    private void writeItemValue(BaseItem item) {
        FragmentActivity activity = getActivity();
        // Same host check as for reads; with any other host, the edited value is not written.
        if (activity == null || activity.getClass() != EAST830CMainActivity.class) {
            return;
        }
        String deviceSn = ((EAST830CMainActivity) activity).getDeviceSn();
        controlPresenter.executeItem(deviceSn, item);
    }

    private void triggerItemRead(BaseItem item) {
        // A row tap requests state 1 for the item; the controlListener callbacks bound in
        // bindPresenters handle the input, option or date step that follows.
        controlPresenter.updateItemState(item, 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the pager rebuilds this page's view, the cached view is returned and setup is
        // skipped, so presenters and adapters are not created twice.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(AppResources.layout.local_fragment_item_list, container, false);
        loadArguments();
        initViews();
        bindPresenters();
        refreshItems();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called both when the page gains and when it loses visibility; refreshItems ignores the
        // latter.
        refreshItems();
    }
}
