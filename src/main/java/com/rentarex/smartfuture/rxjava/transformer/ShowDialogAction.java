/*
 * Subscribe action for the AbstractActivity transformer; when showProgress is set, it shows the
 * dialog through the support fragment manager under the tag "FragmentDialog".
 */
package com.rentarex.smartfuture.rxjava.transformer;

import rx.functions.Action0;

class ShowDialogAction implements Action0 {
    final ActivityProgressTransformer owner;

    ShowDialogAction(ActivityProgressTransformer owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        if(owner.showProgress) {
            owner.dialog.showWithTag(owner.activity.getSupportFragmentManager(), "FragmentDialog");
        }
    }
}
