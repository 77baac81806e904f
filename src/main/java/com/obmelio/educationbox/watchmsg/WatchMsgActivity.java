/*
 * Shows a swipeable deck of posts for one dynamic id, fetched page by page from
 * /api/Posting/AlbumMode and appended to a WatchMsgListAdapter. The card at adapter index 0 is the
 * current one: loads, swipes and card clicks copy it into entity, and the badge, vote, comment,
 * watch and detail actions act on that field. Replies to the page, vote and comment requests are
 * handled in onClientSuccess, which dispatches by URL. A vote reply relies on c_status and on the
 * card views captured before the request was sent. Swiping down to three cards asks for the next
 * page, and the detail screen's result writes vote values back into entity.
 */
package com.obmelio.educationbox.watchmsg;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.activity.assess.MainAssessActivity;
import com.obmelio.educationbox.activity.assess.MessageDetailActivity;
import com.obmelio.educationbox.activity.herMessage.HerMessageActivity;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.bean.WatchMsgEntity;
import com.obmelio.educationbox.util.AppEvent;
import com.tikt.swipecardview.SwipeFlingAdapterView;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchMsgActivity extends BaseAppActivity implements SwipeFlingAdapterView.onFlingListener, SwipeFlingAdapterView.OnItemClickListener {
    @Bind(R.id.id_watchMsgActivity_swipe_view)
    SwipeFlingAdapterView idWatchMsgActivitySwipeView;
    @Bind(R.id.id_watchMsgActivity_back)
    ImageView idWatchMsgActivityBack;
    @Bind(R.id.id_watchMsgActivity_edit)
    ImageView idWatchMsgActivityEdit;
    @Bind(R.id.id_watchMsgActivity_watch_num)
    TextView idWatchMsgActivityWatchNum;
    @Bind(R.id.id_watchMsgActivity_watch)
    ImageView idWatchMsgActivityWatch;
    private WatchMsgListAdapter adapter;
    /**
     * Current card, copied from adapter index 0 after every page load, swipe and card click, so it
     * moves with the top of the deck.
     */
    private WatchMsgEntity.ResultBean entity;
    /**
     * Count labels of the card whose agree or disagree button was tapped, kept so changeNum can
     * update them when the vote reply arrives.
     */
    private TextView item_tv_agreeNum, item_tv_disagreeNum;
    /**
     * Icons of that same tapped card, recoloured by changeNum once the server accepts the vote.
     */
    private ImageView item_iv_agreeNum, item_iv_disagreeNum;
    PopupWindow pop;
    EditText et_content;
    Random ran = new Random();
    String id;

    /**
     * Page number sent to AlbumMode; it starts at 1 and only ever grows, by one for each
     * loadMoreData call.
     */
    private int pageIndex = 1;
    /**
     * Side sent by the last toAgreeOrDisagree call, 1 or 0 as in parameter c; changeNum reads it
     * to decide which card views to update.
     */
    private int c_status;
    /**
     * The request whose 40001 reply opened the login screen.
     */
    private String loginFrom;

    private int cardWidth, cardHeight;
    /**
     * Request code for the detail screen; onActivityResult compares it with the result code it
     * receives.
     */
    private int DETAIL = 10022;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_watch_msg;
    }

    @Override
    protected void initEvent() {
        // The dynamic id from the launching intent is sent as newid on every page request and is
        // also the id used when sharing.
        id = getIntent().getStringExtra("id");
        Log.e("TAG", "id: ===========" + id);
        // The loading indicator stays up until onClientSuccess hides it on the first reply.
        showLoadingProgress(this);
        getList();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float sd = dm.density;
        // Card size leaves an 18dp margin on each side and 169dp above and below; for example at
        // density 2.0 on a 1080 by 1920 screen the card is 1080 - 72 = 1008 wide and 1920 - 676 =
        // 1244 high.
        cardWidth = (int) (dm.widthPixels - 18 * 2 * sd);
        cardHeight = (int) (dm.heightPixels - 169 * 2 * sd);
        idWatchMsgActivitySwipeView.setFlingListener(this);
        idWatchMsgActivitySwipeView.setOnItemClickListener(this);
        // Only the width is passed to the adapter.
        adapter = new WatchMsgListAdapter(cardWidth);
        adapter.setOnClick(new WatchMsgListAdapter.onClick() {
            @Override
            public void onNameClick(WatchMsgEntity.ResultBean item) {
                //点击姓名
                boolean isAnonymous = item.isIsAnonymous();
                if (isAnonymous) {
                    showToast(WatchMsgActivity.this, "该用户已匿名");
                } else {
                    Intent intent = new Intent(WatchMsgActivity.this, HerMessageActivity.class);
                    intent.putExtra("userID", item.getUserID());
                    Log.e("TAG", "userID: ===========" + item.getUserID());
                    startActivity(intent);
                }
            }

            @Override
            public void onAgreeClick(WatchMsgEntity.ResultBean item, View view) {
                //点击赞同
                entity = adapter.getItem(0);
                if (-1 == entity.getUserViewpoint()) {
                    // The views are looked up inside the tapped card's view and kept so changeNum
                    // can update them later.
                    item_iv_agreeNum = (ImageView) view.findViewById(R.id.id_item_watchmsg_view_agreeImg);
                    item_tv_agreeNum = (TextView) view.findViewById(R.id.id_item_watchmsg_view_agreeNum);
                    toAgreeOrDisagree(1);
                }
            }

            @Override
            public void onDisagreeClick(WatchMsgEntity.ResultBean item, View view) {
                //点击不赞同
                entity = adapter.getItem(0);
                // Same rule as the agree path: the top card is used, and a card that already has a
                // viewpoint is ignored.
                if (-1 == entity.getUserViewpoint()) {
                    item_iv_disagreeNum = (ImageView) view.findViewById(R.id.id_item_watchmsg_view_disagreeImg);
                    item_tv_disagreeNum = (TextView) view.findViewById(R.id.id_item_watchmsg_view_disagreeNum);
                    toAgreeOrDisagree(0);
                }
            }

            @Override
            public void onShare(WatchMsgEntity.ResultBean item) {
                // Shares using the deck's id from the intent together with the tapped card's
                // title.
                DefautlShareModel(id, item.getTitle());
            }
        });
        idWatchMsgActivitySwipeView.setAdapter(adapter);
    }

    private void getList() {
        RequestParams params = new RequestParams();
        params.put("newid", id);//动态ID
        params.put("pageIndex", pageIndex);
        startGetClientWithAtuhParams("/api/Posting/AlbumMode", params);
    }

    @Override
    protected void onClientSuccess(String url, JSONObject json) {
        // Status 1 dispatches on the request URL. Status 40001 remembers the URL and opens the
        // login screen. Any other status shows the server's Result text.
        hidenLoadingProgress();
        try {
            int status = json.getInt("Status");
            if (1 == status) {
                switch (url) {
                    case "/api/Posting/AlbumMode":
                        showList(json);
                        break;
                    case "/api/Posting/CredibleAndNot":
                        showToast(WatchMsgActivity.this, "操作成功");
                        changeNum(json);
                        break;
                    case "/api/Posting/CommentAndReply":
                        showToast(this, "评论成功");
                        // The comment reply carries no count, so the local count goes up by one
                        // and the badge is redrawn; for example 999 becomes 1000 and then shows as
                        // 999+.
                        int comment_num = entity.getCommentCount() + 1;
                        entity.setCommentCount(comment_num);
                        showCommentNum();
                        //通知该条已被评论
                        EventBus.getDefault().post(new AppEvent(297010));
                        break;
                }
            } else if (40001 == status) {
                // Kept so onActivityResult can repeat a page request once the user has logged in.
                loginFrom = url;
                toLoginActivity();
            } else {
                showToast(this, json.getString("Result"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void changeNum(JSONObject jsonObject) {
        try {
            // Result is the new total for the side that was voted; for example a Result of 12
            // after an agree puts 12 both in the label and in sameView, and the viewpoint becomes
            // 1.
            entity.setUserViewpoint(c_status);
            if (1 == c_status) {
                item_iv_agreeNum.setBackgroundResource(R.mipmap.icon_like_selected);
                item_tv_agreeNum.setText("" + jsonObject.getInt("Result"));
                entity.setSameView(jsonObject.getInt("Result"));
                item_tv_agreeNum.setTextColor(getResources().getColor(R.color.normal));
            } else {
                item_iv_disagreeNum.setBackgroundResource(R.mipmap.icon_dislike_selected);
                item_tv_disagreeNum.setText("" + jsonObject.getInt("Result"));
                entity.setOppositionCount(jsonObject.getInt("Result"));
                item_tv_disagreeNum.setTextColor(getResources().getColor(R.color.normal));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one page of cards to the adapter and re-reads index 0. After a load-more, the top
     * card stays the same and only the badge is refreshed. An empty deck leaves entity null.
     */
    private void showList(JSONObject json) {
        Gson gson = new Gson();
        // Gson maps the whole reply onto WatchMsgEntity, and its Result list holds this page's
        // cards.
        WatchMsgEntity temp = gson.fromJson(json.toString(), WatchMsgEntity.class);
        List<WatchMsgEntity.ResultBean> mList = temp.getResult();
        // New cards are added after the ones still in the deck, so the card the user is looking at
        // stays on top.
        adapter.addAll(mList);
        entity = adapter.getItem(0);
        if (null != entity) {
            showCommentNum();
            Log.i("TAG", "showList: ==" + entity.getTitle());
        }
    }

    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {
        // The clicked card is always the top card, so entity is read again from index 0 instead of
        // casting dataObject.
        entity = adapter.getItem(0);
        toDetailActivity();
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // The swipe view calls this when the top card leaves. Removing index 0 moves the next card
        // up, and its comment count then drives the badge.
        adapter.remove(0);
        entity = adapter.getItem(0);
        if (null != entity) {
            showCommentNum();
            Log.i("TAG", "removeFirstObjectInAdapter: ==" + entity.getTitle());
        }
    }

    private void showCommentNum() {
        // Badge rules: 0 or a negative count hides it, 1 to 999 shows the number, and 1000 or more
        // shows 999+.
        if (entity.getCommentCount() > 0 && entity.getCommentCount() <= 999 ){//只展示现实评论数量>0的消息
            idWatchMsgActivityWatchNum.setText("" + entity.getCommentCount());
            idWatchMsgActivityWatchNum.setVisibility(View.VISIBLE);
        }else if(entity.getCommentCount()>999){
            idWatchMsgActivityWatchNum.setText("999+");
            idWatchMsgActivityWatchNum.setVisibility(View.VISIBLE);
        }else {
            idWatchMsgActivityWatchNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
    }

    @Override
    public void onRightCardExit(Object dataObject) {
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        // The next page is requested only when exactly three cards are reported left, not at two
        // or one, so each pass through that count asks for a single page.
        if (itemsInAdapter == 3)
            loadMoreData();
    }

    @Override
    public void onScroll(float progress, float scrollXProgress) {

    }

    private void loadMoreData() {
        // The page number goes up before getList runs, so the request carries the new page number.
        pageIndex++;
        getList();
    }

    @OnClick({R.id.id_watchMsgActivity_back, R.id.id_watchMsgActivity_watch, R.id.id_watchMsgActivity_edit})
    public void onClick(View view) {
        // With no card left, watch and edit have nothing to act on.
        if (null == entity && view.getId() != R.id.id_watchMsgActivity_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.id_watchMsgActivity_back:
                finish();
                break;
            case R.id.id_watchMsgActivity_watch:
                // Opens the assessment screen for the top card with its id, title, content and
                // creation time.
                Log.e("send_id---->", entity.getID());
                Intent intent = new Intent(this, MainAssessActivity.class);
                intent.putExtra("id", entity.getID());
                intent.putExtra("title", entity.getTitle());
                intent.putExtra("content", entity.getContent());
                intent.putExtra("time", entity.getCreateTime());

                startActivity(intent);
                break;
            case R.id.id_watchMsgActivity_edit:
                showCommentDialog();
                break;
        }
    }

    private void toDetailActivity() {
        // Packs every field of the current card, including vote counts and the user's viewpoint,
        // so the detail screen can show them and report changes back.
        Intent intent = new Intent(WatchMsgActivity.this, MessageDetailActivity.class);
        intent.putExtra("id", entity.getID());
        intent.putExtra("userid", entity.getUserID());
        intent.putExtra("isAnonymous", entity.isIsAnonymous());
        intent.putExtra("title", entity.getTitle());
        intent.putExtra("content", entity.getContent());
        intent.putExtra("time", entity.getCreateTime());
        // The image list and the hot-evaluation list are cast to Serializable so they can be
        // passed as intent extras.
        intent.putExtra("img", (Serializable) entity.getImage());
        intent.putExtra("name", entity.getUserName());
        intent.putExtra("see_num", entity.getBrowsing());
        intent.putExtra("b_num", entity.getSameView());
        intent.putExtra("ub_num", entity.getOppositionCount());
        intent.putExtra("list_hot", (Serializable) entity.getHostEva());
        intent.putExtra("type", entity.getUserViewpoint());
        // Started for a result so onActivityResult can copy the returned vote values back into
        // entity.
        startActivityForResult(intent, DETAIL);
    }

    private void showCommentDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        final CommentDialog dialog = new CommentDialog();
        // Sending posts the text for the current card and then closes the dialog.
        dialog.onSendBtnClick(new CommentDialog.onSendBtnClickListener() {
            @Override
            public void setClick(String msg) {
                sendComment(msg);
                dialog.dismiss();
            }
        });
        dialog.show(fragmentManager, "commentDialog");
    }

    /**
     * Builds a vote dialog for the current card. If a vote exists, it shows the count and
     * highlights the chosen side. Click handlers are attached only while the viewpoint is -1, so a
     * card that already has a vote gets a dialog that only displays.
     */
    private void showAgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_agree_or_disagree, null);

        ImageView iv_agree = (ImageView) layout.findViewById(R.id.id_watchmsg_dialog_agree_img);
        ImageView iv_disagree = (ImageView) layout.findViewById(R.id.id_watchmsg_dialog_disagree_img);
        TextView tv_agree = (TextView) layout.findViewById(R.id.id_watchmsg_dialog_agree_txt);
        TextView tv_disagree = (TextView) layout.findViewById(R.id.id_watchmsg_dialog_disagree_txt);
        TextView number = (TextView) layout.findViewById(R.id.id_watchmsg_dialog_num);
        if (-1 != entity.getUserViewpoint()) {
            number.setText("" + entity.getSameView());
            number.setVisibility(View.VISIBLE);
            if (entity.getUserViewpoint() == 0) {
                iv_disagree.setBackgroundResource(R.mipmap.icon_choose_unconvinced_selected);
                tv_disagree.setTextColor(getResources().getColor(R.color.normal));
            } else {
                iv_agree.setBackgroundResource(R.mipmap.icon_choose_believe_selected);
                tv_agree.setTextColor(getResources().getColor(R.color.normal));
            }
        }

        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        if (-1 == entity.getUserViewpoint()) {
            iv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toAgreeOrDisagree(1);
                    dialog.dismiss();
                }
            });
            iv_disagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toAgreeOrDisagree(0);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    private void toAgreeOrDisagree(int c) {
        showLoadingProgress(this);
        // The side is saved before the request so changeNum knows whether to update the agree
        // views or the disagree views. t is always sent as 0.
        c_status = c;
        RequestParams params = new RequestParams();
        params.put("newid", entity.getID());//新闻ID
        params.put("t", 0);
        params.put("c", c);//1-可信，0-不可信
        startGetClientWithAtuhParams("/api/Posting/CredibleAndNot", params);
    }

    private void showEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_watchmsg_edit, null);
        TextView titleView = (TextView) layout.findViewById(R.id.id_watchmsg_dialog_edit_title);
        TextView tv_send = (TextView) layout.findViewById(R.id.id_watchmsg_dialog_edit_send);
        final EditText et_content = (EditText) layout.findViewById(R.id.id_watchmsg_dialog_edit_et);

        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // The keyboard is hidden however the dialog closes, whether by send, outside touch or
        // back.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hideInputWindow();
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only text is ignored. Otherwise the dialog closes first and
                // then the trimmed text is sent.
                if (!TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    dialog.dismiss();
                    sendComment(et_content.getText().toString().trim());
                }
            }
        });
        dialog.show();
    }

    private void sendComment(String content) {
        showLoadingProgress(this);
        RequestParams params = new RequestParams();
        params.put("NewsID", entity.getID());//添加评论的动态ID
        params.put("Content", content);//评论内容
        // The city comes from preferences and falls back to a fixed text when no CityName is
        // stored.
        params.put("CityName", sp.getString("CityName", "定位失败"));//城市
        params.put("T", 0);
        // The comment is posted against the current card's ID. Success is handled in
        // onClientSuccess, which bumps the local count.
        startPostClientWithAtuhParams("/api/Posting/CommentAndReply", params);
    }

    private void hideInputWindow() {
        //强制隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Any view in this window gives a usable token, and the back button is always bound.
        imm.hideSoftInputFromWindow(idWatchMsgActivityBack.getWindowToken(), 0);
    }

    private void showPop() {
        // The popup and its input field are built once and reused, so the send listener and the
        // dismiss listener are attached only one time.
        if (null == pop) {
            View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_watchmsg_edit, null);
            pop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            TextView titleView = (TextView) shareView.findViewById(R.id.id_watchmsg_dialog_edit_title);
            TextView tv_send = (TextView) shareView.findViewById(R.id.id_watchmsg_dialog_edit_send);
            et_content = (EditText) shareView.findViewById(R.id.id_watchmsg_dialog_edit_et);
            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(et_content.getText().toString().trim())) {
                        pop.dismiss();
                        sendComment(et_content.getText().toString().trim());
                        // The input is cleared after sending so the reused popup opens empty next
                        // time.
                        et_content.setText("");
                    }
                }
            });

            // Giving the popup a background drawable, together with outside-touchable, lets a
            // touch outside it dismiss it.
            pop.setBackgroundDrawable(new ColorDrawable());
            pop.setOutsideTouchable(true);
            pop.setAnimationStyle(R.style.PopupAnimation);
            pop.setFocusable(true);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
        et_content.requestFocus();
        pop.showAtLocation(idWatchMsgActivityBack, Gravity.BOTTOM, 0, 0);
        InputMethodManager imm = (InputMethodManager) et_content.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard state, which here brings it up for the focused
        // input field.
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        // The window is dimmed to half while the popup is open, and the dismiss listener sets it
        // back to 1.
        backgroundAlpha(0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    protected void backgroundAlpha(float bgAlpha) {
        // Alpha runs from 0, fully transparent, to 1, opaque, and applies to the whole activity
        // window, not only its background.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a login that a page request asked for, that page is requested again with the
        // unchanged pageIndex.
        if (resultCode == LOGIN_ACTIVITY && "/api/Posting/AlbumMode".equals(loginFrom)) {
            getList();
        } else if (DETAIL == resultCode) {
            // Each extra defaults to the card's current value, so a missing extra leaves that
            // field unchanged; for example, if only type=1 comes back, the counts stay as they
            // were and the card is marked as voted.
            int b_num = data.getIntExtra("b_num", entity.getSameView());
            int ub_num = data.getIntExtra("ub_num", entity.getOppositionCount());
            int type = data.getIntExtra("type", entity.getUserViewpoint());
            Log.i("TAG", "onActivityResult: ==" + type);
            entity.setSameView(b_num);
            entity.setOppositionCount(ub_num);
            entity.setUserViewpoint(type);
            // Redraws the cards so the new counts and vote state appear on the deck.
            adapter.notifyDataSetChanged();
        }
    }
}
