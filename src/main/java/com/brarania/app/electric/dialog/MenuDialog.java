/*
 * Shows a list of strings in a dialog and reports which one was tapped. setList fills the ListView
 * and also keeps the list, so a tapped position indexes the same list the rows were built from.
 * show is overridden to move the window to the chosen gravity, which has to happen after the base
 * show has created the window.
 */
package com.brarania.app.electric.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarania.app.R;
import com.wlzn.base.BaseDialog;

import java.util.List;

/**
 * A list of choices with a cancel button. Tapping a choice or cancel closes the dialog and then
 * tells the listener.
 */
public final class MenuDialog {

    public static final class Builder extends BaseDialog.Builder {

        private final ListView mListView;
        private List<String> mList;
        private OnListener<String> mListener;
        /**
         * Gravity.CENTER unless setGravity is called before show; a later call does not move a
         * dialog already shown.
         */
        private int mGravity = Gravity.CENTER;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_menu);
            mListView = findViewById(R.id.lv);
            TextView cancelView = findViewById(R.id.btn_cancel);
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                dismiss();
                if (mListener != null) {
                    // position comes from the ListView and maps one-to-one onto the list, so the
                    // listener receives the string that row shows: position 2 gives mList.get(2).
                    mListener.onSelected(getDialog(), position, mList.get(position));
                }
            });
            cancelView.setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
        }

        /**
         * Where the dialog sits on the screen (a Gravity value).
         */
        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setList(List<String> list) {
            mList = list;
            mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            dialog.getWindow().setGravity(mGravity);
            return dialog;
        }
    }

    public interface OnListener<T> {
        void onSelected(BaseDialog dialog, int position, T data);

        void onCancel(BaseDialog dialog);
    }
}
