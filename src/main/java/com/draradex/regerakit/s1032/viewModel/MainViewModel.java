package com.draradex.regerakit.s1032.viewModel;

import annotations.NonNull2;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * All three file names carry this package's 1032 prefix and must change together.
 */
public final class MainViewModel extends AbsMainViewModel {

    @NonNull2
    @Override
    public String getCategoriesFileName() {
        return "1032_category_list.json";
    }

    @NonNull2
    @Override
    public String getItemsFileName() {
        return "1032_item_list.json";
    }

    @NonNull2
    @Override
    public String getCommandsFileName() {
        return "1032_command_list.json";
    }
}
