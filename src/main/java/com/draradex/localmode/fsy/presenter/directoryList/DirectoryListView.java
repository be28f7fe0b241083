/*
 * Callbacks the presenter drives: prepare before a request, complete after it, then
 * showDirectories.
 */
package com.draradex.localmode.fsy.presenter.directoryList;

import com.draradex.localmodelibrary.bean.item.Directory;

import java.util.List;

public interface DirectoryListView {

    void showDirectories(List<Directory> directories);

    void complete();

    void prepare();
}
