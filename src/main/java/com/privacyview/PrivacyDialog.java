package com.privacyview;

import android.app.Dialog;
import android.content.Context;

import com.jinyisyi.byzxy.R;

/**
 * First-run privacy consent. The layout is set here so its views can be looked up before show();
 * only its two buttons close it.
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
    }
}
