package com.pelvonor.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvonor.chatlibrary.widget.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide helpers of the screens: the app's own cache directory, and picking photos.
 */
public class AppHelper {

    /** Told the photos the user picked (copies in the app's cache) and whether originals were asked for. */
    public interface OnPickPhotosListener {
        void onPicked(List<ImageItem> items, boolean isOriginal);
    }

    /** The app's root cache directory (made when missing), where its screens keep their files. */
    public static String getLBRootCachePathDir() {
        File root = MyApplication.applicationContext.getExternalCacheDir();
        if (root == null) {
            root = MyApplication.applicationContext.getCacheDir();
        }
        File dir = new File(root, "lb");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Lets the user pick up to max photos with the system's picker and hands copies of them to the
     * listener (nothing when the user picks none). showCamera and isOriginal are the picker's
     * options; the system picker offers the camera itself, and copies keep the original pictures.
     */
    public static void pickPhotos(Activity activity, int max, boolean showCamera, boolean isOriginal, OnPickPhotosListener listener) {
        if (!(activity instanceof FragmentActivity) || max <= 0) {
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.max = max;
        fragment.isOriginal = isOriginal;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "AppHelper.pickPhotos").commitAllowingStateLoss();
    }

    /** A fragment without a view that asks the system picker for photos and reports them. */
    public static class PickFragment extends Fragment {
        static final int REQUEST_PICK = 0x5e1;
        int max;
        boolean isOriginal;
        OnPickPhotosListener listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // recreated without its listener: nobody to report to
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            List<ImageItem> items = new ArrayList<>();
            for (Uri uri : uris) {
                if (items.size() >= max) {
                    break;
                }
                ImageItem item = copy(uri);
                if (item != null) {
                    items.add(item);
                }
            }
            if (!items.isEmpty() && listener != null) {
                listener.onPicked(items, isOriginal);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private ImageItem copy(Uri uri) {
            String name = "photo_" + System.currentTimeMillis() + ".jpg";
            try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    name = cursor.getString(0);
                }
            } catch (Exception ignored) {
                // the name stays the made-up one
            }
            File dir = new File(getLBRootCachePathDir(), "picked");
            dir.mkdirs();
            File file = new File(dir, System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                return null;
            }
            String type = requireContext().getContentResolver().getType(uri);
            return new ImageItem(file.getAbsolutePath(), name, type == null ? "image/jpeg" : type, System.currentTimeMillis());
        }
    }
}
