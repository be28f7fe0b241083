/*
 * Supplies the shared main view model with the three JSON file names for the 840b variant, one
 * each for categories, commands and items, all carrying the 840b prefix.
 */
package com.draradex.regerakit.megarevo840b.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @Override
    @NotNull
    public String getCategoriesFileName() {
        return "840b_category_list.json";
    }

    @Override
    @NotNull
    public String getCommandsFileName() {
        return "840b_command_list.json";
    }

    @Override
    @NotNull
    public String getItemsFileName() {
        return "840b_item_list.json";
    }
}
