/*
 * Shows the device contacts grouped under letter headers, with a letter sidebar for jumping and an
 * SMS share action. onCreate wires the views and starts LoadContactsTask. Its background step
 * reads the contacts, tags each map with a "letter" key, and fills and sorts mLists and mLetters.
 * Its UI step then builds SectionIndexAdapter and hands the letters to the sidebar. The adapter
 * turns these two shared lists into header and contact rows whose positions both the sidebar and
 * getView depend on, so both lists must be complete before the adapter is built.
 */
package com.prilatia.up.activity.record;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;

import com.hb.views.PinnedSectionListView;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.MyLetterListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

import unnamed.ApiConfig;
import unnamed.CommonUtils;
import unnamed.ContactPhoneClickListener;
import unnamed.ContactsFinishListener;
import unnamed.ContactsSearchTouchListener;
import unnamed.LetterMapComparator;
import unnamed.ProgressDialogHelper;
import unnamed.StringFirstCharComparator;

public class ContactsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Contact maps sorted by LetterMapComparator after loading; the adapter indexes into this list
	 * by row position, so its order must match the letter-by-letter order in which the adapter
	 * builds rows from mLetters.
	 */
	public List<Map<String, String>> mLists = new ArrayList<Map<String, String>>();

	private PinnedSectionListView listview;
	private SectionIndexAdapter adapter;
	private TextView overlay;
	private MyLetterListView letterListView;
	private WindowManager windowManager;
	/**
	 * Distinct section letters in sidebar order; index i here is section i in the adapter.
	 */
	private List<String> mLetters = new ArrayList<String>();
	private LoadContactsTask mLoadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_at_addresslist);


		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setText("取消");
		tv_left.setVisibility(View.VISIBLE);
		tv_left.setOnClickListener(new ContactsFinishListener(this));

		TextView tv_title_middle = (TextView) findViewById(R.id.tv_middle);
		tv_title_middle.setText("通讯录");
		tv_title_middle.setVisibility(View.VISIBLE);
		
		View rl_addresslist = findViewById(R.id.rl_addresslist);
		rl_addresslist.setVisibility(View.GONE);

		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		listview = (PinnedSectionListView) findViewById(R.id.list_view);

		listview.setOnItemClickListener(this);
		
		letterListView = (MyLetterListView) findViewById(R.id.my_list_view);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterTouchListener());

		initHeadView();
		// The letter bubble is added as a separate 80x80 dp window that ignores touch and focus,
		// so it floats over the list without blocking it; it stays hidden until a letter is
		// touched and is removed again in onDestroy.
		initOverlay();
		loadContacts();
	}

	//搜索框
	private void initHeadView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_at_addresslist_head, null);
		
		view.findViewById(R.id.et_content).setOnTouchListener(new ContactsSearchTouchListener(this));
		// The search box is a list header, which shifts every adapter row down by one in the list
		// view; the sidebar jump adds 1 for this reason.
		listview.addHeaderView(view);
	}

	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.activity_at_overlay, null);
		overlay.setVisibility(View.GONE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				ScreenUtils.dpToPxInt(this, 80), 
				ScreenUtils.dpToPxInt(this, 80),
				0, 0, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(overlay, lp);
	}

	class LetterTouchListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		private LetterTouchListener() {
		}

		@Override
		public void onTouchingLetterChanged(final String letter, float y, float x) {
			if (mLetters != null) {
				int position = mLetters.indexOf(letter);

				// The touched letter's index in mLetters is its section, which is turned into that
				// header's adapter position plus 1 for the search header. Example: with letters
				// [A, B] and two A contacts, header B is adapter row 3, so the list selects row 4.
				ContactsActivity.this.listview
						.setSelection(adapter.getPositionForSection(position) + 1);
				overlay.setText(letter);
				overlay.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onTouchReleased() {
			overlay.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the load and closes its dialog so neither outlives the activity; the overlay is
		// removed here because it was added straight to the window manager.
		if (mLoadTask != null) {
			mLoadTask.cancel(true);
			if (mLoadTask.myProgressDialog != null && mLoadTask.myProgressDialog.isShowing()) {
				mLoadTask.myProgressDialog.dismiss();
			}
		}
		if (windowManager != null) {
			windowManager.removeView(overlay);
		}
		super.onDestroy();
	}

	// 加载联系人
	private void loadContacts() {
		initContacts();
	}

	private void initContacts() {
		// A new task is created on each call, since an AsyncTask instance can run only once.
		mLoadTask = new LoadContactsTask();
		mLoadTask.execute();
	}

	public class LoadContactsTask extends AsyncTask<String, String, String> {

		private Dialog myProgressDialog;

		LoadContactsTask() {
		}

		@Override
		protected void onPreExecute() {
			myProgressDialog = ProgressDialogHelper.getSharedInstance()
					.createProgressDialog(ContactsActivity.this, "加载中...");
			myProgressDialog.show();
			super.onPreExecute();
		}

		// 耗时操作
		@Override
		protected String doInBackground(String... params) {
			// 耗时操作，准备数据
			// 返回值将会出发onPostExecute方法
			return loadContactsInBackground(params);
		}

		@Override
		protected void onPostExecute(String result) {
			// 更新
			updateListView(result);
		}

		/**
		 * Runs off the UI thread. Each name gets its first-letter key from hanzi2FirstLetter, and
		 * null names go under "#". Each letter is collected only once. Both shared lists are then
		 * replaced and sorted before the UI step reads them.
		 */
		protected String loadContactsInBackground(String... params) {
			List<Map<String, String>> contactsList = new ArrayList<Map<String, String>>();
			List<String> letter = new ArrayList<String>();
			contactsList.addAll(CommonUtils.readContacts(ContactsActivity.this));
			if (contactsList.size() > 0) {
				for (Map<String, String> map : contactsList) {
					String name = map.get("name");
					if (name != null) {
						Character firstChar = hanzi2FirstLetter(name);
						if (!letter.contains(firstChar.toString())) {
							letter.add(firstChar.toString());
						}
						map.put("letter", String.valueOf(firstChar));
					} else {
						map.put("letter", "#");
						if (!letter.contains("#")) {
							letter.add("#");
						}
					}
				}
			}
			mLists.clear();
			mLists.addAll(contactsList);

			mLetters.clear();
			mLetters.addAll(letter);
			Collections.sort(mLetters, new StringFirstCharComparator(ContactsActivity.this));
			Collections.sort(mLists, new LetterMapComparator(ContactsActivity.this));
			return null;
		}

		/**
		 * Called from onPostExecute on the UI thread; the adapter is built only now because its
		 * constructor reads the filled mLetters and mLists.
		 */
		protected void updateListView(String result) {
			super.onPostExecute(result);
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}

			initializeAdapter();
			
			String[] letters = new String[mLetters.size()];
			mLetters.toArray(letters);
			letterListView.setB(letters);
			letterListView.invalidate();
		}

	}

	/**
	 * PinyinHelper returns null for a character with no pinyin reading, so non-Chinese first
	 * characters are returned unchanged and not upper-cased; for a character with several readings
	 * only the first reading's initial is used.
	 */
	private Character hanzi2FirstLetter(String str) {
		// 提取汉字的首字母
		Character result = null;
		char c = str.charAt(0);
		String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
		if (pinyins != null) {
			result = Character.valueOf(pinyins[0].toUpperCase().charAt(0));
		} else {
			result = Character.valueOf(c);
		}
		return result;
	}

	@SuppressLint("NewApi")
	private void initializeAdapter() {
		adapter = new SectionIndexAdapter(this, R.layout.activity_contacts_item,
				R.id.contacts_name);
		listview.setAdapter(adapter);
	}

	/**
	 * One list row: type 1 is a letter header and type 0 a contact, matching the view types the
	 * adapter reports; section is the header index the row falls under and position its adapter
	 * row.
	 */
	static class ListEntry {
		public final int type;
		public final String text;
		public int section;
		public int position;

		public ListEntry(int type, String text) {
			this.type = type;
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * Holds the header array that the base constructor fills through the two overridden hooks.
	 * Those hooks run inside the superclass constructor, before this class's field initializers,
	 * so sections must keep having no initializer or the filled array would be reset afterwards.
	 */
	class SectionIndexAdapter extends PinnedSectionAdapter implements
			SectionIndexer {

		private ListEntry[] sections;

		public SectionIndexAdapter(Context context, int resource,
				int textViewResourceId) {
			super(context, resource, textViewResourceId);
		}

		@Override
		public Object[] getSections() {
			return getSectionItems();
		}

		@Override
		protected void initSections(int size) {
			sections = new ListEntry[size];
		}

		@Override
		protected void addSection(ListEntry section, int sectionCount) {
			sections[sectionCount] = section;
		}

		public ListEntry[] getSectionItems() {
			return sections;
		}

		@Override
		public int getPositionForSection(int section) {
			// Section indexes past the end are clamped to the last section; getSectionForPosition
			// clamps rows the same way.
			if (section >= sections.length) {
				section = sections.length - 1;
			}
			return sections[section].position;
		}

		@Override
		public int getSectionForPosition(int position) {
			if (position >= getCount()) {
				position = getCount() - 1;
			}
			return getItem(position).section;
		}

	}

	
	/**
	 * The constructor flattens mLetters and mLists into rows: for each letter, one header and then
	 * every contact whose "letter" equals it, with positions numbered consecutively. Example: A
	 * with two contacts and B with one gives header A at 0, contacts at 1 and 2, header B at 3 and
	 * its contact at 4.
	 */
	public class PinnedSectionAdapter extends ArrayAdapter<ListEntry>
		implements PinnedSectionListView.PinnedSectionListAdapter {
		public final ContactsActivity outer = ContactsActivity.this;
	
		public PinnedSectionAdapter(Context context, int resource,
				int textViewResourceId) {
			super (context,resource,textViewResourceId);
			int sectionIndex = 0;
			int position = 0;
			int letterCount = mLetters.size();
			// These hooks do nothing here; SectionIndexAdapter overrides them to record each
			// header.
			initSections(letterCount);
			for (int i = 0; i < letterCount; i++) {
				ListEntry section = new ListEntry(1, mLetters.get(i)
						.toString());
				section.section = sectionIndex;
				section.position = position;
				addSection(section, sectionIndex);
				add(section);
				position++;
				for (Map<String, String> map : mLists) {
					if (mLetters.get(i).toString().equals(map.get("letter"))) {
						ListEntry newEntry = new ListEntry(0, map.get("name") + " " + map.get("phone_area_code"));
						newEntry.section = sectionIndex;
						newEntry.position = position;
						add(newEntry);
						position++;
					}
				}
				sectionIndex++;
			}
		}

		protected void initSections(int size) {
		}

		protected void addSection(ListEntry section, int sectionCount) {
		}

		/**
		 * Header backgrounds cycle through these four colours by section index, e.g. section 5
		 * uses index 1.
		 */
		private final int[] colors = { R.color.green_light,
				R.color.orange_light, R.color.blue_light, R.color.red_light };

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ListEntry entry = getItem(position);
			View view;

			if (entry.type == 1) {
				view = (TextView) getLayoutInflater().inflate(
						android.R.layout.simple_list_item_1, null);
				view.setBackgroundColor(parent.getResources().getColor(
						colors[entry.section % colors.length]));
				((TextView) view).setText(entry.text);
			}
			else {
				view = (ViewGroup) super.getView(position, convertView, parent);
				// A contact row maps back to mLists by subtracting the headers before it: the
				// earlier section headers plus its own. In the example above, row 4 in section 1
				// gives 4 - 1 - 1 = 2, the third contact. This holds only while mLists is ordered
				// letter by letter in mLetters order.
				final Map<String, String> map = mLists.get(entry.position
						- entry.section - 1);
				TextView tv_name = (TextView) view.findViewById(R.id.contacts_name);
				tv_name.setText(map.get("name"));
				TextView tv_phone = (TextView) view.findViewById(R.id.contacts_phone);
				tv_phone.setText(map.get("phone"));
				
				view.findViewById(R.id.contacts_selected).setOnClickListener(new ContactPhoneClickListener(this, map));
			}
			return view;
		}

		/**
		 * Two view types, 0 and 1, taken straight from ListEntry.type; only type 1 headers are
		 * pinned.
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).type;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			return viewType == 1;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Picked contacts arrive as a list under "AtDAO", the key ContactsSearchActivity uses
			// for its result; only the first entry's phone is messaged.
			if (requestCode == 100) {
				@SuppressWarnings("unchecked")
				ArrayList<Map<String, String>> atlist = (ArrayList<Map<String, String>>) data.getSerializableExtra("AtDAO");
				send(atlist.get(0).get("phone"));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
     * Opens the SMS app with the share text addressed to the given phone number(s).
     */
    public final void send(String phone) {
    	String content = getResources().getString(R.string.share_default_description) +  ApiConfig.siteUrl;
    	
    	// Newlines become semicolons so that several numbers form one recipient list, e.g.
    	// "123\n456" becomes smsto:123;456.
    	Uri smsToUri = Uri.parse("smsto:"+phone.replaceAll("\n", ";"));
    	Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);

    	intent.putExtra("sms_body", content);
    	startActivity(intent);
    }

	/**
	 * Serializable holder for a contact's name, phone and "char" values, mirrored one-to-one with
	 * the map keys by the conversion methods below.
	 */
	class ContactsSearchHolder implements Serializable {
		private static final long serialVersionUID = 1L;
		String hName;
		String hPhone;
		String hChar;

		public String gethName() {
			return hName;
		}

		public void sethName(String hName) {
			this.hName = hName;
		}

		public String gethPhone() {
			return hPhone;
		}

		public void sethPhone(String hPhone) {
			this.hPhone = hPhone;
		}

		public String gethChar() {
			return hChar;
		}

		public void sethChar(String hChar) {
			this.hChar = hChar;
		}

	}

	/**
	 * Both list conversions return null for a null input and otherwise convert entry by entry,
	 * keeping order.
	 */
	private List<ContactsSearchHolder> mapList2SearchHolderList(
			List<Map<String, String>> mapList) {
		ArrayList<ContactsSearchHolder> holderList = null;
		if (mapList == null) {
			holderList = null;
		} else {
			holderList = new ArrayList<ContactsSearchHolder>(mapList.size());
			for (Map<String, String> map : mapList) {
				holderList.add(map2SearchHolder(map));
			}
		}
		return holderList;
	}

	private List<Map<String, String>> searchHolderList2MapList(
			List<ContactsSearchHolder> holderList) {
		ArrayList<Map<String, String>> mapList = null;
		if (holderList == null) {
			mapList = null;
		} else {
			mapList = new ArrayList<Map<String, String>>(holderList.size());
			for (ContactsSearchHolder holder : holderList) {
				mapList.add(searchHolder2Map(holder));
			}
		}
		return mapList;
	}

	private ContactsSearchHolder map2SearchHolder(Map<String, String> map) {
		ContactsSearchHolder holder = new ContactsSearchHolder();
		holder.sethName(map.get("name"));
		holder.sethPhone(map.get("phone"));
		holder.sethChar(map.get("char"));
		return holder;
	}

	private Map<String, String> searchHolder2Map(ContactsSearchHolder holder) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", holder.gethName());
		map.put("phone", holder.gethPhone());
		map.put("char", holder.gethChar());
		return map;
	}

}
