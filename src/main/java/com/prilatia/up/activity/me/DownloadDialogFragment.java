/*
 * Shows a title-less dialog with a progress bar and percentage label and, when external storage is
 * mounted, starts a background download of an .apk. The DownFile is attached to the business
 * object taken from the listener given to the constructor, and DownloadTask runs it on an
 * AbAsyncThread. A dismiss listener is attached once the dialog exists, and the business object is
 * released when the fragment is destroyed.
 */
package com.prilatia.up.activity.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.ab.download.DownFile;
import com.ab.task.AbAsyncThread;
import com.ab.task.AbTaskItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.prilatia.up.R;

import unnamed.DownloadBusiness;
import unnamed.DownloadTask;
import unnamed.DownloadDismissListener;

/**
 * The lint check is suppressed because the fragment is built through a constructor that takes
 * arguments rather than an empty one.
 */
@SuppressLint("ValidFragment")
public class DownloadDialogFragment extends DialogFragment {
    private Context context;
    public DownloadBusiness business;
    private ProgressBar bar;
    private TextView textView;

    public SwipeMenuListView.b businessListener;

    public DownloadDialogFragment(Context context_,SwipeMenuListView.b businessListener_) {
        context = context_;
        businessListener = businessListener_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置style
        int style = DialogFragment.STYLE_NO_TITLE;
        setStyle(style, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.update_dialog, container, false);

        bar = (ProgressBar) view.findViewById(R.id.update_dialog_progressBar);
        textView = (TextView) view.findViewById(R.id.update_dialog_textView);
        // The label and bar start at zero so a reused layout never shows a stale value before the
        // task reports progress.
        bar.setProgress(0);
        textView.setText("0%");

        // The business object must be assigned here, before the storage check, because the
        // download branch writes the DownFile into it and onDestroy releases it.
        business = businessListener.e();

        // "mounted" is the value of Environment.MEDIA_MOUNTED. When storage is missing, only a
        // toast is shown, no task starts and the dialog still opens.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            ToastUtils.show(context, "没找到存储卡");
        } else {
            // 在后台线程中下载安装包
            DownFile file = new DownFile();
            file.setName("UP");
            file.setPakageName("com.prilatia.up");
            file.setDescription("");
            file.setState(0);
            file.setDownUrl(null);
            file.setSuffix(".apk");
            // The file has to be on the business object before DownloadTask is built from it,
            // because the task receives only the business object.
            business.downFile = file;
            AbAsyncThread thread = new AbAsyncThread();
            AbTaskItem item = new AbTaskItem();
            item.callback = new DownloadTask(business);
            thread.execute(item);
        }

        // 点击外部，无效
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置 弹框大小
        getDialog().getWindow().setLayout(500,200);

        // Set in onStart rather than onCreateView because getDialog() is only guaranteed to exist
        // once the dialog has been created.
        getDialog().setOnDismissListener(new DownloadDismissListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        business.release();
    }
}
