package com.draradex.regerakit.s5412.viewModel;

import O4.k_2;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * Supplies the fixed 5412 file names for the categories, items and commands lists.
 */
public final class MainViewModel extends AbsMainViewModel {

    @k_2
    @Override
    public String getCategoriesFileName() {
        return "5412_category_list.json";
    }

    @k_2
    @Override
    public String getItemsFileName() {
        return "5412_item_list.json";
    }

    @k_2
    @Override
    public String getCommandsFileName() {
        return "5412_command_list.json";
    }

}
