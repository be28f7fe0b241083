/*
 * Gives the inherited main view model the names of its category, command and item JSON files, all
 * sharing the 1015 prefix.
 */
package com.draradex.regerakit.sunwoda1015.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @Override
    public @NotNull String getCategoriesFileName() {
        return "1015_category_list.json";
    }

    @Override
    public @NotNull String getCommandsFileName() {
        return "1015_command_list.json";
    }

    @Override
    public @NotNull String getItemsFileName() {
        return "1015_item_list.json";
    }
}
