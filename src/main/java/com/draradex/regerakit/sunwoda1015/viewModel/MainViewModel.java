package com.draradex.regerakit.sunwoda1015.viewModel;

import O4.k_2;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * This class only supplies file names. All three share the 1015 prefix and differ only in the kind
 * of list.
 */
public final class MainViewModel extends AbsMainViewModel {

    @Override
    public @k_2 String getCategoriesFileName() {
        return "1015_category_list.json";
    }

    @Override
    public @k_2 String getCommandsFileName() {
        return "1015_command_list.json";
    }

    @Override
    public @k_2 String getItemsFileName() {
        return "1015_item_list.json";
    }
}
