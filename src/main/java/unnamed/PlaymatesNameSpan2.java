/*
 * Clickable span for a user name, drawn in the colour #006189 with no underline. A tap starts
 * PersonalMessageActivity, passing the target id and the nick name without its leading character.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindThemePlaymatesActivity;

public class PlaymatesNameSpan2 extends ClickableSpan {
    final FindThemePlaymatesActivity activity;
    final String nickName;
    final String targetId;

    public PlaymatesNameSpan2(FindThemePlaymatesActivity activity, String targetId, String nickName) {
        this.activity = activity;
        this.targetId = targetId;
        this.nickName = nickName;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Called first so the link colour and underline it sets are then replaced by the fixed
        // colour and no underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#006189"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(this.activity, PersonalMessageActivity.class);
        intent.putExtra("targetId", this.targetId);
        // substring(1) keeps everything after the first character, so "_Bob" gives "Bob". Empty
        // text throws StringIndexOutOfBoundsException, and null throws on length().
        intent.putExtra("nickName", this.nickName.substring(1, this.nickName.length()));
        this.activity.startActivity(intent);
    }
}
