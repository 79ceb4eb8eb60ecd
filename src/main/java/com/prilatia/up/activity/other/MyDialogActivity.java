/*
 * Shows a confirm dialog with the "message" extra from the starting intent; its OK and cancel
 * buttons hand this activity to MainDialogListener and FinishDialogListener.
 */
package com.prilatia.up.activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import unnamed.FinishDialogListener;
import unnamed.MainDialogListener;

public class MyDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent, which gives a dialog with buttons only.
        String message = getIntent().getStringExtra("message");
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", new MainDialogListener(this))
                .setNegativeButton("取消", new FinishDialogListener(this))
                .create()
                .show();

    }

}
