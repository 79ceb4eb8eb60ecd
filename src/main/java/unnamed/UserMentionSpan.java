/*
 * Makes a mentioned user's name clickable inside a text view, drawn in the name color without
 * underline. A tap opens the personal message screen for that user id, and WatermarkSpanHelper
 * creates one span per mentioned user.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.activity.me.PersonalMessageActivity;

class UserMentionSpan extends ClickableSpan {
  final WatermarkSpanHelper helper;

  UserMentionSpan(WatermarkSpanHelper watermarkspannhelper,
                  String userId, String userName) {
    helper = watermarkspannhelper;
    this.userId = userId;
    this.userName = userName;
  }

  final String userId;
  final String userName;

  @Override
  public void updateDrawState(TextPaint textpaint) {
    super.updateDrawState(textpaint);
    textpaint.setColor(helper.context.getResources().getColor(R.color.color_name));
    textpaint.setUnderlineText(false);
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(helper.context, PersonalMessageActivity.class);
    intent.putExtra("targetId", userId);
    // The first character of the name is dropped, so a five-character name passes its last four;
    // an empty name throws StringIndexOutOfBoundsException.
    intent.putExtra("nickName", userName.substring(1, userName.length()));
    helper.context.startActivity(intent);
  }
}
