package com.obmelio.educationbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmelio.educationbox.R;
import com.obmelio.educationbox.bean.MyselfCommentEntity;
import com.tikt.tools.TimeTool;

import java.util.List;

/**
 * ListView adapter for the replies under one of my comments. It shows vote counts and highlights
 * per reply and passes like, dislike and name taps to one optional listener.
 */
public class MyselfSonComAdapter extends BaseAdapter {

    private List<MyselfCommentEntity.ResultBean.ListBean.CommentsBean> list;
    private LayoutInflater inflater;
    private MySonComOnItemClickListener mListener;

    public MyselfSonComAdapter(Context context, List<MyselfCommentEntity.ResultBean.ListBean.CommentsBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_son_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.nickName = (TextView) convertView.findViewById(R.id.item_son_comment_name);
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

        final MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity = list.get(position);

        // -1 highlights neither icon, 0 highlights dislike, any other value highlights like. Both
        // icons are set every time because a recycled row may show another reply's state.
        int type = entity.getUserViewpoint();
        viewHolder.img1.setBackgroundResource(type != -1 && type != 0 ? R.mipmap.icon_like_selected : R.mipmap.icon_like);
        viewHolder.img2.setBackgroundResource(type == 0 ? R.mipmap.icon_dislike_selected : R.mipmap.icon_dislike);
        viewHolder.number1.setText(entity.getSameView() + "");
        viewHolder.number2.setText(entity.getOppositionCount() + "");

        viewHolder.nickName.setText(entity.getNickName());
        viewHolder.area.setText(entity.getCityName());
        viewHolder.time.setText(TimeTool.getTimeStamp2Date(entity.getCreateTime()));
        viewHolder.content.setText(entity.getConetnt());

        // The whole row view is passed, so the listener can update this reply's views.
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
        viewHolder.nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNameClick(position, entity);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView nickName, area;
        ImageView img1, img2;
        TextView number1, number2;
        TextView time, content;
    }

    public void setMySonComOnItemClickListener(MySonComOnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks for taps on a reply's like icon, dislike icon and nickname.
     */
    public interface MySonComOnItemClickListener {
        void onLikeClick(int position, MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View convertView);

        void onDislikeClick(int position, MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity, View convertView);

        void onNameClick(int position, MyselfCommentEntity.ResultBean.ListBean.CommentsBean entity);
    }
}
