package com.brarania.app.panorama.oss;

/**
 * A file to put into the object store: where it is on the phone, the key it gets there, its name
 * and its size in KB.
 */
public class UploadFile {
    private String localPath;
    private String fileName;
    private long fileSize;
    private String objectKey;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
