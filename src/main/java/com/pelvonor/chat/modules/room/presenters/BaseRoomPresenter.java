package com.pelvonor.chat.modules.room.presenters;

import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.BaseWidgetsHelper;

/** A room's presenter: the session it serves and the screen parts it drives. */
public abstract class BaseRoomPresenter {

    protected final BaseRoomHelper helper;

    protected BaseRoomPresenter(BaseRoomHelper helper) {
        this.helper = helper;
    }

    public BaseRoomHelper getHelper() {
        return helper;
    }

    public abstract BaseWidgetsHelper getWidgetsHelper();
}
