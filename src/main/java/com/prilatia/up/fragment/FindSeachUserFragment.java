/*
 * Shows user search results in a list that pages by page number. onCreateView resets the page to 1
 * and sends the first request with the constructor's dialog. Each footer pull increments the page
 * and requests again. Responses go to SearchUserCallBack, which reaches the list, adapter, footer
 * and text view through the static accessors. refreshState tells the callbacks that a footer load
 * started. Row clicks are passed to the ItemClickListener set by the host.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.FindSearchActivity;
import com.prilatia.up.custom.FooterRefreshView;
import com.prilatia.up.domain.SearchUserDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.ApiConfig;
import unnamed.CommonUtils;
import unnamed.HttpClientWrapper;
import unnamed.Prefetcher;
import unnamed.SearchUserAdapter;
import unnamed.SearchUserCallBack;
import unnamed.SignUtils;

/**
 * Values from the argument constructor live only in fields. A fragment recreated through the empty
 * constructor has a null userid and dialog.
 */
@SuppressLint("ValidFragment")
public class FindSeachUserFragment extends Fragment implements  AdapterView.OnItemClickListener, FooterRefreshView.OnFooterRefreshListener {

    private View mFragment;
    private ListView lv;
    private FooterRefreshView frv;
    private Context activity;
    private SearchUserAdapter adapter;
    /**
     * 1-based page number, sent as page_no.
     */
    private int nearByPage;
    /**
     * onItemClick indexes this list by row position. Callbacks reach it through getUserList.
     */
    private ArrayList<SearchUserDAO> mNearByMessageDAO = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private TextView textView;
    /**
     * Stays -1 until the first footer pull, and from then on it is always 2, because nothing here
     * resets it.
     */
    private int refreshState = -1;
    private String userid;//用户ID
    private String searchContent;//搜索内容
    private Dialog dialog;


    public FindSeachUserFragment(){}
    public FindSeachUserFragment(String userid,String searchContent,Dialog dialog){
        super();
        this.userid = userid;
        this.searchContent = searchContent;
        this.dialog = dialog;
    }

    /**
     * Implemented by the host to receive the clicked user.
     */
    public interface ItemClickListener  {
        void myItemClick(SearchUserDAO data);
    }

    /**
     * Must be called before any row is tapped, or onItemClick throws a NullPointerException.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mFragment = inflater.inflate(R.layout.activity_other_nearby_search_fagment_user, container, false);
        lv = (ListView) mFragment.findViewById(R.id.lv_search_user);
        lv.setOnItemClickListener(this);
        frv = (FooterRefreshView) mFragment.findViewById(R.id.frfv_search_user);
        frv.setOnFooterRefreshListener(this);
        textView = (TextView) mFragment.findViewById(R.id.tv_serach);
        activity = getActivity();
        adapter = new SearchUserAdapter(activity);
        lv.setAdapter(adapter);
        nearByPage = 1;
        if(getActivity() instanceof  FindSearchActivity) {
            searchContent = ((FindSearchActivity)getActivity()).getSearchContent();
        }
        // First request: page "1", pageIndex 1, and the constructor's dialog.
        searchUser(String.valueOf(nearByPage),1,dialog,searchContent);
        return mFragment;
    }



    @Override
    public void onFooterRefresh(FooterRefreshView view) {
        refreshState = 2;
        if(getActivity() instanceof  FindSearchActivity) {
            searchContent = ((FindSearchActivity)getActivity()).getSearchContent();
        }
        // The page advances only when there is search text. For example, page 1 becomes 2 and "2"
        // is sent. With empty text, searchUser sends nothing and only completes the footer.
        if(!TextUtils.isEmpty(searchContent)) {
            nearByPage++;
        }
        searchUser(String.valueOf(nearByPage),-1,null,searchContent);
    }

    public void searchUser(String page, int pageIndex, Dialog dialog,String content) {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("发现页搜索", "用户搜索");
        Prefetcher.prefetchWithParams(getActivity(), "发现页搜索", parameter);
        // Empty or null text: dismiss the dialog and, if a footer load is pending, complete it. No
        // request is sent, so no callback runs.
        if(TextUtils.isEmpty(content)){

            if(dialog != null){
                dialog.dismiss();
            }
            if(refreshState == 2){
                frv.onFooterRefreshComplete();
            }
            return;
        }
        AjaxParams params = new AjaxParams();
        try {
            AesCipher encrypter = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id",encrypter.encrypt(userid));
            // Unlike the content search, the search text here is encrypted as well. The sign is
            // md5 of the plain user id followed by the plain text, with five characters cut from
            // each end.
            params.put("search",encrypter.encrypt(content));
            String sign = SignUtils.md5(userid + content);
            params.put("sign",sign.substring(5, sign.length() - 5));
            params.put("page_no",page);
            CommonUtils.putCommonParams(encrypter,params,activity);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        HttpClientWrapper finalHttp = new HttpClientWrapper();
        finalHttp.post(ApiConfig.searchUserUrl, params, new SearchUserCallBack(this, dialog,pageIndex));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used directly as the list index.
        SearchUserDAO dao = mNearByMessageDAO.get(position);
        itemClickListener.myItemClick(dao);

    }

    /**
     * Static accessors that expose private state to SearchUserCallBack and other helpers built
     * with this fragment.
     */
    public static Context getHostContext(FindSeachUserFragment fragment){
        return fragment.activity;
    }
    public static int  getRefreshState(FindSeachUserFragment fragment){
        return fragment.refreshState;
    }
    public static FooterRefreshView getFooterView(FindSeachUserFragment fragment){
        return fragment.frv;
    }

    public static TextView getSearchTextView(FindSeachUserFragment fragment){
        return fragment.textView;
    }
    public static ArrayList getUserList(FindSeachUserFragment fragment){
        return fragment.mNearByMessageDAO;
    }

    public static SearchUserAdapter getAdapter(FindSeachUserFragment fragment){
        return fragment.adapter;
    }
    
}
