/*
 * Shows a two-column grid of wallpaper thumbnails inside a fragment: initData fetches a JSON array
 * from a fixed URL with OkGo, fastjson turns it into WallPaperBean items, and a WallPaperAdapter
 * built from them is set on the RecyclerView. Tapping a cell passes that item's data string, as
 * the "data_url" extra, to WallPaperDetailActivity. The adapter field is assigned only after a
 * successful response, and click handling is registered on that same adapter, so clicks can only
 * arrive once it exists.
 */
package com.example.useflashlight.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.useflashlight.R;
import com.example.useflashlight.base.BaseFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

public class BiZhiFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.show_rv_wallpaper)
    RecyclerView rvWallPaper;

    private List<WallPaperBean> wallPaperBeanList;
    private WallPaperAdapter wallPaperAdapter;


    @Override
    public int getLayoutResID() {
        return  R.layout.activity_wallpaper;
    }

    public static BiZhiFragment getInstance(){
        return new BiZhiFragment();
    }
    @Override
    protected void initData() {
        // The grid gets its layout manager before the request starts, so it is ready when an
        // adapter arrives.
        rvWallPaper.setLayoutManager(new GridLayoutManager(activity, 2));
        initBiZhi();
    }

    private void initBiZhi() {

        GetRequest<String> getRequest = OkGo.get("http://api.example/xingzuobizhi.cc");
        // The tag is the key OkGo uses to look up this request, for example to cancel it.
        getRequest.tag("wallpaper");
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                wallPaperBeanList = JSONObject.parseArray(data, WallPaperBean.class);
                wallPaperAdapter = new WallPaperAdapter(activity, R.layout.item_wallpaper, wallPaperBeanList);

                rvWallPaper.setAdapter(wallPaperAdapter);
                wallPaperAdapter.setOnItemClickListener(BiZhiFragment.this);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(activity, R.string.load_wallpaper_fail, Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WallPaperBean wb = wallPaperAdapter.getItem(position);
        Bundle bundle=new Bundle();
        // WallPaperDetailActivity reads this key to load the full image.
        bundle.putString("data_url",wb.getData());
        Log.e("WallPapaerAct",""+wb.getData());
        startActivity(new Intent(activity,WallPaperDetailActivity.class).putExtras(bundle));
    }
}
