/*
 * Combines validators into one check, run in the order they were added; because it is itself a
 * BaseValidator, helpers can nest.
 */
package com.ralvevex.app397.util.validation;

import java.util.ArrayList;
import java.util.List;

public class ValidationHelper implements BaseValidator {

    private List<BaseValidator> mValidators = new ArrayList<>();

    /**
     * Returns this so calls chain, e.g. new ValidationHelper().add(a).add(b).
     */
    public ValidationHelper add(BaseValidator validator) {
        mValidators.add(validator);
        return this;
    }

    @Override
    public boolean isValid() {
        for (BaseValidator validator : mValidators) {
            // Stops at the first failure, so later validators neither run nor set or clear their
            // errors; an empty helper is valid.
            if (!validator.isValid()) {
                return false;
            }
        }
        return true;
    }
}
