/*
 * RecyclerView adapter that, for each bound WallPaperBean, has Glide load the item's data string
 * into the item_wp_image view of its row.
 */
package com.example.useflashlight.wallpaper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.useflashlight.R;

import java.util.List;

public class WallPaperAdapter extends BaseQuickAdapter<WallPaperBean,BaseViewHolder>{
    private Context mContext;

    public WallPaperAdapter(Context context, int layoutResID, List<WallPaperBean> data) {
        super(layoutResID, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, WallPaperBean item) {
        // The more2 drawable shows until the load finishes; caching ALL keeps the fetched source
        // on disk, so later loads of the same address, such as the detail screen's, can be served
        // from it.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.more2).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(item.getData()).apply(options).into((ImageView)holder.getView(R.id.item_wp_image));
    }
}
