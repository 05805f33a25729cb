package com.smart.pressure.callback;

import com.smart.pressure.model.RealData;

public interface DataCallback {
    void onData(RealData data);

    /**
     * The tester reported an error; msg says which.
     */
    void onError(String msg);
}
