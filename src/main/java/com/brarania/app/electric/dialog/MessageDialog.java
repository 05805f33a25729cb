/*
 * Builds a confirm dialog with a title, a message and up to two buttons on BaseDialog.Builder. The
 * constructor inflates the layout and wires both buttons. The setters change only texts, cancel
 * visibility and the listener, and each returns the builder for chaining. Builder is left
 * non-final so MessageDialog3 can reuse it unchanged.
 */
package com.brarania.app.electric.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarania.app.R;
import com.wlzn.base.BaseDialog;

/**
 * A message with a confirm and a cancel button. Either button closes the dialog and then tells
 * the listener. An empty or null cancel text hides the cancel button.
 */
public final class MessageDialog {

    public static class Builder extends BaseDialog.Builder {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            mTitleView = findViewById(R.id.tv_title);
            mMessageView = findViewById(R.id.tv_message);
            mCancelView = findViewById(R.id.btn_cancel);
            mConfirmView = findViewById(R.id.btn_confirm);
            // Dismiss comes before the listener call, so the listener may open another dialog
            // while this one is already gone; with no listener the button just closes.
            mConfirmView.setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog());
                }
            });
            mCancelView.setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessageView.setText(message);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // Visibility follows the text on every call: setCancel(null) or setCancel("") hides
            // the button, and a later non-empty text shows it again.
            mCancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {
        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
