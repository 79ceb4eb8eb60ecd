/*
 * Lists voters, binding each VoteUsersDAO to a row with avatar, nickname, shortened vote time, and
 * company plus profession. The constructor reads user_id from the KEY_USER preferences, builds a
 * per-user disk cache directory under Constants.ROOT_DIR, and points a FinalBitmap loader at it.
 * Avatars then load asynchronously, with the default head image as placeholder. Data arrives only
 * through setUsers, which replaces the list and refreshes the view.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.domain.VoteUsersDAO;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 投票用户列表适配器，头像缓存在当前用户的本地目录下
 */
public class VoteUsersAdapter extends BaseAdapter {

	private ArrayList<VoteUsersDAO> users = new ArrayList<VoteUsersDAO>();

	private Context context;
	private FinalBitmap bitmapLoader;
	private LayoutInflater inflater;
	private Bitmap defaultBitmap;

	public VoteUsersAdapter(Context context) {
		super();
		this.context = context;
		SharedPreferences preferences = context.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		String userId = preferences.getString("user_id", "");
		// 本地缓存文件目录
		String imageCacheFilePath = Constants.ROOT_DIR + userId + "/imageload/pic";
		File file = new File(imageCacheFilePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		bitmapLoader = FinalBitmap.create(context);
		bitmapLoader.configDiskCachePath(imageCacheFilePath);
		inflater = LayoutInflater.from(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_moren);
	}

	public void setUsers(ArrayList<VoteUsersDAO> users) {
		// Stored by reference, not copied, so the caller's later changes to this list show on the
		// next refresh.
		this.users = users;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled. A view is inflated only when none is offered, and its ViewHolder is
		// kept as the tag so reused rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_other_lover_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_message_left_image);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_message_nickname);
			holder.content = (TextView) convertView.findViewById(R.id.tv_message_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_message_time);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String head_img_url = users.get(position).getHead_img_url();
		String nick_name = users.get(position).getNick_name();
		String vote_time = users.get(position).getVote_time();
		String profession = users.get(position).getProfession();
		String company = users.get(position).getCompany();
		// Drops the first five and last three characters. If vote_time has the form yyyy-MM-dd
		// HH:mm:ss, this leaves MM-dd HH:mm. A string shorter than eight characters throws
		// StringIndexOutOfBoundsException.
		String time = vote_time.substring(5, vote_time.length() - 3);
		// 异步加载
		String headImageDownloadUrl = CommonUtils.createVideoThumbnail(head_img_url, Constants.SUFFIX_100);
		bitmapLoader.display(holder.avatar, headImageDownloadUrl, defaultBitmap);
		holder.nickname.setText(nick_name);
		holder.time.setText(time);
		holder.content.setText(company + "   " + profession);
		return convertView;
	}

	class ViewHolder {
		private ImageView avatar;
		private TextView nickname;
		private TextView content;
		private TextView time;
	}

}
