// Stand-in for XUpdate (com.xuexiang.xupdate.XUpdate): the in-app updater. Nothing to set up here;
// downloads are not offered (see UpdateManager).
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    public static XUpdate get() {
        return INSTANCE;
    }

    /**
     * Empty here; XUpdate's init keeps the application for its later calls.
     */
    public void init(Application app) {
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder();
    }
}
