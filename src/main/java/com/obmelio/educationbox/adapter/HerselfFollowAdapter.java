/*
 * Shows a scrollable list of user rows, each with a nickname, a count and a follow button whose
 * label, background and text color come from the row's follow flag. Callers supply the backing
 * list. They later replace it with onDataChange, extend it with onDataAdd, or flip a single row
 * with changeBtnStatus, and each of these triggers a full rebind. Button taps and row taps are
 * forwarded to the one registered HerFollowOnItemClickListener with the row position and its
 * entity.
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

public class HerselfFollowAdapter extends RecyclerView.Adapter<HerselfFollowAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. onDataAdd appends into whatever list was last supplied, so
     * that list must be mutable and the caller shares it.
     */
    private List<HerselfFansEntity.ResultBean> list;
    private LayoutInflater inflater;

    public HerselfFollowAdapter(Context context, List<HerselfFansEntity.ResultBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fans, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Mutates the entity in place and rebinds every row, and onBindViewHolder then redraws the
     * button from the new flag. position must be a valid index into the current list.
     */
    public void changeBtnStatus(int position, boolean isFollow) {
        list.get(position).setIsFollw(isFollow);
        notifyDataSetChanged();
    }

    public void onDataChange(List<HerselfFansEntity.ResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in order after the existing rows. For example, 10 rows plus a page of 5 gives 15
     * rows, with the new ones at positions 10 to 14.
     */
    public void onDataAdd(List<HerselfFansEntity.ResultBean> slist) {
        for (int i = 0; i < slist.size(); i++) {
            this.list.add(slist.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final HerselfFansEntity.ResultBean entity = list.get(position);
        boolean isFollow = entity.isIsFollw();
        // A true flag gives the followed label on the outlined drawable with an opaque ARGB text
        // color. A false flag gives the follow label on the filled drawable with opaque white
        // text. Both branches set all three properties so a recycled holder never keeps the
        // previous row's look.
        if (isFollow) {
            holder.follow_btn.setText("已关注");
            holder.follow_btn.setBackgroundResource(R.drawable.button_boder_blue_line);
            holder.follow_btn.setTextColor(0xFF4F6BA5);
        } else {
            holder.follow_btn.setText("+ 关注");
            holder.follow_btn.setBackgroundResource(R.drawable.button_boder_black_blue);
            holder.follow_btn.setTextColor(0xFFFFFFFF);
        }

        holder.name.setText(entity.getNickName());
        // Concatenating with "" turns the int into text. Passing the int alone would pick
        // TextView.setText(int), which treats the value as a string resource id.
        holder.number.setText("" + entity.getNewsCount());

        // Listeners are replaced on every bind, so a recycled holder reports the position and
        // entity captured for the row it now shows. Taps before a listener is set do nothing.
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

    @Override
    public int getItemCount() {
        // The list must be non-null from construction on, since size() is called on it directly.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name, number, follow_btn;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_fans_name);
            number = (TextView) itemView.findViewById(R.id.item_fans_number);
            follow_btn = (TextView) itemView.findViewById(R.id.item_fans_btn);
        }
    }

    /**
     * A single listener slot shared by both click handlers. Setting a new listener replaces the
     * old one, and null silences both.
     */
    private HerFollowOnItemClickListener mListener;

    public static interface HerFollowOnItemClickListener {
        void onFollowClick(int position, HerselfFansEntity.ResultBean entity);

        void onItemClick(int position, HerselfFansEntity.ResultBean entity);
    }

    public void setHerFollowOnItemClickListener(HerFollowOnItemClickListener listener) {
        this.mListener = listener;
    }


}
