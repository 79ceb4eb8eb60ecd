/*
 * Binds a list of SDCardMessageDAO chat records to list rows, drawing each one either in the other
 * party's half or in the user's own half of a shared row layout depending on is_send, and choosing
 * text, image, voice, location, emoji or activity content by cType. The adapter is itself the
 * click and long-click listener for every row; getView stores positions and views in keyed tags,
 * and onClick/onLongClick read them back to find the message. The list is replaced only through
 * updateMessages, which rebuilds imageUrls so the photo viewer's index stays aligned with the
 * messages. One MediaPlayer, AnimationDrawable and playing ImageView are shared by all rows, so at
 * most one voice clip plays at a time.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;

import com.amap.api.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.activity.other.SecrenLocationShowActivity;
import com.prilatia.up.domain.MeetModel;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.domain.SDCardMessageDAO;
import com.prilatia.up.showPhoto.ShowPhotoActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter registers itself as both listeners on head views, bubbles, location layouts and the
 * failure icon, so every row action is dispatched through onClick or onLongClick below.
 */
public class ChatMessageAdapter extends BaseAdapter implements OnClickListener,OnLongClickListener{

	Context context;
	/**
	 * Indexed by the positions that getView stores in view tags; getCount returns its size, so it
	 * must not be null once the list is shown.
	 */
	ArrayList<SDCardMessageDAO> messages = new ArrayList<SDCardMessageDAO>();
	private LayoutInflater inflater;
	private String headImgUrl;
	private int screenWidth;
	/**
	 * Shared voice playback state: set when a clip starts in onClick and cleared by the completion
	 * listeners, which also null mediaPlayer so the next tap starts a new player.
	 */
	public MediaPlayer mediaPlayer;
	public AnimationDrawable animationDrawable;
	public ImageView playingImageView;
	String targetId;
	String myId;
	/**
	 * Rebuilt on every long press by one of the show*Menu methods; onLongClick then positions and
	 * shows it.
	 */
	PopupWindow popupWindow;
	private View popupView;
	private String resourceDir;
	private String facePath;
	private String msgNeedEncode;
	/**
	 * 100dp in pixels; used both as the decode bound for image and emoji thumbnails and as the
	 * fixed width of image views.
	 */
	private float bubbleMaxWidth;
	/**
	 * Padding sizes converted once from dp (2, 5, 9 and 15dp) so getView can reset bubble padding
	 * on every bind without recomputing.
	 */
	private final int paddingMedium;
	private final int paddingTiny;
	private int paddingLarge;
	private int paddingSmall;
	/**
	 * 构造方法
	 * @param context
	 * @param messages
	 * @param screenWidth
	 * @param targetId
	 * @param myId
	 */
	public ChatMessageAdapter(Context context,ArrayList<SDCardMessageDAO> messages,int screenWidth,String targetId,String myId) {
		super();
		this.context = context;
		this.messages = messages;
		this.screenWidth = screenWidth;
		this.targetId = targetId;
		this.myId = myId;
		/**消息记录文件*/
		String filePath = Constants.ROOT_DIR + targetId + "Message/";
		// The version preferences supply both msgNeedEncode here and facePath below, the remote
		// emoji location used when a local emoji file cannot be decoded.
		SharedPreferences preferencesVersion = context.getSharedPreferences(Constants.KEY_VERSION, Activity.MODE_PRIVATE);
		msgNeedEncode = preferencesVersion.getString("msg_need_encode", "");
		inflater = LayoutInflater.from(context);
		
		SharedPreferences preferencesUser = context.getSharedPreferences(Constants.KEY_USER, Activity.MODE_PRIVATE);
		// Own avatar URL; sent messages use this instead of the message's own head URL when
		// drawing the user's head.
		headImgUrl = preferencesUser.getString("head_img_url", "");
		
		//表情存储位置
		facePath = preferencesVersion.getString("face_path", "");
		// Local emoji root; showEmojiOther looks here first before falling back to facePath.
		resourceDir = Constants.ROOT_DIR + "resource/";
		bubbleMaxWidth = ScreenUtils.dpToPx(this.context,100);
		// Must run after messages is assigned, since it reads the list to fill imageUrls.
		buildImageUrls(); 
		paddingSmall = ScreenUtils.dpToPxInt(this.context,5);
		paddingLarge = ScreenUtils.dpToPxInt(this.context,15);
		paddingTiny = ScreenUtils.dpToPxInt(this.context,2);
		paddingMedium = ScreenUtils.dpToPxInt(this.context,9);
	}
	
	/**更新List列表*/
	public synchronized void updateMessages(ArrayList<SDCardMessageDAO> messages){
		// imageUrls is cleared before rebuilding; without the clear, every update would append a
		// second copy of each URL and shift the indexes handed to the photo viewer.
		this.messages = messages;
		imageUrls.clear();
		buildImageUrls();
		// Triggers getView for visible rows, which reads the new list.
		notifyDataSetChanged();
	}
	
	/**
	 * Ordered list of every image in the conversation, passed to ShowPhotoActivity; a clicked
	 * image's index is found by string match against this list.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();//存储图片Url
	/**
	 * <br>作用：提取数据集的图片Url，存取到imageUrls
	 */
	private void buildImageUrls() {
		if (messages!=null&&messages.size()>0) {
			for(int i=0;i<messages.size();i++){
				String picUrl = messages.get(i).getPicUrl();
				String content = messages.get(i).getContent();
				int is_send = messages.get(i).getIs_send();
				String cType = messages.get(i).getCType();
				if (!TextUtils.isEmpty(picUrl)) {
					imageUrls.add(picUrl);
				} else if (Constants.MODE_INT_1==is_send&&Constants.MODE_1.equals(cType)) {
					if (!TextUtils.isEmpty(content)) {//本地的缩略图
						imageUrls.add(content);
					}
				}
			}			
		}
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are resolved through messages and tag positions, not through getItem or getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds both halves of one row; every bind shows one parent layout and hides the other, so a
	 * recycled row can switch between sent and received.
	 */
	class ViewHolder{
		private TextView timeText;//聊天时间
		private RelativeLayout otherParent;//对方界面父布局
		private UperHeadView otherHead; // 界面头像
		private LinearLayout otherBubble; // 气泡控件
		private TextView otherContent; // 消息文字内容
		private ImageView otherImage; // 消息图片/语音动画
		private LinearLayout otherActionLayout; // 活动消息构成LinearLayout
		private ImageView otherActionIcon;//活动消息ICON
		private TextView otherActionText;//活动消息 内容
		private RelativeLayout otherLocationLayout;//位置消息布局
		private TextView otherLocationText;//位置消息 内容
		private ViewGroup otherBurningLayout;//对方阅读后的阅后即焚
		private TextView otherBurningText;
		private RelativeLayout meParent;//我的界面父布局
		private UperHeadView meHead; // 我的头像
		private LinearLayout meBubble; // 气泡控件
		private TextView meContent; // 消息文字内容
		private ImageView meImage; // 消息图片/语音动画
		private ImageView sendFailIcon; // 消息发送失败标识
		private ProgressBar sendingProgress; // 消息正在发送标识
		private LinearLayout meActionLayout; // 活动消息构成LinearLayout
		private ImageView meActionIcon;//活动消息ICON
		private TextView meActionText;//活动消息 内容
		private RelativeLayout meLocationLayout;//位置消息布局
		private TextView meLocationText;//位置消息 内容
		private ViewGroup burningLayoutMe;//对方阅读后的阅后即焚
		private TextView burningTextMe;

		private ViewHolder() {}
	}
	
	/**
	 * 显示长按消息菜单
	 * @param i
	 */
	private void showMessageMenu(int i){
		// Inflates a fresh popup each time; the listeners are built with this adapter and the
		// position i, so they act on the message that was long-pressed.
		popupView = LayoutInflater.from(context).inflate(R.layout.pop_long_click_chat,null);
		LinearLayout ll_delete = (LinearLayout) popupView.findViewById(R.id.ll_delete);
		LinearLayout ll_return = (LinearLayout) popupView.findViewById(R.id.ll_return);
		ll_delete.setOnClickListener(new DeleteMessageClickListener(this, i));
		ll_return.setOnClickListener(new OpenAttentionDetailClickListener(this, i));
		// Half the screen wide; showing it is left to onLongClick.
		popupWindow = new PopupWindow(popupView, screenWidth/2, LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focusable so the popup can be dismissed by
        // touches outside it and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
	}
	/**
	 * 显示文本长按菜单（复制/删除）
	 * @param textView
	 * @param i
	 */
	private void showTextMenu(TextView textView,int i){
		// The local names do not match their views: ll_delete holds the copy row, ll_return the
		// delete row and ll_open the return row.
		popupView = LayoutInflater.from(context).inflate(R.layout.pop_long_click_chat_txt,null);
		LinearLayout ll_delete = (LinearLayout) popupView.findViewById(R.id.ll_copy_txt);
		LinearLayout ll_return = (LinearLayout) popupView.findViewById(R.id.ll_delete_txt);
		LinearLayout ll_open = (LinearLayout) popupView.findViewById(R.id.ll_return_txt);
		// The copy listener receives the TextView itself, taken from the long-click tag, rather
		// than the message text.
		ll_delete.setOnClickListener(new CopyTextClickListener(this, textView));
		ll_return.setOnClickListener(new DeleteMessageOnClickListener(this, i));
		ll_open.setOnClickListener(new OpenAttentionDetailSimpleClickListener(this, i));
		popupWindow = new PopupWindow(popupView, screenWidth/2, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
	}
	
	/**
	 * 显示长按删除菜单
	 * @param i
	 */
	private void showDeleteMenu(int i){
		// Fallback menu for message types other than MODE_0, MODE_1, MODE_2 and MODE_6, with a
		// single item bound to position i.
		popupView = LayoutInflater.from(context).inflate(R.layout.pop_chat_delete,null);
		LinearLayout ll_del = (LinearLayout) popupView.findViewById(R.id.ll_lable);
		ll_del.setOnClickListener(new DeleteMessageRefreshClickListener(this, i));
		popupWindow = new PopupWindow(popupView, screenWidth/2, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
	}
	
	/**
	 * 长按事件
	 * @param v
	 */
	@Override
	public boolean onLongClick(View v) {
		// Both values come from tags set in getView on the bubble that was pressed; the bubble is
		// its own tag under up_params_nine.
		int i = (Integer)v.getTag(R.id.up_params_seven); //long存在循环机制，建议使用tag 进行对象存储
		LinearLayout bubbleLayout = (LinearLayout)v.getTag(R.id.up_params_nine); 
		String cType = messages.get(i).getCType();
		int is_send = messages.get(i).getIs_send();
		int[] location= new int[2];
		// The popup is placed from the bubble's on-screen y. Example: y = 900 and 60dp = 180px at
		// 3x density give a vertical offset of 720, with x = 450 for a sent message or 225 for a
		// received one.
		bubbleLayout.getLocationOnScreen(location);
		int y = location[1];  //获取组件当前位置的纵坐标
		int height = ScreenUtils.dpToPxInt(context,60);
		// MODE_0 gets the copy/delete/return menu, MODE_1, MODE_2 and MODE_6 get the delete/return
		// menu, and every other type gets delete only.
		if(Constants.MODE_0.equals(cType)){//文本删除操作
			TextView textView= (TextView)v.getTag(R.id.up_params_eleven); //long存在循环机制，建议使用tag 进行对象存储
			showTextMenu(textView,i);
		}else if(Constants.MODE_2.equals(cType)||Constants.MODE_1.equals(cType)||Constants.MODE_6.equals(cType)){//语音/图片/表情删除操作
			showMessageMenu(i);
		}else{
			showDeleteMenu(i);
		}
		/**显示参数，依赖与消息的发送方*/
		if(Constants.MODE_INT_1 == is_send){
			   popupWindow.showAtLocation(bubbleLayout, Gravity.NO_GRAVITY, y/2, y-height);
		}else{
			   popupWindow.showAtLocation(bubbleLayout, Gravity.NO_GRAVITY, y/4, y-height);
		}
		// Set after showAtLocation, so it applies to the popup already on screen.
		popupWindow.setOutsideTouchable(true);
		// Returning false leaves the long-press unconsumed.
		return false;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_send_me_location://本地位置
			// Location layouts are tagged with setTag(position) without a key, so the position is
			// read with plain getTag here.
			int pm_me = (Integer) v.getTag();
			String longitude_me = messages.get(pm_me).getLongitude();
			String latitude_me = messages.get(pm_me).getLatitude();
			// Latitude and longitude are stored as strings; Double.parseDouble throws on null or
			// non-numeric values, and that exception is not caught here.
			LatLng latLng_me = new LatLng(Double.parseDouble(latitude_me), Double.parseDouble(longitude_me));
			intent = new Intent(context, SecrenLocationShowActivity.class);
			intent.putExtra("latLng", latLng_me);
			context.startActivity(intent);
			break;
		case R.id.ll_send_other_location:
			int pm_other = (Integer) v.getTag();
			String longitude_other = messages.get(pm_other).getLongitude();
			String latitude_other = messages.get(pm_other).getLatitude();
			LatLng latLng_other = new LatLng(Double.parseDouble(latitude_other), Double.parseDouble(longitude_other));
			intent = new Intent(context, SecrenLocationShowActivity.class);
			intent.putExtra("latLng", latLng_other);
			context.startActivity(intent);
			break;
		
		case R.id.iv_me_head://进入个人信息
			// Own and other heads use different tag keys (up_params_two and up_params_one) so they
			// do not collide on the shared row.
			int m = (Integer) v.getTag(R.id.up_params_two);
			// Own head opens the profile of getMyUserId, while the other head below uses
			// getUser_id; both pass the message's nickname.
			String meId = messages.get(m).getMyUserId();
			String snNmae = messages.get(m).getNickName();
			intent = new Intent(context, PersonalMessageActivity.class);
			intent.putExtra("targetId", meId);
			intent.putExtra("nickName", snNmae);
			context.startActivity(intent);
			break;
		
		case R.id.iv_head_other://进入个人信息
			int o = (Integer) v.getTag(R.id.up_params_one);
			String otherId = messages.get(o).getUser_id();
			String snNmae2 = messages.get(o).getNickName();
			intent = new Intent(context, PersonalMessageActivity.class);
			intent.putExtra("targetId", otherId);
			intent.putExtra("nickName", snNmae2);
			context.startActivity(intent);
			break;
			
		case R.id.ll_send_me://本人点击
			int position = (Integer) v.getTag(R.id.up_params_five);
			String typeMe = messages.get(position).getCType();
			String selfPath = messages.get(position).getContent();
			if (Constants.MODE_2.equals(typeMe)) {
				// Acts as a toggle over the shared player: if any clip is playing, this tap only
				// stops it, even when the tapped bubble is a different one; a second tap is then
				// needed to play the new clip.
				if (mediaPlayer!=null&&mediaPlayer.isPlaying()&&animationDrawable!=null) {
					mediaPlayer.stop();
					playingImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.custom_chat_me_speak_common));
					animationDrawable.stop();
				}else {
					// The tapped bubble carries its own image view under up_params_six; it becomes
					// the shared playingImageView so the completion listener can reset the same
					// view.
					playingImageView = (ImageView)v.getTag(R.id.up_params_six);
					playingImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.xml_me_speak_animation));
					animationDrawable = (AnimationDrawable) playingImageView.getDrawable();
					animationDrawable.start();
					try {
						// prepare() is synchronous, so the file at the content path is loaded
						// before start; the completion listener is attached after start.
						mediaPlayer = new MediaPlayer();
						mediaPlayer.setDataSource(selfPath);
						mediaPlayer.prepare();
						mediaPlayer.start();
						mediaPlayer.setOnCompletionListener(new MeSpeakCompletionListener());
					} catch (IOException e) {
					}
				}
			}else if (Constants.MODE_1.equals(typeMe)) {
				// Defaults to 0 when nothing matches. Matching uses content, so a sent image whose
				// picUrl is non-empty (and was therefore stored by picUrl in imageUrls) opens at
				// index 0.
				int clickIndex = 0;
				for (int i = 0; i < imageUrls.size(); i++) {
					String url = imageUrls.get(i);
					if (url.equals(selfPath)) {
						clickIndex = i;
						break;
					}
				}
				// Every image in the conversation is passed, not only the tapped one, so the
				// viewer can page through all of them starting at clickIndex.
				ArrayList<PICMessageDAO> picMessages = new ArrayList<PICMessageDAO>();
				for(int i = 0; i < imageUrls.size(); i++){
					PICMessageDAO picMessageDAO = new PICMessageDAO();
					picMessageDAO.setPicPath(imageUrls.get(i));
					picMessages.add(picMessageDAO);
				}
				intent = new Intent(context, ShowPhotoActivity.class);
				intent.putExtra("imageUrls", picMessages);
				intent.putExtra("position", clickIndex);
				intent.putExtra("message", "1");
				intent.putExtra("snUserId", targetId);
				context.startActivity(intent);
			}else if(Constants.MODE_7.equals(typeMe)){//点击活动
				try {
					// Activity messages store JSON in content; MeetModel supplies the ids passed
					// as strings to the activity screen.
					JSONObject content = new JSONObject(messages.get(position).getContent());
					MeetModel meetModel = MeetModel.getMeetModel(content);
					intent = new Intent(context, FindFriendActionActivity.class);
					intent.putExtra("sn_id", String.valueOf(meetModel.getMeet_id()));
					intent.putExtra("user_id", String.valueOf(meetModel.getUser_id()));
					intent.putExtra("intentMsg", true);
					context.startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
			
		case R.id.ll_send_other://点击他人
			// Received bubbles use up_params_three and up_params_four, distinct from the sent
			// side's up_params_five and up_params_six.
			int tag = (Integer) v.getTag(R.id.up_params_three);
			String typeOther = messages.get(tag).getCType();
			if (Constants.MODE_2.equals(typeOther)) {
				String otherPath = messages.get(tag).getContent();
				if (mediaPlayer!=null&&mediaPlayer.isPlaying()&&animationDrawable!=null) {
					mediaPlayer.stop();
					playingImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.custom_chat_other_speak_common));
					animationDrawable.stop();
				}else {
					playingImageView = (ImageView)v.getTag(R.id.up_params_four);
					playingImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.xml_other_speak_animation));
					animationDrawable = (AnimationDrawable) playingImageView.getDrawable();
					animationDrawable.start();
					try {
						mediaPlayer = new MediaPlayer();
						mediaPlayer.setDataSource(otherPath);
						mediaPlayer.prepare();
						mediaPlayer.start();
						mediaPlayer.setOnCompletionListener(new OtherSpeakCompletionListener());
					} catch (IOException e) {
					}
				}				
			}else if (Constants.MODE_1.equals(typeOther)) {
				// Received images are matched by picUrl, which buildImageUrls stores first
				// whenever it is non-empty.
				String selfPathOther = messages.get(tag).getPicUrl();
				String senderId = messages.get(tag).getUser_id();
				String senderName = messages.get(tag).getNickName();
				int clickIndex = 0;
				for (int i = 0; i < imageUrls.size(); i++) {
					String url = imageUrls.get(i);
					if (url.equals(selfPathOther)) {
						clickIndex = i;
						break;
					}
				}
				ArrayList<PICMessageDAO> picMessages = new ArrayList<PICMessageDAO>();
				for(int i = 0; i < imageUrls.size(); i++){
					PICMessageDAO picMessageDAO = new PICMessageDAO();
					picMessageDAO.setPicPath(imageUrls.get(i));
					picMessages.add(picMessageDAO);
				}
				intent = new Intent(context, ShowPhotoActivity.class);
				intent.putExtra("imageUrls", picMessages);
				intent.putExtra("position", clickIndex);
				intent.putExtra("message", "1");
				intent.putExtra("snUserId", senderId);
				intent.putExtra("nikeName", senderName);
				context.startActivity(intent);
			}else if (Constants.MODE_7.equals(typeOther)) {
				try {
					JSONObject content = new JSONObject(messages.get(tag).getContent());
					MeetModel meetModel = MeetModel.getMeetModel(content);
					intent = new Intent(context, FindFriendActionActivity.class);
					intent.putExtra("sn_id", String.valueOf(meetModel.getMeet_id()));
					intent.putExtra("user_id", String.valueOf(meetModel.getUser_id()));
					intent.putExtra("intentMsg", true);
					context.startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
			
		case R.id.iv_send_faild_speak_show:
			// The failure icon carries the position under up_params_twelve, set in
			// updateSendStatus.
			int pm = (Integer) v.getTag(R.id.up_params_twelve);
			showResendDialog(pm);
			break;
		}
	}
	
	/**
	 * 显示重发对话框
	 * @param i
	 */
	private void showResendDialog(int i) {
		// The confirm label sits on the negative button with the resend listener, and the cancel
		// label on the positive button.
		new AlertDialog.Builder(context).setMessage("确认重发该消息?")
		.setNegativeButton("确定", new ResendMessageClickListener(this, i)).setPositiveButton("取消", new DismissDialogClickListener3(this)).create().show();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder g;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_message_chat_item, null);
			g = new ViewHolder();
			convertView.setTag(g); // 将Holder存储到convertView中
			g.timeText = (TextView) convertView.findViewById(R.id.tv_message_time);//外层聊天时间
			g.otherParent = (RelativeLayout)convertView.findViewById(R.id.ll_send_parent_other);//对方父布局
			g.otherBubble = (LinearLayout) convertView.findViewById(R.id.ll_send_other);//对方聊天气泡
			g.otherContent = (TextView) convertView.findViewById(R.id.tv_send_content_other);//对方聊天内容
			g.otherHead = (UperHeadView) convertView.findViewById(R.id.iv_head_other);//对方头像
			g.otherImage = (ImageView) convertView.findViewById(R.id.iv_chat_other_image);//对方图片
			g.otherActionLayout = (LinearLayout)convertView.findViewById(R.id.ll_send_other_action);//对方活动消息
			g.otherActionIcon = (ImageView)convertView.findViewById(R.id.iv_other_action);
			g.otherActionText = (TextView)convertView.findViewById(R.id.tv_other_action);
			g.otherLocationLayout = (RelativeLayout)convertView.findViewById(R.id.ll_send_other_location);//对方位置
			g.otherLocationText = (TextView)convertView.findViewById(R.id.tv_location);
			g.otherBurningLayout = (ViewGroup)convertView.findViewById(R.id.ll_send_orther_burning_llayout);//对方阅后即焚
			g.otherBurningText = (TextView)convertView.findViewById(R.id.ll_send_orther_burning_tv);
			g.meParent = (RelativeLayout)convertView.findViewById(R.id.ll_send_parent_me);//我的父布局
			g.meBubble = (LinearLayout) convertView.findViewById(R.id.ll_send_me);//我的气泡
			g.meHead = (UperHeadView) convertView.findViewById(R.id.iv_me_head);//我的头像
			g.meContent = (TextView) convertView.findViewById(R.id.tv_send_content_me);//我的消息内容
			g.meImage = (ImageView) convertView.findViewById(R.id.iv_chat_me_image);//我的图片
			g.sendFailIcon = (ImageView) convertView.findViewById(R.id.iv_send_faild_speak_show);//消息发送失败角标
			g.sendingProgress = (ProgressBar) convertView.findViewById(R.id.pb_sending);//消息发送中
			g.meActionLayout = (LinearLayout)convertView.findViewById(R.id.ll_send_me_action);//我的活动消息
			g.meActionIcon = (ImageView)convertView.findViewById(R.id.iv_me_action);
			g.meActionText = (TextView)convertView.findViewById(R.id.tv_me_action);
			g.meLocationLayout = (RelativeLayout)convertView.findViewById(R.id.rl_send_me_location);
			g.meLocationText = (TextView)convertView.findViewById(R.id.tv_location_me);
			g.burningLayoutMe = (ViewGroup)convertView.findViewById(R.id.ll_send_me_burning_llayout);
			g.burningTextMe = (TextView)convertView.findViewById(R.id.ll_send_me_burning_tv);
		} else {
			g = (ViewHolder) convertView.getTag();
		}
		SDCardMessageDAO message = messages.get(position);
		String headUrl = message.getHeadUrl();
		int is_send = message.getIs_send();
		String cType = message.getCType();
		String content = message.getContent();
		String time = message.getTime();
		// The first row always shows its time; later rows show it only when the gap from the
		// previous row is large enough.
		if(position == 0){
			g.timeText.setVisibility(View.VISIBLE);
			g.timeText.setText(time);
		}else{
			String time2 = messages.get(position-1).getTime();
			// Takes the last five characters as "HH:MM", removes the colon and compares the
			// results as integers. Example: "09:50" gives 950 and "12:10" gives 1210, a gap of
			// 260, so the time is shown; "10:00" after "09:30" gives 1000 minus 930 = 70, so it is
			// hidden. A time string shorter than five characters throws here.
			int hour = Integer.parseInt(time.substring(time.length()-5, time.length()).replace(":", ""));
			int hour2 = Integer.parseInt(time2.substring(time2.length()-5, time2.length()).replace(":", ""));
			if(hour-hour2>120){
				g.timeText.setVisibility(View.VISIBLE);
				g.timeText.setText(time);
			}else{
				g.timeText.setVisibility(View.GONE);
			}
		}
		if (Constants.MODE_INT_0 == is_send) {//对方发送界面
			// Any burning value other than "0", including null, hides the bubble with INVISIBLE,
			// which keeps its space, and shows the burned placeholder instead.
			if(!"0".equals(message.getBurning())){
				g.otherBurningLayout.setVisibility(View.VISIBLE);
				g.otherBubble.setVisibility(View.INVISIBLE);
			}else{
				g.otherBubble.setVisibility(View.VISIBLE);
				g.otherBurningLayout.setVisibility(View.GONE);
			}
			g.otherParent.setVisibility(View.VISIBLE);
			g.meParent.setVisibility(View.GONE);
			g.otherHead.setOnClickListener(this);//点击跳转个人详情界面
			g.otherHead.setTag(R.id.up_params_one, position);//存储Tag用于点击寻找position 供跳转时获取Id
			g.otherBubble.setBackgroundResource(R.drawable.custom_chat_other_tv_bg);
			// Baseline padding and layout params are reset on every bind because the type branches
			// below change them and the row may be recycled from another type.
			g.otherBubble.setPadding(paddingMedium, paddingTiny, paddingTiny, paddingTiny);
			g.otherContent.setPadding(0, 0, 0, 0);//设置自定义padding以方便确定图片宽高
			g.otherImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// The received side draws the head from the message's own URL with a size suffix
			// appended.
			g.otherHead.setParams(message.getIsSina_v(), MediaUtils.appendJpgSuffix(headUrl, Constants.SUFFIX_100), ImageLoader.getInstance(),
					ImageOptions.headOptions,message.getUser_id(),message.getNickName(),Constants.PHASE_1);
			// A null cType is drawn as text on the received side only.
			if (null==cType||Constants.MODE_0.equals(cType)) {//文本
				g.otherContent.setVisibility(View.VISIBLE);
				g.otherLocationLayout.setVisibility(View.GONE);
				g.otherImage.setVisibility(View.GONE);
				g.otherActionLayout.setVisibility(View.GONE);
				// Text and voice replace the baseline bubble padding with the larger 15dp/5dp
				// values.
				g.otherBubble.setPadding(paddingLarge, paddingSmall, paddingSmall, paddingSmall);
				g.otherContent.setText(content);
				g.otherBurningText.setText("文字已焚");
			}else if (Constants.MODE_1.equals(cType)) {//图片
				g.otherActionLayout.setVisibility(View.GONE);
				g.otherLocationLayout.setVisibility(View.GONE);
				g.otherContent.setVisibility(View.GONE);
				g.otherImage.setVisibility(View.VISIBLE);
				showImageOther(g,content);
				g.otherBurningText.setText("图片已焚");
			}else if (Constants.MODE_2.equals(cType)) {//语音
				g.otherLocationLayout.setVisibility(View.GONE);
				g.otherActionLayout.setVisibility(View.GONE);
				g.otherContent.setVisibility(View.VISIBLE);
				g.otherImage.setVisibility(View.VISIBLE);
				g.otherBubble.setPadding(paddingLarge, paddingSmall, paddingSmall, paddingSmall);
				applyVoicePaddingOther(g, position);
				g.otherBurningText.setText("语音已焚");
			}else if (Constants.MODE_3.equals(cType)) {//视频
				g.otherLocationLayout.setVisibility(View.GONE);
				g.otherActionLayout.setVisibility(View.GONE);
				g.otherContent.setVisibility(View.VISIBLE);
				g.otherImage.setVisibility(View.GONE);
				// Video and card messages show a fixed "not supported in this version" text
				// instead of their content.
				g.otherContent.setText("此版本不支持视频");
				g.otherBurningText.setText("视频已焚");
			}else if(Constants.MODE_4.equals(cType)){
				g.otherLocationLayout.setVisibility(View.GONE);
				g.otherActionLayout.setVisibility(View.GONE);
				g.otherContent.setVisibility(View.VISIBLE);
				g.otherImage.setVisibility(View.GONE);
				g.otherContent.setText("此版本不支持名片");
				g.otherBurningText.setText("名片已焚");
			}else if(Constants.MODE_5.equals(cType)){
				g.otherActionLayout.setVisibility(View.GONE);
				g.otherContent.setVisibility(View.GONE);
				g.otherImage.setVisibility(View.GONE);
				g.otherLocationLayout.setVisibility(View.VISIBLE);
				// Only location layouts get a listener and an unkeyed position tag, which onClick
				// reads for the map screen.
				g.otherLocationLayout.setOnClickListener(this);
				g.otherLocationLayout.setTag(position);
				String location = message.getLocation();
				g.otherLocationText.setText(location);
				g.otherBurningText.setText("位置已焚");
			}else if (Constants.MODE_6.equals(cType)) {//表情
				g.otherLocationLayout.setVisibility(View.GONE);
				g.otherActionLayout.setVisibility(View.GONE);
				g.otherContent.setVisibility(View.GONE);
				g.otherImage.setVisibility(View.VISIBLE);
				showEmojiOther(g,content);
				g.otherBurningText.setText("表情已焚");
			}else if (Constants.MODE_7.equals(cType)) {//活动
				g.otherLocationLayout.setVisibility(View.GONE);
				g.otherImage.setVisibility(View.GONE);
				g.otherContent.setVisibility(View.GONE);
				g.otherActionLayout.setVisibility(View.VISIBLE);
				bindActivity(g, content,g.otherActionIcon,g.otherActionText);
				g.otherBurningText.setText("活动已焚");
			}
			// These tags are what onClick and onLongClick read back; up_params_nine holds the
			// bubble itself so onLongClick can measure its screen position.
			g.otherBubble.setOnClickListener(this);
			g.otherBubble.setTag(R.id.up_params_three, position);//列表标识
			g.otherBubble.setTag(R.id.up_params_four, g.otherImage);// 播放动画对象
			g.otherBubble.setOnLongClickListener(this);
			g.otherBubble.setTag(R.id.up_params_seven, position);//long存在循环机制，建议使用tag 进行对象存储
			g.otherBubble.setTag(R.id.up_params_nine, g.otherBubble);//long存在循环机制，建议使用tag 进行对象存储
			g.otherBubble.setTag(R.id.up_params_eleven, g.otherContent);//长按需要删除的对象
		}else if (Constants.MODE_INT_1 == is_send) {
			if(!"0".equals(message.getBurning())){
				g.meBubble.setVisibility(View.INVISIBLE);
				g.burningLayoutMe.setVisibility(View.VISIBLE);
			}else{
				g.meBubble.setVisibility(View.VISIBLE);
				g.burningLayoutMe.setVisibility(View.GONE);
			}
			// Sets the sending/failed indicators and tags the failure icon before the rest of the
			// row is bound.
			updateSendStatus(g, position);
			g.otherParent.setVisibility(View.GONE);
			g.meParent.setVisibility(View.VISIBLE);
			g.meHead.setOnClickListener(this);
			g.meHead.setTag(R.id.up_params_two, position);
			// Mirrors the received side: wrap-content params and baseline padding are restored
			// before the type-specific branch.
			g.meImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			g.meBubble.setBackgroundResource(R.drawable.custom_chat_me_tv_bg);
			g.meBubble.setPadding(paddingTiny, paddingTiny, paddingMedium, paddingTiny);
			g.meContent.setPadding(0, 0, 0, 0);//设置自定义padding以方便确定图片宽高
			g.meHead.setParams(message.getIsSina_v(), MediaUtils.appendJpgSuffix(headImgUrl, Constants.SUFFIX_100), ImageLoader.getInstance(),
					ImageOptions.headOptions,message.getUser_id(),message.getNickName(),Constants.PHASE_1);
			// Unlike the received side, a null cType matches no branch here.
			if (Constants.MODE_0.equals(cType)) {//文本
				g.meActionLayout.setVisibility(View.GONE);
				g.meLocationLayout.setVisibility(View.GONE);
				g.meContent.setVisibility(View.VISIBLE);
				g.meImage.setVisibility(View.GONE);
				g.meContent.setText(content);
				g.burningTextMe.setText("文字已焚");
				g.meBubble.setPadding(paddingSmall, paddingSmall, paddingLarge, paddingSmall);
			}else if (Constants.MODE_1.equals(cType)) {//图片
				g.meImage.setVisibility(View.VISIBLE);
				g.meContent.setVisibility(View.GONE);
				g.meActionLayout.setVisibility(View.GONE);
				g.meLocationLayout.setVisibility(View.GONE);
				showImageMe(g,content);
				g.burningTextMe.setText("图片已焚");
			}else if (Constants.MODE_2.equals(cType)) {//语音
				g.meContent.setVisibility(View.VISIBLE);
				g.meImage.setVisibility(View.VISIBLE);
				g.meLocationLayout.setVisibility(View.GONE);
				g.meActionLayout.setVisibility(View.GONE);
				applyVoicePaddingMe(g, position);
				g.burningTextMe.setText("语音已焚");
				g.meBubble.setPadding(paddingSmall, paddingSmall, paddingLarge, paddingSmall);
			}else if (Constants.MODE_3.equals(cType)) {//视频
				g.meLocationLayout.setVisibility(View.GONE);
				g.burningTextMe.setText("视频已焚");
			}else if(Constants.MODE_4.equals(cType)){
				g.meLocationLayout.setVisibility(View.GONE);
				g.burningTextMe.setText("名片已焚");
			}else if (Constants.MODE_5.equals(cType)) {//位置协议
				g.meLocationLayout.setVisibility(View.VISIBLE);
				g.meContent.setVisibility(View.GONE);
				g.meImage.setVisibility(View.GONE);
				g.meActionLayout.setVisibility(View.GONE);
				g.meLocationLayout.setOnClickListener(this);
				g.meLocationLayout.setTag(position);
				String location = message.getLocation();
				g.meLocationText.setText(location);
				g.burningTextMe.setText("位置已焚");
			}else if (Constants.MODE_6.equals(cType)) {//表情
				g.meImage.setVisibility(View.VISIBLE);
				g.meLocationLayout.setVisibility(View.GONE);
				g.meActionLayout.setVisibility(View.GONE);
				g.meContent.setVisibility(View.GONE);
				// Emoji bubbles drop the chat-bubble background; the emoji is decoded straight
				// from the local content path, bounded by bubbleMaxWidth on both sides.
				g.meBubble.setBackgroundResource(R.drawable.select_zhanwei);
				Bitmap bitmap = MediaUtils.decodeSampledBitmap(content, bubbleMaxWidth, bubbleMaxWidth);
				g.meImage.setImageBitmap(bitmap);
				g.burningTextMe.setText("表情已焚");
			}else if (Constants.MODE_7.equals(cType)) {//活动
				g.meActionLayout.setVisibility(View.VISIBLE);
				g.meLocationLayout.setVisibility(View.GONE);
				g.meContent.setVisibility(View.GONE);
				g.meImage.setVisibility(View.GONE);
				bindActivity(g, content, g.meActionIcon, g.meActionText);
				g.burningTextMe.setText("活动已焚");
			}
			// Same tag scheme as the received side, under the sent-side keys.
			g.meBubble.setOnClickListener(this);
			g.meBubble.setTag(R.id.up_params_five, position);//列表标识
			g.meBubble.setTag(R.id.up_params_six, g.meImage);
			g.meBubble.setOnLongClickListener(this);
			g.meBubble.setTag(R.id.up_params_seven, position);//long存在循环机制，建议使用tag 进行对象存储
			g.meBubble.setTag(R.id.up_params_nine, g.meBubble);//long存在循环机制，建议使用tag 进行对象存储
			g.meBubble.setTag(R.id.up_params_eleven, g.meContent);//长按需要删除的对象
		}
		return convertView;
	}
	
	/**
	 * 显示活动消息的名称与图标
	 * @param g
	 * @param content
	 * @param actionIcon
	 * @param actionText
	 */
	private void bindActivity(ViewHolder g,String content,ImageView actionIcon,TextView actionText) {
		// Parses content as JSON into a MeetModel and shows its tag name and image; a null model
		// sets nothing, and a JSON error only prints its stack trace.
		try {
			JSONObject messageObject = new JSONObject(content);
			MeetModel meetModel = MeetModel.getMeetModel(messageObject);
			if(meetModel!=null){
				String  tag_name = meetModel.getTag_name();
				String  tag_image = meetModel.getTag_image();
				actionText.setText(tag_name);
				ImageLoader.getInstance().displayImage(tag_image, actionIcon, ImageOptions.avatarOptions);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按语音时长设置对方语音气泡的宽度
	 * @param holder
	 * @param position
	 */
	private void applyVoicePaddingOther(ViewHolder holder,int position){
		// The bubble grows with clip length by padding the right of the text. Example: screenWidth
		// 1080 and length 5 seconds fall in the 4–6 bucket, giving 1080/6 = 180px. Lengths of 0 or
		// below, and above 10, fall to the last branch at 5/12 of the screen (450px).
		int length = messages.get(position).getLength();
		if(length>0&&length<=2){
			holder.otherContent.setPadding(paddingSmall, 0, 0, 0);
		}else if(length>2&&length<=4){
			holder.otherContent.setPadding(paddingSmall, 0, screenWidth/12, 0);
		}else if(length>4&&length<=6){
			holder.otherContent.setPadding(paddingSmall, 0, screenWidth*1/6, 0);
		}else if(length>6&&length<=8){
			holder.otherContent.setPadding(paddingSmall, 0, screenWidth*1/4, 0);
		}else if(length>8&&length<=10){
			holder.otherContent.setPadding(paddingSmall, 0, screenWidth*1/3, 0);
		}else{
			holder.otherContent.setPadding(paddingSmall, 0, screenWidth*5/12, 0);
		}
		holder.otherImage.setImageResource(R.drawable.custom_chat_other_speak);
		// Shows the length followed by two apostrophes, e.g. 5''.
		holder.otherContent.setText(length+"''");
	}
	
	/**
	 * 显示对方发送的图片
	 * @param holder
	 * @param content
	 */
	private void showImageOther(ViewHolder holder,String content){
		//获取bitmap
		holder.otherImage.setLayoutParams(new LinearLayout.LayoutParams((int)bubbleMaxWidth, LayoutParams.WRAP_CONTENT));
		//1.获取图片缩略图
		Bitmap bm = MediaUtils.decodeSampledBitmap(content, bubbleMaxWidth, bubbleMaxWidth);
		//旋转图片
		try {
			// Reading EXIF from the same path lets the thumbnail be rotated to its stored
			// orientation; the bitmap is set inside the try, so the image is only assigned when
			// EXIF reading succeeds.
			ExifInterface exif = new ExifInterface(content);
			bm = MediaUtils.rotateBitmapByExif(bm, exif,(int)bubbleMaxWidth, (int)bubbleMaxWidth);
			holder.otherImage.setImageBitmap(bm);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/***对方语音播放结束*/
	class OtherSpeakCompletionListener implements OnCompletionListener{

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Resets the view that started playback, then releases the player and clears
			// mediaPlayer so the next tap in onClick sees no active playback and creates a new
			// player.
			playingImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.custom_chat_other_speak_common));
			animationDrawable.stop();
			mp.release();
			mediaPlayer = null;
		}
		
	}
	
	/**
	 * 显示对方发送的表情，本地没有时从表情目录加载
	 * @param holder
	 * @param content
	 */
	private void showEmojiOther(ViewHolder holder,String content) {
		// Emoji bubbles use the same background as sent emojis in getView.
		holder.otherBubble.setBackgroundResource(R.drawable.select_zhanwei);
		try {
			// Takes element 1 of the parsed file info as the file name; its first seven characters
			// name the subfolder. Example: "abcdefg_smile.png" gives folder "abcdefg" and path
			// resourceDir + "abcdefg/abcdefg_smile.png".
			String zipFile = (String) ResponseParser.getInstance().parseFileInfo(content).get(1);
			String url = null;
			String folder = null;
			// Names of seven characters or fewer leave url and folder null.
			if (zipFile!=null&&zipFile.length()>7) {
				folder = zipFile.substring(0, 7);
				url = resourceDir + folder + "/" + zipFile;
			}
			Bitmap bitmap = MediaUtils.decodeSampledBitmap(url, bubbleMaxWidth, bubbleMaxWidth);
			// When the local file cannot be decoded, the same folder and name are resolved under
			// facePath and loaded through ImageLoader.
			if (bitmap==null) {
				url = facePath +"/"+ folder + "/" + zipFile;
				ImageLoader.getInstance().displayImage(url, holder.otherImage);
			}else {
				holder.otherImage.setImageBitmap(bitmap);			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新消息发送状态（成功/失败/发送中）
	 * @param g
	 * @param position
	 */
	private void updateSendStatus(ViewHolder g,int position){
		// LEVEL_INT_0 hides both indicators, LEVEL_INT_1 shows the failure icon, and any other
		// value is treated as still sending and shows the progress bar.
		int isSuccess = messages.get(position).getIsSuccess();
		if(Constants.LEVEL_INT_0==isSuccess){//成功
			g.sendFailIcon.setVisibility(View.GONE);
			g.sendingProgress.setVisibility(View.GONE);
		}else if(Constants.LEVEL_INT_1==isSuccess){
			g.sendFailIcon.setVisibility(View.VISIBLE);
			g.sendingProgress.setVisibility(View.GONE);
		}else{
			g.sendFailIcon.setVisibility(View.GONE);
			g.sendingProgress.setVisibility(View.VISIBLE);
		}
		// The listener and tag are set whatever the state, so a recycled icon always points at the
		// current position.
		g.sendFailIcon.setOnClickListener(this);
		g.sendFailIcon.setTag(R.id.up_params_twelve, position);
	}
	
	/**
	 * 按语音时长设置自己语音气泡的宽度
	 * @param holder
	 * @param position
	 */
	private void applyVoicePaddingMe(ViewHolder holder,int position){
		// Mirror of applyVoicePaddingOther: sent bubbles grow by left padding with the same length
		// buckets and screen fractions, with the 5dp gap on the right.
		int length = messages.get(position).getLength();
		if(length>0&&length<=2){
			holder.meContent.setPadding(0, 0, paddingSmall, 0);
		}else if(length>2&&length<=4){
			holder.meContent.setPadding(screenWidth/12, 0, paddingSmall, 0);
		}else if(length>4&&length<=6){
			holder.meContent.setPadding(screenWidth*1/6, 0, paddingSmall, 0);
		}else if(length>6&&length<=8){
			holder.meContent.setPadding(screenWidth*1/4, 0, paddingSmall, 0);
		}else if(length>8&&length<=10){
			holder.meContent.setPadding(screenWidth*1/3, 0, paddingSmall, 0);
		}else{
			holder.meContent.setPadding(screenWidth*5/12, 0, paddingSmall, 0);
		}
		holder.meContent.setText(length+"''");
		holder.meImage.setImageResource(R.drawable.custom_chat_me_speak);
	}

	/**
	 * 显示自己发送的图片
	 * @param holder
	 * @param content
	 */
	private void showImageMe(ViewHolder holder,String content){
		//获取bitmap
		holder.meImage.setLayoutParams(new LinearLayout.LayoutParams((int)bubbleMaxWidth, LayoutParams.WRAP_CONTENT));
		//1.获取图片缩略图
		Bitmap bm = MediaUtils.decodeSampledBitmap(content, bubbleMaxWidth, bubbleMaxWidth);
		//旋转图片
		try {
			ExifInterface exif = new ExifInterface(content);
			bm = MediaUtils.rotateBitmapByExif(bm, exif, (int)bubbleMaxWidth, (int)bubbleMaxWidth);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Assigned after the try so the unrotated thumbnail is still shown when EXIF reading
		// fails.
		holder.meImage.setImageBitmap(bm);
	}
	
	/***自己语音播放结束*/
	class MeSpeakCompletionListener implements OnCompletionListener{

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Same cleanup as the received-side listener, restoring the sent-side idle icon on the
			// view that started playback.
			playingImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.custom_chat_me_speak_common));
			animationDrawable.stop();
			mp.release();
			mediaPlayer = null;
		}
		
	}
}
