/*
 * Gives the shared main view model the names of the category, item and command JSON files, each
 * prefixed with 1021 to match this package.
 */
package com.draradex.regerakit.s1021.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "1021_category_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "1021_item_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "1021_command_list.json";
    }
}
