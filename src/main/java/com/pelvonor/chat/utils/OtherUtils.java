package com.pelvonor.chat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.refactor.constants.FileDirs;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.OtherUtil;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.common.image.ImageSize;
import com.pelvonor.common.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's small helpers: sizes, file addresses, clipboard, keyboard, hashes, formats, the
 * launcher icon and a few screens of the system. Sizes and addresses go through the refactored
 * layer's ScreenUtil and OtherUtil.
 */
public class OtherUtils {

    private static final String TAG = "OtherUtils";

    /** The shortest time between two clicks that count, in ms. */
    private static final int CLICK_INTERVAL = 500;

    private static long lastClickTime;

    public static int dpToPx(int dp) {
        return ScreenUtil.INSTANCE.dp2px(dp);
    }

    public static float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                MyApplication.applicationContext.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return (context == null ? MyApplication.applicationContext : context).getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return (context == null ? MyApplication.applicationContext : context).getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.INSTANCE.getStatusBarHeight(context);
    }

    /** Whether the activity's screen has a cut-out (notch) at its edge. */
    public static boolean hasNotchScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** The full address of an uploaded file: a relative path is joined to the file host. */
    public static String getFileUrl(String url) {
        return OtherUtil.getFileDomainUrl(url);
    }

    public static String getFileDomainUrl(String url) {
        return OtherUtil.getFileDomainUrl(url);
    }

    /** Records a named event for the app's statistics; this build keeps them in the log. */
    public static void onEvent(String name, String id) {
        Log.i(TAG, "event " + id + " (" + name + ")");
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        ImageLoader.displayImage(context, url, imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView, ImageSize size) {
        ImageLoader.displayImage(context, url, imageView, size.getWidth(), size.getHeight());
    }

    /** A bitmap of the given size made from the given one. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Opens the user's profile page (the homepage screen, named here as the im area writes it), with
     * whether the user is offline, the gift offered for a greeting and where the visit came from.
     */
    public static void toUserDetail(Context context, int uid, boolean offline, String giftId, String createIn) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setComponent(new ComponentName(context, "com.pelvonor.chat.modules.homepage.HomepageActivity"))
                .putExtra("uid", uid).putExtra("offline", offline).putExtra("gift_id", giftId).putExtra("create_in", createIn);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shows the image on its own over the screen; a tap closes it. */
    public static void showBigImage(Context context, String url) {
        if (context == null) {
            return;
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.displayImage(context, url, imageView, false);
        dialog.show();
    }

    /** The picture's width and height in px, read from the file (0 x 0 when it cannot be read). */
    public static void getImageSize(Context context, String path, Function1<ImageSize, Unit> callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        callback.invoke(new ImageSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)));
    }

    /**
     * The video's first frame, saved as a JPEG in the cache ("cover", its path) and the video's
     * length in milliseconds ("length", as the chat's video messages carry it). Values that cannot be read are left out.
     */
    public static Map<String, String> getFrameAtTime(String videoPath) {
        Map<String, String> map = new HashMap<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                map.put("length", duration);
            }
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                File cover = new File(FileDirs.INSTANCE.getCacheDir(), "video_cover_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(cover)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                map.put("cover", cover.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.w(TAG, "getFrameAtTime " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return map;
    }

    public static void hideSoftInputFromWindow(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInputFromWindow(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String md5_code(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /** The lower-case hex MD5 of the file's content; "" when it cannot be read. */
    public static String md5_file(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return builder.toString();
    }

    /** The text on the clipboard; "" when there is none. */
    public static String getClipData(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static void clearClipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    /** Whether this click follows the last counted one within 500 ms. */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(CLICK_INTERVAL);
    }

    /** Whether this click follows the last counted one within the interval (ms); if not, it is counted. */
    public static synchronized boolean isFastDoubleClick(int interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Two digits at least, e.g. 5 gives "05". */
    public static String format2Num(int number) {
        return OtherUtil.format2Num(number);
    }

    /** Digits grouped by thousands, e.g. 1234567 gives "1,234,567". */
    public static String format3Num(Object number) {
        return OtherUtil.format3Num(number);
    }

    /** Seconds as "mm:ss", e.g. 75 gives "01:15". */
    public static String getTimeStr2(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Whether it is day time now (6:00 to 18:00). */
    public static boolean getTimeState() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A toast with a picture above the text. */
    public static void showToastwithPic(Context context, int iconRes, String text) {
        Context appContext = (context == null ? MyApplication.applicationContext : context).getApplicationContext();
        int padding = dpToPx(16);
        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackground(new ColorDrawable(0xCC000000));
        ImageView icon = new ImageView(appContext);
        icon.setImageResource(iconRes);
        layout.addView(icon, new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40)));
        TextView textView = new TextView(appContext);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        textView.setPadding(0, dpToPx(8), 0, 0);
        layout.addView(textView);
        Toast toast = new Toast(appContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /** Whether the component (e.g. a launcher alias) of the app has been switched off. */
    public static boolean isComponentDisEnabled(String className) {
        Context context = MyApplication.applicationContext;
        try {
            int state = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, className));
            return state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        } catch (Exception e) {
            return false;
        }
    }

    /** Swaps the launcher icon: switches the first alias off and the second one on. */
    public static void changeIcon(String disableName, String enableName) {
        Context context = MyApplication.applicationContext;
        PackageManager manager = context.getPackageManager();
        manager.setComponentEnabledSetting(new ComponentName(context, disableName),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        manager.setComponentEnabledSetting(new ComponentName(context, enableName),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /** Opens a QQ chat with the number; says so when QQ is not installed. */
    public static void openQQ(Context context, String qq) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.getInstance().showToast("请先安装手机QQ");
        }
    }
}
