package com.draradex.localmode.afore_1e20.contract;

/**
 * A catalog page asks its host to lock (false) or unlock (true) switching between catalogs while
 * its values are read.
 */
public interface IChangeCategoryListener {
    void onChangeCategoryEnable(boolean isChanged);
}
