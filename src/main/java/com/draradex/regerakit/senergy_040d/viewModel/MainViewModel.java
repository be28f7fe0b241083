/*
 * Gives the inherited main view model the names of its category, command and item JSON files, all
 * sharing the 040D prefix.
 */
package com.draradex.regerakit.senergy_040d.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @Override
    public @NotNull String getCategoriesFileName() {
        return "040D_category_list.json";
    }

    @Override
    public @NotNull String getCommandsFileName() {
        return "040D_command_list.json";
    }

    @Override
    public @NotNull String getItemsFileName() {
        return "040D_item_list.json";
    }
}
