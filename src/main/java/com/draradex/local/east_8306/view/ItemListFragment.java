/*
 * Shows the items of one directory passed in the fragment arguments and lets the user edit and
 * write them. Loading runs in two stages: DirectoryPresenter resolves the directory into items for
 * the adapter, then SelfTestPresenter reads their current values, and each result refreshes one
 * row by its id. Tapping a row hands the item to ControlPresenter, whose listener callbacks open a
 * text input, an option list or a date-time picker. Each editor stores the new hex value on the
 * item, and writeItem sends it to the device. Reloads happen on creation, on becoming visible and
 * on pull-to-refresh, but only while the view exists and the page is visible.
 */
package com.draradex.local.east_8306.view;

import item.callback.ItemListCallbacks;
import item.callback.ItemControlCallbacks;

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
import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.view.LocalMainActivity;
import com.draradex.local.east_8306.base.view.adapter.ItemAdapter;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;
import com.draradex.local.east_8306.base.view.widget.InputDialog;
import com.draradex.local.east_8306.base.view.widget.OptionDialog2;
import com.draradex.local.east_8306.model.bean.resource.Directory;
import com.draradex.local.east_8306.presenter.ControlPresenter;
import com.draradex.local.east_8306.presenter.DirectoryPresenter;
import com.draradex.local.east_8306.presenter.SelfTestPresenter;

import base.BaseView;

import toast.ToastHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ItemListFragment extends AbstractFragment<LocalMainActivity> {

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private ItemAdapter itemAdapter;

    private InputDialog inputDialog;
    private OptionDialog2 optionDialog;

    /**
     * Set from the "directory" argument; stays null if no arguments were supplied.
     */
    private Directory directory;
    private DirectoryPresenter directoryPresenter;
    private SelfTestPresenter itemPresenter;
    private ControlPresenter commandPresenter;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is hidden at once; instead, itemListener disables the refresh layout
            // while values are read.
            refreshLayout.setRefreshing(false);
            loadDirectory();
        }
    };

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // The position indexes the adapter's current list, so it reflects the most recent
            // setItems.
            sendItem(itemAdapter.getItems().get(position));
        }
    };

    private ItemListCallbacks.ItemListLoadListener itemListListener = new ItemListCallbacks.ItemListLoadListener() {
        @Override
        public void onError(String s) {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<BaseItem> items) {
            // Items are shown first and their values read afterwards, so the row updates that
            // follow find their rows already present.
            itemAdapter.setItems(items);
            loadItems();
        }
    };

    private BaseView<BaseItem> itemListener = new BaseView<BaseItem>() {
        @Override
        public void onError(String msg) {
            ToastHelper.show(getContext(), msg);
        }

        @Override
        public void onComplete() {
            refreshLayout.setEnabled(true);
        }

        @Override
        public void onStart() {
            // Refresh stays locked between onStart and onComplete, so a swipe cannot start a
            // second read over the running one.
            refreshLayout.setEnabled(false);
            itemAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSuccess(BaseItem item) {
            // The item's id is passed as the adapter position, so ids must match each item's row
            // index.
            itemAdapter.notifyItemChanged(item.getId(), item);
        }
    };

    private ItemControlCallbacks.ItemControlListener commandListener = new ItemControlCallbacks.ItemControlListener() {
        @Override
        public void setEditable(boolean on) {
            // Toggles loading on the dialog that addItem created; this method and refresh both
            // assume addItem has already run.
            inputDialog.setLoading(on);
        }

        @Override
        public void setVisible(boolean on) {

        }

        @Override
        public void clearSelection() {
            // Closes, and setChecked toggles loading on, the dialog built by removeItem.
            optionDialog.dismiss();
        }

        @Override
        public void setChecked(boolean on) {
            optionDialog.setLoading(on);
        }

        @Override
        public void reset() {

        }

        @Override
        public void onError(String msg) {
            ToastHelper.show(getContext(), msg);
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void refresh() {
            inputDialog.dismiss();
        }

        @Override
        public void addItem(final BaseItem item) {
            // A new dialog is created on each call and replaces the field that setEditable and
            // refresh act on.
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitleText(item.getTitle(getContext()));
            inputDialog.setHint(item.getInputRangeHint());
            inputDialog.setNegativeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputDialog.dismiss();
                }
            });
            inputDialog.setPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String inputText = inputDialog.getInputText();
                    // Invalid input leaves the dialog open with a toast, so the user can correct
                    // it.
                    if (item.isOutOfRange(inputText)) {
                        ToastHelper.show(getContext(), getString(R.string.local_out_of_range));
                        return;
                    }
                    // The input is read again and stored as hex on the item before the item is
                    // written.
                    item.setInputHexValue(inputDialog.getInputText());
                    writeItem(item);
                }
            });
            inputDialog.show();
        }

        @Override
        public void removeItem(final BaseItem item) {
            optionDialog = new OptionDialog2(getContext(), item.getOptionRanges(),
                    new OptionDialog2.OnOptionSelectedListener() {
                        @Override
                        public void onOptionSelected(int position) {
                            // The tapped position indexes the item's option ranges, and the item
                            // turns it into its hex value.
                            item.setIndividualChoiceHexValue(getContext(), position);
                            writeItem(item);
                        }
                    });
            optionDialog.setTitleText(item.getTitle(getContext()));
            optionDialog.show();
        }

        @Override
        public void updateItem(final BaseItem item) {
            // The picker shows all date and time wheels and starts at the current time. It cannot
            // be dismissed by tapping outside, and the chosen date becomes the item's hex value.
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    item.setDateTimeHexValue(date);
                    writeItem(item);
                }
            });
            builder.setType(TimePickerView.Type.ALL);
            // The labels after the wheels put dashes between the date parts and colons between the
            // time parts.
            builder.setLabel("-", "-", "", ":", ":", "");
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.local_dividerColor))
                    .setTextColorCenter(getResources().getColor(R.color.local_theme))
                    .setTextColorOut(getResources().getColor(R.color.local_lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4.0f)
                    .setCancelColor(getResources().getColor(R.color.local_lightBlack))
                    .setSubmitText(getString(R.string.local_confirm))
                    .setSubmitColor(getResources().getColor(R.color.local_theme))
                    .setOutSideCancelable(false);
            builder.build().show();
        }

        @Override
        public void onSuccess(BaseItem item) {
            // After a write, only the item's row is redrawn, again using its id as the position.
            itemAdapter.notifyItemChanged(item.getId());
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is created once and reused, so when the pager asks for the view again the
        // presenters are not attached a second time.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.local_fragment_item_list, container, false);
        // Arguments are read before loadDirectory needs the directory, and the presenters exist
        // before it calls them.
        readArguments();
        initViews();
        initPresenters();
        loadDirectory();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView; the rootView check in loadDirectory then makes it do
        // nothing.
        loadDirectory();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        directory = (Directory) args.getSerializable("directory");
    }

    private void loadDirectory() {
        // Before creation rootView is null and the presenters do not exist yet. Invisible pages
        // are skipped, so only the page on screen loads.
        if (rootView == null || !getUserVisibleHint()) {
            return;
        }
        directoryPresenter.loadDirectory(directory);
    }

    private void loadItems() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The exact class is compared, so a subclass of EAST8306MainActivity as host skips the
        // read.
        if (activity.getClass() != EAST8306MainActivity.class) {
            return;
        }
        String device = ((EAST8306MainActivity) activity).getDevice();
        itemPresenter.startTest(device, directory);
    }

    private void initPresenters() {
        directoryPresenter = new DirectoryPresenter(getContext());
        directoryPresenter.attachView(itemListListener);

        itemPresenter = new SelfTestPresenter(getContext());
        itemPresenter.attachView(itemListener);

        commandPresenter = new ControlPresenter(getContext());
        commandPresenter.attachView(commandListener);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        refreshLayout.setOnRefreshListener(refreshListener);

        RecyclerView itemRecycler = (RecyclerView) rootView.findViewById(R.id.lvItemList);
        itemRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemAdapter(getContext());
        itemAdapter.setOnItemClickListener(itemClickListener);
        itemRecycler.setAdapter(itemAdapter);
    }

    private void writeItem(BaseItem item) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Same exact-class check as loadItems; under any other host the edit is not sent.
        if (activity.getClass() != EAST8306MainActivity.class) {
            return;
        }
        String device = ((EAST8306MainActivity) activity).getDevice();
        commandPresenter.execute(device, item);
    }

    private void sendItem(BaseItem item) {
        // The presenter's callbacks choose which editor opens; nothing is written here.
        commandPresenter.updateControls(item, 1);
    }

}
