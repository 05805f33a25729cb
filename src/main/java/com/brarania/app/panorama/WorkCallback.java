/*
 * Delivers a page of work records, or an error message, from the paged query.
 */
package com.brarania.app.panorama;

import com.brarania.app.panorama.krpano100.WorkRecord;

import java.util.List;

public interface WorkCallback {
    void onSuccess(List<WorkRecord> workRecords);

    void onFailed(String error);
}
