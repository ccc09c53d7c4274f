/*
 * Maps the app's data-binding layouts to their binding classes, and maps tag strings and property
 * ids back to layout ids and names. getDataBinder turns an R.layout id into a small internal code
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag matches the expected string,
 * and only then builds the matching BindingImpl. getLayoutId goes the other way, from tag string
 * to R.layout id, using InnerLayoutIdLookup. convertBrIdToString reads names from InnerBrLookup.
 * collectDependencies adds the library's base-adapters mapper alongside this one.
 */
package com.pelvonor.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvonor.chat.databinding.FragmentIndexBindingImpl;
import com.pelvonor.chat.databinding.FragmentIndexLiveListChildBindingImpl;
import com.pelvonor.chat.databinding.FragmentIndexNearByBindingImpl;
import com.pelvonor.chat.databinding.IndexLiveListItemTypeBannerBindingImpl;
import com.pelvonor.chat.databinding.IndexLiveListItemTypeDefaultBindingImpl;
import com.pelvonor.chat.databinding.IndexLiveListItemTypeRecyclerBindingImpl;
import com.pelvonor.chat.databinding.IndexLiveListItemTypeVoiceRoomBindingImpl;
import com.pelvonor.chat.databinding.ItemIndexNearBy2BindingImpl;
import com.pelvonor.chat.databinding.ItemIndexNearByBoyBindingImpl;
import com.pelvonor.chat.databinding.ItemIndexNearByGirlBindingImpl;
import com.pelvonor.chat.databinding.MainActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The internal codes run from 1 to 11 and none is 0, because SparseIntArray.get returns 0 for
     * a key that was never put, and getDataBinder reads 0 as "not one of these layouts".
     */
    private static final int LAYOUT_FRAGMENTINDEX = 1;

    private static final int LAYOUT_FRAGMENTINDEXLIVELISTCHILD = 2;

    private static final int LAYOUT_FRAGMENTINDEXNEARBY = 3;

    private static final int LAYOUT_INDEXLIVELISTITEMTYPEBANNER = 4;

    private static final int LAYOUT_INDEXLIVELISTITEMTYPEDEFAULT = 5;

    private static final int LAYOUT_INDEXLIVELISTITEMTYPERECYCLER = 6;

    private static final int LAYOUT_INDEXLIVELISTITEMTYPEVOICEROOM = 7;

    private static final int LAYOUT_ITEMINDEXNEARBY2 = 8;

    private static final int LAYOUT_ITEMINDEXNEARBYBOY = 9;

    private static final int LAYOUT_ITEMINDEXNEARBYGIRL = 10;

    private static final int LAYOUT_MAINACTIVITY = 11;

    /**
     * Sized for the eleven layouts; both static tables and the switch in getDataBinder must list
     * the same layouts, so a new layout needs an entry in all three.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvonor.chat.R.layout.fragment_index, LAYOUT_FRAGMENTINDEX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvonor.chat.R.layout.fragment_index_live_list_child, LAYOUT_FRAGMENTINDEXLIVELISTCHILD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvonor.chat.R.layout.fragment_index_near_by, LAYOUT_FRAGMENTINDEXNEARBY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvonor.chat.R.layout.index_live_list_item_type_banner, LAYOUT_INDEXLIVELISTITEMTYPEBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvonor.chat.R.layout.index_live_list_item_type_default, LAYOUT_INDEXLIVELISTITEMTYPEDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvonor.chat.R.layout.index_live_list_item_type_recycler, LAYOUT_INDEXLIVELISTITEMTYPERECYCLER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvonor.chat.R.layout.index_live_list_item_type_voice_room, LAYOUT_INDEXLIVELISTITEMTYPEVOICEROOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvonor.chat.R.layout.item_index_near_by2, LAYOUT_ITEMINDEXNEARBY2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvonor.chat.R.layout.item_index_near_by_boy, LAYOUT_ITEMINDEXNEARBYBOY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvonor.chat.R.layout.item_index_near_by_girl, LAYOUT_ITEMINDEXNEARBYGIRL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvonor.chat.R.layout.main_activity, LAYOUT_MAINACTIVITY);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_index maps to 1, so the view's tag must be
        // "layout/fragment_index_0" and a FragmentIndexBindingImpl is returned; an R.layout id
        // missing from the table yields 0 and falls through to null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is checked only for known layouts, and a missing tag throws rather than
            // returning null, so a caller never gets a binding for an untagged view.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTINDEX: {
                    // equals is called on the literal, so a tag that is not a String simply fails
                    // the match and reaches the IllegalArgumentException instead of causing a
                    // ClassCastException.
                    if ("layout/fragment_index_0".equals(tag)) {
                        return new FragmentIndexBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_index is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINDEXLIVELISTCHILD: {
                    if ("layout/fragment_index_live_list_child_0".equals(tag)) {
                        return new FragmentIndexLiveListChildBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_index_live_list_child is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINDEXNEARBY: {
                    if ("layout/fragment_index_near_by_0".equals(tag)) {
                        return new FragmentIndexNearByBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_index_near_by is invalid. Received: " + tag);
                }
                case  LAYOUT_INDEXLIVELISTITEMTYPEBANNER: {
                    if ("layout/index_live_list_item_type_banner_0".equals(tag)) {
                        return new IndexLiveListItemTypeBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for index_live_list_item_type_banner is invalid. Received: " + tag);
                }
                case  LAYOUT_INDEXLIVELISTITEMTYPEDEFAULT: {
                    if ("layout/index_live_list_item_type_default_0".equals(tag)) {
                        return new IndexLiveListItemTypeDefaultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for index_live_list_item_type_default is invalid. Received: " + tag);
                }
                case  LAYOUT_INDEXLIVELISTITEMTYPERECYCLER: {
                    if ("layout/index_live_list_item_type_recycler_0".equals(tag)) {
                        return new IndexLiveListItemTypeRecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for index_live_list_item_type_recycler is invalid. Received: " + tag);
                }
                case  LAYOUT_INDEXLIVELISTITEMTYPEVOICEROOM: {
                    if ("layout/index_live_list_item_type_voice_room_0".equals(tag)) {
                        return new IndexLiveListItemTypeVoiceRoomBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for index_live_list_item_type_voice_room is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMINDEXNEARBY2: {
                    if ("layout/item_index_near_by2_0".equals(tag)) {
                        return new ItemIndexNearBy2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_index_near_by2 is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMINDEXNEARBYBOY: {
                    if ("layout/item_index_near_by_boy_0".equals(tag)) {
                        return new ItemIndexNearByBoyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_index_near_by_boy is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMINDEXNEARBYGIRL: {
                    if ("layout/item_index_near_by_girl_0".equals(tag)) {
                        return new ItemIndexNearByGirlBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_index_near_by_girl is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINACTIVITY: {
                    if ("layout/main_activity_0".equals(tag)) {
                        return new MainActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No layout is matched in this variant, so a known layout whose first view has a tag also
        // ends here with null; an untagged first view of a known layout throws first.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 at once, without touching the map.
        if (tag == null) {
            return 0;
        }
        // HashMap.get gives null for an unknown tag, which is turned into 0 before unboxing;
        // "layout/main_activity_0" gives R.layout.main_activity, while "layout/main_activity_1"
        // gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id outside 0 to 9, and that null is passed straight
        // to the caller.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 because exactly one dependent mapper is listed.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Property ids 0 to 9 mapped to their names; id 0 is "_all".
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(10);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "adapter");
            sKeys.put(2, "bean");
            sKeys.put(3, "boyAdapter");
            sKeys.put(4, "cardAdapter");
            sKeys.put(5, "girlAdapter");
            sKeys.put(6, "isBoy");
            sKeys.put(7, "nearBeanModel");
            sKeys.put(8, "nearCard");
            sKeys.put(9, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Keys are the same tag strings that getDataBinder compares against, each mapped to the
         * R.layout id it stands for.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

        static {
            sKeys.put("layout/fragment_index_0", com.pelvonor.chat.R.layout.fragment_index);
            sKeys.put("layout/fragment_index_live_list_child_0", com.pelvonor.chat.R.layout.fragment_index_live_list_child);
            sKeys.put("layout/fragment_index_near_by_0", com.pelvonor.chat.R.layout.fragment_index_near_by);
            sKeys.put("layout/index_live_list_item_type_banner_0", com.pelvonor.chat.R.layout.index_live_list_item_type_banner);
            sKeys.put("layout/index_live_list_item_type_default_0", com.pelvonor.chat.R.layout.index_live_list_item_type_default);
            sKeys.put("layout/index_live_list_item_type_recycler_0", com.pelvonor.chat.R.layout.index_live_list_item_type_recycler);
            sKeys.put("layout/index_live_list_item_type_voice_room_0", com.pelvonor.chat.R.layout.index_live_list_item_type_voice_room);
            sKeys.put("layout/item_index_near_by2_0", com.pelvonor.chat.R.layout.item_index_near_by2);
            sKeys.put("layout/item_index_near_by_boy_0", com.pelvonor.chat.R.layout.item_index_near_by_boy);
            sKeys.put("layout/item_index_near_by_girl_0", com.pelvonor.chat.R.layout.item_index_near_by_girl);
            sKeys.put("layout/main_activity_0", com.pelvonor.chat.R.layout.main_activity);
        }
    }
}
