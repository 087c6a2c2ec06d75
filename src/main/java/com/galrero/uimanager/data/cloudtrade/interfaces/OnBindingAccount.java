/*
 * Receives the result of a binding attempt: completion, cancellation, or an error message with a
 * flag for showing it as an alert.
 */
package com.galrero.uimanager.data.cloudtrade.interfaces;

/**
 * 云交易账号绑定结果回调
 */
public interface OnBindingAccount {
    void onBindingComplete();

    void onBindingCancel();

    void onBindingError(String errMes, boolean showAlert);
}
