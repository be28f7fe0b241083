package com.draradex.regerakit.soruide0140.viewModel;

import O4.k_2;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * This class only supplies file names. All three share the 0140 prefix and differ only in the kind
 * of list.
 */
public final class MainViewModel extends AbsMainViewModel {

    @Override
    public @k_2 String getCategoriesFileName() {
        return "0140_category_list.json";
    }

    @Override
    public @k_2 String getCommandsFileName() {
        return "0140_command_list.json";
    }

    @Override
    public @k_2 String getItemsFileName() {
        return "0140_item_list.json";
    }
}
