/*
 * Callbacks for sending a command: prepare, complete, then error or result.
 */
package com.draradex.localmode.daqin_b50d.presenter;

public interface CommandView {
    void prepare();

    void complete();

    void showError(String errorMsg);

    void showResult(String message);
}
