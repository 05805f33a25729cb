/*
 * Stand-in for the com.wlzn base library (an AndroidProject-style base kit), which no registry
 * serves: the dialog class that the app's dialog listeners receive, and the Builder base that the
 * app's dialog builders (com.brarania.app.electric.dialog) extend. Written from those callers.
 */
package com.wlzn.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Holds the content view of one dialog. A subclass sets its layout in its constructor, looks
     * up its views, and show() puts them into a new BaseDialog (once; later calls show it again).
     */
    public static class Builder {

        private final Context mContext;
        private View mContentView;
        private BaseDialog mDialog;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public void setContentView(@LayoutRes int layoutId) {
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

        /**
         * The dialog that show() made, or null before the first show().
         */
        protected BaseDialog getDialog() {
            return mDialog;
        }

        public BaseDialog show() {
            if (mDialog == null) {
                mDialog = new BaseDialog(mContext);
                mDialog.setContentView(mContentView);
            }
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
