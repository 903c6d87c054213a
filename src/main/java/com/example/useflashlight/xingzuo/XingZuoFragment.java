/*
 * Fragment form of the same grid-to-fetch flow. initData wires the adapter, the click listener and
 * the progress dialog. A tap at positions 0 to 11 starts a SearchTask when NetworkTools reports a
 * connection, and the Listener callbacks store the result and open YunShiActivity with the yunshi
 * and xingzuo extras. It uses the inherited activity field as its Context, supplies its layout
 * through getLayoutResID, and has gv_main filled by XingZuoFragment_ViewBinding.
 */
package com.example.useflashlight.xingzuo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.useflashlight.R;
import com.example.useflashlight.base.BaseFragment;

public class XingZuoFragment extends BaseFragment implements AdapterView.OnItemClickListener,
    SearchTask.Listener {

  /**
   * Each call returns a new instance with no arguments attached.
   */
  public static XingZuoFragment getInstance() {
    return new XingZuoFragment();
  }

  /**
   * Filled from R.id.gv_main by XingZuoFragment_ViewBinding and set back to null by its unbind.
   */
  @BindView(R.id.gv_main) GridView gv_main;
  MainAdapter adapter;

  public static final String BAIYANG = "baiyang";
  public static final String CHUNV = "chunv";
  public static final String JINNIU = "jinniu";
  public static final String JUXIE = "juxie";
  public static final String MOJIE = "mojie";
  public static final String SHESHOU = "sheshou";
  public static final String SHIZI = "shizi";
  public static final String SHUANGYU = "shuangyu";
  public static final String SHUANGZI = "shuangzi";
  public static final String SHUIPING = "shuiping";
  public static final String TIANPING = "tianping";
  public static final String TIANXIE = "tianxie";

  @Override
  protected void initData() {

    // gv_main must already be bound here, or setAdapter fails on null. The dialog built below must
    // exist before the first tap, because ST_OnBegain shows it.
    adapter = new MainAdapter(activity);// 创建适配器
    gv_main.setAdapter(adapter);// 设置适配器
    gv_main.setOnItemClickListener(this);// 设置点击监听

    p_dialog = new ProgressDialog(activity);
    p_dialog.setCanceledOnTouchOutside(false);
    p_dialog.setMessage("正在努力加载中...");
    p_dialog.setMax(100);
    p_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
  }

  YunShi yunshi = null;
  String xingzuo = "";

  // 控件点击后触发事件
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    if (NetworkTools.isNetworkConnected(activity)) {
      switch (position) {
        case 0: // 白羊
          // The index text matches the Constants value of the same key, e.g. position 9 sends "9"
          // with MOJIE, which XinLang turns into the MOJIE next-day link.
          new SearchTask(this).execute(BAIYANG, "0");
          // Recorded after execute returns but before the finish callback, which reads it on the
          // main thread.
          xingzuo = BAIYANG;
          break;
        case 1: // 金牛
          new SearchTask(this).execute(JINNIU, "1");
          xingzuo = JINNIU;
          break;
        case 2: // 双子
          new SearchTask(this).execute(SHUANGZI, "2");
          xingzuo = SHUANGZI;
          break;
        case 3: // 巨蟹
          new SearchTask(this).execute(JUXIE, "3");
          xingzuo = JUXIE;
          break;
        case 4: // 狮子
          new SearchTask(this).execute(SHIZI, "4");
          xingzuo = SHIZI;
          break;
        case 5: // 处女
          new SearchTask(this).execute(CHUNV, "5");
          xingzuo = CHUNV;
          break;
        case 6: // 天平
          new SearchTask(this).execute(TIANPING, "6");
          xingzuo = TIANPING;
          break;
        case 7: // 天蝎
          new SearchTask(this).execute(TIANXIE, "7");
          xingzuo = TIANXIE;
          break;
        case 8: // 射手
          new SearchTask(this).execute(SHESHOU, "8");
          xingzuo = SHESHOU;
          break;
        case 9: // 摩羯
          new SearchTask(this).execute(MOJIE, "9");
          xingzuo = MOJIE;
          break;
        case 10: // 水瓶
          new SearchTask(this).execute(SHUIPING, "10");
          xingzuo = SHUIPING;
          break;
        case 11: // 双鱼
          new SearchTask(this).execute(SHUANGYU, "11");
          xingzuo = SHUANGYU;
          break;
        default:
          break;
      }
    } else {
      Toast.makeText(activity, "网络连接不可用，请检查网络！", Toast.LENGTH_SHORT).show();
    }
  }

  private ProgressDialog p_dialog = null;

  @Override
  public void ST_OnBegain() {

    p_dialog.show();
  }

  @Override
  public void ST_OnItemRdy(YunShi ys) {
    // Overwritten on every fetch, with null after a failure, which ST_OnFinished then skips.
    this.yunshi = ys;
  }

  @Override
  public void ST_OnFinished(int resultcode) {
    // Called after the task finishes; a fragment no longer attached by then opens nothing.
    if (!isAdded()) {
      return;
    }
    p_dialog.dismiss();
    // getYunShi returns null after a failed fetch, so only a fetched fortune is opened.
    if (yunshi != null) {
      Intent intent = new Intent(activity, YunShiActivity.class);
      // The Serializable YunShi carries every field into the next screen.
      intent.putExtra("yunshi", yunshi);
      intent.putExtra("xingzuo", xingzuo);
      startActivity(intent);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public int getLayoutResID() {
    // Same layout as XingZuoActivity, so both hold the gv_main grid.
    return R.layout.activity_xingzuo;
  }
}
