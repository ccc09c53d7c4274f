/*
 * Lays out a voice room's seats as a horizontal RecyclerView whose inline adapter draws from the
 * seats list. setData replaces that list and redraws every row. setSpeaking keeps a single
 * speaking uid that the adapter uses to dim everyone else. closeVideoByStreamID looks a stream up
 * among the seats and tells the room's RoomManager to stop playing it.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The seats of a voice room in a row: each seated user's avatar and name (an empty seat says so);
 * a user who speaks shows brighter.
 */
public class RoomMicList extends RecyclerView {

    /**
     * The least number of rows shown. Extra empty rows are drawn when fewer seats arrive, and a
     * longer list shows in full.
     */
    public static final int SEATS = 8;

    private final List<TalkUserList.SeatData> seats = new ArrayList<>();
    /**
     * At most one speaker at a time. Empty means nobody, and then every seated avatar is dimmed to
     * 0.7.
     */
    private String speakingUid = "";

    public RoomMicList(@NonNull Context context) {
        this(context, null);
    }

    public RoomMicList(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_seat, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ImageView avatar = holder.itemView.findViewById(R.id.seatAvatar);
                TextView name = holder.itemView.findViewById(R.id.seatName);
                // Rows past the data are padding. With 3 seats, rows 3 to 7 draw as empty.
                TalkUserList.SeatData seat = position < seats.size() ? seats.get(position) : null;
                // A seat with uid 0 counts as empty, like a missing one.
                if (seat == null || seat.getUid() == 0) {
                    name.setText(R.string.room_seat_empty);
                    ImageLoader.displayImage(holder.itemView, "", avatar);
                    // Reset to full opacity because a recycled row may still carry a seated user's
                    // 0.7.
                    avatar.setAlpha(1f);
                } else {
                    name.setText(seat.getNickname());
                    ImageLoader.displayImage(holder.itemView, seat.getAvatar(), avatar, 144, 144);
                    avatar.setAlpha(TextUtils.equals(speakingUid, String.valueOf(seat.getUid())) ? 1f : 0.7f);
                }
            }

            @Override
            public int getItemCount() {
                // For example, 5 seats give max(8, 5) = 8 rows, and 10 seats give 10.
                return Math.max(SEATS, seats.size());
            }
        });
    }

    public void setData(TalkUserList list) {
        seats.clear();
        if (list != null && list.getSeat_list_data() != null) seats.addAll(list.getSeat_list_data());
        // Every row is redrawn, since seats can move anywhere in the list.
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    /** The seated users, in seat order. */
    public List<TalkUserList.SeatData> getSeats() {
        // The list itself, not a copy, so a later setData changes what callers hold.
        return seats;
    }

    public void setSpeaking(String uid, int volume) {
        // Volume 0 or less clears the speaker. Repeated reports for the same state skip the
        // redraw, e.g. uid 12 at volume 30 and then 50 redraws once.
        String now = volume > 0 ? uid : "";
        if (TextUtils.equals(now, speakingUid)) return;
        speakingUid = now;
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    /** The small window of a seated user's video was closed: that video stops playing. */
    public void closeVideoByStreamID(String streamId) {
        // Nothing happens without a room or a stream id. Only the first seat with that stream is
        // stopped.
        BaseRoomHelper helper = RoomController.getInstance().getBaseRoomHelper();
        if (helper == null || TextUtils.isEmpty(streamId)) return;
        for (TalkUserList.SeatData seat : seats) {
            if (TextUtils.equals(streamId, seat.getStream_id())) {
                helper.getRoomManager().switchVideoPlay(String.valueOf(seat.getUid()), streamId, false);
                return;
            }
        }
    }
}
