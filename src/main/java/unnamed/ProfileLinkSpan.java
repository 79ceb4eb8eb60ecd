/*
 * Draws a span of comment text in a fixed blue colour with no underline. When tapped, it opens the
 * profile screen for the stored user id and passes the nickname unchanged.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.activity.me.PersonalMessageActivity;

class ProfileLinkSpan extends ClickableSpan {
    final CommentListAdapter owner;
    final String userId;
    final String nickName;

    ProfileLinkSpan(final CommentListAdapter owner, final String userId, final String nickName) {
        this.owner = owner;
        this.userId = userId;
        this.nickName = nickName;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0079be"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(owner.context, PersonalMessageActivity.class);
        intent.putExtra("targetId", userId);
        // Unlike the mention span, this span passes the nickname as it is, with no character
        // stripped, so an empty nickname is also accepted here.
        intent.putExtra("nickName", nickName);
        owner.context.startActivity(intent);
    }
}
