// Stand-in for the ConvenientBanner library, which no registry here serves: only the members this app calls.
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each banner page. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
