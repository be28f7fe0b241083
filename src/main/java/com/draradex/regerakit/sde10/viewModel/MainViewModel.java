/*
 * Supplies the base view model with three fixed JSON file names, for categories, commands and
 * items, each prefixed de10 and the same on every call.
 */
package com.draradex.regerakit.sde10.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "de10_category_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "de10_command_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "de10_item_list.json";
    }
}
