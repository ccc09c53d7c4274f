package com.pelvonor.chat.modules.room.floating;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.room.activities.RoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.util.ImageLoader;

/**
 * The small window of a room the user left on screen but not in fact (it goes on): it sits at the
 * lower right of every screen of the app but the room's own. A tap goes back into the room; its
 * close button leaves the room.
 */
public class FloatingLayer implements Application.ActivityLifecycleCallbacks {

    private static FloatingLayer instance;

    public static synchronized FloatingLayer getInstance(Context context) {
        if (instance == null) {
            instance = new FloatingLayer();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    private boolean showing;
    private String cover = "";
    private View view;
    private Activity attachedTo;

    public boolean isShowing() {
        return showing;
    }

    /** The window appears on the screen on top now, and on each screen that comes to the top. */
    public void show(String cover) {
        showing = true;
        this.cover = cover == null ? "" : cover;
    }

    public void close() {
        showing = false;
        detach();
    }

    /** The floating window on the screen it shows on, or null. */
    public View getView() {
        return view;
    }

    private void attach(Activity activity) {
        if (attachedTo == activity && view != null) return;
        detach();
        View window = LayoutInflater.from(activity).inflate(R.layout.layout_room_floating, null);
        ImageLoader.displayImage(activity, cover, (ImageView) window.findViewById(R.id.floatingCover), 240, 320);
        window.setOnClickListener(v -> RoomController.getInstance().resumeRoom(activity));
        window.findViewById(R.id.floatingClose).setOnClickListener(v -> {
            RoomController controller = RoomController.getInstance();
            controller.logoutBeforeRoom();
            controller.setClose(true);
            close();
            controller.setNeedFloat(false);
        });
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (96 * density), (int) (128 * density), Gravity.END | Gravity.BOTTOM);
        params.setMargins(0, 0, (int) (12 * density), (int) (96 * density));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(window, params);
        view = window;
        attachedTo = activity;
    }

    private void detach() {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        attachedTo = null;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (showing && !(activity instanceof RoomActivity)) attach(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (attachedTo == activity) detach();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (attachedTo == activity) detach();
    }
}
