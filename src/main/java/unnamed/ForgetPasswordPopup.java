/*
 * A bottom-sheet style popup with two action buttons and a cancel button, built from the
 * forget_password_pop layout. Both actions go to the caller's click listener; the cancel button
 * and touches above the panel close it through PopupCancelListener and PopupTouchListener.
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

public class ForgetPasswordPopup extends PopupWindow {

    /**
     * Package-visible so that PopupTouchListener can find the panel inside it.
     */
    View contentView;

    private Button cancelPublishButton, reButton, cancelButton;

    public ForgetPasswordPopup(Activity context, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.forget_password_pop, null);
        reButton = (Button) contentView.findViewById(R.id.btn_re_publish);
        cancelPublishButton = (Button) contentView.findViewById(R.id.btn_cancle_publish);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new PopupCancelListener(this));
        // Both action buttons share one listener, so the caller must tell them apart by view id.
        cancelPublishButton.setOnClickListener(onClickListener);
        reButton.setOnClickListener(onClickListener);

        setContentView(contentView);

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input and, with a background set, closes on the back
        // key.
        setFocusable(true);

        // An alpha of 0xb0 (176 of 255, about 69%) gives a translucent black backdrop.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        // Handles touches on the whole content, so taps on the dim area above the panel can close
        // it.
        contentView.setOnTouchListener(new PopupTouchListener(this));
    }
}
