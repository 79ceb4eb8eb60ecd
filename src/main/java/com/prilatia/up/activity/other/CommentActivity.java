/*
 * Shows the comments on one posted item and a bottom composer for commenting on it. onCreate reads
 * the user id from shared preferences and the sn_id extra, then starts an AdAttentionRequest for
 * the item. mDao is read by the list, comment and praise requests but is never assigned in this
 * class; each of those requests checks it or depends on it. Pull-to-refresh and load-more fetch
 * pages into mData, which mAdapter displays. sendTag, reviewPosition and atJson together decide
 * what a send does. A normal composer and a black secret composer swap visibility and carry their
 * text across.
 */
package com.prilatia.up.activity.other;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.record.AtActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.custom.ResizeLayout;
import com.prilatia.up.domain.AtDAO;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.CommendContentDAO;
import com.prilatia.up.face.FaceRelativeLayout;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdAttentionRequest;
import unnamed.AesCipher;
import unnamed.ApiConfig;
import unnamed.CommendBlackEditWatcher;
import unnamed.CommendEditWatcher;
import unnamed.CommendListCallback;
import unnamed.CommendRequest;
import unnamed.CommendSendCallback;
import unnamed.CommentAttentionCallback;
import unnamed.CommentBlankClickListener;
import unnamed.CommentHandler;
import unnamed.CommentKeyboardListener;
import unnamed.CommentListAdapter;
import unnamed.CommentRequest;
import unnamed.CommentScrollListener;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DeleteCommentListener;
import unnamed.DeletePopupWindow;
import unnamed.FaceModel;
import unnamed.HttpClientWrapper;
import unnamed.PraiseCallback;
import unnamed.ProgressDialogHelper;
import unnamed.ReviewDeleter;
import unnamed.SignUtils;

/**
 * @ClassName: CommentActivity
 * @Description: 其他人评论界面
 */
public class CommentActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.RefreshListener,
        FaceRelativeLayout.CustomFaceListener {

	// 刷新|加载更多标志位
	public static final int TAG_REFRESH=0;
	/**
	 * Refresh and load-more flags passed as refreshTag to requestCommentList; onRefresh passes 0
	 * and onLoadMore passes 1.
	 */
	public static final int TAG_LOADMORE=1;
	public PullToRefreshView pulldownlistview;
	public Dialog actionDialog,loadingDialog;
	private SharedPreferences mSp;
	private RelativeLayout mCommendlayout,mBlackCommendLayout;
	public LinearLayout viewpageLayout;
	private DeletePopupWindow deletPop;
	private Button faceBtn;
	private FaceRelativeLayout faceLayout;
	public EditText commendEdit,commendBlackEdit;
	private String otherName,secret;
	public String sendTag="0";
	private ArrayList<AtDAO> mCheckedLists;
	public ResizeLayout faceRootView;
	private View faceEmptyView;
	public AttentionDAO mDao;
	public ArrayList<CommendContentDAO> mData;
	/**
	 * Index into mData of the last tapped comment, with list header rows already subtracted; reply
	 * sends and face sends read it while sendTag is "1".
	 */
	private int reviewPosition=0;
	/**
	 * Maps each mentioned user id to a nickname; it is replaced with an empty object after each
	 * mention send.
	 */
	private JSONObject atJson = new JSONObject();
	/**
	 * Request code for AtActivity; onActivityResult ignores results that carry any other code.
	 */
	private int mRequestCode=10000;
	/**
	 * Cleared by every keyboard or emoji-panel toggle here, so the resize listener can tell this
	 * class moved the layout.
	 */
	public boolean ifNeedResize=true;
	public static final String KEY_COMMENT_COUNT="Key_Comment_Count";
	public String mUserId;
	public CommentListAdapter mAdapter;
	public ListView mListView;
	private TextView middleText;
	private final String reviewListTime="0";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_each_attention);
		// mUserId decides in onItemClick whether a tapped comment is one's own, which offers
		// delete, or someone else's, which offers reply.
		mSp=getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
		mUserId=mSp.getString("user_id", "");
		String snId=null;
		Intent intent=getIntent();
		if(intent!=null){
			snId=intent.getStringExtra("sn_id");
		}
		TextView leftText=(TextView)findViewById(R.id.tv_left);
		middleText=(TextView)findViewById(R.id.tv_middle);
		leftText.setText("返回");
		updateTitle();
		leftText.setVisibility(View.VISIBLE);
		leftText.setOnClickListener(this);
		middleText.setVisibility(View.VISIBLE);
		
		
		initWidgets();
		
		//创建一个集合mData
		mData=new ArrayList<CommendContentDAO>();
		// The adapter holds the same list instance that the request callbacks fill, so mData must
		// never be reassigned after this line.
		mAdapter=new CommentListAdapter(CommentActivity.this,mData);
		mListView.setAdapter(mAdapter);
		// Without an sn_id nothing can be loaded, so the activity shows a toast and closes.
		if(snId!=null){
			requestActionInfo(mUserId, snId);
		}else{
			ToastUtils.show(CommentActivity.this, "缺少参数snId");
			CommentActivity.this.finish();
		}
	}

	//标题
	public final void updateTitle(){
		middleText.setText("总信息");
		
	}
	
	
	//初始化控件
	private void initWidgets() {
		pulldownlistview=(PullToRefreshView)findViewById(R.id.pulldownlistview);
		pulldownlistview.setRefreshListioner(this);
		//添加Listview的滑动事件
		pulldownlistview.setOnScrollListener(new CommentScrollListener(this));
		mListView=(ListView)findViewById(R.id.list_view);
		mListView.setOnItemClickListener(this);
		faceRootView=(ResizeLayout)findViewById(R.id.bottom);
		
		faceRootView.setVisibility(View.VISIBLE);
		faceRootView.setOnResizeListener(new CommentKeyboardListener(CommentActivity.this));
		faceEmptyView=findViewById(R.id.FaceEmptyView);
		faceEmptyView.setOnClickListener(new CommentBlankClickListener(CommentActivity.this));
		faceLayout=(FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout);
		faceLayout.setOnCorpusSelectedListener(this);
		viewpageLayout=(LinearLayout)findViewById(R.id.ll_facechoose);
		initCommend();
	}
	//初始化Commend控件
	private void initCommend() {
		mCommendlayout = (RelativeLayout)findViewById(R.id.rl_action_commend);
		Button atBtn = (Button)findViewById(R.id.iv_personal_action_at);
		faceBtn = (Button)findViewById(R.id.iv_personal_action_face);
		mBlackCommendLayout = (RelativeLayout)findViewById(R.id.rl_action_commend_black);
		Button faceBtnBlack = (Button)findViewById(R.id.iv_personal_action_face_black);
		Button sendBtn=(Button)findViewById(R.id.iv_personal_action_send);
		Button sendBlackBtn=(Button)findViewById(R.id.iv_personal_action_send_black);
		Button secretBtn=(Button)findViewById(R.id.iv_personal_action_sc);
		Button secretBlackBtn=(Button)findViewById(R.id.iv_personal_action_sc_black);
		atBtn.setOnClickListener(this);
		faceBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		secretBtn.setOnClickListener(this);
		faceBtnBlack.setOnClickListener(this);
		sendBlackBtn.setOnClickListener(this);
		secretBlackBtn.setOnClickListener(this);
		
		commendEdit = (EditText)findViewById(R.id.et_personal_action_commend);
		commendBlackEdit=(EditText)findViewById(R.id.et_personal_action_commend_black);
		commendBlackEdit.addTextChangedListener(new CommendBlackEditWatcher(this, sendBlackBtn));
		commendEdit.addTextChangedListener(new CommendEditWatcher(this, sendBtn));
		commendEdit.setOnClickListener(this);
		commendBlackEdit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left://返回
			CommentActivity.this.finish();
			break;
		case R.id.iv_personal_action_at :
			//调用At的方法
			if(mCheckedLists==null){
				mCheckedLists=new ArrayList<AtDAO>();
			}
			Intent atIntent = new Intent(CommentActivity.this, AtActivity.class);
			atIntent.putExtra("mCheckedLists", mCheckedLists);
			// 跳转并接受返回值
			startActivityForResult(atIntent, mRequestCode);
			hideKeyboard(View.GONE);
			// Opening the @ picker drops a pending reply; onActivityResult then sets sendTag to
			// "2" if anyone is picked.
			if("1".equals(sendTag)){
				sendTag="0";
				commendBlackEdit.setHint("");
				commendEdit.setHint("");
			}
			
			break;
		case R.id.iv_personal_action_face :
			// The face button toggles: with the panel open it closes the panel and brings back the
			// keyboard; otherwise it hides the keyboard, shows the panel through the handler
			// message and swaps the button icon.
			if (viewpageLayout.getVisibility() == View.VISIBLE) {
				faceBtn.setBackgroundResource(R.drawable.custom_chat_face_face);
				viewpageLayout.setVisibility(View.GONE);
				showKeyboard(commendEdit);
			} else {
				CommonUtils.hideKeyboard(CommentActivity.this);
				ifNeedResize = false;
				faceRootView.setVisibility(View.VISIBLE);
				new CommentHandler(this).sendEmptyMessageDelayed(1, 100);
				faceBtn.setBackgroundResource(R.drawable.custom_chat_face_keybord);
			}
			break;
		case R.id.iv_personal_action_send:
			//判断获取到的编辑框内的内容是否为空，若不为空。
			if (!TextUtils.isEmpty(commendEdit.getText().toString().trim())) {
				hideKeyboard(View.GONE);
				// sendTag: 0 直接评论, 1 回复评论, 2 带@的评论
				String content=commendEdit.getText().toString();
				if (sendTag.equals("0")) {
					// For a direct comment, sendTag's own value "0" is passed as the comment id.
					requestComment(content, sendTag,  "1", "", "0","");
				} else if (sendTag.equals("1")) {
					requestComment(content,
							mData.get(reviewPosition).getComment_id(),
							"1", "" ,"0","");
				} else if (sendTag.equals("2")) {
					requestComment(content, "", "1",
							atJson.toString(), "0","");
					sendTag="0";
					atJson = new JSONObject();
				}
				commendEdit.setText("");
				commendEdit.setHint("");
			}
			break;
		case R.id.et_personal_action_commend:
			faceBtn.setBackgroundResource(R.drawable.custom_chat_face_face);
			showKeyboard(v);
			break;
		// Switches to the secret composer, copying the trimmed text over and placing the cursor at
		// its end.
		case R.id.iv_personal_action_sc: {
			mCommendlayout.setVisibility(View.GONE);
			mBlackCommendLayout.setVisibility(View.VISIBLE);
			faceLayout.setVisibility(View.VISIBLE);
			viewpageLayout.setVisibility(View.GONE);
			showKeyboard(commendBlackEdit);
			String content=commendEdit.getText().toString().trim();
			commendBlackEdit.setText(content);
			commendBlackEdit.setSelection(content.length());
			break;
		}
		case R.id.iv_personal_action_face_black :
			// VISIBLE here shows the emoji panel while hiding the keyboard.
			hideKeyboard(View.VISIBLE);
			break;
		// Same flow as the normal send, but with secret type "1".
		case R.id.iv_personal_action_send_black:
			if(!TextUtils.isEmpty(commendBlackEdit.getText().toString().trim())) {
				hideKeyboard(View.GONE);
				// sendTag: 0 直接评论, 1 回复评论, 2 带@的评论
				String content=commendBlackEdit.getText().toString();
				if (sendTag.equals("0")) {
					requestComment(content,sendTag,  "1",
							"", "1","");
				} else if (sendTag.equals("1")) {
					requestComment(content,mData.get(reviewPosition).getComment_id(),"1", 
							"", "1","");
				}else if(sendTag.equals("2")){//选择@人的时候 
					requestComment(content,"", "1",
							atJson.toString(),"1","");
					sendTag="0";
					atJson = new JSONObject();
				}
				commendBlackEdit.setText("");
				commendBlackEdit.setHint("");
			}
			break;
		// Reverse of the secret switch: returns to the normal composer and carries the text back.
		case R.id.iv_personal_action_sc_black:
			mCommendlayout.setVisibility(View.VISIBLE);
			mBlackCommendLayout.setVisibility(View.GONE);
			faceLayout.setVisibility(View.VISIBLE);
			viewpageLayout.setVisibility(View.GONE);
			showKeyboard(commendEdit);
			String contentBlackText=commendBlackEdit.getText().toString().trim();
			commendEdit.setText(contentBlackText);
			commendEdit.setSelection(contentBlackText.length());
			break;
		case R.id.et_personal_action_commend_black:
			showKeyboard(commendBlackEdit);
			break;
		default:
			break;
		}
		
	}
	/**
	 * 从网络加载评论列表
	 * @param refreshTag:0刷新，1加载更多
	 */
	public final void requestCommentList(String lasttime,int refreshTag) {
		// Without the item there is no spot_news_id to query, so the pull view is reset at once
		// instead of waiting for a callback.
		if (mDao == null) {
			ToastUtils.show(CommentActivity.this, getResources()
					.getString(R.string.no_net));
			pulldownlistview.scheduleRefreshComplete();
			pulldownlistview.scheduleHeaderReset();
		} else {
			// The result of the request is delivered to reviewlistener.
			new CommendRequest(CommentActivity.this,mUserId, reviewlistener,lasttime, mDao.getSpot_news_id(),
					refreshTag);
		}
	}
	
	 /**
	  * Field initializers run before onCreate, so each callback is built with this activity before
	  * any request can start.
	  */
	 CommendRequest.CommendCallback reviewlistener=new CommendListCallback(this);
	 
	/**
	 * Shows a shared progress dialog and posts the comment. Comment type is "1" for text and "2"
	 * for a face; secret_type is "1" from the black composer and "0" from the normal one.
	 */
	private void requestComment(String content,String comment_id,String comment_type,String at_info,
			String secret_type,String face_name) {
		loadingDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(this, "");
		loadingDialog.show();
		if (mDao != null) {
			String spot_news_id = mDao.getSpot_news_id();
			new CommentRequest(CommentActivity.this,mUserId,sendlistener, spot_news_id,content,
					comment_id,comment_type,face_name,at_info,secret_type);
		}
	}
	CommentRequest.CommentListener sendlistener=new CommendSendCallback(this);

	// 设置评论点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is skipped. The other positions are shifted by the header count, so with one
		// header, row 3 maps to mData index 2.
		if (position > 0) {
			String user_id;
			reviewPosition = position - mListView.getHeaderViewsCount();
			user_id = mData.get(reviewPosition).getUser_id();
			if (mUserId.equals(user_id)) {// 判断id是否相同来决定是删除评论还是回复
				hideKeyboard(View.GONE);
				deletPop = new DeletePopupWindow(this, new DeletePopClickListener(reviewPosition));
				deletPop.showAtLocation((View) this.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}else {
				sendTag = "1";
				otherName = mData.get(reviewPosition).getNick_name();
				secret=mData.get(reviewPosition).getSecret();
				
				//如果评论是私密评论则显示黑色输入框
				if("1".equals(secret)){
					mCommendlayout.setVisibility(View.GONE);
					mBlackCommendLayout.setVisibility(View.VISIBLE);
					faceLayout.setVisibility(View.VISIBLE);
					
					viewpageLayout.setVisibility(View.GONE);
					commendBlackEdit.setHint("私密回复:" + otherName);
					commendEdit.setHint("回复:" + otherName);
					showKeyboard(commendBlackEdit);
					
				}else{
					//显示普通输入框
					faceLayout.setVisibility(View.VISIBLE);
					mCommendlayout.setVisibility(View.VISIBLE);
					viewpageLayout.setVisibility(View.GONE);
					mBlackCommendLayout.setVisibility(View.GONE);
					commendEdit.setHint("回复:" + otherName);
					commendBlackEdit.setHint("私密回复" + otherName);
					showKeyboard(commendEdit);
				}
				
			}
		}
	}
	
	/**
	 * Captures the row index at tap time so that a later change to reviewPosition does not change
	 * which entry is acted on.
	 */
	class DeletePopClickListener implements View.OnClickListener {
		private int position;

		public DeletePopClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_pick_photo) {
				deletPop.dismiss();
				String comment_id=mData.get(position).getComment_id();
				String secret=mData.get(position).getSecret();
				// The first character of the id picks the action: an id starting with "1" cancels
				// this user's praise on the item, and any other id deletes the comment.
				String commentType=comment_id.substring(0,1);
				
				loadingDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(CommentActivity.this, "");
				loadingDialog.show();
				
				if("1".equals(commentType)){//取消点赞
					// The local flag is flipped before the request is posted, so it does not wait
					// for the server reply.
					mDao.setIs_praise(Constants.DISABLED);
					requestPraises(Constants.DISABLED);
				}else{
					//删除评论
					new ReviewDeleter(CommentActivity.this,mUserId,deListener,comment_id,secret,position);
				}
				
			}
		}
	}
	
	ReviewDeleter.DeleteCallback deListener=new DeleteCommentListener(this);
	
	/**
	 * 传递点赞或取消点赞
	 * 
	 * @param praises_type
	 *            点赞类型
	 */
	private void requestPraises(String praises_type) {
		AjaxParams params = new AjaxParams();
		String spot_news_id = mDao.getSpot_news_id();
		try {
			AesCipher aes = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("user_id", aes.encrypt(mUserId));
			params.put("spot_news_id", aes.encrypt(spot_news_id));
			String sign = SignUtils.digest(mUserId + spot_news_id);
			params.put("sign", sign.substring(5, sign.length() - 5));
			params.put("praises_type", praises_type);
			CommonUtils.putCommonParams(aes, params, this);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		HttpClientWrapper mClient = new HttpClientWrapper();
		mClient.post(ApiConfig.doPraisesUrl, params, new PraiseCallback(this,praises_type));
	}
	
	
	/**
	 * 请求动态信息
	 */
	private void requestActionInfo(String user_id, String sn_id) {
		// Kept in a field, separate from loadingDialog, so that the first load's dialog can be
		// handled on its own.
		actionDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(this, "");
		actionDialog.show();
		new AdAttentionRequest(CommentActivity.this, user_id, sn_id, returnListener);
	}
	
	 AdAttentionRequest.AdAttentionCallback returnListener =new CommentAttentionCallback(this);
	
	 
	//隐藏键盘,并设置表情列表的可见性
	public final void hideKeyboard(int visibility) {
		CommonUtils.hideKeyboard(CommentActivity.this);
		ifNeedResize = false;
		viewpageLayout.setVisibility(visibility);
	}
	
	//显示键盘,隐藏表情列表
	private void showKeyboard(View v) {
		faceRootView.setVisibility(View.VISIBLE);
		viewpageLayout.setVisibility(View.GONE);
		CommonUtils.showKeyboard(CommentActivity.this, v);
		ifNeedResize = false;
	}
	
	/**
	 * 接收@选择界面返回的人员信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no data, and in that case nothing changes.
		if(data!=null&&mRequestCode==requestCode){
			// 获取@返回的值
			mCheckedLists = (ArrayList<AtDAO>) data.getSerializableExtra("mCheckedLists");
			// Each pick is added to atJson and appended as text; picks with nicknames x and y
			// append "@x @y ". A repeated user id overwrites its entry in atJson.
			if(mCheckedLists!=null&&mCheckedLists.size()>0){
				sendTag="2";
				String mCheckedString="";
				for(int j=0;j<mCheckedLists.size();j++){
					String atName=mCheckedLists.get(j).getNick_name();
					String atId=mCheckedLists.get(j).getUser_id();
					try {
						atJson.put(atId, atName);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mCheckedString=mCheckedString+"@"+atName+" ";
				}
				String content=commendEdit.getText().toString();
				commendEdit.setText(content + mCheckedString);
			}
			// The keyboard returns with the cursor placed after the appended mentions, even when
			// nobody was picked.
			showKeyboard(commendEdit);
			commendEdit.setSelection(commendEdit.getText().toString().length());				
		}
	}

	
	 /**
     * Refresh data from the network.
     */
	@Override
	public void onRefresh() {
		// "0" as lasttime asks for the newest page.
		requestCommentList("0", TAG_REFRESH);
	}
	
	/**
     * load more data from the network.
     */
	@Override
	public void onLoadMore() {
		// Paging uses the create date of the last loaded comment as a cursor; an empty list falls
		// back to "0", the same as a refresh.
		if(mData.size()>0){
			requestCommentList(mData.get(mData.size()-1).getCreate_date(), TAG_LOADMORE);
		}else{
			requestCommentList("0", TAG_LOADMORE);
		}		
	}
	
	 /**
     * 对应的是自定义表情的点击监听器
     */
	@Override
	public void onCustomFace(FaceModel mod) {
		// A face is sent at once as a comment of type "2" with empty text. Its target follows
		// sendTag: "0" sends comment id "0" and "1" sends the tapped comment's id, while "2"
		// leaves the id null. The composer that is visible picks the secret flag.
		String faceName=mod.getDescription();
		String commentId=null;
		if(mBlackCommendLayout.getVisibility()==View.VISIBLE){
			if(sendTag.equals("0")){
				commentId="0";
			}else if(sendTag.equals("1")){
				commentId=mData.get(reviewPosition).getComment_id();
			}
			requestComment("", commentId, "2","" ,"1",faceName);
			commendBlackEdit.setText("");
		}else{
			if(sendTag.equals("0")){
				commentId="0";
			}else if(sendTag.equals("1")){
				commentId=mData.get(reviewPosition).getComment_id();
			}
			requestComment("", commentId, "2","" ,"0",faceName);
			commendEdit.setText("");
		}
	}

	public void onCorpusSelected(FaceModel mod) {
		
	}
	
	public void onCorpusDeleted() {
		
	}
	
	 /**
     * 按下返回键的事件监听器
     * Backpressed listener of the layout
     */
	@Override
	public void onBackPressed() {
		// The first back press only closes an open emoji panel; the next one leaves the screen.
		if (viewpageLayout != null&&viewpageLayout.getVisibility()==View.VISIBLE) {
			hideKeyboard(View.GONE);
		}else {
			super.onBackPressed();
		}
	}

}
