// Replacement (stubs/) for the guide-curtain library com.qw:curtain, which is not served: see the README.
package com.qw.curtain.lib;

import android.view.View;

import androidx.annotation.IdRes;

/** The shown curtain, as its callback sees it (replacement for com.qw:curtain). */
public interface IGuide {

    /** A view of the top layout given to Curtain.setTopView. */
    <T extends View> T findViewByIdInTopView(@IdRes int id);

    /** Takes the curtain away; the callback's onDismiss runs once. */
    void dismissGuide();
}
