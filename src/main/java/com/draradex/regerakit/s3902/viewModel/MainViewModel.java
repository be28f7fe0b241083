/*
 * Gives the inherited main view model the three JSON file names it asks for: one for categories,
 * one for items and one for commands. Each name starts with the prefix 3902.
 */
package com.draradex.regerakit.s3902.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {
    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "3902_category_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "3902_item_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "3902_command_list.json";
    }
}
