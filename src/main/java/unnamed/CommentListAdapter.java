/*
 * Feeds a list of comment or chat entries, showing each one with a left or a right row layout
 * depending on whether its author id matches the user id stored in preferences. The constructor
 * reads that id, the image directories and the dp-based sizes once. getView reuses one holder that
 * carries both layouts and fills the shared parts: avatar, name, relative time, secret icon and
 * bubble background. It then hands the message body to bindContent, which branches on the content
 * type into a gift row, a text row with reply or mention spans, or an image row with a reply
 * caption.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.custom.ClickTextView;
import com.prilatia.up.domain.AtUserDAO;
import com.prilatia.up.domain.CommendContentDAO;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论和聊天适配器
 */
public class CommentListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, resolve colors and convert dp to pixels.
     */
    Context context;

    /**
     * Backing list, kept by reference and not copied, so getCount and getView always read its
     * current contents.
     */
    private ArrayList<CommendContentDAO> comments;

    /**
     * Read from preferences under "user_id", and empty when absent; getItemViewType compares each
     * comment's author against it.
     */
    private String userId;

    private DisplayImageOptions imageOptions;

    /**
     * Base directory for the image URIs used when a local image comment bitmap cannot be decoded;
     * it is empty if the face preferences hold no "face_path".
     */
    private String faceDir;

    /**
     * Local folder searched first for image comment bitmaps, as resourceDir + first seven chars of
     * content_desc + "/" + content_desc.
     */
    private String resourceDir;

    /**
     * Decode target in pixels for image comment bitmaps; the default of 100 is replaced in the
     * constructor by 50dp converted to pixels.
     */
    private float headSize = 100;

    /**
     * Bubble padding in pixels; the default of 10 is replaced in the constructor by 5dp converted
     * to pixels.
     */
    private int padding = 10;

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public CommentListAdapter(Context context, ArrayList<CommendContentDAO> data) {
        this.context = context;
        this.comments = data;
        this.userId = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString("user_id", "");
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConstants.PREFS_FACE, Context.MODE_PRIVATE);
        this.faceDir = sharedPreferences.getString("face_path", "");
        this.resourceDir = AppConstants.ROOT_DIR + "resource/";
        // Converts to pixels for the device, so on a 3x density screen 50dp becomes 150px.
        this.headSize = ScreenUtils.dpToPx(this.context, 50);
        this.padding = ScreenUtils.dpToPxInt(this.context, 5);
        // All three placeholder states use the same gray drawable, and these options are shared by
        // avatars and image comments.
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.up_item_holt_more_gray) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.up_item_holt_more_gray)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.up_item_holt_more_gray)  // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    /**
     * Reads straight from the list, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public CommendContentDAO getComment(int postion) {
        return comments.get(postion);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids carry no meaning in this adapter.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 (right layout) when the comment's author equals userId and 0 (left layout)
        // otherwise; getView branches on this same value.
        return getComment(position).getUser_id().equals(this.userId) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values returned by getItemViewType, so the list keeps separate recycle
        // pools for left and right rows.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new holder inflates both layouts and tags both roots with the same holder, so a
        // recycled view of either type later yields a holder with both sides filled in.
        if (convertView == null) {
            holder = new ViewHolder();
            View left = View.inflate(context, R.layout.activity_layout_comment_item_left, null);
            View right = View.inflate(context, R.layout.activity_layout_comment_item_right, null);

            holder.root = left;
            holder.leftHead = (UperHeadView)left.findViewById(R.id.comment_item_left_icon);
            holder.leftPic = (ImageView) left.findViewById(R.id.comment_item_left_iv);
            holder.leftSecret = (ImageView) left.findViewById(R.id.comment_item_left_secret);
            holder.leftName = (TextView) left.findViewById(R.id.comment_item_left_name);
            holder.leftTime = (TextView) left.findViewById(R.id.comment_item_left_time);
            holder.leftText = (TextView) left.findViewById(R.id.comment_item_left_text);

            holder.rightRoot = right;
            holder.rightHead = (UperHeadView) right.findViewById(R.id.comment_item_right_icon);
            holder.rightPic = (ImageView) right.findViewById(R.id.comment_item_right_iv);
            holder.rightSecret = (ImageView) right.findViewById(R.id.comment_item_right_secret);
            holder.rightName = (TextView) right.findViewById(R.id.comment_item_right_name);
            holder.rightTime = (TextView) right.findViewById(R.id.comment_item_right_time);
            holder.rightText = (TextView) right.findViewById(R.id.comment_item_right_text);
            holder.root.setTag(holder);
            holder.rightRoot.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The type decides which half of the holder is bound and which root is returned.
        int type = getItemViewType(position);
        CommendContentDAO comment = getComment(position);
        if (type == 0) {
            // The avatar gets a thumbnail URL built from the head image URL with SUFFIX_100,
            // together with the verified flag, user id and nickname.
            holder.leftHead.setParams(comment.getIs_sina_v(),MediaUtils.createVideoThumbnail(comment.getHead_img_url(), AppConstants.SUFFIX_100), ImageLoader.getInstance(), imageOptions, comment.getUser_id(), comment.getNick_name(), AppConstants.VERIFIED_SMALL);
            holder.leftName.setText(comment.getNick_name());
            holder.leftTime.setText(MediaUtils.formatRelativeDate(comment.getCreate_date()));

            //图片类型不显示背景
            if (comment.getContent_type().equals("2")){
                ((View) holder.leftPic.getParent()).setBackgroundResource(0);
            }else{
                ((View) holder.leftPic.getParent()).setBackgroundResource(R.drawable.comment_item_left_text_bg);
            }

            this.bindContent(holder.leftText, holder.leftPic, comment);

            // Only the literal "1" shows the secret icon; null or any other value hides it, which
            // also clears the icon on a recycled row.
            if ("1".equals(comment.getSecret())) {
                holder.leftSecret.setVisibility(View.VISIBLE);
            } else {
                holder.leftSecret.setVisibility(View.GONE);
            }

            // Returns the left root, whose tag still points to the shared holder for later reuse.
            return holder.root;
        } else {
            // Mirrors the left branch but binds the right-side views and uses the right bubble
            // background.
            holder.rightHead.setParams(comment.getIs_sina_v(),MediaUtils.createVideoThumbnail(comment.getHead_img_url(), AppConstants.SUFFIX_100), ImageLoader.getInstance(),imageOptions, comment.getUser_id(), comment.getNick_name(),  AppConstants.VERIFIED_SMALL);
            holder.rightName.setText(comment.getNick_name());
            holder.rightTime.setText(MediaUtils.formatRelativeDate(comment.getCreate_date()));
            //图片类型不显示背景
            if (comment.getContent_type().equals("2")){
                ((View) holder.rightPic.getParent()).setBackgroundResource(0);
            }else{
                ((View) holder.rightPic.getParent()).setBackgroundResource(R.drawable.comment_item_right_text_bg);
            }
            bindContent(holder.rightText, holder.rightPic, comment);
            if ("1".equals(comment.getSecret())) {
                holder.rightSecret.setVisibility(View.VISIBLE);
            } else {
                holder.rightSecret.setVisibility(View.GONE);
            }
            // Returns the right root, which carries the same holder tag as the left root.
            return holder.rightRoot;
        }
    }

    // 绑定聊天的文本和图片
    private void bindContent(TextView text, ImageView image, CommendContentDAO messageContent) {
        // Both paddings are reset first because rows are recycled, and only some branches set them
        // again.
        text.setPadding(0, 0, 0, 0);
        image.setPadding(0, 0, 0, 0);

        //好友聊天礼物
        if (messageContent.getContent_type().equals(AppConstants.CONTENT_TYPE_GIFT)){
            // An empty amount or an amount of "1" hides the count; any other amount is shown next
            // to the icon, with padding on both views.
            if(TextUtils.isEmpty(messageContent.getAmount()) || "1".equals(messageContent.getAmount())){
                text.setVisibility(View.GONE);
            }else{
                text.setVisibility(View.VISIBLE);
                text.setText(messageContent.getAmount());
                text.setPadding(padding, 0, padding, 0);
                image.setPadding(padding, 0, 0, 0);
            }
            image.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.action_love_red_click);
        }else if (messageContent.getContent_type().equals("0")
                || messageContent.getContent_type().equals("1")) {
            //评论@某人
            text.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            // Plain and reply text uses padding on all four sides inside the bubble.
            text.setPadding(padding, padding, padding, padding);

            String target_user_name = messageContent.getTarget_user_name();
            String target_user_id = messageContent.getTarget_user_id();
            String text_content = messageContent.getContent();

            String content = null;
            // A reply prefix is added only when the target id is not "0" and the target name is
            // non-empty. For example, name "Tom" and content "hi" give "回复Tom:hi" with end 3, so
            // the span covers offsets 2 to 6, which is "Tom:".
            if (!"0".equals(target_user_id) && !TextUtils.isEmpty(target_user_name)) {
                content = "回复" + target_user_name + ":" + text_content;
                int end = target_user_name.length();
                Spannable spannable = new SpannableString(content);
                spannable.setSpan(new ProfileSpan(this, target_user_id, target_user_name), 2, end + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Without this movement method, touches on the text would not reach the spans.
                text.setMovementMethod(ClickTextView.LinkTouchMethod.getInstance());
                text.setText(spannable);

            } else if (messageContent.getAt_user() != null && !messageContent.getAt_user().isEmpty()) {
                String user_json_data = messageContent.getAt_user();
                JSONObject json = null;

                try {
                    String str_at_user = "";
                    ArrayList<AtUserDAO> atUserList = new ArrayList<>();
                    // The JSON object maps user ids to names; for example {"12":"Ann"} yields one
                    // entry with id "12" and name "Ann".
                    json = new JSONObject(user_json_data);
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        AtUserDAO at_user = new AtUserDAO();
                        at_user.setUserId(it.next());
                        at_user.setUserName(json.getString(at_user.getUserId()));
                        str_at_user += "@" + at_user.getUserName();
                        atUserList.add(at_user);
                    }


                    content = text_content;

                    Spannable spannable = new SpannableString(content);
                    for (int i = 0; i < atUserList.size(); i++) {

                        String user_name = atUserList.get(i).getUserName();
                        // Only the first occurrence of "@name" is styled. For example, content
                        // "hey @Ann" gives name_start 4 and spans over offsets 4 to 8, which is
                        // "@Ann"; a name that does not appear in the content gets no span.
                        int name_start = content.indexOf("@" + user_name);
                        if (name_start != -1) {
                            int int_color = context.getResources().getColor(R.color.default_font);
                            String user_id = atUserList.get(i).getUserId();

                            spannable.setSpan(new ForegroundColorSpan(int_color), name_start, name_start + user_name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new AtMentionSpan(this, user_id, user_name), name_start, name_start + user_name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }

                    text.setMovementMethod(ClickTextView.LinkTouchMethod.getInstance());
                    text.setText(spannable);
                } catch (JSONException e) {
                    e.printStackTrace();
                    text.setText(text_content);
                }
            } else {
                text.setText(text_content);
            }
        } else if (messageContent.getContent_type().equals("2")) {
            String target_user_name = messageContent.getTarget_user_name();
            String target_user_id = messageContent.getTarget_user_id();
            String content_desc = messageContent.getContent_desc();

            //评论回复显示
            if (!TextUtils.isEmpty(target_user_name)) {
                int end = target_user_name.length();
                Spannable spannable = new SpannableString("回复" + target_user_name);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#6d7282")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ProfileLinkSpan(this, target_user_id, target_user_name), 2, end + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setMovementMethod(ClickTextView.LinkTouchMethod.getInstance());
                text.setText(spannable);
                text.setVisibility(View.VISIBLE);
            } else {
                text.setVisibility(View.GONE);
            }

            //显示图片
            String folderName = null;
            Bitmap bitmap = null;
            // Only content_desc values longer than seven chars are tried locally; "abcdefgh.png"
            // gives the folder "abcdefg".
            if (content_desc != null && content_desc.length() > 7) {
                folderName = content_desc.substring(0, 7);
                bitmap = MediaUtils.decodeSampledBitmap(this.resourceDir + folderName + "/" + content_desc, headSize, headSize);
            }

            image.setVisibility(View.VISIBLE);
            // When decoding failed or content_desc was too short, the image is loaded
            // asynchronously from faceDir with the same folder and file pattern.
            if (bitmap == null) {

                String uri = this.faceDir + "/" + folderName + "/" + content_desc;
                ImageLoader.getInstance().displayImage(uri, image, imageOptions);
            } else {
                image.setImageBitmap(bitmap);
            }
        }
    }


    /**
     * Holds the views of both layouts; one instance is tagged on both roots, so either recycled
     * root gives access to both sides.
     */
    class ViewHolder {
        View root;//左边
        UperHeadView leftHead;
        TextView leftName;
        ImageView leftPic;
        ImageView leftSecret;
        TextView leftText;
        TextView leftTime;
        View rightRoot;//右边
        UperHeadView rightHead;
        TextView rightName;
        ImageView rightPic;
        ImageView rightSecret;
        TextView rightText;
        TextView rightTime;
    }

}
