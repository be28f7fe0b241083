/*
 * Defines the parameter screen's view operations on top of ItemView. For each interaction type 1
 * to 4 there is an editor, an input state and a result method, and types 1 to 3 also have a ready
 * state. InteractionPresenter calls the editor from showEditorFor, the input state when a write
 * starts, the ready state on a reply, the result with an error message, and clearResult for type
 * 4.
 */
package com.draradex.local.invt8404.presenter.parameters;

import app.item.view.ItemView;

import com.draradex.localmodelibrary2.bean.item.Item;

import java.util.List;

public interface ParametersView extends ItemView {

    void showText(String text);

    /**
     * Called for type 4 on both a successful reply and an error, in place of a ready state.
     */
    void clearResult();

    void showEmptyState();

    void showTypeOneInput();

    void showItemDetail(Item item);

    void showTypeThreeReady();

    void showTypeTwoReady();

    void hideEditors();

    void editTypeOne(Item item);

    void editTypeThree(Item item);

    void editTypeTwo(Item item);

    void showTypeFourResult(String message);

    void showTypeOneReady();

    void showTypeTwoInput();

    void showTypeThreeResult(String message);

    void editTypeFour(Item item);

    void updateItems(List<Item> items);

    void showTypeThreeInput();

    void showTypeTwoResult(String message);

    void showTypeFourInput();

    void showTypeOneResult(String message);
}
