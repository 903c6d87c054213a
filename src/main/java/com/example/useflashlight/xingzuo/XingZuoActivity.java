/*
 * Maps taps at grid positions 0 to 11 to a page fetch through SearchTask, then opens
 * YunShiActivity with the result. onItemClick starts the task and records the key in xingzuo. The
 * task's callbacks show the progress dialog, store the parsed YunShi in yunshi, and finally
 * dismiss the dialog and start the next screen with both values as extras. The dialog is built in
 * onCreate, which must run before any tap, because ST_OnBegain shows it.
 */
package com.example.useflashlight.xingzuo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.example.useflashlight.R;

public class XingZuoActivity extends Activity implements AdapterView.OnItemClickListener,
        SearchTask.Listener {

    GridView gv_main;
    MainAdapter adapter;

    /**
     * These keys are passed as params[0], and each must equal the literal SearchTask compares
     * against, letter for letter, or the task gets no URL.
     */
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingzuo);

        gv_main = findViewById(R.id.gv_main);// 获取GridView
        adapter = new MainAdapter(this);// 创建适配器
        gv_main.setAdapter(adapter);// 设置适配器
        gv_main.setOnItemClickListener(this);// 设置点击监听

        // setCanceledOnTouchOutside(false) keeps a tap outside the dialog from hiding it while the
        // fetch runs.
        p_dialog = new ProgressDialog(XingZuoActivity.this);
        p_dialog.setCanceledOnTouchOutside(false);
        p_dialog.setMessage("正在努力加载中...");
        p_dialog.setMax(100);
        p_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Shared between callbacks: ST_OnItemRdy overwrites yunshi on every fetch, null included, and
     * ST_OnFinished reads it together with the key in xingzuo.
     */
    YunShi yunshi = null;
    String xingzuo = "";

    // 控件点击后触发事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // When NetworkTools reports no connection, no task starts and only a toast is shown.
        if (NetworkTools.isNetworkConnected(XingZuoActivity.this)) {
            switch (position) {
                case 0:// 白羊
                    // The second argument is the position as text and equals the Constants value
                    // for the same key, e.g. position 6 sends "6", which LinkHelper maps to the
                    // TIANPING prefix for the next-day link.
                    new SearchTask(this).execute(BAIYANG, "0");
                    // Set after execute returns. onPreExecute has already run by then, but the
                    // finish callback runs later on this thread, so it sees the new key.
                    xingzuo = BAIYANG;
                    break;
                case 1:// 金牛
                    new SearchTask(this).execute(JINNIU, "1");
                    xingzuo = JINNIU;
                    break;
                case 2:// 双子
                    new SearchTask(this).execute(SHUANGZI, "2");
                    xingzuo = SHUANGZI;
                    break;
                case 3:// 巨蟹
                    new SearchTask(this).execute(JUXIE, "3");
                    xingzuo = JUXIE;
                    break;
                case 4:// 狮子
                    new SearchTask(this).execute(SHIZI, "4");
                    xingzuo = SHIZI;
                    break;
                case 5:// 处女
                    new SearchTask(this).execute(CHUNV, "5");
                    xingzuo = CHUNV;
                    break;
                case 6:// 天平
                    new SearchTask(this).execute(TIANPING, "6");
                    xingzuo = TIANPING;
                    break;
                case 7:// 天蝎
                    new SearchTask(this).execute(TIANXIE, "7");
                    xingzuo = TIANXIE;
                    break;
                case 8:// 射手
                    new SearchTask(this).execute(SHESHOU, "8");
                    xingzuo = SHESHOU;
                    break;
                case 9:// 摩羯
                    new SearchTask(this).execute(MOJIE, "9");
                    xingzuo = MOJIE;
                    break;
                case 10:// 水瓶
                    new SearchTask(this).execute(SHUIPING, "10");
                    xingzuo = SHUIPING;
                    break;
                case 11:// 双鱼
                    new SearchTask(this).execute(SHUANGYU, "11");
                    xingzuo = SHUANGYU;
                    break;
                // Any position above 11 starts nothing.
                default:
                    break;
            }
        } else {
            Toast.makeText(this, "网络连接不可用，请检查网络！", Toast.LENGTH_SHORT)
                    .show();

        }
    }

    private ProgressDialog p_dialog = null;

    @Override
    public void ST_OnBegain() {

        p_dialog.show();

    }

    @Override
    public void ST_OnItemRdy(YunShi ys) {
        this.yunshi = ys;
    }

    @Override
    public void ST_OnFinished(int resultcode) {
        // A screen closed during the fetch has lost its dialog's window and opens nothing.
        if (isDestroyed()) {
            return;
        }
        p_dialog.dismiss();
        // getYunShi returns null after a failed fetch, so only a fetched fortune is opened.
        if (yunshi != null) {
            Intent intent = new Intent(this, YunShiActivity.class);
            // YunShi is Serializable, so the whole object travels in the Intent.
            intent.putExtra("yunshi", yunshi);
            intent.putExtra("xingzuo", xingzuo);
            startActivity(intent);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

}
