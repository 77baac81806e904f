/*
 * Shows search results in a RecyclerView and colours matches of the keyword. The constructor and
 * updateList replace bean. AddList appends the next page's list onto the current bean's list. Each
 * of these stores the keyword, and the two update methods call notifyDataSetChanged.
 * onBindViewHolder takes the item at the row's position from bean, marks its title and content,
 * and reports taps to the listener with the holder's current position.
 */
package com.obmelio.educationbox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmelio.educationbox.R;
import com.obmelio.educationbox.bean.SearchResultBean;

/**
 * Search results, one row per post with its title and content; the searched keyword is shown in
 * the accent colour. bean holds every page loaded so far.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.MyViewHolder> {
    public SearchResultBean bean;
    private String keyword;
    private final LayoutInflater inflater;
    private final int highlight;
    private OnItemClickListener mListener;

    public SearchResultAdapter(Context context, SearchResultBean bean, String keyword) {
        this.inflater = LayoutInflater.from(context);
        // The accent colour is resolved once here rather than on every bind.
        this.highlight = context.getResources().getColor(R.color.normal);
        this.bean = bean;
        this.keyword = keyword;
    }

    /** Replaces the results with a first page. */
    public void updateList(SearchResultBean bean, String keyword) {
        this.bean = bean;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /** Appends a further page to the results. */
    public void AddList(SearchResultBean page, String keyword) {
        // Requires bean, its Result and its list to be non-null; unlike getItemCount, nothing here
        // guards against null.
        this.bean.getResult().getList().addAll(page.getResult().getList());
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        SearchResultBean.ResultBean.ListBean item = bean.getResult().getList().get(position);
        holder.title.setText(mark(item.getTitle()));
        holder.content.setText(mark(item.getContent()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition is read at tap time, so the position stays right after
                    // rows shift; it is -1 (NO_POSITION) if the holder has left the adapter.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Returns the text unchanged when the text or keyword is null or empty; otherwise it colours
     * every non-overlapping occurrence. Example: text "abcab", keyword "ab" gives hits at 0 and 3,
     * and the next search from 5 returns -1.
     */
    private CharSequence mark(String text) {
        if (text == null || keyword == null || keyword.isEmpty()) {
            return text;
        }
        SpannableString s = new SpannableString(text);
        // Each search restarts after the whole match, so overlaps are not coloured twice: "aaa"
        // with keyword "aa" colours only 0 to 2. An empty keyword, excluded above, would match at
        // 0 forever.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            s.setSpan(new ForegroundColorSpan(highlight), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    @Override
    public int getItemCount() {
        // A missing bean, Result or list counts as zero rows instead of throwing.
        return bean == null || bean.getResult() == null || bean.getResult().getList() == null
                ? 0 : bean.getResult().getList().size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, content;

        MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_search_result_title);
            content = (TextView) view.findViewById(R.id.item_search_result_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
