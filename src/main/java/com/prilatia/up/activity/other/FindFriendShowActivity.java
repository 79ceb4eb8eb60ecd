/*
 * Shows a paged list of theme find-playmate posts under an inflated header with a publish button
 * and a share action. onCreate reads the user id and nickname, sets up a per-user FinalBitmap
 * cache, and requests the first page through ActivityJoinApi with cursor "0". Each footer pull
 * sets tag to 2 and requests the next page using the last loaded item's spot_news_id, and results
 * arrive in FindFriendLoadCallback, built with this activity. Tapping a row opens
 * FindFriendActionActivity with only sn_id and user_id, so that screen fetches the detail itself.
 */
package com.prilatia.up.activity.other;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.FooterRefreshView;
import com.prilatia.up.domain.FindFriendDao;
import com.prilatia.up.domain.FindFriendListDao;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import unnamed.ActivityJoinApi;
import unnamed.Constants;
import unnamed.FindFriendLoadCallback;
import unnamed.FriendAdapter;
import unnamed.ShareDialog;

/**
 * 主题找玩伴显示界面
 *
 */
public class FindFriendShowActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, FooterRefreshView.OnFooterRefreshListener {
    /** 请求标记，2为请求更多数据*/
    public int tag;
	private TextView middleText;
	/**
	 * The fields marked public here give FindFriendLoadCallback, which is built with this
	 * activity, access to the list, adapter, header views, refresh view and dao.
	 */
	public FooterRefreshView refreshView;
	public RelativeLayout  headview;
	public ListView mListView;
	public FriendAdapter mAdapter;
	public FindFriendDao dao;
	private String userId,nick_name;
	public FinalBitmap mFb;
	public	ImageView waterTitleImage;
	public	TextView waterTitleText,contentText,timeText;
	private Button partakeBtn;
	private String pIC_Path;
	/**
	 * Created empty at construction, so the paging and click code can index into it before any
	 * results arrive.
	 */
	public  ArrayList<FindFriendListDao> showLists=new ArrayList<FindFriendListDao>();
	/**
	 * A field initializer, so it exists before onCreate passes it to joinActivity.
	 */
	ActivityJoinApi.ActivityJoinListener listener = new FindFriendLoadCallback(
			this);
	ShareDialog share = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_water_show);
		mListView = (ListView) findViewById(R.id.gv_water_show);
		mListView.setOnItemClickListener(this);
		refreshView = (FooterRefreshView) findViewById(R.id.frfv);
		refreshView.setOnFooterRefreshListener(this);
		TextView left=(TextView) findViewById(R.id.tv_left);
		middleText = (TextView)findViewById(R.id.tv_middle);
		TextView right=(TextView) findViewById(R.id.tv_right);
		right.setText("分享");
		right.setOnClickListener(this);
		left.setOnClickListener(this);
		left.setVisibility(View.VISIBLE);
		right.setVisibility(View.VISIBLE);
		left.setText("返回");
		middleText.setText("主题找玩伴");
		SharedPreferences sp = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		userId=sp.getString("user_id", "");
		nick_name =sp.getString("nick_name", "");
		// Inflated with no parent. onItemClick later subtracts one from the row position, which
		// treats row 0 as not being a list item.
		headview =(RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_other_water_show_headview, null);
		waterTitleText=(TextView) headview.findViewById(R.id.tv_head_title);
		waterTitleImage=(ImageView) headview.findViewById(R.id.iv_head_title_image);
		contentText  =(TextView) headview.findViewById(R.id.tv_head_content);
		partakeBtn=(Button) headview.findViewById(R.id.btn_partake);
		timeText=(TextView) headview.findViewById(R.id.tv_head_time);
		partakeBtn.setText("发布主题找玩伴");
		partakeBtn.setOnClickListener(this);
		pIC_Path=Constants.ROOT_DIR+userId+"/imageload/pic";
		mFb=FinalBitmap.create(this);
		mFb.configDiskCachePath(pIC_Path);
		// "0" is the starting cursor; later pages pass the last item's spot_news_id instead.
		ActivityJoinApi.getInstance().joinActivity(userId, "0", this,listener );
	}
	
	@Override
	public void onFooterRefresh(FooterRefreshView view) {
		// Per the field's comment, 2 marks this request as a load-more.
		tag=2;
		// For example, if the last loaded item has spot_news_id "57", then "57" is sent as the
		// cursor. With an empty list the footer is completed at once, so its loading state ends
		// without a request.
		if(showLists!=null&&showLists.size()>0){
			FindFriendListDao listDao=showLists.get(showLists.size()-1);
			String lastSnId=listDao.getSpot_news_id();
			ActivityJoinApi.getInstance().joinActivity(userId, lastSnId, this,listener );
		}else{
			refreshView.onFooterRefreshComplete();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_left:
			finish();
			break;
		case R.id.tv_right:
			// dao stays null until the list data arrives, and until then the share button only
			// shows a toast.
			if(dao!=null){
				ArrayList<String> imageUrls = new ArrayList<String>();
				imageUrls.add(dao.getTag_main_image());
				ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
				shareInfo.setBaseUrl(dao.getShare_url());
				shareInfo.setText(dao.getContent());
				shareInfo.setSourceType(Constants.STATUS_1);
				shareInfo.setUrl(nick_name);
				
				// Unlike the detail page, this share passes an empty user id, a null post and 0.
				share = new ShareDialog(this, pIC_Path,imageUrls, shareInfo, mFb, "",null,0);
				share.showPopup();
			}else{
				ToastUtils.show(this, "暂时无法分享，请稍后");
			}
			break;
		case R.id.btn_partake:
			Intent partakeIntent=new Intent(this,FindThemePlaymatesActivity.class);
			startActivity(partakeIntent);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded so the share dialog's login session can complete; this is skipped
		// until a share popup has been created.
		if (share != null && share.loginSession != null) {
			share.loginSession.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one, so tapping row 3 opens showLists.get(2). Tapping row 0
		// would index -1 and throw.
		FindFriendListDao shopDAO = showLists.get(position - 1);
		String sn_id=shopDAO.getSpot_news_id();
		String user_id=shopDAO.getUser_id();
		Intent intent = new Intent(FindFriendShowActivity.this,
				FindFriendActionActivity.class);
		intent.putExtra("sn_id", sn_id);
		intent.putExtra("user_id", user_id);
		startActivity(intent);
	}
}
