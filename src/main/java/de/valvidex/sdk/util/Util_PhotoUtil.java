package de.valvidex.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;

/**
 * Bitmap work for the document photos.
 */
public final class Util_PhotoUtil {
    private Util_PhotoUtil() {
    }

    /** Long side over short side of the image file, read from its header; 0 when unreadable. */
    public static double getRatio(String path, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return 0;
        }
        return (double) Math.max(bounds.outWidth, bounds.outHeight) / Math.min(bounds.outWidth, bounds.outHeight);
    }

    /** The image file scaled to width x height, decoded no larger than needed; null when unreadable. */
    public static Bitmap loadBitmap(String path, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= width
                && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The Nexus 5X mounts its front camera upside down: its pictures need half a turn more. */
    public static int ensureNexusRotation(int rotation) {
        return Build.MODEL.contains("Nexus 5X") ? (rotation + 180) % 360 : rotation;
    }

    public static Bitmap imageOreintationValidator(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Mirrors left and right, as a front camera picture is seen in its preview. */
    public static Bitmap flip(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
