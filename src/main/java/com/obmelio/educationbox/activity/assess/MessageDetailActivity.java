/*
 * Shows one news item with its hot comments and lets the user vote, comment, reply, share or
 * report it. onCreate reads the item's fields from the launching intent, inflates a header view
 * and registers a broadcast receiver. It then calls init, which finds the header widgets and
 * requests the hot comments, and intEvnet, which fills the header and wires the clicks. Every
 * server call goes through base-class helpers and comes back to onClientSuccess, which branches on
 * the URL. The back key returns the current vote and counts to the caller.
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
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.activity.ReportActivity;
import com.obmelio.educationbox.activity.herMessage.HerMessageActivity;
import com.obmelio.educationbox.api.Api;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.bean.WatchMsgEntity;
import com.obmelio.educationbox.bigimageviewtest.BigViewTestActivity;
import com.obmelio.educationbox.util.DateTransform;
import com.obmelio.educationbox.util.GetStatusUtil;
import com.obmelio.educationbox.watchmsg.CommentDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageDetailActivity extends BaseAppActivity implements View.OnClickListener {


    /**
     * Body text of the news item, shown in the header and used as the share text.
     */
    private String content;

    private TextView tv_title, tv_time, tv_content, tv_see_num, tv_like_num, tv_dislike_num, tv_more_message, tv_name,tv_jubao;
    private String name;
    private ConvenientBanner convenientBanner;
    private List<WatchMsgEntity.ResultBean.ImageBean> list_image;//item图片泛型
    private ImageView im_send_message, im_share;

    /**
     * Header layout that holds every widget found in init; it is added to the list only once the
     * hot comments have loaded.
     */
    private View view;

    @Bind(R.id.hot_message_list)
    ListView hotMessageList;
    private HotAdapter adapter;
    private String id;//新闻id

    private ImageView im_b, im_ub;
    /**
     * Counts of credible votes, not-credible votes and views, first taken from the intent and then
     * overwritten by vote responses.
     */
    private int b_num, ub_num, see_num;


    /**
     * Image URLs copied out of list_image; they feed the banner and are passed to the full-screen
     * viewer.
     */
    private List<String> list = new ArrayList<>();
    private List<HotData.ResultBean> list_hot;
    private String title;
    private long time;

    /**
     * Records which vote button was pressed, so onClientSuccess knows whether the CredibleAndNot
     * result is the credible or the not-credible count; -1 until a vote is made.
     */
    private int click_type = -1;
    /**
     * Defaults to -1 when the intent has no "type" extra, and then setIm leaves both icons as the
     * layout set them.
     */
    private int type;//当前用户 0表示不可信 1表示可信

    /**
     * Result code handed to setResult when the back key is pressed.
     */
    private int DETAIL = 10022; //回调code
    /**
     * The author's profile opens from tv_name only when userid is non-empty and isAnonymous is
     * false.
     */
    private String userid = "";
    private boolean isAnonymous = true;

    @Override
    protected void initEvent() {

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before hotMessageList is used in EventClick and onClientSuccess.
        ButterKnife.bind(this);
        // Inflated before init, because init looks up all header widgets inside this view.
        view = View.inflate(this, R.layout.detail_header, null);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        time = getIntent().getLongExtra("time", 0);
        // Unchecked cast; intEvnet iterates this list, so the caller must supply the "img" extra.
        list_image = (List<WatchMsgEntity.ResultBean.ImageBean>) getIntent().getSerializableExtra("img");
        name = getIntent().getStringExtra("name");
        see_num = getIntent().getIntExtra("see_num", 0);
        b_num = getIntent().getIntExtra("b_num", 0);
        ub_num = getIntent().getIntExtra("ub_num", 0);
        type = getIntent().getIntExtra("type", -1);
        userid = getIntent().getStringExtra("userid");
        isAnonymous = getIntent().getBooleanExtra("isAnonymous", true);
        // Registered here and unregistered in onDestroy, so the two calls stay paired over the
        // activity's lifetime.
        IntentFilter intentFilter = new IntentFilter(Api.CODE);
        registerReceiver(broadcastReceiver, intentFilter);

        // init must come first, because intEvnet writes to widgets that init finds.
        init();
        intEvnet();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    //接受广播，更新评论的可信/不可信数
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast must carry a "data" extra, since equals is called on it; only the
            // value "4" changes the comment counts.
            if (intent.getExtras().getString("data").equals("4")) {
                String id = intent.getExtras().getString("id", "");
                int num = intent.getExtras().getInt("num");
                int type = intent.getExtras().getInt("type");
                for (int i = 0; i < list_hot.size(); i++) {
                    if (list_hot.get(i).getID().equals(id)) {
                        // Type 0 stores num as the opposition count, and any other type stores it
                        // as the same-view count; either way the user's viewpoint becomes type.
                        if (type == 0) {
                            list_hot.get(i).setOppositionCount(num);
                        } else {
                            list_hot.get(i).setSameView(num);
                        }
                        list_hot.get(i).setUserViewpoint(type);
                    }

                }
            }
            // Runs for every broadcast received, whatever its "data" value.
            adapter.notifyDataSetChanged();


        }
    };

    private void init() {
        tv_title = (TextView) view.findViewById(R.id.tv_title1);
        tv_jubao = (TextView) view.findViewById(R.id.tv_jubao);
        tv_time = (TextView) view.findViewById(R.id.tv_time1);
        tv_content = (TextView) view.findViewById(R.id.tv_content1);
        tv_see_num = (TextView) view.findViewById(R.id.id_item_watchmsg_view_watchNum);
        tv_like_num = (TextView) view.findViewById(R.id.id_item_watchmsg_view_agreeNum);
        tv_dislike_num = (TextView) view.findViewById(R.id.id_item_watchmsg_view_disagreeNum);
        im_send_message = (ImageView) view.findViewById(R.id.im_send_message);
        tv_more_message = (TextView) view.findViewById(R.id.tv_more_message);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.id_convenientBanner);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        im_share = (ImageView) view.findViewById(R.id.im_share);
        im_b = (ImageView) view.findViewById(R.id.id_agreeImg);
        im_ub = (ImageView) view.findViewById(R.id.id_disagreeImg);


        // Only starts the request; the list adapter and header are set up in onClientSuccess.
        getData();
    }

    private void intEvnet() {
        for (int i = 0; i < list_image.size(); i++) {
            list.add(list_image.get(i).getImage());
        }
        // With no images the banner is hidden, but initBanner still configures it with the empty
        // list.
        if (list_image.size() == 0) {
            convenientBanner.setVisibility(View.GONE);
        }
        initBanner();
        tv_title.setText(title);
        tv_content.setText(content);
        // time is 0 when the intent carries no "time" extra.
        tv_time.setText(DateTransform.TimestampToDate2(time));
        tv_see_num.setText(see_num + "");
        tv_like_num.setText(b_num + "");
        tv_dislike_num.setText(ub_num + "");
        tv_name.setText(name);
        setIm();
        EventClick();


    }


    /**
     * 设置点评图标
     */
    private void setIm() {
        // 0 highlights the dislike icon and 1 the like icon, and each resets the other icon.
        if (type == 0) {
            im_ub.setImageResource(R.mipmap.icon_dislike_selected);
            im_b.setImageResource(R.mipmap.icon_like);
        } else if (type == 1) {
            im_b.setImageResource(R.mipmap.icon_like_selected);
            im_ub.setImageResource(R.mipmap.icon_dislike);
        }
    }

    private void EventClick() {
        im_send_message.setOnClickListener(this);
        tv_more_message.setOnClickListener(this);
        tv_jubao.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        hotMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header view, so comments are offset by one; tapping position 3
                // opens the dialog for list_hot.get(2).
                if (i != 0) {
                    showAgressDialog(list_hot.get(i - 1));
                }
            }
        });
        im_share.setOnClickListener(this);
        im_b.setOnClickListener(this);
        im_ub.setOnClickListener(this);
    }


    private void initBanner() {
        // Pages advance automatically every 5000 ms.
        convenientBanner.startTurning(5000);
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, list)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                        //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        //设置点击监听事件
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Log.i("TAG", "banner" + position);
                        Bundle bundle = new Bundle();
                        // The cast holds because list was created as an ArrayList.
                        bundle.putStringArrayList("list", (ArrayList<String>) list);
                        bundle.putInt("position", position);
                        Intent intent = new Intent(MessageDetailActivity.this, BigViewTestActivity.class).putExtras(bundle);
                        startActivity(intent);
                    }
                });

    }


    /**
     * Shows the loading indicator, which onClientSuccess hides.
     */
    private void getData() {
        showLoadingProgress(this);
        RequestParams params = new RequestParams();
        params.put("newid", id);
        startGetClientWithAtuhParams("/api/Posting/GetNewsHotEva", params);

    }


    /**
     * 可信不可信
     */
    private void setBOrUB(int type) {
        // "c" is the vote (1 credible, 0 not credible), and the new count comes back in the
        // CredibleAndNot branch of onClientSuccess.
        RequestParams params = new RequestParams();
        params.put("newid", id);
        params.put("t", 0);
        params.put("c", type);
        startGetClientWithAtuhParams("/api/Posting/CredibleAndNot", params);
    }

    /**
     * @desc 点击按钮   弹出评论的dialog
     */
    private void showCommentDialog() {
        // Sending posts the text as a top-level comment on the news item and then closes the
        // dialog.
        FragmentManager fragmentManager = getFragmentManager();
        final CommentDialog dialog = new CommentDialog();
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
     * The id parameter is the comment being replied to and shadows the news id field.
     */
    private void showCommentDialog1(final String id) {
        FragmentManager fragmentManager = getFragmentManager();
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
     * 点击回复
     */
    private void ReApply(String id, String msg) {
        // Shares its endpoint with sendComment; here "T" is 1 and NewsID holds the comment id,
        // while sendComment sends "T" 0 and the news id.
        showLoadingProgress(this);
        Log.e("s_id------>", id + "");
        RequestParams params = new RequestParams();
        params.put("NewsID", id);
        params.put("Content", msg);
        // Falls back to the literal "定位失败" when no CityName is stored in sp.
        params.put("CityName", sp.getString("CityName", "定位失败"));
        params.put("T", 1);
        startPostClientWithAtuhParams("/api/Posting/CommentAndReply", params);
    }

    /**
     * 点击发送评论的 服务器请求
     *
     * @param content
     */
    private void sendComment(String content) {
        showLoadingProgress(this);
        RequestParams params = new RequestParams();
        params.put("NewsID", id);
        params.put("Content", content);
        params.put("CityName", sp.getString("CityName", "定位失败"));
        params.put("T", 0);
        startPostClientWithAtuhParams("/api/Posting/CommentAndReply", params);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view; each view registered in EventClick has a case.
        switch (view.getId()) {
            case R.id.tv_jubao:
                Intent intent1 = new Intent(this, ReportActivity.class);
                intent1.putExtra("ID", id);
                startActivity(intent1);

                break;
            case R.id.im_share:
                DefautlShareModel(id, content);
                break;
            case R.id.tv_name:
                if (!TextUtils.isEmpty(userid) && !isAnonymous) {
                    Intent intent = new Intent(this, HerMessageActivity.class);
                    intent.putExtra("userID", userid);
                    Log.e("TAG", "userID: ===========" + userid);
                    startActivity(intent);
                }
                break;
            case R.id.im_send_message:
                showCommentDialog();
                break;
            // click_type is set before the request, because the response handler reads it to
            // decide which count to update.
            case R.id.id_agreeImg://可信
                click_type = 1;
                setBOrUB(1);
                break;
            case R.id.id_disagreeImg://不可信
                click_type = 0;
                setBOrUB(0);

                break;
            case R.id.tv_more_message:

                Intent intent = new Intent(this, MainAssessActivity.class);
                // Passes the hot comments that have loaded so far, together with the news id, to
                // the full comment list.
                intent.putExtra("list", (Serializable) list_hot);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onClientSuccess(String url, JSONObject json) {

        Log.e("结果---->", json.toString());
        // Status "1" means success; any other status shows the response's result text as a toast.
        if (GetStatusUtil.getStatus(json.toString()).equals("1")) {


            if (url.equals("/api/Posting/GetNewsHotEva")) {

                HotData hotData = getList(json.toString());
                list_hot = hotData.getResult();

                // The adapter is set before the header is added, so the header and the list appear
                // together only after this response succeeds.
                adapter = new HotAdapter(this, list_hot);
                hotMessageList.setAdapter(adapter);
                hotMessageList.addHeaderView(view);


            } else if (url.equals("/api/Posting/CommentAndReply")) {

                Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
            } else if (url.equals("/api/Posting/CredibleAndNot")) {


                // The result is the new count for whichever button was pressed; for example,
                // pressing not credible and getting "7" sets ub_num to 7 and type to 0. A
                // non-numeric result makes Integer.valueOf throw.
                String result = GetStatusUtil.getResult(json.toString());
                if (click_type == 0) {
                    ub_num = Integer.valueOf(result);
                    type = 0;
                    tv_dislike_num.setText(ub_num + "");
                } else if (click_type == 1) {
                    b_num = Integer.valueOf(result);
                    type = 1;
                    tv_like_num.setText(b_num + "");
                }
                setIm();

            }
        } else {
            Toast.makeText(this, GetStatusUtil.getResult(json.toString()), Toast.LENGTH_SHORT).show();

        }
        // Hides the loading indicator on both success and failure.
        hidenLoadingProgress();

    }

    /**
     * Parses the whole response body into HotData with Gson.
     */
    private HotData getList(String result) {
        Gson gson = new Gson();
        HotData hotData = gson.fromJson(result, HotData.class);
        return hotData;
    }

    /**
     * 展示评论的dialog  回复、分享或复制该评论
     *
     * @param entity
     */
    private void showAgressDialog(final HotData.ResultBean entity) {
        // Each of the reply, share, copy and close actions dismisses the dialog once it has acted.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_xuanze, null);
        LinearLayout llReply = (LinearLayout) layout.findViewById(R.id.ll_reply);
        LinearLayout llShare = (LinearLayout) layout.findViewById(R.id.ll_share);
        LinearLayout llCopy = (LinearLayout) layout.findViewById(R.id.ll_copy);
        ImageView imClose = (ImageView) layout.findViewById(R.id.im_close);
        builder.setView(layout);
        final AlertDialog customDialog = builder.create();
        customDialog.setCanceledOnTouchOutside(true);
        llReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog1(entity.getID());
                customDialog.dismiss();
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the news item's id, but with the comment's text rather than the news
                // content.
                DefautlShareModel(id, entity.getConetnt());
                customDialog.dismiss();

            }
        });
        llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the comment text on the system clipboard as plain text labelled "text".
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String text = entity.getConetnt();
                ClipData myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                showToast(MessageDetailActivity.this, "已复制到粘贴簿");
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns type and both counts with result code DETAIL so the caller can refresh its
        // item, then finishes and consumes the key; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("b_num", b_num);
            intent.putExtra("ub_num", ub_num);
            setResult(DETAIL, intent);
            Log.i("TAG", "onActivityResult22: ==" + type);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
