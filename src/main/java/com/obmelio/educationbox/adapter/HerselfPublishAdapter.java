/*
 * Binds a list of published posts into rows showing title, content, city, a formatted creation
 * time, a picture marker, and like and dislike counts with icons. The row's userViewpoint decides
 * which icon, if any, appears selected, while the two counts are always shown as given. The caller
 * supplies the data list, and onDataChange or onDataAdd swaps or extends it, each refreshing every
 * row. Taps on either icon go to the registered HerPublishOnItemClickListener together with the
 * row view, and a tap elsewhere on the row goes to onItemClick.
 */
package com.obmelio.educationbox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmelio.educationbox.R;
import com.obmelio.educationbox.bean.HerselfPublishEntity;
import com.tikt.tools.TimeTool;

import java.util.List;

public class HerselfPublishAdapter extends RecyclerView.Adapter<HerselfPublishAdapter.MyViewHolder> {

    private Context context;
    /**
     * Shared with the caller rather than copied. onDataAdd writes into it, so it must accept add.
     */
    private List<HerselfPublishEntity.ResultBean.ListBean> list;
    private LayoutInflater inflater;

    public HerselfPublishAdapter(Context context, List<HerselfPublishEntity.ResultBean.ListBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_herself_publish, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Replaces the reference instead of copying, so later onDataAdd calls append into this newly
     * passed list.
     */
    public void onDataChange(List<HerselfPublishEntity.ResultBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Each element is appended in order, then the whole list is rebound, not just the new range.
     */
    public void onDataAdd(List<HerselfPublishEntity.ResultBean.ListBean> slist) {
        for (int i = 0; i < slist.size(); i++) {
            this.list.add(slist.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final HerselfPublishEntity.ResultBean.ListBean entity = list.get(position);
        // userViewpoint chooses the icons. A value of -1 leaves both unselected, 0 selects the
        // dislike icon, and any other value, for example 1, selects the like icon.
        int type = entity.getUserViewpoint();
        int number1 = entity.getSameView();
        int number2 = entity.getOppositionCount();
        if (type == -1) {
            holder.img1.setBackgroundResource(R.mipmap.icon_like);
            holder.img2.setBackgroundResource(R.mipmap.icon_dislike);
            // The "" concatenation makes text from the int, so setText does not read it as a
            // resource id.
            holder.number1.setText(number1 + "");
            holder.number2.setText(number2 + "");
        } else if (type == 0) {
            holder.img1.setBackgroundResource(R.mipmap.icon_like);
            holder.img2.setBackgroundResource(R.mipmap.icon_dislike_selected);
            holder.number1.setText(number1 + "");
            holder.number2.setText(number2 + "");
        } else {
            holder.img1.setBackgroundResource(R.mipmap.icon_like_selected);
            holder.img2.setBackgroundResource(R.mipmap.icon_dislike);
            holder.number1.setText(number1 + "");
            holder.number2.setText(number2 + "");
        }

        // An isMap of 0 hides the picture marker and any other value shows it. Both states are set
        // explicitly because holders are reused across rows.
        if (entity.getIsMap()==0){
            holder.hasImg.setVisibility(View.GONE);
        }else {
            holder.hasImg.setVisibility(View.VISIBLE);
        }
        holder.title.setText(entity.getTitle());
        holder.content.setText(entity.getContent());
        holder.area.setText(entity.getCityName());
        // createTime is passed unchanged to TimeTool.getTimeStamp2Date, whose result is the
        // displayed time text.
        holder.time.setText(TimeTool.getTimeStamp2Date(entity.getCreateTime()));

        // The row view is handed to the listener along with the position and entity captured at
        // bind time. Each bind replaces these listeners, so a reused holder reports its current
        // row.
        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLikeClick(position, entity, holder.itemView);
                }
            }
        });
        holder.img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDislikeClick(position, entity, holder.itemView);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps call onItemClick. Each null check keeps taps silent until a listener
                // is registered.
                if (mListener!=null){
                    mListener.onItemClick(position,entity);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called on it directly.
        return list.size();
    }


    /**
     * Looks up each child view once per inflated row, so onBindViewHolder only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title, number1, number2;
        ImageView img1, img2;
        TextView content;
        TextView area, time;
        ImageView hasImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_herself_publish_title);
            number1 = (TextView) itemView.findViewById(R.id.item_herself_publish_number1);
            number2 = (TextView) itemView.findViewById(R.id.item_herself_publish_number2);
            img1 = (ImageView) itemView.findViewById(R.id.item_herself_publish_img1);
            img2 = (ImageView) itemView.findViewById(R.id.item_herself_publish_img2);
            hasImg=(ImageView)itemView.findViewById(R.id.item_herself_publish_title_img);
            content = (TextView) itemView.findViewById(R.id.item_herself_publish_content);
            area = (TextView) itemView.findViewById(R.id.item_herself_publish_area);
            time = (TextView) itemView.findViewById(R.id.item_herself_publish_time);
        }
    }

    /**
     * Only one listener is kept. Setting another replaces it, and null turns all three callbacks
     * into no-ops.
     */
    private HerPublishOnItemClickListener mListener;

    public interface HerPublishOnItemClickListener {
        void onLikeClick(int position, HerselfPublishEntity.ResultBean.ListBean entity, View itemView);

        void onDislikeClick(int position, HerselfPublishEntity.ResultBean.ListBean entity, View itemView);

        void onItemClick(int position, HerselfPublishEntity.ResultBean.ListBean entity);
    }

    public void setHerPublishOnItemClickListener(HerPublishOnItemClickListener listener) {
        this.mListener = listener;
    }

}
