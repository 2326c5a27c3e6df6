// Stand-in for com.mixiaoxiao's SmoothCompoundButton (animated switch / radio button library),
// served by no registry here. A plain CompoundButton whose mark is a solid shape (green when
// checked, grey when not) and which reports changes to its own OnCheckedChangeListener.
package com.mixiaoxiao.smoothcompoundbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SmoothCompoundButton extends CompoundButton {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCompoundButton smoothCompoundButton, boolean isChecked);
    }

    private OnCheckedChangeListener smoothListener;

    protected SmoothCompoundButton(Context context, AttributeSet attrs, boolean round) {
        super(context, attrs);
        setClickable(true);
        float d = context.getResources().getDisplayMetrics().density;
        StateListDrawable mark = new StateListDrawable();
        mark.addState(new int[]{android.R.attr.state_checked}, shape(0xff4caf50, round, d));
        mark.addState(new int[]{}, shape(0xffbdbdbd, round, d));
        // The mark is a fixed solid shape with no animation, whereas the library animates its
        // switch and radio marks.
        setButtonDrawable(mark);
    }

    private static GradientDrawable shape(int color, boolean round, float d) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color);
        if (round) {
            g.setShape(GradientDrawable.OVAL);
            g.setSize((int) (20 * d), (int) (20 * d));
        } else {
            g.setCornerRadius(12 * d);
            g.setSize((int) (40 * d), (int) (24 * d));
        }
        return g;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        smoothListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && smoothListener != null) {
            smoothListener.onCheckedChanged(this, checked);
        }
    }
}
