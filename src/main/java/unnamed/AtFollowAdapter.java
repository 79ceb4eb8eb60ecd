/*
 * Shows a sectioned follow list. setData splits the given AtDAO entries into a starred list and a
 * plain list by is_star_friend. getView lays out starred rows first and plain rows after them, and
 * each section's first row opens with a title bar. Every row binds name, company and profession, a
 * head image, and an AttentionButton whose click passes through an AtFollowClickListener to the
 * shared GuanZhuClickListener with the row's overall position. Row positions index the starred
 * list first, then the plain list offset by the starred count, and getCount is the two sizes added
 * together.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.AttentionButton;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.domain.AtDAO;

import java.util.ArrayList;

public class AtFollowAdapter extends BaseAdapter {

    private String userId;
    private LayoutInflater inflater;
    private ArrayList<AtDAO> followList;
    private ArrayList<AtDAO> starList;
    private Context context;
    /**
     * Package-visible so AtFollowClickListener can read it at click time. When it is null,
     * bindFollowClick attaches no click listener to the attention button.
     */
    GuanZhuClickListener listener;

    public AtFollowAdapter(Context context, String userId, GuanZhuClickListener listener) {
        super();
        this.context = context;
        this.userId = userId;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Rebuilds both lists from scratch on every call, so entries from an earlier call do not
     * linger. atList must be non-null because its size is read directly. Entries whose
     * is_star_friend equals Constants.FLAG_0_B go to followList and all others go to starList,
     * each keeping input order.
     */
    public void setData(ArrayList<AtDAO> atList) {
        if (followList != null) {
            followList.clear();
            followList = null;
        }
        if (starList != null) {
            starList.clear();
            starList = null;
        }
        followList = new ArrayList<AtDAO>();
        starList = new ArrayList<AtDAO>();

        for (int i = 0; i < atList.size(); i++) {
            AtDAO atDAO = atList.get(i);
            String is_star_friend = atDAO.getIs_star_friend();
            if (Constants.FLAG_0_B.equals(is_star_friend)) {//关注
                followList.add(atDAO);
            } else {
                starList.add(atDAO);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds the sizes of whichever lists exist, counting a null list as zero; for example, 2
        // starred and 3 plain entries give 5 rows.
        int index = (starList == null && followList == null) ? 0 : ((starList == null && followList != null) ? followList
                .size() :
                ((starList != null && followList == null) ? starList.size() : (starList.size() + followList.size())));
        return index;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object and no stable id; the row's position reaches the click
        // listener instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AtViewHolder holder;
        // Inflates and caches the child views once per new row, and later calls reuse the holder
        // from the view tag. Because rows are recycled, every branch below must set the title
        // bar's visibility explicitly.
        if (convertView == null) {
            holder = new AtViewHolder();
            convertView = inflater.inflate(R.layout.activity_me_follow_item, null);
            holder.headView = (UperHeadView) convertView.findViewById(R.id.iv_at_list_item_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_at_list_item_name);
            holder.workView = (TextView) convertView.findViewById(R.id.tv_at_list_item_work);
            holder.attentionButton = (AttentionButton) convertView.findViewById(R.id.rl_attention);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.ll_title_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (AtViewHolder) convertView.getTag();
        }
        //星标关注
        if (starList != null && starList.size() != 0) {//不为空
            // Positions below starList.size() are starred rows. With 2 starred and 3 plain
            // entries, positions 0 and 1 land here, and only position 0 shows the starred title
            // (星标关注).
            if (position < starList.size()) {//星标关注
                if (position == 0) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleView.setText("星标关注");
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }
                String nickName = starList.get(position).getNick_name();
                String company = starList.get(position).getCompany();
                String proFessString = starList.get(position).getProfession();
                String followType = starList.get(position).getFollow_type();
                holder.attentionButton.setParams(followType, false);
                // A recycled button gets a fresh listener on each bind, so the click reports this
                // row's position and followType, not the values of the row it last showed.
                bindFollowClick(position, holder, followType);
                holder.nameView.setText(nickName);
                holder.workView.setText(company + "  " + proFessString);
                holder.headView.setParams(starList.get(position).getIs_sina_v(), CommonUtils.buildImageUrl(starList.get(position).getHead_img_url(), Constants.SUFFIX_100), ImageLoader.getInstance(), ImageOptions.headOptions, starList.get(position).getUser_id(), starList.get(position).getNick_name(), Constants.PHASE_1);
            } else {//普通关注
                if (followList != null && followList.size() != 0) {
                    // The first plain row comes right after the starred block. With 2 starred
                    // entries, position 2 shows the plain title (关注) and maps to followList index
                    // 0.
                    if (position == starList.size()) {
                        holder.titleLayout.setVisibility(View.VISIBLE);
                        holder.titleView.setText("关注");
                    } else {
                        holder.titleLayout.setVisibility(View.GONE);
                    }
                    int index = position - starList.size();
                    String nickName = followList.get(index).getNick_name();
                    String company = followList.get(index).getCompany();
                    String proFessString = followList.get(index).getProfession();
                    String followType = followList.get(index).getFollow_type();
                    holder.attentionButton.setParams(followType, false);
                    // starList.size() + index equals position, so the listener reports the same
                    // overall row number that the list uses.
                    bindFollowClick(starList.size() + index, holder, followType);
                    holder.attentionButton.setParams(followType, false);
                    holder.nameView.setText(nickName);
                    holder.workView.setText(company + "  " + proFessString);
                    holder.headView.setParams(followList.get(index).getIs_sina_v(), CommonUtils.buildImageUrl(followList.get(index).getHead_img_url(), Constants.SUFFIX_100), ImageLoader.getInstance(), ImageOptions.headOptions, followList.get(index).getUser_id(), followList.get(index).getNick_name(), Constants.PHASE_1);
                } else {//为空
                    holder.titleLayout.setVisibility(View.GONE);
                }
            }
        } else {//星标关注为空

            // With no starred entries the plain list starts at position 0 and is indexed by
            // position directly.
            holder.titleLayout.setVisibility(View.GONE);

            if (followList != null && followList.size() != 0) {
                if (position == 0) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleView.setText("关注");
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }

                String nickName = followList.get(position).getNick_name();
                String company = followList.get(position).getCompany();
                String proFessString = followList.get(position).getProfession();
                String followType = followList.get(position).getFollow_type();
                holder.attentionButton.setParams(followType, false);
                bindFollowClick(position, holder, followType);
                holder.nameView.setText(nickName);
                holder.workView.setText(company + "  " + proFessString);
                holder.headView.setParams(followList.get(position).getIs_sina_v(), CommonUtils.buildImageUrl(followList.get(position).getHead_img_url(), Constants.SUFFIX_100), ImageLoader.getInstance(), ImageOptions.headOptions, followList.get(position).getUser_id(), followList.get(position).getNick_name(), Constants.PHASE_1);
            } else {//为空
                holder.titleLayout.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    /**
     * Per-bind flag object that the click listener stores as the attention button's tag.
     */
    public static class AtClickState {
        boolean pressed = false;
    }

    /**
     * Creates a new AtClickState marked pressed on each bind and passes it to an
     * AtFollowClickListener. The listener puts it on the button's tag only when the button is
     * clicked, so the GuanZhuClickListener can read the state from the button.
     */
    private void bindFollowClick(int position, AtViewHolder holder, String followType) {
        if (listener != null) {
            AtClickState atState = new AtClickState();
            atState.pressed = true;
            holder.attentionButton.setOnClickListener(new AtFollowClickListener(this, holder, atState, position, followType));
        }
    }

    /**
     * Child-view cache stored as the row's tag. attentionButton is package-visible so
     * AtFollowClickListener can set its tag.
     */
    class AtViewHolder {
        private UperHeadView headView;
        private TextView nameView, workView, titleView;
        AttentionButton attentionButton;
        private LinearLayout titleLayout;

        private AtViewHolder() {}
    }


}
