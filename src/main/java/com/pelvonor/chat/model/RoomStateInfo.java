/*
 * Describes a room on entry. It holds the room's id, two stream ids, the room server, a play type
 * and a PK talk type, and the prefixes and suffixes for push, play and audio. It also holds the PK
 * sides in pk_info. Every field except pk_info is a String, and all of them are null until set.
 * Being Serializable, the room state can be handed to the screen that joins the room.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * A room the user enters: its streams and the media servers to use.
 */
public class RoomStateInfo implements Serializable {
    private String id;
    /**
     * room_stream_id and stream_id are two separate fields, and this class never falls back from
     * one to the other.
     */
    private String room_stream_id;
    private String stream_id;
    private String room_server;
    /**
     * live_play_type and live_pk_talk_type are text, so any check compares them as Strings, not
     * numbers.
     */
    private String live_play_type;
    private String live_pk_talk_type;
    /**
     * This class only stores the prefixes and suffixes. Nothing here joins them into an address or
     * checks that they are present.
     */
    private String live_push_prefix;
    private String live_push_suffix;
    private String live_play_prefix;
    private String live_play_suffix;
    private String live_audio_suffix;
    /**
     * Null when the JSON has no pk_info key. When present, each side is a PKInfo.Info with a User
     * and a stream_id.
     */
    private PKInfo pk_info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoom_stream_id() {
        return room_stream_id;
    }

    public void setRoom_stream_id(String room_stream_id) {
        this.room_stream_id = room_stream_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getRoom_server() {
        return room_server;
    }

    public void setRoom_server(String room_server) {
        this.room_server = room_server;
    }

    public String getLive_play_type() {
        return live_play_type;
    }

    public void setLive_play_type(String live_play_type) {
        this.live_play_type = live_play_type;
    }

    public String getLive_pk_talk_type() {
        return live_pk_talk_type;
    }

    public void setLive_pk_talk_type(String live_pk_talk_type) {
        this.live_pk_talk_type = live_pk_talk_type;
    }

    public String getLive_push_prefix() {
        return live_push_prefix;
    }

    public void setLive_push_prefix(String live_push_prefix) {
        this.live_push_prefix = live_push_prefix;
    }

    public String getLive_push_suffix() {
        return live_push_suffix;
    }

    public void setLive_push_suffix(String live_push_suffix) {
        this.live_push_suffix = live_push_suffix;
    }

    public String getLive_play_prefix() {
        return live_play_prefix;
    }

    public void setLive_play_prefix(String live_play_prefix) {
        this.live_play_prefix = live_play_prefix;
    }

    public String getLive_play_suffix() {
        return live_play_suffix;
    }

    public void setLive_play_suffix(String live_play_suffix) {
        this.live_play_suffix = live_play_suffix;
    }

    public String getLive_audio_suffix() {
        return live_audio_suffix;
    }

    public void setLive_audio_suffix(String live_audio_suffix) {
        this.live_audio_suffix = live_audio_suffix;
    }

    public PKInfo getPk_info() {
        return pk_info;
    }

    public void setPk_info(PKInfo pk_info) {
        this.pk_info = pk_info;
    }
}
