/*
 * Points AbsMainViewModel at three JSON file names for the category, command and item lists, each
 * prefixed with 1e20.
 */
package com.draradex.regerakit.afore1e20.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "1e20_category_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "1e20_command_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "1e20_item_list.json";
    }
    
}
