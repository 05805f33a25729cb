/*
 * Stand-in for the com.wlzn base library (an AndroidProject-style base kit), which no registry
 * serves: WrapRecyclerView, written from its callers (LineDetectionFragment1/2,
 * ResultElectricActivity and the layouts that hold it). Here it is a plain RecyclerView with a
 * vertical LinearLayoutManager already set.
 */
package com.wlzn.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapRecyclerView extends RecyclerView {

    public WrapRecyclerView(Context context) {
        this(context, null);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
