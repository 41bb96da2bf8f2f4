/*
 * Writes a bitmap into the app's private files directory as a quality-90 JPEG and reports where it
 * went.
 */
package com.valnerix.lcb.marchone.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
    /**
     * 把图片保存为应用文件目录下的JPEG，返回文件路径，失败时为null
     */
    public static String saveBitmap(Context context, String name, Bitmap bitmap) {
        File file = new File(context.getFilesDir(), name);
        // A file with the same name is overwritten. Try-with-resources closes the stream on both
        // paths, and an open or write failure returns null after logging.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            AppUtils.logError(e.toString());
            return null;
        }
    }
}
