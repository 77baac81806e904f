/*
 * Feeds a ListView with comment entries of the nested CommentsBean type, showing nickname, city,
 * formatted time, text, and like and dislike counts with icons chosen by each entry's
 * userViewpoint. getView reuses a recycled row when the ListView supplies one, keeping the row's
 * looked-up views in its tag so they are found only once per row. Taps on the like, dislike and
 * nickname views are forwarded to a single HerSonComOnItemClickListener. changeSonImg records a
 * new viewpoint for one entry and redraws the list so the icons follow.
 */
package com.obmelio.educationbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmelio.educationbox.R;
import com.obmelio.educationbox.bean.HerselfCommentEntity;
import com.tikt.tools.TimeTool;

import java.util.List;

public class HerselfSonComAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so changeSonImg edits entities the caller also holds.
     */
    private List<HerselfCommentEntity.ResultBean.ListBean.CommentsBean> list;
    private LayoutInflater inflater;

    public HerselfSonComAdapter(Context context, List<HerselfCommentEntity.ResultBean.ListBean.CommentsBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }


    /**
     * Replaces the reference, and notifyDataSetChanged makes the ListView call getCount and
     * getView again.
     */
    public void onDataChange(List<HerselfCommentEntity.ResultBean.ListBean.CommentsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same entry only while the list order
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the row is inflated, each
        // child is looked up once and the holder is stored as the view's tag. Otherwise the tag
        // returns those same child views.
        if (convertView == null) {
            // With a null parent, the root element's layout_ attributes are not applied during
            // inflation.
            convertView = inflater.inflate(R.layout.item_son_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.nickName = (TextView) convertView.findViewById(R.id.item_son_comment_name);
            viewHolder.ll_vote = (LinearLayout) convertView.findViewById(R.id.item_son_comment_ll_vote);
            viewHolder.number1 = (TextView) convertView.findViewById(R.id.item_son_comment_number1);
            viewHolder.number2 = (TextView) convertView.findViewById(R.id.item_son_comment_number2);
            viewHolder.img1 = (ImageView) convertView.findViewById(R.id.item_son_comment_img1);
            viewHolder.img2 = (ImageView) convertView.findViewById(R.id.item_son_comment_img2);
            viewHolder.area = (TextView) convertView.findViewById(R.id.item_son_comment_area);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_son_comment_time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.item_son_comment_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity = list.get(position);

        // Same icon rule as the counts display elsewhere: -1 selects neither icon, 0 selects the
        // dislike icon, and any other value, such as 1, selects the like icon. The counts are
        // written the same way in every branch.
        int type = entity.getUserViewpoint();
        int number1 = entity.getSameView();
        int number2 = entity.getOppositionCount();
        if (type == -1) {
            viewHolder.img1.setBackgroundResource(R.mipmap.icon_like);
            viewHolder.img2.setBackgroundResource(R.mipmap.icon_dislike);
            viewHolder.number1.setText(number1 + "");
            viewHolder.number2.setText(number2 + "");
        } else if (type == 0) {
            viewHolder.img1.setBackgroundResource(R.mipmap.icon_like);
            viewHolder.img2.setBackgroundResource(R.mipmap.icon_dislike_selected);
            viewHolder.number1.setText(number1 + "");
            viewHolder.number2.setText(number2 + "");
        } else {
            viewHolder.img1.setBackgroundResource(R.mipmap.icon_like_selected);
            viewHolder.img2.setBackgroundResource(R.mipmap.icon_dislike);
            viewHolder.number1.setText(number1 + "");
            viewHolder.number2.setText(number2 + "");
        }

        viewHolder.nickName.setText(entity.getNickName());
        viewHolder.area.setText(entity.getCityName());
        viewHolder.time.setText(TimeTool.getTimeStamp2Date(entity.getCreateTime()));
        viewHolder.content.setText(entity.getConetnt());

        // Copied to a final local so the anonymous listeners below can capture it. It hands this
        // row's view to the like and dislike callbacks.
        final View finalConvertView = convertView;
        viewHolder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLikeClick(position, entity, finalConvertView);
                }
            }
        });
        viewHolder.img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDislikeClick(position, entity, finalConvertView);
                }
            }
        });

        // Like the icon listeners, this one is replaced on each getView, so a reused row reports
        // the entry it now shows. Taps are ignored while no listener is set.
        viewHolder.nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onNameClick(position,entity);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView nickName, area;
        LinearLayout ll_vote;
        ImageView img1, img2;
        TextView number1, number2;
        TextView time, content;
    }


    private HerSonComOnItemClickListener mListener;

    public void setHerSonComOnItemClickListener(HerSonComOnItemClickListener listener) {
        this.mListener = listener;
    }

    //点击了一个按钮，改变图片资源
    public void changeSonImg(int position, int type) {
        // Changes the entity in place, and the following getView pass redraws its icons. For
        // example, type 1 selects the like icon, 0 the dislike icon, and -1 neither. sameView and
        // oppositionCount are left as they are.
        list.get(position).setUserViewpoint(type);
        notifyDataSetChanged();
    }

    /**
     * The convertView argument of the two vote callbacks is the row view that was bound when the
     * tap's listener was set.
     */
    public static interface HerSonComOnItemClickListener {
        void onLikeClick(int position, HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View convertView);

        void onDislikeClick(int position, HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View convertView);

        void onNameClick(int position, HerselfCommentEntity.ResultBean.ListBean.CommentsBean entity);
    }

}
