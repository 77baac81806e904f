// Stand-in for the TagCloud library, which no registry here serves: only the members this app calls.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Supplies one tag view per item to a TagCloudView. */
public abstract class TagsAdapter {
    private Runnable onDataSetChanged;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    /** Weight of the tag; the cloud may use it to place or size the tag. */
    public abstract int getPopularity(int position);

    /** Called when the view's colour for a tag changes; nothing to do by default. */
    public void onThemeColorChanged(View view, int themeColor) {
    }

    /** Makes the TagCloudView showing this adapter rebuild its tags. */
    public void notifyDataSetChanged() {
        if (onDataSetChanged != null) {
            onDataSetChanged.run();
        }
    }

    void setOnDataSetChanged(Runnable r) {
        onDataSetChanged = r;
    }
}
