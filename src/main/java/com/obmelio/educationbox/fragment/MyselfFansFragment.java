/*
 * Fetches pages of users from GetMyFollow with t set to 1 and shows them in a RecyclerView with
 * pull-to-refresh and load-more. A row's button sends UserFollow to follow or unfollow that user.
 * Both requests go through startGetClientWithAtuhParams, and onClientSuccess and onClientError
 * tell the answers apart by url. On a successful follow answer, the adapter flips the pressed
 * row's button.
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
import com.obmelio.educationbox.adapter.MyselfFansAdapter;
import com.obmelio.educationbox.base.BaseAppFragment;
import com.obmelio.educationbox.bean.MyselfFansEntity;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's fans page by page, with a follow/unfollow button on each row. Only one
 * follow request is tracked at a time, through the followPosition, isFollow, userID and followType
 * fields.
 */
public class MyselfFansFragment extends BaseAppFragment {

    @Bind(R.id.fragment_myself_fans_list)
    RecyclerView fragmentMyselfFansList;
    @Bind(R.id.fragment_myself_fans_refresh)
    SwipeRefreshLayout fragmentMyselfFansRefresh;
    @Bind(R.id.mf_iv_no_message)
    ImageView mfIvNoMessage;

    private MyselfFansAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * This is the page to request. A refresh resets it to 1 and load-more increments it first.
     * showList checks it to choose between replacing and appending.
     */
    private int pageIndex = 1;
    private boolean hasNext = false;

    protected int lastVisibleItem = -1;

    /**
     * Holds the rows of the most recent page only.
     */
    private List<MyselfFansEntity.ResultBean> list;
    private String userID = "";
    private boolean isFollow = false;
    /**
     * 0 asks to unfollow and 1 asks to follow, chosen from isFollow in onFollowClick. It is -1
     * until the first click.
     */
    private int followType = -1;
    /**
     * The adapter position of the pressed row; changeBtnStatus updates that row when UserFollow
     * succeeds.
     */
    private int followPosition = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_myself_fans;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        fragmentMyselfFansList.setItemAnimator(new DefaultItemAnimator());
        fragmentMyselfFansRefresh.setColorSchemeResources(R.color.colorSwipeRefresh_1);
        fragmentMyselfFansList.setLayoutManager(layoutManager);
        // On a first run the adapter is still null here. showList creates it and attaches it with
        // the first page.
        fragmentMyselfFansList.setAdapter(adapter);


        fragmentMyselfFansRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 makes showList replace the rows.
                pageIndex = 1;
                getMyFansList();
            }
        });

        fragmentMyselfFansList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter != null) {
                    // This fires when scrolling stops with the last row visible. For example, with
                    // 10 rows and lastVisibleItem 9, 9 + 1 == 10.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                        try {
                            if (hasNext) {
                                // onClientError steps this back if the page fails.
                                pageIndex++;
                                fragmentMyselfFansRefresh.setRefreshing(true);
                                getMyFansList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("Tag", "程序出错：catch==" + e);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        getMyFansList();
        showLoadingProgress(getActivity());
    }

    private void getMyFansList() {

        RequestParams params = new RequestParams();
        // t is fixed at 1 for the list request. followOrNot sends its own t, taken from
        // followType.
        params.put("t", 1);
        params.put("pageIndex", pageIndex);

        startGetClientWithAtuhParams("/api/User/GetMyFollow", params);
    }

    /**
     * This reads userID and followType, so onFollowClick sets both before calling it.
     */
    private void followOrNot() {

        RequestParams params = new RequestParams();
        params.put("touserid", userID);
        params.put("t", followType);

        startGetClientWithAtuhParams("/api/User/UserFollow", params);
    }

    @Override
    protected void onClientSuccess(String url, JSONObject json) {

        hidenLoadingProgress();

        if (fragmentMyselfFansRefresh != null) {
            fragmentMyselfFansRefresh.setRefreshing(false);
        }
        try {
            int status = json.getInt("Status");
            if (1 == status) {

                // Both answers clear the progress dialog and the spinner before this dispatch.
                switch (url) {
                    case "/api/User/GetMyFollow":
                        showList(json);
                        break;

                    case "/api/User/UserFollow":
                        // Both branches set the opposite of the state before the click. An
                        // unfollow with isFollow true leaves the button at false, and a follow
                        // with isFollow false leaves it at true.
                        if (followType == 0) {
                            showToast(getActivity(), "取消关注成功");
                            adapter.changeBtnStatus(followPosition, isFollow ? false : true);
                        } else {
                            showToast(getActivity(), "关注成功");
                            adapter.changeBtnStatus(followPosition, isFollow ? false : true);
                        }
                        break;
                }
            } else {
                // For either request, a Status other than 1 shows the server's Result text as a
                // toast.
                showToast(getActivity(), json.getString("Result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showList(JSONObject json) {
        Gson gson = new Gson();
        MyselfFansEntity entity = gson.fromJson(json.toString(), MyselfFansEntity.class);
        // Here Result is the row list itself, and IsNext sits at the top level of the answer.
        list = entity.getResult();
        hasNext = entity.isIsNext();

        // The empty image follows the size of the page just received.
        if (list.size() == 0) {
            mfIvNoMessage.setVisibility(View.VISIBLE);
        } else {
            mfIvNoMessage.setVisibility(View.GONE);
        }

        // On the first answer, this creates the adapter, attaches it and sets the click listener
        // once.
        if (adapter == null) {
            adapter = new MyselfFansAdapter(getActivity(), list);
            fragmentMyselfFansList.setAdapter(adapter);

            adapter.setMyFansOnItemClickListener(new MyselfFansAdapter.MyFansOnItemClickListener() {
                @Override
                public void onItemClick(int position, MyselfFansEntity.ResultBean entity) {
                    Intent intent = new Intent(getActivity(), HerMessageActivity.class);
                    intent.putExtra("userID", entity.getUserID());
                    startActivity(intent);
                }

                @Override
                public void onFollowClick(int position, final MyselfFansEntity.ResultBean entity) {
                    // onClientSuccess or onClientError hides this when UserFollow answers.
                    showLoadingProgress(getActivity());
                    followPosition = position;
                    // This is the row's follow state at click time. It decides the request type
                    // now and the new button state when the answer arrives.
                    isFollow = entity.isIsFollw();
                    userID = entity.getUserID();
                    Logger.e("userID" + userID);
                    if (isFollow) {
                        followType = 0;
                        followOrNot();
                    } else {
                        followType = 1;
                        followOrNot();
                    }
                }
            });

        } else {
            // Page 1 replaces the adapter's rows; any later page appends to them.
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

        // The progress dialog and the spinner are cleared for a failure of either request.
        hidenLoadingProgress();

        if (fragmentMyselfFansRefresh != null) {
            fragmentMyselfFansRefresh.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields before initEvent uses them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
