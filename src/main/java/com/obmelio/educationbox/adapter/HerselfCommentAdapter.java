/*
 * RecyclerView adapter for a list of comments. Each row shows like and dislike counts, the author,
 * city, time, text, the article it belongs to and a nested list of replies. onBindViewHolder fills
 * a row from one ListBean, picks the vote icons from the user's viewpoint, and shows the replies
 * inline, collapsed behind a tap, or not at all depending on how many there are. Clicks on the
 * row, on the vote icons, or inside the nested HerselfSonComAdapter all go to the single
 * HerComOnItemClickListener with the row position, and nested clicks also add the reply position.
 * onDataChange replaces the backing list and onDataAdd appends to it.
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
import com.obmelio.educationbox.bean.HerselfCommentEntity;
import com.tikt.tools.MyListView;
import com.tikt.tools.TimeTool;

import java.util.List;

public class HerselfCommentAdapter extends RecyclerView.Adapter<HerselfCommentAdapter.MyViewHolder> {
    /**
     * Holds only the most recently created reply adapter. Every bind or expand tap replaces it, so
     * it cannot be used to reach a particular row's replies.
     */
    private HerselfSonComAdapter adapter;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list: its size is the item count, and onDataAdd writes into it.
     */
    private List<HerselfCommentEntity.ResultBean.ListBean> list;


    public HerselfCommentAdapter(Context context, List<HerselfCommentEntity.ResultBean.ListBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_comment, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;

    }


    /**
     * Swaps in the caller's list by reference and redraws all rows; later onDataAdd calls append
     * to this new list.
     */
    public void onDataChange(List<HerselfCommentEntity.ResultBean.ListBean> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends each element to the current list in order, so the list must accept add; an
     * unmodifiable list throws UnsupportedOperationException, and a null slist fails at size().
     */
    public void onDataAdd(List<HerselfCommentEntity.ResultBean.ListBean> slist) {

        for (int i = 0; i < slist.size(); i++) {
            list.add(slist.get(i));
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final HerselfCommentEntity.ResultBean.ListBean entity = list.get(position);
        // A viewpoint of -1 leaves both icons plain, 0 highlights dislike, and any other value
        // highlights like; the two counts are written the same way in all three cases.
        int type = entity.getUserViewpoint();
        int number1 = entity.getSameView();
        int number2 = entity.getOppositionCount();
        // getComments() must not return null, since its size decides how the replies are shown
        // below.
        int evaSize = entity.getComments().size();//评论的评论数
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
        holder.nickName.setText(entity.getNickName());
        holder.area.setText(entity.getCityName());
        holder.time.setText(TimeTool.getTimeStamp2Date(entity.getCreateTime()));
        holder.content.setText(entity.getCommentContent());
        holder.art.setText(entity.getNewsContent());

        // Reply counts split three ways. With none, the whole reply area is hidden; with 1 to 5,
        // the list is shown directly; with 6 or more, only tv_hide appears until it is tapped. For
        // example, 3 replies show the list at once, while 8 show tv_hide.
        if (evaSize <= 0) {
            holder.list_ll.setVisibility(View.GONE);
        } else if (evaSize > 0 && evaSize < 6) {
            holder.list_ll.setVisibility(View.VISIBLE);
            // Visibility is set in every branch because holders are recycled and may still carry
            // another row's state.
            holder.listView.setVisibility(View.VISIBLE);
            holder.tv_hide.setVisibility(View.GONE);
            // A fresh nested adapter is built on each bind. Its callbacks pass the parent position
            // captured at bind time together with the reply's own position.
            adapter = new HerselfSonComAdapter(context, list.get(position).getComments());
            holder.listView.setAdapter(adapter);
            adapter.setHerSonComOnItemClickListener(new HerselfSonComAdapter.HerSonComOnItemClickListener() {
                @Override
                public void onLikeClick(int position_son, HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View view) {
                    if (mListener != null) {
                        mListener.onSonLikeClick(position, position_son, entity, view);
                    }
                }

                @Override
                public void onDislikeClick(int position_son, HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View view) {
                    if (mListener != null) {
                        mListener.onSonDislikeClick(position, position_son, entity, view);
                    }
                }

                @Override
                public void onNameClick(int position_son, HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity) {
                    if (mListener != null) {
                        mListener.onSonItemNameClick(position, position_son, entity);
                    }
                }
            });
        } else {
            holder.list_ll.setVisibility(View.VISIBLE);
            // The list starts hidden here, even if this recycled holder was expanded for another
            // row.
            holder.listView.setVisibility(View.GONE);
            holder.tv_hide.setVisibility(View.VISIBLE);
            holder.tv_hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The nested adapter is built only on tap, reading this row's replies from the
                    // list as it is at that moment.
                    holder.listView.setVisibility(View.VISIBLE);
                    adapter = new HerselfSonComAdapter(context, list.get(position).getComments());
                    holder.listView.setAdapter(adapter);
                    adapter.setHerSonComOnItemClickListener(new HerselfSonComAdapter.HerSonComOnItemClickListener() {
                        @Override
                        public void onLikeClick(int position_son, HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View view) {
                            if (mListener != null) {
                                mListener.onSonLikeClick(position, position_son, entity, view);
                            }
                        }

                        @Override
                        public void onDislikeClick(int position_son, HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View view) {
                            if (mListener != null) {
                                mListener.onSonDislikeClick(position, position_son, entity, view);
                            }
                        }

                        @Override
                        public void onNameClick(int position_son, HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity) {
                            if (mListener != null) {
                                mListener.onSonItemNameClick(position, position_son, entity);
                            }
                        }

                    });
                }
            });
        }

        // position and entity are the values captured at this bind, so each click reports the row
        // as it was when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, entity);
                }
            }
        });

        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The whole row view, not the tapped icon, is passed as the view argument.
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
    }


    /**
     * Looks up each row view once per holder; any id absent from item_comment leaves its field
     * null.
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

            list_ll = (LinearLayout) itemView.findViewById(R.id.item_myself_comment_ll);
            tv_hide = (TextView) itemView.findViewById(R.id.item_myself_comment_hide);
            listView = (MyListView) itemView.findViewById(R.id.item_myself_comment_list);
        }
    }


    /**
     * The list must be non-null, because its size is read directly.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Without a listener every click is ignored, since each handler checks mListener for null
     * first.
     */
    public void setHerComOnItemClickListener(HerComOnItemClickListener listener) {
        this.mListener = listener;
    }

    private HerComOnItemClickListener mListener;

    /**
     * Nested callbacks carry the parent row position first and the reply position second.
     */
    public interface HerComOnItemClickListener {
        void onItemClick(int position, HerselfCommentEntity.ResultBean.ListBean entity);

        void onLikeClick(int position, HerselfCommentEntity.ResultBean.ListBean entity, View view);

        void onDislikeClick(int position, HerselfCommentEntity.ResultBean.ListBean entity, View view);

        void onSonLikeClick(int position, int position_son, HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View view);

        void onSonDislikeClick(int position, int position_son, HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View view);

        void onSonItemNameClick(int position, int position_son, HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity);

    }
}
