/*
 * Resolves the current note background to a Bitmap and draws it scaled into a viewport rectangle.
 * The background type picks one of two paths: non-file types are looked up in a static
 * type-to-resource map and rasterised from a vector drawable, while file types load an image file
 * or render one PDF page. Every path checks one shared bitmap cache first and stores successful
 * results under a path-specific key, so clearBgBitmapCache or clear must run when the sources
 * change.
 */
package com.vallezo.android.sdk.scribble.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vallezo.android.sdk.scribble.utils.BitmapLruCache;
import com.vallezo.android.sdk.scribble.utils.PdfUtils;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class BKGroundManager {

    /**
     * Shared cache for all three load paths; the capacity argument is 20 * 1024 * 1024, which is
     * 20,971,520.
     */
    public BitmapLruCache bgBitmapCache = new BitmapLruCache(20 * 1024 * 1024);
    public BkGroundRes background;
    private int backgroundWidth;
    private int backgroundHeight;
    /**
     * Static, so one map serves every instance; it stays null, and resource backgrounds resolve to
     * null, until initBackgroundResMap is called.
     */
    public static SparseArray<String> backgroundResMap;

    public BKGroundManager() { }

    public Bitmap getCurrentBackgroundBitmap(final Context context) {
        return resolveBackground(context, background);
    }

    /**
     * Passing a null source rect draws the whole bitmap stretched to fill viewportRect; false
     * means nothing was drawn because no bitmap resolved.
     */
    public boolean drawBackGround(final Context context, Canvas canvas, Rect viewportRect) {
        Bitmap backGround = getCurrentBackgroundBitmap(context);
        if (backGround == null) {
            return false;
        }
        canvas.drawBitmap(backGround, null, viewportRect, null);
        return true;
    }

    /**
     * These sizes are used only when rendering a PDF page, so they must be set before the first
     * PDF draw.
     */
    public void setBkGroundSize(int backgroundWidth, int backgroundHeight) {
        this.backgroundWidth = backgroundWidth;
        this.backgroundHeight = backgroundHeight;
    }

    private Bitmap resolveBackground(final Context context, final BkGroundRes bkGroundRes) {
        if (bkGroundRes == null) {
            return null;
        }
        // NoteBackgroundType.isFileType decides between the resource path and the file path.
        return !NoteBackgroundType.isFileType(bkGroundRes.getType()) ? loadResourceBitmap(context, bkGroundRes) : loadFileBitmap(context, bkGroundRes);
    }

    private Bitmap loadResourceBitmap(final Context context, final BkGroundRes bkGroundRes) {
        if (backgroundResMap == null) {
            return null;
        }
        int type = bkGroundRes.getType();

        // The map value is a resource id stored as text; Integer.valueOf below throws
        // NumberFormatException if it is not numeric.
        String res = backgroundResMap.get(type);
        if (StringUtils.isBlank(res)) {
            return null;
        }
        // Resource bitmaps are keyed by the type number as a string, for example type 3 becomes
        // key "3".
        String key = String.valueOf(type);
        Bitmap cacheBitmap = getCachedBitmap(key);
        if (BitmapUtils.isValid(cacheBitmap)) {
            return cacheBitmap;
        }

        Bitmap resBitmap = BitmapUtils.getBitmapFromVectorDrawable(context, Integer.valueOf(res));
        cacheBitmap(key, resBitmap);
        return resBitmap;
    }

    private Bitmap loadFileBitmap(final Context context, final BkGroundRes bkGroundRes) {
        final String filePath = bkGroundRes.getValue();
        // A missing or nonexistent path returns null before either loader runs, and a file that is
        // neither an image nor a PDF also yields null.
        if (TextUtils.isEmpty(filePath) || !FileUtils.fileExist(filePath)) {
            return null;
        }
        Bitmap bitmap = null;
        if (BkGroundRes.isImageBkGroundRes(bkGroundRes)) {
            bitmap = loadImageBitmap(bkGroundRes);
        } else if (BkGroundRes.isPdfBkGroundRes(bkGroundRes)) {
            bitmap = loadPdfBitmap(bkGroundRes);
        }
        return bitmap;
    }

    private Bitmap loadImageBitmap(final BkGroundRes bkGroundRes) {
        final String filePath = bkGroundRes.value;
        if (!FileUtils.isImageFile(filePath)) {
            return null;
        }

        Bitmap cacheBitmap = getCachedBitmap(filePath);
        if (BitmapUtils.isValid(cacheBitmap)) {
            return cacheBitmap;
        }

        Bitmap fileBitmap = BitmapFactory.decodeFile(filePath);
        // A failed decode returns null, which cacheBitmap skips, so the file is decoded again on
        // the next call.
        cacheBitmap(filePath, fileBitmap);
        return fileBitmap;
    }

    private Bitmap loadPdfBitmap(final BkGroundRes bkGroundRes) {
        final String filePath = bkGroundRes.value;
        if (!FileUtils.isPdfFile(filePath)) {
            return null;
        }

        // Each PDF page gets its own key, such as "/a/b.pdf_2" for page index 2; the key ignores
        // size, so a cached page keeps its old size after setBkGroundSize until the cache is
        // cleared.
        final String pageKey = filePath + "_" + bkGroundRes.getResIndex();
        Bitmap bitmap = getCachedBitmap(pageKey);
        if (BitmapUtils.isValid(bitmap)) {
            return bitmap;
        }
        bitmap = PdfUtils.pdfPageBitmap(filePath, bkGroundRes.getResIndex(), backgroundWidth, backgroundHeight, Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            cacheBitmap(pageKey, bitmap);
        }
        return bitmap;
    }

    private void cacheBitmap(final String key, final Bitmap bitmap) {
        if (bitmap != null) {
            this.bgBitmapCache.put(key, bitmap);
        }
    }

    private Bitmap getCachedBitmap(final String key) {
        return this.bgBitmapCache.get(key);
    }

    public void clearBgBitmapCache() {
        // Guards against a null cache, since the field is public and can be replaced.
        if (this.bgBitmapCache == null) {
            return;
        }
        this.bgBitmapCache.evictAll();
    }

    public BkGroundRes getBackground() {
        return background;
    }

    public void setBackground(BkGroundRes background) {
        this.background = background;
    }

    public static void initBackgroundResMap(SparseArray<String> backgroundRes) {
        backgroundResMap = backgroundRes;
    }

    public void clear() {
        background = null;
        clearBgBitmapCache();
    }
}
