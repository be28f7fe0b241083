/*
 * Supplies AbsMainViewModel with the three JSON file names for categories, items and commands,
 * each prefixed 2a01 to match this package.
 */
package com.draradex.regerakit.aux2a01.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "2a01_category_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "2a01_item_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "2a01_command_list.json";
    }
}
