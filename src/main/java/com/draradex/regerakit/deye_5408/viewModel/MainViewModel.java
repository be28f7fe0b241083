/*
 * Returns the three JSON file names the shared main view model asks for: categories, commands and
 * items. Each getter returns a fixed string, so the names change only by editing them here.
 */
package com.draradex.regerakit.deye_5408.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * File names carry the 5408 prefix; keep all three prefixes matching.
 */
public final class MainViewModel extends AbsMainViewModel {

    @Override
    @NotNull
    public String getCategoriesFileName() {
        return "5408_category_list.json";
    }

    @Override
    @NotNull
    public String getCommandsFileName() {
        return "5408_command_list.json";
    }

    @Override
    @NotNull
    public String getItemsFileName() {
        return "5408_item_list.json";
    }
}
