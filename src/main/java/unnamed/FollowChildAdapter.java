/*
 * Shows a flat list of followed users from AtDAO entries. Each row has a head image, name, company
 * and profession, and an AttentionButton whose clicks go through a FollowChildClickListener to the
 * shared GuanZhuClickListener. setData swaps in a new list and refreshes the rows. The adapter
 * also handles clicks on views with id rl_child, opening that user's personal page from the AtDAO
 * stored on the view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.AttentionButton;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.domain.AtDAO;

import java.io.File;
import java.util.ArrayList;

public class FollowChildAdapter extends BaseAdapter implements View.OnClickListener {

    private String userId;
    private LayoutInflater inflater;
    /**
     * Starts empty. setData may replace it with null, which getCount treats as zero rows.
     */
    private ArrayList<AtDAO> atList = new ArrayList<AtDAO>();
    private Context context;
    /**
     * Package-visible so FollowChildClickListener can read it. When it is null, no click listener
     * is attached to attention buttons.
     */
    GuanZhuClickListener listener;

    public FollowChildAdapter(Context context, String userId, GuanZhuClickListener listener) {
        super();
        this.context = context;
        this.userId = userId;
        // Ensures a per-user image directory exists under Constants.ROOT_DIR, creating any missing
        // parent directories as well.
        String path = Constants.ROOT_DIR + this.userId + "/imageload/pic";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setData(ArrayList<AtDAO> atList) {
        // Keeps the caller's list itself, so later changes to it appear on the next refresh. Null
        // is accepted and gives zero rows.
        this.atList = atList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return atList == null ? 0 : atList.size();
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
        FollowViewHolder holder;
        if (convertView == null) {
            holder = new FollowViewHolder();
            convertView = inflater.inflate(R.layout.activity_me_follow_child, null);
            holder.headView = (UperHeadView) convertView.findViewById(R.id.iv_at_list_item_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_at_list_item_name);
            holder.workView = (TextView) convertView.findViewById(R.id.tv_at_list_item_work);
            holder.attentionButton = (AttentionButton) convertView.findViewById(R.id.rl_attention);
            convertView.setTag(holder);
        } else {
            holder = (FollowViewHolder) convertView.getTag();
        }

        String nickName = atList.get(position).getNick_name();
        String company = atList.get(position).getCompany();
        String proFessString = atList.get(position).getProfession();
        String followType = atList.get(position).getFollow_type();
        // The button state and click listener are reset on each bind because rows are recycled.
        holder.attentionButton.setParams(followType, false);
        bindFollowClick(position, holder, followType);

        holder.nameView.setText(nickName);
        holder.workView.setText(company + "  " + proFessString);
        holder.headView.setParams(atList.get(position).getIs_sina_v(), CommonUtils.buildImageUrl(atList.get(position).getHead_img_url(),
                        Constants.SUFFIX_100)
                , ImageLoader.getInstance(), ImageOptions.headOptions, atList.get(position).getUser_id(), atList.get(position).getNick_name(), Constants.PHASE_1);
        return convertView;
    }

    public static class FollowClickState {
        boolean pressed = false;
    }

    class FollowViewHolder {
        private UperHeadView headView;
        private TextView nameView, workView;
        AttentionButton attentionButton;

        private FollowViewHolder() {}
    }

    /**
     * Each bind gets a fresh FollowClickState marked pressed. The listener places it on the
     * button's tag only when the button is clicked.
     */
    private void bindFollowClick(int position, FollowViewHolder holder, String followType) {
        if (listener != null) {
            FollowClickState state = new FollowClickState();
            state.pressed = true;
            holder.attentionButton.setOnClickListener(new FollowChildClickListener(this, holder, state, position, followType));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Expects an AtDAO stored under the R.id.up_params_six tag key; if that tag is
            // missing, getUser_id throws NullPointerException.
            case R.id.rl_child:

                AtDAO at = (AtDAO) v.getTag(R.id.up_params_six);
                String userId = at.getUser_id();
                String nickName = at.getNick_name();

                // Opens the personal page for that user, passing its id as targetId and its
                // nickname as nickName.
                Intent intent = new Intent(context, PersonalMessageActivity.class);
                intent.putExtra("targetId", userId);
                intent.putExtra("nickName", nickName);
                context.startActivity(intent);
                break;

            default:
                break;
        }
    }

}
