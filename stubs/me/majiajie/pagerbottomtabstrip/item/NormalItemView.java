/*
 * Stand-in for the PagerBottomTabStrip library's tab item: an icon above a title, the icon and
 * title colour switching to their checked form on the selected tab.
 */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NormalItemView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private int drawable;
    private int checkedDrawable;

    public NormalItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        addView(icon);
        addView(title);
    }

    public void initialize(int drawable, int checkedDrawable, String title) {
        this.drawable = drawable;
        this.checkedDrawable = checkedDrawable;
        this.title.setText(title);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        icon.setImageResource(checked ? checkedDrawable : drawable);
        title.setTextColor(checked ? 0xFF3F51B5 : 0xFF757575);
    }
}
