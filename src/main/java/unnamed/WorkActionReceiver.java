/*
 * Keeps PersonalMessageActivity in step with changes made on other screens. For DO_PRAISES_ACTION
 * it finds the item whose spot_news_id matches workId and applies the change named by type: praise
 * count, removal, comment added or deleted, vote, or closed meeting. FOLLOW_TYPE_ACTION adds to
 * the shown follow count. NEW_FRIEND_MESSAGE_ACTION shows the red dot when the user is on their
 * own page.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.domain.AttentionDAO;

public class WorkActionReceiver extends BroadcastReceiver {
	final PersonalMessageActivity activity;
	public WorkActionReceiver(PersonalMessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The intent must carry an action, because equals is called on it. Actions other than the
		// three tested here are ignored.
		if (action.equals(AppConstants.DO_PRAISES_ACTION)) {
			String workId = intent.getStringExtra("workId");
			// This extra carries the praise count for GROUP_1 and the comment count for GROUP_3
			// and GROUP_4.
			String reviewCount = intent.getStringExtra("praiseCount");// 传过来的是点赞或评论数
			String up = intent.getStringExtra("is_praise");
			String type = intent.getStringExtra("type");
			// The keys "isSecrent" and "ower" are read exactly as spelled, so senders must use the
			// same spelling.
			String isSecret = intent.getStringExtra("isSecrent");
			String owner = intent.getStringExtra("ower");
			if (activity.mShowAttentionLists != null && activity.mShowAttentionLists.size() > 0) {
				for (int i = 0; i < activity.mShowAttentionLists.size(); i++) {
					AttentionDAO attentionDao = activity.mShowAttentionLists.get(i);
					String spotNewsId = attentionDao.getSpot_news_id();
					// Only the first item with a matching id is changed, and the loop then breaks.
					// spotNewsId must be non-null.
					if (spotNewsId.equals(workId)) {// 存在这条动态
						if (AppConstants.GROUP_1.equals(type)) {
							attentionDao.setPraise_count(reviewCount); // 设置点赞数
							attentionDao.setIs_praise(up);
							activity.mAdapter.notifyDataSetChanged();
							} else if (AppConstants.GROUP_2_B.equals(type)) {
							activity.mShowAttentionLists.remove(i);
							activity.mAdapter.notifyDataSetChanged();
							activity.GetUserInfoById(activity.mUserId);
							if (activity.mShowAttentionLists.size() == 0) {
								activity.noActionLayout.setVisibility(View.VISIBLE);
								}
							String workText = activity.actionText.getText().toString().trim();
							int workCount = Integer.parseInt(workText.substring(4, workText.length() - 1)) - 1;
							SharedPreferences.Editor editor = activity.mSp.edit();
							if (workCount > 0) {
								activity.actionText.setText("动态 (" + workCount + ")");
								editor.putString("works_count", String.valueOf(workCount));
							} else {
								activity.actionText.setText("动态");
								activity.mapText.setText("足迹");
								editor.putString("works_count", String.valueOf("0"));
								}
							editor.commit();
							} else if (AppConstants.GROUP_3.equals(type)) {
							attentionDao.setComment_count(reviewCount);// 设置评论数
							// isSecret "1" changes the secret review total and "0" the public
							// total; any other value changes only the comment count. GROUP_3 adds
							// one here, and GROUP_4 below subtracts one.
							if ("1".equals(isSecret)) {
								int count = Integer.parseInt(attentionDao.getSecret_review_total());
								attentionDao.setSecret_review_total(String.valueOf(count + 1));
							} else if ("0".equals(isSecret)) {
								int count = Integer.parseInt(attentionDao.getReview_total());
								attentionDao.setReview_total(String.valueOf(count + 1));
								}
							activity.mAdapter.notifyDataSetChanged();
							} else if (AppConstants.GROUP_4.equals(type)) {
							attentionDao.setComment_count(reviewCount);
							if ("1".equals(isSecret)) {// 悄悄话
								int count = Integer.parseInt(attentionDao.getSecret_review_total());
								attentionDao.setSecret_review_total(String.valueOf(count - 1));
							} else if ("0".equals(isSecret)) {
								int count = Integer.parseInt(attentionDao.getReview_total());
								attentionDao.setReview_total(String.valueOf(count - 1));
							}
							activity.mAdapter.notifyDataSetChanged();
							} else if (AppConstants.GROUP_5.equals(type)) {
							// The vote is counted unless owner equals this class's simple name, so
							// events tagged with PersonalMessageActivity are skipped.
							boolean isAdd = true;
							if (TextUtils.isEmpty(owner)) {
								isAdd = true;
							} else {
								if (!owner.equals(PersonalMessageActivity.class.getSimpleName())) {
									isAdd = true;
								} else {
									isAdd = false;
									}
								}
							if (isAdd) {
								attentionDao.setVote_count(String.valueOf(Integer.parseInt(attentionDao.getVote_count()) + 1));
								attentionDao.setIs_vote(AppConstants.SWITCH_ON);
								attentionDao.setIs_has_vote(AppConstants.SWITCH_ON);
								activity.mAdapter.notifyDataSetChanged();
								}
						} else if (AppConstants.GROUP_6.equals(type)) {
							// GROUP_6 is the type CloseWorkCallback sends; it marks the item's
							// meet_state as "0".
							attentionDao.setMeet_state("0");
							activity.mAdapter.notifyDataSetChanged();
							}
						break;
						}
					}
				}
		} else if (action.equals(AppConstants.FOLLOW_TYPE_ACTION)) {
			int count = intent.getIntExtra("count", 0);
			int countTextInt = Integer.parseInt(activity.mSp.getString("follow_count", "0"));
			// Above activity.COUNT, the number is shown in units of ten thousand with two
			// decimals. Below it, the number shown in attentionText is parsed as a plain integer
			// and count is added to it.
			if (countTextInt > activity.COUNT) {
				// Integer division happens first. For example, 123456 plus 0 gives 1234 after
				// dividing by 100, then 12.34, shown as "12.34万".
				double fCount = Math.round((countTextInt + count) / 100) / 100.0;
				activity.attentionText.setText(String.valueOf(fCount) + "万");
			} else {
				int countText = Integer.parseInt(activity.attentionText.getText().toString().trim());
				int addFriCount = countText + count;
				activity.attentionText.setText(String.valueOf(addFriCount));
				}
		} else if (action.equals(AppConstants.NEW_FRIEND_MESSAGE_ACTION)) {
			// The red dot appears only when the viewed profile is the user's own.
			if (activity.mUserId.equals(activity.targetId)) {
				activity.redImage.setVisibility(View.VISIBLE);
			}
			}
	}

}
