/*
 * Checks that external storage is mounted and saves a Bitmap as a JPEG in the public Pictures
 * directory, then asks the media scanner to index the new file.
 */
package com.lanrenia.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 功能: 外部存储相关
 */
public class StorageUtils {

    public static final String TAG = "StorageUtils";

    /**
     * 外部存储是否已挂载且可写
     */
    public static boolean existStorage(Context context) {
        // MEDIA_MOUNTED means mounted with read and write access. The Context argument is not
        // read.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 保存图片到相册（外部存储的 Pictures 目录），并通知媒体库扫描
     *
     * @return 是否保存成功
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null || !existStorage(context)) {
            return false;
        }
        // Saving here needs external-storage write permission on the API levels that require it,
        // or the FileOutputStream constructor throws.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // A millisecond timestamp names the file, so two saves in the same millisecond would pick
        // the same name.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 means the least compression. A false result ends the method before
            // scanning, and the finally block still closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
            out.flush();
        } catch (IOException e) {
            LogWrapper.e(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Makes the picture show up in gallery apps without waiting for a full media scan.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{"image/jpeg"}, null);
        // scanFile runs asynchronously with no callback, so true means the file was written, not
        // that it is already indexed.
        return true;
    }
}
