/*
 * Opens a PDF through NeoPdfNative for a single query, either rendering one page into a new bitmap
 * or counting its pages. The document is closed in a finally block on every path, including the
 * early returns.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.vallezo.android.sdk.neopdf.NeoPdfNative;

public class PdfUtils {

    /**
     * Returns null when the document fails to open or pageIndex is not below the page count, e.g.
     * index 3 of a 3-page file. If rendering throws, the exception is printed and the bitmap
     * already created is still returned.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @WorkerThread
    @Nullable
    public static Bitmap pdfPageBitmap(final String pdfPath, final int pageIndex, final int width, final int height, @NonNull final Bitmap.Config config) {
        NeoPdfNative neoPdfNative = new NeoPdfNative();
        Bitmap bitmap = null;
        try {
            if (neoPdfNative.openDocument(pdfPath, "") != NeoPdfNative.NO_ERROR) {
                return null;
            }
            int pageCount = neoPdfNative.pageCount();
            if (pageCount <= pageIndex) {
                return null;
            }
            bitmap = Bitmap.createBitmap(width, height, config);
            // White fill comes first so areas the renderer leaves untouched show as white rather
            // than transparent.
            bitmap.eraseColor(Color.WHITE);
            neoPdfNative.renderPage(pageIndex, 0, 0, width, height, 0, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            neoPdfNative.closeDocument();
        }
        return bitmap;
    }

    /**
     * Yields 0 when opening fails or an exception is thrown.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @WorkerThread
    public static int pdfPageCount(final String pdfPath) {
        NeoPdfNative neoPdfNative = new NeoPdfNative();
        int pageCount = 0;

        try {
            if (neoPdfNative.openDocument(pdfPath, "") != NeoPdfNative.NO_ERROR) {
                return 0;
            }
            pageCount = neoPdfNative.pageCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            neoPdfNative.closeDocument();
        }

        return pageCount;
    }
}
