/*
 * Handles messages about publishing a post from UperFragment, but only while the fragment is added
 * and has an activity. Message 3 carries the server reply as a String in obj, message 4 reports a
 * network failure, and message 6 re-enables and starts a refresh; other values are ignored. On a
 * successful publish, the parsed post replaces entry 0 of the attention list. The first share is
 * then started, and for two sub categories a friend list request is sent with friendListListener.
 * Failure paths send the MAIN_ACTIVITY_OK_ACTION broadcast with index -1.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.UperFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishResultHandler extends Handler {

	final UperFragment fragment;

	public PublishResultHandler(UperFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		UpActivity activity = (UpActivity) fragment.getActivity();
		// Messages that arrive after the fragment is detached are dropped, including the step that
		// re-enables refresh.
		if (activity != null && fragment.isAdded()) {
			switch (msg.what) {
			case 3: {
				String result = (String) msg.obj;
				try {

					JSONObject publishResultObj = new JSONObject(result);
					ArrayList<Object> codes = JsonResponseParser
							.getInstance().parseCodeAndMsg(publishResultObj);
					int code = (Integer) codes.get(0);
					String serverMsg = (String) codes.get(1);

					if (code == Constants.SUCCESS_CODE) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("发布作品是否成功", "发布成功");
						Prefetcher.prefetchWithParams(
								fragment.getActivity(),
								"发布作品是否成功", map);
						ToastUtils.show(activity, "发布成功");
						
						SharedPreferences.Editor editor = activity
								.getSharedPreferences(
										Constants.KEY_HAS_VISIT,
										Context.MODE_PRIVATE).edit();
						// Sets hasVisit to true in the KEY_HAS_VISIT preferences after each
						// successful publish.
						editor.putBoolean("hasVisit", true);
						editor.commit();

						// 点击发布之后将发布的作品显示在列表的第一个item位置
						AttentionDAO attentionDAO = JsonResponseParser
								.getInstance().parseAttentionResult(publishResultObj)
								.getAttentionDAO().get(0);
						String main_img_url;
						ArrayList<String> other_imgs_url;
						String shareImagePath;
						String sub_category;
						// The image fields come from the selected attention when one is set and
						// otherwise from entry 0 of the list. In both cases the list must not be
						// empty, because entry 0 is replaced below.
						if (UperFragment.getSelectedAttention(fragment) == null) {
							main_img_url = UperFragment.getAttentionList(fragment).get(0)
									.getMain_img_url();
							other_imgs_url = UperFragment.getAttentionList(fragment).get(0)
									.getOther_imgs_url();
							shareImagePath = UperFragment.getAttentionList(fragment).get(0)
									.getShareImagePath();
							sub_category = UperFragment.getAttentionList(fragment).get(0)
									.getSub_category();
						} else {
							main_img_url = UperFragment
									.getSelectedAttention(fragment)
									.getMain_img_url();
							other_imgs_url = UperFragment
									.getSelectedAttention(fragment)
									.getOther_imgs_url();
							shareImagePath = UperFragment
									.getSelectedAttention(fragment)
									.getShareImagePath();
							sub_category = UperFragment
									.getSelectedAttention(fragment).getSub_category();
						}
						// Only the three image fields are copied into the parsed post;
						// sub_category is read only for the friend-list check.
						attentionDAO.setMain_img_url(main_img_url);
						attentionDAO.setOther_imgs_url(other_imgs_url);
						attentionDAO.setShareImagePath(shareImagePath);

						UperFragment.getAttentionList(fragment).remove(0);
						UperFragment.getAttentionList(fragment).add(0, attentionDAO);
						UperFragment.getAdapter(fragment).notifyDataSetChanged();

						// Only the first pending share type is started here, and the list itself
						// is left unchanged.
						if (UperFragment.getShareTypes(fragment) != null
								&& UperFragment.getShareTypes(fragment).size() > 0) {
							ShareBusiness shareBusiness = new ShareBusiness(
									activity);
							UperFragment.shareAttentionFor(fragment, shareBusiness,
									UperFragment.getShareTypes(fragment).get(0), attentionDAO);
						}

						// 特定分类发布成功后请求好友推荐列表
						if (Constants.TYPE_1.equals(sub_category)
								|| Constants.TYPE_2.equals(sub_category)) {
							FriendListRequest2 request = new FriendListRequest2();
							String userId = activity.getmUserId();
							request.requestFriendList(userId, activity, fragment.friendListListener);
						}
						
						// Clearing the selection makes the next publish fall back to entry 0 of
						// the list.
						UperFragment.setSelectedAttention(fragment, null);
					} else if (code == 4002) {
						ToastUtils.show(activity, serverMsg);
					} else {
						Map<String, String> map2 = new HashMap<String, String>();
						map2.put("发布作品是否成功", "发布失败");
						ToastUtils.show(activity, serverMsg);
						Intent broadcast_intent = new Intent();
						broadcast_intent
								.setAction(Constants.MAIN_ACTIVITY_OK_ACTION);
						broadcast_intent.putExtra("index", -1);
						activity.sendBroadcast(broadcast_intent);
					}
				} catch (JSONException e) {
					// A reply that isn't JSON is handled like a failed publish.
					Intent broadcast_intent = new Intent();
					broadcast_intent
							.setAction(Constants.MAIN_ACTIVITY_OK_ACTION);
					broadcast_intent.putExtra("index", -1);
					activity.sendBroadcast(broadcast_intent);
					ToastUtils.show(activity, "数据异常");
				}
				// Every path of case 3 reaches this line, so refresh is turned back on after any
				// reply.
				UperFragment.getRefreshView(fragment).setRefreshEnable(true);
				return;
			}
			case 4: {
				Intent broadcast_intent = new Intent();
				broadcast_intent
						.setAction(Constants.MAIN_ACTIVITY_OK_ACTION);
				broadcast_intent.putExtra("index", -1);
				activity.sendBroadcast(broadcast_intent);
				
				ToastUtils.show(activity, R.string.no_net);
				UperFragment.getRefreshView(fragment).setRefreshEnable(true);
				return;
			}
			case 6: {
				UperFragment.getRefreshView(fragment).setRefreshEnable(true);
				UperFragment.getRefreshView(fragment).startRefresh();
				return;
			}
			default:
				return;
			}
		}
	}
}
