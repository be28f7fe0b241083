/*
 * Hands a directory's item list straight to the query callback, and does nothing when either the
 * directory or the callback is null.
 */
package com.draradex.local.east830c.model;

import app.items.ItemQueryView;
import com.draradex.local.east830c.model.bean.resource.Directory;

public class DirectoryForwarder {


    public void forwardItems(Directory directory, ItemQueryView.ItemsCallback callback) {
        if (directory == null || callback == null) {
            return;
        }
        callback.onItems(directory.getItems());
    }
}
