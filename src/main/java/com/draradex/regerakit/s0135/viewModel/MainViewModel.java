/*
 * Supplies the shared main view model with the three JSON file names for the s0135 variant, one
 * each for categories, commands and items, all carrying the 0135 prefix.
 */
package com.draradex.regerakit.s0135.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @Override
    @NotNull
    public String getCategoriesFileName() {
        return "0135_category_list.json";
    }

    @Override
    @NotNull
    public String getCommandsFileName() {
        return "0135_command_list.json";
    }

    @Override
    @NotNull
    public String getItemsFileName() {
        return "0135_item_list.json";
    }
}
