package com.brarania.app.panorama.vgoyun;

/**
 * One entry of the batchuploadpanotemps answer. The app only checks that the batch succeeded, so
 * no field of an entry is read.
 */
public class BatchPanoInfo {
}
