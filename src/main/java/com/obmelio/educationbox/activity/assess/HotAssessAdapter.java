/*
 * Displays assessment threads in a RecyclerView, where each item is an AssessItemData whose
 * getList() holds comments. Element 0 fills the card's main section, and the full list is handed
 * to a SecondAssessAdapter inside a nested MyListView. onBindViewHolder wires every tap: time and
 * content go to RecyclerClickListener.onClick, sub-list rows go to onClickSub, and the more link
 * goes to ShowClickListener. The status icon opens BeliviableOrNotActivity, the nickname opens
 * HerMessageActivity, and the vote images go through MyClick1 to setBeOrNot. A successful vote is
 * announced as an Api.CODE broadcast tagged "2", while the receiver field reacts only to "4". Both
 * listener setters must be called before the user taps.
 */
package com.obmelio.educationbox.activity.assess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class HotAssessAdapter extends RecyclerView.Adapter<HotAssessAdapter.ViewHolder> {
    public static final int ITEM_TYPE_HEADER=0;
    //内容Item
    public static final int ITEM_TYPE_CONTENT=1;
    //头部显示的数量
    private int mHeaderCount=1;
    private Context context;
    private List<AssessItemData> list;
    private List<AssessItemData> list1=new ArrayList<>();
    private List<AssessItemData> list_hot;
    private WatchMsgEntity.ResultBean entity;
    private SecondAssessAdapter adapter;
    private LayoutInflater inflater;
    private SharedPreferences sp;
    private HotAdapter hotAdapter;
    private RecyclerClickListener recyclerClickListener;
    private ShowClickListener showClickListener;

    public HotAssessAdapter(Context context,List<AssessItemData> list,WatchMsgEntity.ResultBean entity,List<AssessItemData> list1,List<AssessItemData> list_hot){
        this.context=context;
        this.list=list;
        this.list1=list1;
        this.entity=entity;
        this.list_hot=list_hot;
        inflater=LayoutInflater.from(context);
    }
    /**
     * Swaps in the caller's list object, not a copy, and redraws every item.
     */
    public void refresh(List<AssessItemData> list){
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("type---->",viewType+"999");
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.first_assess_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Re-read on every bind; setBeOrNot takes its token from here, which works because vote
        // listeners are only attached during a bind.
        sp=context.getSharedPreferences("user_info",context.MODE_PRIVATE);
        // Each item must carry at least one comment: element 0 is the main comment, and every
        // field in the card's main section comes from it.
        holder.tv_main_name.setText(list.get(position).getList().get(0).getNickName());
        holder.tv_main_addess.setText(list.get(position).getList().get(0).getCityName());
        holder.tv_main_content.setText(list.get(position).getList().get(0).getConetnt());
        holder.tv_main_time.setText(DateTransform.TimestampToDate2(list.get(position).getList().get(0).getCreateTime()));
        Log.e("id----->",""+list.get(position).getList().get(0).getID());
        holder.im_main_status.setOnClickListener(new MyClick(list.get(position).getList().get(0)));
        holder.tv_b_num.setText(""+list.get(position).getList().get(0).getSameView());
        holder.tv_ub_num.setText(""+list.get(position).getList().get(0).getOppositionCount());

        holder.im_b.setOnClickListener(new MyClick1(list.get(position).getList().get(0),1));
        holder.im_ub.setOnClickListener(new MyClick1(list.get(position).getList().get(0),0));

        // Listeners capture the adapter position at bind time and are replaced on each bind, so a
        // recycled holder reports the item it currently shows.
        holder.tv_main_name.setOnClickListener(new OnNickClick(position));
        holder.tv_main_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setRecyclerClickListener to have been called before the tap.
                recyclerClickListener.onClick(position);
            }
        });
        holder.tv_main_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerClickListener.onClick(position);
                Log.e("pos------",""+position);
            }
        });
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setShowClickListener to have been called before the tap.
                showClickListener.show(position);
            }
        });
        // -1 means not yet voted: tv_main_num is blank and both vote images are unselected. 0
        // highlights dislike, 1 highlights like, and both show the same-view count. Other values
        // leave these views as the recycled holder had them.
        if(list.get(position).getList().get(0).getUserViewpoint()==-1){
            holder.tv_main_num.setText("");
            holder.im_main_status.setImageResource(R.mipmap.icon_credibility_not_choose);
            holder.im_b.setImageResource(R.mipmap.icon_like);
            holder.im_ub.setImageResource(R.mipmap.icon_dislike);
        }else if(list.get(position).getList().get(0).getUserViewpoint()==0){
            holder.tv_main_num.setText(""+list.get(position).getList().get(0).getSameView());
            holder.im_main_status.setImageResource(R.mipmap.icon_credibility_unconvinced);
            holder.im_b.setImageResource(R.mipmap.icon_like);
            holder.im_ub.setImageResource(R.mipmap.icon_dislike_selected);
        }else if(list.get(position).getList().get(0).getUserViewpoint()==1){
            holder.tv_main_num.setText(""+list.get(position).getList().get(0).getSameView());
            holder.im_main_status.setImageResource(R.mipmap.icon_credibility_believe);
            holder.im_b.setImageResource(R.mipmap.icon_like_selected);
            holder.im_ub.setImageResource(R.mipmap.icon_dislike);
        }

        // A new SecondAssessAdapter is built on each bind over the full comment list, including
        // element 0; the adapter field keeps only the most recent one.
        adapter=new SecondAssessAdapter(context,list.get(position).getList());
        holder.listview_second_assess.setAdapter(adapter);
        holder.listview_second_assess.setOnItemClickListener(new MyItemClick(position));
        // Threads of 6 or more comments stay collapsed behind tv_more until element 0 reports
        // is_show() true. For example, 5 comments always show the sub-list, while 6 comments with
        // is_show() false show only the more link.
        if(list.get(position).getList().size()>=6){
            if(list.get(position).getList().get(0).is_show()){
                holder.tv_more.setVisibility(View.GONE);
                holder.listview_second_assess.setVisibility(View.VISIBLE);
            }else{
                holder.tv_more.setVisibility(View.VISIBLE);
                holder.listview_second_assess.setVisibility(View.GONE);
            }
        }else{
            holder.tv_more.setVisibility(View.GONE);
            holder.listview_second_assess.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class MyClick implements View.OnClickListener{
        private FloorData.ResultBean.CommentDetailBean bean;

        public MyClick(FloorData.ResultBean.CommentDetailBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // Passes the main comment's ID, a fixed item_type of "1", its current viewpoint and
            // its same-view count to the opened screen.
            Intent intent=new Intent(context,BeliviableOrNotActivity.class);
            intent.putExtra("id",bean.getID());
            intent.putExtra("item_type","1");
            intent.putExtra("view_type",bean.getUserViewpoint());
            intent.putExtra("num",bean.getSameView());
            context.startActivity(intent);
        }
    }
    public void setRecyclerClickListener(RecyclerClickListener recyclerClickListener){
        this.recyclerClickListener=recyclerClickListener;
    }
    public void setShowClickListener(ShowClickListener showClickListener){
        this.showClickListener=showClickListener;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_title1;
        private TextView tv_time1;
        private TextView tv_content1;
        private TextView tv_main_name;
        private TextView tv_main_addess;
        private TextView tv_main_time;
        private TextView tv_main_content;
        private TextView tv_main_num;
        private ImageView im_main_status;
        private MyListView listview_second_assess;
        private TextView tv_more;
        private ImageView im_b;
        private ImageView im_ub;
        private TextView tv_b_num;
        private TextView tv_ub_num;
        public ViewHolder(View itemView) {
            // Looks up the first_assess_item views once, when the holder is created, so binding
            // only sets content.
            super(itemView);

            tv_main_name= (TextView) itemView.findViewById(R.id.tv_main_name);
            tv_main_addess= (TextView) itemView.findViewById(R.id.tv_main_address);
            tv_main_time= (TextView) itemView.findViewById(R.id.tv_main_time);
            tv_main_content= (TextView) itemView.findViewById(R.id.tv_main_content);
            tv_main_num= (TextView) itemView.findViewById(R.id.tv_main_num);
            im_main_status= (ImageView) itemView.findViewById(R.id.im_main_status);
            listview_second_assess= (MyListView) itemView.findViewById(R.id.listview_second_assess);
            tv_more= (TextView) itemView.findViewById(R.id.tv_more);
            im_b= (ImageView) itemView.findViewById(R.id.im_b);
            im_ub= (ImageView) itemView.findViewById(R.id.im_ub);
            tv_b_num= (TextView) itemView.findViewById(R.id.tv_b_num);
            tv_ub_num= (TextView) itemView.findViewById(R.id.tv_ub_num);
        }
    }
    /**
     * onClick receives the adapter position; onClickSub receives that position and the tapped
     * sub-row index plus one.
     */
    public interface RecyclerClickListener{
        void onClick(int i);
        void onClickSub(int i,int j);
    }
    private class MyItemClick implements AdapterView.OnItemClickListener {
        private int position;

        public MyItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // this.position is the outer item and the parameter is the row inside the nested list,
            // shifted by one, so tapping the first sub-row of item 3 reports (3, 1).
            recyclerClickListener.onClickSub(this.position,position+1);
        }
    }
    //显示更多点击事件
    public interface ShowClickListener{
        /**
         * Receives the adapter position whose more link was tapped.
         */
        void show(int i);
    }
    private class OnNickClick implements View.OnClickListener{
        private int position;

        public OnNickClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Nicknames equal to the fixed anonymous-user string only show a toast; all others
            // open HerMessageActivity with that comment's user ID.
            if(list.get(position).getList().get(0).getNickName().equals("匿名用户")){
                Toast.makeText(context, "该用户已匿名", Toast.LENGTH_SHORT).show();
            }else{
                Intent intent=new Intent(context,HerMessageActivity.class);
                intent.putExtra("userID",list.get(position).getList().get(0).getUserID());
                context.startActivity(intent);
            }

        }
    }
    //处理可信和不可信事件
    private class MyClick1 implements View.OnClickListener {
        private FloorData.ResultBean.CommentDetailBean bean;
        private int type;
        public MyClick1(FloorData.ResultBean.CommentDetailBean bean,int type) {
            this.bean = bean;
            this.type=type;
        }

        @Override
        public void onClick(View v) {
            // The like image passes type 1 and the dislike image 0. Only a comment whose viewpoint
            // is still -1 sends a request, so a comment already voted on ignores taps.
            if(bean.getUserViewpoint()==-1){
                setBeOrNot(bean,type);
            }
        }
    }

    /**
     * Same request as HotAdapter's vote: a GET to /api/Posting/CredibleAndNot with newid, t fixed
     * to 1 and c set to the type, plus the stored token as the Authorization header.
     */
    private void setBeOrNot(final FloorData.ResultBean.CommentDetailBean commentDetailBean, final int type){
        AsyncHttpClient client=new AsyncHttpClient();
        client.addHeader("SdkVersion", "1");
        client.addHeader("Authorization", sp.getString("token", ""));
        RequestParams params = new RequestParams();
        params.put("newid",commentDetailBean.getID());
        params.put("t",1);
        params.put("c",type);
        client.get(Api.getBaseUrl() + "/api/Posting/CredibleAndNot",params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jieguo=new String(bytes);
                Log.e("jieguo----->",jieguo);
                // Only status "1" leads to a broadcast, and the result must parse as an int or
                // Integer.valueOf throws inside the callback.
                if(GetStatusUtil.getStatus(jieguo).equals("1")){
                    String num=GetStatusUtil.getResult(jieguo);
                    int num1=Integer.valueOf(num).intValue();
                    Intent intent=new Intent(Api.CODE);
                    // "2" marks a vote from this adapter, distinct from HotAdapter's "4", so the
                    // receiver below ignores it.
                    intent.putExtra("data","2");
                    intent.putExtra("id",commentDetailBean.getID());
                    intent.putExtra("num",num1);
                    intent.putExtra("type",type);
                    context.sendBroadcast(intent);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Any HTTP or network failure just shows a short toast; nothing is retried.
                Toast.makeText(context, "服务器繁忙", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Reacts only to broadcasts tagged "4", the tag HotAdapter sends after a successful vote, by
     * redrawing hotAdapter.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data=intent.getExtras().getString("data","");
            if(data.equals("4")){
                String id=intent.getExtras().getString("id","");
                int num=intent.getExtras().getInt("num");
                int type=intent.getExtras().getInt("type");
                hotAdapter.notifyDataSetChanged();
            }

        }
    };
}
