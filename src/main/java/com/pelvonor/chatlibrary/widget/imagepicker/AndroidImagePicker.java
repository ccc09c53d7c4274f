/*
 * Every public pick goes through start, which adds a headless PickerFragment to the activity. The
 * fragment opens the system chooser in onCreate. In onActivityResult it collects the chosen uris,
 * copies each into cache/picked on a background thread, and posts the listener call to the main
 * thread. A pick delivers parallel lists of ImageItem and Photo, while a crop decodes the first
 * file into a centred square bitmap. The fragment's fields must be set before the transaction
 * commits, because onCreate reads them.
 */
package com.pelvonor.chatlibrary.widget.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvonor.chatlibrary.widget.imagepicker.bean.ImageItem;
import com.pelvonor.chatlibrary.widget.imagepicker.bean.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures or a video from the phone's gallery (the system picker) and hands them back as
 * files in the app's cache: several pictures, one video, or one picture cropped to a square.
 */
public class AndroidImagePicker {

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(@Nullable List<ImageItem> items, @Nullable List<Photo> photos);
    }

    public interface OnImageCropCompleteListener {
        void onImageCropComplete(Bitmap bitmap, int requestCode);
    }

    public static final int REQUEST_PICK = 0x1701;
    public static final int REQUEST_CROP = 0x1702;

    private static AndroidImagePicker instance;

    public static synchronized AndroidImagePicker getInstance() {
        if (instance == null) {
            instance = new AndroidImagePicker();
        }
        return instance;
    }

    /** Up to limit pictures. */
    public void pickMulti(Activity activity, int limit, OnImagePickCompleteListener listener) {
        start(activity, "image/*", limit, listener, 0, null);
    }

    /** One video. */
    public void pickVideo(Activity activity, OnImagePickCompleteListener listener) {
        start(activity, "video/*", 1, listener, 0, null);
    }

    /**
     * One picture, cropped to a centred square of outputSize pixels. needLimit keeps the choice to
     * the gallery (the picker offers no camera here either way); showCamera is kept for callers.
     */
    public void pickAndCrop(Activity activity, boolean needLimit, int outputSize, OnImageCropCompleteListener listener,
                            boolean showCamera) {
        // Only the crop listener is passed, which makes the fragment use REQUEST_CROP and the crop
        // path.
        start(activity, "image/*", 1, null, outputSize, listener);
    }

    private void start(Activity activity, String type, int limit, OnImagePickCompleteListener pickListener,
                       int cropSize, OnImageCropCompleteListener cropListener) {
        // Without a FragmentActivity the fragment has nowhere to live, and a limit of 0 or less
        // picks nothing. A pick listener then gets null lists at once, while a crop listener gets
        // no call.
        if (!(activity instanceof FragmentActivity) || limit <= 0) {
            if (pickListener != null) pickListener.onImagePickComplete(null, null);
            return;
        }
        PickerFragment fragment = new PickerFragment();
        fragment.type = type;
        fragment.limit = limit;
        fragment.pickListener = pickListener;
        fragment.cropSize = cropSize;
        fragment.cropListener = cropListener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "AndroidImagePicker").commitAllowingStateLoss();
    }

    /** Copies a picked uri into the cache; null when it cannot be read. */
    @Nullable
    static File copyToCache(Context context, Uri uri) {
        String name = displayName(context, uri);
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        // The time prefix keeps two picks with the same name apart, e.g. a.jpg becomes
        // <millis>_a.jpg.
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A provider can return no stream; then no file is handed back.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // Characters other than letters, digits, dot, underscore and hyphen become
                // underscores, so "my photo(1).jpg" gives "my_photo_1_.jpg" and no path separator
                // gets through.
                return cursor.getString(0).replaceAll("[^A-Za-z0-9._-]", "_");
            }
        } catch (Exception ignored) {
            // a uri without a name
        }
        // Without a display name, the uri's last segment is cleaned the same way, or "picked" is
        // used.
        String last = uri.getLastPathSegment();
        return last == null ? "picked" : last.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** Starts the system picker and takes its answer, then removes itself. */
    public static class PickerFragment extends Fragment {
        String type;
        int limit;
        int cropSize;
        OnImagePickCompleteListener pickListener;
        OnImageCropCompleteListener cropListener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated by the system does not get these fields back. With type null,
            // it removes itself without opening the chooser.
            if (type == null) {
                finish();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
            // Only multi-picks ask for several items; onActivityResult cuts a larger answer down
            // to limit.
            if (limit > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(Intent.createChooser(intent, null), cropListener != null ? REQUEST_CROP : REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    // Several items arrive as ClipData and only the first limit are kept, e.g. 5
                    // chosen with limit 3 gives 3 uris.
                    for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            // The application context is taken because the fragment is removed right after the
            // thread starts.
            final Context context = requireContext().getApplicationContext();
            final Handler main = new Handler(Looper.getMainLooper());
            // A cancelled pick reaches here with no uris: a pick listener still gets two empty
            // lists, and a crop listener gets nothing.
            new Thread(() -> {
                if (requestCode == REQUEST_CROP) {
                    File file = uris.isEmpty() ? null : copyToCache(context, uris.get(0));
                    Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getPath());
                    if (bitmap != null && cropListener != null) {
                        // A cropSize of 0 or less means the shorter side, e.g. 1200 x 800 gives an
                        // 800 px square, scaled and cropped from the centre.
                        int size = cropSize > 0 ? cropSize : Math.min(bitmap.getWidth(), bitmap.getHeight());
                        final Bitmap square = ThumbnailUtils.extractThumbnail(bitmap, size, size);
                        main.post(() -> cropListener.onImageCropComplete(square, requestCode));
                    }
                } else if (pickListener != null) {
                    final List<ImageItem> items = new ArrayList<>();
                    final List<Photo> photos = new ArrayList<>();
                    for (Uri uri : uris) {
                        File file = copyToCache(context, uri);
                        // A uri that fails to copy is skipped, so both lists may be shorter than
                        // the pick but keep the same length and order.
                        if (file == null) continue;
                        String mime = context.getContentResolver().getType(uri);
                        items.add(new ImageItem(file.getPath(), file.getName(), mime == null ? type : mime, file.lastModified()));
                        photos.add(new Photo(file.getName(), uri, file.getPath(), mime == null ? type : mime, file.length()));
                    }
                    main.post(() -> pickListener.onImagePickComplete(items, photos));
                }
            }).start();
            // The fragment is removed at once, while the thread still holds it and reads its
            // listeners and sizes.
            finish();
        }

        private void finish() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
