/*
 * Lists published posts as rows with an optional anonymous label, an image marker, vote icons and
 * counts, a title, content, city and formatted time. Row taps, long presses and the two vote icons
 * report through one MPublishOnItemClickListener, each with the row position captured at bind
 * time. onDataChange replaces the backing list, onDataAdd extends it, and removeData removes one
 * row at a time. removeData also rebinds the later rows so their captured positions stay in step
 * with the list.
 */
package com.obmelio.educationbox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmelio.educationbox.R;
import com.obmelio.educationbox.bean.MyselfPublishEntity;
import com.tikt.tools.TimeTool;

import java.util.List;

public class MyselfPublishAdapter extends RecyclerView.Adapter<MyselfPublishAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater; // 布局加载器
    private List<MyselfPublishEntity.ResultBean.ListBean> list;
    /**
     * Stays null until setMPublishOnItemClickListener is called; each callback checks it, so
     * events before that are dropped.
     */
    private MPublishOnItemClickListener mListener; // 列表项的监听器

    public MyselfPublishAdapter(Context context, List<MyselfPublishEntity.ResultBean.ListBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_myself_publish, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    public void onDataChange(List<MyselfPublishEntity.ResultBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Adds to the same list object held from the constructor or onDataChange, then rebinds all
     * rows.
     */
    public void onDataAdd(List<MyselfPublishEntity.ResultBean.ListBean> slist) {
        for (int i = 0; i < slist.size(); i++) {
            list.add(slist.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Removes one entry and reports only that row to the RecyclerView, so it can animate the
     * removal instead of redrawing everything.
     */
    public void removeData(int position) {
        Log.i("Tag", "apk_list.remove(position)==" + position);
        list.remove(position);
        notifyItemRemoved(position);
        // Rows below the removed one still have listeners holding their old positions, and
        // rebinding from position onward refreshes them. Removing index 2 from 5 items: the old
        // index 3 is rebound as 2, and its clicks then report 2.
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MyselfPublishEntity.ResultBean.ListBean entity = list.get(position);
        final boolean isAnonymous = entity.isIsAnonymous();
        int type = entity.getUserViewpoint();//0不赞成，1赞成，-1无态度
        int number1 = entity.getSameView();
        int number2 = entity.getOppositionCount();

        // Visibility is set in both branches so a recycled holder never keeps the label from a
        // previous anonymous post.
        if (isAnonymous == true) {
            holder.any.setVisibility(View.VISIBLE);
            holder.any.setText("匿名发布");
        } else {
            holder.any.setVisibility(View.GONE);
        }
        // Only 0 hides the marker; any other value shows it.
        if (entity.getIsMap() == 0) {
            holder.hasImg.setVisibility(View.GONE);
        } else {
            holder.hasImg.setVisibility(View.VISIBLE);
        }
        // The icon choice has three cases: -1 selects neither icon, 0 selects dislike, and any
        // other value selects like. The counts are shown unchanged in every case.
        if (type == -1) {
            holder.img1.setBackgroundResource(R.mipmap.icon_like);
            holder.img2.setBackgroundResource(R.mipmap.icon_dislike);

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

        holder.title.setText(entity.getTitle());
        holder.content.setText(entity.getContent());
        holder.area.setText(entity.getCityName());
        holder.time.setText(TimeTool.getTimeStamp2Date(entity.getCreateTime()));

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
                if (mListener != null) {
                    mListener.onItemClick(position, entity);
                }
            }
        });

        // Returning false leaves the long press unconsumed, so Android can still deliver a normal
        // click to the row on release, firing onItemClick after onItemLongClick.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mListener != null) {
                    mListener.onItemLongClick(position, entity);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setMPublishOnItemClickListener(final MPublishOnItemClickListener listener){
        mListener = listener;
    }
    //Item加点击监听
    public interface MPublishOnItemClickListener{
        void onItemClick(int positon, MyselfPublishEntity.ResultBean.ListBean entity);
        void onItemLongClick(int positon, MyselfPublishEntity.ResultBean.ListBean entity);
        void onLikeClick(int position, MyselfPublishEntity.ResultBean.ListBean entity, View view);
        void onDislikeClick(int position, MyselfPublishEntity.ResultBean.ListBean entity, View view);
    }

    /**
     * Looks up each child view once when the row is inflated and keeps it for every later bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView number1;
        TextView number2;
        ImageView img1;
        ImageView img2;
        ImageView hasImg;
        TextView content;
        TextView any;
        TextView area;
        TextView time;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_myself_publish_title);

            number1 = (TextView) itemView.findViewById(R.id.item_myself_publish_number1);
            number2 = (TextView) itemView.findViewById(R.id.item_myself_publish_number2);
            img1 = (ImageView) itemView.findViewById(R.id.item_myself_publish_img1);
            img2 = (ImageView) itemView.findViewById(R.id.item_myself_publish_img2);

            hasImg = (ImageView) itemView.findViewById(R.id.item_myself_publish_title_img);
            content = (TextView) itemView.findViewById(R.id.item_myself_publish_content);
            any = itemView.findViewById(R.id.item_myself_publish_anonymous);
            area = (TextView) itemView.findViewById(R.id.item_myself_publish_area);
            time = (TextView) itemView.findViewById(R.id.item_myself_publish_time);
        }
    }
}
