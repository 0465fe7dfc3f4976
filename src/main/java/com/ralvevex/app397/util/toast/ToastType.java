/*
 * Picks which Toasty style ShowToastHelper.show uses for a message.
 */
package com.ralvevex.app397.util.toast;

public enum ToastType {
    SIMPLE,
    ERROR,
    SUCCESS,
    INFO
}
