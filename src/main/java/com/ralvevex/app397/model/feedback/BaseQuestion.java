/*
 * Common Serializable supertype of the simple, radio and emoji question models.
 */
package com.ralvevex.app397.model.feedback;

import java.io.Serializable;

public class BaseQuestion implements Serializable {
    public BaseQuestion() {
    }
}
