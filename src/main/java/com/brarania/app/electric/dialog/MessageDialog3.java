package com.brarania.app.electric.dialog;

import android.content.Context;

/**
 * The same message dialog as MessageDialog, under the name the electric adapters use; they show
 * it with setCancel(null), so only the confirm button shows.
 */
public final class MessageDialog3 {

    public static final class Builder extends MessageDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }

    public interface OnListener extends MessageDialog.OnListener {
    }
}
