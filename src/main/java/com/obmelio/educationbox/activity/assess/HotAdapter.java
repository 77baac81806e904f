/*
 * Shows a list of HotData.ResultBean entries as hot_assess_item rows and lets the user cast one
 * credible or not-credible vote per entry. getView reuses rows through a ViewHolder kept in the
 * view tag, fills the text views from the bean, and picks icon states from getUserViewpoint(). It
 * also attaches a MyClick1 to each of the two vote images. A tap reaches setBeOrNot only while the
 * viewpoint is -1, and the server reply goes out as a broadcast with action Api.CODE and data "4"
 * instead of being applied to the list here. setBeOrNot reads sp, which getView assigns, so it
 * depends on at least one row having been bound first.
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
import com.obmelio.educationbox.api.Api;
import com.obmelio.educationbox.util.DateTransform;
import com.obmelio.educationbox.util.GetStatusUtil;

import java.util.List;

import org.apache.http.Header;

public class HotAdapter extends BaseAdapter{
    private Context context;
    private List<HotData.ResultBean> list;
    private LayoutInflater inflater;
    private SharedPreferences sp;
    public MyItemClick itemClick;
    public HotAdapter(Context context,List<HotData.ResultBean> list){
        this.context=context;
        this.list=list;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        Log.e("size----->",list.size()+"");
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when entries are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final int pos=position;
        // Re-read on every bind; setBeOrNot later takes the Authorization token from this
        // "user_info" preferences file, and vote listeners only exist once a bind has run.
        sp=context.getSharedPreferences("user_info",context.MODE_PRIVATE);
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.hot_assess_item,null);
            viewHolder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_address= (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_content= (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_num= (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.im_status= (ImageView) convertView.findViewById(R.id.im_status);
            viewHolder.im_b= (ImageView) convertView.findViewById(R.id.im_b1);
            viewHolder.im_ub= (ImageView) convertView.findViewById(R.id.im_ub1);
            viewHolder.tv_b_num= (TextView) convertView.findViewById(R.id.tv_b_num1);
            viewHolder.tv_ub_num= (TextView) convertView.findViewById(R.id.tv_ub_num1);
            // The holder rides in the view tag so recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(list.get(pos).getNickName());
        viewHolder.tv_content.setText(list.get(pos).getConetnt());
        viewHolder.tv_time.setText(DateTransform.TimestampToDate2(list.get(pos).getCreateTime()));
        viewHolder.tv_address.setText(list.get(pos).getCityName());
        // Counts are concatenated onto an empty string so setText receives a CharSequence; passing
        // the int directly would be read as a string resource id.
        viewHolder.tv_b_num.setText(""+list.get(pos).getSameView());
        viewHolder.tv_ub_num.setText(""+list.get(pos).getOppositionCount());

        // Listeners are replaced on every bind, so a recycled row always votes for the bean it
        // currently shows. The like image sends type 1, the dislike image type 0.
        viewHolder.im_b.setOnClickListener(new MyClick1(list.get(pos),1));
        viewHolder.im_ub.setOnClickListener(new MyClick1(list.get(pos),0));
        // -1 means no vote yet: tv_num is blank and both images are unselected. 0 highlights
        // dislike, 1 highlights like, and both of those show the same-view count in tv_num. Any
        // other value leaves these views as the recycled row had them.
        if(list.get(pos).getUserViewpoint()==-1){
            viewHolder.tv_num.setText("");
            viewHolder.im_status.setImageResource(R.mipmap.icon_credibility_not_choose);
            viewHolder.im_b.setImageResource(R.mipmap.icon_like);
            viewHolder.im_ub.setImageResource(R.mipmap.icon_dislike);
        }else if(list.get(pos).getUserViewpoint()==0){
            viewHolder.tv_num.setText(""+list.get(pos).getSameView());
            viewHolder.im_status.setImageResource(R.mipmap.icon_credibility_unconvinced);
            viewHolder.im_b.setImageResource(R.mipmap.icon_like);
            viewHolder.im_ub.setImageResource(R.mipmap.icon_dislike_selected);
        }else if(list.get(pos).getUserViewpoint()==1){
            viewHolder.tv_num.setText(""+list.get(pos).getSameView());
            viewHolder.im_status.setImageResource(R.mipmap.icon_credibility_believe);
            viewHolder.im_b.setImageResource(R.mipmap.icon_like_selected);
            viewHolder.im_ub.setImageResource(R.mipmap.icon_dislike);
        }
        return convertView;
    }
    public void setMyItemClick(MyItemClick itemClick){
        this.itemClick=itemClick;
    }
    private static class ViewHolder{
        private TextView tv_name;
        private TextView tv_address;
        private TextView tv_time;
        private TextView tv_content;
        private TextView tv_num;
        private ImageView im_status;
        private ImageView im_ub;
        private ImageView im_b;
        private TextView tv_b_num;
        private TextView tv_ub_num;
    }
    public interface MyItemClick{
        void Click(int i);
    }

    private class MyClick1 implements View.OnClickListener {
        private HotData.ResultBean bean;
        private int type;
        public MyClick1(HotData.ResultBean bean,int type) {
            this.bean = bean;
            this.type=type;
        }
        @Override
        public void onClick(View v) {
            // Votes only when the bean has no viewpoint yet; once it is 0 or 1, taps do nothing.
            // The bean itself is not changed here.
            if(bean.getUserViewpoint()==-1){
                setBeOrNot(bean,type);
            }
        }
    }

    /**
     * Sends the vote as a GET with query params newid (entry ID), t fixed to 1 and c (1 like, 0
     * dislike), plus the stored token as Authorization header. Example: tapping the like image on
     * entry 42 sends newid=42, t=1, c=1; a reply with status "1" and result "7" yields a broadcast
     * carrying id 42, num 7, type 1.
     */
    private void setBeOrNot(final HotData.ResultBean commentDetailBean, final int type){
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
                // Decoded with the platform default charset.
                String jieguo=new String(bytes);
                Log.e("jieguo----->",jieguo);
                // Only status "1" is acted on; any other status is dropped without feedback to the
                // user.
                if(GetStatusUtil.getStatus(jieguo).equals("1")){
                    String num=GetStatusUtil.getResult(jieguo);
                    // The result must be a decimal integer, otherwise Integer.valueOf throws
                    // NumberFormatException inside this callback.
                    int num1=Integer.valueOf(num).intValue();
                    Intent intent=new Intent(Api.CODE);
                    // "4" tags the broadcast as coming from this adapter; HotAssessAdapter's
                    // receiver acts only on this value.
                    intent.putExtra("data","4");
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
}
