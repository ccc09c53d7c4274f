/*
 * Shows a tab strip over one paged list of user rows: a favourites tab, plus a watch-history tab
 * only when the preference channel check is 0, with recommended users added under the favourites
 * while fewer than six are loaded. innerLazyLoad selects the tab whose pick is "1" and calls
 * onTabChanged, which clears both lists and fetches page 1; pull-to-refresh calls refresh and the
 * list's load-more callback calls loadMore. The three Volley fetch methods share pageIndex, merge
 * beans deduplicated by uid into datas or recommends, and always end the spinner and footer
 * loading state. Adapter reads currentType, datas, recommends and favCount to lay out a header,
 * user rows, a recommend header and recommend rows. Row clicks open a profile, a chat or a room,
 * or send a favourite request through fav.
 */
package com.pelvonor.chat.modules.index;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.util.ScreenUtil;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.databinding.ItemIndexNearByBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.im.ui.chat.ChatActivity;
import com.pelvonor.chat.model.MenuConfigModel;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Every list, page and tab value lives in fields of this fragment, so the adapters, click
 * listeners and network callbacks all read and write the same state on the main thread.
 */
public class IndexFavFragment2 extends BaseFragment {
    /**
     * Cached root view; once it is non-null, later onCreateView calls reuse it, so initView and
     * initData run only once per fragment instance.
     */
    private View contentView;
    private RecyclerView tabLayout;
    private TabLayoutAdapter tabLayoutAdapter;
    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private Adapter adapter;
    private View favAnim;
    /**
     * A "res" scheme Uri built from a drawable resource id, which lets Fresco load the animated
     * room icon through the same pipeline it uses for remote images; it is built once and shared
     * by every row.
     */
    private Uri mIconUri = new Uri.Builder().
            scheme("res").
            path(String.valueOf(R.drawable.tc_zhib0_ing)).
            build();

    /**
     * Draws each entry of tabs as a padded CheckBox; the entry whose name equals currentType gets
     * the filled background, dark bold text and checked state, and every other entry is drawn
     * transparent and plain.
     */
    private class TabLayoutAdapter extends RecyclerView.Adapter<TabViewHolder> {
        /**
         * Both paddings are converted from dp to pixels once, when the adapter is constructed in
         * initView.
         */
        private int leftRightPadding = ScreenUtil.dip2px(10);
        private int topBottomPadding = ScreenUtil.dip2px(4);
        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CheckBox contentView = new CheckBox(getContext());
            // The bottom padding is five quarters of the top padding, so a top padding of 8 px
            // gives a bottom of (int)(8 / 4f * 5) = 10 px.
            contentView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, (int) (topBottomPadding / 4f * 5));
            // Both minimum sizes are cleared so each tab's size comes only from its text and
            // padding.
            contentView.setMinHeight(0);
            contentView.setMinWidth(0);
            contentView.setGravity(Gravity.CENTER);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            contentView.setFocusable(true);
            contentView.setClickable(true);
            contentView.setOnClickListener(v -> {
                // The position is read from the tag that onBindViewHolder sets, so the click goes
                // to whichever tab this recycled view currently shows.
                int position = (int) v.getTag();
                String name = tabs.get(position).getName();
                // Clicking the tab that is already selected starts no fetch, but
                // notifyDataSetChanged still runs so every tab is rebound and restyled against the
                // currentType that onTabChanged just set.
                if (!name.equals(currentType)) {
                    onTabChanged(name);
                }
                notifyDataSetChanged();
            });
            return new TabViewHolder(contentView);
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            MenuConfigModel.Children item = tabs.get(position);
            holder.contentView.setText(item.getLabel());
            holder.contentView.setTag(position);
            // Selection is decided by comparing names with currentType rather than by the
            // CheckBox's own checked state, so rebinding is the only way the styling changes.
            if (item.getName().equals(currentType)) {
                holder.contentView.setBackgroundResource(R.drawable.shape_corners_solid_f2f4f7);
                holder.contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_3));
                holder.contentView.setChecked(true);
                holder.contentView.getPaint().setFakeBoldText(true);
            } else {
                holder.contentView.setBackgroundResource(R.color.transparent);
                holder.contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
                holder.contentView.setChecked(false);
                holder.contentView.getPaint().setFakeBoldText(false);
            }
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }

    /**
     * The item view must be a CheckBox; removing the button drawable hides the check mark, so only
     * the background and text show which tab is selected.
     */
    private static class TabViewHolder extends RecyclerView.ViewHolder {
        private CheckBox contentView;

        TabViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = (CheckBox) itemView;
            contentView.setButtonDrawable(null);
        }
    }

    /**
     * Filled by initData; list order sets each tab's position in the strip, and innerLazyLoad
     * reads the pick flags from it.
     */
    private List<MenuConfigModel.Children> tabs = new ArrayList<>();
    /**
     * Stays null until innerLazyLoad or a tab click calls onTabChanged; while it is null, refresh
     * and loadMore request nothing and the adapter uses its non-"fav" layout.
     */
    private String currentType;
    /**
     * Rows of the current tab, holding either favourites or watch history; merges skip any bean
     * already present, using FavListBean.equals, which compares uid.
     */
    private List<FavListModel.FavListBean> datas = new ArrayList<>();
    /**
     * Filled only by getRecommendsServer and emptied whenever a tab change or a page-1 favourites
     * response arrives; while it is empty the adapter shows no recommend header.
     */
    private List<FavListModel.FavListBean> recommends = new ArrayList<>();
    /**
     * Taken from fav_count in a page-1 favourites response, then raised by one for each
     * recommended user that fav succeeds on.
     */
    private int favCount;
    /**
     * With fewer than six favourite rows, the favourites response fetches recommendations and
     * loadMore pages recommendations instead of favourites.
     */
    private static final int SHOW_RECOMMEND_MIN_COUNT = 6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation and setup run only the first time, so a recreated fragment view gets the same
        // views and the lists they already hold.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_index_fav2, container, false);
            initView();
            initData();
        }
        return contentView;
    }

    /**
     * Lets onResume refresh only on the first resume; later resumes keep the rows already loaded.
     */
    private boolean onResumeFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        // The refresh here only requests data if currentType has already been set by innerLazyLoad
        // or a tab click.
        if (onResumeFirst) {
            onResumeFirst = false;

            refresh();
        }
    }

    /**
     * Rebuilds tabs on every call: the favourites tab, marked pick "1", always comes first, and
     * the history tab is added only when the channel check is 0.
     */
    private void initData() {
        tabs.clear();
        MenuConfigModel.Children fav = new MenuConfigModel.Children();
        fav.setPick("1");
        fav.setLabel(getString(R.string.fav));
        fav.setName("fav");
        tabs.add(fav);
        // When only the favourites tab exists, the strip is hidden, because there is nothing to
        // switch between.
        if (PreferenceManager.getInstance().getChannelCheck() == 0) {
            MenuConfigModel.Children historyWatchLive = new MenuConfigModel.Children();
            historyWatchLive.setPick("0");
            historyWatchLive.setLabel(getString(R.string.label_room_has_seen));
            historyWatchLive.setName("liveHistory");
            tabs.add(historyWatchLive);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tabLayout = contentView.findViewById(R.id.tabLayout);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        // The strip's top margin is the status bar height plus 60 dp, so it keeps the same
        // distance from the top on devices with status bars of different heights.
        layoutParams.topMargin = ScreenUtil.getStatusBarHeight(getContext()) + OtherUtils.dpToPx(60);
        tabLayout.setLayoutParams(layoutParams);
        // Gives every tab 5 dp of space on each side and 12 dp at the outer edges; with two tabs,
        // the first gets 12 dp left and 5 dp right, and the last gets 5 dp left and 12 dp right.
        tabLayout.addItemDecoration(new RecyclerView.ItemDecoration() {
            int padding = ScreenUtil.dip2px(5);
            int firstLastPadding = ScreenUtil.dip2px(12);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(padding, 0, padding, 0);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = firstLastPadding;
                }
                // A single tab is both first and last, so both of its sides get the 12 dp edge
                // spacing.
                if (position == Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1) {
                    outRect.right = firstLastPadding;
                }
            }
        });
        tabLayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabLayoutAdapter = new TabLayoutAdapter();
        tabLayout.setAdapter(tabLayoutAdapter);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);

        // Pull-to-refresh goes through refresh, which resets to page 1 for whichever tab is
        // current.
        refreshLayout.setOnRefreshListener(this::refresh);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        // The list's load-more callback is wired to loadMore, which decides from the tab and row
        // count what the next page is.
        recyclerView.setOnLoaMoreListener(IndexFavFragment2.this::loadMore);
        // 滚动到顶部状态添加监听事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a LinearLayoutManager can report a first visible position; any other
                // manager counts as 0, which keeps the home button visible.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                } else {
                    firstVisibleItemPosition = 0;
                }
                // 页面可见时才更新主页按钮
                if (isResumed()) {
                    // The scroll position is recorded even while the fragment is not resumed, but
                    // the host's button is changed only while this fragment is resumed.
                    showBackTopView();
                }
            }
        });
        favAnim = contentView.findViewById(R.id.favAnim);
        recyclerView.setHintTextColor(getResources().getColor(R.color.compatibility_xxd_text_color_66_909));
    }

    /**
     * Written by the scroll listener and read by showBackTopView.
     */
    private int firstVisibleItemPosition = 0;
    /**
     * 1-based page number shared by all three fetch methods: refresh and onTabChanged set it to 1,
     * loadMore raises it before a request, and a failed request lowers it again if it is above 1.
     */
    private int pageIndex;

    /**
     * Restarting at page 1 makes the matching response clear its list before it merges, so stale
     * rows are replaced rather than extended.
     */
    private void refresh() {
        pageIndex = 1;
        if (TextUtils.equals(currentType, "fav")) {
            getDataFromServer();
        } else if (TextUtils.equals(currentType, "liveHistory")) {
            getLiveListHistoryServer();
        }
    }

    /**
     * Chooses the next page to fetch. In the favourites tab with at least six rows it pages
     * favourites; with fewer rows and channel check 0 it pages recommendations, leaving pageIndex
     * unchanged while recommends is still empty; in the history tab it always pages history.
     */
    private void loadMore() {
        if (TextUtils.equals(currentType, "fav")) {
            if (datas.size() >= SHOW_RECOMMEND_MIN_COUNT) {
                pageIndex++;
                getDataFromServer();
            } else if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                if (!recommends.isEmpty()) {
                    pageIndex++;
                }
                getRecommendsServer();
            }
        } else if (TextUtils.equals(currentType, "liveHistory")) {
            pageIndex++;
            getLiveListHistoryServer();
        }
    }

    /**
     * Header row at position 0 of the favourites tab; it shows either the title and count or the
     * empty-state view.
     */
    private static class FavCountViewHolder extends RecyclerView.ViewHolder {
        private TextView favCountView;
        private View noFavView;
        private View favTitleVIew;

        FavCountViewHolder(@NonNull View itemView) {
            super(itemView);
            noFavView = itemView.findViewById(R.id.noFav);
            favTitleVIew = itemView.findViewById(R.id.title);
            favCountView = itemView.findViewById(R.id.favCount);
        }
    }

    /**
     * Holder for the static recommend header; the adapter binds nothing to it.
     */
    private static class FavRecommendsHeaderViewHolder extends RecyclerView.ViewHolder {
        FavRecommendsHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Shape of the JSON bodies parsed by JSONUtil.fromJSON and JSON.parseArray; field names must
     * match the JSON keys exactly, because parsing maps keys to fields by name.
     */
    public static class FavListModel {
        public int fav_count;
        public List<FavListBean> fav_list;
        public List<FavListBean> fav_recommend_list;

        /**
         * Flags such as is_online, is_in_live and is_fav are strings, and the code compares them
         * with "1" or "0".
         */
        public static class FavListBean {
            public String uid;
            public String avatar;
            public String nickname;
            public String constellation;
            public int age;
            public int gender;
            public int wealth_level;
            public String city;
            public String job;
            public String in_room;
            public String in_room_text;
            public String is_online;
            public String is_in_live;
            public String is_in_dating;
            public String live_level;
            public String is_fav;
            public String sign;
            public String last_online_at_text;
            public String room_cover;
            public String room_enter_cover;
            public String distance_text;
            public ArrayList<DynamicPhotoList> dynamic_photo_list;

            /**
             * Equality by uid alone is what lets contains() drop a user who appears again on a
             * later page; the uid of the bean being compared must be non-null.
             */
            @Override
            public boolean equals(Object o) {
                if (o instanceof FavListBean) {
                    return uid.equals(((FavListBean) o).uid);
                }
                return false;
            }

            public static class DynamicPhotoList {
                public String filename;
            }
        }
    }

    /**
     * Row kinds, passed to RecyclerView as ordinal() integers; FAV_LIST and RECOMMENDS_LIST rows
     * both use the same ViewHolder layout.
     */
    private enum ViewType {
        FAV_HEADER,
        FAV_LIST,
        RECOMMENDS_HEADER,
        RECOMMENDS_LIST,
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The inflater is taken from the fragment's context when the adapter is built in initView,
         * after the fragment is attached.
         */
        private LayoutInflater inflater = LayoutInflater.from(getContext());

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ViewType.FAV_HEADER.ordinal()) {
                return new FavCountViewHolder(inflater.inflate(R.layout.index_fav_count_list_item, parent, false));
            } else if (viewType == ViewType.FAV_LIST.ordinal()) {
                return new ViewHolder(ItemIndexNearByBinding.inflate(inflater, parent, false));
            } else if (viewType == ViewType.RECOMMENDS_HEADER.ordinal()) {
                return new FavRecommendsHeaderViewHolder(inflater.inflate(R.layout.index_fav_recommends_header_list_item, parent, false));
            }
            // RECOMMENDS_LIST, and any other view type, falls through to the same user-row holder
            // as FAV_LIST.
            return new ViewHolder(ItemIndexNearByBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binding dispatches on the holder's class; recommend headers need no binding, so they
            // match no branch.
            if (holder instanceof FavCountViewHolder) {
                FavCountViewHolder countHolder = (FavCountViewHolder) holder;
                countHolder.favCountView.setText(getString(R.string.fav_count, favCount));
                // An empty datas hides the title and count and shows the empty-state view, while
                // the count text is still set in every case.
                if (datas.isEmpty()) {
                    countHolder.favTitleVIew.setVisibility(View.GONE);
                    countHolder.favCountView.setVisibility(View.GONE);
                    countHolder.noFavView.setVisibility(View.VISIBLE);
                } else {
                    countHolder.favTitleVIew.setVisibility(View.VISIBLE);
                    countHolder.favCountView.setVisibility(View.VISIBLE);
                    countHolder.noFavView.setVisibility(View.GONE);
                }
            } else if (holder instanceof ViewHolder) {
                ViewHolder itemHolder = (ViewHolder) holder;
                // getItemData turns the adapter position into a bean from either datas or
                // recommends, so both kinds of row share this binding code.
                FavListModel.FavListBean data = (FavListModel.FavListBean) getItemData(position);
                itemHolder.model = data;
                itemHolder.binding.avatar.setImageURI(OtherUtils.getFileUrl(data.avatar));
                itemHolder.binding.nickname.setText(data.nickname);
                itemHolder.binding.genderAgeView.setGenderAge(String.valueOf(data.gender), String.valueOf(data.age));
                // Each optional field hides its view when empty, but the text is still set, so a
                // recycled row never keeps text from an earlier user.
                if (TextUtils.isEmpty(data.city)) {
                    itemHolder.binding.city.setVisibility(View.GONE);
                } else {
                    itemHolder.binding.city.setVisibility(View.VISIBLE);
                }
                itemHolder.binding.city.setText(data.city);
                if (TextUtils.isEmpty(data.job)) {
                    itemHolder.binding.job.setVisibility(View.GONE);
                } else {
                    itemHolder.binding.job.setVisibility(View.VISIBLE);
                }
                itemHolder.binding.job.setText(data.job);
                if (TextUtils.isEmpty(data.constellation)) {
                    itemHolder.binding.constellation.setVisibility(View.GONE);
                } else {
                    itemHolder.binding.constellation.setVisibility(View.VISIBLE);
                }
                itemHolder.binding.constellation.setText(data.constellation);
                if (TextUtils.isEmpty(data.distance_text)) {
                    itemHolder.binding.location.setVisibility(View.GONE);
                } else {
                    itemHolder.binding.location.setVisibility(View.VISIBLE);
                }
                itemHolder.binding.location.setText(data.distance_text);
                // The online dot follows only is_online equal to "1".
                if (TextUtils.equals("1", data.is_online)) {
                    itemHolder.binding.dot.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.binding.dot.setVisibility(View.GONE);
                }
                // A non-empty in_room other than "0" means the user is in a room: the tag gets the
                // living style, an arrow icon and the animated Fresco icon, and reads live or
                // "join" depending on is_in_live.
                if (!TextUtils.isEmpty(data.in_room) && !TextUtils.equals(data.in_room, "0")) {
                    // 进入房间
                    itemHolder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg_living);
                    itemHolder.binding.online.setTextColor(ResourcesCompat.getColor(getResources(), R.color.index_near_by_fragment_item_tag_text_color_living, null));
                    itemHolder.binding.online.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_home_tc_zbz_jr, 0);
                    itemHolder.binding.sdvOnlineIcon.setVisibility(View.VISIBLE);
                    // Passing the old controller lets Fresco reuse it when a row is recycled, and
                    // auto-play starts the animation.
                    AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                            .setUri(mIconUri)
                            .setAutoPlayAnimations(true)
                            .setOldController(itemHolder.binding.sdvOnlineIcon.getController())
                            .build();
                    itemHolder.binding.sdvOnlineIcon.setController(draweeController);
                    itemHolder.binding.online.setText(TextUtils.equals("1", data.is_in_live) ? getString(R.string.chat_room_living) : getString(R.string.go_with_him));
                } else {
                    // Users not in a room show their last-online text, styled by is_online;
                    // clearing the controller stops any animation left over from a recycled row.
                    if (TextUtils.equals("1", data.is_online)) {
                        itemHolder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg_online);
                        itemHolder.binding.online.setTextColor(ResourcesCompat.getColor(getResources(), R.color.index_near_by_fragment_item_tag_text_color_online, null));
                    } else {
                        itemHolder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg);
                        itemHolder.binding.online.setTextColor(ResourcesCompat.getColor(getResources(), R.color.index_near_by_fragment_item_tag_text_color, null));
                    }
                    itemHolder.binding.online.setText(data.last_online_at_text);
                    itemHolder.binding.online.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    itemHolder.binding.sdvOnlineIcon.setVisibility(View.GONE);
                    itemHolder.binding.sdvOnlineIcon.setController(null);
                }
                itemHolder.binding.fav.setVisibility(View.VISIBLE);
                // An is_fav of "0" shows the favourite icon and any other value shows the chat
                // icon, which matches the choice the click listener makes for llFav.
                if (TextUtils.equals(data.is_fav, "0")) {
                    itemHolder.binding.fav.setImageResource(R.drawable.icon_fan_recommend);
                } else {
                    itemHolder.binding.fav.setImageResource(R.drawable.icon_home_tc_siliao);
                }
                // 动态
                if (data.dynamic_photo_list != null) {
                    // Up to three photos are shown, each hidden first and then shown only if the
                    // list has that many entries; entries past the third are ignored.
                    itemHolder.binding.dynamicPic1.setVisibility(View.GONE);
                    if (data.dynamic_photo_list.size() > 0) {
                        itemHolder.binding.dynamicPic1.setVisibility(View.VISIBLE);
                        itemHolder.binding.dynamicPic1.setImageURI(OtherUtils.getFileUrl(data.dynamic_photo_list.get(0).filename));
                    }
                    itemHolder.binding.dynamicPic2.setVisibility(View.GONE);
                    if (data.dynamic_photo_list.size() > 1) {
                        itemHolder.binding.dynamicPic2.setVisibility(View.VISIBLE);
                        itemHolder.binding.dynamicPic2.setImageURI(OtherUtils.getFileUrl(data.dynamic_photo_list.get(1).filename));
                    }
                    itemHolder.binding.dynamicPic3.setVisibility(View.GONE);
                    if (data.dynamic_photo_list.size() > 2) {
                        itemHolder.binding.dynamicPic3.setVisibility(View.VISIBLE);
                        itemHolder.binding.dynamicPic3.setImageURI(OtherUtils.getFileUrl(data.dynamic_photo_list.get(2).filename));
                    }
                } else {
                    itemHolder.binding.dynamicPic1.setVisibility(View.GONE);
                    itemHolder.binding.dynamicPic2.setVisibility(View.GONE);
                    itemHolder.binding.dynamicPic3.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Favourites tab: one count header, the favourite rows, and then a recommend header
            // plus rows only when recommends is non-empty, so 3 favourites and 4 recommends give 3
            // + 1 + 4 + 1 = 9, and 3 with none give 4. Other tabs have no count header, so 5 rows
            // with no recommends give 5.
            if (TextUtils.equals(currentType, "fav")) {
                // 收藏头部 + 收藏列表 + 推荐头部 + 推荐列表
                return (recommends.isEmpty() ? datas.size() : datas.size() + 1 + recommends.size()) + 1;
            }
            return recommends.isEmpty() ? datas.size() : datas.size() + recommends.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Favourites layout with 3 rows: position 0 is the header, 1 to 3 are favourites, 4 is
            // the recommend header and 5 onward are recommends.
            if (TextUtils.equals(currentType, "fav")) {
                if (position == 0) {
                    return ViewType.FAV_HEADER.ordinal();
                } else if (position < datas.size() + 1) {
                    return ViewType.FAV_LIST.ordinal();
                } else if (position == datas.size() + 1) {
                    return ViewType.RECOMMENDS_HEADER.ordinal();
                } else {
                    return ViewType.RECOMMENDS_LIST.ordinal();
                }
            } else {
                // Other tabs drop the count header, so every boundary moves down by one position.
                if (position < datas.size()) {
                    return ViewType.FAV_LIST.ordinal();
                } else if (position == datas.size()) {
                    return ViewType.RECOMMENDS_HEADER.ordinal();
                } else {
                    return ViewType.RECOMMENDS_LIST.ordinal();
                }
            }
        }

        /**
         * Turns a position into a list index using the same boundaries as getItemViewType, and
         * returns null for header positions.
         */
        private Object getItemData(int position) {
            Object data = null;
            if (TextUtils.equals(currentType, "fav")) {
                int itemViewType = getItemViewType(position);
                if (itemViewType == ViewType.FAV_LIST.ordinal()) {
                    data = datas.get(position - 1);
                } else if (itemViewType == ViewType.RECOMMENDS_LIST.ordinal()) {
                    // Subtracts the favourite rows and both headers: with 3 favourites, position 6
                    // maps to recommends index 6 - 3 - 1 - 1 = 1.
                    data = recommends.get(position - datas.size() - 1 - 1);
                }
            } else {
                int itemViewType = getItemViewType(position);
                if (itemViewType == ViewType.FAV_LIST.ordinal()) {
                    data = datas.get(position);
                } else if (itemViewType == ViewType.RECOMMENDS_LIST.ordinal()) {
                    // Subtracts only the recommend header: with 3 rows, position 5 maps to
                    // recommends index 5 - 3 - 1 = 1.
                    data = recommends.get(position - datas.size() - 1);
                }
            }
            return data;
        }
    }

    /**
     * The row, its online tag and its favourite button share one listener; each view is tagged
     * with this holder, so the listener reads the model that was bound most recently.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull ItemIndexNearByBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setTag(this);
            View.OnClickListener listener = view -> {
                // A second tap within the fast-double-click window is ignored, so one tap cannot
                // start a room, chat or request twice.
                if (OtherUtils.isFastDoubleClick()) {
                    return;
                }
                FavListModel.FavListBean model = ((ViewHolder) view.getTag()).model;
                // The favourite button sends a favourite request when is_fav is "0" and otherwise
                // opens a chat with the user.
                if (view.getId() == binding.llFav.getId()) {
                    if (TextUtils.equals(model.is_fav, "0")) {
                        fav(model.uid);
                        return;
                    } else {
                        ChatActivity.toChat(getActivity(), model.uid, model.nickname, model.avatar);
                    }
                } else if (view.getId() == binding.onlineLayout.getId()) {
                    // The online tag acts only when in_room is set and not "0": a live room first
                    // receives both covers and is then started, otherwise a voice room is opened,
                    // and a user in no room gets no action.
                    if (!TextUtils.isEmpty(model.in_room) && !TextUtils.equals(model.in_room, "0")) {
                        if (TextUtils.equals("1", model.is_in_live)) {
                            RoomController.getInstance().setRoom_cover(model.room_cover);
                            RoomController.getInstance().setRoom_enter_cover(model.room_enter_cover);
                            RoomController.getInstance().startLiveRoom(getContext(), model.in_room);
                        } else {
                            RoomController.getInstance().startVoiceRoom(getContext(), model.in_room);
                        }
                    }
                    return;
                } else {
                    // Any other click, meaning the row itself, opens the user's homepage with the
                    // uid.
                    startActivity(new Intent(getActivity(), HomepageActivity.class).putExtra("uid", model.uid));
                }
            };
            itemView.setOnClickListener(listener);
            binding.onlineLayout.setTag(this);
            binding.onlineLayout.setOnClickListener(listener);
            binding.llFav.setTag(this);
            binding.llFav.setOnClickListener(listener);
        }

        public FavListModel.FavListBean model;
        public ItemIndexNearByBinding binding;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinding every row after a configuration change re-reads the colours, strings and
        // drawables that onBindViewHolder fetches from resources.
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void innerLazyLoad() {
        // Defaults to the first tab; the loop does not stop at a match, so if several tabs had
        // pick "1" the last one would win, and tabs must already be non-empty.
        int index = 0;
        for (int i = 0; i < tabs.size(); i++) {
            if (TextUtils.equals(tabs.get(i).getPick(), "1")) {
                index = i;
            }
        }
        tabLayoutAdapter.notifyDataSetChanged();
        // onTabChanged runs even when the tab is unchanged, so each lazy load refetches page 1.
        onTabChanged(tabs.get(index).getName());
    }

    /**
     * Sets currentType, clears both lists, resets the footer and redraws before the request goes
     * out, so old rows never show under the new tab; any type other than "fav" or "liveHistory"
     * only updates currentType.
     */
    private void onTabChanged(String type) {
        currentType = type;
        if (TextUtils.equals(type, "fav")) {
            datas.clear();
            recommends.clear();
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            refreshLayout.setRefreshing(true);
            getDataFromServer();
        } else if (TextUtils.equals(currentType, "liveHistory")) {
            datas.clear();
            recommends.clear();
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            refreshLayout.setRefreshing(true);
            getLiveListHistoryServer();
        }
    }

    private void getLiveListHistoryServer() {
        // The page number is appended to the request string for live_list_history.
        String url = ApiUtils.getApiUserInfo("live_list_history&page=" + pageIndex);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        if (!MySingleton.showErrorCode(getContext(), response)) {
                            // The live_list_history value is a JSON array string parsed straight
                            // into beans.
                            List<FavListModel.FavListBean> dataArray = JSON.parseArray(response.optString("live_list_history"), FavListModel.FavListBean.class);
                            // Page 1 replaces the existing rows; later pages only append to them.
                            if (pageIndex == 1) {
                                datas.clear();
                                recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                                adapter.notifyDataSetChanged();
                            }
                            LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
                            if (dataArray != null) {
                                for (FavListModel.FavListBean item : dataArray) {
                                    // Rows already present, matched by uid, are skipped, so
                                    // overlap between pages adds no duplicates.
                                    if (!datas.contains(item)) {
                                        datas.add(item);
                                    }
                                }
                                // A page of fewer than 10 items is taken as the last page: 7 items
                                // set STATUS_NO_MORE_DATA, and 10 items keep STATUS_NORMAL so
                                // loading more stays possible.
                                status = dataArray.size() < 10 ?
                                        LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA :
                                        LoadMoreRecyclerView.Status.STATUS_NORMAL;
                            } else {
                                status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                            }
                            adapter.notifyDataSetChanged();
                            recyclerView.setStatus(status);
                        } else {
                            // When showErrorCode reports an error, the page is rolled back so the
                            // next loadMore asks for the same page again: a failing page 3 returns
                            // pageIndex to 2, and the next call asks for 3.
                            if (pageIndex > 1) {
                                pageIndex -= 1;
                            }
                        }
                        // The spinner and the footer loading state are cleared after both success
                        // and a reported error.
                        refreshLayout.setRefreshing(false);
                        recyclerView.loadingComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        refreshLayout.setRefreshing(false);
                        recyclerView.loadingComplete();
                    }
                }, error -> {
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        // 5000 ms initial timeout, up to 3 retries, and a backoff multiplier of 1.0, so the
        // timeout does not grow between retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void getDataFromServer() {
        // The count and the list are requested together; only a page-1 response stores the count.
        String url = ApiUtils.getApiUserInfo("fav_count|fav_list&page=" + pageIndex);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(getContext(), response)) {
                        FavListModel favListModel = JSONUtil.fromJSON(response, FavListModel.class);
                        if (pageIndex == 1) {
                            // favCount is set and both lists are cleared only on page 1, so later
                            // pages keep the count and extend datas.
                            favCount = favListModel.fav_count;
                            datas.clear();
                            recommends.clear();
                            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                            adapter.notifyDataSetChanged();
                        }
                        LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
                        // A missing fav_list ends paging, and a page of fewer than 10 items does
                        // too.
                        if (favListModel.fav_list != null) {
                            for (FavListModel.FavListBean item : favListModel.fav_list) {
                                if (!datas.contains(item)) {
                                    datas.add(item);
                                }

                            }
                            status = favListModel.fav_list.size() < 10 ?
                                    LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA :
                                    LoadMoreRecyclerView.Status.STATUS_NORMAL;
                        } else {
                            status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                        }
                        // 收藏较少时延迟加载推荐列表
                        if (datas.size() < SHOW_RECOMMEND_MIN_COUNT) {
                            if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                                // Fewer than six rows in total with channel check 0 fetches
                                // recommendations after 500 ms; redrawing and setting the footer
                                // status are left to getRecommendsServer's response.
                                recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getRecommendsServer();
                                    }
                                }, 500);
                            } else {
                                // With a channel check other than 0, no recommendations are
                                // fetched, so the rows and footer status are applied here.
                                adapter.notifyDataSetChanged();
                                recyclerView.setStatus(status);
                            }
                        } else {
                            adapter.notifyDataSetChanged();
                            recyclerView.setStatus(status);
                        }
                    } else {
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                        }
                    }
                    // Runs for every server response, including reported errors; a network failure
                    // is handled in the error callback below.
                    refreshLayout.setRefreshing(false);
                    recyclerView.loadingComplete();
                }, error -> {
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Uses the shared pageIndex, so this request's page follows whatever refresh or loadMore set
     * last.
     */
    final void getRecommendsServer() {
        String url = ApiUtils.getApiUserInfo("fav_recommend_list&page=" + pageIndex);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(getContext(), response)) {
                        FavListModel favListModel = JSONUtil.fromJSON(response, FavListModel.class);
                        // Page 1 replaces the recommendations; later pages extend them.
                        if (pageIndex == 1) {
                            recommends.clear();
                        }
                        LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
                        if (favListModel.fav_recommend_list != null && favListModel.fav_recommend_list.size() != 0) {
                            // The first batch is added without checking, and later batches skip
                            // users already listed.
                            if (recommends.isEmpty()) {
                                recommends.addAll(favListModel.fav_recommend_list);
                            } else {
                                for (FavListModel.FavListBean item : favListModel.fav_recommend_list) {
                                    if (!recommends.contains(item)) {
                                        recommends.add(item);
                                    }
                                }
                            }
                            // After a non-empty page 1, loadMore is called at once; with
                            // recommends now non-empty it raises pageIndex to 2 and fetches the
                            // next recommend page, as long as there are still fewer than six
                            // favourites.
                            if (pageIndex == 1) {
                                loadMore();
                            }
                        } else {
                            // An empty or missing recommend list marks the footer as having no
                            // more data.
                            status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                        }
                        // The loading indicators are cleared before the redraw and the new footer
                        // status are applied.
                        refreshLayout.setRefreshing(false);
                        recyclerView.loadingComplete();
                        adapter.notifyDataSetChanged();
                        recyclerView.setStatus(status);
                    } else {
                        // A reported error rolls back the page, the same way the other two fetches
                        // do.
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                        }
                        refreshLayout.setRefreshing(false);
                        recyclerView.loadingComplete();
                    }
                }, error -> {
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Scrolls to the top and loads page 1 again with the indicator showing.
     */
    public void backTopRefreshData() {
        recyclerView.smoothScrollToPosition(0);
        refreshLayout.setRefreshing(true);
        // refresh requests data only when currentType is already set.
        refresh();
    }

    // 根据首个可见位置切换主页按钮的显示
    private void showBackTopView() {
        // Positions 0 to 15 keep the host's home button visible, and position 16 or later hides it
        // with INVISIBLE, so it keeps its space in the layout.
        if (firstVisibleItemPosition > 15) {
            setNavHomeVisibility(View.INVISIBLE);
        } else {
            setNavHomeVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless the host activity is MainActivity.
     */
    private void setNavHomeVisibility(int visibility) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setNavHomeVisibility(visibility);
        }
    }

    /**
     * Sends a favourite request for the uid. On success in the favourites tab, the matching
     * recommended user moves to the top of datas with is_fav "1" and favCount rises by one; in
     * other tabs the matching row is marked in place. Only the first match is changed.
     */
    private void fav(String uid) {
        String url = ApiUtils.getApiUserFavCreate("&fuid=" + uid);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        ToastUtils.getInstance().showToast(getString(R.string.fav_success));
                        // A recommended user can appear only in the favourites tab, so that tab
                        // searches recommends while other tabs search datas.
                        if (TextUtils.equals(currentType, "fav")) {
                            for (int i = 0; i < recommends.size(); i++) {
                                FavListModel.FavListBean item = recommends.get(i);
                                if (TextUtils.equals(uid, item.uid)) {
                                    recommends.remove(i);
                                    item.is_fav = "1";
                                    favCount += 1;
                                    // Index 0 of datas is adapter position 1, just under the count
                                    // header.
                                    datas.add(0, item);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        } else {
                            for (int i = 0; i < datas.size(); i++) {
                                FavListModel.FavListBean item = datas.get(i);
                                if (TextUtils.equals(uid, item.uid)) {
                                    item.is_fav = "1";
                                    datas.set(i, item);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                }, error -> MySingleton.showVolleyError(getActivity(), error));
        // Uses the same 5000 ms timeout, 3 retries and 1.0 backoff as the list fetches.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
