package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs for a pager: the selected tab is larger and bold, a tap selects its page,
 * and swiping the pager moves the selection. The tabs' widths (textViewWidthArray, the selected
 * one's getTextViewWidth) let the page place its indicator under them.
 */
public class XiaMiTabLayout extends HorizontalScrollView {

    private static final float TEXT_SIZE_SP = 15f;
    private static final float SELECTED_TEXT_SIZE_SP = 18f;

    private final LinearLayout strip;
    private final List<TextView> tabs = new ArrayList<>();
    private float[] textViewWidthArray = new float[0];
    private int selected;
    @Nullable
    private ViewPager viewPager;

    public XiaMiTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public XiaMiTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Reads the tab titles again from the pager's adapter. */
    public void notifyDataSetChanged() {
        List<CharSequence> titles = new ArrayList<>();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                titles.add(title == null ? "" : title);
            }
        }
        setTitles(titles, viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /** Builds the tabs with these titles, the given one selected. */
    protected void setTitles(List<CharSequence> titles, int selectedIndex) {
        strip.removeAllViews();
        tabs.clear();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int index = i;
            tab.setOnClickListener(v -> onTabClicked(index));
            strip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tabs.add(tab);
        }
        selectTab(selectedIndex);
    }

    /** Shows the tab's page. */
    protected void onTabClicked(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /** Marks the tab selected and measures the tabs again (their width follows the text size). */
    protected void selectTab(int index) {
        selected = index;
        textViewWidthArray = new float[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean isSelected = i == index;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? SELECTED_TEXT_SIZE_SP : TEXT_SIZE_SP);
            tab.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextColor(ContextCompat.getColor(getContext(), isSelected ? R.color.ui_text_primary : R.color.ui_text_secondary));
            tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            textViewWidthArray[i] = tab.getMeasuredWidth();
        }
        if (index >= 0 && index < tabs.size()) {
            TextView tab = tabs.get(index);
            post(() -> smoothScrollTo(Math.max(0, tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2), 0));
        }
    }

    /** The tabs' widths in pixels, in tab order. */
    public float[] getTextViewWidthArray() {
        return textViewWidthArray;
    }

    /** The selected tab's width in pixels (0 without tabs). */
    public float getTextViewWidth() {
        return selected >= 0 && selected < textViewWidthArray.length ? textViewWidthArray[selected] : 0f;
    }

    @Nullable
    public View getTabView(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }
}
