/*
 * Binds comment entities to a RecyclerView, one row per comment showing its vote state and counts,
 * author, city, formatted time, the comment text and the text of the news item it belongs to. A
 * row may also hold a nested MyListView of replies driven by a MyselfSonComAdapter. One to five
 * replies are shown at once, and six or more stay behind a tap-to-expand view. Clicks on the row,
 * its vote icons and the nested replies all go to one MyComOnItemClickListener, and reply events
 * carry both the parent row position and the reply position. Callers replace or extend the backing
 * list through onDataChange and onDataAdd, which both rebind every row.
 */
package com.obmelio.educationbox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmelio.educationbox.R;
import com.obmelio.educationbox.bean.MyselfCommentEntity;
import com.tikt.tools.MyListView;
import com.tikt.tools.TimeTool;

import java.util.List;

public class MyselfCommentAdapter extends RecyclerView.Adapter<MyselfCommentAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater; // 布局加载器
    private List<MyselfCommentEntity.ResultBean.ListBean> list;
    /**
     * Holds only the most recently created nested reply adapter; each bind or expand of a row with
     * replies replaces it, so it is not tied to any particular row.
     */
    private MyselfSonComAdapter adapter;
    /**
     * Stays null until setMyComOnItemClickListener is called; every forwarding callback checks for
     * null, so taps before registration do nothing.
     */
    private MyComOnItemClickListener mListener; // 列表项的监听器

    public MyselfCommentAdapter(Context context, List<MyselfCommentEntity.ResultBean.ListBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the actual attaching to the RecyclerView.
        View view = inflater.inflate(R.layout.item_comment, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later onDataAdd calls append
     * into this same list object.
     */
    public void onDataChange(List<MyselfCommentEntity.ResultBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends each element in order to the current backing list, which is the caller's own list
     * object, then rebinds every row; an empty slist still triggers the rebind.
     */
    public void onDataAdd(List<MyselfCommentEntity.ResultBean.ListBean> slist) {
        for (int i = 0; i < slist.size(); i++) {
            list.add(slist.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MyselfCommentEntity.ResultBean.ListBean entity = list.get(position);
        // Only -1 and 0 are tested explicitly; every other value, including 1, falls to the last
        // branch and shows the like icon selected. For example, type 0 gives a plain like icon and
        // a selected dislike icon.
        int type = entity.getUserViewpoint();//0不赞成，1赞成，-1无态度
        int number1 = entity.getSameView();
        int number2 = entity.getOppositionCount();
        final int evaSize = entity.getComments().size();
        if (type == -1) {
            holder.img1.setBackgroundResource(R.mipmap.icon_like);
            holder.img2.setBackgroundResource(R.mipmap.icon_dislike);

            // Counts are set the same way in every branch, so only the icons differ between vote
            // states.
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
        holder.nickName.setText(entity.getNickName());
        holder.area.setText(entity.getCityName());
        holder.time.setText(TimeTool.getTimeStamp2Date(entity.getCreateTime()));

        holder.content.setText(entity.getCommentContent());
        holder.art.setText(entity.getNewsContent());

        // The reply count picks one of three layouts: 0 hides the whole reply container, 1 to 5
        // shows the list at once, and 6 or more shows only the expand view until it is tapped. A
        // row with 6 replies therefore starts collapsed.
        if (evaSize <= 0) {
            holder.list_ll.setVisibility(View.GONE);
        }
        else if ((evaSize>0)&&(evaSize < 6)) {
            holder.list_ll.setVisibility(View.VISIBLE);
            holder.listView.setVisibility(View.VISIBLE);
            // Holders are recycled, so the expand view must be hidden here in case this holder
            // last showed a long reply list.
            holder.tv_hide.setVisibility(View.GONE);
            adapter = new MyselfSonComAdapter(context, list.get(position).getComments());
            holder.listView.setAdapter(adapter);
            // Each reply callback is sent on with the outer position captured at bind time, so the
            // receiver can find both the comment and the reply.
            adapter.setMySonComOnItemClickListener(new MyselfSonComAdapter.MySonComOnItemClickListener() {
                @Override
                public void onLikeClick(int position_son,MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View view) {
                    if (mListener != null) {
                        mListener.onSonLikeClick(position,position_son,entity,view);
                    }
                }
                @Override
                public void onDislikeClick(int position_son,MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View view) {
                    if (mListener != null) {
                        mListener.onSonDislikeClick(position,position_son, entity,view);
                    }
                }
                @Override
                public void onNameClick(int position_son,MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity) {
                    if (mListener != null) {
                        mListener.onSonItemNameClick(position,position_son, entity);
                    }
                }
            });
        } else {
            holder.list_ll.setVisibility(View.VISIBLE);
            holder.tv_hide.setVisibility(View.VISIBLE);
            // Resetting to GONE on every bind means a recycled or rebound row always starts
            // collapsed, even if the user expanded it earlier.
            holder.listView.setVisibility(View.GONE);
            // The nested adapter is built only when the user taps, and it reads the replies from
            // the list at that moment rather than from the entity captured at bind.
            holder.tv_hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.listView.setVisibility(View.VISIBLE);
                    adapter = new MyselfSonComAdapter(context, list.get(position).getComments());
                    holder.listView.setAdapter(adapter);
                    adapter.setMySonComOnItemClickListener(new MyselfSonComAdapter.MySonComOnItemClickListener() {
                        @Override
                        public void onLikeClick(int position_son,MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View view) {
                            if (mListener != null) {
                                mListener.onSonLikeClick(position,position_son,entity,view);
                            }
                        }
                        @Override
                        public void onDislikeClick(int position_son,MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View view) {
                            if (mListener != null) {
                                mListener.onSonDislikeClick(position,position_son, entity,view);
                            }
                        }
                        @Override
                        public void onNameClick(int position_son,MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity) {
                            if (mListener != null) {
                                mListener.onSonItemNameClick(position,position_son, entity);
                            }
                        }
                    });
                }
            });
        }

        // Vote clicks hand over the whole row view rather than the tapped icon.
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

        // position and entity are the values captured at this bind; they change only when the row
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

    public void setMyComOnItemClickListener(final MyComOnItemClickListener listener){
        mListener = listener;
    }
    //Item加点击监听
    public interface MyComOnItemClickListener{
        void onItemClick(int position, MyselfCommentEntity.ResultBean.ListBean entity);
        void onLikeClick(int position, MyselfCommentEntity.ResultBean.ListBean entity, View view);
        void onDislikeClick(int position, MyselfCommentEntity.ResultBean.ListBean entity, View view);
        /**
         * positionSon is the reply's index inside the nested list, and position is the row index
         * in this adapter.
         */
        void onSonItemNameClick(int position,int positionSon,MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity);
        void onSonLikeClick(int positionFather,int position, MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View view);
        void onSonDislikeClick(int positionFather,int position,MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View view);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every child view once for each inflated row, so onBindViewHolder does no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nickName;
        LinearLayout ll_vote;
        TextView number1;
        TextView number2;
        ImageView img1;
        ImageView img2;
        TextView area;
        TextView time;
        TextView content;
        TextView art;
        LinearLayout list_ll;
        TextView tv_hide;
        MyListView listView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nickName = (TextView) itemView.findViewById(R.id.item_myself_comment_name);
            ll_vote = (LinearLayout) itemView.findViewById(R.id.item_myself_comment_ll_vote);
            number1 = (TextView) itemView.findViewById(R.id.item_myself_comment_number1);
            number2 = (TextView) itemView.findViewById(R.id.item_myself_comment_number2);
            img1 = (ImageView) itemView.findViewById(R.id.item_myself_comment_img1);
            img2 = (ImageView) itemView.findViewById(R.id.item_myself_comment_img2);
            area = (TextView) itemView.findViewById(R.id.item_myself_comment_area);
            time = (TextView) itemView.findViewById(R.id.item_myself_comment_time);

            content = (TextView) itemView.findViewById(R.id.item_myself_comment_content);
            art = (TextView) itemView.findViewById(R.id.item_myself_comment_article);
            list_ll = itemView.findViewById(R.id.item_myself_comment_ll);
            tv_hide = itemView.findViewById(R.id.item_myself_comment_hide);
            listView = itemView.findViewById(R.id.item_myself_comment_list);
        }
    }
}
