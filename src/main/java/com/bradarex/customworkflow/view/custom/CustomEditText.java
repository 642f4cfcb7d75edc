package com.bradarex.customworkflow.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text input of form fields; FormsPageActivity hides the keyboard when a touch leaves it.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
