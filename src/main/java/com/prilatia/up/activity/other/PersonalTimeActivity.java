/*
 * Shows in a grid every image from the posts passed in the intent, grouped into numbered month
 * sections. reckonPicTime flattens each post's main and other image urls into PICMessageDAO
 * entries in picLists, which backs PhotoGridAdapter; showPhotoLists keeps only STATUS_1 entries
 * for looking up a photo's owner. Tapping a cell opens either the post detail or the photo viewer
 * with a window of nearby images. Scrolling to the footer requests the next page after the last
 * post's id, and AttentionListCallback receives the reply.
 */
package com.prilatia.up.activity.other;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.FooterRefreshView;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.showPhoto.ShowPhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import unnamed.ADandAttentionRequest;
import unnamed.AttentionListCallback;
import unnamed.Constants;
import unnamed.PersonalTimeFinishListener;
import unnamed.PhotoGridAdapter;

/**个人中心中显示所有图片*/
public class PersonalTimeActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, FooterRefreshView.OnFooterRefreshListener {

	public ArrayList<PICMessageDAO> picLists;// 保存解析出来的图片的集合

	private GridView mGridView;
	private FinalBitmap mFb;
	private String mUserId;

	/** 保存月份和section值之间的关系的Map集合 */
	private Map<String, Integer> sectionMap = new HashMap<String, Integer>();
	public PhotoGridAdapter timeAdapter;// 用于设置grid的adapter
	/**
	 * Being static, this counter is shared by all instances of this activity and is not reset in
	 * this class.
	 */
	private static int section = 1;// 设置section是从1开始的

	public FooterRefreshView mRefresh;
	private String targetId;// 个人IDid
	public ArrayList<AttentionDAO> mShowAttentionLists;//关注列表集合

	private ArrayList<PICMessageDAO> showPhotoLists;//点击是需要用到的集合
	/**
	 * This callback gets the paged post list requested in onFooterRefresh.
	 */
	ADandAttentionRequest.ADandAttentionListener listener = new AttentionListCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_time_photo);
		TextView left = (TextView) findViewById(R.id.tv_left);
		TextView center = (TextView) findViewById(R.id.tv_middle);
		left.setText("返回");
		center.setText("照片");
		left.setVisibility(View.VISIBLE);
		center.setVisibility(View.VISIBLE);
		left.setOnClickListener(new PersonalTimeFinishListener(this));
		mRefresh = (FooterRefreshView) findViewById(R.id.fv);
		mRefresh.setOnFooterRefreshListener(this);
		mGridView = (GridView) findViewById(R.id.asset_grid);
		// 获取存储的用户id
		SharedPreferences userShare = PersonalTimeActivity.this.getSharedPreferences(Constants.KEY_USER,
				MODE_PRIVATE);
		mUserId = userShare.getString("user_id", "");
		// 初始化fb
		String path = Constants.ROOT_DIR + mUserId + "/imageload/pic";
		File file = new File(path);
		// FinalBitmap's disk cache goes under a directory per user, created here if it is absent.
		if (!file.exists())
			file.mkdirs();
		mFb = FinalBitmap.create(PersonalTimeActivity.this);
		mFb.configDiskCachePath(path);
		// 获取数据
		Intent intent = getIntent();
		mShowAttentionLists = (ArrayList<AttentionDAO>) intent.getSerializableExtra("mShowAttentionLists");
		//获取ID
		targetId = intent.getStringExtra("targetId");
		// 计算出图片存在的时间
		reckonPicTime();
		timeAdapter = new PhotoGridAdapter(PersonalTimeActivity.this, picLists, mFb);
		mGridView.setAdapter(timeAdapter);
		mGridView.setOnItemClickListener(this);
	}


	@Override
	public void onFooterRefresh(FooterRefreshView view) {
		//获取最后一条数据的id(作为分页的条件)
		String lasyId = mShowAttentionLists.get(mShowAttentionLists.size()-1).getSpot_news_id();
		//加载数据
		new ADandAttentionRequest(PersonalTimeActivity.this, mUserId, listener,lasyId,
				targetId, "0", "0");

	}

	/**
	 * 作用：计算图片存在的时间
	 */
	public final void reckonPicTime() {
		// 需要计算出布局中一共有多少个section的布局
		// 获取图片的url，与ID
		if (null != mShowAttentionLists) {
			// 初始化Pic对象
			picLists = new ArrayList<PICMessageDAO>();

			showPhotoLists=new ArrayList<PICMessageDAO>();
			// 在集合中遍历
			for (AttentionDAO aDao : mShowAttentionLists) {
				String mainUrl = aDao.getMain_img_url();// 获取到该条朋友圈内容的url链接
				ArrayList<String> otherUrlList = aDao.getOther_imgs_url();// 获取该条朋友圈中其他图片的url链接
				// The first seven characters of the publish date form the month key used for
				// sections.
				String time = aDao.getPublish_date().substring(0, 7);// 获取朋友圈的发表时间
				String snId = aDao.getSpot_news_id();// 获取朋友圈ID
				String userId=aDao.getUser_id();
				String sn_type=aDao.getSn_type();
				String video_url=aDao.getVideo_url();
				String nikename=aDao.getNick_name();
				String subCatogary=aDao.getSub_category();
				int mid=-1;
				if(aDao.getMagazineInfo()!=null){
					// mid stays -1 when the post has no magazine info.
					mid=aDao.getMagazineInfo().getMid();
				}
				// 将该条朋友圈的image_url整合到一起
				ArrayList<String> mixList = new ArrayList<String>();
				mixList.add(mainUrl);
				// The main image always comes first, so within a post the entries keep the order
				// main, then others.
				mixList.addAll(otherUrlList);
				for (int i = 0; i < mixList.size(); i++) {
					PICMessageDAO pic = new PICMessageDAO();
					pic.setTime(time);
					pic.setPicPath(mixList.get(i));
					pic.setSnId(snId);
					pic.setUserId(userId);
					pic.setSn_type(sn_type);
					pic.setPlayUrl(video_url);
					pic.setNikeName(nikename);
					pic.setSubCatogray(subCatogary);
					pic.setMid(mid);
					// 获取该条picMessage的section值
					if (!sectionMap.containsKey(time)) {
						// 获取到新的月份
						pic.setSection(section);
						sectionMap.put(time, section);
						section++;
					} else {
						// 获取到重复的月份
						pic.setSection(sectionMap.get(time));
					}
					// Only STATUS_1 posts go into showPhotoLists, but every entry goes into
					// picLists, so grid positions index picLists.
					if (Constants.STATUS_1.equals(sn_type)) {
						showPhotoLists.add(pic);
					}
					// 给picLists赋值
					picLists.add(pic);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 判断文图类型
		String sn_type = picLists.get(position).getSn_type();
		// STATUS_2 and STATUS_3 posts open the post detail, and every other type opens the photo
		// viewer.
		if (Constants.STATUS_2.equals(sn_type) || Constants.STATUS_3.equals(sn_type)) {
			// 点击的是活动消息或者求助消息,跳转到动态详情页面
			Intent toDetail = new Intent(PersonalTimeActivity.this, PersonalActionActivity.class);
			toDetail.putExtra("user_id", picLists.get(position).getUserId());
			toDetail.putExtra("sn_id", picLists.get(position).getSnId());
			startActivity(toDetail);
		} else {
			// The owner id comes from the first STATUS_1 entry with the same picPath as the tapped
			// one, and stays null if there is no match.
			int picCount=showPhotoLists.size();
			// 根据点击图片的picPath，获取idList中对应的ID
			String temp_id=null;
			for (int i=0;i<picCount;i++) {
				String picPath=picLists.get(position).getPicPath();
				if (picPath.equals(showPhotoLists.get(i).getPicPath())) {
					temp_id=showPhotoLists.get(i).getUserId();
					break;
				}
			}
			Intent intent = new Intent(PersonalTimeActivity.this, ShowPhotoActivity.class);
			// 加载Item前后各25张图片
			ArrayList<PICMessageDAO> temp = new ArrayList<PICMessageDAO>();
			//设置默认选择索引值
			int index=0;
			// The viewer gets up to 25 images on each side of the tap, and index is the tapped
			// image's place in that window. With 100 images, position 40 sends 15 to 65 with index
			// 25. Position 10 sends 0 to 35 with index 10. Position 90 sends 65 to 99 with index
			// 25. With 20 images, all are sent and index equals the position.
			if (position - 25 >= 0 && position + 25 < picLists.size()) {
				for (int i = position - 25; i <= position + 25; i++) {
					temp.add(picLists.get(i));
					index=25;
				}
			} else if (position - 25 < 0 && position + 25 >= picLists.size()) {
				for (int i = 0; i < picLists.size(); i++) {
					temp.add(picLists.get(i));
					index=position;
				}
			} else if (position - 25 < 0) {
				// 前面不足25张，从第一张开始
				for (int i = 0; i <= position + 25; i++) {
					temp.add(picLists.get(i));
					index=position;
				}
			} else if (position + 25 >= picLists.size()) {
				// 后面不足25张，截至最后一张
				for (int i = position - 25; i < picLists.size(); i++) {
					temp.add(picLists.get(i));
					index=25;
				}
			}
			intent.putExtra("imageUrls", temp);
			// 告知ShowPhotoActivity当前图片在List集合的位置
			intent.putExtra("position", index);
			intent.putExtra("timePhotos", "1");
			intent.putExtra("snUserId", temp_id);
			//作用：动态内容页面点击content后，该页面退出后返回的参数，以便执行相关方法
			intent.putExtra("isFrom", 1);
			//将图片subCatogary传过去
			intent.putExtra("snType", picLists.get(position).getSubCatogray());
			intent.putExtra("magazine_id", picLists.get(position).getMid());
			// 将nikename传过去刷新
			intent.putExtra("nikeName", picLists.get(position).getNikeName());
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both lists and the bitmap memory cache are released when the screen is destroyed.
		showPhotoLists.clear();
		showPhotoLists=null;
		Log.i(PersonalTimeActivity.class.getSimpleName(), "置空");
		picLists.clear();
		picLists=null;
		mFb.clearMemoryCache();
	}
}
