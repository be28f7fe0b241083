/*
 * Gives the shared main view model the names of the category, item and command JSON files, each
 * prefixed with 1032 to match this package.
 */
package com.draradex.regerakit.s1032.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "1032_category_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "1032_item_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "1032_command_list.json";
    }
}
