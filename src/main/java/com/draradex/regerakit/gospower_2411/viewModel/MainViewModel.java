/*
 * Returns the three JSON file names the shared main view model asks for: categories, commands and
 * items. Each getter returns a fixed string, so renaming a file means editing it here.
 */
package com.draradex.regerakit.gospower_2411.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * File names carry the 2411 prefix; keep all three prefixes matching.
 */
public final class MainViewModel extends AbsMainViewModel {

    @Override
    @NotNull
    public String getCategoriesFileName() {
        return "2411_category_list.json";
    }

    @Override
    @NotNull
    public String getCommandsFileName() {
        return "2411_command_list.json";
    }

    @Override
    @NotNull
    public String getItemsFileName() {
        return "2411_item_list.json";
    }
}
