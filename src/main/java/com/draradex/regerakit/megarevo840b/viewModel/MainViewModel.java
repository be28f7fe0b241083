package com.draradex.regerakit.megarevo840b.viewModel;

import annotations.NonNull2;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * File names carry the 840b prefix; keep all three prefixes matching.
 */
public final class MainViewModel extends AbsMainViewModel {

    @Override
    @NonNull2
    public String getCategoriesFileName() {
        return "840b_category_list.json";
    }

    @Override
    @NonNull2
    public String getCommandsFileName() {
        return "840b_command_list.json";
    }

    @Override
    @NonNull2
    public String getItemsFileName() {
        return "840b_item_list.json";
    }
}
