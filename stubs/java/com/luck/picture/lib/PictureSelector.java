// Replacement for PictureSelector 2.x's PictureSelector (the served versions do not fit the app): picks through the system's own picker and shoots through the system camera, and reads their reply as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * openGallery(..).forResult(code) starts ACTION_GET_CONTENT for images; openCamera(..).forResult(code)
 * starts MediaStore.ACTION_IMAGE_CAPTURE once the CAMERA permission is granted (asked for through
 * RxPermissions when it is not). Their reply reaches the activity's onActivityResult with that
 * code, and {@link #obtainMultipleResult(Intent)} turns it into LocalMedia.
 */
public final class PictureSelector {

    /** The application of the last create(); obtainMultipleResult copies into its cache. */
    private static Context appContext;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** The app asks only for images (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, true);
    }

    /**
     * The images of a picker or camera reply: the picker's data Uri or ClipData, or the camera's
     * "data" thumbnail. A file: Uri keeps its path; other content, and the thumbnail, are written
     * into the picker's cache folder (PictureFileUtils) so that each LocalMedia has a file path.
     * An image that cannot be read is left out; no reply gives an empty list.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addUri(result, clip.getItemAt(i).getUri(), i);
            }
        } else if (data.getData() != null) {
            addUri(result, data.getData(), 0);
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File file = newCacheFile(0);
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
                result.add(new LocalMedia(file.getAbsolutePath()));
            } catch (IOException e) {
                file.delete();
            }
        }
        return result;
    }

    private static void addUri(List<LocalMedia> result, Uri uri, int index) {
        if (uri == null) {
            return;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            result.add(new LocalMedia(uri.getPath()));
            return;
        }
        File file = newCacheFile(index);
        try {
            InputStream in = appContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                return;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            result.add(new LocalMedia(file.getAbsolutePath()));
        } catch (IOException | SecurityException e) {
            file.delete();
        }
    }

    private static File newCacheFile(int index) {
        return new File(PictureFileUtils.getCacheDir(appContext), "picture_" + System.currentTimeMillis() + "_" + index + ".jpg");
    }
}
