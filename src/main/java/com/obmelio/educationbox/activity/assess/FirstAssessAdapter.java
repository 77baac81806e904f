/*
 * Fills a RecyclerView with one header row followed by one row per entry of `list`, so adapter
 * position p shows `list.get(p - 1)`. The header hosts a nested RecyclerView backed by a
 * HotAssessAdapter over `list_hot`. Each content row shows element 0 of its entry's comment list
 * as the main comment, and a SecondAssessAdapter over that same list for the replies. Taps are
 * forwarded to the RecyclerClickListener and ShowClickListener the owner sets, or open other
 * activities. Like and dislike taps call the CredibleAndNot endpoint and broadcast the result on
 * `Api.CODE`; a receiver registered on the header's first bind listens on that action, and the
 * screen must call unregisterReceiver when it is destroyed.
 */
package com.obmelio.educationbox.activity.assess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.activity.herMessage.HerMessageActivity;
import com.obmelio.educationbox.api.Api;
import com.obmelio.educationbox.bean.WatchMsgEntity;
import com.obmelio.educationbox.util.DateTransform;
import com.obmelio.educationbox.util.GetStatusUtil;
import com.tikt.tools.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FirstAssessAdapter extends RecyclerView.Adapter<FirstAssessAdapter.ViewHolder> {
    private Context context;
    private List<AssessItemData> list;
    private WatchMsgEntity.ResultBean entity;
    private RecyclerClickListener recyclerClickListener;
    /**
     * Holds only the SecondAssessAdapter from the most recent content-row bind, because a new one
     * is built for every row.
     */
    private SecondAssessAdapter adapter;
    /**
     * Assigned on every bind; setBeOrNot reads the auth token from it, and a vote can only be
     * tapped on a row that has already been bound.
     */
    private SharedPreferences sp;

    /**
     * Rebuilt on every header bind. The receiver is registered in that same bind just before this
     * field is set, so it is non-null whenever the receiver can run.
     */
    private HotAssessAdapter hotAdapter;

    private LayoutInflater inflater;

    /**
     * The lists are stored as given, not copied, so later changes to them by the caller appear on
     * the next bind.
     */
    public FirstAssessAdapter(Context context, List<AssessItemData> list, WatchMsgEntity.ResultBean entity,List<AssessItemData> list1, List<AssessItemData> list_hot) {
        this.context = context;
        this.list = list;
        this.list1 = list1;
        this.entity = entity;
        this.list_hot = list_hot;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Notifies the whole data set, not just the content rows, because the header's `tv_mess2`
     * visibility also depends on `list` being empty or not.
     */
    public void refresh(List<AssessItemData> list){
        this.list = list;
        notifyDataSetChanged();
    }
   private List<AssessItemData> list1 =new ArrayList<>();

    // 数据源
    private List<AssessItemData> list_hot;
    // 存放列表项视图的类型
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    // 头部个数
    private int mHeaderCount = 1;
    /**
     * Guards both directions: it prevents a second registerReceiver on later header binds, and it
     * prevents unregisterReceiver from being called on a receiver that is not registered, which
     * Android rejects with IllegalArgumentException.
     */
    private boolean registered = false;

    /**
     * Called by the screen when it is destroyed.
     */
    public void unregisterReceiver() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a view type other than the two constants; getItemViewType never
        // returns any other value.
        ViewHolder holder = null;
        Log.e("type---->", viewType+"999");
        if (viewType == ITEM_TYPE_HEADER) {

            //加载头部项布局
            View view2 =  LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_header, null);
            holder = new ViewHolder(view2,ITEM_TYPE_HEADER);


        } else if (viewType == ITEM_TYPE_CONTENT) {


            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_assess_item, null);

            holder = new ViewHolder(view,ITEM_TYPE_CONTENT);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The "user_info" preferences are fetched again on each bind; setBeOrNot needs them for
        // the Authorization header.
        sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);

        // Header row: it shows the hot list in its own nested RecyclerView and registers the
        // broadcast receiver on its first bind; unregisterReceiver releases it.
        if (position == 0) {
            if (!registered) {
                IntentFilter intentFilter = new IntentFilter(Api.CODE);
                context.registerReceiver(receiver, intentFilter);
                registered = true;
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);

            holder.hot_listview.setLayoutManager(linearLayoutManager);
            // The same `list_hot` is passed in three argument slots, and null is passed for the
            // entity. The click handlers below index `list_hot` using the positions reported by
            // this nested adapter.
            hotAdapter = new HotAssessAdapter(context,list_hot,null,list_hot,list_hot);
            // Each section label is shown only when its own list has entries: `tv_mess` for the
            // hot list and `tv_mess2` for the regular list.
            if(list_hot.size()!=0){
                holder.tv_mess.setVisibility(View.VISIBLE);
            }else {
                holder.tv_mess.setVisibility(View.GONE);
            }
           if(list.size()!=0) {
               holder.tv_mess2.setVisibility(View.VISIBLE);
           } else {
               holder.tv_mess2.setVisibility(View.GONE);
           }
            holder.hot_listview.setAdapter(hotAdapter);
            hotAdapter.setShowClickListener(new HotAssessAdapter.ShowClickListener() {
                @Override
                public void show(int i) {//点击展开热门回复
                    // Expanding sets `is_show` on the first bean of hot entry i and then refreshes
                    // this outer adapter. That rebinds the header, which builds a fresh
                    // HotAssessAdapter that reads the flag.
                    list_hot.get(i).getList().get(0).setIs_show(true);
                    notifyDataSetChanged();
                }
            });

            hotAdapter.setRecyclerClickListener(new HotAssessAdapter.RecyclerClickListener() {
                @Override
                public void onClick(int position) {
                    // The listener is null-checked here. The content-row handlers below call
                    // `recyclerClickListener` and `showClickListener` without a check, so both
                    // must be set before a content row is tapped.
                    if(recyclerClickListener!=null)
                        recyclerClickListener.onHeadClick(list_hot.get(position).getList().get(0));
                }

                @Override
                public void onClickSub(int position, int sub_position) {
                    if(recyclerClickListener!=null)
                        recyclerClickListener.onHeadClickSub(list_hot.get(position).getList().get(sub_position));
                }




            });
        } else {

            // Converts the adapter position to a list index: position 3 reads `list.get(2)`. Every
            // entry's list must hold at least one bean, because element 0 is read without a check.
            holder.tv_main_name.setText(list.get(position - 1).getList().get(0).getNickName());
            holder.tv_main_addess.setText(list.get(position - 1).getList().get(0).getCityName());
            holder.tv_main_content.setText(list.get(position - 1).getList().get(0).getConetnt());
            holder.tv_main_time.setText(DateTransform.TimestampToDate2(list.get(position - 1).getList().get(0).getCreateTime()));
            Log.e("id----->", list.get(position - 1).getList().get(0).getID() + "");
            // MyClick keeps the bean object from bind time, so the activity it opens gets that
            // bean's vote state and count.
            holder.im_main_status.setOnClickListener(new MyClick(list.get(position - 1).getList().get(0)));


            holder.tv_b_num.setText(list.get(position - 1).getList().get(0).getSameView() + "");
            holder.tv_ub_num.setText(list.get(position - 1).getList().get(0).getOppositionCount() + "");
            // The type sent to the server as "c" is 1 for the like icon (`im_b`) and 0 for the
            // dislike icon (`im_ub`).
            holder.im_b.setOnClickListener(new MyClick1(list.get(position - 1).getList().get(0), 1));
            holder.im_ub.setOnClickListener(new MyClick1(list.get(position - 1).getList().get(0), 0));
            holder.tv_main_name.setOnClickListener(new OnNickClick(position - 1));
            holder.tv_main_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the list index, not the adapter position.
                    recyclerClickListener.onClick(position - 1);
                }
            });
            holder.tv_main_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerClickListener.onClick(position - 1);
                    Log.e("pos------", (position - 1) + "");
                }
            });
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showClickListener.show(position - 1);

                }
            });
            // UserViewpoint picks the row state. -1 clears the count and shows neutral icons, 0
            // highlights dislike with the unconvinced status, and 1 highlights like with the
            // believe status. Any other value leaves the icons and count that the recycled holder
            // already had.
            if (list.get(position - 1).getList().get(0).getUserViewpoint() == -1) {
                holder.tv_main_num.setText( "");
                holder.im_main_status.setImageResource(R.mipmap.icon_credibility_not_choose);
                holder.im_b.setImageResource(R.mipmap.icon_like);
                holder.im_ub.setImageResource(R.mipmap.icon_dislike);
            } else if (list.get(position - 1).getList().get(0).getUserViewpoint() == 0) {
                holder.tv_main_num.setText(list.get(position - 1).getList().get(0).getSameView() + "");
                holder.im_main_status.setImageResource(R.mipmap.icon_credibility_unconvinced);
                holder.im_b.setImageResource(R.mipmap.icon_like);
                holder.im_ub.setImageResource(R.mipmap.icon_dislike_selected);
            } else if (list.get(position - 1).getList().get(0).getUserViewpoint() == 1) {
                holder.tv_main_num.setText(list.get(position - 1).getList().get(0).getSameView() + "");
                holder.im_main_status.setImageResource(R.mipmap.icon_credibility_believe);
                holder.im_b.setImageResource(R.mipmap.icon_like_selected);
                holder.im_ub.setImageResource(R.mipmap.icon_dislike);
            }

            // The nested adapter gets the entry's whole list, element 0 included. Its item clicks
            // go through MyItemClick with the list index.
            adapter = new SecondAssessAdapter(context, list.get(position - 1).getList());
            holder.listview_second_assess.setAdapter(adapter);
            holder.listview_second_assess.setOnItemClickListener(new MyItemClick(position - 1));


            // Replies are hidden behind `tv_more` only when the entry has 6 or more beans and the
            // first bean's `is_show` is false. For example, 5 beans are always shown, while 6
            // beans stay collapsed until the flag is set and the row is rebound.
            if (list.get(position - 1).getList().size() >= 6) {
                if (list.get(position - 1).getList().get(0).is_show()) {
                    holder.tv_more.setVisibility(View.GONE);
                    holder.listview_second_assess.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_more.setVisibility(View.VISIBLE);
                    holder.listview_second_assess.setVisibility(View.GONE);
                }
            } else {
                holder.tv_more.setVisibility(View.GONE);
                holder.listview_second_assess.setVisibility(View.VISIBLE);
            }

        }

    }


    @Override
    public int getItemCount() {

        // There is always one extra row for the header, so an empty `list` still yields a count of
        // 1.
        return list.size()+1;
    }

    @Override
    public int getItemViewType(int position) {

        int dataItemCount = getItemCount();

        // Only position 0 is the header; `getItemCount` adds exactly one header row.
        if (position == 0){
            return ITEM_TYPE_HEADER;
        }else
        {
            return ITEM_TYPE_CONTENT;
        }

    }

    /**
     * Caches the row's views. Which fields are looked up depends on the type passed in: a header
     * holder fills only `hot_listview`, `tv_mess` and `tv_mess2`, and leaves the content-row
     * fields null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_mess;
        private TextView tv_content1;
        private TextView tv_title1;
        private TextView tv_time1;
        private RecyclerView hot_listview;

        private TextView tv_main_name;
        private TextView tv_main_addess;
        private TextView tv_main_time;
        private TextView tv_main_content;
        private TextView tv_main_num;
        private ImageView im_main_status;

        private MyListView listview_second_assess;

        private TextView tv_more;
        private TextView tv_mess2;

        private ImageView im_b;
        private ImageView im_ub;
        private TextView tv_b_num;
        private TextView tv_ub_num;


        public ViewHolder(View itemView, int type) {
            super(itemView);
            if (type == ITEM_TYPE_HEADER) {

                hot_listview = (RecyclerView) itemView.findViewById(R.id.hot_header_list);

                tv_mess = (TextView) itemView.findViewById(R.id.tv_mess);
                tv_mess2 = (TextView) itemView.findViewById(R.id.tv_mess2);
            } else {

                tv_main_name = (TextView) itemView.findViewById(R.id.tv_main_name);
                tv_main_addess = (TextView) itemView.findViewById(R.id.tv_main_address);
                tv_main_time = (TextView) itemView.findViewById(R.id.tv_main_time);
                tv_main_content = (TextView) itemView.findViewById(R.id.tv_main_content);
                tv_main_num = (TextView) itemView.findViewById(R.id.tv_main_num);
                im_main_status = (ImageView) itemView.findViewById(R.id.im_main_status);

                listview_second_assess = (MyListView) itemView.findViewById(R.id.listview_second_assess);
                tv_more = (TextView) itemView.findViewById(R.id.tv_more);

                im_b = (ImageView) itemView.findViewById(R.id.im_b);
                im_ub = (ImageView) itemView.findViewById(R.id.im_ub);
                tv_b_num = (TextView) itemView.findViewById(R.id.tv_b_num);
                tv_ub_num = (TextView) itemView.findViewById(R.id.tv_ub_num);
            }
        }
    }
    public void setRecyclerClickListener(RecyclerClickListener cListener) {
        this.recyclerClickListener = cListener;
    }

    /**
     * onClick and onClickSub receive indexes into `list` for content rows. onHeadClick and
     * onHeadClickSub receive beans taken from `list_hot`.
     */
    public interface RecyclerClickListener {
        void onClick(int p);
        void onClickSub(int p,int sub);
        void onHeadClick(FloorData.ResultBean.CommentDetailBean bean);
        void onHeadClickSub(FloorData.ResultBean.CommentDetailBean bean);
    }



    private ShowClickListener showClickListener;
    public void setShowClickListener(ShowClickListener showListener) {
        this.showClickListener = showListener;
    }

    /**
     * Receives the list index of the row whose `tv_more` was tapped. For a content row this
     * adapter does not set `is_show` itself, so the row expands only after that flag is set and
     * the row is rebound.
     */
    public interface ShowClickListener {
        void show(int p);
    }

    private class MyItemClick implements AdapterView.OnItemClickListener {

        private int position;

        public MyItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Shifts the nested row index by one: a tap on the first nested row reports sub = 1.
            recyclerClickListener.onClickSub(position, i + 1);
        }
    }

    private class MyClick implements View.OnClickListener {
        private FloorData.ResultBean.CommentDetailBean bean;

        public MyClick(FloorData.ResultBean.CommentDetailBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            // Passes the comment ID, item_type "1", the current vote as view_type, and SameView as
            // num.
            Intent intent = new Intent(context, BeliviableOrNotActivity.class);
            intent.putExtra("id", bean.getID());
            intent.putExtra("item_type", "1");
            intent.putExtra("view_type", bean.getUserViewpoint());
            intent.putExtra("num", bean.getSameView());
            context.startActivity(intent);

        }
    }

    private class OnNickClick implements View.OnClickListener {

        private int position;

        public OnNickClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A nickname equal to the anonymous-user literal shows a toast instead of opening that
            // user's profile.
            if(list.get(position).getList().get(0).getNickName().equals("匿名用户")){
                Toast.makeText(context,"该用户已匿名",Toast.LENGTH_SHORT).show();
            } else {
                Intent intent_nick_click = new Intent(context, HerMessageActivity.class);
                intent_nick_click.putExtra("userID", list.get(position).getList().get(0).getUserID());
                context.startActivity(intent_nick_click);
            }

        }
    }

    private class MyClick1 implements View.OnClickListener {
        private FloorData.ResultBean.CommentDetailBean bean;
        private int type;

        public MyClick1(FloorData.ResultBean.CommentDetailBean bean, int type) {
            this.bean = bean;
            this.type = type;

        }

        @Override
        public void onClick(View view) {
            // Sends a vote only while the bean records no vote (-1). After a vote, the tap does
            // nothing once the row shows the updated bean.
            if (bean.getUserViewpoint() == -1) {

                setBeOrNot(bean, type);
            }
        }
    }

    /**
     * Sends a GET with the comment ID as "newid", t = 1 and c = the vote type, plus the saved
     * token ("" when absent). On status "1" it parses the result as an int and broadcasts it on
     * `Api.CODE` with data "2", the ID, the number and the type. A non-numeric result makes
     * Integer.valueOf throw NumberFormatException.
     */
    private void setBeOrNot(final FloorData.ResultBean.CommentDetailBean bean, final int type) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("SdkVersion", "1");
        client.addHeader("Authorization", sp.getString("token", ""));
        RequestParams params = new RequestParams();
        params.put("newid", bean.getID());
        params.put("t", 1);
        params.put("c", type);
        client.get(Api.getBaseUrl() + "/api/Posting/CredibleAndNot", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String str = new String(responseBody);
                Log.e("jieguo----->", str);
                if (GetStatusUtil.getStatus(str).equals("1")) {
                    String s = GetStatusUtil.getResult(str);
                    int num = Integer.valueOf(s);
                    Intent intent = new Intent(Api.CODE);
                    intent.putExtra("data", "2");
                    intent.putExtra("id", bean.getID());
                    intent.putExtra("num", num);
                    intent.putExtra("type", type);
                    context.sendBroadcast(intent);

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Shows the same toast for every failure, whatever the status code.
                Toast.makeText(context, "服务器繁忙", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Only a broadcast whose "data" extra is "4" refreshes the hot list; any other value
            // is ignored.
            String data = intent.getExtras().getString("data", "");
            if (data.equals("4")) {

                String id = intent.getExtras().getString("id", "");
                int num = intent.getExtras().getInt("num");
                int type = intent.getExtras().getInt("type");
                hotAdapter.notifyDataSetChanged();

            }
        }
    };


}
