/*
 * Supplies the shared main view model with the three JSON file names for the s01c0 variant, one
 * each for categories, commands and items, all carrying the 01c0 prefix.
 */
package com.draradex.regerakit.s01c0.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @Override
    @NotNull
    public String getCategoriesFileName() {
        return "01c0_category_list.json";
    }

    @Override
    @NotNull
    public String getCommandsFileName() {
        return "01c0_command_list.json";
    }

    @Override
    @NotNull
    public String getItemsFileName() {
        return "01c0_item_list.json";
    }
}
