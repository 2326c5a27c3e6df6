// Stand-in for com.mixiaoxiao's SmoothRadioButton: a SmoothCompoundButton that, like a radio
// button, a tap checks but does not uncheck (see SmoothCompoundButton).
package com.mixiaoxiao.smoothcompoundbutton;

import android.content.Context;
import android.util.AttributeSet;

public class SmoothRadioButton extends SmoothCompoundButton {

    public SmoothRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        }
    }
}
