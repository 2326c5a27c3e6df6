// Stand-in for com.mixiaoxiao's SmoothSwitch: an on/off SmoothCompoundButton (see there).
package com.mixiaoxiao.smoothcompoundbutton;

import android.content.Context;
import android.util.AttributeSet;

public class SmoothSwitch extends SmoothCompoundButton {

    public SmoothSwitch(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
