/*
 * Binds one HotDAO per row through a ViewHolder kept in the row's tag, so inflation and view
 * lookups happen only for new rows. Rows are recycled, so getView sets every part it touches on
 * every bind: which follow button shows, the three post slots, their play icons and fresh click
 * listeners carrying the current user or post. Item ids are plain list indexes, and setHotList
 * changes the contents of the one list object the fragment also holds.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.UIService.HotAttentionBtn;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.UIService.UperNickName;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.HotDAO;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * The rows of UpHotFragment's hot list: rank, head, nickname, profession, follow button and up to
 * three of the user's posts. The list is the fragment's own, so the fragment and its callbacks
 * change it in place. Row 0's follow button is the layout's first-row one
 * (rl_up_fragment_holt_item_attention), the others HotAttentionBtn, as the fragment looks them up.
 * A follow click hands the button, tagged with its HotDAO, to the listener with the row position.
 */
public class HotListAdapter extends BaseAdapter {

	private Context context;
	private FinalBitmap finalBitmap;
	/**
	 * Compared with each row's user id to hide the follow button on the signed-in user's own row;
	 * it must not be null, since equals is called on it.
	 */
	private String userId;
	/**
	 * Gets each follow click with the tapped button, the row position and the target user id.
	 */
	private OnGuanZhuClickListener listener;
	/**
	 * Shown in a post slot while its picture loads and also when loading fails.
	 */
	private Bitmap defaultItemBitmap;
	private Bitmap defaultHeadBitmap;
	/**
	 * The caller's own list, not a copy, so edits here and in the fragment are seen by both.
	 */
	private ArrayList<HotDAO> hotList;

	public HotListAdapter(Context context, FinalBitmap finalBitmap, String userId, OnGuanZhuClickListener listener,
			Bitmap defaultItemBitmap, Bitmap defaultHeadBitmap, ArrayList<HotDAO> hotList) {
		this.context = context;
		this.finalBitmap = finalBitmap;
		this.userId = userId;
		this.listener = listener;
		this.defaultItemBitmap = defaultItemBitmap;
		this.defaultHeadBitmap = defaultHeadBitmap;
		this.hotList = hotList;
	}

	/**
	 * Shows the given users in place of the current ones.
	 */
	public void setHotList(ArrayList<HotDAO> list) {
		// Clearing and refilling keeps the same list object, so the fragment's reference stays
		// current. The argument must not be hotList itself, or clear empties it before addAll has
		// anything to copy.
		hotList.clear();
		hotList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return hotList.size();
	}

	@Override
	public Object getItem(int position) {
		return hotList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up once; the holder in its tag serves
		// every later bind of the recycled view.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_up_fragment_holt_item, null);
			holder = new ViewHolder();
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_two_item);
			holder.orderText = (TextView) convertView.findViewById(R.id.tv_up_fragment_holt_item_order);
			holder.headView = (UperHeadView) convertView.findViewById(R.id.iv_up_fragment_holt_item_head_two);
			holder.nickName = (UperNickName) convertView.findViewById(R.id.iv_up_fragment_holt_item_name_two);
			holder.worksText = (TextView) convertView.findViewById(R.id.iv_up_fragment_holt_item_works_two);
			holder.attentionBtn = (HotAttentionBtn) convertView.findViewById(R.id.rl_up_fragment_holt_item_attention_two);
			holder.firstAttention = convertView.findViewById(R.id.rl_up_fragment_holt_item_attention);
			holder.images = new ImageView[] { (ImageView) convertView.findViewById(R.id.iv_holt_other_one),
					(ImageView) convertView.findViewById(R.id.iv_holt_other_two),
					(ImageView) convertView.findViewById(R.id.iv_holt_other_three) };
			holder.playIcons = new ImageView[] { (ImageView) convertView.findViewById(R.id.iv_holt_other_one_play),
					(ImageView) convertView.findViewById(R.id.iv_holt_other_two_play),
					(ImageView) convertView.findViewById(R.id.iv_holt_other_three_play) };
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HotDAO hot = hotList.get(position);
		// The rank is 1-based, so row 0 shows 1 and row 9 shows 10.
		holder.orderText.setText(String.valueOf(position + 1));
		holder.headView.setParams(hot.getIs_sina_v(), CommonUtils.createVideoThumbnail(hot.getHead_img_url(), AppConstants.SUFFIX_100),
				finalBitmap, defaultHeadBitmap, hot.getUser_id(), hot.getNick_name(), AppConstants.PHASE_2);
		holder.nickName.setParams(hot.getMerchant_info(), hot.getNick_name(), 16, 0);
		holder.worksText.setText(hot.getProfession());
		// The listener captures this bind's HotDAO, so a recycled row opens the user it currently
		// shows.
		holder.itemLayout.setOnClickListener(new UserClickListener(hot));

		// Follow button: none on the user's own row.
		View button;
		// Each branch hides the other button, because a recycled view may last have shown either
		// one.
		if (position == 0) {
			holder.attentionBtn.setVisibility(View.GONE);
			button = holder.firstAttention;
			bindFirstAttention(button, hot.getFollow_type());
		} else {
			holder.firstAttention.setVisibility(View.GONE);
			button = holder.attentionBtn;
			holder.attentionBtn.setParams(hot.getFollow_type(), true);
		}
		// Set on every bind, so a recycled row that last showed the user's own entry gets its
		// button back.
		button.setVisibility(userId.equals(hot.getUser_id()) ? View.GONE : View.VISIBLE);
		// The tag lets the follow handler read this row's HotDAO from the clicked view.
		button.setTag(hot);
		button.setOnClickListener(new FollowClickListener(position, hot.getUser_id()));

		// Up to three posts; the places left over stay empty.
		ArrayList<AttentionDAO> spots = hot.getLists();
		// With two posts, slots 0 and 1 show pictures and slot 2 is reset. getLists must not
		// return null, since its size is read.
		for (int i = 0; i < holder.images.length; i++) {
			if (i < spots.size()) {
				AttentionDAO spot = spots.get(i);
				holder.images[i].setVisibility(View.VISIBLE);
				finalBitmap.display(holder.images[i], CommonUtils.createVideoThumbnail(spot.getMain_img_url(), AppConstants.SUFFIX_300),
						defaultItemBitmap, defaultItemBitmap);
				holder.images[i].setOnClickListener(new SpotClickListener(hot.getUser_id(), spot));
				// Only spots of type STATUS_2 or STATUS_3 get the play icon; any other type hides
				// it, which also clears an icon left by a recycled row.
				if (AppConstants.STATUS_2.equals(spot.getSn_type()) || AppConstants.STATUS_3.equals(spot.getSn_type())) {
					holder.playIcons[i].setVisibility(View.VISIBLE);
				} else {
					holder.playIcons[i].setVisibility(View.GONE);
				}
			} else {
				// INVISIBLE rather than GONE keeps the empty slot's space, so the remaining
				// pictures don't shift. Clearing the listener stops a recycled slot from opening
				// an old post.
				holder.images[i].setVisibility(View.INVISIBLE);
				holder.images[i].setOnClickListener(null);
				holder.playIcons[i].setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * The first row's button looks as HotAttentionBtn does on the hot list.
	 */
	private void bindFirstAttention(View button, String followType) {
		ImageView icon = (ImageView) button.findViewById(R.id.iv_up_fragment_holt_item_imageview_one);
		TextView label = (TextView) button.findViewById(R.id.btn_up_fragment_holt_item_attention);
		// A mutual follow and a plain follow share the "followed" background. Any other value,
		// null included, falls to the not-followed look.
		if (AppConstants.FOLLOW_TYPE_MUTUAL.equals(followType)) {
			icon.setImageResource(R.drawable.zhanwei_each);
			label.setText("互相关注");
			button.setBackgroundResource(R.drawable.top_one_attention_ok);
		} else if (AppConstants.FOLLOW_TYPE_FOLLOWING.equals(followType)) {
			icon.setImageResource(R.drawable.attentin_already);
			label.setText("已关注");
			button.setBackgroundResource(R.drawable.top_one_attention_ok);
		} else {
			icon.setImageResource(R.drawable.attention_list_add);
			label.setText("关注");
			button.setBackgroundResource(R.drawable.top_one_attention_no);
		}
	}

	/**
	 * The views of one row. images and playIcons are parallel three-slot arrays indexed by post.
	 */
	class ViewHolder {
		LinearLayout itemLayout;
		TextView orderText;
		UperHeadView headView;
		UperNickName nickName;
		TextView worksText;
		HotAttentionBtn attentionBtn;
		View firstAttention;
		ImageView[] images;
		ImageView[] playIcons;
	}

	/** 关注按钮 */
	class FollowClickListener implements View.OnClickListener {
		private int position;
		private String targetId;

		FollowClickListener(int position, String targetId) {
			this.position = position;
			this.targetId = targetId;
		}

		@Override
		public void onClick(View v) {
			// Passes on the tapped view, which carries the HotDAO tag set in getView.
			listener.onGuanZhuClick(v, position, targetId);
		}
	}

	/** 打开个人主页 */
	class UserClickListener implements View.OnClickListener {
		private HotDAO hot;

		UserClickListener(HotDAO hot) {
			this.hot = hot;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, PersonalMessageActivity.class);
			intent.putExtra("targetId", hot.getUser_id());
			intent.putExtra("nickName", hot.getNick_name());
			context.startActivity(intent);
		}
	}

	/** 打开动态详情 */
	class SpotClickListener implements View.OnClickListener {
		private String targetId;
		private AttentionDAO spot;

		SpotClickListener(String targetId, AttentionDAO spot) {
			this.targetId = targetId;
			this.spot = spot;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			// Posts of sub category TYPE_1 or TYPE_2 open FindFriendActionActivity and all others
			// open PersonalActionActivity; both get the author id and the post id.
			if (AppConstants.TYPE_1.equals(spot.getSub_category()) || AppConstants.TYPE_2.equals(spot.getSub_category())) {
				intent = new Intent(context, FindFriendActionActivity.class);
			} else {
				intent = new Intent(context, PersonalActionActivity.class);
			}
			intent.putExtra("user_id", targetId);
			intent.putExtra("sn_id", spot.getSpot_news_id());
			context.startActivity(intent);
		}
	}
}
