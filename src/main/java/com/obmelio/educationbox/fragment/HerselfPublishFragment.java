/*
 * Shows a paged list of the posts published by the user whose id is passed to setUserID, with
 * pull-to-refresh, load-more when scrolled to the bottom, and a single like or dislike per post.
 * Requests go through the base class's client helpers, and each reply comes back to
 * onClientSuccess or onClientError, which dispatch on the URL. The first list reply creates the
 * adapter; later replies replace its data for page 1 and append it for other pages. A vote click
 * stores the clicked item and its count and icon views in fields, which changeNum reads when the
 * vote reply arrives.
 */
package com.obmelio.educationbox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.adapter.HerselfPublishAdapter;
import com.obmelio.educationbox.base.BaseAppFragment;
import com.obmelio.educationbox.bean.HerselfPublishEntity;
import com.obmelio.educationbox.watchmsg.WatchMsgActivity;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指定用户发布的观点列表fragment
 */
public class HerselfPublishFragment extends BaseAppFragment {

    @Bind(R.id.publish_herself_list)
    RecyclerView publishHerselfList;
    @Bind(R.id.publish_herself_refresh)
    SwipeRefreshLayout publishHerselfRefresh;
    @Bind(R.id.hp_iv_no_message)
    ImageView hpIvNoMessage;
    /**
     * Page requested next: reset to 1 on refresh, raised before each load-more, and lowered again
     * if that load fails.
     */
    private int pageIndex = 1;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the last visible row, updated on every scroll; it stays -1 until the
     * list first scrolls.
     */
    protected int lastVisibleItem = -1;
    /**
     * Copied from the server's isNext flag on each list reply; load-more does nothing while it is
     * false.
     */
    private boolean hasNext = false;
    private List<HerselfPublishEntity.ResultBean.ListBean> list;
    private HerselfPublishAdapter adapter;
    /**
     * Vote value of the pending request, 1 for like and 0 for dislike, kept so changeNum knows
     * which counter and icon to update.
     */
    private int c_status;
    private TextView tv_num1,tv_num2;
    /**
     * Sent as touserid in every list request, so it must be set before initEvent runs; otherwise
     * an empty id is sent.
     */
    private String userID="";
    private String newID="";
    /**
     * Item whose vote is pending; changeNum marks it with c_status.
     */
    private HerselfPublishEntity.ResultBean.ListBean entity;
    private ImageView iv_like,iv_dislike;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_herself_publish;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        publishHerselfList.setItemAnimator(new DefaultItemAnimator());
        publishHerselfRefresh.setColorSchemeResources(R.color.colorSwipeRefresh_1);
        publishHerselfList.setLayoutManager(layoutManager);
        // On first creation the adapter is still null here; showList creates it and attaches it
        // when the first page arrives.
        publishHerselfList.setAdapter(adapter);


        publishHerselfRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so showList replaces the adapter's data instead of
                // appending to it.
                pageIndex = 1;
                getHerPublishList();
            }
        });

        publishHerselfList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter == null) {
                    return;
                }
                // Loads more only when scrolling stops with the last row visible. For 10 items the
                // last index is 9, and 9 + 1 == 10 triggers the load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == adapter.getItemCount()) {
                    try {
                        if (hasNext) {
                            // pageIndex is raised before the request so that showList appends the
                            // reply; onClientError undoes the raise on failure.
                            pageIndex++;
                            getHerPublishList();
                            // Shows the spinner during load-more; both reply callbacks turn it
                            // off.
                            publishHerselfRefresh.setRefreshing(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Tag", "程序出错：catch==" + e);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept current here because onScrollStateChanged receives only the new state, not
                // the position.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        showLoadingProgress(getActivity());
        getHerPublishList();


    }

    /**
     * Asks for one page of userID's posts. The reply arrives in onClientSuccess under the same URL
     * and goes to showList.
     */
    private void getHerPublishList(){
        RequestParams params=new RequestParams();
        params.put("touserid",userID);
        params.put("pageIndex",pageIndex);
        startGetClientWithAtuhParams("/api/User/GetUserDetailByNew",params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view); //子fragment里每一个页面都需要加入这行代码
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the bound views to null, so any reply that arrives after this must check
        // them before use, as the callbacks do for publishHerselfRefresh.
        super.onDestroyView();
        ButterKnife.unbind(this); //同样，销毁也需要一句 ButterKnife.unbind(this);
    }

    @Override
    protected void onClientSuccess(String url, JSONObject json) {
        hidenLoadingProgress();

        // A reply can arrive after onDestroyView has unbound the views, so the refresh layout may
        // be null here.
        if (publishHerselfRefresh != null) {
            publishHerselfRefresh.setRefreshing(false);
        }
        try {
            // Any Status other than 1 shows the server's Result text instead of acting on the
            // reply; a missing key ends in the JSONException catch.
            int status = json.getInt("Status");
            if (1 == status) {
                switch (url) {
                    case "/api/User/GetUserDetailByNew":
                        showList(json);
                        break;

                    case "/api/Posting/CredibleAndNot":
                        changeNum(json);
                        showToast(getActivity(),"操作成功");
                        break;

                    default:
                        break;
                }
            } else {
                showToast(getActivity(), json.getString("Result"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onClientError(String url, Throwable throwable) {
        super.onClientError(url, throwable);
        // A failed next page is asked for again at the next scroll to the bottom.
        if (url.equals("/api/User/GetUserDetailByNew") && pageIndex > 1) {
            pageIndex--;
        }
        hidenLoadingProgress();
        if (publishHerselfRefresh != null) {
            publishHerselfRefresh.setRefreshing(false);
        }
    }


    //改变已经点赞或点踩的数量
    private void changeNum(JSONObject jsonObject){
        try {
            // Changing the viewpoint from -1 to the vote makes both click handlers ignore any
            // further vote on this item.
            entity.setUserViewpoint(c_status);


        // The reply's Result is the new total for the side that was voted. For example, c_status 0
        // with Result 5 sets the dislike count to 5 and its icon to the selected image.
        if (1 == c_status) {//点赞
            iv_like.setBackgroundResource(R.mipmap.icon_like_selected);
            tv_num1.setText("" + jsonObject.getInt("Result"));
        } else {
            iv_dislike.setBackgroundResource(R.mipmap.icon_dislike_selected);
            tv_num2.setText("" + jsonObject.getInt("Result"));
        }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    //点赞或点踩请求
    private void toAgreeOrDisagree(int c,String newID){
        // Stored before the request so that changeNum can tell, when the reply arrives, which side
        // was voted.
        c_status = c;
        showLoadingProgress(getActivity());
        RequestParams params = new RequestParams();
        params.put("newid", newID);
        Logger.e("newID" + newID);
        // c carries the vote, 1 from onLikeClick and 0 from onDislikeClick; t is always sent as 0.
        params.put("t", 0);
        params.put("c", c);
        startGetClientWithAtuhParams("/api/Posting/CredibleAndNot", params);
    }


    private void showList(JSONObject json) {
        Gson gson=new Gson();

        // list holds only the posts of the page just fetched, not all the rows shown so far.
        HerselfPublishEntity herselfPublishEntity=gson.fromJson(json.toString(), HerselfPublishEntity.class);
        list = herselfPublishEntity.getResult().getList();
        hasNext=herselfPublishEntity.getResult().isIsNext();
        // The empty-state image shows only when page 1 comes back empty.
        if (list.size() == 0 && 1 == pageIndex) {
            hpIvNoMessage.setVisibility(View.VISIBLE);
        } else {
            hpIvNoMessage.setVisibility(View.GONE);
        }
        // The adapter and its click listener are created once, on the first successful page; later
        // pages only pass new data to it.
        if (adapter == null) {
            adapter = new HerselfPublishAdapter(getActivity(), list);
            publishHerselfList.setAdapter(adapter);
            adapter.setHerPublishOnItemClickListener(new HerselfPublishAdapter.HerPublishOnItemClickListener() {
                @Override
                public void onItemClick(int position,HerselfPublishEntity.ResultBean.ListBean entity) {
                    Intent intent = new Intent(getActivity(), WatchMsgActivity.class);
                    // Opens the post's detail screen and passes the post ID as the id extra.
                    intent.putExtra("id",entity.getID());
                    startActivity(intent);
                }

                @Override
                public void onLikeClick(int position, HerselfPublishEntity.ResultBean.ListBean listBean, View v) {
                    entity=listBean;
                    if (entity.getUserViewpoint() == -1) {//尚未点赞或点踩时才能操作
                        // Finds the count and icon inside the row view the adapter passed in, so
                        // changeNum can update that row without rebinding the list.
                        tv_num1= (TextView) v.findViewById(R.id.item_herself_publish_number1);
                        iv_like= (ImageView) v.findViewById(R.id.item_herself_publish_img1);
                        newID=listBean.getID();
                        toAgreeOrDisagree(1,newID);
                    }
                }

                @Override
                public void onDislikeClick(int position, HerselfPublishEntity.ResultBean.ListBean listBean, View v) {

                    // Works like onLikeClick, but with the dislike count and icon and vote 0.
                    entity=listBean;
                    if (entity.getUserViewpoint() == -1) {//尚未点赞或点踩时才能操作
                        tv_num2= (TextView) v.findViewById(R.id.item_herself_publish_number2);
                        iv_dislike= (ImageView) v.findViewById(R.id.item_herself_publish_img2);
                        newID=listBean.getID();
                        toAgreeOrDisagree(0,newID);
                    }
                }
            });
        } else {
            // Page 1 (the first load or a refresh) replaces the rows; any later page is appended
            // after them.
            if (1 == pageIndex) {
                adapter.onDataChange(list);
            } else {
                adapter.onDataAdd(list);
            }
        }

    }
}
