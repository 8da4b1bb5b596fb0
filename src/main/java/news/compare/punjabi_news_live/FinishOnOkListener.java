package news.compare.punjabi_news_live;

import android.content.DialogInterface;

/** Dismisses the dialog and closes the activity when OK is pressed. */
class FinishOnOkListener implements DialogInterface.OnClickListener {

    final AddMedia activity;

    /**
     * Holds the activity so that pressing OK can close it.
     */
    FinishOnOkListener(AddMedia activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button closes; other buttons leave the dialog and activity as they
        // are.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialogInterface.dismiss();
            activity.finish();
        }

    }
}
