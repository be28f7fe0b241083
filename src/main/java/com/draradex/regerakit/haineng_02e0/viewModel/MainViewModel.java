/*
 * Returns the three JSON file names the shared main view model asks for: categories, commands and
 * items. Each getter returns a fixed string, so renaming a file means editing it here.
 */
package com.draradex.regerakit.haineng_02e0.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * File names carry the 02e0 prefix; keep all three prefixes matching.
 */
public final class MainViewModel extends AbsMainViewModel {

    @Override
    @NotNull
    public String getCategoriesFileName() {
        return "02e0_category_list.json";
    }

    @Override
    @NotNull
    public String getCommandsFileName() {
        return "02e0_command_list.json";
    }

    @Override
    @NotNull
    public String getItemsFileName() {
        return "02e0_item_list.json";
    }
}
