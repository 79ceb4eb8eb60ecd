/*
 * Filters a user list passed in the intent as the search text changes, and returns the tapped user
 * with result code 10000, the code AtActivity checks for. onQueryTextChange rebuilds mSearchList,
 * and onItemClick reads from that same list, so taps index into the latest search results.
 */
package com.prilatia.up.activity.record;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.domain.AtDAO;

import java.util.ArrayList;

import unnamed.AtSearchAdapter;

public class AtSearchActivity extends BaseActivity implements OnItemClickListener,OnQueryTextListener{

	private ListView mListView;
	private Bitmap loadingBitmap;
	private AtSearchAdapter mAdapter;
	private ArrayList<AtDAO> mList = new ArrayList<AtDAO>();
	private ArrayList<AtDAO> mSearchList;
	private int result_code = 10000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_at_addresslist_serach);
		SearchView searchview = (SearchView) findViewById(R.id.search_view);
		mListView = (ListView) findViewById(R.id.lv_at_serach);
		mList = (ArrayList<AtDAO>) getIntent().getSerializableExtra("AtDaoList");
		loadingBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.head_moren);
		mAdapter = new AtSearchAdapter(AtSearchActivity.this,loadingBitmap);
		mListView.setAdapter(mAdapter);
		mListView.setTextFilterEnabled(true);
		mListView.setOnItemClickListener(this);
		searchview.setOnQueryTextListener(this);
		searchview.setSubmitButtonEnabled(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingBitmap!=null) {
			// Recycling frees the default head bitmap handed to the adapter, and the field is
			// cleared afterwards.
			loadingBitmap.recycle();
			loadingBitmap = null;
		}
	}

	@Override
	public boolean onQueryTextChange(String searchtext) {
		// Empty text keeps the previous results. Matching is a case-sensitive substring test on
		// nick names, e.g. "an" matches "Dan" but not "DAN".
		if (!"".equals(searchtext)) {
			mSearchList = new ArrayList<AtDAO>();
		for (int i = 0; i < mList.size(); i++) {
			String nick_name = mList.get(i).getNick_name();
			if (nick_name.indexOf(searchtext) != -1) {
				mSearchList.add(mList.get(i));
			}
		}
		mAdapter.setList(mSearchList);
		}
		// Returning false leaves the SearchView's default handling in place.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String arg0) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes mSearchList, the list last given to the adapter.
		AtDAO dao = mSearchList.get(position);
		Intent intent = new Intent(this, AtActivity.class);
		intent.putExtra("AtDAO", dao);
		this.setResult(result_code, intent);
		finish();
	}

}
