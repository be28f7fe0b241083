package com.draradex.regerakit.s0135.viewModel;

import annotations.NonNull2;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * File names carry the 0135 prefix; keep all three prefixes matching.
 */
public final class MainViewModel extends AbsMainViewModel {

    @Override
    @NonNull2
    public String getCategoriesFileName() {
        return "0135_category_list.json";
    }

    @Override
    @NonNull2
    public String getCommandsFileName() {
        return "0135_command_list.json";
    }

    @Override
    @NonNull2
    public String getItemsFileName() {
        return "0135_item_list.json";
    }
}
