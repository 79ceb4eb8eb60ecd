/*
 * Shows one row per ShutUpDAO, with an avatar, a nickname, and the company plus profession.
 * Tapping a row's button area sends an add-or-remove request to the block-list URL for that row's
 * user. getView binds the rows and stores the row position, progress bar and button as tags on the
 * tappable layout. onClick reads those tags back, swaps the button for a spinner and calls
 * requestShutUpChange. That method posts an encrypted request, and its ShutUpCallBack removes the
 * row once the server accepts. shutUps, context, userId and emptyView are package-visible because
 * the callback reads and changes them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.domain.ShutUpDAO;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ShutUpAdapter extends BaseAdapter implements View.OnClickListener {
    Context context;
    private LayoutInflater inflater;
    /**
     * This list is null until setData is called; getCount treats null as an empty list.
     */
    ArrayList<ShutUpDAO> shutUps;
    String userId;
    LinearLayout emptyView;
    private Bitmap placeholder;
    private FinalBitmap bitmapLoader;

    /**
     * The disk cache folder is built from the user id stored in preferences. That id is separate
     * from the userId argument, which is used for requests.
     */
    public ShutUpAdapter(Context context, String userId, LinearLayout emptyView, Bitmap placeholder) {
        this.context = context;
        this.userId = userId;
        this.emptyView = emptyView;
        this.placeholder = placeholder;
        inflater = LayoutInflater.from(context);

        SharedPreferences preference = context.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
        String storedUserId = preference.getString("user_id", "");
        final String path = Constants.ROOT_DIR + storedUserId + "/imageload/pic";
        File imgDir = new File(path);
        if (!imgDir.exists()){
            // mkdirs also creates any missing parent folders, and its result is not checked.
            imgDir.mkdirs();
        }
        bitmapLoader = FinalBitmap.create(context);// 初始化FinalBitmap模块
        // Avatars loaded by this adapter are cached on disk under the per-user folder prepared
        // above.
        bitmapLoader.configDiskCachePath(path);// 配置磁盘缓存
    }

    /**
     * The adapter keeps the caller's list reference, so later changes to that list show up here.
     * notifyDataSetChanged then redraws the rows.
     */
    public void setData(ArrayList<ShutUpDAO> shutUps) {
        this.shutUps = shutUps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (shutUps == null)
            return 0;
        else
            return shutUps.size();
    }

    @Override
    public Object getItem(int position) {
        // This always returns null, so callers must read rows from shutUps directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_me_shutup_item, null);
            holder = new ViewHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.iv_message_left_image);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_message_nickname);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_message_content);
            holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.tv_message_time);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb);
            holder.joinButton = (TextView) convertView.findViewById(R.id.tv_jiejin);
            // The holder is stored in the row's tag, so recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String headPhotoUrl = shutUps.get(position).getHead_img_url();
        String nickname = shutUps.get(position).getNick_name();
        String companyName = shutUps.get(position).getCompany();
        String professionName = shutUps.get(position).getProfession();

        // The tags are rewritten on every bind, so a recycled row reports its current position and
        // not the one it was first built for.
        holder.timeLayout.setOnClickListener(this);
        holder.timeLayout.setTag(R.id.up_params_one, position);
        holder.timeLayout.setTag(R.id.up_params_two, holder.progressBar);
        holder.timeLayout.setTag(R.id.up_params_three, holder.joinButton);

        // The avatar URL is first passed through createVideoThumbnail with SUFFIX_100, and the
        // placeholder shows until loading finishes.
        bitmapLoader.display(holder.headImage, CommonUtils.createVideoThumbnail(headPhotoUrl,
                Constants.SUFFIX_100), placeholder);
        holder.nicknameView.setText(nickname);
        // Company and profession are joined with one space; for example "Acme" and "Designer" give
        // "Acme Designer".
        holder.contentView.setText(companyName + " " + professionName);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int position = -1;
        ProgressBar progressBar;
        TextView joinButton;
        // Only the time layout registers this listener, so one case is enough; any other id leaves
        // position at -1 and does nothing.
        switch (id) {
            case R.id.tv_message_time:
                position = (Integer) v.getTag(R.id.up_params_one);
                progressBar = (ProgressBar) v.getTag(R.id.up_params_two);
                joinButton = (TextView) v.getTag(R.id.up_params_three);
                // The spinner takes the button's place until ShutUpCallBack restores the button,
                // on success or on failure.
                progressBar.setVisibility(View.VISIBLE);
                joinButton.setVisibility(View.GONE);
                requestShutUpChange(shutUps.get(position).getUser_id(), position, progressBar,
                        joinButton);
                break;
        }
    }

    /**
     * Caches one row's child views; each row's tag holds one instance.
     */
    class ViewHolder {
        private ImageView headImage;
        private TextView nicknameView;
        private TextView contentView;
        private LinearLayout timeLayout;
        private ProgressBar progressBar;
        private TextView joinButton;
    }

    /**
     * Builds the signed, encrypted parameters for one target user and posts them with a callback
     * tied to that row's views and position.
     */
    private void requestShutUpChange(final String targetUserId, final int position, final ProgressBar
            progressBar, final TextView caption) {
        AjaxParams params = new AjaxParams();
        try {
            // Both ids are AES-encrypted with the key bytes from CommonUtils, while the signature
            // is computed over the plain ids.
            byte[] keyBytes = CommonUtils.getFixedKeyBytes();
            AesCipher encryptor = new AesCipher(keyBytes);

            params.put("user_id", encryptor.encrypt(userId));
            params.put("target_user_id", encryptor.encrypt(targetUserId));
            // The signature input is the current user id followed directly by the target id; for
            // example "12" and "34" give "1234".
            String raw = userId + targetUserId;
            String signature = SignUtils.md5(raw);
            // Five characters are cut from each end of the digest, so a 32-character digest leaves
            // 22.
            String normalizedSignature = signature.substring(5, signature.length() - 5);
            params.put("sign", normalizedSignature);
            params.put("level", "");
            params.put("addorremove", Constants.FLAG_0_C);
            CommonUtils.putCommonParams(encryptor, params, context);

        } catch (Exception exception) {
            System.out.println("AES 异常");
            exception.printStackTrace();
        }

        HttpClientWrapper client = new HttpClientWrapper();
        // The callback reads shutUps at the given position when it is built, so the row object is
        // fixed before the reply arrives.
        AjaxCallBack<Object> callback = new ShutUpCallBack(this, progressBar, caption, targetUserId, position);
        String requestUrl = ApiConfig.addOrRemoveBlackUrl;
        client.post(requestUrl, params, callback);
    }
}
