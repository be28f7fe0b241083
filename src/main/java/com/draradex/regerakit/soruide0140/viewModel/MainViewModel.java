/*
 * Gives the inherited main view model the names of its category, command and item JSON files, all
 * sharing the 0140 prefix.
 */
package com.draradex.regerakit.soruide0140.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @Override
    public @NotNull String getCategoriesFileName() {
        return "0140_category_list.json";
    }

    @Override
    public @NotNull String getCommandsFileName() {
        return "0140_command_list.json";
    }

    @Override
    public @NotNull String getItemsFileName() {
        return "0140_item_list.json";
    }
}
