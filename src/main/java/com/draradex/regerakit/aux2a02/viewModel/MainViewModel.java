package com.draradex.regerakit.aux2a02.viewModel;

import annotations.NonNull2;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NonNull2
    @Override
    public String getCategoriesFileName() {
        return "2a02_category_list.json";
    }

    @NonNull2
    @Override
    public String getItemsFileName() {
        return "2a02_item_list.json";
    }

    @NonNull2
    @Override
    public String getCommandsFileName() {
        return "2a02_command_list.json";
    }
}
