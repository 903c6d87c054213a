/*
 * Main screen with a navigation drawer on the toolbar, a three-page view pager whose swiping is
 * disabled, and a bottom tab bar that drives it. initView binds views, sets up the immersive
 * status bar, the toolbar and the drawer toggle, then builds the pages. Each tab selection sets
 * the toolbar title and the pager page to that tab's index. Drawer items open store listings, the
 * privacy or terms screen with a flag extra, or a feedback mail draft, and Back shows an exit
 * dialog.
 */
package com.example.useflashlight;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.example.useflashlight.adapter.FragmentAdapter;
import com.example.useflashlight.base.BaseActivity;
import com.example.useflashlight.fragment.OtherFragment;
import com.example.useflashlight.wallpaper.BiZhiFragment;
import com.example.useflashlight.widget.UnScrollViewPager;
import com.example.useflashlight.xingzuo.XingZuoFragment;
import com.gdtad.adlibrary.OkDialogUtil;
import com.google.android.material.navigation.NavigationView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * Drawer menu taps come back to this activity through onNavigationItemSelected.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {


    Toolbar toolbar;
    UnScrollViewPager mViewPager;
    PageNavigationView bottomView;
    DrawerLayout drawerLayout;
    NavigationView mNavView;
    private FragmentAdapter mFragmentAdapter;
    TextView toolbar_title;
    View screen_bar;
    private XingZuoFragment xingzuoFragment;
    private OtherFragment otherFragment;
    private BiZhiFragment bizhiFragment;


    /**
     * Page order here sets tab order: indexes 0, 1 and 2 match the three tab items added below.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        screen_bar = findViewById(R.id.screen_bar);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        mViewPager = findViewById(R.id.vp_horizontal_ntb);
        bottomView = findViewById(R.id.tab_home);
        mNavView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawerlayout);

        ImmersionBar.with(this)
                .statusBarView(R.id.screen_bar)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.black)
                .init();
        setSupportActionBar(toolbar);
        // The built-in title is blanked so only the custom toolbar_title text shows; it starts
        // with the first tab's title.
        getSupportActionBar().setTitle("");
        toolbar_title.setText("星座运势");
        // The toggle links the toolbar's home button to the drawer; syncState sets its icon from
        // the drawer's current state and the listener keeps it updated as the drawer slides.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();
        drawerLayout.addDrawerListener(toggle);
        mNavView.setNavigationItemSelectedListener(this);
        initViewPagerAndBottomBar();
    }

    private void initViewPagerAndBottomBar() {

        // Each fragment is created and added only while its field is null, so a second call adds
        // no duplicate pages.
        if (xingzuoFragment == null) {
            xingzuoFragment = XingZuoFragment.getInstance();
            fragmentList.add(xingzuoFragment);
        }

        if (otherFragment == null) {
            otherFragment = OtherFragment.getInstance();
            fragmentList.add(otherFragment);
        }
        if (bizhiFragment == null) {
            bizhiFragment = BiZhiFragment.getInstance();
            fragmentList.add(bizhiFragment);
        }

        // Items are added in the same order as fragmentList, so each tab index equals its page
        // index.
        NavigationController navigationController = bottomView.custom()
                .addItem(newItem(R.drawable.icon_flash_normal, R.drawable.icon_flash_select, "星座运势"))
                .addItem(newItem(R.drawable.icon_other_normal, R.drawable.icon_other_select, "实用工具"))
                .addItem(newItem(R.drawable.icon_setting_normal, R.drawable.icon_setting_select, "星座壁纸"))
                .build();

        // Swiping is turned off, so pages change only through the tab bar.
        mViewPager.setScrollable(false);
        // Keeps every page alive (3 with the current list) so switching tabs does not rebuild
        // them.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        // setupWithViewPager ties the tabs to the pager; the listener below also sets the toolbar
        // title for each index.
        navigationController.setupWithViewPager(mViewPager);
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // Indexes outside 0 to 2 do nothing; each title string matches the one given to
                // that tab item.
                switch (index) {
                    case 0:
                        toolbar_title.setText("星座运势");
                        mViewPager.setCurrentItem(0);
                        break;
                    case 1:
                        toolbar_title.setText("实用工具");
                        mViewPager.setCurrentItem(1);
                        break;
                    case 2:
                        toolbar_title.setText("星座壁纸");
                        mViewPager.setCurrentItem(2);
                        break;
                }
            }

            @Override
            public void onRepeat(int index) {

            }
        });
    }

    /**
     * A bottom tab showing drawable, or checkedDrawable while selected, above its title.
     */
    private NormalItemView newItem(int drawable, int checkedDrawable, String title) {
        NormalItemView item = new NormalItemView(this);
        item.initialize(drawable, checkedDrawable, title);
        return item;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_wallpaper:
                try {
                    // Opens a store listing through the market: scheme; if no app can take it,
                    // startActivity throws and a toast is shown instead.
                    Uri uri = Uri.parse("market://details?id=com.pnn.dongtai.livewallpaper");
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                } catch (Exception ex) {
                    Toast.makeText(this, "暂时无法评价，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_gaoguai:
                try {
                    Uri uri = Uri.parse("market://details?id=com.pnn.prank.gaoxiao.screeneffects");
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                } catch (Exception ex) {
                    Toast.makeText(this, "暂时无法评价，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_privacy:
                // The flag extra picks what ShowPrivacyActivity shows: "p" here, "u" for the
                // user-terms item.
                try{
                    Intent i = new Intent(this, ShowPrivacyActivity.class);
                    i.putExtra("flag","p");
                    startActivity(i);
                }catch(Exception ee){
                    ee.printStackTrace();
                }
                break;
            case R.id.nav_userterms:
                try{
                    Intent i = new Intent(this, ShowPrivacyActivity.class);
                    i.putExtra("flag","u");
                    startActivity(i);
                }catch(Exception ee){
                    ee.printStackTrace();
                }
                break;
            case R.id.nav_rate:
                try {
                    // Opens this app's own listing, with the package name read at run time.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                } catch (Exception ex) {
                    Toast.makeText(this, "暂时无法评价，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_feedback:
                try {
                    // ACTION_SENDTO with a mailto: URI limits the choice to mail apps, with
                    // subject and body prefilled; if none is installed the
                    // ActivityNotFoundException is caught and only logged.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:feedback@mail.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "邮件标题");
                    intent.putExtra(Intent.EXTRA_TEXT, "邮件内容");
                    startActivity(intent);

                } catch (ActivityNotFoundException e) {

                    e.printStackTrace();

                }
                break;
            default:
                break;
        }
        // Returns true for every item, unknown ones included, so each tap counts as handled.
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super; the exit dialog is shown and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OkDialogUtil.showExitDialog(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
