package com.lorveno.ledmessager.video;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageScaleUtils {

    public enum ScaleType {
        CENTER_CROP, // 等比缩放填满，裁掉多出部分
        FIT_XY       // 拉伸填满
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ScaleType type) {
        if (type == ScaleType.FIT_XY) {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        // Crops the centre part of the source that has the target's aspect ratio, then scales it.
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        float scale = Math.max((float) width / srcWidth, (float) height / srcHeight);
        int cropWidth = Math.min(srcWidth, Math.round(width / scale));
        int cropHeight = Math.min(srcHeight, Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (srcWidth - cropWidth) / 2,
                (srcHeight - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    public static boolean saveAsJpeg(Bitmap bitmap, String path, int quality) {
        try (FileOutputStream fos = new FileOutputStream(path)) {
            boolean ret = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
