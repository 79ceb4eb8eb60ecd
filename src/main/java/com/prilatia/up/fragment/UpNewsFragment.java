/*
 * Shows a pull-to-refresh list of news items for the user held by the hosting UpNewsActivity,
 * narrowed by a category passed in the fragment arguments. Both pull gestures go through loadNews,
 * which posts an encrypted, signed request and hands the reply to a NewsLoadCallBack built with
 * this fragment. refreshType records whether that request was a full refresh or a next page, and
 * the static getters at the end expose the fragment's context, refresh view, list and adapter to
 * code holding a fragment reference. A tapped row is looked up in newsList by position and opens
 * an activity chosen by the item's type.
 */
package com.prilatia.up.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.trinea.android.common.util.StringUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.me.UpNewsActivity;
import com.prilatia.up.activity.other.FindFriendShowActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.activity.other.WaterShowActivity;
import com.prilatia.up.activity.record.WebViewActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.NewsDAO;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.HttpClientWrapper;
import unnamed.ApiConfig;
import unnamed.NewsLoadCallBack;
import unnamed.SignUtils;

public class UpNewsFragment extends Fragment implements
        AdapterView.OnItemClickListener, PullToRefreshView.RefreshListener {

    private View rootView;
    private Context context;
    private ListView listView;
    private NewsAdapter adapter;
    private ArrayList<NewsDAO> newsList = new ArrayList<NewsDAO>();
    private Bitmap defaultBitmap;
    private PullToRefreshView refreshView;
    /**
     * Kind of request in flight: 1 for a full refresh, 2 for a next page, 0 before any load; set
     * just before each loadNews call.
     */
    private int refreshType;
    /**
     * Sent as the "category" request parameter; stays null when the fragment has no arguments and
     * becomes "" when the key is absent.
     */
    private String category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        Bundle args = getArguments();
		if (args != null) {
			category = args.getString("category_key", "");
		}
        
        // Inflated without a parent, so layout params declared on the layout's root are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_me_news, null);
        context = getActivity();

        listView = (ListView) rootView.findViewById(R.id.lv_up_news);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.pulldownlistview);
        refreshView.setRefreshListioner(this);
        listView.setOnItemClickListener(this);
        // The cast throws ClassCastException under any other host activity; a null host leaves
        // adapter unset and starts no refresh.
        UpNewsActivity activity = (UpNewsActivity) getActivity();
        if (null != activity) {
            adapter = new NewsAdapter(context, activity.getmUserId());
            listView.setAdapter(adapter);
            // Runs only when the adapter was just created, so no refresh starts for a detached
            // fragment.
            refreshView.startRefresh();
        }

        return rootView;
    }

    @Override
    public void onLoadMore() {
        refreshType = 2;
        // The last loaded item's timestamp is the paging cursor; with no items yet it is "0".
        loadNews(newsList.isEmpty() ? "0" : newsList.get(newsList.size() - 1).getTimestamp());

    }

    @Override
    public void onRefresh() {
        // Uses cursor "0", the same value onLoadMore sends while newsList is empty.
        refreshType = 1;
        loadNews("0");
    }

    /**
     * Builds the request for the page after minId and posts it to upNewsListUrl, doing nothing
     * when the fragment is detached. user_id and new_minid are AES-encrypted with the fixed key,
     * while sign is computed from their plain values, so the three must stay in step. If building
     * any parameter throws, the trace is printed and the request is still posted with the
     * parameters added so far.
     */
    private void loadNews(final String minId) {
        UpNewsActivity activity = (UpNewsActivity) getActivity();
        if (null != activity) {
            AjaxParams params = new AjaxParams();
            try {
                AesCipher aesCipher = new AesCipher(
                        CommonUtils.getFixedKeyBytes());
                params.put("user_id",
                        aesCipher.encrypt(activity.getmUserId()));
                params.put("new_minid", aesCipher.encrypt(minId));
                // Sign input is the plain user id followed by minId, e.g. user "42" and cursor "0"
                // give "420".
                final String oldSign = activity.getmUserId() + minId;
                String sign = SignUtils.md5(oldSign);
                // Drops five characters from each end of the digest, so a 32-character hex digest
                // leaves 22; a digest shorter than 10 characters throws here and is caught below.
                sign = sign.substring(5, sign.length() - 5);
                params.put("sign", sign);
                params.put("category", category);
                params.put("v", "1");

                // Adds the shared request parameters, using the same cipher instance as the fields
                // above.
                CommonUtils.putCommonParams(aesCipher, params, context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The callback receives this fragment and can reach its state through the public
            // static getters below.
            new HttpClientWrapper().post(ApiConfig.upNewsListUrl,
                    params, new NewsLoadCallBack(this));

        }

    }

    /**
     * Binds its own list of news items to rows with one poster image each; setNews replaces that
     * list wholesale. The constructor needs an Activity context, since it casts it to read the
     * screen width.
     */
    public class NewsAdapter extends BaseAdapter {
        private ArrayList<NewsDAO> news = new ArrayList<NewsDAO>();
        private LayoutInflater inflater;
        private Context context;
        private DisplayImageOptions displayOptions;
        private int imageWidth = 0;

        public NewsAdapter(Context context, String userId) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // Per-user folder for loaded pictures under ROOT_DIR; the result of mkdirs is not
            // checked.
            String perFix = Constants.ROOT_DIR + userId + "/imageload/pic";
            File imageDir = new File(perFix);
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }

            // Shows ad_news while loading, for an empty URI and on failure, keeps images on disk
            // only, and rounds corners with radius 10.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ad_news)
                    .showImageForEmptyUri(R.drawable.ad_news)
                    .showImageOnFail(R.drawable.ad_news).cacheInMemory(false)
                    .cacheOnDisk(true).considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(10)).build();

            // Row image width is the screen width minus 20 dp; at 1080 px and density 3 that is
            // 1080 - 60 = 1020.
            imageWidth = (int) (CommonUtils
                    .getScreenWidth((Activity) this.context)
                    - 20.0F * UPApplication.getInstance().density);

            // Decoded into the fragment's field, which the fragment's onDestroy recycles.
            defaultBitmap = BitmapFactory.decodeResource(
                    UpNewsFragment.this.getResources(),
                    R.drawable.ad_news);

        }

        /**
         * Keeps the caller's list by reference, so later changes to it show up at the next
         * notifyDataSetChanged.
         */
        public void setNews(ArrayList<NewsDAO> news) {
            this.news = news;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return news.size();
        }

        @Override
        public Object getItem(int position) {
            return news.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the position itself, so ids do not follow an item across setNews calls.
            return position;
        }

        /**
         * Keeps the thumbnail and its inflated layout params, so a recycled row sized for one
         * poster can be put back to the default size for the next.
         */
        class ViewHolder {
            ImageView thumbnail;
            ViewGroup.LayoutParams defaultParams;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // A row is inflated only when there is no view to reuse; reused rows carry their
            // holder in the tag.
            if (convertView == null) {
                view = inflater.inflate(R.layout.activity_newslist_item,
                        parent, false);
                holder = new ViewHolder();
                holder.thumbnail = (ImageView) view.findViewById(R.id.news_img);
                holder.defaultParams = holder.thumbnail.getLayoutParams();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            NewsDAO newsDAO = news.get(position);
            final String urlString = newsDAO.getPoster_img();
            // Sizes the row to the poster's aspect ratio at imageWidth. For 800x400, r = 2 and
            // height = 1020 / 2 = 510. Non-numeric sizes throw NumberFormatException. Missing,
            // zero or negative sizes restore the row's inflated params.
            boolean sized = false;
            if(newsDAO.getImg_width() != null && newsDAO.getImg_height() != null) {
                int oWidth = Integer.parseInt(newsDAO.getImg_width());
                int oHeight = Integer.parseInt(newsDAO.getImg_height());
                if(oWidth > 0 && oHeight>0) {
                    float r = (float)oWidth / oHeight;
                    int height = (int)(imageWidth/r);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, height);
                    holder.thumbnail.setLayoutParams(layoutParams);
                    sized = true;
                }
            }
            if (!sized && holder.defaultParams != null) {
                holder.thumbnail.setLayoutParams(holder.defaultParams);
            }
            // With an empty URL nothing is loaded and the default image is shown.
            if (!StringUtils.isEmpty(urlString)) {
                ImageLoader.getInstance().displayImage(urlString,
                        holder.thumbnail, displayOptions);
            } else {
                // A reused row may still have a pending load for its previous URL; cancelling it
                // keeps that image from replacing the default.
                ImageLoader.getInstance().cancelDisplayTask(holder.thumbnail);
                holder.thumbnail.setImageResource(R.drawable.ad_news);
            }

            return view;
        }
    }

    /**
     * Recycles the bitmap decoded in the adapter constructor and clears the field, so a second
     * call skips it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != defaultBitmap) {
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
    }

    /**
     * Subtracts header rows so the list position indexes newsList; item types other than the six
     * levels do nothing. LEVEL_1 passes poster_id as both sn_id and user_id, and LEVEL_5 and
     * LEVEL_6 open the same screen, differing only in the source type.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        Intent intent = null;
        position = position - listView.getHeaderViewsCount();
        final String type = newsList.get(position).getType();
        final String poster_id = newsList.get(position).getPoster_id();
        if (Constants.LEVEL_2.equals(type)) {// 私信
            intent = new Intent(context, PersonalMessageActivity.class);
            intent.putExtra("targetId", poster_id);
            startActivity(intent);
        } else if (Constants.LEVEL_3.equals(type)) {// 外部链接
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("video_url", newsList.get(position).getUrl());
            startActivity(intent);
        } else if (Constants.LEVEL_1.equals(type)) {// 动态推送消息
            // 跳转到动态详情
            intent = new Intent(context, PersonalActionActivity.class);
            intent.putExtra("sn_id", newsList.get(position).getPoster_id());
            intent.putExtra("user_id", poster_id);
            startActivity(intent);
        } else if (Constants.LEVEL_4.equals(type)) {// 发现朋友
            intent = new Intent(context, FindFriendShowActivity.class);
            context.startActivity(intent);
        } else if (Constants.LEVEL_5.equals(type)) {
            intent = new Intent(context, WaterShowActivity.class);
            intent.putExtra("waterID", poster_id);
            intent.putExtra("type", Constants.SOURCE_1);
            context.startActivity(intent);
        } else if (Constants.LEVEL_6.equals(type)) {
            intent = new Intent(context, WaterShowActivity.class);
            intent.putExtra("waterID", poster_id);
            intent.putExtra("type", Constants.SOURCE_2);
            context.startActivity(intent);
        }
    }

    /**
     * Static getters give code outside the class read access to private state; getNewsList and
     * getNewsAdapter hand out the live objects, not copies.
     */
    public static Context getHostContext(UpNewsFragment f) {
        return f.context;
    }

    public static int getRefreshType(UpNewsFragment f) {
        return f.refreshType;
    }

    public static PullToRefreshView getRefreshView(UpNewsFragment f) {
        return f.refreshView;
    }

    public static ArrayList getNewsList(UpNewsFragment f) {
        return f.newsList;
    }

    public static NewsAdapter getNewsAdapter(UpNewsFragment f) {
        return f.adapter;
    }

}
