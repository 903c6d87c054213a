/*
 * Activity form of the wallpaper grid: it requests the same JSON list, fills a two-column
 * RecyclerView with a WallPaperAdapter, and opens WallPaperDetailActivity for a tapped item.
 * Unlike the fragment, it finds its RecyclerView with findViewById and starts the load straight
 * from onCreate, after the layout manager is set.
 */
package com.example.useflashlight.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.useflashlight.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

public class WallpaperActivity extends AppCompatActivity implements BaseQuickAdapter.OnItemClickListener {

    private List<WallPaperBean> wallPaperBeanList;
    private WallPaperAdapter wallPaperAdapter;
    private RecyclerView rvWallPaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        rvWallPaper = findViewById(R.id.show_rv_wallpaper);
        rvWallPaper.setLayoutManager(new GridLayoutManager(this, 2));
        initData();
    }

    private void initData() {
        // The request runs asynchronously; OkGo calls onSuccess or onError later, so the grid
        // stays empty until a response arrives.
        GetRequest<String> getRequest = OkGo.get("http://api.example/xingzuobizhi.cc");
        getRequest.tag("wallpaper");
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                // The body must be a JSON array whose objects map onto WallPaperBean; a success
                // builds a fresh adapter and replaces any earlier one on the grid.
                wallPaperBeanList = JSONObject.parseArray(data, WallPaperBean.class);
                wallPaperAdapter = new WallPaperAdapter(WallpaperActivity.this, R.layout.item_wallpaper, wallPaperBeanList);

                rvWallPaper.setAdapter(wallPaperAdapter);
                wallPaperAdapter.setOnItemClickListener(WallpaperActivity.this);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(WallpaperActivity.this, R.string.load_wallpaper_fail, Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter field is non-null here because the listener is registered only after the
        // adapter is created.
        WallPaperBean wb = wallPaperAdapter.getItem(position);
        Bundle bundle=new Bundle();
        bundle.putString("data_url",wb.getData());
        Log.e("WallPapaerAct",""+wb.getData());
        startActivity(new Intent(WallpaperActivity.this,WallPaperDetailActivity.class).putExtras(bundle));
    }
}
