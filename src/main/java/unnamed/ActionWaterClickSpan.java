/*
 * Makes one action-sticker title inside a text view clickable. The span draws the text in the
 * app's name color with no underline. A tap opens the sticker display screen for that sticker.
 * WatermarkSpanHelper creates one span per action sticker and supplies the context used for the
 * color lookup and the launch.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.WaterShowActivity;
import com.prilatia.up.domain.ActionWaterDAO;

/**
 * 贴图水印标签点击事件
 */


class ActionWaterClickSpan extends ClickableSpan {
  final WatermarkSpanHelper helper;
  final ActionWaterDAO actionWaterDAO;

  ActionWaterClickSpan(WatermarkSpanHelper watermarkspannhelper, ActionWaterDAO actionWaterDAO,
                       String packageId, String objecTypePar) {
    helper = watermarkspannhelper;
    this.actionWaterDAO = actionWaterDAO;
    this.packageId = packageId;
    objecType = objecTypePar;
  }

  final String packageId;
  final String objecType;
  @Override
  public void updateDrawState(TextPaint textpaint) {
    super.updateDrawState(textpaint);
    textpaint.setColor(helper.context.getResources().getColor(R.color.color_name));
    textpaint.setUnderlineText(false);
  }
  @Override
  public void onClick(View view) {
    // The screen receives the sticker title from the DAO plus the package id and object type given
    // at construction.
    Intent intent = new Intent(helper.context, WaterShowActivity.class);
    intent.putExtra("waterName", actionWaterDAO.getTitle());
    intent.putExtra("waterID", packageId);
    intent.putExtra("type",objecType);
    helper.context.startActivity(intent);
  }
}
