/*
 * Lists encounter posts. Each row shows the poster's head and name, a relative publish time,
 * location, theme name and image, main photo, an optional description and a join-status label,
 * with images loaded through the FinalBitmap passed in. Tapping the label opens
 * FindFriendActionActivity for that post. The row position travels in the label's tag, and onClick
 * uses it to look the post up in the current list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.domain.FindFriendListDao;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 偶遇
 */
public class FriendAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private ArrayList<FindFriendListDao> friends;
    private Context context;
    /**
     * Supplied by the caller and used for the head view and both row images.
     */
    private FinalBitmap imageLoader;


    public FriendAdapter(Context context, ArrayList<FindFriendListDao> friends, FinalBitmap imageLoader) {
        super();
        this.context = context;
        this.friends = friends;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and rebinds the rows; a null list gives zero rows.
     */
    public void setFriends(ArrayList<FindFriendListDao> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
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
        final FriendViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_find_friend_show_item, null);
            holder = new FriendViewHolder();
            holder.headView = (UperHeadView) convertView.findViewById(R.id.head_view);
            holder.explainView = (TextView) convertView.findViewById(R.id.tv_explain);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.locationView = (TextView) convertView.findViewById(R.id.tv_loction);
            holder.themeView = (TextView) convertView.findViewById(R.id.tv_theme);
            holder.meetImageView = (ImageView) convertView.findViewById(R.id.iv_meet_image);
            holder.partakeView = (TextView) convertView.findViewById(R.id.tv_partake);
            holder.themeImageView = (ImageView) convertView.findViewById(R.id.iv_theme);
            holder.explainLayout = (LinearLayout) convertView.findViewById(R.id.ll_explain);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        FindFriendListDao dao = friends.get(position);

        String nick_name = dao.getNick_name();
        String publish_date = dao.getPublish_date();
        String content = dao.getContent();
        String location = dao.getLocation();
        String is_sina_v = dao.getIs_sina_v();
        String head_img_url = dao.getHead_img_url();
        String user_id = dao.getUser_id();
        String meet_tag_name = dao.getMeet_tag_name();
        String meet_tag_image = dao.getMeet_tag_image();
        String joined_meet = dao.getJoined_meet();
        String meet_state = dao.getMeet_state();
        String main_img_url = dao.getMain_img_url();

        //内容为空时隐藏说明
        if (StringUtils.isEmpty(content)) {
            // The description text is set below even when the layout is hidden, so a recycled row
            // that becomes visible later does not show old text.
            holder.explainLayout.setVisibility(View.GONE);
        } else {
            holder.explainLayout.setVisibility(View.VISIBLE);
        }
        //遇见说明
        holder.explainView.setText(content);
        holder.nameView.setText(nick_name);
        String timeText = CommonUtils.formatRelativeDate(publish_date);
        holder.timeView.setText(timeText);
        holder.locationView.setText(location);
        holder.themeView.setText(meet_tag_name);
        // meet_state 1 means the post is open. The label then reads 已参与 (joined) if joined_meet
        // equals Constants.SELECT_1, otherwise 查看 (view). State 0 reads 已关闭 (closed) and state 2
        // reads 已结束 (ended).
        if ("1".equals(meet_state)) {//1 可参与
            if (Constants.SELECT_1.equals(joined_meet)) {//已经参与
                holder.partakeView.setText("已参与");
            } else {//没有参与
                holder.partakeView.setText("查看");
            }
        } else if ("0".equals(meet_state)) {//活动关闭
            holder.partakeView.setText("已关闭");
        } else if ("2".equals(meet_state)) {//活动结束
            holder.partakeView.setText("已结束");
        }
        // The adapter itself handles the label click. The position tag is overwritten on every
        // bind, so a recycled label points at the row it currently shows.
        holder.partakeView.setOnClickListener(this);
        holder.partakeView.setTag(position);
        // Uses the FinalBitmap with no display options and Constants.PHASE_2, where the other
        // adapters pass PHASE_1.
        holder.headView.setParams(is_sina_v, head_img_url, imageLoader, null, user_id, nick_name, Constants.PHASE_2);
        imageLoader.display(holder.meetImageView, main_img_url);
        imageLoader.display(holder.themeImageView, meet_tag_image);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_partake://参与
                // The tag is the boxed row position set in getView. It indexes the current friends
                // list, so that list must still hold that index when the click arrives.
                Integer index = (Integer) v.getTag();
                FindFriendListDao dao = friends.get(index);
                String sn_id = dao.getSpot_news_id();
                String userId = dao.getUser_id();
                // Passes the post's spot_news_id as sn_id and the poster's id as user_id.
                Intent intent = new Intent(context, FindFriendActionActivity.class);
                intent.putExtra("sn_id", sn_id);
                intent.putExtra("user_id", userId);
                context.startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * Child-view cache stored as the row's tag and filled once per inflated view.
     */
    class FriendViewHolder {
        private TextView nameView, timeView, locationView, explainView, partakeView, themeView;
        private ImageView meetImageView, themeImageView;
        private UperHeadView headView;
        private LinearLayout explainLayout;
    }
}
