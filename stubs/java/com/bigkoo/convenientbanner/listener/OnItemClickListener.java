// Replacement (stubs/) for the banner view com.bigkoo:convenientbanner, which is not served: see the README.
package com.bigkoo.convenientbanner.listener;

/** A tap on a banner page (replacement for com.bigkoo:convenientbanner). */
public interface OnItemClickListener {
    void onItemClick(int position);
}
