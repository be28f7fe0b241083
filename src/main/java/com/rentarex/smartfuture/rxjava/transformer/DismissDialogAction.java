/*
 * Unsubscribe action for the AbstractActivity transformer; it dismisses the dialog and does
 * nothing when showProgress is false or the dialog is null.
 */
package com.rentarex.smartfuture.rxjava.transformer;

import rx.functions.Action0;

class  DismissDialogAction implements Action0 {
    final ActivityProgressTransformer owner;

    DismissDialogAction(ActivityProgressTransformer owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        if(owner.showProgress){
            if(owner.dialog!=null){
                owner.dialog.dismissAllowingStateLoss();
            }
        }
    }
}
