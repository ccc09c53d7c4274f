package com.pelvonor.chat.refactor.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewFragmentTest {

    /** A page whose loads are answered by the test. */
    public static class Rows extends RecyclerViewFragment<String> {
        final List<Integer> requested = new ArrayList<>();

        @Override
        public void initView() {
            super.initView();
            setViewHolder((parent, viewType) -> new BaseRecyclerViewHolder<String>(new TextView(parent.getContext())) {
                @Override
                public void setData(@NonNull String itemData, int position) {
                    ((TextView) itemView).setText(itemData);
                }
            });
        }

        @Override
        public void loadDataFromServer(int page) {
            requested.add(page);
        }
    }

    @Test
    public void pagesAppendWhileLoadingMoreAndRefreshStartsAgainAtPageOne() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Rows rows = new Rows();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rows).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), rows.requested);

        rows.setListData(Arrays.asList("a", "b"));
        rows.setLoadStatus(LoadStatus.STATUS_NORMAL);
        rows.setLoadStatus(LoadStatus.STATUS_LOADING_MORE);
        rows.setListData(Arrays.asList("c"));
        rows.setLoadStatus(LoadStatus.STATUS_NO_MORE_DATA);
        assertEquals(Arrays.asList(1, 2), rows.requested);
        assertEquals(Arrays.asList("a", "b", "c"), rows.getAdapter().getData());

        rows.setLoadStatus(LoadStatus.STATUS_REFRESHING);
        rows.setListData(Arrays.asList("x"));
        rows.setLoadStatus(LoadStatus.STATUS_NORMAL);
        rows.setLoadStatus(LoadStatus.STATUS_LOADING_MORE);
        assertEquals(Arrays.asList(1, 2, 1, 2), rows.requested);
        assertEquals(Arrays.asList("x"), rows.getAdapter().getData());
    }
}
