/*
 * Grid adapter for twelve cells, each a TextView with its icon drawn above its name. NAMES and
 * ICONS are parallel arrays read by the same position, so they must keep the same order and
 * length.
 */
package com.example.useflashlight.xingzuo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.useflashlight.R;

/**
 * The twelve signs in Constants order, each cell its icon above its name.
 */
public class MainAdapter extends BaseAdapter {
    /**
     * getCount reads this array's length, so ICONS needs at least as many entries or getView
     * throws.
     */
    private static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "魔羯座", "水瓶座", "双鱼座"};
    private static final int[] ICONS = {R.drawable.title_baiyang, R.drawable.title_jinniu,
            R.drawable.title_shuangzi, R.drawable.title_juxie, R.drawable.title_shizi,
            R.drawable.title_chunv, R.drawable.title_tianping, R.drawable.title_tianxie,
            R.drawable.title_sheshou, R.drawable.title_mojie, R.drawable.title_shuiping,
            R.drawable.title_shuangyu};

    private final Context context;

    public MainAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the list never changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is cast back to TextView, which holds because this adapter only creates
        // TextViews. Gravity, padding, icon and text are set again on every call, so nothing
        // carries over from the cell's previous position.
        TextView cell = convertView != null ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 6, 0, 6);
        cell.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[position], 0, 0);
        cell.setText(NAMES[position]);
        return cell;
    }
}
