/*
 * Shows the parameter settings for one logger. A horizontal label list picks a group of setting
 * items, and a read presenter fills in their values. Tapping an item opens an editor whose value
 * goes out through a write presenter. Both presenters report back through the two anonymous
 * callback fields: the read callback locks the screen's controls while a read runs, and the write
 * callback drives the loading, error and dismiss states of the open dialog. The logger serial and
 * the activity's advanced flag are read once, when the view is created. Without advanced mode,
 * only one label and its item group are offered.
 */
package com.draradex.sdrlocalmode.view;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.localmode.items.SettingItemFactory;
import app.util.StringUtils;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.sdrlocalmode.AppResources;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.sdrlocalmode.presenter.read.ReadPresenter;
import com.draradex.sdrlocalmode.presenter.read.ReadView;
import com.draradex.sdrlocalmode.presenter.write.WritePresenter;
import com.draradex.sdrlocalmode.presenter.write.WriteView;
import com.draradex.sdrlocalmode.view.adapter.LabelListAdapter;
import com.draradex.sdrlocalmode.view.adapter.ParamSettingItemAdapter;
import com.draradex.sdrlocalmode.view.widget.CustomToast;
import com.draradex.sdrlocalmode.view.widget.InputDialog;
import com.draradex.sdrlocalmode.view.widget.LabelPopupWindow;
import com.draradex.sdrlocalmode.view.widget.LoadingDialog2;
import com.draradex.sdrlocalmode.view.widget.OptionDialog2;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.draradex.localmode.invt.view.ItemClickListener;

/**
 * The fragment is itself the click, item-click and refresh listener, so the All button, the label
 * adapter, the item adapter and the pull-to-refresh gesture all call back into this class.
 */
public class ParamSettingFragment extends AbstractFragment<SDRMainActivity> implements View.OnClickListener, ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView labelList;
    private LabelListAdapter labelAdapter;
    private TextView allButton;
    private ParamSettingItemAdapter itemAdapter;
    private InputDialog inputDialog;
    private OptionDialog2 optionDialog;
    private LoadingDialog2 loadingDialog;
    private String loggerSn;
    /**
     * Copied from the hosting activity in readArguments. It stays false when there are no
     * arguments or no activity, and nothing in this class changes it afterwards.
     */
    private boolean advancedMode;
    private ReadPresenter readPresenter;
    private WritePresenter writePresenter;
    /**
     * Brackets each read. onPrepare turns off pull-to-refresh, label clicks, the All button and
     * item clicks, and onComplete turns the same four back on, so the item list cannot be swapped
     * or edited while values are still arriving.
     */
    private ReadView readCallback = new ReadView() {

        @Override
        public void onPrepare() {
            refreshLayout.setEnabled(false);
            labelAdapter.setClickEnabled(false);
            allButton.setClickable(false);
            itemAdapter.setClickEnabled(false);
            // Rebinds every row after the item click flag changes.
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
            itemAdapter.setClickEnabled(true);
            itemAdapter.notifyDataSetChanged();
        }

    };
    /**
     * Acts on the inputDialog and optionDialog fields, which point to the most recently opened
     * dialog of each kind. Date writes use the shared loadingDialog instead, because the time
     * picker has no error area of its own.
     */
    private WriteView writeCallback = new WriteView() {

        @Override
        public void onPrepare() {

        }

        @Override
        public void dismissDialog() {
            loadingDialog.dismiss();
        }

        @Override
        public void showInputDialog() {
            // Clears an earlier error and shows the dialog's spinner while the value is being
            // sent.
            inputDialog.setErrorVisibility(View.GONE);
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void showInputStatus(Status status) {
            // Shows the status message as an error and stops the spinner. The dialog stays open,
            // so the user can correct the value and retry.
            inputDialog.setErrorVisibility(View.VISIBLE);
            inputDialog.showError(status.getMessage());
            inputDialog.setLoadingVisibility(View.GONE);
        }

        @Override
        public void onInputSaved() {
            inputDialog.dismiss();
        }

        @Override
        public void showOptionDialog() {
            // Same loading state as the input dialog, applied to the option dialog.
            optionDialog.setErrorVisibility(View.GONE);
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void showOptionStatus(Status status) {
            optionDialog.setErrorVisibility(View.VISIBLE);
            optionDialog.showError(status.getMessage());
            optionDialog.setLoadingVisibility(View.GONE);
        }

        @Override
        public void notifyOptionChanged() {
            optionDialog.dismiss();
        }

        @Override
        public void updateItem(int position, ChildItem childItem) {
            itemAdapter.notifyItemChanged(position, childItem);
        }

        @Override
        public void showDatePicker() {
            // Shows the loading dialog built in initViews, with its sending-instruction message,
            // while a picked date is written. dismissDialog closes it again.
            loadingDialog.show();
        }

        @Override
        public void onSuccess(Object o) {

        }

        @Override
        public void onError(Object error) {

        }

        @Override
        public void showDateStatus(Status status) {
            // A date write has no dialog left to show an error in, so its status is reported as a
            // toast.
            new CustomToast.Builder(context)
                    .setMessage(status.getMessage())
                    .setDuration(1)
                    .create()
                    .show();
        }

        @Override
        public void onComplete() {

        }

    };

    /**
     * The "loggerSN" key must match the one SDRMainActivity puts in the bundle. The advanced flag
     * is only read when a bundle exists and the fragment is attached.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            loggerSn = bundle.getString("loggerSN");
            if (null != getActivity()) {
                advancedMode = ((SDRMainActivity) this.getActivity()).isAdvancedMode();
            }
        }
    }

    /**
     * Outside advanced mode the requested position is ignored and group 2 is always built. For
     * example, tapping the only label (position 0) still yields buildChildItems(context, 2).
     */
    private List<ChildItem> loadItems(int position) {
        int newPosition = position;
        if (!advancedMode) {
            newPosition = 2;
        }
        return SettingItemFactory.buildChildItems(context, newPosition);
    }

    /**
     * Outside advanced mode only the third directory name is returned. This matches loadItems,
     * which always builds group 2 in that case, and it assumes the factory supplies at least three
     * names.
     */
    private String[] loadLabels() {
        String[] labels = SettingItemFactory.getDirectoryNames(context);
        if (advancedMode) {
            return labels;
        } else {
            return new String[]{labels[2]};
        }
    }

    /**
     * Re-reads the values of whatever items the adapter currently holds. The real-time screen
     * passes true as the first argument where this screen passes false.
     */
    @Override
    public void refreshData() {
        List<ChildItem> childItems = itemAdapter.getItems();
        readPresenter.startLoading(false, childItems);
    }

    /**
     * Requires context and loggerSn to be set already, so it runs after readArguments in
     * onCreateView.
     */
    private void initPresenters() {
        readPresenter = new ReadPresenter(context, readCallback, loggerSn);
        writePresenter = new WritePresenter(context, loggerSn, writeCallback);
    }

    /**
     * Builds the label strip, item list and loading dialog. It reads advancedMode through
     * loadLabels and loadItems, so readArguments must run first.
     */
    private void initViews(View view) {
        labelList = (RecyclerView) view.findViewById(AppResources.id.lvLabels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        labelList.setLayoutManager(layoutManager);
        labelAdapter = new LabelListAdapter(context, loadLabels(), this);
        labelList.setAdapter(labelAdapter);
        allButton = (TextView) view.findViewById(AppResources.id.tvAll);
        allButton.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(AppResources.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.theme));
        refreshLayout.setOnRefreshListener(this);
        RecyclerView childItemList = (RecyclerView) view.findViewById(AppResources.id.lvChindItems);
        childItemList.setLayoutManager(new LinearLayoutManager(context));
        itemAdapter = new ParamSettingItemAdapter(context, this);
        childItemList.setAdapter(itemAdapter);
        // Starts on group 0 in advanced mode, or on group 2 otherwise, as set by loadItems.
        itemAdapter.setItems(loadItems(0));
        // Stays up until the write presenter calls dismissDialog, because touches outside it are
        // ignored.
        loadingDialog = new LoadingDialog2(context, AppResources.style.LoadingStyle);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setLoadingMessage(context.getString(AppResources.string.sending_instruction));
    }

    /**
     * Returns early when the label is already selected, so repeated taps neither rebuild the item
     * list nor start another read.
     */
    private void selectLabel(int position) {
        if (position == labelAdapter.getSelectedPosition()) {
            return;
        }

        labelAdapter.setSelectedPosition(position);
        labelList.scrollToPosition(position);
        itemAdapter.setItems(loadItems(position));
        refreshData();
    }

    /**
     * Creates a new dialog each time and stores it in the field, so the write callbacks update
     * this dialog. The hint and the keyboard type come from the write presenter for this item.
     */
    private void showInputDialog(final ChildItem item) {
        inputDialog = new InputDialog(context);
        inputDialog.setTitleText(item.getTitle());
        inputDialog.setValueHint(writePresenter.getRangeText(item));
        inputDialog.setInputType(writePresenter.getInputType(item));
        inputDialog.setPositiveButton(null, new InputDialog.OnInputListener() {
            @Override
            public void onInput(String value) {
                // Checks run in order: empty text, then IP format for IP registers only, then
                // range for all other registers. The first failure shows its message and keeps the
                // dialog open without writing.
                if (writePresenter.isEmptyText(value)) {
                    inputDialog.showError(getString(AppResources.string.cannot_be_empty));
                    return;
                }

                if (writePresenter.isIpRegister(item) && !writePresenter.isValidIp(value)) {
                    inputDialog.showError(getString(AppResources.string.ip_format_error));
                    return;
                }

                if (!writePresenter.isIpRegister(item) && writePresenter.isOutOfRange(item, value)) {
                    inputDialog.showError(getString(AppResources.string.out_of_range));
                    return;
                }
                // Writes the item at the adapter's selected position, which onItemClick set to
                // this item just before opening the dialog.
                writePresenter.onValueInput(itemAdapter.getItems().get(itemAdapter.getSelectedPosition()), value);
            }
        });
        inputDialog.show();
    }

    /**
     * Does nothing when the item's option values are empty by StringUtils.isEmpty, so no dialog
     * opens for such an item.
     */
    private void showOptionDialog(final ChildItem item) {
        SparseArray<String> values = item.getViewValue().getOptionValues();
        if (StringUtils.isEmpty(values)) {
            return;
        }

        optionDialog = new OptionDialog2(context, values);
        optionDialog.setTitleText(item.getTitle());
        optionDialog.setPositiveButton(null, new OptionDialog2.OnOptionSelectListener() {

            @Override
            public void onSelect(int which) {
                // Passes the chosen option through to the presenter, together with the currently
                // selected item.
                writePresenter.onOptionSelected(itemAdapter.getItems().get(itemAdapter.getSelectedPosition()), which);
            }

        });
        optionDialog.show();
    }

    /**
     * Offers the same labels as the strip in a popup, preselecting the current one. A pick moves
     * the popup's highlight and then goes through selectLabel like a strip tap.
     */
    private void showLabelDialog() {
        final LabelPopupWindow labelPopupWindow = new LabelPopupWindow(context, loadLabels());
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

    /**
     * The selected date goes straight to the write presenter for this item. There is no range
     * check here, unlike in the input dialog.
     */
    private void showTimePicker(final ChildItem item) {
        TimePickerView.Builder builder = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                writePresenter.onDateSelected(item, date);
            }

        });
        // A register whose start address is 45 gets a year-to-minute picker with "-" and ":"
        // separators. Any other register gets hours and minutes only.
        if (item.getRegister().getStartAddress() == 45) {
            builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                    .setLabel("-", "-", "", ":", "", "");
        } else {
            builder.setType(TimePickerView.Type.HOURS_MINS)
                    .setLabel("", "", "", ":", "", "");
        }
        // Opens on the current time. Taps outside the picker do not cancel it, so it closes only
        // through its own buttons.
        builder.isCenterLabel(true)
                .setDividerColor(getResources().getColor(AppResources.color.divierColor))
                .setTextColorCenter(getResources().getColor(AppResources.color.theme))
                .setTextColorOut(getResources().getColor(AppResources.color.lightBlack))
                .setContentSize(14)
                .setDate(Calendar.getInstance())
                .setLineSpacingMultiplier(4)
                .setCancelColor(getResources().getColor(AppResources.color.lightBlack))
                .setSubmitText(getString(AppResources.string.confirm))
                .setSubmitColor(getResources().getColor(AppResources.color.theme))
                .setOutSideCancelable(false)
                .build().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The All button is the only view registered with this listener.
        if (id == AppResources.id.tvAll) {
            showLabelDialog();
        }
    }

    /**
     * Order matters here. The context must be set before initViews, the arguments must be read
     * before the views and presenters use loggerSn and advancedMode, and refreshData needs both
     * the adapter and the read presenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.layout.sdr_sharing_fragment, container, false);
        context = getActivity();
        readArguments();
        initViews(root);
        initPresenters();
        refreshData();
        return root;
    }

    /**
     * Detaches both presenters so that late results no longer reach the views of this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        readPresenter.detachView();
        writePresenter.detachView();
    }

    /**
     * Receives taps from both adapters and tells them apart by the view id of the tapped row.
     */
    @Override
    public void onItemClick(View view, int position) {
        int viewId = view.getId();
        if (viewId == AppResources.id.layoutLabel) {
            selectLabel(position);
        } else if (viewId == AppResources.id.layoutChildItem) {
            ChildItem item = itemAdapter.getItems().get(position);
            // Recorded before any dialog opens, because the input and option listeners look the
            // item up again through this position. An interaction value other than 0, 1 or 2 opens
            // nothing.
            itemAdapter.setSelectedPosition(position);
            // 0: text input, 1: option list, 2: date/time picker
            int interaction = item.getInteraction();
            if (interaction == 0) {
                showInputDialog(item);
            } else if (interaction == 1) {
                showOptionDialog(item);
            } else if (interaction == 2) {
                showTimePicker(item);
            }
        }
    }

    /**
     * Hides the pull spinner at once. While the read runs, the read callback disables the layout
     * instead.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
        refreshData();
    }

}
