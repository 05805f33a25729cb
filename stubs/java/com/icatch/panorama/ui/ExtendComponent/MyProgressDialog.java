/* Stand-in for the panorama camera SDK (com.icatch.panorama), which no registry serves: its one
 * progress dialog. */
package com.icatch.panorama.ui.ExtendComponent;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog {
    private static ProgressDialog dialog;

    /** Shows the message of resId, replacing a dialog that is still open. */
    public static void showProgressDialog(Context context, int resId) {
        closeProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(resId));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void closeProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
