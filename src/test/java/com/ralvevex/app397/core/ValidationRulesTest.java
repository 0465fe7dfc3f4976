/*
 * Checks ValidationUtils on sample inputs under Robolectric. A well-formed email passes, while a
 * truncated one or null fails. A six-character password passes and a five-character one fails. A
 * formatted phone number passes, while a short digit string or letters fail.
 */
package com.ralvevex.app397.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvevex.app397.util.validation.ValidationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input rules behind the log-in, sign-up, profile and contact-details forms. */
@RunWith(RobolectricTestRunner.class)
public class ValidationRulesTest {

    @Test
    public void emailPasswordAndPhoneRules() {
        assertTrue(ValidationUtils.isValidEmail("anna@example.com"));
        assertFalse(ValidationUtils.isValidEmail("anna@"));
        // Null gives false rather than an exception.
        assertFalse(ValidationUtils.isValidEmail(null));

        assertTrue(ValidationUtils.isValidPassword("secret"));
        assertFalse(ValidationUtils.isValidPassword("short"));

        assertTrue(ValidationUtils.isValidCellPhone("+1 (555) 000-1234"));
        assertFalse(ValidationUtils.isValidCellPhone("12345"));
        assertFalse(ValidationUtils.isValidCellPhone("phone"));
    }
}
