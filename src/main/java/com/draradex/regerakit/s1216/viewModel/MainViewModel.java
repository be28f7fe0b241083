/*
 * Supplies, through three overrides of the shared main view model, the names of the JSON files
 * holding categories, items and commands for s1216.
 */
package com.draradex.regerakit.s1216.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {
    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "1216_category_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "1216_item_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "1216_command_list.json";
    }
}
