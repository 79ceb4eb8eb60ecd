/*
 * Lists points of interest for choosing a location, optionally led by a row for the current
 * address that shows a select icon and the label [当前位置]. getCount and getView apply the same
 * non-empty test to currentAddress, so the POI rows shift down by one whenever that leading row
 * exists.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.prilatia.up.R;

import java.util.ArrayList;

public class PoiAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private String currentAddress;
	private ArrayList<PoiItem> pois = new ArrayList<PoiItem>();

	public PoiAdapter( ArrayList<PoiItem> pois , Context context , String cText) {
		
		
		// A null list keeps the empty default, so getCount returns 0 or 1 instead of throwing.
		if (null != pois) {
			this.pois = pois;
		}
		
		this.context  = context;
		currentAddress = cText;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		int count = pois.size();
		// the current address takes an extra first row
		if (null != currentAddress && !"".equals(currentAddress)) {
			count ++;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
	
		// Returns null for every row; with getItemId always returning 0, only the position
		// identifies a row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PoiViewHolder holder = null;
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.activity_record_publish_location_item, null);
			
			 holder = new PoiViewHolder();
			 convertView.setTag(holder);
			 
			 holder.selectIcon  = (ImageView) convertView.findViewById(R.id.iv_location_select_ok);
			 holder.titleView   = (TextView)convertView .findViewById(R.id.iv_location_title);
			 holder.addressView = (TextView)convertView.findViewById(R.id.iv_location_address);
			 
		} else {
			
			holder = (PoiViewHolder) convertView.getTag();
		}
		
		if (null != currentAddress && !"".equals(currentAddress) && position == 0) {
			holder.selectIcon.setVisibility(View.VISIBLE);
			holder.titleView.setText("[当前位置]");
			holder.addressView.setText(currentAddress);
			
		}else{
			holder.selectIcon.setVisibility(View.GONE);
			int sPosition = position;
			// TextUtils.isEmpty matches the null-or-empty test above. Example: with a current
			// address and 3 POIs, getCount is 4, and position 2 maps to pois.get(1).
			if (!TextUtils.isEmpty(currentAddress)) {
				sPosition--;
			}
			PoiItem item = pois.get(sPosition);
			
			String title = item.getTitle();
			String sanp = item.getSnippet();
			
			holder.titleView.setText(title);
			holder.addressView.setText(sanp);
		}
		return convertView;
	}
	
	class PoiViewHolder {
		
		private ImageView selectIcon;
		private TextView titleView;
		private TextView addressView;
	}

}
