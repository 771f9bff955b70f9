package com.garbelix.musicdownload;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The loading dialog shown while a screen waits for its first answer. */
public class Load {
    private final Dialog dialog;

    public Load(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // Not cancelable, so only Hide dismisses it, and every request path has to call Hide.
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void Hide() {
        // Checks first, so Hide twice, or before show, does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
