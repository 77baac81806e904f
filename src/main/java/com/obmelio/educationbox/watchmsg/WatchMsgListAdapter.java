/*
 * Keeps its own list of cards, grown by addAll and shrunk by remove; each change tells the view to
 * refresh. getView fills a card view, new or recycled, with the post's name, title, text, view
 * count and vote state. It also rebinds the four click targets to the post at that position on
 * every call. The card view handed to vote handlers lets them repaint icons and counts without
 * another bind.
 */
package com.obmelio.educationbox.watchmsg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmelio.educationbox.R;
import com.obmelio.educationbox.bean.WatchMsgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The deck of post cards for SwipeFlingAdapterView. Item 0 is the card on top. Taps on a card's
 * name, agree, disagree and share views go to the listener set by setOnClick; agree and disagree
 * pass the whole card view so the caller can update its icon and count.
 */
public class WatchMsgListAdapter extends BaseAdapter {
    private final List<WatchMsgEntity.ResultBean> list = new ArrayList<>();
    /**
     * Width in pixels forced onto every card's layout params, overriding the layout's own width.
     */
    private final int cardWidth;
    private onClick listener;

    public WatchMsgListAdapter(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public void setOnClick(onClick listener) {
        this.listener = listener;
    }

    public void addAll(List<WatchMsgEntity.ResultBean> items) {
        if (items != null) {
            // A null page adds nothing, but the view is still told to refresh.
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Out-of-range positions are ignored with no refresh; removing 0 brings the next card to
        // the top.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /** Null when there is no such card, e.g. item 0 of an empty deck. */
    @Override
    public WatchMsgEntity.ResultBean getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a card's id changes when cards ahead of it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; inflating with the parent but without attaching gives the
        // card layout params, which the next line relies on.
        final View card = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watchmsg_card, parent, false);
        card.getLayoutParams().width = cardWidth;
        // Unlike getItem, this expects the position to be in range.
        final WatchMsgEntity.ResultBean item = list.get(position);

        ((TextView) card.findViewById(R.id.id_item_watchmsg_view_name)).setText(item.getUserName());
        ((TextView) card.findViewById(R.id.id_item_watchmsg_view_title)).setText(item.getTitle());
        ((TextView) card.findViewById(R.id.id_item_watchmsg_view_content)).setText(item.getContent());
        ((TextView) card.findViewById(R.id.id_item_watchmsg_view_watchNum)).setText("浏览 " + item.getBrowsing());

        // Viewpoint 1 marks agree, 0 marks disagree, -1 marks neither.
        int normal = card.getResources().getColor(R.color.normal);
        int tip = card.getResources().getColor(R.color.font_tip);
        ImageView agreeImg = (ImageView) card.findViewById(R.id.id_item_watchmsg_view_agreeImg);
        TextView agreeNum = (TextView) card.findViewById(R.id.id_item_watchmsg_view_agreeNum);
        ImageView disagreeImg = (ImageView) card.findViewById(R.id.id_item_watchmsg_view_disagreeImg);
        TextView disagreeNum = (TextView) card.findViewById(R.id.id_item_watchmsg_view_disagreeNum);
        // Example: viewpoint 1 shows the selected like icon and a normal-coloured agree count,
        // with disagree in the unselected icon and tip colour; -1 shows both unselected.
        agreeImg.setBackgroundResource(item.getUserViewpoint() == 1 ? R.mipmap.icon_like_selected : R.mipmap.icon_like);
        agreeNum.setTextColor(item.getUserViewpoint() == 1 ? normal : tip);
        // Concatenating with "" turns the count into text; passing the int alone would be taken as
        // a string resource id.
        agreeNum.setText("" + item.getSameView());
        disagreeImg.setBackgroundResource(item.getUserViewpoint() == 0 ? R.mipmap.icon_dislike_selected : R.mipmap.icon_dislike);
        disagreeNum.setTextColor(item.getUserViewpoint() == 0 ? normal : tip);
        disagreeNum.setText("" + item.getOppositionCount());

        // Listeners are replaced on every bind, so on a recycled card each one holds the post for
        // this position.
        card.findViewById(R.id.id_item_watchmsg_view_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNameClick(item);
            }
        });
        // Passes the whole card rather than the tapped view, so the handler can reach both icons
        // and counts by id.
        card.findViewById(R.id.id_item_watchmsg_view_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAgreeClick(item, card);
            }
        });
        card.findViewById(R.id.id_item_watchmsg_view_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDisagreeClick(item, card);
            }
        });
        card.findViewById(R.id.id_item_watchmsg_view_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onShare(item);
            }
        });
        return card;
    }

    /**
     * Callbacks for taps on a card; each gets the post bound by the last getView for that card.
     */
    public interface onClick {
        void onNameClick(WatchMsgEntity.ResultBean item);

        void onAgreeClick(WatchMsgEntity.ResultBean item, View view);

        void onDisagreeClick(WatchMsgEntity.ResultBean item, View view);

        void onShare(WatchMsgEntity.ResultBean item);
    }
}
