package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.UIService.UperNickName;
import com.prilatia.up.domain.SearchUserDAO;

import java.util.ArrayList;

/**
 * Shows user search results in a list. Each row binds one SearchUserDAO's company and profession,
 * its nickname with merchant info, and a head image with a verification flag. setUsers replaces
 * the whole list and redraws, while getItem and getItemId carry no data.
 */
public class SearchUserAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts empty, so no rows show before setUsers is called; setUsers must be given a non-null
	 * list, because getCount reads its size directly.
	 */
	private ArrayList<SearchUserDAO> users = new ArrayList<SearchUserDAO>();
	
	public SearchUserAdapter(Context context){
		this.context = context;
		
		inflater = LayoutInflater.from(context);
		
	}
	
	public void setUsers(ArrayList<SearchUserDAO> users) {
		
		this.users = users;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.activity_at_addresslist_serach_item, null);
			holder = new UserViewHolder();
			holder.workView = (TextView) convertView.findViewById(R.id.tv_at_list_item_work);
			holder.nameView = (UperNickName) convertView.findViewById(R.id.tv_at_list_item_name);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_at_list_item_title);
			holder.headView = (UperHeadView) convertView.findViewById(R.id.iv_at_list_item_head);
			
			convertView.setTag(holder);
			
		} else {
			// A recycled row keeps its holder in the tag, so the four lookups run once per row
			// view.
			holder = (UserViewHolder) convertView.getTag();
		}
		
		
		String nikeName = users.get(position).getNick_name();
		String work     = users.get(position).getProfession();
		String headImg = users.get(position).getHead_img_url();
		String company = users.get(position).getCompany();
		String sina_v = users.get(position).getIs_sina_v();
		String userID = users.get(position).getUser_id();
		String merchant_info = users.get(position).getMerchant_info();
		// Company and profession are joined by two spaces; string concatenation prints a null
		// field as the text null.
		holder.workView.setText(company + "  " +work);
		holder.nameView.setParams(merchant_info, nikeName, 15, 0);
		// The head image URL is rewritten with SUFFIX_100 through createVideoThumbnail before the
		// head view loads it with the shared ImageLoader and headOptions.
		headImg = CommonUtils.createVideoThumbnail(headImg,Constants.SUFFIX_100);
		holder.headView.setParams(sina_v, headImg, ImageLoader.getInstance(),
				ImageOptions.headOptions,userID,nikeName,Constants.PHASE_2);
		return convertView;
		
	}
	
	class UserViewHolder{
		
		TextView workView;
		UperNickName nameView;
		TextView titleView;
		UperHeadView headView;
	}

}
