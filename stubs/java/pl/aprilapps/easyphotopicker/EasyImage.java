/* Replacement for the EasyImage picker library (not served by any registry): opens the system
 * gallery picker and copies the picked image into a file in the app's cache directory. */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    public static final int REQ_PICK_PICTURE_FROM_GALLERY = 7458;

    /**
     * Only GALLERY exists in this stub, unlike the library, whose ImageSource also has DOCUMENTS
     * and CAMERA for its other pickers.
     */
    public enum ImageSource { GALLERY }

    /** Picker apps drop unknown extras, so the caller's type is kept here until the result. */
    private static int pickType;

    /** Nothing is configurable here. */
    public static void configuration(Context context) {
    }

    public static void clearConfiguration(Context context) {
    }

    public static void openGallery(Activity activity, int type) {
        pickType = type;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(ImageSource.GALLERY, pickType);
            return;
        }
        File file;
        try {
            file = copyToCache(activity, data == null ? null : data.getData());
        } catch (Exception e) {
            callback.onImagePickerError(e, ImageSource.GALLERY, pickType);
            return;
        }
        callback.onImagePicked(file, ImageSource.GALLERY, pickType);
    }

    private static File copyToCache(Activity activity, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No image was returned by the picker");
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + (ext == null ? "" : "." + ext));
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }
}
