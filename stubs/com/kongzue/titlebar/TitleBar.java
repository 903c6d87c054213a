/* Stand-in for the Kongzue TitleBar library, which no registry serves: a plain title line. */
package com.kongzue.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TitleBar extends TextView {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setTextSize(18);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xFF3F51B5);
    }
}
