// Stand-in for the ConvenientBanner library, which no registry here serves: only the members this app calls.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position is the tapped page's index in the list given to setPages. */
    void onItemClick(int position);
}
