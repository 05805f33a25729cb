/*
 * Builds a titled dialog with one editable line and two buttons on top of BaseDialog.Builder. The
 * constructor inflates the layout and wires both buttons once. The setters only change texts and
 * the listener, so they may be called in any order before showing. Each button closes the dialog
 * first and then calls the listener, which may be absent.
 */
package com.brarania.app.electric.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.brarania.app.R;
import com.wlzn.base.BaseDialog;

/**
 * A title and a one-line text field (prefilled by setContent) with a confirm and a cancel button.
 * Either button closes the dialog; confirm hands the entered text to the listener.
 */
public final class InputDialog2 {

    public static final class Builder extends BaseDialog.Builder {

        private final TextView mTitleView;
        private final EditText mInputView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_input2);
            mTitleView = findViewById(R.id.tv_title);
            mInputView = findViewById(R.id.et_input);
            mCancelView = findViewById(R.id.btn_cancel);
            mConfirmView = findViewById(R.id.btn_confirm);
            // The text is read after dismiss, from the same field, so the listener gets whatever
            // was typed; an untouched field gives the setContent text, or an empty string if none
            // was set.
            mConfirmView.setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog(), mInputView.getText().toString());
                }
            });
            mCancelView.setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
        }

        public Builder setTitle(String title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setContent(String content) {
            mInputView.setText(content);
            // Puts the cursor after the prefilled text, so typing appends: content 'abc' gives
            // selection 3.
            mInputView.setSelection(mInputView.getText().length());
            return this;
        }

        public Builder setConfirm(String text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(String text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {
        void onConfirm(BaseDialog dialog, String content);

        void onCancel(BaseDialog dialog);
    }
}
