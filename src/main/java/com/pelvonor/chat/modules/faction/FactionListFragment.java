/*
 * Shows a searchable, paged list of squads, with any pending squad invitations listed above it,
 * and lets the user apply to join a squad or accept or reject an invitation. Every load goes
 * through getDataFromServer, which reads the shared pageIndex and kwd fields. Page 1 replaces both
 * lists and later pages append squads. It then recomputes itemCount, which the adapter reports as
 * its row count. All buttons share one NoDoubleClickListener that dispatches by view id, and row
 * buttons carry their model bean in the view tag. Network calls use the shared Volley queue with
 * the same retry policy, and a successful join, accept or reject either redraws the list or
 * triggers a reload.
 */
package com.pelvonor.chat.modules.faction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.customview.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SquadListModel;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class FactionListFragment extends Fragment {
    private View view;
    private Activity activity;
    /**
     * Sent to the server as pageSize and also used to detect the last page: a page with fewer than
     * 50 squads ends paging.
     */
    private static final int PAGE_SIZE = 50;
    private List<SquadListModel.SquadInvitationBean> inviteList = new ArrayList<>();
    private List<SquadListModel.SquadListBean> squadList = new ArrayList<>();
    private FactionLisAdapter adapter;
    /**
     * Row count the adapter reports, recomputed only after a successful list response so it always
     * matches the lists as they were then filled.
     */
    private int itemCount;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private Typeface typeface;
    /**
     * One-based page number. Load-more raises it before the request and a failed request lowers it
     * again, so it only stays raised after a page actually arrived.
     */
    private int pageIndex = 1;
    /**
     * Last submitted search keyword; starts empty and is sent URL-encoded with every list request.
     */
    private String kwd = "";
    private InputMethodManager imm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        // The inflated view is kept across view recreation, so initView and its listener setup run
        // once per fragment instance and the loaded rows survive.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_faction_list, container, false);
            typeface = Typeface.createFromAsset(activity.getAssets(), "DINCondensedBold.woff.ttf");
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            initView();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load; refreshLayout exists by now because onCreateView ran initView before this
        // callback.
        refreshLayout.setRefreshing(true);
        getDataFromServer();
    }

    private void initView() {
        view.findViewById(R.id.createFactionButton).setOnClickListener(noDoubleClickListener);
        EditText searchBox = view.findViewById(R.id.searchBox);
        // Only the IME search action is consumed; returning false for other actions leaves them to
        // the default editor handling.
        searchBox.setOnEditorActionListener((v, actionId, event) -> {
            boolean consumed = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                searchBox.clearFocus();
                search(searchBox.getText().toString().trim());
                consumed = true;
            }
            return consumed;
        });
        view.findViewById(R.id.searchButton).setOnClickListener(v -> {
            imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
            searchBox.clearFocus();
            search(searchBox.getText().toString().trim());
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);
        // Pull-to-refresh restarts at page 1 and clears a previous no-more-data status so
        // load-more can fire again after the reload.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new FactionLisAdapter();
        recyclerView.setAdapter(adapter);
        // pageIndex is incremented before the request; getDataFromServer rolls it back if the
        // request fails or returns an error code.
        recyclerView.setOnLoaMoreListener(() -> {
            pageIndex++;
            getDataFromServer();
        });
    }

    /**
     * Reloads only when the keyword changed. Searching an empty box right after the start does
     * nothing because kwd is already empty, and submitting the same text twice sends no second
     * request.
     */
    private void search(String kwd) {
        if (!this.kwd.equals(kwd)) {
            this.kwd = kwd;
            refreshLayout.setRefreshing(true);
            pageIndex = 1;
            getDataFromServer();
        }
    }

    /**
     * On success the bean itself is marked as submitted and the list is redrawn, so the row
     * switches to the disabled applied state without refetching.
     */
    private void applyJoin(SquadListModel.SquadListBean model) {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(activity);
        String url = ApiUtils.getApiSquadSubmitJoinReq(model.squad_id);
        JsonObjectRequest submitJoinReq = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                model.has_submitted = true;
                adapter.notifyDataSetChanged();
            }
            PopLoading.INSTANCE.hide();
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            PopLoading.INSTANCE.hide();
        });
        // 5000 ms timeout, up to 3 retries, backoff multiplier 1.0; every request in this class
        // uses the same policy.
        submitJoinReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(submitJoinReq);
    }


    /**
     * A successful rejection reloads from page 1 so the rejected invitation no longer appears.
     */
    private void refuseInvite(SquadListModel.SquadInvitationBean model) {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(activity);
        String url = ApiUtils.getApiSquadRejectInvite(model.event_id);
        JsonObjectRequest rejectRequest = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                pageIndex = 1;
                refreshLayout.setRefreshing(true);
                getDataFromServer();
            }
            PopLoading.INSTANCE.hide();
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            PopLoading.INSTANCE.hide();
        });
        rejectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(rejectRequest);
    }

    /**
     * A successful acceptance asks the host FactionActivity to reload; this fragment's own lists
     * are not touched here.
     */
    private void agreeInvite(SquadListModel.SquadInvitationBean model) {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(activity);
        String url = ApiUtils.getApiSquadAcceptInvite(model.event_id);
        JsonObjectRequest acceptRequest = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                if (activity instanceof FactionActivity) {
                    ((FactionActivity) activity).getDataFromServer();
                }
            }
            PopLoading.INSTANCE.hide();
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            PopLoading.INSTANCE.hide();
        });
        acceptRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(acceptRequest);
    }

    /**
     * Page 1 also asks for squad_detail, e.g. page 1 gives
     * "squad_detail|squad_list|squad_invitation" and page 3 gives "squad_list|squad_invitation".
     */
    private void getDataFromServer() {
        String apiParam = (pageIndex == 1 ? "squad_detail|" : "") + "squad_list|squad_invitation";
        // Uri.encode keeps spaces and reserved characters in the keyword from breaking the query
        // string.
        String url = ApiUtils.getApiUserInfo(apiParam + "&page=" + pageIndex + "&kwd=" + Uri.encode(kwd) + "&pageSize=" + PAGE_SIZE);
        JsonObjectRequest getDataStrRequest = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                // optString returns a JSON null value as the text "null", so the check below
                // treats both a missing key and an explicit null as no detail.
                String detailStr = response.optString("squad_detail", null);
                // A squad detail in the response hands the reload over to the host activity
                if (detailStr != null && !"null".equalsIgnoreCase(detailStr)) {
                    // When the host is not a FactionActivity, the response falls through and is
                    // handled as a normal list page.
                    if (activity instanceof FactionActivity) {
                        ((FactionActivity) activity).getDataFromServer();
                        return;
                    }
                }
                SquadListModel model = JSONUtil.fromJSON(response, SquadListModel.class);
                // Only page 1 clears the lists and takes invitations; later pages keep the
                // invitations and append squads.
                if (pageIndex == 1) {
                    squadList.clear();
                    inviteList.clear();
                    if (model.squad_invitation != null && model.squad_invitation.size() > 0) {
                        inviteList.addAll(model.squad_invitation);
                    }
                }
                // With PAGE_SIZE 50, a page of 50 squads keeps load-more enabled, while a page of
                // 23 or an empty or missing list marks the end.
                LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
                if (model.squad_list != null && model.squad_list.size() > 0) {
                    squadList.addAll(model.squad_list);
                    if (model.squad_list.size() < PAGE_SIZE) {
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                    }
                } else {
                    status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                }
                // Invitations add one header row plus one row each: 2 invitations and 10 squads
                // give 13 rows, and no invitations with 10 squads give 10.
                itemCount = inviteList.isEmpty() ? squadList.size() : squadList.size() + inviteList.size() + 1;
                recyclerView.setStatus(status);
                adapter.notifyDataSetChanged();
            } else {
                // On an error-code response the page number is rolled back so the next load-more
                // asks for the same page again; page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
            // Both the success and error-code paths stop the refresh spinner and clear the
            // load-more loading state.
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            if (pageIndex > 1) {
                pageIndex--;
            }

            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        getDataStrRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(getDataStrRequest);
    }

    /**
     * Presses within 1000 ms of the last one are handled by NoDoubleClickListener; join, agree and
     * refuse read the bean that onBindViewHolder stored in the button tag.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(1000) {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.createFactionButton:
                    // Started from the activity, so the result with request code 1 is delivered to
                    // the activity rather than this fragment.
                    activity.startActivityForResult(new Intent(activity, CreateFactionActivity.class), 1);
                    break;
                case R.id.applyJoinButton:
                    applyJoin((SquadListModel.SquadListBean) v.getTag());
                    break;
                case R.id.agreeButton:
                    agreeInvite((SquadListModel.SquadInvitationBean) v.getTag());
                    break;
                case R.id.refuseButton:
                    refuseInvite((SquadListModel.SquadInvitationBean) v.getTag());
                    break;
                case R.id.moreButton:
                    if (activity != null) {
                        activity.startActivityForResult(new Intent(activity, FactionInviteNoticeActivity.class), 101);
                    }
                    break;
            }
        }
    };

    /**
     * When invitations exist the rows are the header at position 0, invitations at 1 to n, then
     * the squads; otherwise squads start at 0.
     */
    private class FactionLisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;

        FactionLisAdapter() {
            inflater = LayoutInflater.from(activity);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ViewType.TYPE_INVITE_HEADER.ordinal()) {
                return new InviteListHeaderViewHolder(inflater.inflate(R.layout.faction_invite_list_header, parent, false));
            } else if (viewType == ViewType.TYPE_INVITE_LIST_ITEM.ordinal()) {
                return new InviteListViewHolder(inflater.inflate(R.layout.faction_invite_list_item, parent, false));
            } else {
                return new FactionListViewHolder(inflater.inflate(R.layout.faction_list_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FactionListViewHolder) {
                FactionListViewHolder viewHolder = (FactionListViewHolder) holder;
                SquadListModel.SquadListBean item;
                // A row count equal to squadList.size() means there is no invitation section.
                // Otherwise the header and invitations are skipped, e.g. with 2 invitations
                // position 5 maps to squad index 2.
                if (getItemCount() == squadList.size()) {
                    item = squadList.get(position);
                } else {
                    item = squadList.get(position - inviteList.size() - 1);
                }
                viewHolder.avatarView.setImageURI(OtherUtils.getFileUrl(item.avatar));
                viewHolder.nameView.setText(item.name);
                viewHolder.descView.setText(item.desc);
                viewHolder.memberCountView.setText(String.valueOf(item.users_count));
                if (item.has_submitted) {
                    viewHolder.applyJoinButton.setEnabled(false);
                    viewHolder.applyJoinButton.setText(R.string.applied);
                } else {
                    viewHolder.applyJoinButton.setEnabled(true);
                    viewHolder.applyJoinButton.setText(R.string.apply_join);
                }
                viewHolder.applyJoinButton.setTag(item);

                // Hides the divider on the last row of the whole list.
                if (position == getItemCount() - 1) {
                    viewHolder.line.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.line.setVisibility(View.VISIBLE);
                }
            } else if (holder instanceof InviteListViewHolder) {
                InviteListViewHolder viewHolder = (InviteListViewHolder) holder;
                // Subtracting 1 skips the header row at position 0.
                SquadListModel.SquadInvitationBean invite = inviteList.get(position - 1);
                viewHolder.avatarView.setImageURI(OtherUtils.getFileUrl(invite.avatar));
                viewHolder.textView.setText(invite.message);
                viewHolder.agreeButton.setTag(invite);
                viewHolder.refuseButton.setTag(invite);
                // The last invitation shows line2 instead of line, separating the invitation block
                // from the squads below.
                if (inviteList.indexOf(invite) == inviteList.size() - 1) {
                    viewHolder.line2.setVisibility(View.VISIBLE);
                    viewHolder.line.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.line2.setVisibility(View.GONE);
                    viewHolder.line.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The invitation section exists only when the row count differs from the squad count,
            // and it covers positions 0 to inviteList.size().
            if (getItemCount() != squadList.size() && position < inviteList.size() + 1) {
                return (position == 0 ? ViewType.TYPE_INVITE_HEADER : ViewType.TYPE_INVITE_LIST_ITEM).ordinal();
            }
            return ViewType.TYPE_FACTION_LIST_ITEM.ordinal();
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }
    }

    /**
     * The ordinal is the int view type, and both getItemViewType and onCreateViewHolder use
     * ordinal, so reordering the constants keeps them consistent.
     */
    private enum ViewType {
        TYPE_FACTION_LIST_ITEM, TYPE_INVITE_HEADER, TYPE_INVITE_LIST_ITEM
    }

    private class FactionListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView;
        TextView memberCountView;
        TextView descView;
        TextView applyJoinButton;
        View line;

        FactionListViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            memberCountView = itemView.findViewById(R.id.memberCount);
            // typeface is loaded in onCreateView before initView creates the adapter, so it is set
            // before any holder is built.
            memberCountView.setTypeface(typeface);
            descView = itemView.findViewById(R.id.desc);
            applyJoinButton = itemView.findViewById(R.id.applyJoinButton);
            applyJoinButton.setOnClickListener(noDoubleClickListener);
            line = itemView.findViewById(R.id.line);
        }
    }

    private class InviteListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView textView;
        View agreeButton;
        View refuseButton;
        View line;
        View line2;

        InviteListViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            textView = itemView.findViewById(R.id.text);
            agreeButton = itemView.findViewById(R.id.agreeButton);
            agreeButton.setOnClickListener(noDoubleClickListener);
            refuseButton = itemView.findViewById(R.id.refuseButton);
            refuseButton.setOnClickListener(noDoubleClickListener);
            line = itemView.findViewById(R.id.line);
            line2 = itemView.findViewById(R.id.line2);
        }
    }

    private class InviteListHeaderViewHolder extends RecyclerView.ViewHolder {
        InviteListHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // The header's only control is the More button, which opens the invitation notice
            // screen from the host activity with request code 101.
            itemView.findViewById(R.id.moreButton).setOnClickListener(noDoubleClickListener);
        }
    }
}
