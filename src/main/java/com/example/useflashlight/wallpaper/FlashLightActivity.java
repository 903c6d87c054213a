/*
 * Activity that hosts a FlashFragment in the fl_root container of its layout.
 */
package com.example.useflashlight.wallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.useflashlight.R;
import com.example.useflashlight.fragment.FlashFragment;

public class FlashLightActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_light);
        // A new fragment instance is made on every creation, but it is added only on a fresh
        // start, so a restored activity never holds two copies.
        FlashFragment flashFragment=FlashFragment.getInstance();
        // After a restart from saved state the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_root,flashFragment)
                    .commit();
        }
    }
}
