/*
 * Tools page with three buttons, each of which starts one screen. initData points all three at
 * this fragment as the listener. onClick then picks the target activity from the clicked view's
 * id, using the host activity kept by BaseFragment as the intent's context.
 */
package com.example.useflashlight.fragment;

import android.content.Intent;
import android.view.View;

import com.example.useflashlight.EmergencyActivity2;
import com.example.useflashlight.KtvActivity;
import com.example.useflashlight.R;
import com.example.useflashlight.base.BaseFragment;
import com.example.useflashlight.wallpaper.FlashLightActivity;

/**
 * Tools page: one button each for the flashlight, party-light and alarm screens.
 */
public class OtherFragment extends BaseFragment implements View.OnClickListener {

    public static OtherFragment getInstance() {
        return new OtherFragment();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_other;
    }

    @Override
    protected void initData() {
        getView().findViewById(R.id.btn_flashlight).setOnClickListener(this);
        getView().findViewById(R.id.btn_ktv).setOnClickListener(this);
        getView().findViewById(R.id.btn_emergency).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three wired in initData match no case and do nothing.
        switch (v.getId()) {
            case R.id.btn_flashlight:
                startActivity(new Intent(activity, FlashLightActivity.class));
                break;
            case R.id.btn_ktv:
                startActivity(new Intent(activity, KtvActivity.class));
                break;
            case R.id.btn_emergency:
                startActivity(new Intent(activity, EmergencyActivity2.class));
                break;
        }
    }
}
