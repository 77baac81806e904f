/*
 * Shows a paged list of the users the current user follows, and lets each row be opened or
 * followed and unfollowed. initEvent wires the list, pull-to-refresh and a bottom-of-list scroll
 * listener, then requests page one. Every request goes through startGetClientWithAtuhParams, and
 * its reply arrives in onClientSuccess, which routes by URL to showList or to the follow-button
 * update. pageIndex and hasNext drive paging. itemPosition, isFollow, userID and followType carry
 * the last follow click from the click handler to the reply handler, so only one follow request's
 * context is kept at a time.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.activity.herMessage.HerMessageActivity;
import com.obmelio.educationbox.adapter.MyselfFollowAdapter;
import com.obmelio.educationbox.base.BaseAppFragment;
import com.obmelio.educationbox.bean.MyselfFansEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自己关注的人的列表页面
 */
public class MyselfFollowFragment extends BaseAppFragment {


    @Bind(R.id.fragment_myself_follow_list)
    RecyclerView fragmentMyselfFollowList;
    @Bind(R.id.fragment_myself_follow_refresh)
    SwipeRefreshLayout fragmentMyselfFollowRefresh;
    @Bind(R.id.ma_iv_no_message)
    ImageView maIvNoMessage;

    private MyselfFollowAdapter adapter;
    /**
     * Holds only the most recently received page, not the whole list on screen.
     */
    private List<MyselfFansEntity.ResultBean> list;
    /**
     * 1-based page number sent with each list request; pull-to-refresh resets it to 1 and
     * scrolling to the end increments it.
     */
    private int pageIndex = 1;
    /**
     * Set from each page's next flag; while it is false, reaching the bottom requests nothing
     * more.
     */
    private boolean hasNext = false;
    /**
     * Adapter position of the last visible row, updated on each scroll; it is -1 before any
     * scroll.
     */
    protected int lastVisibleItem = -1;

    private String userID = "";
    private boolean isFollow = false;//用户是否关注此人
    private int followType = -1;//取消关注此人 0 关注此人 1

    /**
     * Position of the row whose follow button was last clicked, used when the follow reply arrives
     * to update that row's button.
     */
    private int itemPosition = 1;
    private LinearLayoutManager layoutManager;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_myself_follow;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        fragmentMyselfFollowList.setItemAnimator(new DefaultItemAnimator());
        fragmentMyselfFollowRefresh.setColorSchemeResources(R.color.colorSwipeRefresh_1);
        fragmentMyselfFollowList.setLayoutManager(layoutManager);
        fragmentMyselfFollowList.setAdapter(adapter);

        fragmentMyselfFollowRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes showList replace the adapter contents instead of appending.
                pageIndex = 1;
                getMyFollowList();
            }
        });

        //滑动到底部刷新
        fragmentMyselfFollowList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter == null) return;
                // Loads the next page only when scrolling stops with the last row visible: with 20
                // items, lastVisibleItem must be 19.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE)
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    try {
                        if (hasNext) {
                            // pageIndex is advanced before the request, and onClientError steps it
                            // back if this page fails.
                            pageIndex++;
                            fragmentMyselfFollowRefresh.setRefreshing(true);
                            getMyFollowList();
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
                //最后一个可见的ITEM
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        getMyFollowList();
        showLoadingProgress(getActivity());

    }

    //获取关注的人列表
    private void getMyFollowList() {
        RequestParams params = new RequestParams();
        ///0为关注 1为粉丝
        params.put("t", 0);
        params.put("pageIndex", pageIndex);
        startGetClientWithAtuhParams("/api/User/GetMyFollow", params);
    }

    //关注或者取消关注＝＝＝＝＝＝＝
    private void followOrNot() {
        RequestParams params = new RequestParams();
        params.put("touserid", userID);
        // userID and followType must be set before this call; onFollowClick sets them just before
        // calling it.
        params.put("t", followType);
        startGetClientWithAtuhParams("/api/User/UserFollow", params);
    }

    @Override
    protected void onClientSuccess(final String url, final JSONObject json) {
        // The spinner and the refresh indicator are cleared for every reply, whatever its URL or
        // status.
        hidenLoadingProgress();
        if (fragmentMyselfFollowRefresh != null) {
            fragmentMyselfFollowRefresh.setRefreshing(false);
        }
        try {
            int status = json.getInt("Status");
            // Status 1 means success; any other status shows the server's Result text as a toast.
            if (1 == status) {
                switch (url) {
                    case "/api/User/GetMyFollow"://获取关注的人列表
                        showList(json);
                        break;
                    case "/api/User/UserFollow"://关注或者取消关注
                        if (followType == 0) {//取消关注此人
                            showToast(getActivity(), "取消关注成功");
                            // Both branches flip the clicked row's button to the opposite of the
                            // follow state captured at click time; only the toast text differs.
                            adapter.changeBtnStatus(itemPosition, !isFollow);

                        } else {
                            showToast(getActivity(), "关注成功");
                            adapter.changeBtnStatus(itemPosition, !isFollow);
                        }
                        break;
                }

            } else {
                showToast(getActivity(), json.getString("Result"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //显示列表
    private void showList(JSONObject json) {
        // Parses the whole reply into MyselfFansEntity, which supplies both the result list and
        // the next-page flag.
        Gson gson = new Gson();
        MyselfFansEntity entity = gson.fromJson(json.toString(), MyselfFansEntity.class);
        list = entity.getResult();
        hasNext = entity.isIsNext();
        // The empty image's visibility follows only this page's size.
        if (list.size() == 0) {
            maIvNoMessage.setVisibility(View.VISIBLE);
        } else {
            maIvNoMessage.setVisibility(View.GONE);
        }
        // The first successful list reply creates the adapter and its click listener; later
        // replies reuse them.
        if (adapter == null) {
            adapter = new MyselfFollowAdapter(getActivity(), list);
            fragmentMyselfFollowList.setAdapter(adapter);
            adapter.setMyFollowOnItemClickListener(new MyselfFollowAdapter.MyFollowOnItemClickListener() {
                @Override
                public void onItemClick(int position, MyselfFansEntity.ResultBean entity) {
                    //点击某个item,调到他的界面
                    Intent intent = new Intent(getActivity(), HerMessageActivity.class);
                    intent.putExtra("userID", entity.getUserID());
                    startActivity(intent);
                }

                @Override
                public void onFollowClick(int position, MyselfFansEntity.ResultBean entity) {
                    //点击关注按钮，关注或取消关注此人
                    showLoadingProgress(getActivity());
                    itemPosition = position;
                    // Captures the row's state now, because the reply handler reads these fields
                    // later to pick the toast and the new button state.
                    isFollow = entity.isIsFollw();
                    userID = entity.getUserID();
                    Log.e("TAG", "userID==========: " + userID);
                    if (isFollow) {//取消关注
                        followType = 0;
                        followOrNot();
                    } else {//用户没有关注此人，点击后关注此人
                        followType = 1;
                        followOrNot();
                    }
                }
            });

        } else {
            // Page 1, from the initial load or pull-to-refresh, replaces the contents; later pages
            // are appended.
            if (pageIndex == 1) {
                adapter.onDataChange(list);
            } else {
                adapter.onDataAdd(list);
            }
        }
    }

    @Override
    protected void onClientError(String url, Throwable throwable) {
        super.onClientError(url, throwable);
        // A failed next page is asked for again at the next scroll to the bottom.
        if (url.equals("/api/User/GetMyFollow") && pageIndex > 1) {
            pageIndex--;
        }
        hidenLoadingProgress();
        if (fragmentMyselfFollowRefresh != null) {
            fragmentMyselfFollowRefresh.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view returned by the base class; onDestroyView unbinds
        // them.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
