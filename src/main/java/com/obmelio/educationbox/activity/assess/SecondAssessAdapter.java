/*
 * Shows the comments of a floor as list rows, leaving out the first entry of the list, so adapter
 * position n displays list index n+1. Each row shows the nickname, content, time, city and
 * agree/oppose counts, and its three icons follow the current user's viewpoint: -1 for none, 0 for
 * oppose, 1 for agree. Tapping the status icon opens BeliviableOrNotActivity and tapping the name
 * opens HerMessageActivity. Tapping agree or oppose sends a vote request, but only while no
 * viewpoint is set. A successful vote is announced by broadcast on Api.CODE; the bean itself is
 * not changed here.
 */
package com.obmelio.educationbox.activity.assess;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.activity.herMessage.HerMessageActivity;
import com.obmelio.educationbox.api.Api;
import com.obmelio.educationbox.util.DateTransform;
import com.obmelio.educationbox.util.GetStatusUtil;

import java.util.List;

import org.apache.http.Header;

public class SecondAssessAdapter extends BaseAdapter {
    private Context context;
    private List<FloorData.ResultBean.CommentDetailBean> list;
    private LayoutInflater inflater;
    /**
     * Assigned from "user_info" in getView and read by setBeOrNot for the token. The click
     * listeners are attached only in getView, so it is set before any vote can be sent.
     */
    private SharedPreferences sp;

    public SecondAssessAdapter(Context context, List<FloorData.ResultBean.CommentDetailBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Index 0 is left out of the rows, so a list of 4 gives 3 rows. An empty list gives 0
        // instead of -1.
        return list.size()>=1?list.size()-1:0;
    }

    @Override
    public Object getItem(int position) {
        // Shifted by one to match getCount. With a one-element list getCount is 0, so normal
        // adapter use never reaches this.
        return list.size()>=1?list.get(position+1):null;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the list index shown by the row, so position 0 has id 1.
        return position+1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        sp=context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        // List index for this row; the click listeners below capture either this index or the bean
        // at it.
        final int p=position+1;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.second_assess_item, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.im_status = (ImageView) convertView.findViewById(R.id.im_status);
            viewHolder.im_b = (ImageView) convertView.findViewById(R.id.im_b1);
            viewHolder.im_ub = (ImageView) convertView.findViewById(R.id.im_ub1);
            viewHolder.tv_b_num = (TextView) convertView.findViewById(R.id.tv_b_num1);
            viewHolder.tv_ub_num = (TextView) convertView.findViewById(R.id.tv_ub_num1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are replaced on every bind, so a recycled view never keeps the index of the
        // row it showed before.
        viewHolder.im_status.setOnClickListener(new OnMyClick(p));
        viewHolder.tv_name.setText(list.get(p).getNickName());
        viewHolder.tv_content.setText(list.get(p).getConetnt());
        viewHolder.tv_time.setText(DateTransform.TimestampToDate2(list.get(p).getCreateTime()));
        viewHolder.tv_address.setText(list.get(p).getCityName());
        viewHolder.tv_name.setOnClickListener(new OnNickClick(p));
        // The "" prefix makes setText receive a string; an int argument would be treated as a
        // string resource id.
        viewHolder.tv_b_num.setText(""+list.get(p).getSameView());
        viewHolder.tv_ub_num.setText(""+list.get(p).getOppositionCount());
        viewHolder.im_b.setOnClickListener(new MyClick1(list.get(p),1));
        viewHolder.im_ub.setOnClickListener(new MyClick1(list.get(p),0));
        // Each of the three branches sets all three icons and tv_num, so a recycled view is
        // redrawn for its new row. tv_num is empty when no viewpoint is set and otherwise shows
        // the agree count.
        if (list.get(p).getUserViewpoint()==-1){
            viewHolder.tv_num.setText("");
            viewHolder.im_status.setImageResource(R.mipmap.icon_credibility_not_choose);
            viewHolder.im_b.setImageResource(R.mipmap.icon_like);
            viewHolder.im_ub.setImageResource(R.mipmap.icon_dislike);
        }else if (list.get(p).getUserViewpoint()==0){
            viewHolder.tv_num.setText(""+list.get(p).getSameView());
            viewHolder.im_status.setImageResource(R.mipmap.icon_credibility_unconvinced);
            viewHolder.im_b.setImageResource(R.mipmap.icon_like);
            viewHolder.im_ub.setImageResource(R.mipmap.icon_dislike_selected);
        }else if (list.get(p).getUserViewpoint()==1){
            viewHolder.tv_num.setText(""+list.get(p).getSameView());
            viewHolder.im_status.setImageResource(R.mipmap.icon_credibility_believe);
            viewHolder.im_b.setImageResource(R.mipmap.icon_like_selected);
            viewHolder.im_ub.setImageResource(R.mipmap.icon_dislike);

        }

        return convertView;
    }

    private static class ViewHolder {
        private TextView tv_num,tv_name,tv_time,tv_content,tv_address,tv_b_num,tv_ub_num;
        private ImageView im_status,im_b,im_ub;
    }
    private class OnMyClick implements View.OnClickListener {
        private int position;

        public OnMyClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent=new Intent(context,BeliviableOrNotActivity.class);
            // Passes the comment id, item type "1", the current viewpoint and the agree count to
            // the next screen.
            intent.putExtra("id",list.get(position).getID());
            intent.putExtra("item_type","1");
            intent.putExtra("view_type",list.get(position).getUserViewpoint());
            intent.putExtra("num",list.get(position).getSameView());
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
            Intent intent=new Intent(context, HerMessageActivity.class);
            intent.putExtra("userID",list.get(position).getUserID());
            context.startActivity(intent);
        }
    }
    private class MyClick1 implements View.OnClickListener {
        private FloorData.ResultBean.CommentDetailBean bean;
        private int type;//0为不信，1为信
        public MyClick1(FloorData.ResultBean.CommentDetailBean bean,int type) {
            this.bean = bean;
            this.type=type;
        }

        @Override
        public void onClick(View v) {
            // Votes go out only while the viewpoint is -1; once it is 0 or 1, further taps do
            // nothing.
            if (bean.getUserViewpoint() == -1) {
                setBeOrNot(bean,type);
            }
        }
    }

    /**
     * Sends a GET to /api/Posting/CredibleAndNot with the comment id as newid, t fixed at 1 and c
     * as the vote (1 agree, 0 oppose). The stored token goes in the Authorization header, or an
     * empty string when none is saved.
     */
    private void setBeOrNot(final FloorData.ResultBean.CommentDetailBean bean, final int type){
        AsyncHttpClient client=new AsyncHttpClient();
        client.addHeader("SdkVersion", "1");
        client.addHeader("Authorization", sp.getString("token", ""));
        RequestParams params=new RequestParams();
        params.put("newid",bean.getID());
        params.put("t",1);
        params.put("c",type);
        client.get(Api.getBaseUrl() + "/api/Posting/CredibleAndNot",params,new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jieguo=new String(responseBody);
                Log.e("jieguo----->",jieguo);
                // Only status "1" is acted on; any other status is silently ignored. The result is
                // then parsed as the new count with Integer.valueOf, so it must be a decimal
                // integer string.
                if(GetStatusUtil.getStatus(jieguo).equals("1")){
                    String result=GetStatusUtil.getResult(jieguo);
                    int num=Integer.valueOf(result);
                    // data "2" tags the kind of update, alongside the comment id, the new count
                    // and the vote type (0 or 1).
                    Intent intent=new Intent(Api.CODE);
                    intent.putExtra("data","2");
                    intent.putExtra("id",bean.getID());
                    intent.putExtra("num",num);
                    intent.putExtra("type",type);
                    context.sendBroadcast(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // An HTTP failure only shows a short toast. The bean keeps viewpoint -1, so the
                // user can tap again.
                Toast.makeText(context,"服务器繁忙",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
