/*
 * Makes one sticker title inside a text view clickable, drawn in the name color with no underline.
 * A tap opens the sticker display screen with the title, id, preview image url, description and
 * source type that WatermarkSpanHelper stored for that item.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.WaterShowActivity;

/**
 * 水印标签点击事件
 */

class WaterClickSpan extends ClickableSpan {
  final WatermarkSpanHelper helper;
  final String title;

  WaterClickSpan(WatermarkSpanHelper watermarkspannhelper,
                 String title, String targetId,
                 String url, String des, String type) {
    helper = watermarkspannhelper;
    this.title = title;
    this.targetId = targetId;
    imageUrl = url;
    this.des = des;
    this.type = type;
  }

  final String targetId;
  final String imageUrl;
  final String des;
  final String type;

  @Override
  public void updateDrawState(TextPaint textpaint) {
    super.updateDrawState(textpaint);
    textpaint.setColor(helper.context.getResources().getColor(R.color.color_name));
    textpaint.setUnderlineText(false);
  }
  @Override
  public void onClick(View view) {
    Intent intent = new Intent(helper.context, WaterShowActivity.class);
    // The title is the decorated text shown in the view, such as "  #A#" with its leading spaces
    // and hash marks, not the bare sticker name.
    intent.putExtra("waterName", title);
    intent.putExtra("waterID", targetId);
    intent.putExtra("waterUrl", imageUrl);
    intent.putExtra("waterDes", des);
    intent.putExtra("type", type);
    helper.context.startActivity(intent);
  }
}
