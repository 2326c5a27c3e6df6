/*
 * Shrinks a photo before upload by decoding it at a power-of-two sample size and re-encoding it as
 * JPEG into the app cache, falling back to the original file when decoding or writing fails.
 */
package com.dranerix.cjb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class ImageNetWorkUtils {

    /**
     * 把图片缩到 maxWidth x maxHeight 以内，compress 为 true 时存成 JPEG（质量80）到缓存目录并返回该文件；
     * compress 为 false 或图片读不出时返回原文件
     */
    public static File getSmallImageFile(Context context, String path, int maxWidth, int maxHeight, boolean compress) {
        File source = new File(path);
        if (!compress) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: 4000x3000 with limits 1280x960 tries 1, 2, then 4, giving 1000x750. An
        // unreadable file leaves outWidth and outHeight at -1, so the loop is skipped.
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        // Strips the last extension: photo.png becomes small_photo.jpg, so sources with the same
        // base name overwrite each other's output.
        File small = new File(context.getCacheDir(), "small_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(small);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return small;
        } catch (IOException e) {
            return source;
        } finally {
            // Runs on every return path after a successful decode, freeing the pixels once
            // compress has written them.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
