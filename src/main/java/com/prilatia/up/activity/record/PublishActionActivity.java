/*
 * Runs the screen for composing and publishing a post in one of three modes picked by the
 * "publishTag" extra: selected pictures, a recorded video, or a shared link. onCreate reads the
 * mode's extras, the user id and the saved location from preferences, and appends any topic
 * carried in paramModel to the text. An optional vote keeps two to four option boxes whose texts
 * live in maps keyed by option number. Share checkboxes, @-mention results and topic results
 * update goShare, mCheckedLists and paramModel. The publish button validates pictures and vote
 * options, shows a progress dialog and hands the vote JSON to PublishDataBuilder on a new thread.
 */
package com.prilatia.up.activity.record;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.RoundImageView;
import com.prilatia.up.domain.AtDAO;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.domain.ParamModel;
import com.prilatia.up.domain.TextTopicInfosModel;
import com.prilatia.up.domain.ViewTextTopicModel;
import com.prilatia.up.nums.ShareByType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;

import unnamed.PublishActionHandler;
import unnamed.TopicTextWatcher;
import unnamed.LinkImageLoader;
import unnamed.EditTextWatcher;
import unnamed.DeleteEditTextListener;
import unnamed.PublishDataBuilder;
import unnamed.Constants;
import unnamed.ProgressDialogHelper;
import unnamed.CommonUtils;
import unnamed.SinaAuthManager;

/**
 * 发布动态的主界面
 */
public class PublishActionActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * 关于,文本话题,是否有投票使用的请求resultCode码
	 */
	private int requst_code = 1, result_code = 2, text_topic_result_code = 100;
	/**
	 * filePath is the video played from the thumbnail, video_url is the link opened in a web view,
	 * and isHasVote holds Constants.SWITCH_ON or SWITCH_OFF as set by the vote checkbox.
	 */
	public String filePath, video_url, isHasVote;
	private RelativeLayout videoLayout, shareLayout;
	public EditText contentEdit;
	public RoundImageView image;
	public TextView mLocationText, textTopic;
	public LinearLayout parentLayout;
	private FinalBitmap mFb;
	public Dialog dialog;
	private ArrayList<String> linkLists;
	private LinearLayout addLayout;
	private LayoutInflater inflater;
	private TextView countText;
	/** "添加到旅行足迹" */
	public String ADD_LOCATION = "添加到旅行足迹";
	/** "定位失败" **/
	public String FAIL_LOCATION = "定位失败";
	/** 地址解析的纬度 */
	public double mLatitude;
	/** 地址解析的经度度 */
	public double mLongitude;

	/** 定位得到的地址信息 */
	private String mLocation;
	/**
	 * Only set in picture mode, from the "pictureType" extra, with -1 when the extra is absent.
	 */
	public int pictureType;
	/**
	 * mRequestCode and mShowPhotoCode are the request codes that onActivityResult checks to route
	 * location-picker and photo-view results.
	 */
	private int mRequestCode = 10000;
	private int mShowPhotoCode = 10001;
	/**
	 * video_pic
	 */
	public String videoThumPicPath, publishTag, publishType, mUserId;
	public int videoType;
	/**
	 * 视频bitmap
	 */
	public Bitmap videoBitmap, linkBitmap;
	/**
	 * 图片路径的列表
	 */
	public ArrayList<PICMessageDAO> picDaoLists = new ArrayList<PICMessageDAO>();
	/**
	 * Per-user preferences; onCreate later declares a local sp for location data that hides this
	 * field inside that method.
	 */
	public SharedPreferences sp;
	/**
	 * 主线程handler
	 */
	public Handler myHandler = new PublishActionHandler(this);
	/**
	 * 发布都选中标记
	 */
	public String mIntRows = "";
	/**
	 * Comes from the "param_key" extra and may be null; onActivityResult creates it the first time
	 * a topic is chosen.
	 */
	public ParamModel paramModel = null;

	/**
	 * One shared watcher instance, so the topic flow can detach and reattach exactly this object
	 * around programmatic setText calls.
	 */
	TextWatcher textWatcher = new TopicTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_publish_action);
		// publishTag selects the mode; each branch below reads only its own extras.
		publishTag = getIntent().getStringExtra("publishTag");
		publishType = getIntent().getStringExtra("publish_type");
		paramModel = (ParamModel) getIntent().getSerializableExtra("param_key");

		// 创建FinalBitmap
		sp = getSharedPreferences(Constants.KEY_USER,
				Context.MODE_PRIVATE);
		mUserId = sp.getString("user_id",
				"");
		// Per-user image cache folder, created on demand before FinalBitmap is pointed at it; with
		// no saved user id the path becomes ROOT_DIR + "/imageload/pic".
		String path = Constants.ROOT_DIR + mUserId
				+ "/imageload/pic";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		mFb = FinalBitmap.create(PublishActionActivity.this);
		mFb.configDiskCachePath(path);
		// The current time in milliseconds makes the thumbnail file name unique per screen launch.
		videoThumPicPath = Constants.ROOT_DIR
				+ mUserId + "/publishAction/"
				+ System.currentTimeMillis() + ".jpg";
		// 视频预览
		videoLayout = (RelativeLayout) findViewById(R.id.rl_video_pic);
		contentEdit = (EditText) findViewById(R.id.et_publish_send_txt);

		image = (RoundImageView) findViewById(R.id.iv_video_pic);
		image.setOnClickListener(this);
		// 初始化view
		initView();

		// addLayout is looked up after initView, so the vote handler must not run before this
		// line.
		addLayout = (LinearLayout) findViewById(R.id.ll_add);
		addLayout.setOnClickListener(this);
		// 按发布类型(图片/视频/链接)初始化
		if (Constants.STATUS_1.equals(publishTag)) {
			picDaoLists = (ArrayList<PICMessageDAO>) getIntent()
					.getSerializableExtra("filelist");
			pictureType = getIntent().getIntExtra("pictureType", -1);
			ArrayList<Integer> intRows = getIntent().getIntegerArrayListExtra(
					"intRows");
			// Joins the selected row indexes with a leading comma, e.g. rows [0, 3] give mIntRows
			// ",0,3".
			for (int i = 0; i < intRows.size(); i++) {
				int row = intRows.get(i);
				mIntRows = mIntRows + "," + row;
			}
		} else if (Constants.STATUS_2.equals(publishTag)) {
			// Video mode: the thumbnail arrives as a byte array extra and is decoded into
			// videoBitmap, which onDestroy recycles.
			videoType = getIntent().getIntExtra("videoType", -1);

			videoLayout.setVisibility(View.VISIBLE);
			filePath = getIntent().getStringExtra("filePath");
			byte[] videoByte = getIntent().getByteArrayExtra("videoBitmap");
			videoBitmap = CommonUtils.bytesToBitmap(videoByte);
			image.setImageBitmap(videoBitmap);
		} else if (Constants.STATUS_3.equals(publishTag)) {

			// Link mode: linkLists holds the preview image URL at index 0 and the prefilled text
			// at index 1; the share row is hidden.
			videoLayout.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.GONE);
			linkLists = getIntent().getStringArrayListExtra("linkLists");
			video_url = getIntent().getStringExtra("video_url");
			String imageUrl = linkLists.get(0);
			String content = linkLists.get(1);
			getUrlImage(imageUrl);
			contentEdit.setText(content);
		}

		SharedPreferences sp = getSharedPreferences(
				Constants.KEY_LOCATION,
				Context.MODE_PRIVATE);
		// Coordinates are stored as strings; "-1" is the default when nothing has been saved.
		this.mLatitude = Double.valueOf(sp.getString("latitude", "-1"));
		this.mLongitude = Double.valueOf(sp.getString("longitude", "-1"));
		this.mLocation = sp.getString("location", "");
		// An empty saved location shows FAIL_LOCATION, and the location picker click is then
		// ignored.
		if (StringUtils.isEmpty(mLocation)) {
			mLocationText.setText("" + FAIL_LOCATION);
		} else {
			mLocationText.setText(mLocation);
		}
		// EditText的watcher
		contentEdit.addTextChangedListener(textWatcher);
		// Appends the topic carried in paramModel, if any, to the text once the watcher is
		// attached.
		updateTextTopic(true);
	}

	private void getUrlImage(String imageUrl) {

		// The link preview image is fetched off the main thread.
		LinkImageLoader linkImageLoader = new LinkImageLoader(this, imageUrl);
		new Thread(linkImageLoader).start();
	}

	private TextView tv_title, tv_rigth, tv_left;
	private CheckBox iVQQ, iVSINA, iVWX;

	private void initView() {
		countText = (TextView) findViewById(R.id.tv_action_at_count);
		shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
		parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
		mLocationText = (TextView) findViewById(R.id.tv_publish_location);

		tv_title = (TextView) findViewById(R.id.tv_middle);
		tv_rigth = (TextView) findViewById(R.id.tv_right);
		tv_left = (TextView) findViewById(R.id.tv_left);

		tv_left.setText("返回");
		tv_rigth.setText("发布");
		tv_title.setText("发布动态");

		tv_left.setVisibility(View.VISIBLE);
		tv_rigth.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);

		tv_left.setOnClickListener(this);
		tv_rigth.setOnClickListener(this);
		((CheckBox) findViewById(R.id.cb_publish_toupiao))
				.setOnCheckedChangeListener(this);

		RelativeLayout locationLayout = (RelativeLayout) findViewById(R.id.rl_publish_location);
		RelativeLayout atLayout = (RelativeLayout) findViewById(R.id.ll_publish_at);
		RelativeLayout textTopicLayout = (RelativeLayout) findViewById(R.id.ll_publish_textTopic);
		textTopic = (TextView) findViewById(R.id.tv_action_topic_title);

		locationLayout.setOnClickListener(this);
		atLayout.setOnClickListener(this);
		textTopicLayout.setOnClickListener(this);

		// 分享按钮
		iVQQ = (CheckBox) findViewById(R.id.iv_publish_qq);
		iVSINA = (CheckBox) findViewById(R.id.iv_publish_sina);
		iVWX = (CheckBox) findViewById(R.id.iv_publish_weixin);

		iVQQ.setOnClickListener(this);
		iVSINA.setOnClickListener(this);
		iVWX.setOnClickListener(this);

		// If WeChat is installed, or a valid Sina session exists, the matching share box is ticked
		// through performClick, which also runs onClick and records the share type in goShare.
		IWXAPI api = WXAPIFactory.createWXAPI(PublishActionActivity.this,
				"YOUR_WEIXIN_APP_ID", false);
		// 判断安装
		boolean installed = api.isWXAppInstalled();
		if (installed) {
			iVWX.performClick();
		}
		if (SinaAuthManager.getAccessToken(this).isSessionValid()) {
			iVSINA.performClick();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The inflater is created here because addEditText depends on it and the vote checkbox is
		// the only path that builds option boxes.
		inflater = LayoutInflater.from(PublishActionActivity.this);
		if (isChecked) {
			isHasVote = Constants.SWITCH_ON;
			parentLayout.setVisibility(View.VISIBLE);
			addLayout.setVisibility(View.VISIBLE);
			// Turning the vote on starts with two option boxes; turning it off drops both the
			// views and the stored option texts.
			for (int i = 0; i < 2; i++) {
				addEditText(i, 2);
			}
		} else {
			isHasVote = Constants.SWITCH_OFF;
			parentLayout.setVisibility(View.GONE);
			addLayout.setVisibility(View.GONE);
			parentLayout.removeAllViews();
			maps.clear();
		}
	}

	/**
	 * 添加一个editText
	 * 
	 * @param index
	 * @param editTextCount
	 */
	public final void addEditText(int index, int editTextCount) {
		View inflate = inflater.inflate(
				R.layout.publish_aciton_toupiao_edittext, null);
		EditText contentEdit = (EditText) inflate
				.findViewById(R.id.et_publish_content);
		// 赋值
		int edTag = index + 1;
		String mapText = maps.get(String.valueOf(edTag));
		if (!StringUtils.isEmpty(mapText)) {
			contentEdit.setText(mapText);
		} else {
			contentEdit.setHint("编辑选项" + edTag);
		}
		contentEdit.addTextChangedListener(new EditTextWatcher(this,
				contentEdit, edTag));

		ImageView deleteIv = (ImageView) inflate
				.findViewById(R.id.iv_publish_delete);
		// Delete icons appear only when more than two boxes exist, so a vote never drops below two
		// options through this view.
		if (editTextCount > 2) {
			deleteIv.setVisibility(View.VISIBLE);
		}

		deleteIv.setOnClickListener(new DeleteEditTextListener(this, edTag));

		parentLayout.addView(inflate);
	}

	/**
	 * A TreeMap keeps option texts sorted by key string; with keys "1" to "4" iteration follows
	 * option order, which sets the order of the vote JSON.
	 */
	public Map<String, String> maps = new TreeMap<String, String>();
	/**
	 * 选中分享的item的list
	 */
	public ArrayList<Integer> goShare = new ArrayList<Integer>();

	@Override
	public void onClick(View v) {
		// Share checkboxes are matched by identity before the id switch, and each one keeps
		// goShare in step with its checked state.
		if (iVQQ == v) {
			if (iVQQ.isChecked()) {
				goShare.add(ShareByType.QQ.getType());
			} else {
				// The Integer cast selects remove(Object), which removes the value; a plain int
				// would remove by index.
				goShare.remove((Integer) (ShareByType.QQ.getType()));
			}
		} else if (iVSINA == v) {
			if (iVSINA.isChecked()) {
				goShare.add(ShareByType.SINA.getType());
			} else {
				goShare.remove((Integer) (ShareByType.SINA.getType()));
			}
		} else if (iVWX == v) {
			if (iVWX.isChecked()) {
				goShare.add(ShareByType.WEIXIN_PENGYOUQUAN.getType());
			} else {
				goShare.remove((Integer) (ShareByType.WEIXIN_PENGYOUQUAN
						.getType()));
			}
		} else {
			switch (v.getId()) {
			case R.id.tv_left:
				finish();
				break;

			case R.id.tv_right:
				// 涉及到按钮点击时间,防止不断发布信息
				if (onClick) {
					onClick = false;
					// 图片模式下
					if (Constants.STATUS_1
							.equals(publishTag)) {
						if (picDaoLists == null || picDaoLists.size() == 0) {
							ToastUtils.show(PublishActionActivity.this,
									"请先选择图片");
							onClick = true;
							return;
						}
						boolean isDelte = false;
						// Drops pictures whose files no longer exist; stepping i back avoids
						// skipping the next item. For [a, b, c] with b missing, b goes at i=1, i
						// returns to 0, then the loop checks c at 1.
						for (int i = 0; i < picDaoLists.size(); i++) {
							PICMessageDAO picMessageDAO = picDaoLists.get(i);
							String picPath = picMessageDAO.getPicPath();
							File pic = new File(picPath);
							if (!pic.exists()) {
								picDaoLists.remove(i);
								i -= 1;
								isDelte = true;
							}
						}
						if (isDelte) {
							if (picDaoLists.size() == 0) {
								ToastUtils.show(PublishActionActivity.this,
										"本地图片不存在");
								onClick = true;
								return;
							}
						}
					}

					// Collects option texts in key order and stops at the first empty one.
					Set<String> keySet = maps.keySet();
					Iterator<String> iterator = keySet.iterator();
					JSONArray votes = new JSONArray();
					int childCount = parentLayout.getChildCount();
					int mapSize = maps.size();
					boolean isBreak = false;
					while (iterator.hasNext()) {
						String optionKey = iterator.next();
						String text = maps.get(optionKey);
						if (StringUtils.isEmpty(text)) {
							ToastUtils.show(PublishActionActivity.this,
									"请把投票内容填写完整");
							onClick = true;
							isBreak = true;
							break;
						} else {
							votes.put(text);
						}
					}
					// 当打开投票,且未全部填写完毕
					if (!isBreak && Constants.SWITCH_ON.equals(isHasVote)) {
						// When the vote is on, fewer map entries than option boxes means some box
						// was never filled, which counts as incomplete.
						if (childCount != mapSize) {
							ToastUtils.show(PublishActionActivity.this,
									"请把投票内容填写完整");
							onClick = true;
							isBreak = true;
							break;
						}
					}
					if (!isBreak) {
						// 在后台线程中发布
						String votesJson = votes.toString();
						dialog = ProgressDialogHelper.getSharedInstance()
								.createProgressDialog(this, "处理中...");
						dialog.show();
						PublishDataBuilder publishDataBuilder = new PublishDataBuilder(
								this, votesJson);
						new Thread(publishDataBuilder).start();
					}
				}
				break;

			case R.id.ll_add:

				// Allows at most four options: with two boxes, a tap rebuilds three so every box
				// shows its delete icon; at four it only shows a toast.
				int boxCount = parentLayout.getChildCount();
				if (boxCount > 3) {
					ToastUtils.show(PublishActionActivity.this, "最多四个选项!");
				} else {
					parentLayout.removeAllViews();
					boxCount++;
					for (int i = 0; i < boxCount; i++) {
						addEditText(i, boxCount);
					}
				}

				break;
			case R.id.iv_video_pic:
				// The thumbnail plays the video in video mode or opens the link in link mode; in
				// picture mode it does nothing.
				if (Constants.STATUS_2.equals(publishTag)) {
					Intent intent = new Intent(PublishActionActivity.this,
							PlayVideoActivity.class);
					intent.putExtra("filePath", filePath);
					startActivity(intent);
				} else if (Constants.STATUS_3
						.equals(publishTag)) {
					Intent intent = new Intent(PublishActionActivity.this,
							WebViewActivity.class);
					intent.putExtra("video_url", video_url);
					startActivity(intent);
				}
				break;

			case R.id.ll_publish_textTopic:
				startActivityForResult(new Intent(PublishActionActivity.this,
						PublishTextTopicActivity.class),
						text_topic_result_code);
				break;

			case R.id.ll_publish_at:
				Intent intent = new Intent(PublishActionActivity.this,
						AtActivity.class);
				// The current mention list goes with the request so the picker receives what was
				// already chosen.
				intent.putExtra("mCheckedLists", mCheckedLists);
				startActivityForResult(intent, requst_code);
				break;

			case R.id.rl_publish_location:
				// The picker opens only when a location was loaded at startup.
				if (!StringUtils.isEmpty(mLocation)) {
					Intent location_intent = new Intent(
							PublishActionActivity.this,
							PublishLocationActivity.class);
					location_intent.putExtra("mLatitude", mLatitude);
					location_intent.putExtra("mLongitude", mLongitude);
					location_intent.putExtra("mLocation", mLocation);
					startActivityForResult(location_intent, mRequestCode);
				}

				break;

			default:
				break;
			}
		}
	}

	public ArrayList<AtDAO> mCheckedLists = new ArrayList<AtDAO>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A null result Intent is ignored for every request code.
		if (data != null) {
			if (requestCode == requst_code) {
				if (resultCode == result_code) {
					mCheckedLists = (ArrayList<AtDAO>) data
							.getSerializableExtra("mCheckedLists");
					// Builds the mention label, e.g. users A and B give "@A  @B  "; an empty or
					// missing list resets to an empty list and a blank label.
					if (mCheckedLists != null && mCheckedLists.size() != 0) {
						countText.setVisibility(View.VISIBLE);

						int size = mCheckedLists.size();
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < size; i++) {
							String nickName = mCheckedLists.get(i)
									.getNick_name();
							sb.append("@");
							sb.append(nickName);
							sb.append("  ");
						}

						countText.setText(sb.toString());
					} else {
						mCheckedLists = new ArrayList<AtDAO>();
						countText.setText("");
					}
				}
			} else if (requestCode == mRequestCode) {
				String location = data.getStringExtra("location");
				// An empty returned location shows the ADD_LOCATION prompt.
				if ("".equals(location)) {
					mLocationText.setText(ADD_LOCATION);
				} else {
					mLocationText.setText(location);
				}
			} else if (requestCode == mShowPhotoCode) {
				// Finds the returned picture by path and removes that entry from the list.
				PICMessageDAO picMessageDAO = (PICMessageDAO) data
						.getSerializableExtra("showUrl");
				String picPath = picMessageDAO.getPicPath();
				int size = picDaoLists.size();
				int index = -1;
				for (int i = 0; i < size; i++) {
					String picPath2 = picDaoLists.get(i).getPicPath();
					if (picPath.equals(picPath2)) {
						index = i;
						break;
					}
				}
				picDaoLists.remove(index);
			} else if (requestCode == text_topic_result_code) {
				// If the wrapped title of the previous topic occurs in the text, its last
				// occurrence is replaced in place and nothing is appended. With the old wrapped
				// title at index 3 and length 5, the text becomes content[0..3] + the new wrapped
				// title + content[8..].
				boolean bNeedUpdate = true;
				String topicParam = data.getStringExtra("key");
				if (!TextUtils.isEmpty(topicParam)) {
					Gson gson = new Gson();
					TextTopicInfosModel.TextTopicInfosDataItem textTopicInfos = gson
							.fromJson(topicParam,
									TextTopicInfosModel.TextTopicInfosDataItem.class);
					if (textTopicInfos != null) {
						String content = contentEdit.getText().toString();
						if (paramModel == null
								|| paramModel.getTextTopicModel() == null) {
							bNeedUpdate = true;
						} else {
							String srcTopic = CommonUtils
									.wrapWithHashes(paramModel
											.getTextTopicModel()
											.getTopic_title());
							if (!TextUtils.isEmpty(srcTopic)) {
								int indexOf = content.lastIndexOf(srcTopic);
								if (indexOf != -1) {
									StringBuilder newContent = new StringBuilder(
											content.substring(0, indexOf));
									newContent
											.append(CommonUtils
													.wrapWithHashes(textTopicInfos
															.getTopic_title()));
									newContent
											.append(content.substring(indexOf
													+ srcTopic.length(),
													content.length()));
									bNeedUpdate = false;
									content = newContent.toString();
								} else {
									bNeedUpdate = true;
								}
							} else {
								bNeedUpdate = true;
							}
						}
						if (paramModel == null) {
							paramModel = new ParamModel();
						}

						// 复制对象
						ViewTextTopicModel.TextTopicModel newTop = new ViewTextTopicModel.TextTopicModel();
						// The topic id and title are copied into a new TextTopicModel, which
						// replaces the one in paramModel.
						newTop.setTopic_id(textTopicInfos.getTopic_id());
						newTop.setTopic_title(textTopicInfos.getTopic_title());
						paramModel.setTextTopicModel(newTop);
						// When no replacement happened, the watcher is detached while the
						// unchanged text is set back, and then updateTextTopic appends the new
						// title.
						if (bNeedUpdate) {
							contentEdit.removeTextChangedListener(textWatcher);
						}
						contentEdit.setText(content);
						if (!TextUtils.isEmpty(content)) {
							contentEdit.setSelection(content.length());
						}
						if (bNeedUpdate) {
							contentEdit.addTextChangedListener(textWatcher);
						}
					} else {
						bNeedUpdate = true;
					}
				}
				// Runs even when the result had no topic; with bNeedUpdate true it appends the
				// current topic title again.
				updateTextTopic(bNeedUpdate);
			}
		}
	}

	/**
	 * 是否需要更新
	 */
	private void updateTextTopic(boolean bNeedUpdate) {
		// 在输入框中显示的内容
		if (paramModel != null && paramModel.getTextTopicModel() != null) {
			// Only a non-empty title updates the topic label; with bNeedUpdate set it is also
			// appended at the end and the cursor moves to the end of the text.
			if (!TextUtils.isEmpty(paramModel.getTextTopicModel()
					.getTopic_title())) {
				String strUpdateTopic = CommonUtils
						.wrapWithHashes(paramModel.getTextTopicModel()
								.getTopic_title());
				textTopic.setText(strUpdateTopic);
				if (bNeedUpdate) {
					String content = contentEdit.getText().toString();
					if (TextUtils.isEmpty(content)) {
						content = "";
					}
					content += strUpdateTopic;
					contentEdit.setText(content);
					if (!TextUtils.isEmpty(content)) {
						contentEdit.setSelection(content.length());
					}
				}
			}
		}
	}

	/**
	 * Starts true so the first publish tap is accepted.
	 */
	private boolean onClick = true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the decoded video and link bitmaps, then asks for garbage collection and
		// finalization.
		if (videoBitmap != null) {
			videoBitmap.recycle();
			videoBitmap = null;
		}
		if (linkBitmap != null) {
			linkBitmap.recycle();
			linkBitmap = null;
		}
		System.gc();
		System.runFinalization();
	}
}
