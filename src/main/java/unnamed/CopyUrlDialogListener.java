/*
 * Whatever dialog button was pressed (which is not checked), puts a fixed web address on the
 * clipboard as plain text and then shows a toast.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.MagazineActivity;

/**
 * Copies the magazine web address to the clipboard.
 */
public class CopyUrlDialogListener implements DialogInterface.OnClickListener {
    final MagazineActivity activity;

    public CopyUrlDialogListener(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("http://portal.example");
        ToastUtils.show(activity, "网址已复制到剪切板");
    }
}
