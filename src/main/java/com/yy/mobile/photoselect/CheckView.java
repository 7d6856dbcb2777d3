package com.yy.mobile.photoselect;

import android.content.Context;
import android.widget.CheckBox;

/**
 * The check box in a corner of a picker cell.
 */
public class CheckView extends CheckBox {
    public CheckView(Context context) {
        // There is no AttributeSet constructor, so this view can only be built in code, not
        // inflated from XML.
        super(context);
    }
}
