/*
 * Sets up the home screen: it inflates the layout, makes the feedback button open FankuiActivity,
 * and then passes the banner container to AdUtils to show a banner and a popup ad.
 */
package com.jinyisyi.byzxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import adutils.AdUtils;
import adutils.FankuiActivity;

/**
 * Home screen opened by the splash: banner, interstitial and the way to the feedback form.
 */
public class FragmentActivityHome extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.bt_fankui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FragmentActivityHome.this, FankuiActivity.class));
            }
        });

        // AdUtils gets this activity and the container's id. HomeTest checks that the banner
        // becomes that container's first child.
        AdUtils adUtils = new AdUtils(this, R.id.banner_container);
        adUtils.banner();
        adUtils.popup();
    }
}
