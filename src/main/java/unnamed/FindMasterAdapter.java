/*
 * Lists recommended users as cards. Each card has a 16:9 background banner with an overlay, a
 * round head image overlapping the banner's lower edge, nickname and profession, up to three
 * square work thumbnails, an optional recommendation reason and a follow button. The constructor
 * derives the banner height and thumbnail square size from the screen width once, and getView
 * applies those sizes only when it inflates a new row. A follow-button click goes through a
 * FindMasterClickListener to the GuanZhuClickListener given by setGuanZhuListener, carrying the
 * row position and its follow type.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.HotDAO;

import java.util.ArrayList;

public class FindMasterAdapter extends BaseAdapter {
    private final int squareSize;
    private final int bannerHeight;

    private Context context;
    private String userId;
    private LayoutInflater inflater;
    private ArrayList<HotDAO> hotList;

    /**
     * Pixel size requested for each thumbnail image through CommonUtils.buildImageUrl. It is
     * separate from squareSize, which sets the on-screen size.
     */
    private int thumbWidth, thumbHeight;

    public void setGuanZhuListener(GuanZhuClickListener guanZhuListener) {
        this.guanZhuListener = guanZhuListener;
    }

    /**
     * Package-visible so FindMasterClickListener can read it when a click happens; it may be set
     * after rows are bound.
     */
    GuanZhuClickListener guanZhuListener;

    public FindMasterAdapter(Context context, String userId, ArrayList<HotDAO> hotList,
            int thumbWidth, int thumbHeight) {
        this.context = context;
        this.userId = userId;
        this.hotList = hotList;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.inflater = LayoutInflater.from(context);

        // The context must be an Activity, or this cast throws ClassCastException.
        int realWidth = CommonUtils.getScreenWidth((Activity) this.context);
        // Reserves four 10dp gaps across the screen and splits the rest into three squares; a
        // 1080px screen at density 3 gives (1080 - 120) / 3 = 320px. The banner height below is
        // width × 9/16, so the same screen gives 607.5, truncated to 607px.
        squareSize = (int) ((realWidth - ScreenUtils.dpToPx(this.context, 10) * 4) / 3);
        //16:9
        bannerHeight = (int) (realWidth / 16f * 9);
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so the list asks for no views and getItemAt is not
        // reached.
        return hotList == null ? 0 : hotList.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public HotDAO getItemAt(int i) {
        // Throws IndexOutOfBoundsException for positions outside the list; getItem and getView
        // both go through here.
        return hotList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View recycleView, ViewGroup viewGroup) {
        MasterViewHolder holder;

        // The sizes and decorations set below depend only on values fixed in the constructor. They
        // are applied once per inflated view and kept when the view is recycled.
        if (recycleView == null) {
            holder = new MasterViewHolder();
            recycleView = inflater.inflate(R.layout.fragment_findmaster_item, null);
            holder.masterImage = (ImageView) recycleView.findViewById(R.id.find_master_iv);
            holder.nicknameView = (TextView) recycleView.findViewById(R.id.find_master_nickname);
            holder.jobView = (TextView) recycleView.findViewById(R.id.find_master_job);
            holder.thumbView1 = (ImageView) recycleView.findViewById(R.id.find_master_iv1);
            holder.thumbView2 = (ImageView) recycleView.findViewById(R.id.find_master_iv2);
            holder.thumbView3 = (ImageView) recycleView.findViewById(R.id.find_master_iv3);
            holder.reasonView = (TextView) recycleView.findViewById(R.id.find_master_tv);
            holder.headView = (UperHeadView) recycleView.findViewById(R.id.find_master_head);
            holder.followContainer = (ViewGroup) recycleView.findViewById(R.id.find_master_gz);
            holder.followIcon = (ImageView) recycleView.findViewById(R.id.find_master_gz_iv);
            holder.followProgress = (ProgressBar) recycleView.findViewById(R.id.find_master_gz_bar);
            holder.overlayLayout = (LinearLayout) recycleView.findViewById(R.id.find_master_item_overlay);

            int headSize = ScreenUtils.dpToPxInt(context, 60);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(headSize, headSize);
            // Places the 60dp head so its top sits 50dp above the banner's bottom, leaving its
            // lower 10dp below the banner. For a 607px banner at density 3 the top margin is 607 -
            // 150 = 457px.
            lp.topMargin = bannerHeight - ScreenUtils.dpToPxInt(context, 50);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            holder.headView.setLayoutParams(lp);
            holder.headView.setBorderWidth(ScreenUtils.dpToPxInt(context, 1.5f));
            holder.headView.setBorderColor(0xFFFFFFFF);

            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
            // The banner image and the overlay get the same height, so the overlay covers the
            // image exactly.
            holder.masterImage.setLayoutParams(lp2);
            FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
            holder.overlayLayout.setLayoutParams(lp3);

            // Each thumbnail gets 5dp on each side and its own LayoutParams object.
            int margin = (int) ScreenUtils.dpToPx(context, 5);

            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(squareSize, squareSize);
            ll.leftMargin = margin;
            ll.rightMargin = margin;
            holder.thumbView1.setLayoutParams(ll);

            LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(squareSize, squareSize);
            l2.leftMargin = margin;
            l2.rightMargin = margin;
            holder.thumbView2.setLayoutParams(l2);

            LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(squareSize, squareSize);
            l3.leftMargin = margin;
            l3.rightMargin = margin;
            holder.thumbView3.setLayoutParams(l3);

            recycleView.setTag(holder);

        } else {
            holder = (MasterViewHolder) recycleView.getTag();
        }

        HotDAO character = getItemAt(position);
        String bgImgUrl = character.getBg_img_url();
        // A null or empty background URL falls back to a bundled image, which also replaces
        // whatever a recycled row showed.
        if (TextUtils.isEmpty(bgImgUrl)) {
            holder.masterImage.setImageResource(R.drawable.personl_bg);
        } else {
          ImageLoader.getInstance().displayImage(
                    bgImgUrl,
                   holder.masterImage, ImageOptions.avatarOptions);
        }

        holder.nicknameView.setText(character.getNick_name());
        holder.jobView.setText(character.getProfession());

        //load head
        String profileUrl = character.getHead_img_url();
        holder.headView.setParams(character.getIs_sina_v(), CommonUtils.buildImageUrl(profileUrl,
                        Constants.SUFFIX_100), ImageLoader.getInstance(), ImageOptions.headOptions,
                character.getUser_id(), character.getNick_name(), Constants.PHASE_1);

        // getLists must not return null, because its size is read without a check.
        ArrayList<AttentionDAO> listItems = character.getLists();
        // All three thumbnails are hidden first, so a recycled row that showed three images shows
        // only as many as this user has.
        holder.thumbView1.setVisibility(View.GONE);
        holder.thumbView2.setVisibility(View.GONE);
        holder.thumbView3.setVisibility(View.GONE);
        if (listItems.size() > 0) {
            int size = listItems.size();
            // Shows the first min(size, 3) works in order: 5 works show three thumbnails, 2 show
            // two, and 1 shows one. Entries beyond the third are not shown.
            if (size > 2) {
                holder.thumbView1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance()
                        .displayImage(CommonUtils.buildImageUrl(listItems.get(0).getMain_img_url(),
                                        thumbWidth, thumbHeight),
                                holder.thumbView1, ImageOptions.avatarOptions);
                holder.thumbView2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance()
                        .displayImage(CommonUtils.buildImageUrl(listItems.get(1).getMain_img_url(),
                                        thumbWidth, thumbHeight),
                                holder.thumbView2, ImageOptions.avatarOptions);
                holder.thumbView3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance()
                        .displayImage(CommonUtils.buildImageUrl(listItems.get(2).getMain_img_url(),
                                        thumbWidth, thumbHeight),
                                holder.thumbView3, ImageOptions.avatarOptions);
            } else if (size > 1) {
                holder.thumbView1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance()
                        .displayImage(CommonUtils.buildImageUrl(listItems.get(0).getMain_img_url(),
                                        thumbWidth, thumbHeight),
                                holder.thumbView1, ImageOptions.avatarOptions);
                holder.thumbView2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance()
                        .displayImage(CommonUtils.buildImageUrl(listItems.get(1).getMain_img_url(),
                                        thumbWidth, thumbHeight),
                                holder.thumbView2, ImageOptions.avatarOptions);
            } else if (size > 0) {
                holder.thumbView1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance()
                        .displayImage(CommonUtils.buildImageUrl(listItems.get(0).getMain_img_url(),
                                        thumbWidth, thumbHeight),
                                holder.thumbView1, ImageOptions.avatarOptions);
            }
        }

        // Hides the reason line when the text is null or empty, so the card does not keep a blank
        // gap.
        if (TextUtils.isEmpty(character.getRmd_reason())) {
            holder.reasonView.setVisibility(View.GONE);
        } else {
            holder.reasonView.setVisibility(View.VISIBLE);
            holder.reasonView.setText(character.getRmd_reason());
        }

        // Follow button
        String followType = character.getFollow_type();

        // Bind click listener
        holder.followContainer.setOnClickListener(new FindMasterClickListener(this, position, followType));
        // The click listener is replaced on every bind so it reports this row's position and
        // follow type. The progress bar is reset to hidden for the same recycling reason.
        holder.followProgress.setVisibility(View.GONE);

        // Four follow-type constants map onto three icons; OFF_STATE and CODE_3_B share the plain
        // follow icon.
        if (Constants.OFF_STATE.equals(followType)) {
            holder.followIcon.setImageResource(R.drawable.find_master_drawable_gz);
        } else if (Constants.ON_STATE.equals(followType)) {
            holder.followIcon.setImageResource(R.drawable.find_master_drawable_hxgz);
        }else if(Constants.CODE_3_B.equals(followType)){//未关注
            holder.followIcon.setImageResource(R.drawable.find_master_drawable_gz);
        }else if(Constants.CODE_2_B.equals(followType)){//已关注
            holder.followIcon.setImageResource(R.drawable.find_master_drawable_ygz);
        }

        // first item white, the rest tinted
        if (position  == 0) {
            // Both branches set a colour, so a recycled view does not carry the first row's white
            // to later rows.
            recycleView.setBackgroundColor(0xFFFFFFFF);
        } else {
            recycleView.setBackgroundColor(Color.parseColor("#dbe6ec"));
        }

        return recycleView;
    }

    /**
     * Child-view cache stored as the row's tag and filled once per inflated view.
     */
    class MasterViewHolder {
        ImageView masterImage;
        TextView nicknameView;
        TextView jobView;
        ImageView thumbView1;
        ImageView thumbView2;
        ImageView thumbView3;
        TextView reasonView;
        UperHeadView headView;
        ViewGroup followContainer;
        ImageView followIcon;
        ProgressBar followProgress;
        LinearLayout overlayLayout;
    }
}
