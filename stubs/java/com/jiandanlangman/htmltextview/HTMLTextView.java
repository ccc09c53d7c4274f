// Replacement (stubs/) for the HTML text view com.jiandanlangman:htmltextview, which is not served: see the README.
package com.jiandanlangman.htmltextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Replacement for the HTML text view com.jiandanlangman:htmltextview (not served): text given as
 * HTML is shown styled, and a tap hands the tapped link's target (the first link's when the tap is
 * beside the links; the HTML itself when there is none) to the click listener. Only the members
 * the app calls.
 */
public class HTMLTextView extends AppCompatTextView {

    public interface OnClickListener {
        void onClick(View view, String html);
    }

    private boolean showBackground = true;
    private String html = "";
    private float touchX;
    private float touchY;

    public HTMLTextView(Context context) {
        this(context, null);
    }

    public HTMLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text instanceof String) {
            html = (String) text;
            super.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY), type);
        } else {
            html = text == null ? "" : text.toString();
            super.setText(text, type);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener == null ? null : (View.OnClickListener) v -> listener.onClick(v, tappedTarget()));
    }

    public boolean getShowBackground() {
        return showBackground;
    }

    /** A rounded dark backing behind the text, shown unless turned off. */
    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
        applyBackground();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    private String tappedTarget() {
        CharSequence text = getText();
        if (!(text instanceof Spanned)) return html;
        Spanned spanned = (Spanned) text;
        URLSpan[] all = spanned.getSpans(0, spanned.length(), URLSpan.class);
        if (all.length == 0) return html;
        Layout layout = getLayout();
        if (layout != null) {
            int line = layout.getLineForVertical((int) (touchY - getTotalPaddingTop() + getScrollY()));
            int offset = layout.getOffsetForHorizontal(line, touchX - getTotalPaddingLeft() + getScrollX());
            URLSpan[] hit = spanned.getSpans(offset, offset, URLSpan.class);
            if (hit.length > 0) return hit[0].getURL();
        }
        return all[0].getURL();
    }

    private void applyBackground() {
        if (showBackground) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0x66000000);
            drawable.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            setBackground(drawable);
        } else {
            setBackground(null);
        }
    }
}
