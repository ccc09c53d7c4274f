// Replacement (stubs/) for the banner view com.bigkoo:convenientbanner, which is not served: see the README.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** One banner page: its view, and filling it with an item (replacement for com.bigkoo:convenientbanner). */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
