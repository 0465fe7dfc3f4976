/*
 * Wraps an AddressContainer as a BaseValidator so it can join a ValidationHelper chain, and leaves
 * the whole check to the container's areInputsValid.
 */
package com.ralvevex.app397.util.validation;

import com.ralvevex.app397.view.AddressContainer;

public class AddressContainerValidator implements BaseValidator {

    private final AddressContainer mAddressContainer;

    public AddressContainerValidator(AddressContainer addressContainer) {
        mAddressContainer = addressContainer;
    }

    @Override
    public boolean isValid() {
        return mAddressContainer.areInputsValid();
    }
}
