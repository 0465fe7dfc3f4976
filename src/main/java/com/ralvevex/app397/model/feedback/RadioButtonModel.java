/*
 * One option of a RadioQuestion, pairing its id with the display text that Gson reads from the
 * "value" key.
 */
package com.ralvevex.app397.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RadioButtonModel implements Serializable {

    @SerializedName("radioButtonId")
    private int radioButtonId;

    @SerializedName("value")
    private String value;

    public int getRadioButtonId() {
        return radioButtonId;
    }

    public String getValue() {
        return value;
    }
}
