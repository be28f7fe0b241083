/*
 * Action run on unsubscribe that closes the owner's progress dialog. It acts only when progress
 * display was requested and a dialog is present.
 */
package com.rentarex.smartfuture.rxjava.transformer;

import rx.functions.Action0;

class  DismissAppCompatDialogAction implements Action0 {
    final AppCompatProgressTransformer owner;

    DismissAppCompatDialogAction(AppCompatProgressTransformer owner) {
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
