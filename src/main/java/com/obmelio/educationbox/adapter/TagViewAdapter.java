package com.obmelio.educationbox.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moxun.tagcloudlib.view.TagsAdapter;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.bean.HomeInfoEntity;

import java.util.List;

/**
 * Feeds the home tag cloud: one TextView per post showing its title. Tapping a tag passes its post
 * to the listener set by setOnItemClick.
 */
public class TagViewAdapter extends TagsAdapter {
    private List<HomeInfoEntity.ResultEntity> list;
    private onItemClick listener;

    public TagViewAdapter(Context context, List<HomeInfoEntity.ResultEntity> list) {
        this.list = list;
    }

    /** Replaces the posts and rebuilds the cloud. */
    public void refreshData(List<HomeInfoEntity.ResultEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClick(onItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        final HomeInfoEntity.ResultEntity entity = list.get(position);
        TextView tv = new TextView(context);
        tv.setText(entity.getTitle());
        tv.setTextSize(14);
        tv.setTextColor(context.getResources().getColor(R.color.font_black));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(entity);
                }
            }
        });
        return tv;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /** The posts carry no weight, so every tag has the same one. */
    @Override
    public int getPopularity(int position) {
        return 1;
    }

    public interface onItemClick {
        void onItemClickListener(HomeInfoEntity.ResultEntity entity);
    }
}
