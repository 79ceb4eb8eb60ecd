/*
 * Clickable text span for a user name. It draws in the colour #006189 without underline, and on
 * tap opens PersonalMessageActivity with the target id and the nick name minus its first
 * character.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindThemePlaymatesActivity;

public class PlaymatesNameSpan extends ClickableSpan {
    final FindThemePlaymatesActivity activity;
    final String nickName;
    final String targetId;

    public PlaymatesNameSpan(FindThemePlaymatesActivity activity, String targetId, String nickName) {
        this.activity = activity;
        this.targetId = targetId;
        this.nickName = nickName;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass sets the link colour and an underline first, and the two lines below
        // override both.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#006189"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(this.activity, PersonalMessageActivity.class);
        intent.putExtra("targetId", this.targetId);
        // The first character is dropped, so "_Ann" yields "Ann". An empty nickName makes
        // substring throw, and a null one throws on length().
        intent.putExtra("nickName", this.nickName.substring(1, this.nickName.length()));
        this.activity.startActivity(intent);
    }
}
