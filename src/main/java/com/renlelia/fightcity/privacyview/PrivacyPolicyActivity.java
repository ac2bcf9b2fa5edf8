package com.renlelia.fightcity.privacyview;

import android.app.Activity;
import android.os.Bundle;

import com.renlelia.fightcity.R;

/**
 * Shows the game's privacy policy; back closes it.
 */
public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
