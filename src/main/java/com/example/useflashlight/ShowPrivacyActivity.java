/*
 * Picks one of two texts from the launching intent's "flag" extra and shows it with a matching
 * title. The text sits in a padded TextView inside a ScrollView that is built in code, with no
 * layout file.
 */
package com.example.useflashlight;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy for the extra flag "p" and the user terms for "u".
 */
public class ShowPrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // equals is called on the literal, so a missing extra gives false, and so does any value
        // other than "u". Both fall back to the privacy text.
        boolean userTerms = "u".equals(getIntent().getStringExtra("flag"));
        setTitle(userTerms ? R.string.nav_userterms : R.string.nav_privacy);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(userTerms ? R.string.userterms_text : R.string.privacy_text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
