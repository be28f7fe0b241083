/*
 * Points AbsMainViewModel at three JSON file names for the category, command and item lists, each
 * prefixed with 1e21.
 */
package com.draradex.regerakit.afore1e21.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "1e21_category_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "1e21_command_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "1e21_item_list.json";
    }
    
}
