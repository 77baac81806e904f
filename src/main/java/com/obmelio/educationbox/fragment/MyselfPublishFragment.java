/*
 * Shows a paged, pull-to-refresh list of posts fetched from /api/User/GetMyDetailByNew, and lets
 * the user open a post, delete it after confirming, or vote on it as credible or not. All three
 * requests go through startGetClientWithAtuhParams, and their responses come back to
 * onClientSuccess or onClientError, which branch on the request URL. Paging relies on shared
 * state: pageIndex, hasNext and lastVisibleItem. Each vote or delete first records the row and
 * entity involved in fields, and the response handler reads them later. An EventBus event with a
 * given tag triggers a reload from page 1 while the view is registered.
 */
package com.obmelio.educationbox.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import com.obmelio.educationbox.adapter.MyselfPublishAdapter;
import com.obmelio.educationbox.base.BaseAppFragment;
import com.obmelio.educationbox.bean.MyselfPublishEntity;
import com.obmelio.educationbox.util.AppEvent;
import com.obmelio.educationbox.watchmsg.WatchMsgActivity;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyselfPublishFragment extends BaseAppFragment {
    @Bind(R.id.publish_myself_list)
    RecyclerView publishMyselfList;
    @Bind(R.id.publish_myself_refresh)
    SwipeRefreshLayout publishMyselfRefresh;
    @Bind(R.id.mp_iv_no_message)
    ImageView mpIvNoMessage;
    /**
     * Created by the first successful showList, so it stays null until the first page arrives.
     */
    private MyselfPublishAdapter adapter;
    /**
     * Holds only the most recently received page, not every row shown.
     */
    private List<MyselfPublishEntity.ResultBean.ListBean> list;
    /**
     * One-based page number sent to the server; showList replaces rows when it is 1 and appends
     * them otherwise.
     */
    private int pageIndex = 1;
    /**
     * Adapter position of the last visible row, refreshed on every scroll; it is -1 before any
     * scroll.
     */
    protected int lastVisibleItem = -1;
    private LinearLayoutManager layoutManager;
    /**
     * Copied from the server's isNext flag on each page, and it decides whether reaching the
     * bottom loads more.
     */
    private boolean hasNext = false;
    /**
     * Views of the row whose vote is pending, captured at click time so changeNum can update that
     * row when the response arrives.
     */
    private TextView tv_num1;
    private ImageView iv_like;
    /**
     * Item whose vote is pending; changeNum writes the chosen viewpoint back into it.
     */
    private MyselfPublishEntity.ResultBean.ListBean entity;
    private ImageView iv_dislike;
    private TextView tv_num2;
    private String newID = "";
    /**
     * Vote sent in the last request, 1 for credible and 0 for not, kept because changeNum needs it
     * to choose which counter to update.
     */
    private int c_status;
    /**
     * Position of the row confirmed for deletion, read when the DelNews response succeeds.
     */
    private int del_itemposition;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_myself_publish;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        publishMyselfList.setItemAnimator(new DefaultItemAnimator());
        publishMyselfRefresh.setColorSchemeResources(R.color.colorSwipeRefresh_1);
        publishMyselfList.setLayoutManager(layoutManager);
        publishMyselfList.setAdapter(adapter);
        publishMyselfRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes showList replace the rows instead of appending them.
                pageIndex = 1;
                getMyPublishList();
            }
        });
        publishMyselfList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter != null) {
                    // The list is idle and its last row is visible; for example, with 10 items and
                    // lastVisibleItem 9, 9 + 1 == 10 requests the next page if hasNext allows it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount()) {
                        try {
                            if (hasNext) {
                                // The page is advanced before the request; onClientError steps it
                                // back if the request fails.
                                pageIndex++;
                                publishMyselfRefresh.setRefreshing(true);
                                getMyPublishList();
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

                // Records the position during scrolling so the idle check above can compare it
                // with the item count.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });
        // Initial load of page 1 with the progress indicator shown.
        showLoadingProgress(getActivity());
        getMyPublishList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(AppEvent message) {
        switch (message.tag) {
            // Reloads from page 1, so showList replaces the rows instead of appending them.
            case 297009:
                pageIndex = 1;
                getMyPublishList();
                break;
        }
    }

    /**
     * Sends whatever pageIndex holds at call time, so callers must set it first.
     */
    private void getMyPublishList() {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        startGetClientWithAtuhParams("/api/User/GetMyDetailByNew", params);
    }

    private void toAgreeOrDisagree(int c, String newID) {
        showLoadingProgress(getActivity());
        // Saved because changeNum only receives the new count and needs this value to know which
        // side was voted.
        c_status = c;
        RequestParams params = new RequestParams();
        params.put("newid", newID);
        Logger.e("newID" + newID);
        params.put("t", 0);
        params.put("c", c);
        startGetClientWithAtuhParams("/api/Posting/CredibleAndNot", params);
    }

    @Override
    protected void onClientSuccess(String url, JSONObject json) {
        // Stops both the progress dialog and the refresh spinner for every URL before branching.
        hidenLoadingProgress();
        if (publishMyselfRefresh != null) {
            publishMyselfRefresh.setRefreshing(false);
        }
        try {
            int status = json.getInt("Status");
            // A Status of 1 means success; any other value shows the server's Result text as a
            // toast.
            if (1 == status) {
                switch (url) {
                    case "/api/User/GetMyDetailByNew":

                        showList(json);
                        break;
                    case "/api/Posting/CredibleAndNot":
                        changeNum(json);
                        showToast(getActivity(), "操作成功");
                        break;
                    case "/api/Posting/DelNews":
                        // Removes the row whose position was stored when the delete was confirmed.
                        adapter.removeData(del_itemposition);
                        showToast(getActivity(), "删除成功");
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
        // Base handling runs first, then this fragment's paging and spinner state is restored.
        super.onClientError(url, throwable);
        // A failed next page is asked for again at the next scroll to the bottom.
        if (url.equals("/api/User/GetMyDetailByNew") && pageIndex > 1) {
            pageIndex--;
        }
        if (publishMyselfRefresh != null) {
            publishMyselfRefresh.setRefreshing(false);
        }
        hidenLoadingProgress();
    }

    private void changeNum(JSONObject jsonObject) {
        try {
            // Marking the entity as voted makes later like or dislike taps on it do nothing,
            // because those handlers only act when the viewpoint is -1.
            entity.setUserViewpoint(c_status);
            if (1 == c_status) {
                iv_like.setBackgroundResource(R.mipmap.icon_like_selected);
                // Result carries the updated count, which replaces the number shown beside the
                // icon that was tapped.
                tv_num1.setText(jsonObject.getInt("Result") + "");
            } else {
                iv_dislike.setBackgroundResource(R.mipmap.icon_dislike_selected);
                tv_num2.setText(jsonObject.getInt("Result") + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showList(JSONObject json) {
        Gson gson = new Gson();
        // Parses the whole response with Gson and keeps only its Result part, which holds the page
        // list and the next flag.
        MyselfPublishEntity.ResultBean result = gson.fromJson(json.toString(), MyselfPublishEntity.class).getResult();
        list = result.getList();
        hasNext = result.isIsNext();
        // The empty-state image follows the size of this page alone.
        if (list.size() == 0) {
            mpIvNoMessage.setVisibility(View.VISIBLE);
        } else {
            mpIvNoMessage.setVisibility(View.GONE);
        }
        // The first response builds the adapter and attaches the click listeners; later responses
        // either replace rows (page 1) or append them.
        if (adapter == null) {
            adapter = new MyselfPublishAdapter(getActivity(), list);
            publishMyselfList.setAdapter(adapter);
            adapter.setMPublishOnItemClickListener(new MyselfPublishAdapter.MPublishOnItemClickListener() {
                @Override
                public void onItemClick(int position, MyselfPublishEntity.ResultBean.ListBean bean) {

                    Intent intent = new Intent(getActivity(), WatchMsgActivity.class);
                    // Opens the detail screen for the post's ID.
                    intent.putExtra("id", bean.getID());
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(final int position, final MyselfPublishEntity.ResultBean.ListBean entity) {
                    // Deletion is sent only from the positive button; the negative button just
                    // dismisses the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("确定删除该帖子吗?");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showLoadingProgress(getActivity());
                            // Stored so the DelNews success branch knows which adapter row to
                            // remove.
                            del_itemposition = position;
                            RequestParams params = new RequestParams();
                            params.put("newsid", entity.getID());
                            startGetClientWithAtuhParams("/api/Posting/DelNews", params);
                        }
                    });
                    builder.show();

                }

                @Override
                public void onLikeClick(int position, MyselfPublishEntity.ResultBean.ListBean bean, View view) {
                    entity = bean;
                    // Acts only while the item has no vote (-1); it captures this row's count and
                    // icon views from the clicked view before sending vote 1.
                    if (entity.getUserViewpoint() == -1) {
                        tv_num1 = (TextView) view.findViewById(R.id.item_myself_publish_number1);
                        iv_like = (ImageView) view.findViewById(R.id.item_myself_publish_img1);
                        newID = bean.getID();
                        toAgreeOrDisagree(1, newID);
                    }
                }

                @Override
                public void onDislikeClick(int position, MyselfPublishEntity.ResultBean.ListBean bean, View view) {
                    entity = bean;
                    // Same as the like handler but for the second counter and icon, and it sends
                    // vote 0.
                    if (entity.getUserViewpoint() == -1) {
                        tv_num2 = (TextView) view.findViewById(R.id.item_myself_publish_number2);
                        iv_dislike = (ImageView) view.findViewById(R.id.item_myself_publish_img2);
                        newID = bean.getID();
                        toAgreeOrDisagree(0, newID);
                    }
                }
            });
        } else if (1 == pageIndex) {
            // Page 1 (from a refresh or the event) replaces the adapter's data.
            adapter.onDataChange(list);
        } else {
            // Later pages are appended below the rows already shown.
            adapter.onDataAdd(list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding happens before registration so event
        // handlers find bound views.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and stops event delivery once the view is destroyed.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

}
