/*
 * Clickable text span that opens PersonalMessageActivity for a given user. It draws its text in a
 * fixed colour with no underline.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.RecommendActivityActivity;

public class MessageSpan extends ClickableSpan {
	final RecommendActivityActivity activity;
	final String targetId;
	final String nickName;

	public MessageSpan(RecommendActivityActivity activity, String userId, String msgString){
		this.activity = activity;
		this.targetId = userId;
		this.nickName = msgString;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(Color.parseColor("#006189"));
		// Calling super first keeps the default link styling, and the two lines after it then
		// override the colour and remove the underline.
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(activity, PersonalMessageActivity.class);
		intent.putExtra("targetId", targetId);
		// The first character of msgString is dropped, so "#Ann" becomes "Ann". An empty msgString
		// makes substring throw StringIndexOutOfBoundsException.
		intent.putExtra("nickName", nickName.substring(1, nickName.length()));
		activity.startActivity(intent);
	}
}
