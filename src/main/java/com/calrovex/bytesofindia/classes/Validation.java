package com.calrovex.bytesofindia.classes;

import android.widget.EditText;

/**
 * Input checks for form fields.
 */
public class Validation {

    /**
     * False, with an error shown on the field, when the field is empty or blank.
     */
    public static boolean hasText(EditText editText) {
        editText.setError(null);
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError("Mandatory");
            return false;
        }
        return true;
    }
}
