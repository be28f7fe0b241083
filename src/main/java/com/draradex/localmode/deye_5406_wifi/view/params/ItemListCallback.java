/*
 * Presenter view for one parameter page: it turns WritePresenter events into changes on a
 * ParamsItemListFragment, reaching into that fragment's package-private adapter, presenter, dialog
 * fields and binding. Loaded items go into the adapter and are passed straight back to the
 * presenter through submitItems, and a write success reloads the catalog. Time, single-choice and
 * input editors are built on each show request and stored on the fragment, so a later hide call
 * can dismiss them. Each editor converts the user's choice to a hex string through the item, then
 * submits it with presenter.submitItem.
 */
package com.draradex.localmode.deye_5406_wifi.view.params;

import android.view.View;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.localmode.deye_5406_wifi.AppResources;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.widget.InputDialog;
import com.draradex.localmode.deye_5406_wifi.widget.OptionsDialog;

import java.util.Calendar;
import java.util.List;

import contract.WriteContract;

class ItemListCallback implements WriteContract.WriteView {
    final ParamsItemListFragment fragment;

    ItemListCallback(ParamsItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsLoaded(List<BaseItemEntity> items) {
        fragment.itemListAdapter.setItems(items);
        // Hands the freshly set list back to presenter.startWrite together with the page's
        // catalog.
        fragment.submitItems();
    }

    @Override
    public void onCatalogsLoaded(List<CatalogEntity> catalogs) {
    }

    @Override
    public void setItemsEnabled(boolean enabled) {
        // Pull-to-refresh is switched along with the rows, so the list cannot be reloaded while
        // items are disabled.
        fragment.getBinding().refreshLayout.setEnabled(enabled);
        fragment.itemListAdapter.setEnabled(enabled);
    }

    @Override
    public void showOldItems(List<BaseItemEntity> oldItems) {
        fragment.itemListAdapter.setItems(oldItems);
        // Old items are shown read-only: the adapter is disabled after the list is replaced.
        fragment.itemListAdapter.setEnabled(false);
    }

    @Override
    public void onAlterStateChanged(boolean isAlter) {
        // parentCallback is set only for pages built by ParamsFragment; otherwise it is null and
        // the call is skipped.
        if (fragment.parentCallback != null) {
            fragment.parentCallback.setInteractionEnabled(isAlter);
        }
    }

    @Override
    public void showMessage(String alterMsg) {
        Toast.makeText(fragment.getContext(), alterMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWriteSuccess() {
        Toast.makeText(fragment.getContext(), AppResources.string.local_deye_5406_write_success, Toast.LENGTH_SHORT).show();
        // Reloads the catalog so the list shows the values after the write.
        fragment.requestItems();
    }

    @Override
    public void onItemUpdated(BaseItemEntity item) {
        // item.getIndex() must equal the item's adapter position, and the item itself goes along
        // as the change payload.
        fragment.itemListAdapter.notifyItemChanged(item.getIndex(), item);
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {
        fragment.getBinding().loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The loading view and the list are never visible together here.
        fragment.getBinding().rvItems.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setItemLoadingVisible(boolean isVisible, BaseItemEntity item) {
        // Unlike setLoadingVisible, this leaves the list's visibility unchanged while the loading
        // view shows.
        fragment.getBinding().loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimePickerVisible(boolean isVisible, BaseItemEntity item) {
        if (isVisible) {
            // Date-time picker; the chosen time is written to the item
            TimePickerView.Builder pvBuilder = new TimePickerView.Builder(fragment.getContext(), (date, v) -> {
                String hexValue = item.getHexFromTimeValue(date);
                fragment.presenter.submitItem(item, hexValue);
            });
            pvBuilder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
            // The labels put "-" after year and month and ":" after hour, with none after day or
            // minute.
            pvBuilder.setLabel("-", "-", "", ":", "", "");
            // The picker opens at the current time and cannot be closed by tapping outside, so it
            // closes only through cancel or confirm.
            pvBuilder.isCenterLabel(true)
                    .setDividerColor(fragment.getResources().getColor(AppResources.color.local_deye_5406_bg_divider))
                    .setTextColorCenter(fragment.getResources().getColor(AppResources.color.local_deye_5406_theme))
                    .setTextColorOut(fragment.getResources().getColor(AppResources.color.local_deye_5406_text_default))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4.0f)
            .setCancelText(fragment.getString(AppResources.string.local_deye_5406_cancel))
                    .setCancelColor(fragment.getResources().getColor(AppResources.color.local_deye_5406_text_default))
                    .setSubmitText(fragment.getString(AppResources.string.local_deye_5406_confirm))
                    .setSubmitColor(fragment.getResources().getColor(AppResources.color.local_deye_5406_theme))
                    .setOutSideCancelable(false);
            fragment.timePicker = pvBuilder.build();
            fragment.timePicker.show();
        } else {
            if (fragment.timePicker != null) {
                fragment.timePicker.dismiss();
            }
        }
    }

    @Override
    public void setSingleChoiceVisible(boolean isVisible, BaseItemEntity item) {
        if (isVisible) {
            fragment.singleChoiceDialog = new OptionsDialog(fragment.getContext(), item);
            fragment.singleChoiceDialog.setConfirmListener(selectOption -> {
                String hexValue = item.getHexFromSingleChoiceValue(selectOption);
                fragment.presenter.submitItem(item, hexValue);
            });
            fragment.singleChoiceDialog.show();
            // Preselects the option at the item's current key index, after the dialog is shown.
            fragment.singleChoiceDialog.selectOption(item.getSingleChoiceKeyIndex());
        } else {
            if (fragment.singleChoiceDialog != null ) {
                fragment.singleChoiceDialog.dismiss();
            }
        }
    }

    @Override
    public void setInputVisible(boolean isVisible, BaseItemEntity item) {
        if (isVisible) {
            fragment.inputDialog = new InputDialog(fragment.getContext(), item);
            fragment.inputDialog.setConfirmListener(view -> {
                // Text is read from whichever dialog fragment.inputDialog holds at the moment
                // confirm is tapped.
                String inputText = fragment.inputDialog.getInputText();
                String hexValue = item.getHexFromInputValue(inputText);
                fragment.presenter.submitItem(item, hexValue);
            });
            fragment.inputDialog.show();
        } else {
            if (fragment.inputDialog != null) {
                fragment.inputDialog.dismiss();
            }
        }
    }
}
