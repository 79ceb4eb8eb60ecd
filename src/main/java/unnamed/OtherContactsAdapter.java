/*
 * Lists friends from GetAllFriendList entries with name, profession, a follow-status label and a
 * UperHeadView avatar. The avatar gets the Universal Image Loader singleton and shared head
 * options. The constructor keeps only the inflater, the check mode, the state value and the list
 * reference. getView recycles rows via a tag holder and rebinds each field on every call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.domain.GetAllFriendList;

import java.util.ArrayList;

public class OtherContactsAdapter extends BaseAdapter {
    /**
     * Public and replaced by the constructor's list, so outside code and this adapter share the
     * same list object.
     */
    public ArrayList<GetAllFriendList> list = new ArrayList<GetAllFriendList>();

    private LayoutInflater inflater;
    /**
     * 1 shows the checkbox and 2 hides it; any other value leaves a recycled row's visibility
     * unchanged.
     */
    private int checkMode;
    private int currentState;

    public OtherContactsAdapter(Context context,
                                ArrayList<GetAllFriendList> list, int checkMode, int mCurrentState) {
        inflater = LayoutInflater.from(context);
        this.checkMode = checkMode;
        this.currentState = mCurrentState;
        SharedPreferences mPreferences = context.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
        String userid = mPreferences.getString("user_id", "");
        // Kept by reference; getCount and getView read it directly, so it must be non-null.
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the GetAllFriendList entry itself, unlike adapters here that return null.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherContactsViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_other_chat_contacts_item,
                    null);
            holder = new OtherContactsViewHolder();
            holder.workView = (TextView) convertView
                    .findViewById(R.id.tv_at_list_item_work);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_at_list_item_name);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_at_list_item_title);
            holder.headView = (UperHeadView) convertView
                    .findViewById(R.id.rl_head_lable);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cb_at_list_item);
            holder.followView = (TextView) convertView
                    .findViewById(R.id.tv_other_conteacts_isAttention);
            convertView.setTag(holder);
        } else {
            holder = (OtherContactsViewHolder) convertView.getTag();
        }
        if (checkMode == 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else if (checkMode == 2) {
            holder.checkBox.setVisibility(View.GONE);
        }
        String nick_name = list.get(position).getNick_name();
        String profession = list.get(position).getProfession();
        String head_img_url = list.get(position).getHead_img_url();
        String follow_type = list.get(position).getFollow_type();
        String is_sina_v = list.get(position).getIs_sina_v();
        String user_id = list.get(position).getUser_id();

        // The follow type picks the label. ON_STATE shows the mutual-follow text, CODE_2_B the
        // already-following text, and CODE_3_B and OFF_STATE the follow prompt, the latter with a
        // trailing space. Any other value keeps the recycled row's previous label.
        if (Constants.ON_STATE.equals(follow_type)) {
            holder.followView.setText("互相关注");
        } else if (Constants.CODE_2_B.equals(follow_type)) {
            holder.followView.setText("已关注");
        } else if (Constants.CODE_3_B.equals(follow_type)) {
            holder.followView.setText("关注");
        } else if (Constants.OFF_STATE.equals(follow_type)) {
            holder.followView.setText("关注 ");
        }
        holder.workView.setText(profession);
        holder.nameView.setText(nick_name);
        // All avatar data goes to the head view in one setParams call: badge flag, image URL,
        // loader singleton, ImageOptions.headOptions, user id, nick name and PHASE_2.
        holder.headView.setParams(is_sina_v, head_img_url, ImageLoader.getInstance(),
                ImageOptions.headOptions, user_id, nick_name, Constants.PHASE_2);
        return convertView;
    }

    /**
     * Caches a row's child views, including the follow label and custom head view, for reuse
     * through the tag.
     */
    class OtherContactsViewHolder {
        TextView workView;
        TextView titleView;
        TextView followView;
        TextView nameView;
        UperHeadView headView;
        CheckBox checkBox;
    }

}
