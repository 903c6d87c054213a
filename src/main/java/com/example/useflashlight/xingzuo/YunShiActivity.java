/*
 * Shows one star sign's fortune for today and, on request, for tomorrow. The launching intent
 * supplies a serialized YunShi for today and a sign key, which set the header and fill the text
 * and star-rating views. Tomorrow's data is fetched only on the first tap of the tomorrow button,
 * by a SearchTask that reports back to this activity through its listener callbacks. Those
 * callbacks show and dismiss a spinner and store the result in tomorrow_yunshi. Later taps switch
 * between the two stored objects without another request.
 */
package com.example.useflashlight.xingzuo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.useflashlight.R;

public class YunShiActivity extends AppCompatActivity implements View.OnClickListener, SearchTask.Listener {

    TextView tv_jkzs, tv_xyys, tv_spxz, tv_stzs, tv_xysz, tv_desc;
    ImageView iv_zhys, iv_gzzk, iv_aqys, iv_lctz;
    ImageView iv_xingzuo_icon;
    TextView tv_xingzuo_name,tv_xingzuo_date;

    /**
     * today_yunshi is read once in onCreate and then used as non-null. tomorrow_yunshi stays null
     * until a fetch delivers a result, so it also marks whether a request is still needed.
     */
    YunShi today_yunshi, tomorrow_yunshi;
    String xingzuo = "";
    /**
     * Keeps the int default 0 if the sign key matches none of the branches in onCreate; it is sent
     * to SearchTask as a string.
     */
    int  constellationID;

    Button btn_today, btn_tomorrow;

    /**
     * Built once in onCreate; ST_OnBegain shows it and ST_OnFinished dismisses it.
     */
    private ProgressDialog p_dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_yunshi);

        tv_jkzs = findViewById(R.id.tv_jkzs);
        tv_xyys = findViewById(R.id.tv_xyys);
        tv_spxz = findViewById(R.id.tv_spxz);
        tv_stzs = findViewById(R.id.tv_stzs);
        tv_xysz = findViewById(R.id.tv_xysz);
        tv_desc = findViewById(R.id.tv_desc);
        iv_zhys = findViewById(R.id.iv_zhys);
        iv_gzzk = findViewById(R.id.iv_gzzk);
        iv_aqys = findViewById(R.id.iv_aqys);
        iv_lctz = findViewById(R.id.iv_lctz);

        iv_xingzuo_icon = findViewById(R.id.iv_xingzuo_icon);
        tv_xingzuo_name = findViewById(R.id.tv_xingzuo_name);
        tv_xingzuo_date = findViewById(R.id.tv_xingzuo_date);
        btn_today = findViewById(R.id.btn_today);
        btn_tomorrow = findViewById(R.id.btn_tomorrow);

        // Today starts selected to match the data rendered below.
        btn_today.setBackgroundColor(getResources().getColor(R.color.btn_selected));
        btn_tomorrow.setBackgroundColor(getResources().getColor(R.color.btn_unselected));

        // Expects both extras to be present: a null "xingzuo" string would throw at the first
        // equals call below.
        today_yunshi = (YunShi)getIntent().getExtras().getSerializable("yunshi");
        xingzuo = getIntent().getExtras().getString("xingzuo");
        // Maps each sign key to its header image, Chinese name, date range and ID. An unknown key
        // leaves the header views as the layout defines them and constellationID at 0.
        if (xingzuo.equals("baiyang")) {
            setTitle(R.drawable.title_baiyang, "白羊座", "03/21-04/19");
            constellationID = Constants.BAIYANG;
        } else if (xingzuo.equals("jinniu")) {
            setTitle(R.drawable.title_jinniu, "金牛座", "04/20-05/20");
            constellationID = Constants.JINNIU;
        } else if (xingzuo.equals("shuangzi")) {
            setTitle(R.drawable.title_shuangzi, "双子座", "05/21-06/21");
            constellationID = Constants.SHUANGZI;
        } else if (xingzuo.equals("juxie")) {
            setTitle(R.drawable.title_juxie, "巨蟹座", "06/22-07/22");
            constellationID = Constants.JUXIE;
        } else if (xingzuo.equals("shizi")) {
            setTitle(R.drawable.title_shizi, "狮子座", "07/23-08/22");
            constellationID = Constants.SHIZI;
        } else if (xingzuo.equals("chunv")) {
            setTitle(R.drawable.title_chunv, "处女座", "08/23-09/22");
            constellationID = Constants.CHUNV;
        } else if (xingzuo.equals("tianping")) {
            setTitle(R.drawable.title_tianping, "天秤座", "09/23-10/23");
            constellationID = Constants.TIANPING;
        } else if (xingzuo.equals("tianxie")) {
            setTitle(R.drawable.title_tianxie, "天蝎座", "10/24-11/22");
            constellationID = Constants.TIANXIE;
        } else if (xingzuo.equals("sheshou")) {
            setTitle(R.drawable.title_sheshou, "射手座", "11/23-12/21");
            constellationID = Constants.SHESHOU;
        } else if (xingzuo.equals("mojie")) {
            setTitle(R.drawable.title_mojie, "魔羯座", "12/22-01/19");
            constellationID = Constants.MOJIE;
        } else if (xingzuo.equals("shuiping")) {
            setTitle(R.drawable.title_shuiping, "水瓶座", "01/20-02/18");
            constellationID = Constants.SHUIPING;
        } else if (xingzuo.equals("shuangyu")) {
            setTitle(R.drawable.title_shuangyu, "双鱼座", "02/19-03/20");
            constellationID = Constants.SHUANGYU;
        }

        // Same rendering as the today branch of onClick.
        tv_jkzs.setText(today_yunshi.jkzs);
        tv_xyys.setText(today_yunshi.xyys);
        tv_spxz.setText(today_yunshi.spxz);
        tv_stzs.setText(today_yunshi.stzs);
        tv_xysz.setText(today_yunshi.xysz);
        // The description holds HTML markup, so it is converted to styled text and not shown raw.
        tv_desc.setText(Html.fromHtml(today_yunshi.description));

        iv_zhys.setImageResource(getStarBgRes(today_yunshi.zhys));
        iv_gzzk.setImageResource(getStarBgRes(today_yunshi.gzzk));
        iv_aqys.setImageResource(getStarBgRes(today_yunshi.aqys));
        iv_lctz.setImageResource(getStarBgRes(today_yunshi.lctz));

        // Cannot be closed by an outside touch, so the user waits for the fetch to finish.
        p_dialog = new ProgressDialog(this);
        p_dialog.setCanceledOnTouchOutside(false);
        p_dialog.setMessage("正在努力加载中...");
        p_dialog.setMax(100);
        p_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        btn_tomorrow.setOnClickListener(this);
        btn_today.setOnClickListener(this);


    }
    /**
     * Turns a rating string into a star drawable. The constant comes first in each equals call, so
     * a null num fails every test. Only "1" to "4" get their own images; anything else, including
     * "5", null or "", falls through to five stars. For example, "3" gives threestar.
     */
    private int getStarBgRes(String num) {
        if ("1".equals(num)) {
            return R.drawable.onestar;
        } else if ("2".equals(num)) {
            return R.drawable.twostar;
        } else if ("3".equals(num)) {
            return R.drawable.threestar;
        } else if ("4".equals(num)) {
            return R.drawable.fourstar;
        } else {
            return R.drawable.fivestar;
        }
    }

    /**
     * These three lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler and are told apart by view ID.
        switch (v.getId()) {
            case R.id.btn_today:
                btn_today.setBackgroundColor(getResources().getColor(R.color.btn_selected));
                btn_tomorrow.setBackgroundColor(getResources().getColor(R.color.btn_unselected));
                tv_jkzs.setText(today_yunshi.jkzs);
                tv_xyys.setText(today_yunshi.xyys);
                tv_spxz.setText(today_yunshi.spxz);
                tv_stzs.setText(today_yunshi.stzs);
                tv_xysz.setText(today_yunshi.xysz);
                tv_desc.setText(Html.fromHtml(today_yunshi.description));

                iv_zhys.setImageResource(getStarBgRes(today_yunshi.zhys));
                iv_gzzk.setImageResource(getStarBgRes(today_yunshi.gzzk));
                iv_aqys.setImageResource(getStarBgRes(today_yunshi.aqys));
                iv_lctz.setImageResource(getStarBgRes(today_yunshi.lctz));
                break;
            case R.id.btn_tomorrow:
                // The highlight moves before any data is present, so tomorrow looks selected while
                // the fetch runs.
                btn_tomorrow.setBackgroundColor(getResources().getColor(R.color.btn_selected));
                btn_today.setBackgroundColor(getResources().getColor(R.color.btn_unselected));
                // A stored tomorrow result is redrawn directly. Otherwise the task gets today's
                // mrysurl and the ID as a decimal string; an ID of 3 becomes "3". The result
                // arrives later in ST_OnItemRdy, not here.
                if (tomorrow_yunshi != null) {
                    tv_jkzs.setText(tomorrow_yunshi.jkzs);
                    tv_xyys.setText(tomorrow_yunshi.xyys);
                    tv_spxz.setText(tomorrow_yunshi.spxz);
                    tv_stzs.setText(tomorrow_yunshi.stzs);
                    tv_xysz.setText(tomorrow_yunshi.xysz);
                    tv_desc.setText(Html.fromHtml(tomorrow_yunshi.description));
                    iv_zhys.setImageResource(getStarBgRes(tomorrow_yunshi.zhys));
                    iv_gzzk.setImageResource(getStarBgRes(tomorrow_yunshi.gzzk));
                    iv_aqys.setImageResource(getStarBgRes(tomorrow_yunshi.aqys));
                    iv_lctz.setImageResource(getStarBgRes(tomorrow_yunshi.lctz));
                }
                // Tomorrow's fortune not loaded yet: fetch it
                else new SearchTask(YunShiActivity.this).execute(today_yunshi.mrysurl, "" + constellationID);
                break;
        }
    }

    /**
     * Opens the spinner when the task starts; the matching dismiss is in ST_OnFinished.
     */
    @Override
    public void ST_OnBegain() {
        p_dialog.show();
    }

    @Override
    public void ST_OnItemRdy(YunShi yunShi) {
        // A null result is stored as well. Today's data then stays on screen under a highlighted
        // tomorrow button, and the next tap on tomorrow sends a new request.
        tomorrow_yunshi = yunShi;
        if (tomorrow_yunshi != null) {
            tv_jkzs.setText(tomorrow_yunshi.jkzs);
            tv_xyys.setText(tomorrow_yunshi.xyys);
            tv_spxz.setText(tomorrow_yunshi.spxz);
            tv_stzs.setText(tomorrow_yunshi.stzs);
            tv_xysz.setText(tomorrow_yunshi.xysz);
            tv_desc.setText(Html.fromHtml(tomorrow_yunshi.description));

            iv_zhys.setImageResource(getStarBgRes(tomorrow_yunshi.zhys));
            iv_gzzk.setImageResource(getStarBgRes(tomorrow_yunshi.gzzk));
            iv_aqys.setImageResource(getStarBgRes(tomorrow_yunshi.aqys));
            iv_lctz.setImageResource(getStarBgRes(tomorrow_yunshi.lctz));
        }
    }

    @Override
    public void ST_OnFinished(int resultcode) {
        // Closes the spinner opened in ST_OnBegain whatever the result, so a failed request
        // never leaves the dialog blocking the screen.
        p_dialog.dismiss();
    }

    /**
     * This private three-argument overload fills this activity's header views; the window title is
     * left alone. The icon is set as the view background, not its image source.
     */
    private void setTitle(int iconRes, String xingzuoName, String date) {
        iv_xingzuo_icon.setBackgroundResource(iconRes);
        tv_xingzuo_name.setText(xingzuoName);
        tv_xingzuo_date.setText(date);
    }
}
