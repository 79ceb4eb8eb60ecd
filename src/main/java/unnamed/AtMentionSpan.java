/*
 * Renders a clickable user mention in comment text, drawn in the app's name colour with no
 * underline. Tapping it opens that user's profile screen. The span reads its Context from the
 * owning CommentListAdapter at both draw time and click time.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.activity.me.PersonalMessageActivity;

class AtMentionSpan extends ClickableSpan {
    final CommentListAdapter owner;
    final String userId;
    final String nickName;

    AtMentionSpan(final CommentListAdapter owner, final String userId, final String nickName) {
        this.owner = owner;
        this.userId = userId;
        this.nickName = nickName;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(owner.context.getResources().getColor(R.color.color_name));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(owner.context, PersonalMessageActivity.class);
        intent.putExtra("targetId", userId);
        // The nickname must be at least one character long, because its first character is
        // dropped; for example "xAnn" is sent as "Ann".
        intent.putExtra("nickName", nickName.substring(1, nickName.length()));
        owner.context.startActivity(intent);
    }
}
