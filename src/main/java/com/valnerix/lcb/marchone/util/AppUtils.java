/*
 * Static helpers shared by the screens: toasts, blank and phone checks, a minute-precision
 * timestamp, logging under one tag, manifest meta-data, request-URL rewriting, and greenDAO reads
 * and writes. Every database helper goes through MyApp's DaoSession, so it needs the application
 * instance to exist.
 */
package com.valnerix.lcb.marchone.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.NoteRecord;
import com.valnerix.lcb.marchone.app.ShareRecord;
import com.valnerix.lcb.marchone.app.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    private static final String TAG = "marchone";

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNotBlank(String text) {
        // Whitespace counts as blank: null, "" and "  " all give false.
        return text != null && !text.trim().isEmpty();
    }

    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    public static boolean isValidPhone(String phone) {
        // matches tests the whole string. "13974610001" passes, "23974610004" fails on its first
        // digit, and "1391110" is too short.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String currentTime() {
        // Formats the current moment in the default time zone, down to the minute; browse records
        // store this text.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static String readMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the app has no meta-data bundle, when the key is absent, or when
            // the package is not found.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 最近一次登录保存的用户（insertOrReplace把它写成最后一行），未保存过用户时为null
     */
    public static UserInfo getFirstRecord() {
        // queryRaw appends this clause to a SELECT whose table alias is T, so the row added last
        // comes first.
        List<UserInfo> users = MyApp.getInstance().getDaoSession().getUserInfoDao().queryRaw("ORDER BY T.ROWID DESC LIMIT 1");
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * 登录状态为"1"的用户，没有时为null
     */
    public static UserInfo getLoginUser() {
        // Returns the first user in load order whose state is "1"; any others in that state are
        // ignored.
        for (UserInfo user : MyApp.getInstance().getDaoSession().getUserInfoDao().loadAll()) {
            if ("1".equals(user.getLoginState())) {
                return user;
            }
        }
        return null;
    }

    /**
     * 保存浏览记录，字段用法见HistoryAdapter
     */
    public static void saveBrowseRecord(String title, String url, String type, String thumb, String id, String service) {
        MyApp.getInstance().getDaoSession().getNoteRecordDao()
                .insert(new NoteRecord(title, currentTime(), thumb, url, id, type, service));
    }

    /**
     * 删除标题相同的收藏
     */
    public static void deleteRecord(List<ShareRecord> records, String title) {
        // Deletes every record with an equal title, not only the first.
        for (ShareRecord record : records) {
            if (record.getTitle().equals(title)) {
                MyApp.getInstance().getDaoSession().getShareRecordDao().delete(record);
            }
        }
    }

    /**
     * With the system property marchone.server set (e.g. http://127.0.0.1:8080), the URL keeps its
     * path and query and goes to that server; unset, the URL stands.
     */
    public static String resolveUrl(String url) {
        String server = System.getProperty("marchone.server");
        // A null URL, or one without "://", is returned unchanged.
        int scheme = url == null ? -1 : url.indexOf("://");
        if (server == null || server.isEmpty() || scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }
}
