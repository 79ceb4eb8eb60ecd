/*
 * Binds a ListView of feed cards that come in two layouts: a post card (text, pictures, a video or
 * a video link, location, votes, watermarks) and a magazine card (cover image, title and lead).
 * getView inflates both layouts once for each recycled slot and shares one CardHolder between them
 * through view tags; getItemViewType then picks which one to bind for the AttentionDAO at that
 * position. Binding writes per-item state back into the shared items list, such as the collapse
 * flag, praise count and vote counts, so a recycled row shows the same state when rebound. A long
 * press on card media starts repeated praise ticks with floating heart animations, and release
 * posts the accumulated count. Vote options are built from the DAO and rebuilt after a successful
 * vote.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.StringUtils;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.UIService.UperNickName;
import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.activity.me.FootprintsActivity;
import com.prilatia.up.activity.other.VoteActivity;
import com.prilatia.up.activity.record.LinkWebActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.ActionWaterDAO;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.PlayDAO;
import com.prilatia.up.domain.TextTopicInfosModel;
import com.prilatia.up.domain.VoteDAO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.http.AjaxParams;

/**
 * The items list is used by reference, so writes through items.set and changes to the DAOs are
 * visible to whoever owns the list. listType is checked for the values 1 to 4 to decide when a
 * follow button replaces the browse count.
 */
public class ActionCardAdapter extends BaseAdapter {

	/**
	 * Must be an Activity: the constructor, findListParent and the floating-heart code all cast it
	 * or its views' contexts to Activity.
	 */
	Context context;
	/**
	 * Not copied; bindActionCard and toggleEllipsize write DAOs back into it by holder position.
	 */
	private List<AttentionDAO> items;
	private int listType;
	GuanZhuClickListener itemListener;
	/**
	 * The thumbnail size is passed to MediaUtils.buildImageUrl and PicGridLayout when image URLs
	 * are requested.
	 */
	private final int thumbWidth;
	private final int thumbHeight;
	/**
	 * Read once in the constructor. It is compared with each DAO's user id to tell the viewer's
	 * own posts from other users' posts, which changes the follow button and vote display.
	 */
	String currentUserId = "";// 当前用户唯一标识
	/**
	 * A per-user folder under Constants.ROOT_DIR. The constructor creates it if it does not
	 * already exist.
	 */
	final String downloadDir;
	/**
	 * Card content width in pixels. It is the screen width minus four spacings, matching the
	 * 2*spacing left and right padding that getView applies.
	 */
	int imageWidth = 0;// 图片的宽度
	/**
	 * Parsed from stored settings with "3" as the default. It is handed unchanged to
	 * PicGridLayout.bindPicGrid.
	 */
	private int waterfallAspectRatio = 0;
	/**
	 * Optional. toggleVideoPlay calls it with 0 just before a paused video starts.
	 */
	private UperSurfaceView.ViewResizeListener surfaceCallback;

	public ActionCardAdapter(Context context, List<AttentionDAO> items, int listType, int thumbWidth, int thumbHeight) {
		this.context = context;
		this.items = items;
		this.listType = listType;
		this.thumbWidth = thumbWidth;
		this.thumbHeight = thumbHeight;
		// The user id is read before downloadDir is built, because the download path contains that
		// id.
		SharedPreferences spUser = context.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		currentUserId = spUser.getString("user_id", "");
		SharedPreferences sp = context.getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE);
		// Integer.parseInt throws NumberFormatException if the stored value is not numeric, which
		// would stop the adapter from being constructed.
		waterfallAspectRatio = Integer.parseInt(sp.getString("waterfall_aspect_ratio", "3"));
		downloadDir = Constants.ROOT_DIR + currentUserId + "/download/";
		File file = new File(downloadDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		// This runs after the field initializer of spacing, so the 5dp value replaces the initial
		// 10 for every later use.
		spacing = ScreenUtils.dpToPxInt(context, 5);// 5dp转换成像素
		// Example: a 1080 px wide screen at density 3 gives spacing 15 px, so imageWidth = 1080 -
		// 60 = 1020 px.
		imageWidth = MediaUtils.getScreenWidth((Activity) context) - spacing * 4;
	}

	public void setSurfaceCallback(UperSurfaceView.ViewResizeListener cb) {
		surfaceCallback = cb;
	}

	public void setItemListener(GuanZhuClickListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list. getItem, getItemViewType
	 * and getView all go through it.
	 */
	public AttentionDAO getDaoAt(int position) {
		return items.get(position);
	}

	/**
	 * The row id is the position itself, so ids are not stable across changes to the list.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getDaoAt(position);
	}

	/**
	 * Holds the holders for both layouts. Both inflated views are tagged with this same object, so
	 * a recycled view of either type gives access to both.
	 */
	static class CardHolder {
		View actionView;
		ActionHolder actionHolder;
		View magazineView;
		MagazineHolder magazineHolder;
	}

	/**
	 * Apart from view references, position, content and ellipsizeEnd are rewritten on every bind.
	 * toggleEllipsize reads them later, when the text is clicked.
	 */
	static class ActionHolder {
		UperHeadView headView;
		UperNickName nickName;// 用户昵称
		TextView dateText;// 动态发布时间
		TextView browseText;// 浏览次数
		LinearLayout picContainer;// 图片结点
		RelativeLayout videoContainer;// 视频结点
		LinearLayout videoLayout;// 视频结点
		ImageView playLabel;// 播放标示
		RelativeLayout videoRoot;
		ImageView videoPlayImage;// 播放图片
		ProgressBar downloadProgress;// 下载进度
		TextView downloadPercent;// 下载百分比
		RelativeLayout linkVideoRoot;// 视频链接结点
		ImageView linkPlayImage;// 视频链接播放图片
		LinearLayout locationLayout;// 位置结点
		TextView locationText;// 位置
		TextView contentText;// 发表文字
		TextView atUsersText;// 用户
		TextView watersText;// 水印
		LinearLayout voteParent;// 投票结点
		TextView voteCountText;// 投票数,
		LinearLayout voteAddLayout;// 投票区域
		TextView commendView;
		ImageView recommendImage;// 推荐标示
		TextView shareText;// 分享
		TextView commentView;// 评论
		TextView praiseView;// 赞
		// 关注
		ViewGroup followContainer;
		ImageView followImage;
		ProgressBar followProgress;
		/**
		 * The list index this holder was last bound to. toggleEllipsize uses it to write the DAO
		 * back into items.
		 */
		int position;
		/**
		 * The post text with "<br>" and newlines removed. It is the source for both the collapsed
		 * and expanded texts.
		 */
		String content;// 内容
		/**
		 * The character count kept when the text is collapsed. It is set by measureEllipsizeEnd.
		 */
		int ellipsizeEnd;// 文本折叠
	}

	/**
	 * This initial value only lasts until the constructor assigns the 5dp pixel value.
	 */
	private int spacing = 10;

	/**
	 * Holds the view references of the magazine card layout.
	 */
	static class MagazineHolder {
		UperHeadView headView;
		UperNickName nickName;// 用户昵称
		TextView workText;
		TextView browseText;
		TextView titleText;
		ImageView imageView;
		TextView leadText;
		TextView shareText;
		TextView commentText;
		TextView praiseText;
		ViewGroup followContainer;
		ImageView followImage;
		ProgressBar followProgress;
		ImageView recommendImage;
	}

	/**
	 * A new slot inflates both layouts and fills both holders. A recycled slot only reads the tag.
	 * The view type decides which of the two views is returned and bound.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardHolder holder;
		if (convertView == null) {
			holder = new CardHolder();
			holder.actionView = View.inflate(context, R.layout.activity_uper_action_card_item, null);
			holder.magazineView = View.inflate(context, R.layout.activity_uper_magazine_card_item, null);
			ActionHolder actionHolder = new ActionHolder();
			actionHolder.headView = (UperHeadView) holder.actionView.findViewById(R.id.iv_up_fragment_holt_item_head_one);
			actionHolder.nickName = (UperNickName) holder.actionView.findViewById(R.id.iv_up_fragment_holt_item_name);
			actionHolder.dateText = (TextView) holder.actionView.findViewById(R.id.iv_up_fragment_holt_item_works);
			actionHolder.browseText = (TextView) holder.actionView.findViewById(R.id.btn_up_fragment_holt_item_browsecount);
			actionHolder.picContainer = (LinearLayout) holder.actionView.findViewById(R.id.ll_pic_parent);
			actionHolder.videoContainer = (RelativeLayout) holder.actionView.findViewById(R.id.rl_personal_action_video_play);
			actionHolder.videoLayout = (LinearLayout) holder.actionView.findViewById(R.id.vv_personal_action);
			actionHolder.playLabel = (ImageView) holder.actionView.findViewById(R.id.iv_play_lable);
			actionHolder.videoRoot = (RelativeLayout) holder.actionView.findViewById(R.id.rl_personal_action_video);
			actionHolder.videoPlayImage = (ImageView) holder.actionView.findViewById(R.id.iv_video_play);
			actionHolder.downloadProgress = (ProgressBar) holder.actionView.findViewById(R.id.pb_down_video);
			actionHolder.downloadPercent = (TextView) holder.actionView.findViewById(R.id.tv_down_baifenbi);
			actionHolder.linkVideoRoot = (RelativeLayout) holder.actionView.findViewById(R.id.rl_personal_action_video_link);
			actionHolder.linkPlayImage = (ImageView) holder.actionView.findViewById(R.id.iv_video_play_link);
			actionHolder.locationLayout = (LinearLayout) holder.actionView.findViewById(R.id.ll_map_location);
			actionHolder.locationText = (TextView) holder.actionView.findViewById(R.id.tv_map_location);
			actionHolder.contentText = (TextView) holder.actionView.findViewById(R.id.tv_personal_action_content);
			actionHolder.atUsersText = (TextView) holder.actionView.findViewById(R.id.ll_at_layout);
			actionHolder.watersText = (TextView) holder.actionView.findViewById(R.id.tv_waters);
			actionHolder.voteParent = (LinearLayout) holder.actionView.findViewById(R.id.ll_vote_parent);
			actionHolder.voteCountText = (TextView) holder.actionView.findViewById(R.id.tv_other_head_vote);
			actionHolder.voteAddLayout = (LinearLayout) holder.actionView.findViewById(R.id.ll_vote_add);
			actionHolder.commendView = (TextView) holder.actionView.findViewById(R.id.tv_other_head_commend);
			actionHolder.recommendImage = (ImageView) holder.actionView.findViewById(R.id.iv_up_fragment_holt_item_recommend);
			actionHolder.shareText = (TextView) holder.actionView.findViewById(R.id.uper_item_floor_share);
			actionHolder.commentView = (TextView) holder.actionView.findViewById(R.id.uper_item_floor_comment);
			actionHolder.praiseView = (TextView) holder.actionView.findViewById(R.id.uper_item_floor_dopaise);
			actionHolder.followContainer = (ViewGroup) holder.actionView.findViewById(R.id.find_master_gz);
			actionHolder.followImage = (ImageView) holder.actionView.findViewById(R.id.find_master_gz_iv);
			actionHolder.followProgress = (ProgressBar) holder.actionView.findViewById(R.id.find_master_gz_bar);
			((View) actionHolder.commendView.getParent()).setVisibility(View.GONE);
			holder.actionHolder = actionHolder;
			MagazineHolder magazineHolder = new MagazineHolder();
			magazineHolder.headView = (UperHeadView) holder.magazineView.findViewById(R.id.iv_up_fragment_holt_item_head_one);
			magazineHolder.nickName = (UperNickName) holder.magazineView.findViewById(R.id.iv_up_fragment_holt_item_name);
			magazineHolder.workText = (TextView) holder.magazineView.findViewById(R.id.iv_up_fragment_holt_item_works);
			magazineHolder.browseText = (TextView) holder.magazineView.findViewById(R.id.uper_dvertisement_item_browercount);
			magazineHolder.titleText = (TextView) holder.magazineView.findViewById(R.id.uper_dvertisement_item_title);
			magazineHolder.imageView = (ImageView) holder.magazineView.findViewById(R.id.uper_dvertisement_item_iv);
			magazineHolder.leadText = (TextView) holder.magazineView.findViewById(R.id.tv_personal_action_content);
			magazineHolder.shareText = (TextView) holder.magazineView.findViewById(R.id.uper_item_floor_share);
			magazineHolder.commentText = (TextView) holder.magazineView.findViewById(R.id.uper_item_floor_comment);
			magazineHolder.praiseText = (TextView) holder.magazineView.findViewById(R.id.uper_item_floor_dopaise);
			magazineHolder.followContainer = (ViewGroup) holder.magazineView.findViewById(R.id.find_master_gz);
			magazineHolder.followImage = (ImageView) holder.magazineView.findViewById(R.id.find_master_gz_iv);
			magazineHolder.followProgress = (ProgressBar) holder.magazineView.findViewById(R.id.find_master_gz_bar);
			magazineHolder.recommendImage = (ImageView) holder.magazineView.findViewById(R.id.iv_up_fragment_holt_item_recommend);
			holder.magazineHolder = magazineHolder;
			// Both views carry the same CardHolder, so getTag on whichever view is recycled
			// returns the full holder.
			holder.actionView.setTag(holder);
			holder.magazineView.setTag(holder);
		} else {
			holder = (CardHolder) convertView.getTag();
		}
		AttentionDAO dao = getDaoAt(position);
		View resultView;
		// Type 1 binds the magazine layout. Type 0 and any other value fall through to the post
		// layout.
		switch (this.getItemViewType(position)) {
			case 1:
				resultView = holder.magazineView;
				bindMagazineCard(holder.magazineHolder, dao, position);
				break;
			case 0:
			default:
				resultView = holder.actionView;
				bindActionCard((ViewGroup) resultView, holder.actionHolder, dao, position);
				break;
		}
		// 设置内部边距，垂直间隙为10dp
		if (position == 0) {
			resultView.setPadding(spacing * 2, spacing * 2, spacing * 2, spacing);
		} else if (position == items.size() - 1) {
			resultView.setPadding(spacing * 2, spacing, spacing * 2, spacing * 2);
		} else {
			resultView.setPadding(spacing * 2, spacing, spacing * 2, spacing);
		}
		return resultView;
	}

	private void bindActionCard(final ViewGroup resultView, final ActionHolder holder, final AttentionDAO dao, final int position) {
		// Reads every field of the DAO up front. getContent must not return null, because replace
		// is called on it directly.
		String user_name = dao.getNick_name();
		String publish_date = dao.getPublish_date();// 发布时间
		String browse_count = dao.getBrowse_count();// 浏览次数
		String content = dao.getContent().replace("<br>", "").replace("\n", "");// 内容
		holder.content = content;
		String is_sina_v = dao.getIs_sina_v();// 是否加V
		String merchant_info = dao.getMerchant_info();// 是否签约
		String picPath = dao.getHead_img_url();// 头像路径
		String watermarks = dao.getAdded_watermark_ids();// 水印
		dao.getChannel_ids();// 分类标签
		dao.getPraise_count();// 点赞个数
		String sn_type = dao.getSn_type();// 动态类型
		dao.getSpot_news_id();// 具体某条动态唯一标识
		// 地址
		String location = dao.getLocation();
		String at_users = dao.getAt_users();// 具体的哪些人
		int main_img_width = dao.getMain_img_width();// 主图片宽度
		int main_img_height = dao.getMain_img_height();// 主图片高度
		String main_img_url = dao.getMain_img_url();// 主图片图片地址
		String is_praise = dao.getIs_praise();// 是否已经点赞
		dao.getReview_total();// 评论数
		dao.getSecret_review_total();// 私密评论数
		String vote_count = dao.getVote_count();// 投票个数
		String count_in_rows = dao.getCount_in_rows();// 列数
		// The DAO's image, size and watermark lists are copied into new lists, so inserting the
		// main image below does not change the lists stored in the DAO.
		ArrayList<ActionWaterDAO> waterMarkDAOs = new ArrayList<ActionWaterDAO>();
		if (dao.getActionLists() != null && dao.getActionLists().size() > 0) {
			waterMarkDAOs.addAll(dao.getActionLists());
		}
		ArrayList<String> imageUrlList = new ArrayList<String>();
		if (dao.getOther_imgs_url() != null && dao.getOther_imgs_url().size() > 0) {
			imageUrlList.addAll(dao.getOther_imgs_url());
		}
		ArrayList<String> imgsizeList = new ArrayList<String>();
		if (dao.getImgsize() != null && dao.getImgsize().size() > 0) {
			imgsizeList.addAll(dao.getImgsize());
		}
		// 投票是否有
		String is_has_vote = dao.getIs_has_vote();
		// Only posts flagged with a vote show the vote block. The summed option counts decide
		// whether bindVoteOptions is told that votes already exist.
		if (Constants.SWITCH_ON.equals(is_has_vote)) {// 设置动态是否发布投票
			holder.voteCountText.setText(vote_count + "个投票");
			holder.voteParent.setVisibility(View.VISIBLE);
			int voteChooseCount = 0;
			if (dao.getVoteLists() != null && dao.getVoteLists().size() > 0) {
				int voteCount = dao.getVoteLists().size();
				for (int i = 0; i < voteCount; i++) {
					// Each option count must be a numeric string; Integer.parseInt throws
					// otherwise.
					voteChooseCount += Integer.parseInt(dao.getVoteLists().get(i).getOptionnum());
				}
			}
			// The vote container is cleared before it is rebuilt, because a recycled holder still
			// holds the previous item's option views.
			holder.voteParent.removeAllViews();
			bindVoteOptions(resultView, dao, voteChooseCount != 0, 0);
		} else {
			holder.voteParent.setVisibility(View.GONE);
		}
		holder.position = position;
		holder.commentView.setText(dao.getComment_count());
		holder.praiseView.setText(dao.getPraise_count());
		holder.shareText.setText(dao.getShare_count() + "");
		WatermarkSpanHelper helper = new WatermarkSpanHelper(context);
		// 显示动态水印--0个或者多个
		if (waterMarkDAOs == null || waterMarkDAOs.size() == 0) {
			helper.showWatermarks(watermarks, holder.watersText, context, currentUserId);
		} else {
			helper.showActionWaters(waterMarkDAOs, holder.watersText);
		}
		// 显示头像
		holder.headView.setParams(canOperate(dao), is_sina_v, MediaUtils.appendJpgSuffix(picPath, Constants.SUFFIX_100), ImageLoader.getInstance(), ImageOptions.headOptions, dao.getUser_id(),
				user_name, Constants.PHASE_1);
		// The main image is put at index 0 of both lists so each URL stays paired with its size.
		// Example: urls [u1,u2] with sizes ["640,480","800,600"] and a 1080x720 main image become
		// [main,u1,u2] and ["1080,720","640,480","800,600"].
		String mainWidthAndHeight = main_img_width + "," + main_img_height;
		if (imgsizeList == null || imgsizeList.size() == 0) {
			imgsizeList.add(mainWidthAndHeight);
		} else {
			imgsizeList.add(0, mainWidthAndHeight);
		}
		if (imageUrlList == null || imageUrlList.size() == 0) {
			imageUrlList = new ArrayList<String>();
			imageUrlList.add(main_img_url);
		} else {
			imageUrlList.add(0, main_img_url);
		}
		holder.nickName.setParams(merchant_info, user_name, 16, 0);// 显示签约
		// Drops the first five and the last three characters. A "yyyy-MM-dd HH:mm:ss" timestamp
		// becomes "MM-dd HH:mm". A string shorter than eight characters makes substring throw.
		publish_date = publish_date.substring(5, publish_date.length() - 3);
		holder.dateText.setText(publish_date);
		int browseCount = 0;
		// An empty or non-numeric browse count is shown as 0 instead of failing the bind.
		try {
			browseCount = StringUtils.isEmpty(browse_count) ? 0 : Integer.parseInt(browse_count);
		} catch (NumberFormatException e) {
		}
		holder.browseText.setText(CountFormatter.formatCount(browseCount));
		// 显示文字内容
		if (TextUtils.isEmpty(content)) {
			holder.contentText.setVisibility(View.GONE);
		} else {
			holder.contentText.setVisibility(View.VISIBLE);
			TextTopicInfosModel.TextTopicInfosDataItem textTopicInfosDataItem = dao.getTextTopicInfosDataItem();
			boolean isHasTopicSpan = false;
			// When the post has a topic, the hash-wrapped topic title is searched for from the end
			// of the text. Only its last occurrence gets a clickable TopicSpan2; if it is not
			// found, plain text is shown.
			if (textTopicInfosDataItem != null) {
				String topicTitle = MediaUtils.wrapWithHashes(textTopicInfosDataItem.getTopic_title());
				if (!TextUtils.isEmpty(topicTitle)) {
					int indexOfTopicTitle = content.lastIndexOf(topicTitle);
					if (indexOfTopicTitle != -1) {
						SpannableString spanableInfo = new SpannableString(content);
						spanableInfo.setSpan(new TopicSpan2(this, dao, textTopicInfosDataItem),
								indexOfTopicTitle, (indexOfTopicTitle + topicTitle.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						holder.contentText.setText(spanableInfo);
						isHasTopicSpan = true;
					}
				}
			}
			if (!isHasTopicSpan) {
				holder.contentText.setText(content);
			}
			// The fold is applied only when the freshly set text lays out to more than three
			// lines. A collapsed DAO shows the first ellipsizeEnd characters followed by a "查看全文"
			// hint. An expanded DAO shows the full text followed by a "收起" hint.
			if (dao.isEllipsize() && (holder.contentText.getLineCount() > 3)) {// 大于3，折叠，把收起去掉
				measureEllipsizeEnd(holder);
				holder.contentText.setMaxLines(3);
				// ellipsizeEnd is kept in the holder for ExpandTextClickListener's length check.
				holder.contentText.setText(Html.fromHtml(holder.content.substring(0, holder.ellipsizeEnd) + " ... <font color='0xcccccc'><small>查看全文<small></font>"));
			} else if (!dao.isEllipsize() && holder.contentText.getLineCount() > 3) {// 展开全部，收起按钮在全文后面
				holder.contentText.setMaxLines(Integer.MAX_VALUE);
				holder.contentText.setText(Html.fromHtml(holder.content + " <font color='0xcccccc'><small>收起<small></font>"));
			}
			// 更新缓存中的对象
			items.set(holder.position, dao);
			// Web URLs are linkified, and one shared movement method handles both those links and
			// the topic span.
			holder.contentText.setAutoLinkMask(Linkify.WEB_URLS);
			holder.contentText.setMovementMethod(ClickableLinkMovementMethod.getSharedInstance());
		}
		// 显示AT用户
		helper.showAtUsers(at_users, holder.atUsersText, currentUserId, 0);
		// 显示地址
		if (!TextUtils.isEmpty(location)) {
			holder.locationLayout.setVisibility(View.VISIBLE);
			holder.locationText.setText(location);
			holder.locationLayout.setOnClickListener(new OwnerActionClickListener(this, dao));
		} else {
			holder.locationLayout.setVisibility(View.GONE);
		}
		// 显示点赞状态
		if (Constants.ENABLED.equals(is_praise)) {
			holder.praiseView.setSelected(true);
		} else if (Constants.DISABLED.equals(is_praise)) {
			holder.praiseView.setSelected(false);
		}
		// Every media area is cleared and hidden first; only the branch matching sn_type turns its
		// own area back on. An unknown type therefore shows no media at all.
		holder.picContainer.removeAllViews();
		holder.videoLayout.removeAllViews();
		holder.picContainer.setVisibility(View.GONE);
		((View) holder.videoContainer.getParent()).setVisibility(View.GONE);
		holder.linkVideoRoot.setVisibility(View.GONE);
		// A new PicGridLayout is made on every bind. It builds either the picture grid or the
		// video cover for this item.
		PicGridLayout grid_adapter = new PicGridLayout(1, context, imageWidth, ImageOptions.avatarOptions, dao.getUser_id(), dao.getNick_name(), thumbWidth, thumbHeight);
		// Following the inline comments, STATUS_1 is a picture post, STATUS_2 a video and STATUS_3
		// a video link.
		if (Constants.STATUS_1.equals(sn_type)) {// 图片
			grid_adapter.setCallback(new PicMessageListener(this));
			grid_adapter.bindPicGrid(dao, canOperate(dao), count_in_rows, imgsizeList, holder.picContainer, imageUrlList, waterfallAspectRatio, new ViewClickBinder(this, dao, holder));
		} else if (Constants.STATUS_2.equals(sn_type)) {// 视频
			((View) holder.videoContainer.getParent()).setVisibility(View.VISIBLE);
			holder.videoRoot.setVisibility(View.VISIBLE);
			holder.playLabel.setVisibility(View.VISIBLE);
			bindVideoPlayer(holder, dao, grid_adapter);
			// On the video area a single tap goes to AttentionClickListener, and a long press
			// starts repeated praising.
			attachPraiseGesture((View) holder.videoContainer.getParent(), new AttentionClickListener(this, dao, grid_adapter, holder), dao, holder.praiseView);
		} else if (Constants.STATUS_3.equals(sn_type)) {// 视频链接
			holder.linkVideoRoot.setVisibility(View.VISIBLE);
			final String channel_url = dao.getVideo_url();
			attachPraiseGesture(holder.linkVideoRoot, new ActionClickListener(this, dao, channel_url), dao, holder.praiseView);
			String imageUrl = dao.getMain_img_url();
			if ("http".equals(imageUrl.substring(0, 4))) {
				imageUrl = MediaUtils.buildImageUrl(imageUrl, thumbWidth, thumbHeight);
				ImageLoader.getInstance().displayImage(imageUrl, holder.linkPlayImage, ImageOptions.avatarOptions);
			} else {
				ImageLoader.getInstance().displayImage("file:///" + imageUrl, holder.linkPlayImage, ImageOptions.avatarOptions);
			}
		}
		((View) holder.praiseView.getParent()).setOnClickListener(new PraiseClickListener3(this, dao, holder));
		// The text click toggles collapse and expand through toggleEllipsize, using this holder
		// and DAO.
		holder.contentText.setOnClickListener(new ExpandTextClickListener(this, holder, dao));
		((View) holder.commentView.getParent()).setOnClickListener(new CommentClickListener2(this, dao));
		((View) holder.shareText.getParent()).setOnClickListener(new ShareClickListener2(this, dao));
		// 显示推荐标签
		if (isMagazineItem(dao)) {
			// The recommend badge is shown only for TYPE_5 sub-categories.
			holder.recommendImage.setVisibility(View.VISIBLE);
		} else {
			holder.recommendImage.setVisibility(View.GONE);
		}
		// With listType 1, only magazine-flagged posts by other users get a follow button. With 2,
		// posts never get one. With 3 or 4, every post by another user gets one. The follow button
		// replaces the browse count. Any other listType leaves both views as the recycled row had
		// them.
		if (listType == 1) {
			if (isMagazineItem(dao) && !currentUserId.equals(dao.getUser_id())) {
				bindFollowButton(holder, dao, position);
				holder.browseText.setVisibility(View.GONE);
			} else {
				holder.followContainer.setVisibility(View.GONE);
				holder.browseText.setVisibility(View.VISIBLE);
			}
		} else if (listType == 2) {
			holder.followContainer.setVisibility(View.GONE);
			holder.browseText.setVisibility(View.VISIBLE);
		} else if (listType == 3 || listType == 4) {
			if (!currentUserId.equals(dao.getUser_id())) {
				bindFollowButton(holder, dao, position);
				holder.browseText.setVisibility(View.GONE);
			} else {
				holder.followContainer.setVisibility(View.GONE);
				holder.browseText.setVisibility(View.VISIBLE);
			}
		}
	}

	void toggleVideoPlay(ActionHolder videoHolder) {
		// Expects the video layout to already contain the surface view; if its mediaPlayer is null
		// the call does nothing. A playing video is paused and the play label shown. Otherwise the
		// resize callback fires, the cover and label are hidden, playback starts and a completion
		// listener is attached.
		UperSurfaceView uperSurfaceView = (UperSurfaceView) videoHolder.videoLayout.findViewById(R.id.activity_uper_action_surfaceview);
		if (uperSurfaceView.mediaPlayer != null) {
			if (uperSurfaceView.mediaPlayer.isPlaying()) {
				videoHolder.playLabel.setVisibility(View.VISIBLE);
				uperSurfaceView.mediaPlayer.pause();
			} else {
				if (surfaceCallback != null) {
					surfaceCallback.onViewResized(uperSurfaceView, 0);
				}
				videoHolder.videoRoot.setVisibility(View.GONE);
				videoHolder.playLabel.setVisibility(View.GONE);
				uperSurfaceView.mediaPlayer.start();
				uperSurfaceView.mediaPlayer.setOnCompletionListener(new VideoCompletionListener3(this, uperSurfaceView, videoHolder));
			}
		}
	}

	void bindVideoSurface(ActionHolder videoHolder, UperSurfaceView uperSurfaceView) {
		// Installs a listener from the surface to this holder. It is used when the surface reports
		// its size.
		uperSurfaceView.setSurfaceListener(new VideoSizeListener2(this, videoHolder));
	}

	private void bindVideoPlayer(ActionHolder holder, AttentionDAO dao, PicGridLayout grid_adapter) {
		// Passes a fresh, empty PlayDAO list together with the holder's progress and percent views
		// to the grid layout, which builds the cover.
		grid_adapter.bindVideoCover(dao, holder.videoContainer, holder.videoRoot, new ArrayList<PlayDAO>(), holder.downloadProgress, holder.downloadPercent,
				holder.videoPlayImage, imageWidth);
	}

	private void bindFollowButton(final ActionHolder holder, final AttentionDAO dao, final int position) {
		holder.followContainer.setVisibility(View.VISIBLE);
		// followType is built by string concatenation, so it can be compared with the string state
		// constants whatever type getFollow_type returns.
		final String followType = "" + dao.getFollow_type();// 关注状态
		holder.followContainer.setOnClickListener(new FollowClickListener(this, dao, position, followType));
		holder.followProgress.setVisibility(View.GONE);
		// OFF_STATE and CODE_3_B show the same follow icon. ON_STATE shows mutual follow and
		// CODE_2_B shows followed, both in gray. An unmatched state keeps the previous icon.
		if (Constants.OFF_STATE.equals(followType)) {
			holder.followImage.setImageResource(R.drawable.find_master_drawable_gz_forced);
		} else if (Constants.ON_STATE.equals(followType)) {// 互相关注
			holder.followImage.setImageResource(R.drawable.find_master_drawable_hxgz_gray);
		} else if (Constants.CODE_3_B.equals(followType)) {
			holder.followImage.setImageResource(R.drawable.find_master_drawable_gz_forced);
		} else if (Constants.CODE_2_B.equals(followType)) {// 已关注
			holder.followImage.setImageResource(R.drawable.find_master_drawable_ygz_gray);
		}
	}

	private boolean isMagazineItem(AttentionDAO dao) {
		// Only TYPE_5 counts here, while getItemViewType also sends TYPE_4 to the magazine layout.
		// getSub_category must not be null.
		return dao.getSub_category().equals(Constants.TYPE_5);
	}

	void openLinkWeb(String channel_url) {
		// Opens the web view activity for a video link, passing the URL under the "video_url"
		// extra.
		Intent intent = new Intent(context, LinkWebActivity.class);
		intent.putExtra("video_url", channel_url);
		context.startActivity(intent);
	}

	void openFootprints(boolean isPic, AttentionDAO dao) {
		// A null DAO does nothing. For non-picture entry points the post id and a "lat#lng" string
		// are added. Example: latitude 31.2 and longitude 121.5 give "31.2#121.5".
		if (dao != null) {
			Prefetcher.prefetchWithTag(context, "动态详情到足迹地图");
			Intent intent = new Intent(context, FootprintsActivity.class);
			intent.putExtra("user_id", dao.getUser_id());
			if (!isPic) {
				// 跳转参数
				intent.putExtra("sn_id", dao.getSpot_news_id());
				intent.putExtra("sn_latlng", dao.getLatitude() + "#" + dao.getLongitude());
			}
			context.startActivity(intent);
		}
	}

	private void bindMagazineCard(final MagazineHolder holder, final AttentionDAO dao, final int position) {
		holder.headView.setParams(canOperate(dao), dao.getIs_sina_v(), MediaUtils.appendJpgSuffix(dao.getHead_img_url(), Constants.SUFFIX_100), ImageLoader.getInstance(), ImageOptions.headOptions,
				dao.getUser_id(), dao.getNick_name(), Constants.PHASE_1);
		holder.nickName.setParams(dao.getMerchant_info(), dao.getNick_name(), 16, 0);// 显示签约
		holder.workText.setText(MediaUtils.formatRelativeDate(dao.getPublish_date()));// 显示日期
		holder.browseText.setText(dao.getBrowse_count());// 浏览量
		// The cover height keeps the main image's aspect ratio at imageWidth. Example: 800x600 at
		// 1020 px wide gives 0.75 * 1020 = 765. A zero width makes the float ratio infinite, or
		// NaN when the height is also zero, and the int cast turns these into Integer.MAX_VALUE or
		// 0.
		int imageHeight = (int) (((float) dao.getMain_img_height() / (float) dao.getMain_img_width()) * imageWidth);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imageHeight);
		holder.imageView.setLayoutParams(params);
		// A tap on the cover goes to MagazineClickListener, and a long press praises the same way
		// as on post media.
		attachPraiseGesture(holder.imageView, new MagazineClickListener(this, dao), dao, holder.praiseText);
		ImageLoader.getInstance().displayImage(MediaUtils.buildImageUrl(dao.getMain_img_url(), thumbWidth, thumbHeight), holder.imageView,
				ImageOptions.avatarOptions);
		// Without magazine info, the title and lead are cleared so a recycled card does not keep
		// another item's text.
		if (dao.getMagazineInfo() != null) {
			holder.leadText.setText(dao.getMagazineInfo().getLead());
			holder.titleText.setText("杂志 · " + dao.getMagazineInfo().getTitle());
		} else {
			holder.leadText.setText("");
			holder.titleText.setText("");
		}
		// 显示点赞状态
		String is_praise = dao.getIs_praise();
		if (Constants.ENABLED.equals(is_praise)) {
			holder.praiseText.setSelected(true);
		} else if (Constants.DISABLED.equals(is_praise)) {
			holder.praiseText.setSelected(false);
		}
		holder.commentText.setText(dao.getComment_count());
		holder.praiseText.setText(dao.getPraise_count());
		holder.shareText.setText(dao.getShare_count() + "");
		((View) holder.praiseText.getParent()).setOnClickListener(new PraiseClickListener2(this, dao, holder));
		((View) holder.commentText.getParent()).setOnClickListener(new CommentClickListener(this, dao));
		((View) holder.shareText.getParent()).setOnClickListener(new ShareFeedClickListener(this, dao));
		// 显示推荐标签
		if (isMagazineItem(dao)) {
			holder.recommendImage.setVisibility(View.VISIBLE);
		} else {
			holder.recommendImage.setVisibility(View.GONE);
		}
		// Unlike the post card, the browse count always stays visible here, and the follow button
		// is shown beside it.
		holder.browseText.setVisibility(View.VISIBLE);
		// The same listType rules as in bindActionCard decide whether the follow button appears.
		if (listType == 1) {
			if (isMagazineItem(dao) && !currentUserId.equals(dao.getUser_id())) {
				bindMagazineFollowButton(holder, dao, position);
			} else {
				holder.followContainer.setVisibility(View.GONE);
			}
		} else if (listType == 2) {
			holder.followContainer.setVisibility(View.GONE);
		} else if (listType == 3 || listType == 4) {
			if (!currentUserId.equals(dao.getUser_id())) {
				bindMagazineFollowButton(holder, dao, position);
			} else {
				holder.followContainer.setVisibility(View.GONE);
			}
		}
	}

	private void bindMagazineFollowButton(final MagazineHolder holder, final AttentionDAO dao, final int position) {
		// Same state mapping as bindFollowButton, with non-gray icons. With listType 1,
		// not-followed states show the author's profession and keep the button. Followed states
		// show the relative date and hide the button again.
		holder.followContainer.setVisibility(View.VISIBLE);
		final String followType = "" + dao.getFollow_type();// 关注状态
		holder.followContainer.setOnClickListener(new FollowButtonClickListener2(this, dao, position, followType));
		holder.followProgress.setVisibility(View.GONE);
		if (Constants.OFF_STATE.equals(followType)) {
			if (listType == 1) {
				holder.workText.setText(dao.getProfession());
				holder.followContainer.setVisibility(View.VISIBLE);
			}
			holder.followImage.setImageResource(R.drawable.find_master_drawable_gz_forced);
		} else if (Constants.ON_STATE.equals(followType)) {
			if (listType == 1) {
				holder.workText.setText(MediaUtils.formatRelativeDate(dao.getPublish_date()));
				holder.followContainer.setVisibility(View.GONE);
			}
			holder.followImage.setImageResource(R.drawable.find_master_drawable_hxgz);
		} else if (Constants.CODE_3_B.equals(followType)) {
			if (listType == 1) {
				holder.workText.setText(dao.getProfession());
				holder.followContainer.setVisibility(View.VISIBLE);
			}
			holder.followImage.setImageResource(R.drawable.find_master_drawable_gz_forced);
		} else if (Constants.CODE_2_B.equals(followType)) {
			if (listType == 1) {
				holder.workText.setText(MediaUtils.formatRelativeDate(dao.getPublish_date()));
				holder.followContainer.setVisibility(View.GONE);
			}
			holder.followImage.setImageResource(R.drawable.find_master_drawable_ygz);
		}
	}

	/**
	 * Returns 1 for TYPE_4 or TYPE_5 and 0 for everything else. Any returned value must stay below
	 * getViewTypeCount, which is 2.
	 */
	@Override
	public int getItemViewType(int position) {
		AttentionDAO dao = getDaoAt(position);
		if (dao.getSub_category().equals(Constants.TYPE_4) || dao.getSub_category().equals(Constants.TYPE_5)) {
			return 1;
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * For a single praise (isMultiPraise false), a reminder dialog is shown while AppPreferences
	 * allows it, and showing it increments that counter. The request is posted whether or not the
	 * dialog appears, and PraiseCallBack updates the DAO and view afterwards.
	 */
	final void sendPraise(String praises_type, String sn_id, AttentionDAO dao, TextView praiseView, boolean isMultiPraise) {
		if (AppPreferences.getInstance().canPraiseMore(context) && !isMultiPraise) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.title_wxts);
			builder.setMessage(R.string.many_praise_prompt);
			builder.setPositiveButton(R.string.got_it, new DismissDialogListener5(this));
			builder.create().show();
			AppPreferences.getInstance().incrementPraise(context);
		}
		AjaxParams params = new AjaxParams();
		try {
			// Ids are AES-encrypted with a fixed key. If encryption throws, the error is printed
			// and the request is still posted with whatever parameters were filled before the
			// failure.
			AesCipher aes = new AesCipher(MediaUtils.getFixedKeyBytes());
			params.put("user_id", aes.encrypt(currentUserId));
			params.put("spot_news_id", aes.encrypt(sn_id));
			String sign = SignUtils.sign(currentUserId + sn_id);
			// The server receives the signature with five characters cut from each end. For
			// example, a 32-character signature sends its middle 22 characters.
			params.put("sign", sign.substring(5, sign.length() - 5));
			params.put("praises_type", praises_type);
			MediaUtils.putCommonParams(aes, params, context);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		new HttpClientWrapper().post(ApiConfig.doPraisesUrl, params, new PraiseCallBack(this, praises_type, dao, praiseView));
	}

	public void attachPraiseGesture(final View itemView, final View.OnClickListener clickListener, final AttentionDAO dao, final TextView praiseView) {
		// A null view is ignored. Both clickable flags are set so the view receives the down, tap
		// and long-press events the detector needs.
		if (itemView == null)
			return;
		PraiseGestureListener gestureListener = new PraiseGestureListener(itemView, clickListener, dao, praiseView);
		final GestureDetector gestureDetector = new GestureDetector(gestureListener);
		itemView.setClickable(true);
		itemView.setLongClickable(true);
		itemView.setOnTouchListener(new GestureTouchListener(this, gestureDetector, gestureListener));
	}

	/**
	 * 查找父ListView
	 */
	public ViewParent findListParent(View target) {
		// Walks up from target until a ListView is found, and returns null if the activity's
		// content view is reached first. target must be attached inside that content view, and its
		// context must be an Activity.
		ViewParent parent = target.getParent();
		boolean hasListParent = false;
		ViewParent listParent = null;
		View content = ((Activity) target.getContext()).findViewById(android.R.id.content);
		while (!hasListParent) {
			if (parent instanceof ListView) {
				hasListParent = true;
				listParent = parent;
				break;
			}
			if (parent == content) {
				break;
			}
			parent = parent.getParent();
		}
		return listParent;
	}

	// 绑定投票事件
	private void bindVoteOptions(final ViewGroup itemView, final AttentionDAO dao, final boolean isSubmit, final int position) {
		// Does nothing when there are no options. Otherwise one option row is inflated per option
		// into the item's vote container, which the caller must already have cleared.
		if (dao.getVoteLists() == null || dao.getVoteLists().size() == 0) {
			return;
		}
		LinearLayout voteLayout = (LinearLayout) itemView.findViewById(R.id.ll_vote_parent);
		String is_vote = dao.getIs_vote();// 当前用户是否投票
		String user_id = dao.getUser_id();
		int viewCount = dao.getVoteLists().size();
		final LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < viewCount; i++) {
			VoteDAO voteDAO = dao.getVoteLists().get(i);
			String optiontitle = voteDAO.getOptiontitle();
			final String optionId = voteDAO.getOid();
			int optionnum = Integer.parseInt(voteDAO.getOptionnum());
			View voteView = inflater.inflate(R.layout.activity_peson_action_headview_vote_inflate, null);
			LinearLayout llNo = (LinearLayout) voteView.findViewById(R.id.ll_no);
			LinearLayout llYes = (LinearLayout) voteView.findViewById(R.id.ll_yes);
			String label = null;
			// Letters are assigned only for the first four options, matching the four bar slots in
			// bindVoteBar.
			if (i == 0) {
				label = "A.";
			} else if (i == 1) {
				label = "B.";
			} else if (i == 2) {
				label = "C.";
			} else if (i == 3) {
				label = "D.";
			}
			// The post owner always sees result bars. Other users see results once is_vote is on,
			// and otherwise a plain option row that submits their vote when tapped.
			if (currentUserId.equals(user_id)) {
				llYes.setVisibility(View.VISIBLE);
				bindVoteBar(voteView, dao, label + optiontitle, optionnum, i, isSubmit);
				// A tap on a result bar opens the voters page for that option, but only when the
				// option already has votes.
				llYes.setOnClickListener(new VoteOptionClickListener(dao, optionId, optiontitle, optionnum));
			} else {
				if (Constants.SWITCH_ON.equals(is_vote)) {
					llYes.setVisibility(View.VISIBLE);
					bindVoteBar(voteView, dao, label + optiontitle, optionnum, i, isSubmit);
					llYes.setOnClickListener(new VoteOptionClickListener(dao, optionId, optiontitle, optionnum));
				} else {
					llNo.setVisibility(View.VISIBLE);
					llNo.setOnClickListener(new VoteItemClickListener(itemView, dao, optionId, i));
					TextView textView = (TextView) voteView.findViewById(R.id.tv_vote_content);
					textView.setText(label + optiontitle);
				}
			}
			voteLayout.addView(voteView);
		}
	}

	/** Sets holder.ellipsizeEnd, the length of content kept when the text is collapsed to three lines. */
	private static void measureEllipsizeEnd(ActionHolder holder) {
		// With a layout, the kept length is the visible end of the third line minus 11, which
		// leaves room for the appended hint. Example: a third line ending at 90 keeps 79
		// characters. Without a layout it uses the average characters per line times three minus
		// 10: 200 characters on 5 lines gives 40*3-10 = 110.
		if (holder.contentText.getLayout() != null) {
			holder.ellipsizeEnd = holder.contentText.getLayout().getLineVisibleEnd(3 - 1) - 1 - 10;
		} else {
			holder.ellipsizeEnd = (int) ((holder.content.length() / holder.contentText.getLineCount()) * 3) - 10;
		}
	}

	public void toggleEllipsize(AttentionDAO dao, ActionHolder holder) {
		// Uses the flag before it is flipped: a collapsed item is expanded and gets the "收起" hint,
		// and an expanded one is measured and cut back to three lines.
		if (dao.isEllipsize()) {// 展开全部，收起按钮在全文后面
			holder.contentText.setMaxLines(Integer.MAX_VALUE);
			holder.contentText.setText(Html.fromHtml(holder.content + " <font color='0xcccccc'><small>收起<small></font>"));
		} else {
			measureEllipsizeEnd(holder);
			holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
			holder.contentText.setMaxLines(3);
			holder.contentText.setText(Html.fromHtml(holder.content.substring(0, holder.ellipsizeEnd) + " ... <font color='0xcccccc'><small>查看全文<small></font>"));
		}
		// The flag is flipped and the DAO written back, so the next bind of this row keeps the new
		// state.
		dao.setEllipsize(!dao.isEllipsize());
		items.set(holder.position, dao);
	}

	/**
	 * lastEvent being non-null marks an active long press. pressCount counts the praise ticks
	 * since the last down event. Both are read by the tick, release and scroll callbacks.
	 */
	class PraiseGestureListener implements GestureDetector.OnGestureListener {

		private View itemView;
		private View.OnClickListener clickListener;
		MotionEvent lastEvent = null;
		private ViewParent touchParent = null;
		private ViewParent scrollParent = null;
		private Vibrator vibrator = null;
		private AttentionDAO dao;
		private TextView praiseView;
		private int pressCount = 0;
		private int[] heartIds = new int[] { R.drawable.daxiao, R.drawable.duduzui, R.drawable.duduzui2, R.drawable.hehe, R.drawable.huaixiao,
				R.drawable.ku, R.drawable.liezui, R.drawable.womeima, R.drawable.xin1, R.drawable.xin2, R.drawable.xin3, R.drawable.xin4, R.drawable.xin5, R.drawable.zan };
		/**
		 * Messages with what 0 are posted on long press, re-posted 200 ms later by each
		 * onPraiseTick, and removed on release.
		 */
		Handler handler = new RefreshHandler3(this);

		public PraiseGestureListener(View itemView, View.OnClickListener clickListener, AttentionDAO dao, TextView praiseView) {
			this.dao = dao;
			this.itemView = itemView;
			this.praiseView = praiseView;
			this.clickListener = clickListener;
			vibrator = (Vibrator) this.itemView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		}

		/**
		 * Does nothing unless a long press is active. The first tick sends a praise if the item
		 * was not yet praised, with multi set so no dialog appears. Each tick shows the stored
		 * count plus pressCount: a stored "12" shows 15 on the third tick, and a non-numeric count
		 * shows pressCount alone.
		 */
		public void onPraiseTick(MotionEvent e) {
			if (lastEvent != null) {
				pressCount++;
				if (Constants.DISABLED.equals(dao.getIs_praise())) {
					dao.setIs_praise(Constants.ENABLED);
					sendPraise(Constants.ENABLED, dao.getSpot_news_id(), dao, praiseView, true);
				}
				String praise_count = dao.getPraise_count();
				try {
					int intPraiseCount = Integer.parseInt(praise_count);
					praiseView.setText(intPraiseCount + pressCount + "");
				} catch (Exception err) {
					praiseView.setText(pressCount + 0 + "");
				}
				showFloatingHeart((int) e.getRawX(), (int) e.getRawY());
				handler.sendEmptyMessageDelayed(0, 200);
			}
		}

		/**
		 * pressCount is reset on every touch down. The enclosing ListView and its parent are
		 * recorded so a later long press can block their scrolling and pull-to-refresh.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			pressCount = 0;
			touchParent = findListParent(itemView);
			if (touchParent != null) {
				scrollParent = touchParent.getParent();
			}
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		/**
		 * A quick tap without a long press is forwarded to the card's normal click listener.
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (this.clickListener != null) {
				clickListener.onClick(itemView);
			}
			return false;
		}

		/**
		 * Returns true only during a long press, so drag movement is reported as consumed instead
		 * of being treated as an ordinary scroll.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			Log.e("praise_gesture", "onScroll: " + distanceX + " - " + distanceY);
			return lastEvent != null;
		}

		/**
		 * Stops the ListView from intercepting touches and turns off pull-to-refresh, so the
		 * finger can rest on the item. The vibration waits 100 ms, vibrates 10 ms, pauses 50 ms,
		 * then vibrates 100 ms, and does not repeat. The first tick is queued immediately.
		 */
		@Override
		public void onLongPress(MotionEvent e) {
			Log.e("praise_gesture", "onLongPress");
			if (touchParent != null) {
				touchParent.requestDisallowInterceptTouchEvent(true);
			}
			if (scrollParent != null) {
				if (scrollParent instanceof PullToRefreshView) {
					((PullToRefreshView) scrollParent).setRefreshEnableTouch(false);
				}
			}
			if (vibrator != null) {
				vibrator.vibrate(new long[] { 100, 10, 50, 100 }, -1);
			}
			lastEvent = e;
			handler.sendEmptyMessage(0);
		}

		/**
		 * Like onScroll, a fling is consumed only while a long press is active.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return lastEvent != null;
		}

		/**
		 * Adds pressCount to the stored praise count, for example "12" with 3 ticks becomes "15".
		 * A non-numeric count is stored as "1". Parent scrolling is then restored, pending ticks
		 * are removed and the count is posted. Without any ticks the stored count is unchanged,
		 * but a request with "0" is still sent.
		 */
		public boolean onPraiseRelease(MotionEvent e) {
			String praise_count = dao.getPraise_count();
			try {
				int intPraiseCount = Integer.parseInt(praise_count);
				dao.setPraise_count((intPraiseCount + pressCount) + "");
			} catch (Exception err) {
				dao.setPraise_count(1 + "");
			}
			if (touchParent != null) {
				touchParent.requestDisallowInterceptTouchEvent(false);
			}
			if (scrollParent != null && scrollParent instanceof PullToRefreshView) {
				((PullToRefreshView) scrollParent).setRefreshEnableTouch(true);
			}
			handler.removeMessages(0);
			lastEvent = null;
			PraiseRequest request = new PraiseRequest();
			request.postPraiseWithCount(context, 1, currentUserId, System.currentTimeMillis() + "", "4", dao.getSpot_news_id(), String.valueOf(pressCount),
					new RequestCallbackAdapter(this));
			return false;
		}

		// 未在长按时返回true，长按中则记录最新事件
		public boolean isNotLongPressing(MotionEvent e) {
			// Storing the latest event keeps lastEvent non-null and current while the finger is
			// still down.
			boolean notLongPressing = false;
			if (lastEvent == null) {
				notLongPressing = true;
			} else {
				lastEvent = e;
			}
			return notLongPressing;
		}

		/**
		 * Nothing is drawn unless the item's context is an Activity. The heart is a 48dp square
		 * added on top of the activity content: with a 144 px width and a touch at (500, 900) it
		 * is placed at left 428 and top 612. It picks a random drawable, zooms in over 200 ms,
		 * then drifts up off the top and 100 px left or right while fading out over 4 s, and is
		 * removed when the animation ends.
		 */
		public void showFloatingHeart(int x, int y) {
			if (itemView != null) {
				Context context = itemView.getContext();
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					int width = ScreenUtils.dpToPxInt(activity, 48);
					FrameLayout contentParent = (FrameLayout) activity.findViewById(android.R.id.content);
					ImageView heartView = new ImageView(activity);
					FrameLayout.LayoutParams heartParams = new FrameLayout.LayoutParams(width, width);
					heartParams.leftMargin = x - width / 2;
					heartParams.topMargin = y - width * 2;
					int heartIndex = new Random().nextInt(heartIds.length);
					heartView.setImageResource(heartIds[heartIndex]);
					heartView.setLayoutParams(heartParams);
					contentParent.addView(heartView);
					// Two horizontal drift offsets; one is chosen at random for each heart.
					int[] xSpread = new int[] { 100, -100 };
					ObjectAnimator firstZoomInAnim = ObjectAnimator.ofPropertyValuesHolder(heartView, PropertyValuesHolder.ofFloat("scaleX", 0F, 1F),
							PropertyValuesHolder.ofFloat("scaleY", 0F, 1F)).setDuration(200);
					firstZoomInAnim.setInterpolator(new AccelerateInterpolator());

					PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.8f, 0f);
					PropertyValuesHolder moveUpVectical = PropertyValuesHolder.ofFloat("y", heartParams.topMargin, -width);
					ObjectAnimator moveUpAnim = ObjectAnimator.ofPropertyValuesHolder(heartView,
							PropertyValuesHolder.ofFloat("x", heartParams.leftMargin, heartParams.leftMargin + xSpread[new Random().nextInt(xSpread.length)]),
							moveUpVectical, alpha).setDuration(4000);
					AnimatorSet set = new AnimatorSet();
					set.playTogether(firstZoomInAnim, moveUpAnim);
					set.addListener(new RemoveViewOnEndListener(this, contentParent, heartView));
					set.start();
				}
			}
		}
	}


	/**
	 * onFailure does nothing. onSuccess increments the chosen option's count and the total vote
	 * count in the DAO, updates the header text, rebuilds the options as results, and broadcasts
	 * the change with the post id and the sender's class name.
	 */
	class VoteResultCallback implements VoteSubmitter.VoteCallback {

		private AttentionDAO dao;
		private ViewGroup group;

		public VoteResultCallback(ViewGroup voteLayout, AttentionDAO dao) {
			this.dao = dao;
			this.group = voteLayout;
		}

		@Override
		public void onFailure() {
		}

		@Override
		public void onSuccess(int position) {
			// 设置本人登录已经投过票了
			dao.setIs_vote(Constants.SWITCH_ON);
			// 设置本条动态已经发布了投票
			dao.setIs_has_vote(Constants.SWITCH_ON);
			if (dao.getVoteLists() != null && dao.getVoteLists().size() > 0) {
				int size = dao.getVoteLists().size();
				for (int i = 0; i < size; i++) {
					// Only the option whose index equals the submitted position is incremented;
					// option and total counts must be numeric strings.
					if (position == i) {
						VoteDAO voteDAO = dao.getVoteLists().get(i);
						int intOptionnum = Integer.parseInt(voteDAO.getOptionnum());
						voteDAO.setOptionnum((intOptionnum + 1) + "");
					}
				}
			}
			int vote_count = Integer.parseInt(dao.getVote_count()) + 1;
			TextView voteCountText = (TextView) group.findViewById(R.id.tv_other_head_vote);
			if (voteCountText != null) {
				voteCountText.setText(vote_count + "个投票");
			}
			dao.setVote_count(String.valueOf(vote_count));
			// The container is emptied before bindVoteOptions, which appends rows instead of
			// replacing them.
			LinearLayout voteParent = (LinearLayout) group.findViewById(R.id.ll_vote_parent);
			if (voteParent != null) {
				voteParent.removeAllViews();
			}
			bindVoteOptions(group, dao, true, position);
			Intent intent = new Intent();
			intent.setAction(Constants.DO_PRAISES_ACTION);
			intent.putExtra("workId", dao.getSpot_news_id());
			intent.putExtra("type", Constants.GROUP_5);
			intent.putExtra("ower", context.getClass().getSimpleName());
			context.sendBroadcast(intent);
		}
	}

	/**
	 * The row layout has four option sections; only the one matching index is shown, and indexes
	 * above 3 leave the inflated visibility unchanged. The percentage text comes from MediaUtils,
	 * while the bar uses truncated integer percent. Example: 1 of 3 votes gives 33, with the bar
	 * shown. A total of 0 gives "0.0%" with the bar hidden.
	 */
	private void bindVoteBar(View voteView, AttentionDAO dao, String content, int nums, int index, boolean isSubmit) {
		if (dao.getVoteLists() == null || dao.getVoteLists().size() == 0) {
			return;
		}
		LinearLayout onell = (LinearLayout) voteView.findViewById(R.id.ll_parent_one);// 第一部分的父结点
		ProgressBar onepb = (ProgressBar) voteView.findViewById(R.id.progress_one);// 第一部分的进度条
		TextView onebaifenbi = (TextView) voteView.findViewById(R.id.tv_baifenbi_one);// 第一部分的百分比
		TextView onecount = (TextView) voteView.findViewById(R.id.tv_count_one);// 第一部分的投票数
		TextView onetextView = (TextView) voteView.findViewById(R.id.tv_vote_content_one);// 第一部分的投票内容
		LinearLayout twoll = (LinearLayout) voteView.findViewById(R.id.ll_parent_two);// 第二部分的父结点
		ProgressBar twopb = (ProgressBar) voteView.findViewById(R.id.progress_two);// 第二部分的进度条
		TextView twobaifenbi = (TextView) voteView.findViewById(R.id.tv_baifenbi_two);// 第二部分的百分比
		TextView twocount = (TextView) voteView.findViewById(R.id.tv_count_two);// 第二部分的投票数
		TextView twotextView = (TextView) voteView.findViewById(R.id.tv_vote_content_two);// 第二部分的投票内容
		LinearLayout thirdll = (LinearLayout) voteView.findViewById(R.id.ll_parent_three);// 第三部分的父结点
		ProgressBar thirdpb = (ProgressBar) voteView.findViewById(R.id.progress_three);// 第三部分的进度条
		TextView thirdbaifenbi = (TextView) voteView.findViewById(R.id.tv_baifenbi_three);// 第三部分的百分比
		TextView thirdcount = (TextView) voteView.findViewById(R.id.tv_count_three);// 第三部分的投票数
		TextView thirdtextView = (TextView) voteView.findViewById(R.id.tv_vote_content_three);// 第三部分的投票内容
		LinearLayout fourll = (LinearLayout) voteView.findViewById(R.id.ll_parent_four);// 第四部分的父结点
		ProgressBar fourpb = (ProgressBar) voteView.findViewById(R.id.progress_four);// 第四部分的进度条
		TextView fourbaifenbi = (TextView) voteView.findViewById(R.id.tv_baifenbi_four);// 第四部分的百分比
		TextView fourcount = (TextView) voteView.findViewById(R.id.tv_count_four);// 第四部分的投票数
		TextView fourtextView = (TextView) voteView.findViewById(R.id.tv_vote_content_four);// 第四部分的投票内容
		int count = dao.getVoteLists().size();
		int sumVoteCount = 0;// 投票数
		// The total across all options must be recomputed on each call, because VoteResultCallback
		// changes counts before rebinding.
		for (int i = 0; i < count; i++) {
			sumVoteCount += Integer.parseInt(dao.getVoteLists().get(i).getOptionnum());
		}
		String baiFenBi = "0.0%";
		int intBaiFenBi = 0;
		if (sumVoteCount != 0) {
			baiFenBi = MediaUtils.formatPercent(nums, sumVoteCount);
			intBaiFenBi = (nums * 100) / sumVoteCount;
		}
		if (index == 0) {
			twoll.setVisibility(View.GONE);
			thirdll.setVisibility(View.GONE);
			fourll.setVisibility(View.GONE);
			onell.setVisibility(View.VISIBLE);
			onetextView.setText(content);
			onecount.setText(String.valueOf(nums));
			// 设置百分比和进度条
			onebaifenbi.setText(baiFenBi);
			onepb.setProgress(intBaiFenBi);
			onepb.setMax(100);
			if (intBaiFenBi > 0) {
				onepb.setVisibility(View.VISIBLE);
			} else if (intBaiFenBi <= 0) {
				onepb.setVisibility(View.GONE);
			}
		} else if (index == 1) {
			onell.setVisibility(View.GONE);
			thirdll.setVisibility(View.GONE);
			fourll.setVisibility(View.GONE);
			twoll.setVisibility(View.VISIBLE);
			twotextView.setText(content);
			twocount.setText(String.valueOf(nums));
			// 设置百分比和进度条
			twobaifenbi.setText(baiFenBi);
			twopb.setProgress(intBaiFenBi);
			twopb.setMax(100);
			if (intBaiFenBi > 0) {
				twopb.setVisibility(View.VISIBLE);
			} else if (intBaiFenBi <= 0) {
				twopb.setVisibility(View.GONE);
			}
		} else if (index == 2) {
			onell.setVisibility(View.GONE);
			twoll.setVisibility(View.GONE);
			fourll.setVisibility(View.GONE);
			thirdll.setVisibility(View.VISIBLE);
			thirdtextView.setText(content);
			thirdcount.setText(String.valueOf(nums));
			// 设置百分比和进度条
			thirdbaifenbi.setText(baiFenBi);
			thirdpb.setProgress(intBaiFenBi);
			thirdpb.setMax(100);
			if (intBaiFenBi > 0) {
				thirdpb.setVisibility(View.VISIBLE);
			} else if (intBaiFenBi <= 0) {
				thirdpb.setVisibility(View.GONE);
			}
		} else if (index == 3) {
			onell.setVisibility(View.GONE);
			twoll.setVisibility(View.GONE);
			thirdll.setVisibility(View.GONE);
			fourll.setVisibility(View.VISIBLE);
			fourtextView.setText(content);
			fourcount.setText(String.valueOf(nums));
			// 设置百分比和进度条
			fourbaifenbi.setText(baiFenBi);
			fourpb.setProgress(intBaiFenBi);
			fourpb.setMax(100);
			if (intBaiFenBi > 0) {
				fourpb.setVisibility(View.VISIBLE);
			} else if (intBaiFenBi <= 0) {
				fourpb.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Items built from local data get taps on the head view, voting and the voters page turned
	 * off. Each of these checks this flag before acting.
	 */
	public boolean canOperate(AttentionDAO dao) {
		return !dao.isDataFromLocal();
	}

	class VoteItemClickListener implements View.OnClickListener {

		private String optionId;
		private int position;
		private AttentionDAO dao;
		private ViewGroup group;

		public VoteItemClickListener(ViewGroup group, AttentionDAO dao, final String optionId, final int position) {
			this.optionId = optionId;
			this.position = position;
			this.dao = dao;
			this.group = group;
		}

		@Override
		public void onClick(View v) {
			if (canOperate(dao)) {
				new VoteSubmitter(context, currentUserId, new VoteResultCallback(group, dao), dao.getSpot_news_id(), this.optionId, position);
			}
		}
	}

	class VoteOptionClickListener implements View.OnClickListener {

		private String optionId;
		private AttentionDAO dao;
		private String title;
		private int optionNum;

		public VoteOptionClickListener(AttentionDAO dao, String optionId, String title, int optionNum) {
			this.optionId = optionId;
			this.title = title;
			this.optionNum = optionNum;
			this.dao = dao;
		}

		@Override
		public void onClick(View v) {
			if (canOperate(dao)) {
				if (optionNum > 0) {
					Intent intent = new Intent(context, VoteActivity.class);
					intent.putExtra("option_id", optionId);
					intent.putExtra("title", title);
					context.startActivity(intent);
				}
			}
		}
	}
}
