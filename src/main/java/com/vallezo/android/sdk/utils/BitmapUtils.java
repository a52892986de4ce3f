/*
 * Bitmap helpers for saving to files, rotating, filling a background, thresholding to black and
 * white, drawing a drawable and decoding a file at a target size. Both save methods share
 * targetFile, which creates the folder and decides whether an existing file may be replaced. Both
 * close their stream quietly however writing ends.
 */
package com.vallezo.android.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    /**
     * Writes the bitmap as a 24-bit BMP file dir/name; with overwrite an existing file is replaced,
     * else kept (false).
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String dir, String name, boolean overwrite) {
        File file = targetFile(dir, name, overwrite);
        if (file == null) {
            return false;
        }
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(file));
            writeBmp(bitmap, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    /**
     * Writes the bitmap as a PNG file dir/name; overwrite as in saveBitmapToFile.
     */
    public static boolean savePngToFile(Bitmap bitmap, String dir, String name, boolean overwrite) {
        File file = targetFile(dir, name, overwrite);
        if (file == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    private static File targetFile(String dir, String name, boolean overwrite) {
        File folder = new File(dir);
        // The result of mkdirs is not checked; a folder that could not be made surfaces as an
        // IOException when the stream opens.
        folder.mkdirs();
        File file = new File(folder, name);
        // Short-circuiting means delete runs only when overwrite is true. A kept file or a failed
        // delete gives null, which callers turn into false.
        if (file.exists() && (!overwrite || !file.delete())) {
            return null;
        }
        return file;
    }

    /**
     * BMP: file header, info header, then rows bottom-up in BGR, each padded to 4 bytes.
     */
    private static void writeBmp(Bitmap bitmap, DataOutputStream out) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row takes 3 bytes per pixel, rounded up to a multiple of 4. For width 5 that is 15
        // bytes, and (15 + 3) & ~3 = 16.
        int rowSize = (width * 3 + 3) & ~3;
        int imageSize = rowSize * height;
        out.writeByte('B');
        out.writeByte('M');
        // DataOutputStream writes big-endian while BMP fields are little-endian, so every int and
        // short is byte-reversed. 54 is the 14-byte file header plus the 40-byte info header, and
        // it is also the pixel data offset.
        out.writeInt(Integer.reverseBytes(54 + imageSize));
        out.writeInt(0);
        out.writeInt(Integer.reverseBytes(54));
        // Info header size, then width and a positive height, then 1 plane and 24 bits per pixel.
        out.writeInt(Integer.reverseBytes(40));
        out.writeInt(Integer.reverseBytes(width));
        out.writeInt(Integer.reverseBytes(height));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 24));
        // Compression 0 means uncompressed; the two final zeros leave the palette counts empty.
        out.writeInt(0);
        out.writeInt(Integer.reverseBytes(imageSize));
        out.writeInt(Integer.reverseBytes(2835));
        out.writeInt(Integer.reverseBytes(2835));
        out.writeInt(0);
        out.writeInt(0);
        int[] pixels = new int[width];
        // The row buffer is reused, and its padding bytes past width * 3 are never written, so
        // they stay zero.
        byte[] row = new byte[rowSize];
        // A positive height means the file stores the bottom row first, so the loop starts from
        // the last bitmap row.
        for (int y = height - 1; y >= 0; y--) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                // Channels are written as blue, green, red; alpha is dropped.
                row[x * 3] = (byte) Color.blue(pixels[x]);
                row[x * 3 + 1] = (byte) Color.green(pixels[x]);
                row[x * 3 + 2] = (byte) Color.red(pixels[x]);
            }
            out.write(row);
        }
    }

    public static Bitmap rotateBmp(Bitmap bitmap, int degrees) {
        // Any multiple of 360, negative ones included, returns the same bitmap object rather than
        // a copy.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The bitmap drawn over a plain background of the colour, so transparent parts take it.
     */
    public static Bitmap fillColorAsBackground(Bitmap bitmap, int color) {
        // Always ARGB_8888 at the source's size; drawing with a null paint blends the source over
        // the colour.
        Bitmap filled = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(filled);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return filled;
    }

    /**
     * Each pixel black or white by its luminance (threshold at the middle grey).
     */
    public static Bitmap convertToBlackWhite(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The weights sum to 1000, so luminance runs from 0 to 255. Pure red (255, 0, 0) gives
            // 76 and turns black; yellow gives 225 and turns white. Alpha is ignored.
            int luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            pixels[i] = luminance < 128 ? Color.BLACK : Color.WHITE;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }


    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Draws the drawable (a vector or any other) at its intrinsic size; null when it has none.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = context.getResources().getDrawable(drawableId, context.getTheme());
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size reports a non-positive width or height, and the method
        // then returns null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes the file at width x height (or its own size when either is not positive), reading
     * it subsampled when it is much larger; null when it cannot be read.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size. An unreadable file leaves outWidth and outHeight
        // non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            // The sample size doubles while halving again still keeps both sides at or above the
            // target. Example: 4000x3000 to 1000x750 goes from 1 to 2 to 4, then stops because
            // 4000 / 8 = 500.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The bitmap is returned as is when decoding failed, no target was given, or the size
        // already matches. Otherwise it is scaled to exactly width x height, which can change the
        // aspect ratio.
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
