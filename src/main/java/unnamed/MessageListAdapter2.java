/*
 * Binds a list of SDCardMessageDAO rows to a list view: each row shows an avatar, a nickname, a
 * one-line preview, an unread badge and a shortened time. Row views are recycled through a
 * ViewHolder stored as the row's tag. Each avatar carries its message under the up_params_one tag,
 * so the adapter's onClick can open PersonalMessageActivity for that sender. setMessages swaps in
 * a new list and refreshes; getItem and getItemId return fixed values, so rows are reached only
 * through the tags.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.domain.SDCardMessageDAO;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 消息列表Adapter
 */
public class MessageListAdapter2 extends BaseAdapter implements View.OnClickListener{
    private LayoutInflater inflater;
    /**
     * Used only to look up face descriptions for face messages sent by this user.
     */
    private DatabaseManager dataManager;

    private ArrayList<SDCardMessageDAO> messages;
    private Context context;
    public MessageListAdapter2(Context context, ArrayList<SDCardMessageDAO> messages) {
        this.context = context;
        this.messages = messages;
        dataManager = DatabaseManager.getInstance(context);
        inflater = LayoutInflater.from(context);
    }

    public synchronized void setMessages(ArrayList<SDCardMessageDAO> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list renders as an empty list instead of throwing.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        private UperHeadView headView;
        private TextView nickNameView;
        private TextView contentView;
        private TextView timeView;
        private TextView countView;
        private LinearLayout countLayout;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the list supplies layout params when it adds the row.
            convertView = inflater.inflate(R.layout.activity_message_secren_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.headView = (UperHeadView) convertView.findViewById(R.id.iv_message_left_image);
            holder.nickNameView = (TextView) convertView.findViewById(R.id.tv_message_nickname);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_message_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_message_time);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            holder.countLayout = (LinearLayout) convertView.findViewById(R.id.ll_count);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SDCardMessageDAO message = messages.get(position);
        // The listener and tag are reset on every bind because rows are recycled, so the tag
        // always holds the message currently shown.
        holder.headView.setOnClickListener(this);
        holder.headView.setTag(R.id.up_params_one, message);

        String headUrl = null;
        String time = null;
        String nickName = null;
        String content = null;
        String cType = null;
        String count = null;
        int is_send = 0;

        headUrl = message.getHeadUrl();
        time = message.getTime();
        nickName = message.getNickName();

        content = message.getContent();
        cType = message.getCType();
        count = message.getCount();
        is_send = message.getIs_send();
        
        // Both outcomes set visibility, because a recycled row may still show an earlier badge.
        // For example, "3" shows the badge with 3, while "0", "-1" or an empty string hide it; a
        // non-numeric string makes parseInt throw.
        if(!TextUtils.isEmpty(count)){
            if(Integer.parseInt(count) > 0){
                holder.countLayout.setVisibility(View.VISIBLE);
                holder.countView.setText(String.valueOf(count));
            }else{
                holder.countLayout.setVisibility(View.GONE);
            }
        }else{
            holder.countLayout.setVisibility(View.GONE);
        }
        
        holder.headView.setHeadViewType(4);

        holder.headView.setParams(message.getIsSina_v(), CommonUtils.createVideoThumbnail(
                headUrl,Constants.SUFFIX_100), ImageLoader.getInstance(), ImageOptions.headOptions,
                message.getUser_id(), nickName, Constants.PHASE_2);

        holder.nickNameView.setText(nickName);

        // Empty content blanks the preview whatever its type; otherwise known types get a fixed
        // bracketed label and unknown types show the raw content.
        if (StringUtils.isEmpty(content)) {
            holder.contentView.setText("");
        } else if (Constants.MODE_2.equals(cType)) {
            holder.contentView.setText("[语音]");
        } else if(Constants.MODE_6.equals(cType)){
            // For this type, MODE_INT_1 in is_send means content is a face path, resolved to its
            // description through the database; otherwise content is JSON file info and the first
            // file name is shown.
            if(Constants.MODE_INT_1 == is_send){
                com.prilatia.up.domain.FaceDAO fance = dataManager.getFaceByPath(content);
                String fanDes = fance.getDesc();
                holder.contentView.setText("["+ fanDes + "]");
            }else{
                ArrayList<String> files = null;
                try {
                    // A JSON error blanks the preview instead of failing the whole row.
                    files = JsonResponseParser.getInstance().parseFileInfo(content);
                    String fileName = files.get(0);
                    holder.contentView.setText("["+ fileName + "]");
                } catch (JSONException e) {
                    holder.contentView.setText("");
                    e.printStackTrace();
                }
            }
        } else if(Constants.MODE_1.equals(cType)){
            holder.contentView.setText("[图片]");
        }else if(Constants.MODE_7.equals(cType)){
            holder.contentView.setText("[找玩伴]");
        }else{
            holder.contentView.setText(content);
        }

        // Drops the last three characters, e.g. "12:30:45" becomes "12:30"; time must be non-null
        // and at least three characters long.
        String formmatTime = time.substring(0, time.length()-3);

        holder.timeView.setText(formmatTime);

        return convertView;
    }
    
    @Override
    public void onClick(View v) {
        // Only the avatar id is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.iv_message_left_image:
                // Reads the message stored by getView, so the click opens the sender of the row as
                // currently shown, passing its user id and nickname as extras.
                SDCardMessageDAO sdCardLeft = (SDCardMessageDAO)v.getTag(R.id.up_params_one);
                String target_user_id = sdCardLeft.getUser_id();
                String nick = sdCardLeft.getNickName();
                Intent pIntent = new Intent(context,PersonalMessageActivity.class);
                pIntent.putExtra("targetId", target_user_id);
                pIntent.putExtra("nickName", nick);
                context.startActivity(pIntent);
                break;
            default:
                break;
        }
    }
}
