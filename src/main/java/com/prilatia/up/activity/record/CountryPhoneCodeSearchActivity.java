/*
 * Filters a country list, passed in through the "AtDaoList" extra, as the user types into a search
 * box, and lists each match as its name and phone code. The adapter is bound to mSearchList, which
 * every query change clears and refills in place before notifying the adapter. Tapping a match
 * ends the screen with result code 100 and a one-element "CountryList" extra, the same shape the
 * country picker returns.
 */
package com.prilatia.up.activity.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择电话国际区域号，搜索
 */
public class CountryPhoneCodeSearchActivity   extends BaseActivity  implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

	
	// 列表项
	private ListView mListView;
	private SearchAdapter mAdapter;
	private View emptyView;
	private ArrayList<Map<String, String>> mList = new ArrayList<Map<String, String>>();// 空列表
	private ArrayList<Map<String, String>> mSearchList;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		//加上这句话，不显示标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_at_country_phone_code_search);
		
		// 获取搜索视图
		SearchView searchView = (SearchView) findViewById(R.id.search_view);
		mListView = (ListView) findViewById(R.id.lv_at_serach);
		
		// 获取搜索内容
		mList = (ArrayList<Map<String, String>>) getIntent().getSerializableExtra("AtDaoList");
		mSearchList = new ArrayList<Map<String, String>>();
		// The adapter keeps this mSearchList reference, so the list must be changed in place and
		// never replaced; the text bound from "name1" is overwritten in getView.
		mAdapter = new SearchAdapter(this, mSearchList, 
							android.R.layout.simple_list_item_1, 
							new String[] { "name1" },
							new int[] { android.R.id.text1 });
		mListView.setAdapter(mAdapter);
		mListView.setTextFilterEnabled(true);// 启用文本过滤
		mListView.setOnItemClickListener(this);

		// 设置搜索监听
		searchView.setOnQueryTextListener(this);
		// 禁止使用图标提交搜索
		searchView.setSubmitButtonEnabled(false);
		
	}

	class SearchAdapter extends SimpleAdapter {

		public SearchAdapter(Context context, List<? extends Map<String, ?>> data,
							int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 1.加载 View XML
			TextView tv = (TextView) super.getView(position, convertView, parent);
			// 2.根据Position绑定Json对象
			@SuppressWarnings("unchecked")
			Map<String, String> myMap = (Map<String, String>) getItem(position);

			// 3.显示国家名称和区号
			tv.setText(myMap.get("name") + " " + myMap.get("phone_area_code"));

			tv.setTextColor(Color.DKGRAY);
			// 4.加载 View
			return tv;
		}
		
	}
	
	// 搜索实现
	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit to the SearchView; results already follow every keystroke.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		
		if (mSearchList != null)
		{
			// 清空列表
			mSearchList.clear();
			
		}
		
		// An empty query leaves mSearchList empty, showing the "no match" view; matching is a
		// case-sensitive substring test on the name, and entries without a name never match.
		if (!StringUtils.isEmpty(newText) )
		{
			for (Map<String, String> map : mList)
			{
				String name = map.get("name");
				if (!StringUtils.isEmpty(name))
				{
					if (name.contains(newText))
					{
						// 加载对应项目
						mSearchList.add(map);
					}
				}
			}// end of for
			
		}
		
		// The empty view is inflated once and added to the list's parent; it is detached when
		// results appear and inflated again when they run out.
		if (mSearchList.size() > 0) {
			mListView.setEmptyView(null);
			ViewGroup parent = (ViewGroup) mListView.getParent();
			parent.removeView(emptyView);
		} else {
			if (mListView.getEmptyView() == null) {
				emptyView = getLayoutInflater().inflate(R.layout.search_empty, null);
				((TextView) (emptyView.findViewById(R.id.search_empty_text) )).setText("没有匹配信息");
				((ViewGroup) mListView.getParent()).addView(emptyView);
				mListView.setEmptyView(emptyView);
			}
		}

		mAdapter.notifyDataSetChanged();
		
		return false;
	}

	// 列表项点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		ArrayList<Map<String, String>> atCakeList = new ArrayList<Map<String, String>>();
		// This list has no header views, so position indexes mSearchList directly.
		atCakeList.add(mSearchList.get(position));
		
		Intent intent = new Intent();
		intent.putExtra("CountryList", atCakeList);
		setResult(100, intent);// 返回选择结果
		finish();
	}

	
	
}
