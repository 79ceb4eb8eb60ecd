/*
 * Shows content search results in a staggered grid and pages through them by spot news id.
 * onCreateView builds the adapter over attentionList and sends the first request with a minimum id
 * of 0. Reaching the footer sends the last item's spot_news_id and blocks further footer loads
 * until enableLoadMore reopens them. Each request takes its text from a search box owned by the
 * host, carries an AES-encrypted user id and an MD5-based sign, and hands the reply to
 * SearchContentCallback. Static accessors expose the list, adapter, footer view, context, result
 * text view and minimum id to code outside the class.
 */
package com.prilatia.up.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageMemoryCache;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.custom.FooterRefreshView;
import com.prilatia.up.custom.StaggeredGridView;
import com.prilatia.up.domain.AttentionDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import unnamed.ClickEventReporter;
import unnamed.ContentItemClickListener;
import unnamed.SearchContentCallback;
import unnamed.ApiUrls;
import unnamed.AesCipher;
import unnamed.AppSecurityUtil;
import unnamed.HttpRequestClient;
import unnamed.SpotNewsAdapter;

@SuppressLint("ValidFragment")
public class NearBySeachContentFragment extends Fragment implements FooterRefreshView.OnFooterRefreshListener {
    private View rootView;
    private EditText searchEditText;
    private TextView searchTextView;
    private FooterRefreshView footerRefreshView;
    private StaggeredGridView gridView;
    private SpotNewsAdapter adapter;
    private ArrayList<AttentionDAO> attentionList = new ArrayList<AttentionDAO>();
    private Dialog progressDialog;
    private Context context;
    private String userId;
    private int searchType;
    private DisplayImageOptions displayOptions;
    private FinalBitmap bitmapLoader;//用来加载Bitmap

    private ImageLoader imageLoader;
    //最小的spotnewsid
    private long minNewsId = 0;

    //是否可以加载更多
    private boolean canLoadMore = true;

    public NearBySeachContentFragment() {
    }


    /**
     * Keeps the host's search box and progress dialog, so every request reads whatever text the
     * host screen holds. The no-arg constructor leaves the box null, and searchContent then treats
     * the text as empty and returns without sending.
     */
    public NearBySeachContentFragment(String userId, FinalBitmap bitmapLoader, FinalDb db,EditText searchEditText, int searchType, Dialog progressDialog){
        this.userId = userId;
        this.bitmapLoader = bitmapLoader;
        this.searchEditText = searchEditText;
        this.searchType = 1;
        this.progressDialog = progressDialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_nearby_fragment_user, container, false);

        context = getActivity();
        gridView = (StaggeredGridView) rootView.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(new ContentItemClickListener(this));
        footerRefreshView = (FooterRefreshView) rootView.findViewById(R.id.fragment_p_rfv);
        footerRefreshView.setOnFooterRefreshListener(this);
        searchTextView = (TextView) rootView.findViewById(R.id.tv_serach);


        // Shows a placeholder while an image loads, caches images in memory and on disk, and
        // applies the EXIF orientation.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.up_item_holt_moren)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        int screeWidth = AppSecurityUtil.getScreenWidth(getActivity());
        imageLoader = ImageLoader.getInstance();
        // The adapter is built over attentionList, the same list that getAttentionList hands out.
        adapter = new SpotNewsAdapter(context, bitmapLoader,userId,  screeWidth, imageLoader, attentionList,0);
        gridView.setAdapter(adapter);
        //搜索 最小的spotNewId为0
        searchContent(String.valueOf(0), -1, progressDialog);

        return rootView;
    }

    //滑到底部该刷新的代码
    @Override
    public void onFooterRefresh(FooterRefreshView footerRefreshView) {
        // The flag is cleared before the request goes out, so repeated footer events cannot send
        // the same page twice. For example, with 20 items it sends the id at index 19. With an
        // empty list nothing is sent and the flag stays true.
        if (canLoadMore) {
            int listSize = attentionList.size() - 1;
            if (listSize >= 0) {
                //取最后一条的spot_news_id
                String spot_news_id = attentionList.get(listSize).getSpot_news_id();
                canLoadMore = false;
                searchContent(spot_news_id, -1, null);

            }
        }
    }

    /**
     * Starts a new search from outside the fragment and always passes type 1 to the callback. The
     * first load and footer loads pass -1 instead, so the callback can tell them apart.
     */
    public final void search(String spot_news_id, int type, Dialog progressDialog) {
        searchContent(spot_news_id, 1, progressDialog);
    }

    /**
     * 描述: 搜索内容
     */
    private void searchContent(String spot_news_id, int type, Dialog progressDialog) {
        Map<String,String> map = new HashMap<>();
        map.put("发现页搜索","内容搜索");
        // The analytics event is reported before the empty check, so a search with an empty box is
        // counted too.
        ClickEventReporter.reportEvent(getActivity(),"发现页搜索",map);
        String search = searchEditText == null ? "" : searchEditText.getText().toString().trim();
        // No request will follow, so the dialog is dismissed here; otherwise it would stay on
        // screen.
        if (TextUtils.isEmpty(search)){
            //如果搜索框为空，直接返回
            if (progressDialog != null){
                progressDialog.dismiss();
            }
            return;
        }
        AjaxParams params = new AjaxParams();
        try {
            AesCipher cipher = new AesCipher(AppSecurityUtil.getCipherKey());
            params.put("user_id", cipher.encrypt(userId));
            params.put("spot_news_minid", cipher.encrypt(spot_news_id));
            // The sign is the MD5 of userId followed by the id, with 5 characters cut from each
            // end. A 32-character hex digest keeps its characters 5 to 26, which is 22 characters.
            String key = ImageMemoryCache.MessageObject.getMD5Str(userId + spot_news_id);
            key = key.substring(5, key.length() - 5);
            params.put("sign", key);
            // The search text is sent as it is, while the user id and the id are encrypted.
            params.put("search", search);
            AppSecurityUtil.addCommonParams(cipher, params, context);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();

        }
        new HttpRequestClient().sendRequest(ApiUrls.searchUrl, params, new SearchContentCallback(this,progressDialog,type,spot_news_id));

    }


    public static long getMinNewsId(NearBySeachContentFragment c) {
        return c.minNewsId;
    }

    /**
     * Stores the value and returns it.
     */
    public static long setMinNewsId(NearBySeachContentFragment c,long minNewsId) {
       c.minNewsId = minNewsId;
        return c.minNewsId;
    }

    public static ArrayList getAttentionList(NearBySeachContentFragment c) {
       return c.attentionList;
    }

    /**
     * Sets the flag to true whatever value is passed, so the next footer refresh can send a
     * request again.
     */
    public static boolean enableLoadMore(NearBySeachContentFragment c,boolean canLoadMore){
        c.canLoadMore = true;
       return c.canLoadMore;
    }

    public static FooterRefreshView getFooterRefreshView(NearBySeachContentFragment c){
       return c.footerRefreshView;
    }

    public static Context getContext(NearBySeachContentFragment c){
       return c.context;
    }

    public static SpotNewsAdapter getAdapter(NearBySeachContentFragment c){
       return c.adapter;
    }

    public static TextView getSearchTextView(NearBySeachContentFragment c){
        return c.searchTextView;
    }
}
