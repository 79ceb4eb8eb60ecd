/*
 * Shows a country phone-code picker. Country entries are read from a JSON asset and given an index
 * letter from the pinyin of their first character. They are then sorted and laid out as a list of
 * letter headers, each followed by its countries, with a side letter bar that jumps to a section
 * and flashes the letter in a floating overlay. The adapter builds every row in its constructor
 * from mLetters and mLists, so both must be filled and sorted first. Tapping a country, or getting
 * a non-empty result for request code 100, ends this screen with result code 100 and a one-element
 * "CountryList" extra.
 */
package com.prilatia.up.activity.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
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

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ResourceUtils;
import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.StringUtils;

import com.hb.views.PinnedSectionListView;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CountryCodeFirstCharComparator;
import unnamed.CountryLetterComparator;
import unnamed.CountryPhoneCodeFinishListener;
import unnamed.CountryPhoneCodeSearchTouchListener;

public class CountryPhoneCodeActivity  extends BaseActivity implements AdapterView.OnItemClickListener {

	private MyLetterListView letterListView; 
	private TextView overlay;
	private WindowManager windowManager;
	private SectionAdapter adapter;
    private PinnedSectionListView listview;
    
    /**
     * Country maps keyed letter, name, phone_area_code and area_code; onItemClick finds a country
     * here by arithmetic on row positions, so after sorting its order must match the adapter's row
     * order.
     */
    public List<Map<String, String>> mLists = new ArrayList<Map<String, String>>();
    /**
     * Distinct index letters, with "#" for entries that have no name; their sorted order gives
     * both the section order and the side bar contents.
     */
    private List<String> mLetters = new ArrayList<String>();
	
    
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	
    	// 去掉应用程序标题
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_country_phone_code);
        
        TextView tvLeft = (TextView) findViewById(R.id.tv_left);
		tvLeft.setText("返回");
		tvLeft.setOnClickListener(new CountryPhoneCodeFinishListener(this));
		tvLeft.setVisibility(View.VISIBLE);// 可见

		TextView tvMiddle = (TextView) findViewById(R.id.tv_middle);
		tvMiddle.setText("选择国家");
		tvMiddle.setVisibility(View.VISIBLE);// 可见
		
		View rlAddressList = findViewById(R.id.rl_addresslist);
		rlAddressList.setVisibility(View.GONE);
		
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		
        listview = (PinnedSectionListView) this.findViewById(R.id.list_view);
        listview.setOnItemClickListener(this);
		letterListView = (MyLetterListView) this.findViewById(R.id.my_list_view);
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        // The search header goes in before initCountryCodeJson sets the adapter, as older ListView
        // versions require; list positions therefore run one ahead of adapter positions, which
        // onItemClick and LetterTouchListener correct for.
        initHeadView();
        new HideOverlayRunnable();
        
        
        // The JSON load comes last because the adapter it creates reads the filled letter and
        // country lists.
        initOverlay();
        initCountryCodeJson();
        
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (data == null) {
    		return;
    	}
    	
    	switch (requestCode) {
    	case 100:// 选择国家
    		// Only a non-empty list closes this screen, and the received Intent is handed back
    		// unchanged; an empty or missing list keeps the picker open.
    		ArrayList<Map<String, String>> countryList = (ArrayList<Map<String, String>>) data.getSerializableExtra("CountryList");
    		if (countryList != null && countryList.size() > 0)
    		{
    			setResult(100, data);
    			finish();
    		}
    		break;
		}
    }
    
    
    private void initHeadView() {
   	 LayoutInflater layoutInflater=LayoutInflater.from(this);
   	 View headView = layoutInflater.inflate(R.layout.activity_at_addresslist_head, null);
   
   	 View etContent = headView.findViewById(R.id.et_content);
   	 
   	 etContent.setOnTouchListener(new CountryPhoneCodeSearchTouchListener(this));
   	 
   	 listview.addHeaderView(headView);
   	 
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	// Subtracts the search header so position becomes an adapter index; a tap on the header
    	// itself gives a negative value and is ignored.
    	position = position - this.listview.getHeaderViewsCount(); 
    	if (position < 0) {
    		return;
    	}
    	// 避免如果选中Section项
    	ListItem item = this.adapter.getItem(position);
    	if (item.itemType != ListItem.HEADER_ITEM)
    	{
    		// 获取相关的国家电话号码信息
    		int index = item.position - item.sectionIndex - 1;
    		Map<String, String> country = this.mLists.get(index);
    		
    		ArrayList<Map<String, String>> countryList = new ArrayList<Map<String, String>>();
    		countryList.add(country);
    		
    		Intent intent = new Intent();
			intent.putExtra("CountryList", countryList);
			setResult(100, intent);// 返回选择结果
			finish();
    	}
    }
    
    
	class LetterTouchListener implements MyLetterListView.OnTouchingLetterChangedListener {
		
		@Override
		public void onTouchingLetterChanged(final String letter, float y, float x) {
			if (CountryPhoneCodeActivity.this.mLetters != null)
			{
				int position = CountryPhoneCodeActivity.this.mLetters.indexOf(letter);
				// indexOf gives the section number of the touched letter, and the +1 steps over
				// the one header view that precedes adapter position 0.
				listview.setSelection(adapter.getPositionForSection(position) + 1);// 获取选择的位置
				overlay.setText(letter);
				overlay.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void onTouchReleased() {
			// 隐藏掉层
			overlay.setVisibility(View.GONE);
		}
	}
	
    
	private void initOverlay() {

		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(R.layout.activity_at_overlay, null);
		overlay.setVisibility(View.GONE);

		// An 80 dp square window that takes neither focus nor touches, so the list and letter bar
		// keep receiving input while the letter is shown.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ScreenUtils.dpToPxInt(this, 80), ScreenUtils.dpToPxInt(this, 80), 0, 0,
																	   WindowManager.LayoutParams.TYPE_APPLICATION,
																	   WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
																	   WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
																	   PixelFormat.TRANSLUCENT);

		windowManager.addView(overlay, lp);
	}

    class HideOverlayRunnable implements Runnable{

        @Override
        public void run() {
        	overlay.setVisibility(View.GONE);
        }
    }
    
    /**
	 * 移除字母浮层
	 */
	@Override
	protected void onDestroy() {
		if (windowManager != null)
		{
			// The overlay was added straight to the window manager, not to this activity's layout,
			// so it has to be removed here explicitly.
			windowManager.removeView(overlay);
		}
		
		super.onDestroy();
	}
    
    // 获取 Adapter 实例
    @SuppressLint("NewApi")
	private void initializeAdapter()
    {
    	// Constructing the adapter builds every header and row at once from the current mLetters
    	// and mLists, so this must run after both are sorted.
    	this.adapter = new SectionAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1);
    	listview.setAdapter(adapter);
    }
    
    
    // 初始化国家电话号码对象
    private void initCountryCodeJson() {

		List<Map<String, String>> lists = new ArrayList<Map<String, String>>();// 空列表
		List<String> letters = new ArrayList<String>();// 空列表
		// On an empty asset the parse is skipped and the screen shows an empty list and an empty
		// letter bar.
		String countryPhoneCodeJson = ResourceUtils.geFileFromAssets(this, "CountryPhoneCode/telephoneAreaCode_CN.json");
		if (!StringUtils.isEmpty(countryPhoneCodeJson))
		{
			try {
				
				// A JSONException ends the loop, but entries parsed before it stay in lists and
				// are still shown.
				JSONArray jsonArray = new JSONArray(countryPhoneCodeJson);
				for (int i = 0, size = jsonArray.length(); i < size; i++) {
					// 获取对应元素
					
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					
					
					String name = JSONUtils.getString(jsonObject, "name", null);
					Map<String, String> country = new HashMap<String, String>();
					if (name != null) {
						Character letter = hanzi2FirstLetter(name);
						
						// Each index letter is kept once, in first-seen order until the sort
						// below.
						if (!letters.contains(letter.toString()))
						{
							letters.add(letter.toString());
						}
						
						country.put("letter", String.valueOf(letter));
						country.put("name", name);
						country.put("phone_area_code", JSONUtils.getString(jsonObject, "phone_area_code", null));
						country.put("area_code", JSONUtils.getString(jsonObject, "area_code", null));
						lists.add(country);
					}
					else
					{
						// Entries without a name are filed under "#" and shown with "#" as their
						// name.
						if (!letters.contains("#"))
						{
							letters.add("#");
						}
						
						country.put("letter", "#");
						country.put("name", "#");
						country.put("phone_area_code", JSONUtils.getString(jsonObject, "phone_area_code", null));
						country.put("area_code", JSONUtils.getString(jsonObject, "area_code", null));
						lists.add(country);
					}
				} // End of for
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// The lists are refilled in place, so the public mLists keeps the same object.
		this.mLists.clear();
		this.mLists.addAll(lists);
		this.mLetters.clear();
		this.mLetters.addAll(letters);
		
		// 对字母表进行排序
		Collections.sort(this.mLetters, new CountryCodeFirstCharComparator(this));
		
		
		// 对电话号码进行排序
		Collections.sort(this.mLists, new CountryLetterComparator(this));
		
		
		// 初始化 Adapter
		initializeAdapter();
		
		
		
		
		// 加载字母表信息
		String[] letterArray = new String[this.mLetters.size()];
		this.mLetters.toArray(letterArray);
		
		letterListView.setB(letterArray);
		letterListView.invalidate();

	}
	
	/**
	 * 得到汉字的首字母
	 * @param name
	 */
	private Character hanzi2FirstLetter(String name) {
		// Only the first character counts; pinyin4j returns null for a character with no Hanyu
		// Pinyin reading, so e.g. a Latin letter is returned unchanged and not upper-cased, while
		// 中 gives "zhong1" and so 'Z'.
		char ch = name.charAt(0);
		
		String[] pinYins = PinyinHelper.toHanyuPinyinStringArray(ch);
		if (pinYins != null) {
			Character letter = pinYins[0].toUpperCase().charAt(0);
			return letter;
		}
		
		return ch;
	}
	/**
	 * One list row, either a letter header or a country; position is its adapter index and
	 * sectionIndex the index of its letter in mLetters.
	 */
	static class ListItem {
        public final int itemType;
        public final String text;

        public int sectionIndex;
        public int position;

        /**
         * These values double as view types, so they must stay within 0 to getViewTypeCount() - 1.
         */
        public static final int HEADER_ITEM = 1;
        public static final int ROW_ITEM = 0;

        public ListItem(int itemType, String text) {
            this.itemType = itemType;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

	
	class SectionAdapter extends PinnedItemAdapter implements SectionIndexer {
        /**
         * Must stay without an initializer: it is assigned during the superclass constructor
         * through initSections, and a field initializer would run after that and overwrite it.
         */
        private ListItem[] _sections;

        public SectionAdapter(Context context, int resource, int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        // 初始化段部
        @Override
        protected void initSections(int sectionsNumber){
            this._sections = new ListItem[sectionsNumber];
        }

        // 增加区域
        @Override
        protected void addSection(ListItem section, int sectionPosition) {
            this._sections[sectionPosition] = section;
        }

        @Override
        public Object[] getSections() {
            return getSectionItems();
        }

        public ListItem[] getSectionItems() {
            return this._sections;
        }

        @Override
        public int getPositionForSection(int section) {
            // A section past the end falls back to the last one.
            if (section >= _sections.length) {
            	// 超出范围时取最后一个分段
                section = _sections.length - 1;
            }
            
            return this._sections[section].position;
        }

        @Override
        public int getSectionForPosition(int position) {
            // A position past the end is clamped to the last item.
            if (position >= getCount()) {
            	// 获取最后的 Position
                position = getCount() - 1;
            }
            
            // 通过ItemAdapter 获取项目
            ListItem item = getItem(position);
            return item.sectionIndex;
        }
        
    }
	
	// =========================================================
    // ItemAdapter
    // =========================================================

	class PinnedItemAdapter extends ArrayAdapter<ListItem> implements PinnedSectionListView.PinnedSectionListAdapter {

		// 标题颜色
		private final int[] headerColors = { R.color.green_light, 
											 R.color.orange_light, 
											 R.color.blue_light, 
											 R.color.red_light };

		// 根据字母表生成列表项
		public PinnedItemAdapter(Context context, int resource, int textViewResourceId) {
			// Although this runs before any subclass field is set, initSections and addSection
			// below still dispatch to SectionAdapter's overrides.
			super(context, resource, textViewResourceId);

			int length = mLetters.size();

			// 初始化分段
			initSections(length);

			// pos counts every item added, headers included, so each item's position equals its
			// adapter index; letters A (two countries) and B (one) give A 0, rows 1 and 2, B 3,
			// row 4.
			int pos = 0;
			int sectionIndex = 0;

			// 遍历字母表
			for (int i = 0; i < length; i++) {
				
				// 初始化标记行
				ListItem headerItem = new ListItem(ListItem.HEADER_ITEM, mLetters.get(i).toString());
				headerItem.sectionIndex = sectionIndex;
				headerItem.position = pos;

				// Section
				addSection(headerItem, sectionIndex);
				add(headerItem);// 加载首字母对象
				
				pos++;

				// 开始构建行
				// ===================================
				// 按照国家名的首字母进行遍历
				for (Map<String, String> country : mLists) {
					// Each letter scans the whole country list, keeping mLists order within a
					// section; a country whose letter is absent from mLetters gets no row.
					if (mLetters.get(i).toString().equals(country.get("letter")))
					{
						ListItem childItem = new ListItem(ListItem.ROW_ITEM, country.get("name") + " " + country.get("phone_area_code"));
						childItem.sectionIndex = sectionIndex;
						childItem.position = pos;
						pos++;
						add(childItem);
					}
					
					
				} // End of children for
				sectionIndex++;
			} // End of letters for
		}

		// 初始化段部
		protected void initSections(int sectionsNumber) {
		}

		// 增加区域
		protected void addSection(ListItem section, int sectionPosition) {
		}

		// ================================================================
		// 实现getView的方法
		// ================================================================
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView view = (TextView) super.getView(position, convertView, parent);
			view.setTextColor(Color.DKGRAY);
			// Header rows get a background chosen by sectionIndex; e.g. section 5 takes 5 % 4 = 1,
			// orange_light.
			view.setTag(position + ""); // 设置自己获取的Position

			ListItem item = getItem(position);
			if (item.itemType == ListItem.HEADER_ITEM) {
				view.setBackgroundColor(parent.getResources().getColor(headerColors[item.sectionIndex % headerColors.length]));
			}

			return view;
		}

		@Override
		public int getViewTypeCount() {
			// Headers and rows use separate view types, so a recycled header view is never reused
			// for a row.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).itemType;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// Header rows are the ones the pinned list keeps at the top while scrolling.
			return viewType == ListItem.HEADER_ITEM;
		}

	}
    
}
