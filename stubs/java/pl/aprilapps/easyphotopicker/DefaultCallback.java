/* Replacement for the EasyImage picker library (not served by any registry): receives the result
 * of EasyImage.handleActivityResult. */
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback {
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    public abstract void onImagePickerError(Exception e, EasyImage.ImageSource source, int type);

    public abstract void onCanceled(EasyImage.ImageSource source, int type);
}
