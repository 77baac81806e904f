/*
 * Shows the paged comment list the server returns for a given user id, and lets the viewer like or
 * dislike each comment or nested reply. List requests are sent from initEvent, after a
 * pull-to-refresh (page 1), or when scrolling stops at the bottom while more pages exist.
 * Responses arrive in onClientSuccess or onClientError, which branch on the request path. showList
 * builds the adapter from the first page and registers its click callbacks. A vote tap stores the
 * tapped item, its row views, the vote value and whether it is a nested reply in fields, and the
 * vote response reads them back to update that row, so the fields only ever describe the latest
 * vote tap.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.activity.herMessage.HerMessageActivity;
import com.obmelio.educationbox.adapter.HerselfCommentAdapter;
import com.obmelio.educationbox.base.BaseAppFragment;
import com.obmelio.educationbox.bean.HerselfCommentEntity;
import com.obmelio.educationbox.watchmsg.WatchMsgActivity;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HerselfCommentFragment extends BaseAppFragment {

    @Bind(R.id.comment_herself_list)
    RecyclerView commentHerselfList;
    @Bind(R.id.comment_herself_refresh)
    SwipeRefreshLayout commentHerselfRefresh;
    @Bind(R.id.hc_iv_no_message)
    ImageView hcIvNoMessage;

    private List<HerselfCommentEntity.ResultBean.ListBean> list;
    private HerselfCommentAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page number sent to the server. It starts at 1, is reset to 1 by pull-to-refresh and is
     * raised before a bottom-of-list load. showList uses it to choose between replacing and
     * appending the adapter's data.
     */
    private int pageIndex = 1;
    /**
     * Taken from the IsNext flag of the last list response, and gates loading the next page. It
     * stays false until the first response arrives.
     */
    private boolean hasNext = false;
    /**
     * Index of the last visible row, refreshed on every scroll. It is -1 until the list has
     * scrolled.
     */
    protected int lastVisibleItem = -1;
    /**
     * The user whose comments are listed. getMyCommentList reads it on every request, so set it
     * before the first request.
     */
    private String userID = "";
    private int type = -1;
    private LinearLayout ll_vote;
    private int voteNum = 0;
    private TextView tv_num1, tv_num2;
    private ImageView iv_like, iv_dislike;
    /**
     * The top-level comment of the latest vote tap. Together with the like/dislike views above, it
     * tells changeNum which row to update when the vote response arrives.
     */
    private HerselfCommentEntity.ResultBean.ListBean entity;
    private String newID = "";
    private int i = 1;

    //楼中楼
    private HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity_son;
    /**
     * Views of the nested reply from the latest nested vote tap. They are filled in by
     * onSonLikeClick and onSonDislikeClick and updated by changeSonNum.
     */
    private LinearLayout ll_son_vote;
    private TextView tv_num_son1, tv_num_son2;
    private ImageView iv_like_son, iv_dislike_son;
    private int i_son = 1;
    private int selectType = -1;
    /**
     * The c value sent by toAgreeOrDisagree. The success handler uses it to pick the icon and
     * count to change, and stores it as the item's viewpoint.
     */
    private int c_status; //0：踩 1：赞（最终）
    /**
     * Set by every vote tap handler. onClientSuccess uses it to send the vote response to
     * changeSonNum or changeNum.
     */
    private boolean isSon = false;  //点赞的是否为楼中楼

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_herself_comment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        commentHerselfList.setItemAnimator(new DefaultItemAnimator());
        commentHerselfRefresh.setColorSchemeResources(R.color.colorSwipeRefresh_1);
        commentHerselfList.setLayoutManager(layoutManager);
        // adapter is still null here, so the list starts empty. showList creates and attaches the
        // adapter after the first successful load.
        commentHerselfList.setAdapter(adapter);

        commentHerselfRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes showList replace the adapter's data instead of
                // appending to it.
                pageIndex = 1;
                getMyCommentList();
            }
        });

        commentHerselfList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (null != adapter) {
                    // Fires when scrolling stops with the last row visible. With 20 rows and
                    // lastVisibleItem 19, 19 + 1 == 20 matches. pageIndex is raised and a request
                    // sent only if hasNext is true.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                        //判断列表拉动到最底部，则刷新数据
                        try {
                            if (hasNext) {
                                pageIndex++;
                                commentHerselfRefresh.setRefreshing(true);
                                getMyCommentList();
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
                //判断列表滚动到的下标
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        // Loads the first page. The progress indicator is hidden again in onClientSuccess or
        // onClientError.
        showLoadingProgress(getActivity());
        getMyCommentList();
    }

    /**
     * Requests the page given by pageIndex for userID, so callers set pageIndex first. The reply
     * is matched in onClientSuccess by this same path string.
     */
    private void getMyCommentList() {
        RequestParams params = new RequestParams();
        params.put("touserid", userID);
        params.put("pageIndex", pageIndex);
        startGetClientWithAtuhParams("/api/User/GetUserDetailByCom", params);
    }


    /**
     * @param c  (0，1) 可信与不可信
     */
    private void toAgreeOrDisagree(int c, String id) {
        // The vote value is stored before sending because the success handler reads c_status, not
        // the response, to decide which side to mark. id is either a comment's CommentID or a
        // nested reply's ID.
        showLoadingProgress(getActivity());
        c_status = c;
        RequestParams params = new RequestParams();
        params.put("newid", id);
        Logger.e("newID" + id);
        params.put("t", 1);
        params.put("c", c);  //0：不可信 1：可信
        startGetClientWithAtuhParams("/api/Posting/CredibleAndNot", params);
    }


    /**
     * Every response first hides the progress indicator and stops the refresh spinner. Only a
     * Status of 1 is acted on; any other status, or a JSON error, leaves the list and the votes
     * unchanged.
     */
    @Override
    protected void onClientSuccess(String url, JSONObject json) {
        hidenLoadingProgress();
        if (commentHerselfRefresh != null) {
            commentHerselfRefresh.setRefreshing(false);
        }
        try {
            int status = json.getInt("Status");
            if (1 == status) {
                switch (url) {
                    case "/api/User/GetUserDetailByCom":
                        showList(json);
                        break;
                    case "/api/Posting/CredibleAndNot":
                        // isSon was set by the latest vote tap handler, so a nested-reply vote
                        // updates the nested views.
                        if (isSon) {
                            changeSonNum(json);
                            showToast(getActivity(), "操作成功");
                        } else {
                            changeNum(json);
                            showToast(getActivity(), "操作成功");
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both indicators, just as a success does. Only a failed list request rolls pageIndex
     * back, and never below 1.
     */
    @Override
    protected void onClientError(String url, Throwable throwable) {
        super.onClientError(url, throwable);
        // A failed next page is asked for again at the next scroll to the bottom.
        if (url.equals("/api/User/GetUserDetailByCom") && pageIndex > 1) {
            pageIndex--;
        }
        if (commentHerselfRefresh != null) {
            commentHerselfRefresh.setRefreshing(false);
        }
        hidenLoadingProgress();
    }

    /**
     * Records the vote on the comment and shows the count returned in Result on the voted side.
     * For example, c_status 1 with Result 5 selects the like icon and sets tv_num1 to "5". Once
     * userViewpoint is no longer -1, the tap handlers send no more votes for this comment.
     */
    private void changeNum(JSONObject jsonObject) {
        try {
            entity.setUserViewpoint(c_status);
            if (1 == c_status) {
                iv_like.setBackgroundResource(R.mipmap.icon_like_selected);
                // The count is turned into text because TextView.setText(int) would treat a bare
                // int as a string resource id.
                tv_num1.setText("" + jsonObject.getInt("Result"));
            } else {
                iv_dislike.setBackgroundResource(R.mipmap.icon_dislike_selected);
                tv_num2.setText("" + jsonObject.getInt("Result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same update as changeNum, applied to the nested reply and the views captured at the latest
     * nested vote tap.
     */
    private void changeSonNum(JSONObject jsonObject) {
        try {
            entity_son.setUserViewpoint(c_status);
            if (1 == c_status) {
                iv_like_son.setBackgroundResource(R.mipmap.icon_like_selected);
                tv_num_son1.setText("" + jsonObject.getInt("Result"));
            } else {
                iv_dislike_son.setBackgroundResource(R.mipmap.icon_dislike_selected);
                tv_num_son2.setText("" + jsonObject.getInt("Result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Parses the whole response with Gson and keeps this page's list and its IsNext flag. The
     * first success creates the adapter and registers the click callbacks, which happens just
     * once. Later responses replace the data on page 1 or append it on higher pages.
     */
    private void showList(JSONObject json) {
        Gson gson = new Gson();
        HerselfCommentEntity.ResultBean result = gson.fromJson(json.toString(), HerselfCommentEntity.class).getResult();
        list = result.getList();
        hasNext = result.isIsNext();
        // The empty-state image follows the size of the page just received.
        if (list.size() == 0) {
            hcIvNoMessage.setVisibility(View.VISIBLE);
        } else {
            hcIvNoMessage.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new HerselfCommentAdapter(getActivity(), list);
            commentHerselfList.setAdapter(adapter);

            adapter.setHerComOnItemClickListener(new HerselfCommentAdapter.HerComOnItemClickListener() {
                @Override
                public void onItemClick(int position, HerselfCommentEntity.ResultBean.ListBean bean) {
                    // Opens WatchMsgActivity for the comment's news item, passing its NewsID as
                    // the "id" extra.
                    Intent intent = new Intent(getActivity(), WatchMsgActivity.class);
                    intent.putExtra("id", bean.getNewsID());
                    startActivity(intent);
                }

                @Override
                public void onLikeClick(int position, HerselfCommentEntity.ResultBean.ListBean bean, View view) {
                    entity = bean;
                    // -1 means no vote has been recorded on this comment; otherwise the tap sends
                    // nothing. The views are looked up inside the tapped row, so changeNum updates
                    // that row.
                    if (entity.getUserViewpoint() == -1) {
                        ll_vote = (LinearLayout) view.findViewById(R.id.item_myself_comment_ll_vote);
                        tv_num1 = (TextView) view.findViewById(R.id.item_myself_comment_number1);
                        iv_like = (ImageView) view.findViewById(R.id.item_myself_comment_img1);
                        newID = bean.getCommentID();
                        toAgreeOrDisagree(1, newID);
                    }
                    // isSon is cleared on every tap, even when no vote is sent, so the next vote
                    // response is routed to changeNum.
                    isSon = false;
                }

                @Override
                public void onDislikeClick(int position, HerselfCommentEntity.ResultBean.ListBean bean, View view) {
                    entity = bean;
                    if (entity.getUserViewpoint() == -1) {
                        ll_vote = (LinearLayout) view.findViewById(R.id.item_myself_comment_ll_vote);
                        tv_num2 = (TextView) view.findViewById(R.id.item_myself_comment_number2);
                        iv_dislike = (ImageView) view.findViewById(R.id.item_myself_comment_img2);
                        newID = bean.getCommentID();
                        toAgreeOrDisagree(0, newID);
                    }
                    isSon = false;
                }

                //楼中楼--赞
                @Override
                public void onSonLikeClick(int position, int position_son, HerselfCommentEntity.ResultBean.ListBean.CommentsBean bean_son, View view) {
                    entity_son = bean_son;
                    if (entity_son.getUserViewpoint() == -1) {
                        ll_son_vote = (LinearLayout) view.findViewById(R.id.item_son_comment_ll_vote);
                        tv_num_son1 = (TextView) view.findViewById(R.id.item_son_comment_number1);
                        iv_like_son = (ImageView) view.findViewById(R.id.item_son_comment_img1);
                        newID = bean_son.getID();
                        toAgreeOrDisagree(1, newID);
                    }
                    isSon = true;
                }

                @Override
                public void onSonDislikeClick(int position, int position_son, HerselfCommentEntity.ResultBean.ListBean.CommentsBean bean_son, View view) {
                    entity_son = bean_son;
                    if (entity_son.getUserViewpoint() == -1) {
                        ll_son_vote = (LinearLayout) view.findViewById(R.id.item_son_comment_ll_vote);
                        tv_num_son2 = (TextView) view.findViewById(R.id.item_son_comment_number2);
                        iv_dislike_son = (ImageView) view.findViewById(R.id.item_son_comment_img2);
                        newID = bean_son.getID();
                        toAgreeOrDisagree(0, newID);
                    }
                    isSon = true;
                }

                @Override
                public void onSonItemNameClick(int position, int position_son, HerselfCommentEntity.ResultBean.ListBean.CommentsBean bean_son) {
                    // A reply under the anonymous nickname only shows a toast. Any other reply
                    // opens HerMessageActivity with the author's userID.
                    if (bean_son.getNickName().equals("匿名用户")) {
                        showToast(getActivity(), "该用户已匿名");
                    } else {
                        Intent intent = new Intent(getActivity(), HerMessageActivity.class);
                        intent.putExtra("userID", bean_son.getUserID());
                        startActivity(intent);
                    }
                }
            });

        } else {
            // Page 1 comes from a refresh, so the data is replaced; higher pages are appended.
            if (pageIndex == 1) {
                adapter.onDataChange(list);
            } else {
                adapter.onDataAdd(list);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
