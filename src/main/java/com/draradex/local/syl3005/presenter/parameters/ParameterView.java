/*
 * View contract for parameter screens that adds to ItemListView show, hide and bind calls for four
 * input kinds (number, switch, time, text), plus calls for shown values, item lists, the input
 * dialog, errors and an empty state. SingleParameterPresenter drives it by interaction type: 1
 * switch, 2 text, 3 number, 4 time.
 */
package com.draradex.local.syl3005.presenter.parameters;

import app.item.view2.ItemListView;

import com.draradex.localmodelibrary2.bean.item.Item;

import java.util.List;

public interface ParameterView extends ItemListView {

    void showNumberInput();

    void showSwitchInput();

    void showTimeInput();

    void showTextInput();

    void hideNumberInput();

    void hideSwitchInput();

    void hideTimeInput();

    void hideTextInput();

    void bindNumberItem(Item item);

    void bindSwitchItem(Item item);

    void bindTextItem(Item item);

    void bindTimeItem(Item item);

    void bindDefaultItem(Item item);

    void showNumberValue(String value);

    void showSwitchValue(String value);

    void showTimeValue(String value);

    void showTextValue(String value);

    void showParameterItems(List<Item> items);

    void hideInputDialog();

    void showErrorMessage(String message);

    void showEmptyState();

}
