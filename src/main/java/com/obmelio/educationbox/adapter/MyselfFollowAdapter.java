/*
 * Renders users as rows with a nickname, a news count and a follow button, using the same
 * item_fans layout, MyselfFansEntity rows and binding logic as MyselfFansAdapter. Button taps and
 * row taps reach the MyFollowOnItemClickListener with the row position and entity. A caller that
 * toggles follow state calls changeBtnStatus, which stores the new flag in the entity and rebinds
 * every row so the button redraws.
 */
package com.obmelio.educationbox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmelio.educationbox.R;
import com.obmelio.educationbox.bean.MyselfFansEntity;

import java.util.List;

public class MyselfFollowAdapter extends RecyclerView.Adapter<MyselfFollowAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater; // 布局加载器
    private List<MyselfFansEntity.ResultBean> list;
    private MyFollowOnItemClickListener mListener; // 列表项的监听器

    public MyselfFollowAdapter(Context context, List<MyselfFansEntity.ResultBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fans, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Writes into the entity itself, so the state survives recycling; position must index the
     * current list.
     */
    public void changeBtnStatus(int position,boolean isFollow) {
        list.get(position).setIsFollw(isFollow);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, so onDataAdd later appends into that same object.
     */
    public void onDataChange(List<MyselfFansEntity.ResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void onDataAdd(List<MyselfFansEntity.ResultBean> slist) {
        for (int i = 0; i < slist.size(); i++) {
            list.add(slist.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MyselfFansEntity.ResultBean entity = list.get(position);
        boolean isFollow = entity.isIsFollw();
        // Each branch sets text, background and colour together; otherwise a recycled holder would
        // keep the look of the row it showed before.
        if (isFollow == true) {
            holder.follow_btn.setText("已关注");
            holder.follow_btn.setBackgroundResource(R.drawable.button_boder_blue_line);
            holder.follow_btn.setTextColor(0xFF4F6BA5);
        } else {
            holder.follow_btn.setText("+ 关注");
            holder.follow_btn.setBackgroundResource(R.drawable.button_boder_black_blue);
            holder.follow_btn.setTextColor(0xFFFFFFFF);
        }
        holder.name.setText(entity.getNickName());
        // The empty-string concatenation makes setText take text; an int argument would be treated
        // as a string resource id.
        holder.number.setText(entity.getNewsCount() + "");
        holder.follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFollowClick(position, entity);
                }
            }
        });
        // Both listeners capture this bind's position, so a row reports a new index only after it
        // is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, entity);
                }
            }
        });
    }

    public void setMyFollowOnItemClickListener(final MyFollowOnItemClickListener listener){
        mListener = listener;
    }
    //Item加点击监听
    public interface MyFollowOnItemClickListener{
        void onItemClick(int position, MyselfFansEntity.ResultBean entity);
        void onFollowClick(int position, MyselfFansEntity.ResultBean entity);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView number;
        TextView follow_btn;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_fans_name);
            number = (TextView) itemView.findViewById(R.id.item_fans_number);
            follow_btn = (TextView) itemView.findViewById(R.id.item_fans_btn);
        }
    }
}
