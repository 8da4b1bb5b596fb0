/* Stand-in for Google Sign-In (Play services): no Google service is reachable here. The sign-in
 * intent uses a stand-in action that the host or a test answers; the account comes back in the
 * result intent's extras (keys in GoogleSignInAccount). It lets the app's sign-in code run. */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A button showing "Sign in"; clicks go to the listener set with setOnClickListener. */
public class SignInButton extends FrameLayout {
    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextView label = new TextView(context);
        label.setText("Sign in");
        label.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
    }
}
