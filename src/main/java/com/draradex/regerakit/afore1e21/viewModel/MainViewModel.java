package com.draradex.regerakit.afore1e21.viewModel;

import annotations.NonNull2;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NonNull2
    @Override
    public String getCategoriesFileName() {
        // Every list file name uses the 1e21 prefix.
        return "1e21_category_list.json";
    }

    @NonNull2
    @Override
    public String getCommandsFileName() {
        return "1e21_command_list.json";
    }

    @NonNull2
    @Override
    public String getItemsFileName() {
        return "1e21_item_list.json";
    }
    
}
