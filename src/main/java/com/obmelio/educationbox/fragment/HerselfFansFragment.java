/*
 * Shows one user's fans as a paged, pull-to-refresh list and lets the viewer follow or unfollow
 * each entry. The list request and the follow request both go through the base class's
 * startGetClientWithAtuhParams. Their replies come back to onClientSuccess or onClientError, which
 * tell them apart by URL string. The refresh listener, the scroll listener and showList share
 * pageIndex, hasNext and lastVisibleItem to decide whether a reply replaces the adapter's data or
 * extends it. The follow fields carry the tapped row from the click to the reply.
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
import com.obmelio.educationbox.adapter.HerselfFansAdapter;
import com.obmelio.educationbox.base.BaseAppFragment;
import com.obmelio.educationbox.bean.HerselfFansEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HerselfFansFragment extends BaseAppFragment {

    /**
     * ButterKnife.bind in onCreateView fills these three fields and unbind in onDestroyView nulls
     * them, so they are usable only while the view exists.
     */
    @Bind(R.id.fragment_herself_fans_list)
    RecyclerView fragmentHerselfFansList;
    @Bind(R.id.fragment_herself_fans_refresh)
    SwipeRefreshLayout fragmentHerselfFansRefresh;
    @Bind(R.id.hf_iv_no_message)
    ImageView hfIvNoMessage;


    //List
    private List<HerselfFansEntity.ResultBean> list;  //数据集
    /**
     * Null until the first successful list reply. showList then creates it and from then on only
     * hands it data.
     */
    private HerselfFansAdapter adapter;
    /**
     * Kept in a field because onScrolled reads the last visible position from it.
     */
    private LinearLayoutManager layoutManager; // 判断滑动到最后一个条目的时候，才加载

    //定义变量用来判断是否滑倒底部
    private int pageIndex = 1;      //加载第几页
    /**
     * Set from each list reply's isNext flag. The scroll listener asks for another page only while
     * it is true.
     */
    private boolean hasNext = false; //判断有没有下一页
    /**
     * Stays -1 until the first onScrolled call. At -1 the load-more test (-1 + 1 == item count)
     * can match only an empty adapter.
     */
    protected int lastVisibleItem = -1; //判断当前滑动

    public String getUserID() {
        return userID;
    }

    /**
     * Must be called before initEvent sends the first request, or touserid goes out as the empty
     * default.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    //定义变量
    private String userID = "";
    /**
     * sonID, isFollow, followType and followPosition are written together in onFollowClick and
     * read when the UserFollow reply arrives. They therefore describe only the latest tap, and a
     * second tap before the reply overwrites them.
     */
    private String sonID = ""; //子ID
    private boolean isFollow = false; //是否关注
    /**
     * -1 here and 1 for followPosition are only starting values. Each follow tap sets both before
     * a request is sent.
     */
    private int followType = -1; //是否关注,1是加关注，0是取消关注
    private int followPosition = 1;//点击的位置

    @Override
    protected int getContentViewLayoutID() {
        // This layout must contain the three IDs that the view binder requires.
        return R.layout.fragment_herself_fans;
    }

    @Override
    protected void initView() {

    }

    /**
     * Sets up the list and its listeners, then requests page 1. The loading dialog shown here is
     * hidden by either response handler.
     */
    @Override
    protected void initEvent() {
        //1、创建LayoutManager
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        //2、设置renclylerView的属性
        //设置动画
        fragmentHerselfFansList.setItemAnimator(new DefaultItemAnimator());
        //设置swipeRefreshLayout的属性
        //下拉进度条的样式
        fragmentHerselfFansRefresh.setColorSchemeResources(R.color.colorSwipeRefresh_1);
        //3、设置recycleyview
        fragmentHerselfFansList.setLayoutManager(layoutManager);
        // On the first call adapter is still null, so the list has no adapter until showList
        // attaches one. On a recreated view this reattaches the existing adapter with its rows.
        fragmentHerselfFansList.setAdapter(adapter);
        //设置swipeRefreshLayout的监听
        fragmentHerselfFansRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Resetting to page 1 makes showList replace the adapter's rows instead of appending
            // to them.
            @Override
            public void onRefresh() {
                //重置页数为第一页
                pageIndex = 1;
                //获取最新的数据
                /**
                 * 发起新请求获取新数据
                 */
                getHerFansList();
            }
        });

        //recyclerview滚动监听
        fragmentHerselfFansList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState==0：表示滚动停止。
                //newState==1表示正在拖动。
                //newState==2：表示正在滑动
                if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    try {
                        // The enclosing test fires when scrolling stops with the last row visible.
                        // For example, with 10 rows, lastVisibleItem 9 gives 9 + 1 == 10. Another
                        // page is then requested only if the last reply said there is one.
                        if (hasNext) {
                            // Incremented before the request so that getHerFansList sends the new
                            // page number.
                            pageIndex++;
                            //设置正在刷新
                            fragmentHerselfFansRefresh.setRefreshing(true);
                            /**
                             * 发起新请求获取新的数据
                             */
                            getHerFansList();
                        }
                    } catch (Exception mE) {
                        // Any exception from the load-more attempt is logged and not rethrown.
                        mE.printStackTrace();
                        Log.e("Tag", "程序出错：catch==" + mE);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll and read once the state turns idle in
                // onScrollStateChanged.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        // The request is sent before the dialog is shown. Both response handlers hide the dialog.
        getHerFansList();
        showLoadingProgress(getActivity());
    }

    /**
     * 获取粉丝列表
     */
    private void getHerFansList() {
        // Reads userID and pageIndex when called, so callers must set pageIndex first.
        RequestParams params = new RequestParams();
        params.put("touserid", userID);
        // t is the only request value that differs from HerselfFollowFragment, which sends 0 to
        // the same endpoint.
        params.put("t", 1);
        params.put("pageIndex", pageIndex);
        startGetClientWithAtuhParams("/api/User/GetUserFollow", params);
    }

    /**
     * 关注或者取消关注
     */
    private void followOrNot() {
        RequestParams params = new RequestParams();
        // Targets the tapped row's user. followType was already chosen in onFollowClick.
        params.put("touserid", sonID);
        params.put("t", followType); //0取消关注，1是关注
        startGetClientWithAtuhParams("/api/User/UserFollow", params);
    }

    @Override
    protected void onClientSuccess(String url, JSONObject json) {
        // The dialog and spinner are cleared before parsing, so they stop even when Status is not
        // 1 or parsing throws.
        hidenLoadingProgress();
        // Fields are null after onDestroyView, and this check keeps a late reply from touching a
        // destroyed refresh layout.
        if (fragmentHerselfFansRefresh != null) {
            fragmentHerselfFansRefresh.setRefreshing(false);
        }
        try {
            // Status 1 means success. Any other value shows the reply's Result text as a toast. A
            // missing key throws JSONException, which is caught below.
            int status = json.getInt("Status");
            if (1 == status) {
                // Both request types share this callback, so the URL decides what the reply means.
                // An unlisted URL with Status 1 does nothing.
                switch (url) {
                    case "/api/User/GetUserFollow":
                        showList(json);
                        break;
                    case "/api/User/UserFollow":
                        if (followType == 0) {
                            showToast(getActivity(), "取消关注成功");
                            // isFollow still holds the state from before the tap, so the button is
                            // set to its opposite. For example, a followed row (true) becomes
                            // unfollowed (false).
                            adapter.changeBtnStatus(followPosition, isFollow ? false : true); //取消关注
                        } else {
                            showToast(getActivity(), "关注成功");
                            adapter.changeBtnStatus(followPosition, isFollow ? false : true); //关注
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

    /**
     * Parses the whole reply with Gson into HerselfFansEntity. It then either creates the adapter,
     * or replaces the adapter's rows on page 1 and appends to them on later pages.
     */
    private void showList(JSONObject json) {
        Gson gson = new Gson();
        HerselfFansEntity entity = gson.fromJson(json.toString(), HerselfFansEntity.class);
        list = entity.getResult();
        hasNext = entity.isIsNext();
        if (list.size() == 0) {
            hfIvNoMessage.setVisibility(View.VISIBLE);
        } else {
            hfIvNoMessage.setVisibility(View.GONE);
        }
        // The first reply builds the adapter from this page and attaches the click listener once.
        // Later replies reuse the same adapter.
        if (adapter == null) {
            adapter = new HerselfFansAdapter(getActivity(), list);
            fragmentHerselfFansList.setAdapter(adapter);

            //添加监听
            adapter.setHerFansOnItemClickListener(new HerselfFansAdapter.HerFansOnItemClickListener() {
                // Opens HerMessageActivity for the tapped user, passing the ID under the key
                // userID.
                @Override
                public void onItemClick(int position, HerselfFansEntity.ResultBean entity) {
                    //点击跳转到他人界面
                    Intent intent = new Intent(getActivity(), HerMessageActivity.class);
                    intent.putExtra("userID", entity.getUserID());
                    startActivity(intent);

                }

                @Override
                public void onFollowClick(int position, HerselfFansEntity.ResultBean entity) {
                    //是否关注
                    showLoadingProgress(getActivity());
                    // The row's state is copied into fields because the follow action is finished
                    // by the reply handler, not by this callback.
                    followPosition = position;
                    isFollow = entity.isIsFollw();
                    sonID = entity.getUserID();
                    // A row that is currently followed sends followType 0 (unfollow), and any
                    // other row sends 1 (follow).
                    if (isFollow) {
                        //取消关注
                        followType = 0;
                        followOrNot();
                    } else {
                        //关注
                        followType = 1;
                        followOrNot();
                    }
                }
            });

        } else {
            //不为空就要分为两种情况，显示刷新的数据和加载更多的数据
            if (pageIndex == 1) {
                //如果是刷新的话，清除原始数据，重新加载刷新的数据
                adapter.onDataChange(list);
            } else {
                //如果是加载更多的数据，就直接添加到原始数据的后面
                adapter.onDataAdd(list);
            }
        }
    }

    @Override
    protected void onClientError(String url, Throwable error) {
        super.onClientError(url, error);
        // A failed next page is asked for again at the next scroll to the bottom.
        if (url.equals("/api/User/GetUserFollow") && pageIndex > 1) {
            pageIndex--;
        }
        // As on success, the dialog and spinner are cleared on failure. The refresh layout is
        // null-checked because the view may already be gone.
        hidenLoadingProgress();
        if (fragmentHerselfFansRefresh != null) {
            fragmentHerselfFansRefresh.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the view returned by the base class. The listeners set in
        // initEvent use these fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the bound view fields. The adapter and paging state stay on the fragment for
        // the next view.
        ButterKnife.unbind(this);
    }
}
