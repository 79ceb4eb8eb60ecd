/*
 * Shows a list of XMPPCommendDAO notifications in reverse list order. Each row has an avatar,
 * nickname, relative time, an optional work thumbnail, a read-state icon for secret messages, and
 * either text or a like image as its content. The item count is cached from the list at
 * construction or in setData, and getView maps each row to a list index through that cached count.
 * Tapping an avatar reads the DAO stored on it as a tag and opens PersonalMessageActivity for that
 * user.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.domain.XMPPCommendDAO;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter implements OnClickListener {

	private Context context;
	private ArrayList<XMPPCommendDAO> messages;
	/**
	 * Cached size of messages. It must match the list, since getView reads index itemCount -
	 * position - 1; changing the list without calling setData leaves the count stale.
	 */
	private int itemCount;

	private LayoutInflater inflater;

	public MessageListAdapter(Context context,
			ArrayList<XMPPCommendDAO> messages) {
		this.context = context;
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
		if (messages != null) {
			this.itemCount = messages.size();
		} else {
			this.itemCount = 0;
		}
	}

	/**
	 * Synchronized on the adapter: it replaces the list, recounts with null as 0, and redraws.
	 */
	public synchronized void setData(ArrayList<XMPPCommendDAO> items) {
		this.messages = items;
		if (messages == null) {
			this.itemCount = 0;
		} else {
			this.itemCount = messages.size();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.activity_message_item, null);
			viewHolder = new MessageViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.headView 
					= (UperHeadView) convertView
							.findViewById(R.id.iv_message_left_image);
			viewHolder.rightImage = (ImageView) convertView
					.findViewById(R.id.iv_message_right_image);
			viewHolder.isLookIcon = (ImageView) convertView
					.findViewById(R.id.iv_is_look);
			viewHolder.contentImage = (ImageView) convertView
					.findViewById(R.id.iv_message_content);
			viewHolder.nicknameText = (TextView) convertView
					.findViewById(R.id.tv_message_nickname);
			viewHolder.contentText = (TextView) convertView
					.findViewById(R.id.tv_message_content);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.tv_message_time);
		} else {
			viewHolder = (MessageViewHolder) convertView.getTag();
		}
		// newest message first
		int position2 = itemCount - position - 1;
		// With 5 messages, row 0 reads index 4 and row 4 reads index 0.
		XMPPCommendDAO dao = messages.get(position2);
		viewHolder.headView.setOnClickListener(this);
		
		// Stored under the up_params_one key so onClick can get the row's DAO back from the tapped
		// view.
		viewHolder.headView.setTag(R.id.up_params_one, dao);
		String headUrl = dao.getHead_img_url();
		String filePath = dao.getWorks_img_url();
		String createDate = dao.getCreate_date();
		String name = dao.getNick_name();
		String content = dao.getContent();
		String isLook = dao.getIsLook();
		String falg = dao.getSecret();//1为密信
		String content_type = dao.getContent_type();
		viewHolder.headView.setHeadViewType(3);
		// Hands the head view the verified flag, the avatar URL with the SUFFIX_100 suffix
		// appended by CommonUtils, the shared loader and head options, and the user's id and name.
		viewHolder.headView.setParams(dao.getIsSina_v(), CommonUtils.appendJpgSuffix(headUrl, Constants.SUFFIX_100), ImageLoader.getInstance(), ImageOptions.headOptions,dao.getUser_id(),name,Constants.PHASE_2);
		// The thumbnail is shown only for a non-empty works image URL; otherwise it is hidden, so
		// a recycled row loses its old thumbnail.
		if (!StringUtils.isEmpty(filePath)) {
			viewHolder.rightImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(filePath, viewHolder.rightImage, ImageOptions.avatarOptions);
		} else {
			viewHolder.rightImage.setVisibility(View.GONE);
		}
		// The read-state icon appears only for secret messages: FLAG_1 picks the unread image and
		// FLAG_0 the read one.
		if ("1".equals(falg)) {
			viewHolder.isLookIcon.setVisibility(View.VISIBLE);
			if (Constants.FLAG_1.equals(isLook)) {
				viewHolder.isLookIcon.setImageResource(R.drawable.message_un_read);
			} else if (Constants.FLAG_0.equals(isLook)) {
				viewHolder.isLookIcon.setImageResource(R.drawable.message_read);
			}
		} else {
			viewHolder.isLookIcon.setVisibility(View.GONE);
		}
		// Text colour follows the same read state: darker for FLAG_1 and lighter for FLAG_0.
		if (Constants.FLAG_1.equals(isLook)) {
			viewHolder.contentText.setTextColor(Color.parseColor("#6d7282"));
		}else if (Constants.FLAG_0.equals(isLook)) {
			viewHolder.contentText.setTextColor(Color.parseColor("#adbeca"));
		}
		// Content type "2" shows a fixed label instead of the content. Type "4" swaps the text for
		// a heart image chosen by read state. Any other type shows the content text.
		if ("2".equals(content_type)) {
			viewHolder.contentText.setVisibility(View.VISIBLE);
			viewHolder.contentImage.setVisibility(View.GONE);
			viewHolder.contentText.setText("[表情]");
		} else if("4".equals(content_type)){//点赞信息
			viewHolder.contentText.setVisibility(View.GONE);
			viewHolder.contentImage.setVisibility(View.VISIBLE);
			if(Constants.FLAG_1.equals(isLook)){
				viewHolder.contentImage.setImageResource(R.drawable.action_love_red_click);
			}else if(Constants.FLAG_0.equals(isLook)){
				viewHolder.contentImage.setImageResource(R.drawable.action_love_red_show);
			}
		}else{
			viewHolder.contentText.setVisibility(View.VISIBLE);
			viewHolder.contentImage.setVisibility(View.GONE);
			viewHolder.contentText.setText(content);
		}
		viewHolder.nicknameText.setText(name);
		viewHolder.timeText.setText(CommonUtils.formatRelativeDate(createDate));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only the avatar view registers this listener, so the single case covers every click that
		// arrives here.
		switch (v.getId()) {

		case R.id.iv_message_left_image:
			
			XMPPCommendDAO dao = (XMPPCommendDAO) v.getTag(R.id.up_params_one);
			String targetId = dao.getUser_id();
			String nickName = dao.getNick_name();
			
			Intent personIntent = new Intent(context, PersonalMessageActivity.class);
			personIntent.putExtra("targetId", targetId);
			personIntent.putExtra("nickName", nickName);
			context.startActivity(personIntent);
			break;
		default:
			break;
		}
	}

	class MessageViewHolder {
		//左侧头像
		private UperHeadView headView;
		//右侧图片
		private ImageView rightImage;
		// 是否查看过的状态
		private ImageView isLookIcon;
		//内容图片（点赞过来的）
		private ImageView contentImage;
		//用户名
		private TextView nicknameText;
		//内容
		private TextView contentText;
		//时间
		private TextView timeText;

	}
}
