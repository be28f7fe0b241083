package com.draradex.regerakit.s01c0.viewModel;

import annotations.NonNull2;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * File names carry the 01c0 prefix; keep all three prefixes matching.
 */
public final class MainViewModel extends AbsMainViewModel {

    @Override
    @NonNull2
    public String getCategoriesFileName() {
        return "01c0_category_list.json";
    }

    @Override
    @NonNull2
    public String getCommandsFileName() {
        return "01c0_command_list.json";
    }

    @Override
    @NonNull2
    public String getItemsFileName() {
        return "01c0_item_list.json";
    }
}
