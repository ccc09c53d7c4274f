/*
 * Drives the base tab row from a ViewPager2 instead of a ViewPager. The pager's page callback
 * moves the selection, a tab click switches the ViewPager2 page, and the titles come from a list
 * of menus rather than from a pager adapter. Call setupWithViewPager before notifyDataSetChanged
 * so that the pager's current page becomes the selected tab; otherwise tab 0 is selected.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvonor.chat.model.SystemSkinModel;

import java.util.ArrayList;
import java.util.List;

/**
 * XiaMiTabLayout for a ViewPager2, whose tabs are the skin's menus (each titled by its label).
 */
public class XiaMiTabLayout2 extends XiaMiTabLayout {

    @Nullable
    private ViewPager2 viewPager2;

    public XiaMiTabLayout2(@NonNull Context context) {
        super(context);
    }

    public XiaMiTabLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the base setup, this builds no tabs; they appear only once
     * notifyDataSetChanged(menus) is called.
     */
    public void setupWithViewPager(ViewPager2 viewPager) {
        viewPager2 = viewPager;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    /** One tab per menu, titled by its label. */
    public void notifyDataSetChanged(List<SystemSkinModel.Menu> menus) {
        List<CharSequence> titles = new ArrayList<>();
        for (SystemSkinModel.Menu menu : menus) {
            titles.add(menu.getStyle().getLabel());
        }
        setTitles(titles, viewPager2 == null ? 0 : viewPager2.getCurrentItem());
    }

    @Override
    protected void onTabClicked(int index) {
        // Without a ViewPager2 the click falls to the base class, which does nothing when no
        // ViewPager was set either.
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(index);
        } else {
            super.onTabClicked(index);
        }
    }
}
