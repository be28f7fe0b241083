/*
 * Shows the parameter items of one catalog and edits them through its own WritePresenter. The
 * catalog comes from the arguments. loadItems passes it to writeCatalog, and onItemsLoaded fills
 * the list and then calls refreshItems, which sends the catalog and its current items to
 * writeItems. Tapping an item hands it to updateButtons. The presenter then answers through
 * callbacks that open a text input, a time picker or an option list. Each confirm turns the choice
 * into a hex string through the item and writes it with writeValue. A successful write shows a
 * toast and reloads the list. Enable changes go to the parent through ChangeCategoryListener.
 */
package com.draradex.localmode.deye_5411_full.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.localmode.deye_5411_full.AppResources;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.bean.item.SellingModeTimeItem;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411FragmentItemListBinding;
import com.draradex.localmode.deye_5411_full.presenter.WritePresenter;
import com.draradex.localmode.deye_5411_full.view.adapter.ItemListAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseFragment;
import com.draradex.localmode.deye_5411_full.widget.InputValueDialog;
import com.draradex.localmode.deye_5411_full.widget.OptionsDialog;

import java.util.Calendar;
import java.util.List;

import contract.ChangeCategoryListener;
import callback.DeviceCallback;

public class ParamsItemListFragment extends AbsBaseFragment<LocalDy5411FragmentItemListBinding> {

    /**
     * The same key ParamsFragment uses when it builds each page's arguments.
     */
    public static final String ARG_CATALOG = "catalog";

    /**
     * enableCategorySwitch calls this without a null check, so it must be set before the presenter
     * reports enable changes.
     */
    ChangeCategoryListener changeCategoryListener;
    ItemListAdapter itemAdapter;
    WritePresenter presenter;
    TimePickerView timePicker;
    InputValueDialog inputDialog;
    OptionsDialog choiceDialog;

    /**
     * Stays null when no arguments were set, and is then passed to the presenter as null.
     */
    private CatalogEntity catalog;

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        // The swipe spinner is stopped at once; progress is shown by showLoading instead.
        getBinding().refreshLayout.setRefreshing(false);
        loadItems();
    };

    private final AbsBaseAdapter.OnItemClickListener itemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // Maps the tapped position to its item and lets the presenter decide which editor to
            // show.
            presenter.updateButtons(itemAdapter.getItem(position));
        }
    };

    final void loadItems() {
        presenter.writeCatalog(catalog);
    }

    final void refreshItems() {
        // Unlike loadItems, this keeps the current list and sends those same items back to the
        // presenter.
        presenter.writeItems(catalog, itemAdapter.getItems());
    }

    /**
     * ParamsFragment.onRefresh calls this on the selected page only.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        refreshItems();
    }


    @Override
    protected void initArguments() {
        super.initArguments();
        // This runs first in onViewCreated, so catalog is set before the first load.
        Bundle arguments = getArguments();
        if (arguments != null) {
            catalog = (CatalogEntity) arguments.getSerializable(ARG_CATALOG);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getBinding().refreshLayout.setOnRefreshListener(refreshListener);
        itemAdapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new WritePresenter(getContext());
        presenter.attachView(presenterCallback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        getBinding().refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.local_deye_5411_theme));
        getBinding().itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter();
        getBinding().itemList.setAdapter(itemAdapter);
    }

    @NonNull
    @Override
    protected LocalDy5411FragmentItemListBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return LocalDy5411FragmentItemListBinding.inflate(inflater, container, false);
    }

    public void setChangeCategoryListener(ChangeCategoryListener changeCategoryListener) {
        this.changeCategoryListener = changeCategoryListener;
    }

    private final DeviceCallback.WriteView presenterCallback = new DeviceCallback.WriteView() {
        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {
            itemAdapter.setItems(items);
            // Loading chains into a refresh: the list is shown first, then its items go to
            // writeItems.
            refreshItems();
        }

        @Override
        public void onCatalogsLoaded(List<CatalogEntity> catalogs) {

        }

        @Override
        public void setItemsEnabled(boolean enable) {
            // Pull-to-refresh and item taps are turned on or off together.
            getBinding().refreshLayout.setEnabled(enable);
            itemAdapter.setItemClickable(enable);
        }

        @Override
        public void showReadOnlyItems(List<BaseItemEntity> items) {
            // Each of these two calls rebinds the whole list, and the rows end up unclickable.
            itemAdapter.setItems(items);
            itemAdapter.setItemClickable(false);
        }

        @Override
        public void enableCategorySwitch(boolean enable) {
            changeCategoryListener.onEnableChanged(enable);
        }

        @Override
        public void showMessage(String msg) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWriteSuccess() {
            Toast.makeText(getContext(), AppResources.string.local_deye_5411_write_success, Toast.LENGTH_SHORT).show();
            loadItems();
        }

        @Override
        public void onItemChanged(BaseItemEntity item) {
            // Uses the item's own index as its adapter position. Passing the item as the payload
            // lets the holder do a partial rebind.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void showLoading(boolean show) {
            // The loading view and the list are never visible at the same time.
            getBinding().loadingBinding.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
            getBinding().itemList.setVisibility(show ? View.GONE : View.VISIBLE);
        }

        @Override
        public void showInputDialog(boolean show, BaseItemEntity item) {
            if (show) {
                // A new dialog is built on each show and kept in a field, so a later call with
                // show false can dismiss it. Confirming does not close the dialog here.
                inputDialog = new InputValueDialog(getContext(), item);
                inputDialog.setOnConfirmClickListener(v -> {
                    String inputValue = inputDialog.getInputValue();
                    String hex = item.getHexFromInputValue(inputValue);
                    presenter.writeValue(item, hex);
                });
                inputDialog.show();
            } else if (inputDialog != null) {
                inputDialog.dismiss();
            }
        }

        @Override
        public void showTimePicker(boolean show, BaseItemEntity item) {
            if (show) {
                TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), (date, v) -> {
                    String hex = item.getHexFromTimeValue(date);
                    presenter.writeValue(item, hex);
                });

                // Selling-mode time items use an hours-and-minutes picker; all others pick a full
                // date and time.
                boolean isTimeMode = SellingModeTimeItem.isSellingModeTime(item);

                builder.setType(isTimeMode ? TimePickerView.Type.HOURS_MINS : TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
                // The labels go in year, month, day, hour, minute, second order. A full picker
                // reads as year-month-day hour:minute, while the time-only picker shows just
                // hour:minute.
                builder.setLabel(isTimeMode ? "" : "-", isTimeMode ? "" : "-", "", ":", "", "");

                // The picker starts at the current time. Because outside touches do not cancel it,
                // it closes only through its buttons or a call with show false.
                builder.isCenterLabel(true)
                        .setDividerColor(getResources().getColor(AppResources.color.local_deye_5411_bg_divider))
                        .setTextColorCenter(getResources().getColor(AppResources.color.local_deye_5411_theme))
                        .setTextColorOut(getResources().getColor(AppResources.color.local_deye_5411_text_default))
                        .setContentSize(14)
                        .setDate(Calendar.getInstance())
                        .setLineSpacingMultiplier(4f)
                        .setCancelText(getString(AppResources.string.local_deye_5411_cancel))
                        .setCancelColor(getResources().getColor(AppResources.color.local_deye_5411_text_default))
                        .setSubmitText(getString(AppResources.string.local_deye_5411_confirm))
                        .setSubmitColor(getResources().getColor(AppResources.color.local_deye_5411_theme))
                        .setOutSideCancelable(false);
                timePicker = builder.build();
                timePicker.show();
            } else if (timePicker != null) {
                timePicker.dismiss();
            }
        }

        @Override
        public void showWriteLoading(boolean show, BaseItemEntity item) {
            // This overlay is separate from showLoading and leaves the list visible while a write
            // runs.
            getBinding().loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showSingleChoiceDialog(boolean show, BaseItemEntity item) {
            if (show) {
                choiceDialog = new OptionsDialog(getContext(), item);
                choiceDialog.setSingleChoiceListener(option -> {
                    String value = item.getHexFromSingleChoiceValue(option);
                    presenter.writeValue(item, value);
                });
                choiceDialog.show();
                // Preselects the option matching the item's current key index.
                choiceDialog.selectOption(item.getSingleChoiceKeyIndex());
            } else if (choiceDialog != null) {
                choiceDialog.dismiss();
            }
        }

    };

    @Override
    public void onDestroyView() {
        // The presenter is detached from the callback before the view is torn down.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume forces a relayout and then reloads the catalog's items.
        getBinding().getRoot().requestLayout();
        loadItems();
    }
}
