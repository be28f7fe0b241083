/*
 * Supplies AbsMainViewModel with the three JSON file names for categories, items and commands,
 * each prefixed 2a02 to match this package.
 */
package com.draradex.regerakit.aux2a02.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "2a02_category_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "2a02_item_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "2a02_command_list.json";
    }
}
