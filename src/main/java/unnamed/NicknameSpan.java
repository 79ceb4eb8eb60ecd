/*
 * Clickable nickname text in MyActivity. It is drawn in a fixed colour without underline, and a
 * tap opens PersonalMessageActivity for targetId.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.MyActivity;

public class NicknameSpan extends ClickableSpan {
    final MyActivity activity;
    final String targetId;
    final String nickName;

    public NicknameSpan(MyActivity activity, String targetId, String nickName) {
        this.activity = activity;
        this.targetId = targetId;
        this.nickName = nickName;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the link colour and underline first, and the two lines below then override
        // them.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#006189"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, PersonalMessageActivity.class);
        intent.putExtra("targetId", targetId);
        // The first character of nickName is dropped, so nickName must hold at least one character
        // or substring throws.
        intent.putExtra("nickName", nickName.substring(1, nickName.length()));
        activity.startActivity(intent);
    }
}
