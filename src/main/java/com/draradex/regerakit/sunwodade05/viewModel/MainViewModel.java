package com.draradex.regerakit.sunwodade05.viewModel;

import annotations.NonNull2;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NonNull2
    @Override
    public String getCategoriesFileName() {
        // All three file names share the de05 prefix, which keeps this kit's lists apart from the
        // 0240 kit's.
        return "de05_category_list.json";
    }

    @NonNull2
    @Override
    public String getCommandsFileName() {
        return "de05_command_list.json";
    }

    @NonNull2
    @Override
    public String getItemsFileName() {
        return "de05_item_list.json";
    }

}
