/*
 * Clickable span for an @-mention in FindPlaymatesActivity text. It is drawn in a fixed color with
 * no underline, and a tap opens PersonalMessageActivity for targetId with the nickname.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindPlaymatesActivity;

/**
 * @用户点击  事件处理类
 */
public class UserMentionSpan2 extends ClickableSpan {

	final String targetId;
	final String nickName;
	final FindPlaymatesActivity activity;

	public UserMentionSpan2(FindPlaymatesActivity activity, String targetId, String nickName) {
		super();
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
		// The leading character, such as "@", is cut off. A null or empty nickName makes substring
		// throw.
		intent.putExtra("nickName", nickName.substring(1, nickName.length()));
		activity.startActivity(intent);
	}

}
