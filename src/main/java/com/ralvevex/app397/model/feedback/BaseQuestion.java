package com.ralvevex.app397.model.feedback;

/**
 * Common supertype of the simple, radio and emoji questions; it carries no fields.
 */
public class BaseQuestion {
    public BaseQuestion() {
    }
}
