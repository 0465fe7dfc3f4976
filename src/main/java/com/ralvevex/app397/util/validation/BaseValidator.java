/*
 * Common contract for form checks that ValidationHelper runs in order.
 */
package com.ralvevex.app397.util.validation;

public interface BaseValidator {

    /**
     * Returns true when the input passes; the shown implementations also display their own error
     * feedback.
     */
    boolean isValid();
}
