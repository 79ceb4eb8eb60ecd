/*
 * Lists user search results in a ListView and pages through them by page number. onCreateView
 * resets the page to 1 and searches. A footer refresh sets requestType to 2 and moves to the next
 * page only when the search box holds text. Each request encrypts the user id and the search text,
 * signs them with an MD5 of both, and hands the reply to SearchUserCallback. Item clicks look up
 * userList and forward the row to itemClickListener. Static accessors expose the adapter, list,
 * footer view and request type to outside code.
 */
package com.prilatia.up.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageMemoryCache;

import com.prilatia.up.R;
import com.prilatia.up.custom.FooterRefreshView;
import com.prilatia.up.domain.SearchUserDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import unnamed.SearchUserAdapter;
import unnamed.ClickEventReporter;
import unnamed.SearchUserCallback;
import unnamed.HttpRequestClient;
import unnamed.ApiUrls;
import unnamed.AesCipher;
import unnamed.AppSecurityUtil;

@SuppressLint("ValidFragment")
public class NearBySeachUserFragment extends Fragment implements AdapterView.OnItemClickListener, FooterRefreshView.OnFooterRefreshListener {
    private ListView listView;
    private Context context;
    private SearchUserAdapter adapter;
    private Dialog progressDialog;

    private FinalBitmap bitmapLoader;//用来加载Bitmap
    /**
     * Decoded in onCreateView and recycled in onDestroy.
     */
    private Bitmap defaultHeadBitmap;//加载不出来显示的头像

    /**
     * onItemClick reads rows from this list by position, so it must hold them in the order the
     * adapter shows them.
     */
    private ArrayList<SearchUserDAO> userList = new ArrayList<SearchUserDAO>();

    private FooterRefreshView footerRefreshView;
    /**
     * Counts from 1 and is reset to 1 each time the view is created.
     */
    private int pageNo;

    private View rootView;

    /**
     * The host must set this before any item is clicked, because onItemClick calls it without a
     * null check.
     */
    public UserClickListener itemClickListener;

    private String userId;

    private EditText searchEditText;
    private TextView searchTextView;


    /**
     * Stays -1 until the first footer refresh, which sets it to 2.
     */
    private int requestType = -1;

    public NearBySeachUserFragment() {
    }

    public NearBySeachUserFragment(String userId, FinalBitmap bitmapLoader, FinalDb db, EditText searchEditText, Dialog progressDialog) {
        this.userId = userId;
        this.bitmapLoader = bitmapLoader;
        this.searchEditText = searchEditText;
        this.progressDialog = progressDialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_other_nearby_search_fagment_user, container, false);
        listView = (ListView) rootView.findViewById(R.id.lv_search_user);
        listView.setOnItemClickListener(this);
        footerRefreshView = (FooterRefreshView) rootView.findViewById(R.id.frfv_search_user);
        footerRefreshView.setOnFooterRefreshListener(this);
        searchTextView = (TextView) rootView.findViewById(R.id.tv_serach);


        context = getActivity();
        // Decoded once per view, and onDestroy releases it.
        defaultHeadBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_moren);
        adapter = new SearchUserAdapter(context);
        listView.setAdapter(adapter);

        pageNo = 1;
        searchUsers(String.valueOf(pageNo), 1, progressDialog);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (defaultHeadBitmap != null) {
            defaultHeadBitmap.recycle();
            defaultHeadBitmap = null;
        }
    }

    @Override
    public void onFooterRefresh(FooterRefreshView footerRefreshView) {
        // For example, on page 1 with the text abc, page 2 is sent. With an empty box the page
        // stays the same and searchUsers returns without sending a request.
        requestType = 2;
        if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            pageNo++;
        }
        searchUsers(String.valueOf(pageNo), -1, null);
    }

    /**
     * 描述: 搜索用户
     */
    public final void searchUsers(String page_no, int type, Dialog progressDialog) {

        Map<String, String> map = new HashMap<>();
        map.put("发现页搜索", "用户搜索");
        // The event is reported before the empty check, so empty searches are counted too.
        ClickEventReporter.reportEvent(getActivity(), "发现页搜索", map);
        String searchCotent = searchEditText == null ? "" : searchEditText.getText().toString().trim();
        // No request will follow, so the dialog is dismissed here to keep it from staying open.
        if (TextUtils.isEmpty(searchCotent)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        AjaxParams params = new AjaxParams();
        try {
            AesCipher cipher = new AesCipher(AppSecurityUtil.getCipherKey());
            params.put("user_id", cipher.encrypt(userId));
            params.put("search", cipher.encrypt(searchCotent));
            // The sign is the MD5 of userId followed by the search text, with 5 characters cut
            // from each end, the same trimming the content search uses.
            String key = ImageMemoryCache.MessageObject.getMD5Str(userId + searchCotent);
            key = key.substring(5, key.length() - 5);
            params.put("sign", key);

            // The page number is the only field here that is sent unencrypted.
            params.put("page_no", page_no);
            AppSecurityUtil.addCommonParams(cipher, params, context);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();

        }
        new HttpRequestClient().sendRequest(ApiUrls.searchUserUrl, params, new SearchUserCallback(this, progressDialog, type));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the ListView, so userList must hold at least position + 1 rows.
        SearchUserDAO searchUserDAO = userList.get(position);
        itemClickListener.myItemClick(searchUserDAO);
    }


    //这是用户点击自定义的Item监听器
    public interface UserClickListener {
        /**
         * Receives the row that was clicked in the result list.
         */
        void myItemClick(SearchUserDAO searchUserDAO);
    }

    public static Context getContext(NearBySeachUserFragment n) {
        return n.context;
    }

    public static FooterRefreshView getFooterRefreshView(NearBySeachUserFragment n) {
        return n.footerRefreshView;
    }

    public static SearchUserAdapter getAdapter(NearBySeachUserFragment n) {
        return n.adapter;
    }

    public static ArrayList getUserList(NearBySeachUserFragment n) {
        return n.userList;
    }

    public static TextView getSearchTextView(NearBySeachUserFragment n) {
        return n.searchTextView;
    }

    /**
     * Returns -1 before any footer refresh and 2 after one.
     */
    public static int getRequestType(NearBySeachUserFragment n) {
        return n.requestType;
    }
}
