/*
 * Bottom popup with two action buttons and a cancel button, built from the publish_pop layout.
 * Both actions share the caller's listener; unlike the other popups it is not focusable and has no
 * handler for touches outside the panel.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prilatia.up.R;

public class PublishPopup extends PopupWindow {

    /**
     * Private here because no touch listener needs to look inside it.
     */
    private View contentView;

    private Button cancelPublishButton, reButton, cancelButton;

    public PublishPopup(Activity context, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.publish_pop, null);
        reButton = (Button) contentView.findViewById(R.id.btn_re_publish);
        cancelPublishButton = (Button) contentView.findViewById(R.id.btn_cancle_publish);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new PublishPopupCancelListener(this));
        // One listener serves both action buttons, so the caller must switch on the view id.
        cancelPublishButton.setOnClickListener(onClickListener);
        reButton.setOnClickListener(onClickListener);

        setContentView(contentView);

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the back key and focus stay with the window below; it closes through
        // the cancel button or a dismiss call from the caller.
        setFocusable(false);

        // An alpha of 0xb0 (about 69%) makes the background translucent black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }
}
