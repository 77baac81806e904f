package com.obmelio.educationbox.adapter;

import android.content.Context;

import com.obmelio.educationbox.bean.MyselfCommentEntity;

import java.util.List;

/**
 * ListView adapter for the replies under one of my comments: the same rows and taps as under
 * another user's comments.
 */
public class MyselfSonComAdapter extends HerselfSonComAdapter {

    public MyselfSonComAdapter(Context context, List<MyselfCommentEntity.ResultBean.ListBean.CommentsBean> list) {
        super(context, list);
    }

    public void setMySonComOnItemClickListener(MySonComOnItemClickListener listener) {
        setHerSonComOnItemClickListener(listener);
    }

    /**
     * Callbacks for taps on a reply's like icon, dislike icon and nickname.
     */
    public interface MySonComOnItemClickListener extends HerSonComOnItemClickListener {
    }
}
