package news.compare.punjabi_news_live.extra;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

/**
 * Shared helpers of the screens: one progress dialog at a time, and sharing a text with its link.
 */
public class Andyutil {
    private static ProgressDialog progressDialog;

    public static void showCustomProgressDialog(Context context, String message, boolean cancelable) {
        removeCustomProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /** Dismisses the dialog shown last; does nothing when none is showing. */
    public static void removeCustomProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void shareapp(Context context, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        Intent chooser = Intent.createChooser(intent, "Share via");
        context.startActivity(chooser);
    }
}
