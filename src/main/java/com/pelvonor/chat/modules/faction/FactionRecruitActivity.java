/*
 * Drives the faction recruitment screen: it shows the faction description, lets the user edit it,
 * and lists pending join requests that can each be accepted or rejected. onCreate starts two
 * independent Volley requests, one for the description and one for the first page of requests, and
 * their callbacks fill factionDescView and the shared datas list that ApplyListAdapter renders.
 * Every row and its two buttons share one click listener, which finds the request through the
 * view's tag. A successful accept sets dataChanged, and onBackPressed then sends
 * ACTION_DATA_CHANGED as a local broadcast.
 */
package com.pelvonor.chat.modules.faction;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SquadDetailModel;
import com.pelvonor.chat.model.SquadJoinListModel;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.widgets.InputDialog;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FactionRecruitActivity extends BaseActivity {
    /**
     * Sent as the pageSize parameter; a page that returns fewer rows than this marks the list as
     * having no more data.
     */
    private static final int PAGE_SIZE = 50;
    private TextView factionDescView;
    private LoadMoreRecyclerView applyListView;
    private SwipeRefreshLayout refreshLayout;
    private ApplyListAdapter adapter;
    /**
     * Backing list for ApplyListAdapter; getDataFromServer fills it, and a successful accept or
     * reject removes one entry from it.
     */
    private List<SquadJoinListModel.SquadJoinRequestBean> datas = new ArrayList<>();
    /**
     * Page number sent to the server. It is the default 0 on the first load from onCreate, and
     * pull-to-refresh sets it to 1, which makes the response replace the list instead of appending
     * to it.
     */
    private int pageIndex;
    /**
     * Set only after a successful accept and read in onBackPressed to decide whether to broadcast.
     */
    private boolean dataChanged;

    public final static String ACTION_DATA_CHANGED="factionRecruitDataChanged";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the base class already sees false while its own
        // onCreate runs.
        custom_status_bar = false;
        super.onCreate(savedInstanceState);
        if (mainView != null) {
            mainView.setFitsSystemWindows(false);
        }
        setWindowAttributes();
        setContentView(R.layout.activity_faction_recruit);
        initView();
        // Shows the spinner for the first load; both callbacks of getDataFromServer turn it off
        // again.
        refreshLayout.setRefreshing(true);
        getFactionDetailFromServer();
        getDataFromServer();
    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent only if at least one request was accepted during this visit.
        // Rejections, and a finish() from getFactionDetailFromServer, never send it.
        if(dataChanged) {
            Intent intent=new Intent(ACTION_DATA_CHANGED);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        super.onBackPressed();
    }

    /**
     * These status-bar overrides are empty, so calls to them do nothing on this screen. The
     * status-bar area is instead covered by topLine, which initView sizes to the status-bar
     * height.
     */
    @Override
    public void hideStatusBar() {
    }

    @Override
    public void showStatusBar() {

    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    public void setStatusBarStyle(int scene, boolean transparent_bg, boolean font_dark_color) {
    }

    @Override
    public void setStatusBarColor(int color) {

    }

    private void initView(){
        // On API 19 and above, topLine's existing layout params get the status-bar height, so the
        // content starts below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            View top_line = findViewById(R.id.topLine);
            ViewGroup.LayoutParams params = top_line.getLayoutParams();
            params.height = OtherUtils.getStatusBarHeight(this);
        }

        findViewById(R.id.backButton).setOnClickListener(view -> onBackPressed());
        factionDescView = findViewById(R.id.factionDesc);
        // The dialog opens with the current description filled in and limits input to 40
        // characters on four lines.
        findViewById(R.id.editFactionDescButton)
                .setOnClickListener(view -> InputDialog.Builder(this)
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                        .setInputHint(R.string.input_faction_desc_hint)
                        .setMaxLength(40)
                        .setMinLines(4)
                        .setText(factionDescView.getText())
                        .setMaxLines(4)
                        .setTitle(R.string.faction_desc)
                        .setPositiveButtonText(R.string.commit)
                        .setOnSelectedListener((which, input) -> {
                            // A request is sent only when which is 1 and the input is non-empty,
                            // so any other choice or blank input leaves the description unchanged.
                            if (which == 1 && !input.isEmpty()) {
                                changeDesc(input);
                            }
                        })
                        .build().show());

        refreshLayout = findViewById(R.id.refreshLayout);
        // ARGB colors that the refresh spinner cycles through.
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);
        // Refresh restarts from page 1 and resets the footer status, so a previous no-more-data
        // state does not remain after reloading.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            applyListView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        });

        // 申请列表
        applyListView = findViewById(R.id.applyList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        applyListView.setLayoutManager(layoutManager);
        adapter = new ApplyListAdapter();
        applyListView.setAdapter(adapter);

        // Pull-to-refresh is only enabled while the app bar is fully expanded
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (bar, verticalOffset) -> {
            // The offset is 0 when the app bar is fully expanded and negative once it collapses, so
            // only the fully expanded state passes the scroll >= 0 test and keeps pull-to-refresh
            // enabled.
            float scroll = (float) verticalOffset / bar.getTotalScrollRange();
            if (scroll >= 0) {
                if (!refreshLayout.isEnabled()) {
                    refreshLayout.setEnabled(true);
                }
            } else {
                if (refreshLayout.isEnabled()) {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * The holder stores no model. The request each row shows travels in view tags, which
     * onBindViewHolder sets and applyListItemClickListener reads.
     */
    private class ApplyListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nicknameView;
        ImageView levelView;
        View agreeButton;
        View refuseButton;
        View line;
        View line2;

        ApplyListViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nicknameView = itemView.findViewById(R.id.nickname);
            levelView = itemView.findViewById(R.id.level);
            agreeButton = itemView.findViewById(R.id.agreeButton);
            agreeButton.setOnClickListener(applyListItemClickListener);
            refuseButton = itemView.findViewById(R.id.refuseButton);
            refuseButton.setOnClickListener(applyListItemClickListener);
            line = itemView.findViewById(R.id.line);
            line2 = itemView.findViewById(R.id.line2);
            itemView.setOnClickListener(applyListItemClickListener);
        }
    }

    /**
     * Dispatches on the clicked view's id: the agree and refuse buttons go to their handlers, and
     * any other id (the row itself) opens HomepageActivity with the request's uid as an Integer
     * "uid" extra. The field is initialised when the activity is constructed, so it exists before
     * any holder attaches it.
     */
    private View.OnClickListener applyListItemClickListener = view -> {
        SquadJoinListModel.SquadJoinRequestBean model = (SquadJoinListModel.SquadJoinRequestBean) view.getTag();
        switch (view.getId()) {
            case R.id.agreeButton:
                agreeApply(model);
                break;
            case R.id.refuseButton:
                refuseApply(model);
                break;
            default:
                startActivity(new Intent(this, HomepageActivity.class).putExtra("uid", Integer.valueOf(model.uid)));
                break;
        }
    };

    private class ApplyListAdapter extends RecyclerView.Adapter<ApplyListViewHolder> {
        private LayoutInflater inflater;

        ApplyListAdapter() {
            inflater = LayoutInflater.from(FactionRecruitActivity.this);
        }

        @NonNull
        @Override
        public ApplyListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.faction_apply_list_item, parent, false);
            return new ApplyListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ApplyListViewHolder holder, int position) {
            SquadJoinListModel.SquadJoinRequestBean model = datas.get(position);
            holder.avatarView.setImageURI(OtherUtils.getFileUrl(model.avatar));
            holder.nicknameView.setText(model.nickname);
            // Levels above the last image index are clamped to it. For example, with 8 images a
            // wealth_level of 12 uses index 7.
            holder.levelView.setImageResource(ImageRes.imageWealthRes[Math.min(model.wealth_level, ImageRes.imageWealthRes.length - 1)]);
            // Tags are reset on every bind so that a recycled holder points at the request it now
            // shows, not at an earlier one.
            holder.agreeButton.setTag(model);
            holder.refuseButton.setTag(model);
            holder.itemView.setTag(model);

            // Only the last row shows line2 instead of line. After a removal, notifyDataSetChanged
            // rebinds the rows, so the new last row switches over.
            if (position == getItemCount() - 1) {
                holder.line.setVisibility(View.INVISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    /**
     * Shows the loading popup and sends an accept for the request's event_id. On success it
     * removes that request from the list and sets dataChanged, and the popup is hidden on both the
     * success and the error path.
     */
    private void agreeApply(SquadJoinListModel.SquadJoinRequestBean model) {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        String api = ApiUtils.getApiSquadAcceptReq("&event_id=" + model.event_id);
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            if (!MySingleton.showErrorCode(FactionRecruitActivity.this, response)) {
                datas.remove(model);
                adapter.notifyDataSetChanged();
                dataChanged=true;
            }
            PopLoading.INSTANCE.hide();
        }, error -> {
            MySingleton.showVolleyError(FactionRecruitActivity.this, error);
            PopLoading.INSTANCE.hide();
        });
        // 5000 ms timeout with up to 3 retries. A backoff multiplier of 1.0 keeps every attempt at
        // 5000 ms, giving at most four attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Works like agreeApply but calls the reject endpoint and leaves dataChanged untouched, so
     * rejections alone never trigger the back-press broadcast.
     */
    private void refuseApply(SquadJoinListModel.SquadJoinRequestBean model) {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        String api = ApiUtils.getApiSquadRejectReq("&event_id=" + model.event_id);
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            if (!MySingleton.showErrorCode(FactionRecruitActivity.this, response)) {
                datas.remove(model);
                adapter.notifyDataSetChanged();
            }
            PopLoading.INSTANCE.hide();
        }, error -> {
            MySingleton.showVolleyError(FactionRecruitActivity.this, error);
            PopLoading.INSTANCE.hide();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void changeDesc(String desc){
        PopLoading.INSTANCE.setText(getString(R.string.is_setting)).show(this);

        // The old text is captured before the optimistic update below so that a failed request can
        // restore it.
        final String oldDesc=factionDescView.getText().toString();

        factionDescView.setText(desc);
        // Uri.encode percent-encodes the text, so spaces or an '&' in the description stay inside
        // the single desc parameter.
        String api = ApiUtils.getApiSquadUpdateDesc("&desc=" + Uri.encode(desc));
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            if (!MySingleton.showErrorCode(FactionRecruitActivity.this, response)) {
                ToastUtils.getInstance().showToast(this,getString(R.string.set_success));
            }else {
                // A server-side error code undoes the optimistic update.
                factionDescView.setText(oldDesc);
            }
            PopLoading.INSTANCE.hide();
        }, error -> {
            MySingleton.showVolleyError(FactionRecruitActivity.this, error);
            PopLoading.INSTANCE.hide();

            // A network error also restores the previous description.
            factionDescView.setText(oldDesc);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void getFactionDetailFromServer() {
        String api = ApiUtils.getApiUserInfo("squad_detail");
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            if (!MySingleton.showErrorCode(FactionRecruitActivity.this, response)) {
                SquadDetailModel model = JSONUtil.fromJSON(response, SquadDetailModel.class);
                // A successful response without squad_detail closes the screen. Error responses
                // only show a message and leave the screen open.
                if (model.squad_detail == null) {
                    finish();
                } else {
                    factionDescView.setText(model.squad_detail.desc);
                }
            }
        }, error -> MySingleton.showVolleyError(FactionRecruitActivity.this, error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void getDataFromServer() {
        // For example, page 2 builds "squad_join_request&page=2&pageSize=50".
        String api = ApiUtils.getApiUserInfo("squad_join_request&page=" + pageIndex + "&pageSize=" + PAGE_SIZE);
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            if (!MySingleton.showErrorCode(FactionRecruitActivity.this, response)) {
                SquadJoinListModel model = JSONUtil.fromJSON(response, SquadJoinListModel.class);
                // Only page 1 clears existing rows; any other page appends.
                if (pageIndex == 1) {
                    datas.clear();
                }
                LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
                if (model.squad_join_request != null && model.squad_join_request.size() > 0) {
                    datas.addAll(model.squad_join_request);
                    // A short page ends paging: 30 rows are appended and set STATUS_NO_MORE_DATA,
                    // while exactly 50 keep STATUS_NORMAL.
                    if (model.squad_join_request.size() < PAGE_SIZE) {
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                    }
                } else {
                    status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                }
                applyListView.setStatus(status);
                adapter.notifyDataSetChanged();
            } else {
                // On failure, a page number above 1 is stepped back so that the next load asks for
                // the same page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
            // Both the success and error paths stop the refresh spinner and the load-more state,
            // so neither can stay stuck after a request.
            refreshLayout.setRefreshing(false);
            applyListView.loadingComplete();
        }, error -> {
            MySingleton.showVolleyError(FactionRecruitActivity.this, error);
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.setRefreshing(false);
            applyListView.loadingComplete();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }
}
