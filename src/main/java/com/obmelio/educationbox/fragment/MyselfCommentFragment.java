/*
 * Fetches pages of comments from GetMyDetailByCom and shows them in a RecyclerView with
 * pull-to-refresh and load-more at the bottom. A like or dislike on a comment or on one of its
 * child comments goes to CredibleAndNot. Requests go out through startGetClientWithAtuhParams, and
 * their answers come back to onClientSuccess or onClientError, which tell the requests apart by
 * url. Only one vote is tracked at a time: the click handlers store the target entity, its row
 * views, the vote and isSon in fields, and the response handler reads them. An AppEvent received
 * over EventBus reloads the list from page 1.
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
import com.obmelio.educationbox.activity.herMessage.HerMessageActivity;
import com.obmelio.educationbox.adapter.MyselfCommentAdapter;
import com.obmelio.educationbox.base.BaseAppFragment;
import com.obmelio.educationbox.bean.MyselfCommentEntity;
import com.obmelio.educationbox.util.AppEvent;
import com.obmelio.educationbox.watchmsg.WatchMsgActivity;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyselfCommentFragment extends BaseAppFragment {

    @Bind(R.id.comment_myself_list)
    RecyclerView commentMyselfList;
    @Bind(R.id.comment_myself_refresh)
    SwipeRefreshLayout commentMyselfRefresh;
    @Bind(R.id.mc_iv_no_message)
    ImageView mcIvNoMessage;

    private MyselfCommentAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * This is the page to request. A refresh resets it to 1 and load-more increments it first.
     * showList compares it to 1 to choose between replacing and appending, so it must still hold
     * the page whose answer is being shown.
     */
    private int pageIndex = 1;
    /**
     * Copied from IsNext in the last page answer. Load-more only sends a request while this is
     * true.
     */
    private boolean hasNext = false;

    /**
     * Adapter position of the last row on screen, refreshed on each scroll. It stays -1 until the
     * first scroll.
     */
    protected int lastVisibleItem = -1;

    /**
     * Holds the rows of the most recent page only. The adapter keeps the full list.
     */
    private List<MyselfCommentEntity.ResultBean.ListBean> list;
    /**
     * These are the views of the row whose vote is pending. The click handlers look them up in
     * that row, and changeNum or changeSonNum updates them when the answer arrives.
     */
    private TextView tv_num1, tv_num2, tv_num_son1, tv_num_son2;
    private ImageView iv_like, iv_dislike, iv_like_son, iv_dislike_son;
    /**
     * Holds the vote that was sent: 1 for like, 0 for dislike. The response only carries a count,
     * so this field tells which button to update.
     */
    private int c_status;
    private String newID = "";
    /**
     * Chooses changeSonNum (true) or changeNum (false) for the vote response.
     */
    private boolean isSon = false;
    private MyselfCommentEntity.ResultBean.ListBean entity;
    private MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity_son;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_myself_comment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        commentMyselfList.setItemAnimator(new DefaultItemAnimator());
        commentMyselfRefresh.setColorSchemeResources(R.color.colorSwipeRefresh_1);
        commentMyselfList.setLayoutManager(layoutManager);
        // On a first run the adapter is still null here. showList creates it and attaches it when
        // the first page arrives.
        commentMyselfList.setAdapter(adapter);


        commentMyselfRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 makes showList replace the rows instead of appending
                // them.
                pageIndex = 1;
                getMyCommentList();
            }
        });

        commentMyselfList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter != null) {
                    // This fires when scrolling stops with the last row on screen. For example,
                    // with 20 rows and lastVisibleItem 19, 19 + 1 == 20.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                        try {
                            if (hasNext) {
                                // The index is advanced before the request; onClientError steps it
                                // back if this page fails.
                                pageIndex++;
                                // No swipe gesture started this load, so the spinner is turned on
                                // here. Either response handler turns it off again.
                                commentMyselfRefresh.setRefreshing(true);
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
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        // Initial load of page 1. onClientSuccess or onClientError hides the progress shown here.
        showLoadingProgress(getActivity());
        getMyCommentList();

    }

    /**
     * Runs on the main thread because it sends a request. It reloads from page 1, so showList
     * replaces the rows instead of appending them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(AppEvent message){
        // Only this event tag triggers a reload; any other AppEvent is ignored.
        if (message.tag == 297010) {
            pageIndex = 1;
            getMyCommentList();
        }
    }

    private void getMyCommentList() {

        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);

        startGetClientWithAtuhParams("/api/User/GetMyDetailByCom", params);
    }

    /**
     * c is 1 for like or 0 for dislike, as the click handlers pass it, and t is always 1 here. The
     * vote is stored in c_status for the response handler, and the progress shown here is hidden
     * by either response handler.
     */
    private void toAgreeOrDisagree(int c,String newID) {

        showLoadingProgress(getActivity());

        c_status = c;

        RequestParams params = new RequestParams();
        params.put("newid", newID);
        Logger.e("newID"+newID);
        params.put("t", 1);
        params.put("c", c);

        startGetClientWithAtuhParams("/api/Posting/CredibleAndNot", params);
    }

    @Override
    protected void onClientSuccess(String url, JSONObject json) {

        // The progress dialog and the refresh spinner are cleared for every answer, whatever its
        // url or Status.
        hidenLoadingProgress();

        if (commentMyselfRefresh != null) {
            commentMyselfRefresh.setRefreshing(false);
        }
        try {
            int status = json.getInt("Status");
            // An answer with any other Status is dropped without a message.
            if (1 == status) {

                switch (url) {
                    case "/api/User/GetMyDetailByCom":
                        showList(json);
                        break;

                    case "/api/Posting/CredibleAndNot":
                        // isSon was set by the click that sent this vote.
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

    @Override
    protected void onClientError(String url, Throwable throwable) {

        super.onClientError(url, throwable);
        // A failed next page is asked for again at the next scroll to the bottom.
        if (url.equals("/api/User/GetMyDetailByCom") && pageIndex > 1) {
            pageIndex--;
        }

        if (commentMyselfRefresh != null) {
            commentMyselfRefresh.setRefreshing(false);
        }

        hidenLoadingProgress();
    }

    /**
     * The pending top-level row takes the vote, and its count is set from Result. For example, a
     * like answered with Result 5 turns the like icon to selected and shows 5 in the first count.
     * After this the entity's viewpoint is no longer -1, so further clicks on that row send
     * nothing.
     */
    private void changeNum(JSONObject jsonObject) {
        try {
            entity.setUserViewpoint(c_status);
            if (1 == c_status) {
                iv_like.setBackgroundResource(R.mipmap.icon_like_selected);
                tv_num1.setText(""+jsonObject.getInt("Result"));

            } else {
                iv_dislike.setBackgroundResource(R.mipmap.icon_dislike_selected);
                tv_num2.setText(""+jsonObject.getInt("Result"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like changeNum, but for a child comment, using entity_son and the _son views.
     */
    private void changeSonNum(JSONObject jsonObject) {
        try {
            entity_son.setUserViewpoint(c_status);
            if (1 == c_status) {
                iv_like_son.setBackgroundResource(R.mipmap.icon_like_selected);
                tv_num_son1.setText(""+jsonObject.getInt("Result"));

            } else {
                iv_dislike_son.setBackgroundResource(R.mipmap.icon_dislike_selected);
                tv_num_son2.setText(""+jsonObject.getInt("Result"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Result holds the page's rows and the IsNext flag, both inside the Result object.
     */
    private void showList(JSONObject json) {
        Gson gson = new Gson();
        MyselfCommentEntity.ResultBean result = gson.fromJson(json.toString(), MyselfCommentEntity.class).getResult();
        list = result.getList();
        hasNext = result.isIsNext();

        // The empty image follows the size of the page just received.
        if (list.size() == 0) {
            mcIvNoMessage.setVisibility(View.VISIBLE);
        } else {
            mcIvNoMessage.setVisibility(View.GONE);
        }

        // On the first answer, this creates the adapter, attaches it and sets the click listener
        // once. Later answers reuse the adapter.
        if (adapter == null) {
            adapter = new MyselfCommentAdapter(getActivity(), list);
            commentMyselfList.setAdapter(adapter);

            adapter.setMyComOnItemClickListener(new MyselfCommentAdapter.MyComOnItemClickListener() {
                @Override
                public void onItemClick(int position, MyselfCommentEntity.ResultBean.ListBean entity) {
                    Intent intent = new Intent(getActivity(), WatchMsgActivity.class);
                    intent.putExtra("id",entity.getNewsID());
                    startActivity(intent);
                }

                @Override
                public void onLikeClick(int position, MyselfCommentEntity.ResultBean.ListBean entity, View itemView) {
                    // Stored so changeNum can update this row's viewpoint when the answer arrives.
                    MyselfCommentFragment.this.entity = entity;
                    // A vote is only sent while the viewpoint is still -1. On success changeNum
                    // sets it to 1 or 0, so a second click does nothing.
                    if (MyselfCommentFragment.this.entity.getUserViewpoint() == -1) {
                        // The views are looked up inside the clicked row's view, so the answer
                        // updates the row that was clicked.
                        tv_num1 = (TextView) itemView.findViewById(R.id.item_myself_comment_number1);
                        iv_like = (ImageView) itemView.findViewById(R.id.item_myself_comment_img1);
                        // Top-level votes are keyed by the comment's CommentID. Child votes below
                        // use the child's ID.
                        newID = entity.getCommentID();
                        toAgreeOrDisagree(1, newID);
                    }
                    // This is set even when no request was sent. It only matters when a vote
                    // response arrives.
                    isSon = false;
                }

                @Override
                public void onDislikeClick(int position, MyselfCommentEntity.ResultBean.ListBean entity, View itemView) {
                    MyselfCommentFragment.this.entity = entity;
                    if (MyselfCommentFragment.this.entity.getUserViewpoint() == -1) {
                        tv_num2 = (TextView) itemView.findViewById(R.id.item_myself_comment_number2);
                        iv_dislike = (ImageView) itemView.findViewById(R.id.item_myself_comment_img2);
                        newID = entity.getCommentID();
                        toAgreeOrDisagree(0, newID);
                    }
                    isSon = false;
                }

                @Override
                public void onSonLikeClick(int position, int position_son, MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View itemView) {
                    // Stored so changeSonNum can update this child comment once the vote is
                    // answered.
                    entity_son = entity;
                    if (entity_son.getUserViewpoint() == -1) {
                        tv_num_son1 = (TextView) itemView.findViewById(R.id.item_son_comment_number1);
                        iv_like_son = (ImageView) itemView.findViewById(R.id.item_son_comment_img1);
                        newID = entity.getID();
                        toAgreeOrDisagree(1, newID);
                    }
                    isSon = true;
                }

                @Override
                public void onSonDislikeClick(int position, int position_son, MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View itemView) {
                    entity_son = entity;
                    if (entity_son.getUserViewpoint() == -1) {
                        tv_num_son2 = (TextView) itemView.findViewById(R.id.item_son_comment_number2);
                        iv_dislike_son = (ImageView) itemView.findViewById(R.id.item_son_comment_img2);
                        newID = entity.getID();
                        toAgreeOrDisagree(0, newID);
                    }
                    isSon = true;
                }

                @Override
                public void onSonItemNameClick(int position, int position_son, MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity) {
                    // An anonymous commenter is recognised by a fixed nickname and gets a toast
                    // instead of a profile page.
                    if (entity.getNickName().equals("匿名用户")) {
                        showToast(getActivity(), "该用户已匿名");
                    } else {
                        Intent intent = new Intent(getActivity(), HerMessageActivity.class);
                        intent.putExtra("userID", entity.getUserID());
                        startActivity(intent);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so reload events only arrive while
        // the bound views exist.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
