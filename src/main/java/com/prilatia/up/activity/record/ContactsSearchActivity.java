/*
 * Lets the user filter, by name, a contact list passed in under "AtDaoList" and pick one match.
 * Each query change rebuilds mSearchList, the list the adapter shows, and swaps an empty-state
 * view in or out. Tapping a row sends that contact back under "AtDAO" with result code 10000 and
 * closes the screen. A per-row listener and an SMS send method also let the user message contacts
 * directly.
 */
package com.prilatia.up.activity.record;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import unnamed.ApiConfig;
import unnamed.ContactSearchPhoneClickListener;

public class ContactsSearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

	/**
	 * Full contact maps to search; replaced in onCreate by the intent extra.
	 */
	public ArrayList<Map<String, String>> mList = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> mSearchList;
	private ListView mListView;
	private int result_code = 10000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_at_addresslist_serach);

		SearchView searchView = (SearchView) findViewById(R.id.search_view);
		mListView = (ListView) findViewById(R.id.lv_at_serach);

		mList = (ArrayList<Map<String, String>>) getIntent()
				.getSerializableExtra("AtDaoList");

		mSearchList = new ArrayList<Map<String, String>>();
		// SimpleAdapter keeps a reference to mSearchList and not a copy, so results are updated by
		// clearing and refilling that list and then notifying the adapter.
		mAdapter = new SearchResultAdapter(this, mSearchList,
				R.layout.activity_contacts_item, new String[] { "name", "phone" },
				new int[] { R.id.contacts_name, R.id.contacts_phone });

        mListView.setAdapter(mAdapter);

        mListView.setTextFilterEnabled(true);
        mListView.setOnItemClickListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);
	}
	
	private SearchResultAdapter mAdapter;
	private View emptyView;

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		
		// Matching is a case-sensitive substring test on "name", and maps without a name are
		// skipped; an empty query leaves no results, so the empty view shows.
		if (mSearchList != null) {
			mSearchList.clear();
		}
		if (!StringUtils.isEmpty(newText)) {
			for (Map<String, String> map : mList) {
				String name = map.get("name");
				if (!StringUtils.isEmpty(name)) {
					if (name.contains(newText)) {
						mSearchList.add(map);
					}
				}
			}
		}
		// The empty view is inserted into the list's parent once and is detached when results
		// appear, so the next empty result inflates a fresh one; the getEmptyView check stops it
		// from being added twice in a row.
		if (mSearchList.size() > 0) {
			mListView.setEmptyView(null);
			ViewGroup view = (ViewGroup) mListView.getParent();
			view.removeView(emptyView);
		} else {
			if (mListView.getEmptyView() == null) {
				emptyView = getLayoutInflater().inflate(R.layout.search_empty,
						null);
				TextView tvEmpty = (TextView) emptyView
						.findViewById(R.id.search_empty_text);
				tvEmpty.setText("没有匹配信息");
				ViewGroup view = (ViewGroup) mListView.getParent();
				view.addView(emptyView);
				mListView.setEmptyView(emptyView);

			}
		}
		mAdapter.notifyDataSetChanged();
		
		// Returning false leaves the SearchView's own handling in place.
		return false;
	}

	// SimpleAdapter类里加中重定义它的getView方法，同时也启用的监听事件
	public class SearchResultAdapter extends SimpleAdapter {
		public final ContactsSearchActivity outer = ContactsSearchActivity.this;

		public SearchResultAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewGroup v = (ViewGroup) super.getView(position, convertView,
					parent);
			
			// The listener gets the row position, which indexes mSearchList because this adapter
			// shows that list without header rows.
			v.findViewById(R.id.contacts_selected).setOnClickListener(new ContactSearchPhoneClickListener(this, position));
			
			return v;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		ArrayList<Map<String, String>> atlist = new ArrayList<Map<String, String>>();
		// The position maps straight to mSearchList, as this list view has no header rows.
		atlist.add(mSearchList.get(position));

		Intent intent = new Intent();
		intent.putExtra("AtDAO", atlist);
		setResult(result_code, intent);

		finish();		
	}

	/**
     * Opens the SMS app with the share text addressed to the given phone number(s).
     */
    public final void send(String phone) {
    	String content = getResources().getString(R.string.share_default_description) + ApiConfig.siteUrl;
    	
    	// Recipients are handled as in ContactsActivity: newlines become semicolon-separated
    	// numbers.
    	Uri smsToUri = Uri.parse("smsto:"+phone.replaceAll("\n", ";"));
    	Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);

    	intent.putExtra("sms_body", content);
    	startActivity(intent);
    }
}
