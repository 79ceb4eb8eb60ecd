/*
 * Turns the magazine response into the page. The data object is parsed with Gson into
 * mViewMagazineInfoData, and the header, author, lead and like state are filled in. For each
 * section, one title, that section's images and one content text are added to mSectionsGroup. When
 * at least one section exists, it also formats the counters line and requests the comments. A
 * failure only dismisses the loading dialog.
 */
package unnamed;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilatia.up.R;
import com.prilatia.up.activity.other.MagazineActivity;
import com.prilatia.up.domain.ViewMagazineInfo;

import java.text.MessageFormat;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the magazine page from the loaded data and then requests its comments.
 */
public class MagazineLoadCallback extends AjaxCallBack<Object> {
    final MagazineActivity activity;

    public MagazineLoadCallback(MagazineActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        try {

            // The response is read through toString. A body without a "data" object, or text that
            // is not JSON, throws JSONException; the empty catch swallows it and leaves the page
            // unbuilt.
            String json = t.toString();
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            Gson gson = new Gson();
            activity.mViewMagazineInfoData = gson.fromJson(data.toString(), ViewMagazineInfo.ViewMagazineInfoData.class);

            if (activity.mViewMagazineInfoData != null) {

                activity.magazine_header.setVisibility(View.VISIBLE);
                //封面标题名称
                activity.mHeadBackgroundFloat.setText(activity.mViewMagazineInfoData.getMagazine_info().getTitle());
                activity.mImageLoader.displayImage(CommonUtils.buildImageUrl(activity.mViewMagazineInfoData.getMain_img_url(), activity.showPhotoDownLoad, activity.netType), activity.mHeadBackground, ImageOptions.avatarOptions);
                int isSinaV = 0;
                // A null or empty is_sina_v string leaves isSinaV at 0. Otherwise the string is
                // parsed as an int and passed to setParams along with the raw string.
                if (activity.mViewMagazineInfoData.getIs_sina_v() != null && !activity.mViewMagazineInfoData.getIs_sina_v().isEmpty()) {
                    isSinaV = Integer.parseInt(activity.mViewMagazineInfoData.getIs_sina_v());
                }
                activity.mHeadView.setParams(activity.mViewMagazineInfoData.getIs_sina_v(), activity.mViewMagazineInfoData.getHead_img_url(), activity.mImageLoader, ImageOptions.avatarOptions, activity.mViewMagazineInfoData.getUser_id(), activity.mViewMagazineInfoData.getNick_name(), isSinaV);

                //作者名称
                activity.mAuhor.setTextColor(Color.parseColor("#6D7282"));
                // The text already in mAuhor serves as the MessageFormat pattern, so it needs a
                // {0} placeholder for the nick name to appear. For example, the pattern "by {0}"
                // with nick name abc gives "by abc", and a second format would find no
                // placeholder.
                activity.mAuhor.setText(MessageFormat.format(activity.mAuhor.getText().toString(), activity.mViewMagazineInfoData.getNick_name()));
                //引导语
                activity.mLead.setTextColor(Color.parseColor("#6D7282"));
                activity.mLead.setText(activity.mViewMagazineInfoData.getMagazine_info().getLead());
                //正文内容列表
                activity.mSections = activity.mViewMagazineInfoData.getMagazine_info().getSections();
                //正文内容部分
                if (activity.mSections != null && activity.mSections.size() != 0) {
                    // Views are added as title, then images, then content for each section, so the
                    // group's children follow the section order.
                    for (int i = 0; i < activity.mSections.size(); i++) {
                        //标题显示
                        TextView titleText = new TextView(activity);
                        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                        float sf = dm.scaledDensity;
                        // Margins are 10 times scaledDensity in pixels, for example 30 px on each
                        // side at a scaledDensity of 3.
                        titleTextParams.setMargins((int) (10.0f * sf), (int) (10.0f * sf), (int) (10.0f * sf), (int) (10.0f * sf));
                        titleText.setLayoutParams(titleTextParams);
                        // setTextSize takes sp, and multiplying then dividing by sf leaves 17 sp.
                        titleText.setTextSize((17.0f * sf) / sf);
                        titleText.setText(activity.mSections.get(i).getTitle());
                        activity.mSectionsGroup.addView(titleText);
                        //如果图片不为空，才添加图片的View
                        if (activity.mSections.get(i).getImages() != null && activity.mSections.get(i).getImages().size() != 0) {
                            //图片显示
                            for (int j = 0; j < activity.mSections.get(i).getImages().size(); j++) {
                                ImageView imageview = new ImageView(activity);
                                // The two values from calcImageRealSize become the view's width
                                // and height in pixels, and FIT_XY stretches the bitmap to exactly
                                // that box.
                                int[] sizes = activity.calcImageRealSize(activity.mSections.get(i).getImages().get(j).getWidth(), activity.mSections.get(i).getImages().get(j).getHeight());
                                LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(sizes[0], sizes[1]);
                                imageview.setLayoutParams(imageViewParams);
                                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                                final int sectionIndex = i;    //段落索引index
                                final int imageIndex = j;     //图片索引index
                                imageview.setOnClickListener(new MagazineImageClickListener(this, sectionIndex, imageIndex));
                                activity.mImageLoader.displayImage(CommonUtils.appendJpgSuffix(activity.mSections.get(i).getImages().get(j).getUrl(), Constants.SUFFIX_300), imageview, ImageOptions.avatarOptions);
                                activity.mSectionsGroup.addView(imageview);
                            }
                        }
                        //正文显示
                        TextView contentText = new TextView(activity);
                        // Content text uses 15 sp and the same grey as the author and lead.
                        contentText.setTextSize((15.0f * sf) / sf);
                        contentText.setTextColor(Color.parseColor("#6D7282"));
                        LinearLayout.LayoutParams contentTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        contentTextParams.setMargins((int) (10.0f * sf), (int) (10.0f * sf), (int) (10.0f * sf), (int) (10.0f * sf));
                        contentText.setLayoutParams(contentTextParams);
                        contentText.setText(activity.mSections.get(i).getContent());
                        activity.mSectionsGroup.addView(contentText);
                    }
                    //是否喜欢
                    if (activity.mViewMagazineInfoData.getIs_praise().equals(Constants.ENABLED)) {
                        activity.magazine_like.setImageResource(R.drawable.magazine_like_true);
                        activity.float_magazine_like.setImageResource(R.drawable.magazine_like_true);
                    } else {
                        activity.magazine_like.setImageResource(R.drawable.magazine_like);
                        activity.float_magazine_like.setImageResource(R.drawable.magazine_like);

                    }
                    //文字数量显示
                    activity.mInfoDesc.setTextColor(Color.parseColor("#CCCCCC"));
                    // mInfoDesc's own text is the pattern, with {0} for likes, {1} for public
                    // comments and {2} for secret comments. MagazinePraiseCallback later rewrites
                    // this line from a fixed pattern because the placeholders are gone after this
                    // call.
                    activity.mInfoDesc.setText(MessageFormat.format(activity.mInfoDesc.getText().toString(),
                            activity.mViewMagazineInfoData.getPraise_count(),
                            activity.mViewMagazineInfoData.getReview_total(),
                            activity.mViewMagazineInfoData.getSecret_review_total()));

                    // Comments are requested only when at least one section exists. Constructing
                    // CommendRequest with the activity, user_id, "0", the item id and 0 is the
                    // only call made on it.
                    CommendRequest request = new CommendRequest(activity, activity.user_id, activity, "0", activity.mViewMagazineInfoData.getSpot_news_id(), 0);
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Only the loading dialog is dismissed; nothing on the page changes and no error is shown.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
