/*
 * An empty AndroidX ViewModel that item-list view models can extend.
 */
package com.draradex.regerakitpro.viewmodel;

import androidx.lifecycle.ViewModel;

public class BaseItemListViewModel extends ViewModel {
}
