/*
 * Clickable span that renders a user name in the colour #006189 without underline. On tap it opens
 * PersonalMessageActivity with the target id and the nick name stripped of its first character.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindThemePlaymatesActivity;

public class PlaymatesNameSpan3 extends ClickableSpan {
    final FindThemePlaymatesActivity activity;
    final String nickName;
    final String targetId;

    public PlaymatesNameSpan3(FindThemePlaymatesActivity activity, String targetId, String nickName) {
        this.activity = activity;
        this.targetId = targetId;
        this.nickName = nickName;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass call applies link colour and underline, which the next two lines override
        // with a fixed colour and no underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#006189"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Intent mIntent = new Intent(this.activity, PersonalMessageActivity.class);
        mIntent.putExtra("targetId", this.targetId);
        // Only the leading character is removed: "_Eve" becomes "Eve". An empty nickName throws
        // StringIndexOutOfBoundsException, and a null one throws when length() is called.
        mIntent.putExtra("nickName", this.nickName.substring(1, this.nickName.length()));
        this.activity.startActivity(mIntent);
    }
}
