/*
 * Builds a one-view page for a legal text. The int extra "type" picks both the title and the body,
 * and the page is a padded TextView made in code.
 */
package com.privacyview;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jinyisyi.byzxy.R;

/**
 * Shows the user agreement (extra "type" 1) or the privacy policy (type 2).
 */
public class PrivacyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 1, which selects the agreement. Any other value selects the
        // privacy policy.
        boolean agreement = getIntent().getIntExtra("type", 1) == 1;
        setTitle(agreement ? R.string.privacy_tips_key1 : R.string.privacy_tips_key2);
        TextView content = new TextView(this);
        content.setPadding(32, 32, 32, 32);
        content.setText(agreement ? R.string.user_agreement_text : R.string.privacy_policy_text);
        setContentView(content);
    }
}
