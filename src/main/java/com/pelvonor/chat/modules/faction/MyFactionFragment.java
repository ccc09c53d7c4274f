/*
 * Shows the user's faction page, with its avatar, its announcement and a member list, and lets
 * members of higher rank manage those below them. onCreateView inflates the layout and wires
 * listeners and views, then onActivityCreated fills the header from the faction detail passed in
 * the arguments and starts the first load. getDataFromServer refills the shared list `datas`,
 * which MemberListAdapter renders. Each member action sends a Volley request and reloads the list
 * on success. The viewer's rank in `data` (200 or 201) decides which edit controls and menu items
 * appear, and a local broadcast or a pull-to-refresh also triggers a reload.
 */
package com.pelvonor.chat.modules.faction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SquadDetailModel;
import com.pelvonor.chat.model.SquadMembersModel;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.widgets.InputDialog;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.widget.BSheetDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chatlibrary.widget.imagepicker.AndroidImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MyFactionFragment extends Fragment {
    /**
     * Host activity, stored in onCreateView and used as the Context for dialogs, toasts, requests
     * and the broadcast manager.
     */
    private Activity activity;
    /**
     * Root view, inflated once and reused by later onCreateView calls; initView casts it to
     * SwipeRefreshLayout.
     */
    private View view;
    private SwipeRefreshLayout refreshLayout;
    private SimpleDraweeView avatarView;
    private TextView factionAnnouncementView;
    private View editAvatarFlagView;
    private View editFactionAnnouncementButton;
    private View factionRecruitButton;
    private MemberListAdapter adapter;
    private BroadcastReceiver updateDataReceiver;
    /**
     * Faction detail of the viewer, taken from the "data" argument; its rank gates editing, and
     * transfer and changeAnnouncement change its fields in place.
     */
    private SquadDetailModel.SquadDetailBean data;
    /**
     * Member list shared by getDataFromServer, which clears and refills it, and the adapter, which
     * reads it by position.
     */
    private List<SquadMembersModel.SquadMembersBean> datas = new ArrayList<>();
    /**
     * Created in initListener before initView so that every MemberListViewHolder picks up a
     * non-null listener.
     */
    private View.OnClickListener memberListItemClickListener;
    private View.OnLongClickListener memberListItemLongClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        // Only the first call inflates and wires views; later calls return the cached view with
        // its listeners and adapter intact.
        if (view == null) {
            view = inflater.inflate(R.layout.fargment_my_faction, container, false);
            initListener();
            initView();
        }
        // A new receiver is made and registered on every onCreateView, matching the unregister in
        // onDestroyView, so at most one stays registered per view lifetime.
        updateDataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Shows the spinner by hand because this reload is not started by a swipe gesture.
                refreshLayout.setRefreshing(true);
                getDataFromServer();
            }
        };
        LocalBroadcastManager.getInstance(activity).registerReceiver(updateDataReceiver, new IntentFilter("factionRecruitDataChanged"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(updateDataReceiver);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every view field is already bound when the header is filled
        // here.
        Bundle arguments = getArguments();
        if (arguments != null) {
            SquadDetailModel.SquadDetailBean data = (SquadDetailModel.SquadDetailBean) arguments.getSerializable("data");
            if (data != null) {
                this.data = data;
                // Visibility follows rank: for example, rank 201 shows the avatar edit flag, the
                // announcement button and the recruit button, while rank 200 hides only the flag
                // and any rank below 200 hides all three.
                avatarView.setImageURI(OtherUtils.getFileUrl(data.avatar));
                factionAnnouncementView.setText(data.broadcast == null ? "" : data.broadcast);
                editAvatarFlagView.setVisibility(data.rank == 201 ? View.VISIBLE : View.GONE);
                editFactionAnnouncementButton.setVisibility(data.rank >= 200 ? View.VISIBLE : View.GONE);
                factionRecruitButton.setVisibility(data.rank < 200 ? View.GONE : View.VISIBLE);
                // The first member load starts only when faction detail was passed; without it the
                // list stays empty.
                refreshLayout.setRefreshing(true);
                getDataFromServer();
            }
        }
    }

    private void initListener() {
        // In these listeners the local `data` is the tapped member's row, while `this.data` is the
        // viewer's faction detail.
        memberListItemClickListener = view -> {
            SquadMembersModel.SquadMembersBean data = (SquadMembersModel.SquadMembersBean) view.getTag();
            // The member uid is a String and must parse as an integer, since Integer.valueOf
            // throws otherwise.
            startActivity(new Intent(activity, HomepageActivity.class).putExtra("uid", Integer.valueOf(data.uid)));
        };
        memberListItemLongClickListener = view -> {
            SquadMembersModel.SquadMembersBean data = (SquadMembersModel.SquadMembersBean) view.getTag();
            // A menu appears only for members ranked strictly below the viewer. The long press is
            // consumed either way, so a plain click does not also fire.
            if (this.data.rank > data.rank) {
                BSheetDialog.Builder builder = new BSheetDialog.Builder(activity);
                // Only rank 201 gets the role items. A rank 200 target gets item 1, a rank 0
                // target gets item 2, and any other lower rank gets neither. All of them get item
                // 3. Example: a 201 viewer pressing a rank 0 member sees items 2, 3 and 4, while a
                // 200 viewer pressing a rank 0 member sees only item 4.
                if (this.data.rank == 201) {
                    if (data.rank == 200) {
                        builder
                                .addItem(1, getString(R.string.faction_cancel_fbz));
                    } else if (data.rank == 0) {
                        builder
                                .addItem(2, getString(R.string.faction_tb_fbz));
                    }
                    builder
                            .addItem(3, getString(R.string.faction_change_bz));
                }
                builder
                        .addItem(4, getString(R.string.faction_kick_out))
                        .setOnItemClickListener(pos -> {
                            // Each id given to addItem maps to one server action here; a new item
                            // needs both an addItem and a case.
                            switch (pos) {
                                case 1:
                                    setMember(data.uid);
                                    break;
                                case 2:
                                    setManager(data.uid);
                                    break;
                                case 3:
                                    transfer(data.uid, data.nickname);
                                    break;
                                case 4:
                                    deleteMember(data.uid, data.nickname);
                                    break;
                            }
                            return null;
                        })
                        .build()
                        .show();
            }
            return true;
        };
    }

    /**
     * Sends the request behind the menu item 1 for the given uid. On success it shows a toast and
     * reloads the list so the new rank badge appears.
     */
    private void setMember(String uid) {
        PopLoading.INSTANCE
                .setText(getString(R.string.pop_loading))
                .show(activity);
        // The query fragment is appended to the API url built by ApiUtils, with the uid as given.
        String url = ApiUtils.getApiSquadSetMember("&to_uid=" + uid);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                ToastUtils.getInstance().showToast(activity, getString(R.string.set_success));
                refreshLayout.setRefreshing(true);
                getDataFromServer();
            }
            PopLoading.INSTANCE.hide();
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            PopLoading.INSTANCE.hide();
        });
        // 5-second initial timeout and up to 3 retries; the same policy is used for every request
        // in this class.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same flow as setMember, but calls the endpoint for menu item 2.
     */
    private void setManager(String uid) {
        PopLoading.INSTANCE
                .setText(getString(R.string.pop_loading))
                .show(activity);
        String url = ApiUtils.getApiSquadSetManager("&to_uid=" + uid);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                ToastUtils.getInstance().showToast(activity, getString(R.string.set_success));
                refreshLayout.setRefreshing(true);
                getDataFromServer();
            }
            PopLoading.INSTANCE.hide();
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            PopLoading.INSTANCE.hide();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Asks for confirmation with the member's nickname formatted into the message; the kick
     * request is sent only when the dialog reports index 1.
     */
    private void deleteMember(String uid, String nickname) {
        SelectDialog.Builder(activity)
                .setTitle(getString(R.string.faction_kick_out_member))
                .setMessage(String.format(getString(R.string.faction_kick_out_confirm), nickname))
                .setOnSelectedListener((index, isCheck) -> {
                    if (index == 1) {
                        PopLoading.INSTANCE
                                .setText(getString(R.string.pop_loading))
                                .show(activity);
                        String url = ApiUtils.getApiSquadDeleteMember("&to_uid=" + uid);
                        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                            if (!MySingleton.showErrorCode(activity, response)) {
                                ToastUtils.getInstance().showToast(activity, getString(R.string.faction_kick_out_success));
                                refreshLayout.setRefreshing(true);
                                getDataFromServer();
                            }
                            PopLoading.INSTANCE.hide();
                        }, error -> {
                            MySingleton.showVolleyError(activity, error);
                            PopLoading.INSTANCE.hide();
                        });
                        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                        MySingleton.getInstance().getRequestQueue().add(request);
                    }
                })
                .build()
                .show();
    }

    /**
     * Asks for confirmation before sending the transfer request for menu item 3; index 1 is the
     * confirming choice.
     */
    private void transfer(String uid, String nickname) {
        SelectDialog.Builder(activity)
                .setTitle(getString(R.string.faction_change_bz))
                .setMessage(String.format(getString(R.string.faction_change_bz_confirm), nickname))
                .setOnSelectedListener((index, isCheck) -> {
                    if (index == 1) {
                        PopLoading.INSTANCE
                                .setText(getString(R.string.pop_loading))
                                .show(activity);
                        String url = ApiUtils.getApiSquadTransfer("&to_uid=" + uid);
                        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                            if (!MySingleton.showErrorCode(activity, response)) {
                                ToastUtils.getInstance().showToast(activity, getString(R.string.faction_change_bz_success));
                                refreshLayout.setRefreshing(true);
                                // After a successful transfer the viewer is set to rank 0 locally
                                // and all edit controls are hidden right away. This also makes the
                                // avatar click and the long-press menus stop offering rank-based
                                // actions before the reload finishes.
                                data.rank = 0;
                                editAvatarFlagView.setVisibility(View.GONE);
                                editFactionAnnouncementButton.setVisibility(View.GONE);
                                factionRecruitButton.setVisibility(View.GONE);
                                getDataFromServer();
                            }
                            PopLoading.INSTANCE.hide();
                        }, error -> {
                            MySingleton.showVolleyError(activity, error);
                            PopLoading.INSTANCE.hide();
                        });
                        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                        MySingleton.getInstance().getRequestQueue().add(request);
                    }
                })
                .build()
                .show();
    }

    private void initView() {
        // The layout root must itself be the SwipeRefreshLayout, otherwise this cast throws.
        refreshLayout = (SwipeRefreshLayout) view;
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);
        // A swipe gesture already shows the spinner, so the listener only starts the load, and
        // getDataFromServer stops the spinner.
        refreshLayout.setOnRefreshListener(this::getDataFromServer);

        avatarView = view.findViewById(R.id.avatar);
        avatarView.setOnClickListener(view -> {
            // The avatar menu opens only once faction detail is known and the viewer has rank 201;
            // its single item always leads to changeAvatar.
            if (data != null && data.rank == 201)
                new BSheetDialog.Builder(activity)
                        .addItem(1, getString(R.string.faction_change_logo))
                        .setOnItemClickListener(pos -> {
                            changeAvatar();
                            return null;
                        })
                        .build()
                        .show();
        });

        factionRecruitButton = view.findViewById(R.id.factionRecruitButton);
        factionRecruitButton.setOnClickListener(view -> startActivity(new Intent(activity, FactionRecruitActivity.class)));
        editAvatarFlagView = view.findViewById(R.id.editAvatarFlag);
        editFactionAnnouncementButton = view.findViewById(R.id.editFactionAnnouncementButton);
        // Reads data.broadcast when opened, so it depends on onActivityCreated having set `data`.
        editFactionAnnouncementButton.setOnClickListener(view -> InputDialog.Builder(activity)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .setInputHint(R.string.input_faction_announcement_hint)
                .setText(data.broadcast)
                .setMaxLength(40)
                .setMinLines(4)
                .setMaxLines(4)
                .setTitle(R.string.faction_announcement)
                .setPositiveButtonText(R.string.commit)
                .setOnSelectedListener((index, inputString) -> {
                    // Index 1 is the commit button; an empty input is ignored, so the announcement
                    // cannot be cleared this way.
                    if (index == 1 && !inputString.isEmpty()) {
                        changeAnnouncement(inputString);
                    }
                })
                .build()
                .show());
        factionAnnouncementView = view.findViewById(R.id.factionAnnouncement);

        RecyclerView memberListView = view.findViewById(R.id.memberList);
        memberListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        memberListView.setAdapter(adapter = new MemberListAdapter());

        AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative while it
                // collapses. Swipe-to-refresh is therefore enabled only at offset 0. Example: an
                // offset of -30 with a range of 300 gives -0.1, which disables it so scrolling
                // back up does not trigger a refresh.
                if (!((float) verticalOffset / appBarLayout.getTotalScrollRange() >= 0)) {
                    if (refreshLayout.isEnabled())
                        refreshLayout.setEnabled(false);
                } else {
                    if (!refreshLayout.isEnabled())
                        refreshLayout.setEnabled(true);
                }
            }
        });
    }

    private void changeAvatar() {
        // True only when RoomController reports no floating window and no existing room and AV
        // chat is idle; the flag is passed on to the picker.
        boolean needLimit = !RoomController.getInstance().isNeedFloat()
                && !RoomController.getInstance().isExistZegoRoom()
                && AVChatManager.INSTANCE.isIdle();
        AndroidImagePicker.getInstance()
                .pickAndCrop(activity, needLimit, 1080, (pickerItem, requestCode) -> {
                    // The cropped bitmap is written as a PNG into the external cache dir, named by
                    // the current time in milliseconds, so repeated picks do not overwrite each
                    // other.
                    File file = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".png");
                    try {
                        OutputStream fos = new FileOutputStream(file);
                        pickerItem.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        // The preview is set only after the file is fully written. Any exception
                        // skips it, and the avatar keeps its previous image.
                        avatarView.setImageURI(Uri.fromFile(file));
                    } catch (Exception ignored) {
                    }
                    PopLoading.INSTANCE
                            .setText(getString(R.string.is_setting))
                            .show(activity);
                }, true);
    }

    /**
     * Updates the announcement optimistically: the new text is shown at once and stored in
     * data.broadcast only on success.
     */
    private void changeAnnouncement(String contentString) {
        PopLoading.INSTANCE
                .setText(getString(R.string.is_setting))
                .show(activity);
        factionAnnouncementView.setText(contentString);
        // Uri.encode percent-encodes the text, so spaces, line breaks and '&' cannot break the
        // query string.
        String url = ApiUtils.getApiSquadUpdateBroadcast("&content=" + Uri.encode(contentString));
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                ToastUtils.getInstance().showToast(activity, getString(R.string.set_success));
                data.broadcast = contentString;
            } else {
                // If the server returns an error code, the view goes back to the last confirmed
                // announcement, or to an empty string if none was set.
                factionAnnouncementView.setText(data.broadcast == null ? "" : data.broadcast);
            }
            PopLoading.INSTANCE.hide();
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            PopLoading.INSTANCE.hide();
            factionAnnouncementView.setText(data.broadcast == null ? "" : data.broadcast);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Loads the member list and replaces `datas` only on a successful response, so a failed load
     * keeps the rows already shown. Both paths stop the refresh spinner.
     */
    private void getDataFromServer() {
        String url = ApiUtils.getApiUserInfo("squad_members");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                datas.clear();
                SquadMembersModel squadMembersModel = JSONUtil.fromJSON(response, SquadMembersModel.class);
                // A null member array leaves the list empty instead of failing.
                if (squadMembersModel.squad_members != null)
                    datas.addAll(squadMembersModel.squad_members);
                if (datas.isEmpty() && activity instanceof FactionActivity) { // 成员列表为空时，由宿主页面重新加载公会数据
                    ((FactionActivity) activity).getDataFromServer();
                }
                // A full refresh also rebinds the old last row, so its divider switches from line2
                // back to line when the list grows.
                adapter.notifyDataSetChanged();
            }
            refreshLayout.setRefreshing(false);
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            refreshLayout.setRefreshing(false);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private class MemberListAdapter extends RecyclerView.Adapter<MemberListViewHolder> {
        private LayoutInflater inflater = LayoutInflater.from(activity);

        @NonNull
        @Override
        public MemberListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MemberListViewHolder(inflater.inflate(R.layout.faction_member_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MemberListViewHolder holder, int position) {
            // Binds one member row; `data` here is the member at this position, not the faction
            // detail.
            SquadMembersModel.SquadMembersBean data = datas.get(position);
            holder.avatarView.setImageURI(OtherUtils.getFileUrl(data.avatar));
            holder.nicknameView.setText(data.nickname);
            // Rank 200 and 201 each get their own badge. Other ranks clear the image so a recycled
            // row does not keep a stale badge.
            switch (data.rank) {
                case 200:
                    holder.positionView.setImageResource(R.drawable.fbz_icon);
                    break;
                case 201:
                    holder.positionView.setImageResource(R.drawable.bz_icon);
                    break;
                default:
                    holder.positionView.setImageBitmap(null);
            }
            // The wealth level is capped at the last index of the image table. For example, with a
            // table of 10 images, level 15 uses index 9.
            holder.levelView.setImageResource(ImageRes.imageWealthRes[Math.min(data.wealth_level, ImageRes.imageWealthRes.length - 1)]);
            // The last row shows the second divider style and hides the normal one; every other
            // row does the opposite.
            if (position == getItemCount() - 1) {
                holder.line.setVisibility(View.INVISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.INVISIBLE);
            }
            // The tag carries the member bean to the click and long-click listeners, which read it
            // back with getTag.
            holder.itemView.setTag(data);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    /**
     * Holds the row views and attaches the fragment's shared click and long-click listeners once,
     * when each holder is created.
     */
    private class MemberListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nicknameView;
        ImageView levelView;
        ImageView positionView;
        View line, line2;

        MemberListViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nicknameView = itemView.findViewById(R.id.nickname);
            levelView = itemView.findViewById(R.id.level);
            positionView = itemView.findViewById(R.id.position);
            line = itemView.findViewById(R.id.line);
            line2 = itemView.findViewById(R.id.line2);
            itemView.setOnClickListener(memberListItemClickListener);
            itemView.setOnLongClickListener(memberListItemLongClickListener);
        }
    }
}
