/*
 * Keeps the highlighted topic tag in the publish text in step with edits. The before and on
 * callbacks only log. After each change, all foreground colour spans are stripped, and the wrapped
 * topic title from paramModel is searched for and coloured again. If the tag is no longer present
 * intact, the topic is dropped from paramModel and the separate topic label is cleared.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.prilatia.up.R;
import com.prilatia.up.activity.record.PublishActionActivity;

public class TopicTextWatcher implements TextWatcher {

	final PublishActionActivity activity;
	
	public TopicTextWatcher(PublishActionActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	 public void beforeTextChanged(CharSequence s, int start, int count,
	          int after) {
		DebugLog.logInfo("beforeTextChanged-------"+s.toString()+"---"+s.getClass().getSimpleName()+"---"+
				start+"---"+count+"---"+after);
	  }

	  @Override
	  public void onTextChanged(CharSequence s, int start, int before, int count) {
		  DebugLog.logInfo("onTextChanged-------"+s.toString()+"---"+s.getClass().getSimpleName()+"---"+
					start+"---"+before+"---"+count);
	  }

	  @Override
	  public void afterTextChanged(Editable s) {
		  DebugLog.logInfo("afterTextChanged-------" + s.toString() + "---"
				+ s.getClass().getSimpleName());
		if (s instanceof SpannableStringBuilder) {
			String currentText = s.toString();
			if (currentText != null) {
				SpannableStringBuilder ssb = (SpannableStringBuilder) s;
				// Clearing every colour span first means only one highlight survives each edit,
				// even after the tag text moves or is partly deleted.
				ForegroundColorSpan[] foregroundColorSpans = ssb
						.getSpans(0, currentText.length(),
								ForegroundColorSpan.class);
				// 根据需要这里可以选择保留
				if (foregroundColorSpans != null
						&& foregroundColorSpans.length > 0) {
					for (int i = 0; i < foregroundColorSpans.length; i++) {
						ssb.removeSpan(foregroundColorSpans[i]);
					}
				}
				boolean shouldRetainSpan = false;
				if (activity.paramModel != null
						&& activity.paramModel.getTextTopicModel() != null) {
					String topic = CommonUtils
							.wrapWithHashes(activity.paramModel
									.getTextTopicModel().getTopic_title());
					if (!TextUtils.isEmpty(topic)
							&& !TextUtils.isEmpty(currentText)) {
						// The last occurrence is coloured, so if the tag appears twice only the
						// later copy is highlighted; INCLUSIVE_EXCLUSIVE lets text typed at the
						// tag's start join the span, but not text typed just after it.
						int index = currentText.lastIndexOf(topic);
						if (index != -1) {
							shouldRetainSpan = true;
							// 添加颜色span
							ssb.setSpan(new ForegroundColorSpan(activity
									.getResources().getColor(
											R.color.color_name)), index, index
									+ topic.length(),
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
					}
				}
				if (!shouldRetainSpan) {// 无需保留Model
					if (activity.paramModel != null) {
						activity.paramModel.setTextTopicModel(null);
					}
					activity.textTopic.setText("");
				}
			}
		}
	  }

}
