/*
 * Fills the publish form from a MeetModel passed in msg.obj. It selects the tag with the same id,
 * or the first tag if none matches, and shows that tag's image and name. It also checks the tag in
 * the grid and fills the title and the mentioned users. A null model changes nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.activity.other.FindPlaymatesActivity;
import com.prilatia.up.domain.MeetModel;
import com.prilatia.up.domain.MeetTag;

public class TagSelectHandler extends Handler {

	final FindPlaymatesActivity activity;

	public TagSelectHandler(FindPlaymatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		MeetModel meetModel = (MeetModel) msg.obj;

		if (meetModel != null) {
			int index = 0;
			// The break leaves index at the matching tag, so the grid check below uses the same
			// position.
			for (index = 0; index < activity.meetTags.size(); index++) {
				if (activity.meetTags.get(index).getTag_id() == meetModel.getTag_id()) {
					activity.selectedMeetTag = activity.meetTags.get(index);
					break;
				}
			}
			// no matching tag: check and select the first item
			if (index >= activity.meetTags.size()) {
				index = 0;
				// With an empty tag list nothing is picked, and selectedMeetTag keeps its earlier
				// value.
				if (!activity.meetTags.isEmpty()) {
					activity.selectedMeetTag = activity.meetTags.get(index);
				}
			}

			// selectedMeetTag is the matching tag, or the first tag when none matches.
			ImageLoader.getInstance().displayImage(activity.selectedMeetTag.getTag_image(),
					activity.tagIV, ImageOptions.avatarOptions);

			activity.tagTV.setText(activity.selectedMeetTag.getTag_name());
			// The checked position is moved by one row of items: with 4 columns, index 2 checks
			// item 6.
			activity.gridViewWithHead.setItemChecked(index + activity.gridViewWithHead.getNumColumns(), true);

			activity.editText.setText(meetModel.getTitle());

			try {
				// Any exception while filling the mentioned users leaves that field blank instead
				// of stopping the handler.
				activity.meetModelUserData(activity.atValue, meetModel.getAt_users());
			} catch (Exception e) {
				activity.atValue.setText("");
			}

		}
	}

}
