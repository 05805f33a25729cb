/*
 * Gives the electric test fragments a shared skeleton. onCreateView inflates the subclass's layout
 * and keeps its root, then onViewCreated calls initView before initData, so data setup can rely on
 * views already found. Subclasses look views up on that root, route clicks into an overridable
 * onClick, and share one waiting dialog and a main-thread handler. onDestroyView ends both with
 * the view.
 */
package com.brarania.app.electric.action;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brarania.app.activity.BaseActivity;

/**
 * Base of the electric test fragments, hosted by a BaseActivity of type A. Its view is the layout
 * from getLayoutId(); once the view exists, initView() and then initData() run. Clicks of the
 * views passed to setOnClickListener reach onClick.
 */
public abstract class MyFragment<A extends BaseActivity> extends Fragment implements View.OnClickListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mRootView;
    private ProgressDialog mDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        hideDialog();
        // Clearing every pending callback stops a runnable queued through postDelayed from running
        // against a view that no longer exists.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Only valid after onCreateView, because it searches the kept root view, which is null before
     * inflation.
     */
    public <V extends View> V findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows a waiting dialog that the user can't cancel, until hideDialog().
     */
    public void showDialog() {
        if (mDialog == null) {
            // Created once and then reused; requireContext throws if the fragment is not attached.
            mDialog = new ProgressDialog(requireContext());
            mDialog.setMessage("请稍候...");
            mDialog.setCancelable(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void toast(CharSequence text) {
        // A detached fragment has no context, so the toast is silently skipped.
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }
}
