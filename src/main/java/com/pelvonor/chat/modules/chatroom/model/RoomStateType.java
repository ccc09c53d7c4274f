package com.pelvonor.chat.modules.chatroom.model;

/** Where a room stands: not entered yet, the anchor preparing, live, in a PK, or ended. */
public enum RoomStateType {
    STATE_UNKNOWN,
    STATE_PREPARE,
    STATE_LIVING,
    STATE_PK,
    STATE_FINISHED
}
