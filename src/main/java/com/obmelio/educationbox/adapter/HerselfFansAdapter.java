/*
 * RecyclerView adapter for a list of fans, each row showing a nickname, a news count and a follow
 * button. onBindViewHolder styles the button from the entry's follow flag and forwards both button
 * taps and row taps to one HerFansOnItemClickListener with the bound position. After the listener
 * acts, changeBtnStatus writes the new flag into the list entry and redraws, so the next bind
 * shows the updated button.
 */
package com.obmelio.educationbox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmelio.educationbox.R;
import com.obmelio.educationbox.bean.HerselfFansEntity;

import java.util.List;

public class HerselfFansAdapter extends RecyclerView.Adapter<HerselfFansAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<HerselfFansEntity.ResultBean> list;

    public HerselfFansAdapter(Context context, List<HerselfFansEntity.ResultBean> list) {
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
     * Replaces the backing list by reference; onDataAdd appends to whichever list was set last.
     */
    public void onDataChange(List<HerselfFansEntity.ResultBean> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Each new entry is added to the current list in order, so that list must accept add.
     */
    public void onDataAdd(List<HerselfFansEntity.ResultBean> slist) {

        for (int i = 0; i < slist.size(); i++) {
            list.add(slist.get(i));
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final HerselfFansEntity.ResultBean entity = list.get(position);
        boolean isFollow = entity.isIsFollw();
        // Followed rows get the outlined style with 0xff4f6ba5 text, and other rows get the filled
        // style with white text. Both branches set text, background and color, so a recycled row
        // never keeps the other state.
        if (isFollow) {
            holder.follow_btn.setText("已关注");
            holder.follow_btn.setBackgroundResource(R.drawable.button_boder_blue_line);
            holder.follow_btn.setTextColor(0xff4f6ba5);
        } else {
            holder.follow_btn.setText("+ 关注");
            holder.follow_btn.setBackgroundResource(R.drawable.button_boder_black_blue);
            holder.follow_btn.setTextColor(0xffffffff);
        }
        holder.name.setText(entity.getNickName());
        // The count is turned into text by concatenation, because setText with a bare int would be
        // read as a string resource id.
        holder.number.setText(entity.getNewsCount() + "");

        holder.follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFollowClick(position, entity);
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


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 修改按钮状态
     *
     * @param position
     * @param isFollow
     */
    public void changeBtnStatus(int position, boolean isFollow) {
        // Only the flag of the given entry changes, but notifyDataSetChanged redraws every row;
        // position must lie within the list.
        list.get(position).setIsFollw(isFollow);
        notifyDataSetChanged();
    }

    /**
     * Without a listener, taps on the row and on the follow button do nothing.
     */
    public void setHerFansOnItemClickListener(HerFansOnItemClickListener listener) {
        this.mListener = listener;
    }

    private HerFansOnItemClickListener mListener;

    public interface HerFansOnItemClickListener {
        void onItemClick(int position, HerselfFansEntity.ResultBean entity);

        void onFollowClick(int position, HerselfFansEntity.ResultBean entity);

    }
}
