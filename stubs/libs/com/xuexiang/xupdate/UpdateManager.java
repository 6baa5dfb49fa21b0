// Stand-in for XUpdate's UpdateManager (com.xuexiang.xupdate): there is no update server, so a
// download starts and fails at once.
package com.xuexiang.xupdate;

import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.IOException;

public class UpdateManager {
    /**
     * Fails at once here; XUpdate's download fetches the file and reports progress.
     */
    public void download(String url, OnFileDownloadListener listener) {
        listener.onStart();
        listener.onError(new IOException("no update downloads in the stand-in: " + url));
    }

    public static class Builder {
        public Builder apkCacheDir(String dir) {
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager();
        }
    }
}
