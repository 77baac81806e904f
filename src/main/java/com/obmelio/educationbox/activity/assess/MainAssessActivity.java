/*
 * Shows the comment threads ("floors") of one news item, whose id arrives as an intent extra, in a
 * RecyclerView with pull-to-refresh and scroll-to-bottom paging. Each GetCommentsDetail response
 * is parsed by Gson into FloorData, then setData turns its comma-separated id strings into floors
 * for two lists, normal and hot, that the adapter shares. Refresh, and a successful
 * CommentAndReply post, clear both lists and reload from page 1 with fresh_type 1. A broadcast on
 * the Api.CODE action either opens a reply dialog or updates agree/oppose counts in place.
 * pageIndex, fresh_type and isLoading coordinate these paths.
 */
package com.obmelio.educationbox.activity.assess;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.api.Api;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.bean.WatchMsgEntity;
import com.obmelio.educationbox.util.GetStatusUtil;
import com.obmelio.educationbox.watchmsg.CommentDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainAssessActivity extends BaseAppActivity {

    @Bind(R.id.assess_list)
    RecyclerView assessList;
    @Bind(R.id.assess_refresh)
    SwipeRefreshLayout assessRefresh;
    @Bind(R.id.im_back)
    ImageView imBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Sent as "newid" on every page request and used as the share id in the action dialog.
     */
    private String id;//新闻id
    /**
     * One-based page to fetch: raised by load-more, reset to 1 on refresh or after a reply, and
     * lowered again when a later page is refused.
     */
    private int pageIndex = 1;
    /**
     * Holds only the most recent page response; each successful fetch replaces it before setData
     * reads it.
     */
    private FloorData floorData = new FloorData();
    /**
     * Floors gathered across all loaded pages; after setData each floor's head comment sits at
     * index 0, and the adapter holds this same list.
     */
    private List<AssessItemData> list = new ArrayList<>();
    private FirstAssessAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private WatchMsgEntity.ResultBean entity = new WatchMsgEntity.ResultBean();
    /**
     * 0 for a normal load, 1 for a refresh; setData picks its adapter path from this and sets it
     * back to 0 after a refresh.
     */
    private int fresh_type = 0;
    /**
     * Blocks load-more while true: set when a request starts and left true once a page returns
     * fewer than 10 floors.
     */
    private boolean isLoading = false;
    /**
     * Anchor view for the popup in showPop.
     */
    private TextView tv_botton;
    PopupWindow pop;
    EditText et_content;
    /**
     * Hot floors built from the response's HostEva strings, cleared together with list on refresh.
     */
    private List<AssessItemData> list_hot = new ArrayList<>();
    @Bind(R.id.im_no_message)
    ImageView imNoMessage;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main_assess;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");//新闻id
        String title = getIntent().getStringExtra("title");//标题
        Logger.e("title", title + "");
        String content = getIntent().getStringExtra("content");//文本
        // Defaults to 0 when the intent carries no time.
        long time = getIntent().getLongExtra("time", 0);//添加时间
        entity.setTitle(title);
        entity.setContent(content);
        entity.setCreateTime(time);
        tvTitle.setText("评论");
        tv_botton = (TextView) findViewById(R.id.tv_botton);

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        IntentFilter intentFilter = new IntentFilter(Api.CODE);
        registerReceiver(broadcastReceiver, intentFilter);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        setRecyclerScroll(linearLayoutManager);//设置滑动监听
        assessList.setLayoutManager(linearLayoutManager);

        // First fetch runs with fresh_type 0 and pageIndex 1, so setData creates and attaches the
        // adapter.
        getData();


        assessRefresh.setColorSchemeResources(R.color.colorSwipeRefresh_1);
        assessRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists are emptied and paging restarts, and fresh_type 1 makes setData pass
                // the new list to adapter.refresh instead of building a new adapter.
                list.clear();
                list_hot.clear();
                pageIndex = 1;
                fresh_type = 1;
                getData();
            }
        });
    }

    /**
     * Extra "data" selects the action: "1" opens a reply dialog for the given comment id; "2" or
     * "4" carry an id, a count and a type that update the matching comments; any other value is
     * ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras().getString("data", "").equals("1")) {//回复楼层主评论
                String id = intent.getExtras().getString("id", "");
                showCommentDialog(id);
            } else if (intent.getExtras().getString("data", "").equals("2") || intent.getExtras().getString("data", "").equals("4")) {//赞同或反对
                String id = intent.getExtras().getString("id", "");
                int num = intent.getExtras().getInt("num");
                int type = intent.getExtras().getInt("type");  //0为反对，1为同意
                // Every comment in every floor of list is checked, so all matches are updated, not
                // only the first; list_hot is not searched.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getList().size(); j++) {
                        if (list.get(i).getList().get(j).getID().equals(id)) {
                            if (type == 0) {
                                list.get(i).getList().get(j).setOppositionCount(num);
                            } else {
                                list.get(i).getList().get(j).setSameView(num);
                            }
                            list.get(i).getList().get(j).setUserViewpoint(type);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }


        }
    };

    /**
     * Opens the reply dialog; on send, the typed text is posted as a reply to the given id and the
     * dialog closes.
     */
    private void showCommentDialog(final String id) {
        final FragmentManager fragmentManager = getFragmentManager();
        final CommentDialog dialog = new CommentDialog();
        dialog.setTitle("回复");
        dialog.onSendBtnClick(new CommentDialog.onSendBtnClickListener() {
            @Override
            public void setClick(String msg) {
                ReApply(id, msg);
                dialog.dismiss();
            }
        });
        dialog.show(fragmentManager, "commentDialog");
    }

    /**
     * Handles responses for both endpoints; the refresh spinner stops and the loading progress is
     * hidden whatever the outcome.
     */
    @Override
    protected void onClientSuccess(String url, JSONObject jsons) {
        if (assessRefresh != null) {
            assessRefresh.setRefreshing(false);  //取消刷新
        }

        Log.e("评论数据--->", jsons.toString());
        // A status of "1" marks success; anything else shows the server's result message.
        if (GetStatusUtil.getStatus(jsons.toString()).equals("1")) {
            if (url.equals("/api/Posting/GetCommentsDetail")) {
                floorData = getInfo(jsons.toString());
                // A short page marks the end: 7 floors sets isLoading true and stops paging, while
                // 10 leaves it false so the next bottom scroll requests another page.
                if (floorData.getResult().getCommentList().size() < 10) {
                    isLoading = true;
                } else {
                    isLoading = false;
                }
                setData();
            } else if (url.equals("/api/Posting/CommentAndReply")) {
                showToast(this, "评论成功");
                list.clear();
                list_hot.clear();
                pageIndex = 1;
                fresh_type = 1;
                getData();

            }
        } else {
            // A refused next page is asked for again at the next scroll to the bottom.
            if (url.equals("/api/Posting/GetCommentsDetail") && pageIndex > 1) {
                pageIndex--;
                isLoading = false;
            }
            showToast(this, GetStatusUtil.getResult(jsons.toString()));
        }
        hidenLoadingProgress();
    }

    /**
     * Each CommentList entry is a comma-separated id string; every detail whose ID matches is
     * collapsed and collected, then the last element is moved to the front. For "a,b,c" the list
     * becomes [a,b,c] and then [c,a,b], so the last id becomes the floor head at index 0. Floors
     * are appended, so paging accumulates onto earlier pages.
     */
    private void setData() {
        for (int i = 0; i < floorData.getResult().getCommentList().size(); i++) {
            String[] all = floorData.getResult().getCommentList().get(i).split(",");
            AssessItemData assessItemData = new AssessItemData();
            List<FloorData.ResultBean.CommentDetailBean> list1 = new ArrayList<>();
            for (int j = 0; j < all.length; j++) {
                for (int k = 0; k < floorData.getResult().getCommentDetail().size(); k++) {
                    if (all[j].equals(floorData.getResult().getCommentDetail().get(k).getID())) {
                        Log.e("lll--->", floorData.getResult().getCommentDetail().get(k).getID());
                        floorData.getResult().getCommentDetail().get(k).setIs_show(false);
                        list1.add(floorData.getResult().getCommentDetail().get(k));
                    }
                }
            }
            list1.add(0, list1.get(list1.size() - 1));
            list1.remove(list1.size() - 1);
            assessItemData.setList(list1);
            list.add(assessItemData);
        }
        // Hot floors are built in the same way from HostEva and go into list_hot.
        for (int i = 0; i < floorData.getResult().getHostEva().size(); i++) {
            String[] all = floorData.getResult().getHostEva().get(i).split(",");
            AssessItemData assessItemData = new AssessItemData();
            List<FloorData.ResultBean.CommentDetailBean> list1 = new ArrayList<>();
            for (int j = 0; j < all.length; j++) {
                for (int k = 0; k < floorData.getResult().getCommentDetail().size(); k++) {
                    if (all[j].equals(floorData.getResult().getCommentDetail().get(k).getID())) {
                        Log.e("lll--->", floorData.getResult().getCommentDetail().get(k).getID());
                        floorData.getResult().getCommentDetail().get(k).setIs_show(false);
                        list1.add(floorData.getResult().getCommentDetail().get(k));
                    }
                }
            }
            list1.add(0, list1.get(list1.size() - 1));
            list1.remove(list1.size() - 1);
            assessItemData.setList(list1);
            list_hot.add(assessItemData);
        }

        // The empty-state image shows only when both lists have no floors.
        if (list_hot.size() == 0 && list.size() == 0) {
            imNoMessage.setVisibility(View.VISIBLE);
        } else {
            imNoMessage.setVisibility(View.GONE);
        }
        // A first page creates the adapter with the shared lists and the news entity; later pages
        // only notify it, because it already holds the same list objects.
        if (fresh_type == 0) {
            if (pageIndex == 1) {//第一页
                adapter = new FirstAssessAdapter(this, list, entity, list, list_hot);
                assessList.setAdapter(adapter);
                Log.e("设置------", "sss");
            } else {//加载更多
                adapter.notifyDataSetChanged();
                Log.e("加载更多------", "sss");
            }
        } else {//刷新
            Log.e("------", "sss");
            // In refresh mode the existing adapter receives the rebuilt list, and fresh_type
            // returns to 0 for the next load.
            adapter.refresh(list);
            fresh_type = 0;

        }

        // The listeners are set again after every page. Row taps open the action dialog for the
        // tapped comment, with a floor tap using its head at index 0.
        adapter.setRecyclerClickListener(new FirstAssessAdapter.RecyclerClickListener() {
            @Override
            public void onClick(int position) {
                showAgressDialog(list.get(position).getList().get(0));

            }

            @Override
            public void onClickSub(int position, int sub_position) {
                showAgressDialog(list.get(position).getList().get(sub_position));
            }

            @Override
            public void onHeadClick(FloorData.ResultBean.CommentDetailBean commentDetailBean) {
                showAgressDialog(commentDetailBean);
            }

            @Override
            public void onHeadClickSub(FloorData.ResultBean.CommentDetailBean commentDetailBean) {
                showAgressDialog(commentDetailBean);
            }
        });

        adapter.setShowClickListener(new FirstAssessAdapter.ShowClickListener() {
            @Override
            public void show(int position) {//点击展开回复
                // Expands a floor by marking its head comment shown, undoing the false that
                // setData set.
                list.get(position).getList().get(0).setIs_show(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads the next page when the last visible row is the adapter's final item.
     */
    private void setRecyclerScroll(final LinearLayoutManager layoutManager) {
        assessList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int last = layoutManager.findLastVisibleItemPosition();
                // For example, with 12 items the bottom counts as reached when position 11 is
                // visible.
                if (last + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = assessRefresh.isRefreshing();
                    // While a pull-to-refresh runs, bottom scrolls do not start a page load.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // The next page is requested only when the floor count is a multiple of
                        // 10: 20 floors asks for page 3, while 17 asks for nothing and leaves
                        // isLoading true.
                        if (list.size() % 10 == 0) {
                            pageIndex++;
                            Log.e("zheer------------>", pageIndex + "");
                            getData();
                        }

                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }


    /**
     * Requests the current page for this news item; the answer arrives in onClientSuccess.
     */
    private void getData() {
        Log.e("id------>", id + "");
        showLoadingProgress(this);
        RequestParams params = new RequestParams();
        params.put("newid", id);
        params.put("pageIndex", pageIndex);

        startGetClientWithAtuhParams("/api/Posting/GetCommentsDetail", params);
    }

    /**
     * Gson maps the whole response JSON onto FloorData.
     */
    private FloorData getInfo(String result) {
        Gson gson = new Gson();
        FloorData floorData = gson.fromJson(result, FloorData.class);
        return floorData;
    }

    /**
     * Back button closes the screen; it is wired through the debouncing listener in the binder.
     */
    @OnClick({R.id.im_back})
    public void onClick() {
        finish();
    }


    /**
     * Builds the popup only on the first call and reuses it afterwards; the send listener is
     * created with the send_id of that first call.
     */
    private void showPop(final String send_id) {// send_id-->回复人id

        if (pop == null) {
            View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_watchmsg_edit, null);
            pop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            ((TextView) shareView.findViewById(R.id.id_watchmsg_dialog_edit_title)).setText("回复");//标题
            TextView tv_send = (TextView) shareView.findViewById(R.id.id_watchmsg_dialog_edit_send);//发送
            et_content = (EditText) shareView.findViewById(R.id.id_watchmsg_dialog_edit_et);//内容
            et_content.setLongClickable(true);
            //提交
            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Input that is blank after trimming is ignored, and the popup stays open.
                    if (!TextUtils.isEmpty(et_content.getText().toString().trim())) {
                        pop.dismiss();
                        ReApply(send_id, et_content.getText().toString().trim());
                        et_content.setText("");
                    }

                }
            });

            // The popup gets a background drawable, and touches outside it are allowed to dismiss
            // it.
            pop.setBackgroundDrawable(new ColorDrawable());
            pop.setOutsideTouchable(true);
            pop.setAnimationStyle(R.style.PopupAnimation);
            pop.setFocusable(true);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Every dismissal restores full window opacity after the dimming done below.
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
        et_content.requestFocus();
        pop.showAtLocation(tv_botton, Gravity.BOTTOM, 0, 0);
        //弹出键盘
        InputMethodManager inputMethodManager = (InputMethodManager) et_content.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Shows the soft keyboard so the user can type into the focused field right away.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Dims the window to half opacity while the popup is open.
        backgroundAlpha(0.5f);
    }

    /**
     * Sets the window's alpha attribute, from 1 for fully opaque down to 0.5 while the popup is
     * shown.
     */
    protected void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this.getWindow().setAttributes(lp);
    }

    /**
     * Posts a reply whose NewsID is the id passed in, the id of the comment being answered;
     * CityName falls back to a default text when none is stored.
     */
    private void ReApply(String id, String msg) {
        showLoadingProgress(this);
        Log.e("s_id------>", id + "");
        RequestParams params = new RequestParams();
        params.put("NewsID", id);
        params.put("Content", msg);
        params.put("CityName", sp.getString("CityName", "定位失败"));
        params.put("T", 1);

        startPostClientWithAtuhParams("/api/Posting/CommentAndReply", params);
    }

    /**
     * Opens the action dialog for one comment with reply, share, copy and close options. The
     * parameter entity shadows the field of the same name, so here it means the tapped comment.
     */
    private void showAgressDialog(final FloorData.ResultBean.CommentDetailBean entity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = this.getLayoutInflater().inflate(
                R.layout.dialog_xuanze, null);

        final LinearLayout llReply = (LinearLayout) layout.findViewById(R.id.ll_reply);
        final LinearLayout llShare = (LinearLayout) layout.findViewById(R.id.ll_share);
        final LinearLayout llCopy = (LinearLayout) layout.findViewById(R.id.ll_copy);
        final ImageView imClose = (ImageView) layout.findViewById(R.id.im_close);

        builder.setView(layout);
        final AlertDialog customDialog = builder.create();
        customDialog.setCanceledOnTouchOutside(true);

        llReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog(entity.getID());
                customDialog.dismiss();
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share uses the activity's news id together with the comment's content.
                DefautlShareModel(id, entity.getConetnt());
                customDialog.dismiss();
            }
        });

        llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the comment content on the clipboard as plain text.
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String text = entity.getConetnt();
                ClipData myClip;
                myClip = ClipData.newPlainText("text", text);

                myClipboard.setPrimaryClip(myClip);
                showToast(MainAssessActivity.this, "已复制到粘贴簿");
                customDialog.dismiss();
            }
        });

        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        customDialog.show();
    }


    /**
     * The receiver registered in onCreate is removed here; the adapter exists only once a first
     * page has loaded, hence the null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
    }


}
