/*
 * Drives the parameter-writing screen. It picks which items the user edits, opens the matching
 * editor, starts single or batch writes through WriteModel, and returns the view's controls to
 * idle when the model reports a result. onSelectItem sets selectedItems, and both WriteCallback
 * methods read it, so a selection must exist before any write result arrives. Interaction types
 * come in positive and negative pairs: the editors treat both alike, while writeItem and the
 * result handler react only to the positive codes.
 */
package com.draradex.local.syw.c802.presenter.write;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.presenter.BasePresenter;
import com.draradex.local.syw.base.util.HexUtils;
import com.draradex.local.syw.c802.model.WriteModel;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;
import com.draradex.local.syw.c802.model.bean.item.InverterSafetyItem;

import java.util.ArrayList;
import java.util.List;

public final class WritePresenter extends BasePresenter<WriteModel, WriteContract.WriteView> {

    /**
     * Chosen at construction and passed to WriteModel; onSelectItem enables grouped selection only
     * when it is 1.
     */
    private int type = 0;

    public WritePresenter(Context context, int type) {
        super(context);
        this.type = type;
        // callback is declared further down, but instance field initializers run before this body,
        // so the model receives a non-null callback.
        setModel(new WriteModel(context, callback, type));
    }

    /**
     * Starts empty and is replaced by onSelectItem; when it holds one item, the write callbacks
     * read element 0.
     */
    private List<BaseItem> selectedItems=new ArrayList<>();
    @NonNull
    public List<BaseItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Keeps, in original order, every item whose first register address, converted by
     * HexUtils.hexToUnsigned16, lies in addressFrom..addressFrom+2 inclusive; each item needs at
     * least one register.
     */
    private List<BaseItem> filterByRange(List<BaseItem> itemList, int addressFrom) {
        List<BaseItem> filteredList=new ArrayList<>();
        for (BaseItem item:itemList) {
            int address=HexUtils.hexToUnsigned16(item.getRegisters().get(0).getAddress());
            if(address>=addressFrom&&address<=(addressFrom+2)){
                filteredList.add(item);
            }
        }
        return filteredList;
    }


    // Registers from 13830 on are edited in groups of three consecutive addresses
    @NonNull
    private List<BaseItem> filterByGroup(@NonNull List<BaseItem> itemList, @NonNull BaseItem item) {
        // Example: a selected item at 13834 passes the 13833..13835 test, so the items at 13833,
        // 13834 and 13835 are returned. Group starts step by 3 from 13830 to 13869.
        int address=HexUtils.hexToUnsigned16(item.getRegisters().get(0).getAddress());

        if(address>=13830&&address<=13832){
            return filterByRange(itemList, 13830);
        }

        if(address>=13833&&address<=13835){
            return filterByRange(itemList, 13833);
        }

        if(address>=13836&&address<=13838){
            return filterByRange(itemList, 13836);
        }

        if(address>=13839&&address<=13841){
            return filterByRange(itemList, 13839);
        }

        if(address>=13842&&address<=13844){
            return filterByRange(itemList, 13842);
        }

        if(address>=13845&&address<=13847){
            return filterByRange(itemList, 13845);
        }

        if(address>=13848&&address<=13850){
            return filterByRange(itemList, 13848);
        }

        if(address>=13851&&address<=13853){
            return filterByRange(itemList, 13851);
        }

        if(address>=13854&&address<=13856){
            return filterByRange(itemList, 13854);
        }

        if(address>=13857&&address<=13859){
            return filterByRange(itemList, 13857);
        }

        if(address>=13860&&address<=13862){
            return filterByRange(itemList, 13860);
        }

        if(address>=13863&&address<=13865){
            return filterByRange(itemList, 13863);
        }

        if(address>=13866&&address<=13868){
            return filterByRange(itemList, 13866);
        }

        if(address>=13869&&address<=13871){
            return filterByRange(itemList, 13869);
        }


        // Addresses outside 13830..13871 give an empty list, which onSelectItem replaces with the
        // selected item alone.
        return new ArrayList<>();
    }

    // Checks the required ordering of the selected group's values before writing
    public boolean checkSpecialValues() {
        // Requires a non-empty selection. The switch compares the first register's address string
        // as-is, without the conversion that filterByGroup applies.
        BaseItem item=selectedItems.get(0);
        String address=item.getRegisters().get(0).getAddress();
        switch (address){
            case "3353":{
              // Needs at least five selected items, each with a numeric first value, or
              // parseDouble throws. Example: item 3 = 50; item 4 = 30 gives 40; item 2 = 70 gives
              // 100 - 70 + 5 = 35; and 50 > 40 > 35 passes.
              double value1=Double.parseDouble(selectedItems.get(3).getValues().get(0));
              double value2=Double.parseDouble(selectedItems.get(4).getValues().get(0))+10;
              double value3=100-Double.parseDouble(selectedItems.get(2).getValues().get(0))+5;
              if(value1>value2&&value2>value3){
                  return true;
              }

              return false;
            }

            case "3324":{
                double value1=Double.parseDouble(selectedItems.get(1).getValues().get(0));
                double value2=Double.parseDouble(selectedItems.get(2).getValues().get(0));
                double value3=Double.parseDouble(selectedItems.get(3).getValues().get(0));
                double value4=Double.parseDouble(selectedItems.get(4).getValues().get(0));
                double value5=Double.parseDouble(selectedItems.get(5).getValues().get(0));
                double value6=Double.parseDouble(selectedItems.get(6).getValues().get(0));
                double value7=Double.parseDouble(selectedItems.get(7).getValues().get(0));
                double value8=Double.parseDouble(selectedItems.get(8).getValues().get(0));


                // Needs nine items, and item 0 is not checked. Each flag requires a strictly
                // descending chain, such as item 5 > item 1 > item 2 > item 6, so any equal pair
                // fails.
                boolean flag1=value5>value1&&value1>value2&&value2>value6;
                boolean flag2=value7>value3&&value3>value4&&value4>value8;

                if(flag1&&flag2){
                    return true;
                }

                return false;
            }

           default: {
               // Any other starting address passes without inspection.
               return true;
           }
        }

    }

    public void onSelectItem(@NonNull BaseItem directoryItem, @NonNull List<BaseItem> itemList, @NonNull BaseItem itemSelect) {
        // An empty list or a detached view leaves the previous selection untouched.
        if (itemList.size() == 0 || getViewCallback() == null) {
            return;
        }



        // Grouping applies only for type 1 in the directory with id 3. Everywhere else the
        // caller's own list object becomes the selection.
        if (type == 1&&directoryItem.getId()==3) {
           selectedItems=filterByGroup(itemList, itemSelect);
            if(selectedItems.size()==0){
                selectedItems.add(itemSelect);
            }
        } else {
            selectedItems = itemList;
        }

        // A single item skips the list and opens its editor directly with loading shown; two or
        // more items go to the view as a list.
        if(selectedItems.size()==1){
            BaseItem toEditItem=selectedItems.get(0);
            dispatchInteraction(toEditItem,true);
            return;
        }

        getViewCallback().showItemList(selectedItems);
    }


    public void dispatchInteraction(@NonNull BaseItem item,boolean showLoading) {
        if (getViewCallback() == null) {
            return;
        }

        // Negative codes open the same editor as their positive counterpart, and codes outside the
        // four pairs open nothing. Within type 2, safety items get their own editor.
        switch (item.getInteractionType()) {
            case -20:
            case 2: {
                if (item instanceof InverterSafetyItem) {
                    getViewCallback().showSafetyItem(item,showLoading);
                } else {
                    getViewCallback().showInputItem(item,showLoading);
                }
            }
            break;

            case -10:
            case 1: {
                getViewCallback().showSelectItem(item,showLoading);
            }
            break;

            case -30:
            case 3: {
                getViewCallback().showMultiEditor();
                getViewCallback().showTextItem(item,showLoading);
            }
            break;

            case -40:
            case 4: {
                getViewCallback().showSwitchItem(item,showLoading);
            }
            break;
        }

    }

    public void writeItem(@NonNull String deviceSN, BaseItem item) {
        if (getViewCallback() == null) {
            return;
        }

        // Enables the control for a positive interaction type before the model starts. Negative
        // and unknown types skip this step but are still passed to the model. The matching disable
        // happens in the write callback.
        switch (item.getInteractionType()) {
            case 1: {
                getViewCallback().setSingleEnabled(true);
            }
            break;

            case 2: {
                if (item instanceof InverterSafetyItem) {
                    getViewCallback().setSafetyEnabled(true);
                } else {
                    getViewCallback().setSettingEnabled(true);
                }
            }
            break;

            case 3: {
                getViewCallback().setWriteEnabled(true);
            }
            break;

            case 4: {
                getViewCallback().setSwitchEnabled(true);
            }
            break;
        }

        getModel().writeItem(deviceSN, item);
    }

    public void writeItems(@NonNull String deviceSN, List<BaseItem> itemList, List<ResponseReadCommand> readCommands) {
        if (getViewCallback() == null) {
            return;
        }

        // Batch writes always use the multi control, and readCommands go to WriteModel.startWrite
        // as given.
        getViewCallback().setMultiEnabled(true);
        getModel().startWrite(deviceSN, itemList, readCommands);
    }


    /**
     * Both outcomes apply the same reset. With more than one selected item, the multi control is
     * disabled and the multi editor shown; otherwise the first item's positive type decides which
     * control is disabled and which dialog appears. Only the final call differs: showError with
     * the model's text, or showSuccess.
     */
    private WriteContract.WriteCallback callback = new WriteContract.WriteCallback() {

        @Override
        public void onFailure(String error) {
            if (getViewCallback() == null) {
                return;
            }

            if (getSelectedItems().size() > 1) {
                getViewCallback().setMultiEnabled(false);
                getViewCallback().showMultiEditor();
            }else {
                // Requires the single-item selection that onSelectItem sets; an empty selection
                // makes get(0) throw.
                BaseItem item = getSelectedItems().get(0);
                int interactionType = item.getInteractionType();
                switch (interactionType) {
                    case 1: {
                        getViewCallback().setSingleEnabled(false);
                        getViewCallback().showSwitchDialog();
                    }
                    break;

                    // Type 2 disables both the setting and safety controls and opens both dialogs,
                    // whichever editor writeItem enabled.
                    case 2: {
                        getViewCallback().setSettingEnabled(false);
                        getViewCallback().showSimpleDialog();
                        getViewCallback().setSafetyEnabled(false);
                        getViewCallback().showParamDialog();
                    }
                    break;

                    case 3:
                        getViewCallback().showTimeItem();
                        break;

                    case 4: {
                        getViewCallback().setSwitchEnabled(false);
                        getViewCallback().showCheckDialog();
                    }break;
                }
            }



            // Runs after the reset for every selection size, so the error is shown even for types
            // the switch ignores.
            getViewCallback().showError(error);
        }

        @Override
        public void onSuccess() {
            if (getViewCallback() == null) {
                return;
            }

            if (getSelectedItems().size() > 1) {
                getViewCallback().setMultiEnabled(false);
                getViewCallback().showMultiEditor();
            }else {
                BaseItem item = getSelectedItems().get(0);
                int interactionType = item.getInteractionType();
                switch (interactionType) {
                    case 1: {
                        getViewCallback().setSingleEnabled(false);
                        getViewCallback().showSwitchDialog();
                    }
                    break;

                    case 2: {
                        getViewCallback().setSettingEnabled(false);
                        getViewCallback().showSimpleDialog();
                        getViewCallback().setSafetyEnabled(false);
                        getViewCallback().showParamDialog();
                    }
                    break;

                    case 3:
                        getViewCallback().showTimeItem();
                        break;

                    case 4: {
                        getViewCallback().setSwitchEnabled(false);
                        getViewCallback().showCheckDialog();
                    }break;
                }
            }

            getViewCallback().showSuccess();
        }
    };

}
