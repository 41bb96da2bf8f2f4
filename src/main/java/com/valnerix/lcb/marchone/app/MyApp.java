package com.valnerix.lcb.marchone.app;

import android.app.Application;
import android.widget.ProgressBar;

import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.valnerix.lcb.marchone.util.AppUtils;

/**
 * The application: holds the one greenDAO session over the app's database, and the app's channel
 * from the manifest meta-data, which requests send as "type".
 */
public class MyApp extends Application {
    private static MyApp instance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "marchone.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        // SmartRefreshLayout 2 has no default header/footer; without one a pull never finishes
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new ProgressBar(context)));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(new ProgressBar(context)));
    }

    public static MyApp getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public static String getChannel() {
        return AppUtils.readMetaData(instance, "SERVICES_CHANNEL");
    }
}
