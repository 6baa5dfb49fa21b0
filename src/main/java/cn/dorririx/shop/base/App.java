/*
 * Keeps a static reference to the Application, set in onCreate, so getApp() and init() can reach a
 * Context from anywhere; init() starts the OkGo, Unicorn and XUpdate libraries with that
 * reference.
 */
package cn.dorririx.shop.base;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.qiyukf.unicorn.api.Unicorn;
import com.xuexiang.xupdate.XUpdate;

import cn.dorririx.shop.listener.GlideLoader;

/**
 * Holds the application for App.getApp(). The SDKs start in init(), which runs only once the user
 * has accepted the privacy agreement.
 */
public class App extends Application {

    /**
     * Null until onCreate runs, so init() must not be called before then, since every library is
     * given this reference.
     */
    private static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static App getApp() {
        return app;
    }

    public static void init() {
        OkGo.getInstance().init(app);
        Unicorn.init(app, new GlideLoader(app));
        XUpdate.get().init(app);
    }
}
