/*
 * Lists the parameter items of the single catalog passed in its arguments, with pull-to-refresh,
 * and drives editing through its own CatalogPresenter. Every resume calls fetchItems, which asks
 * the presenter to read the catalog, and a pull calls reloadItems, which asks it to load the
 * catalog. A tap passes the tapped item to presenter.onInteraction. The presenter replies through
 * ParamsItemListFragmentCallback, which refreshes the list, toggles whether it is enabled and
 * opens a text input, option list or date-time picker. Each dialog converts the user's choice to a
 * hex string and sends it back with writeValue. onComplete shows a success toast and fetches the
 * items again.
 */
package com.draradex.localControl.invt_ble.view.params;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ble.callback2.ItemCallbacks;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.localControl.invt_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleFragmentItemListBinding;
import com.draradex.localControl.invt_ble.presenter.CatalogPresenter;
import com.draradex.localControl.invt_ble.view.adapter.ItemListAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseFragment;
import com.draradex.localControl.invt_ble.widget.InputValueDialog;
import com.draradex.localControl.invt_ble.widget.OptionsDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 参数设置
 */
public class ParamsItemListFragment extends AbsBaseFragment<LocalInvtBleFragmentItemListBinding> {

    /**
     * The same key is used by ParamsFragment.buildPageFragments when it creates these pages.
     */
    public static final String ARG_CATALOG = "catalog";

    CatalogPresenter presenter;

    ItemListAdapter itemAdapter;

    /**
     * Stays null if the fragment was created without arguments, and is then passed to the
     * presenter as null.
     */
    private CatalogEntity catalog;

    /**
     * The dialogs are kept in fields so that the matching callback's false branch can dismiss the
     * one that is currently shown.
     */
    InputValueDialog inputDialog;

    OptionsDialog singleChoiceDialog;

    // 时间选择器
    TimePickerView timePicker;

    /**
     * The fragment framework recreates fragments through a public no-argument constructor, so the
     * catalog has to arrive through arguments.
     */
    public ParamsItemListFragment() {
    }


    /**
     * fetching item data
     */
    final void fetchItems() {
        // Called on every resume and after every successful write in onComplete.
        presenter.readCatalog(catalog);
    }

    /**
     * reloading item data
     */
    final void reloadItems() {
        // Called from pull-to-refresh and from onItemsLoaded.
        presenter.loadCatalog(catalog);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Bundle args = getArguments();
        // Without arguments, catalog keeps its previous value, which is null on a fresh instance.
        if (null != args) {
            catalog = (CatalogEntity) args.getSerializable(ARG_CATALOG);
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        SwipeRefreshLayout refreshLayout = getBinding().refreshLayout;
        // 刷新
        refreshLayout.setOnRefreshListener(refreshListener);

        // itemAdapter was created in setupViews, which runs before this hook.
        itemAdapter.setItemClickListener(itemClickListener);
    }

    @Override
    protected void registerPresenter() {
        super.registerPresenter();
        presenter = new CatalogPresenter(getContext());
        presenter.attachView(presenterCallback);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        SwipeRefreshLayout refreshLayout = getBinding().refreshLayout;
        refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.local_invt_ble_theme));

        RecyclerView itemsListView = getBinding().itemList;
        itemsListView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter();
        itemsListView.setAdapter(itemAdapter);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }




    // refresh all data
    private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        // The spinner is stopped at once instead of waiting for the reload, so any progress
        // indication comes from loadingView and onLoadingChanged.
        getBinding().refreshLayout.setRefreshing(false);
        // 刷新
        reloadItems();
    };

    // Listen to the user's click
    private final AbsBaseAdapter.OnItemClickListener itemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position indexes the adapter's current list, so it must match the list last
            // given to setItems.
            presenter.onInteraction(itemAdapter.getItem(position));
        }
    };

    /**
     * A static nested class with an explicit owner field, so every callback reaches the fragment's
     * views, adapter and presenter through owner.
     */
    private final ItemCallbacks.ItemListener presenterCallback = new ParamsItemListFragmentCallback(this);


    @Override
    public void onResume() {
        super.onResume();
        // Items are re-read every time the page becomes visible, so returning to a page shows
        // fresh values.
        getBinding().getRoot().requestLayout();
        fetchItems();
    }

    @NonNull
    @Override
    protected LocalInvtBleFragmentItemListBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return LocalInvtBleFragmentItemListBinding.inflate(inflater, container, false);
    }

    static class ParamsItemListFragmentCallback implements ItemCallbacks.ItemListener {

        final ParamsItemListFragment owner;

        ParamsItemListFragmentCallback(ParamsItemListFragment owner) {
            this.owner = owner;
        }


        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {
            // After the list is filled, it also calls reloadItems, which passes the catalog to
            // presenter.loadCatalog.
            owner.itemAdapter.setItems(items);
            owner.reloadItems();
        }

        @Override
        public void onCatalogsLoaded(List<CatalogEntity> catalogs) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // The same flag drives both controls. True enables pull-to-refresh and the items, and
            // false disables both.
            owner.getBinding().refreshLayout.setEnabled(isLoading);
            owner.itemAdapter.setItemsEnabled(isLoading);
        }

        @Override
        public void onItemSelected(BaseItemEntity item) {
            // item.getIndex() is used as the adapter position and the item is passed as the
            // payload, so the index must equal the item's place in the list.
            owner.itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onItemsUpdated(List<BaseItemEntity> items) {
            owner.itemAdapter.setItems(items);
            // After an update the items stay disabled until onLoadingChanged is called with true.
            owner.itemAdapter.setItemsEnabled(false);
        }

        @Override
        public void onItemReadSuccess(boolean success, BaseItemEntity item) {
            // True builds and shows a text input dialog for this item. False dismisses any dialog
            // that was opened earlier.
            if (success) {
                owner.inputDialog = new InputValueDialog(owner.getContext(), item);
                owner.inputDialog.setConfirmListener(view -> {
                    String value = owner.inputDialog.getInputText();
                    // convert to hex
                    String hexString = item.getHexFromInputValue(value);
                    // An empty hex result keeps the dialog open, shows an out-of-range toast and
                    // writes nothing.
                    if (TextUtils.isEmpty(hexString)) {
                        Toast.makeText(owner.getContext(), AppResources.string.local_invt_ble_input_out_range, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    owner.presenter.writeValue(item, hexString);
                });
                owner.inputDialog.show();

            } else {
                // The dialog may never have been created, so it is dismissed only when it exists.
                if (null != owner.inputDialog) {
                    owner.inputDialog.dismiss();
                }
            }
        }

        @Override
        public void onItemWriteSuccess(boolean success, BaseItemEntity item) {
            // The loading overlay is shown for true and hidden for false.
            owner.getBinding().loadingView.setVisibility(success ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onItemReadFail(boolean success, BaseItemEntity item) {
            // Single choice dialogue
            if (success) {
                // True opens a single-choice dialog, and the chosen value is converted to hex and
                // written with no further check.
                owner.singleChoiceDialog = new OptionsDialog(owner.getContext(), item);
                owner.singleChoiceDialog.setOptionSelectListener(value -> {
                    // convert to hex
                    String hexString = item.getHexFromSingleChoiceValue(value);
                    owner.presenter.writeValue(item, hexString);
                });
                owner.singleChoiceDialog.show();
            } else {
                if (null != owner.singleChoiceDialog) {
                    owner.singleChoiceDialog.dismiss();
                }
            }
        }

        @Override
        public void onItemWriteFail(boolean success, BaseItemEntity item) {
            // Time setting
            if (success) {
                // Time selection
                TimePickerView.Builder builder = new TimePickerView.Builder(owner.getContext(), (date, v) -> {
                    // convert to hex
                    String hexString = item.getHexFromTimeValue(date);
                    owner.presenter.writeValue(item, hexString);
                });
                // Wheels cover year, month, day, hour and minute. The labels put "-" after year
                // and month and ":" after the hour, and add nothing elsewhere.
                builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
                // Format time
                builder.setLabel("-", "-", "", ":", "", "");
                // layout configuration
                builder.isCenterLabel(true)
                        .setDividerColor(owner.getResources().getColor(AppResources.color.local_invt_ble_bg_divider))
                        .setTextColorCenter(owner.getResources().getColor(AppResources.color.local_invt_ble_theme))
                        .setTextColorOut(owner.getResources().getColor(AppResources.color.local_invt_ble_text_default))
                        .setContentSize(14)
                        .setDate(Calendar.getInstance())
                        .setLineSpacingMultiplier(4.0F)
                        .setCancelText(owner.getString(AppResources.string.local_invt_ble_cancel))
                        .setCancelColor(owner.getResources().getColor(AppResources.color.local_invt_ble_text_default))
                        .setSubmitText(owner.getString(AppResources.string.local_invt_ble_confirm))
                        .setSubmitColor(owner.getResources().getColor(AppResources.color.local_invt_ble_theme))
                        .setOutSideCancelable(false);
                owner.timePicker = builder.build();
                // show
                owner.timePicker.show();
            } else {
                if (null != owner.timePicker) {
                    owner.timePicker.dismiss();
                }
            }
        }

        @Override
        public void onError(String message) {
            // Presenter error text is shown as a long toast.
            Toast.makeText(owner.getContext(), message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onComplete() {
            Toast.makeText(owner.getContext(), AppResources.string.local_invt_ble_write_success, Toast.LENGTH_SHORT).show();
            // Re-reads the catalog after a successful write so the list shows the values the
            // device now reports.
            owner.fetchItems();
        }

    }
}
