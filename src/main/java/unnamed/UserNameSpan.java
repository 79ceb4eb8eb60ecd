/*
 * Styles part of a text as a clickable user name with a fixed color and no underline. A tap opens
 * that user's message screen, passing the target id and the nickname.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindPlaymatesActivity;

public class UserNameSpan extends ClickableSpan {
	final FindPlaymatesActivity activity;
	final String targetId;
	final String nickName;

	public UserNameSpan(FindPlaymatesActivity activity, String targetId, String nickName) {
		this.activity = activity;
		this.targetId = targetId;
		this.nickName = nickName;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(Color.parseColor("#006189"));
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(activity, PersonalMessageActivity.class);
		intent.putExtra("targetId", targetId);
		// The first character is dropped: a 4-character nickName passes its last 3 characters.
		intent.putExtra("nickName", nickName.substring(1, nickName.length()));
		activity.startActivity(intent);
	}

}
