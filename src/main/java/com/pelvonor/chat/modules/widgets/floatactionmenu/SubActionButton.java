/*
 * Builds one round menu button: a vertical, horizontally centred LinearLayout with the button
 * background, 48dp square, with the content view inset by a fifth of that size on each side. It is
 * made only through its Builder, and setTextView later moves a label into it below the content.
 */
package com.pelvonor.chat.modules.widgets.floatactionmenu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvonor.chat.R;

/**
 * One round button of a FloatingActionMenu (48dp): its content view, and a label under it while
 * setTextView has put one there.
 */
public class SubActionButton extends LinearLayout {

    public static final int SIZE_DP = 48;

    private SubActionButton(Activity activity, View contentView) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(R.drawable.ui_sub_action_button);
        // dp is converted to pixels. At density 3 this gives size 144, padding 144 / 5 = 28 by
        // integer division, and a content area of 144 - 56 = 88 px square.
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        int padding = size / 5;
        setPadding(padding, padding, padding, padding);
        addView(contentView, new LayoutParams(size - 2 * padding, size - 2 * padding));
        // FloatingActionMenu reads these positive width and height params when it places and sizes
        // the button.
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    /** Puts the label under the content (params null: its own size). */
    public void setTextView(TextView textView, @Nullable LayoutParams params) {
        // If the label is already a child, nothing changes, and its params stay as they were.
        if (textView.getParent() == this) {
            return;
        }
        // The label is taken from any other parent first, because addView throws for a view that
        // already has a parent.
        if (textView.getParent() instanceof ViewGroup) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        addView(textView, params);
    }

    public static class Builder {
        private final Activity activity;
        private View contentView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SubActionButton build() {
            return new SubActionButton(activity, contentView);
        }
    }
}
