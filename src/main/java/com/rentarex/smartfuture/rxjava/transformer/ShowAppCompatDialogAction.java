/*
 * Subscribe action that shows the owner's dialog under the tag "FragmentDialog" when showProgress
 * is set. It runs on every subscription, including resubscriptions by retryWhen.
 */
package com.rentarex.smartfuture.rxjava.transformer;

import rx.functions.Action0;

class ShowAppCompatDialogAction implements Action0 {
    final AppCompatProgressTransformer owner;

    ShowAppCompatDialogAction(AppCompatProgressTransformer owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        if(owner.showProgress) {
            owner.dialog.showWithTag(owner.activity.getSupportFragmentManager(), "FragmentDialog");
        }
    }
}
