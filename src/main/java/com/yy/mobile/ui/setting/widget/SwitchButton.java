/*
 * performClick raises the byTouch flag for the length of the platform click, whose toggle goes
 * through setChecked. So a tap reports isChangeByTouch as true, and any other setChecked call
 * reports it as false.
 */
package com.yy.mobile.ui.setting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch that tells its listener of each real change, and whether a touch made it.
 */
public class SwitchButton extends Switch {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked, boolean isChangeByTouch);
    }

    private OnCheckedChangeListener listener;
    private boolean byTouch;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        byTouch = true;
        try {
            return super.performClick();
        } finally {
            // Reset in finally, so a click that throws cannot leave later programmatic changes
            // marked as touches.
            byTouch = false;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Computed before super.setChecked, because after that call isChecked() already equals
        // checked; setting the state it already has calls no listener.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && listener != null) {
            listener.onCheckedChanged(this, checked, byTouch);
        }
    }
}
