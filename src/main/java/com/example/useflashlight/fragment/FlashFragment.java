/*
 * Drives the torch of camera "0" from a switch: each change of the checked state calls setTorch
 * with the new state. A SosToFlashInfo posted on EventBus is delivered on the main thread, where
 * it unchecks the switch and turns the torch off. The subscription lasts from onCreate to
 * onDestroy.
 */
package com.example.useflashlight.fragment;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.example.useflashlight.R;
import com.example.useflashlight.base.BaseFragment;
import com.example.useflashlight.event.SosToFlashInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Flashlight: a switch turns the torch of camera "0" on and off. While the fragment lives it
 * listens for SosToFlashInfo, which turns torch and switch off.
 */
public class FlashFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    private CompoundButton flashSwitch;

    public static FlashFragment getInstance() {
        return new FlashFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties the subscription to the fragment's
        // own life rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_flash;
    }

    @Override
    protected void initData() {
        flashSwitch = getView().findViewById(R.id.flash_switch);
        flashSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setTorch(isChecked);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SosToFlashInfo info) {
        // When the switch was on, unchecking it already reaches setTorch(false) through
        // onCheckedChanged. The explicit call also turns the torch off when the switch was already
        // off.
        flashSwitch.setChecked(false);
        setTorch(false);
    }

    private void setTorch(boolean on) {
        try {
            CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            manager.setTorchMode("0", on);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
