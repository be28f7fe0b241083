/*
 * Supplies the base view model with three fixed JSON file names, for categories, commands and
 * items, each prefixed c702 and the same on every call.
 */
package com.draradex.regerakit.sC702.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "c702_category_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "c702_command_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "c702_item_list.json";
    }
}
