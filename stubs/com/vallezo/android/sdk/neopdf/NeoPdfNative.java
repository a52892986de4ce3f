// Stand-in for the native PDF library (NeoPdfNative), which can't be had: a plain reader for
// uncompressed PDF files. It finds the page objects, their /MediaBox and their content streams,
// and renders the text a page shows with "x y Td (text) Tj" in its font size ("/F n Tf"), scaled
// to the bitmap. Pictures and compressed streams are not drawn.
package com.vallezo.android.sdk.neopdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NeoPdfNative {
    public static final int NO_ERROR = 0;
    public static final int ERROR_FILE = 1;
    public static final int ERROR_FORMAT = 2;

    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+0\\s+obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private static final Pattern CONTENTS = Pattern.compile("/Contents\\s+(\\d+)\\s+0\\s+R");
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n(.*?)endstream", Pattern.DOTALL);
    private static final Pattern TEXT_OP = Pattern.compile("/\\w+\\s+([\\d.]+)\\s+Tf|([-\\d.]+)\\s+([-\\d.]+)\\s+Td|\\(([^)]*)\\)\\s*Tj");

    private String source;
    private final List<String> pages = new ArrayList<>();

    public int openDocument(String path, String password) {
        closeDocument();
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return ERROR_FILE;
        }
        source = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!source.startsWith("%PDF-")) {
            source = null;
            return ERROR_FORMAT;
        }
        Matcher object = OBJECT.matcher(source);
        while (object.find()) {
            if (PAGE.matcher(object.group(2)).find()) {
                pages.add(object.group(2));
            }
        }
        return NO_ERROR;
    }

    public int pageCount() {
        return pages.size();
    }

    /**
     * Draws the page's text into the width x height area at (x, y) of the bitmap.
     */
    public boolean renderPage(int page, int x, int y, int width, int height, int rotation, Bitmap bitmap) {
        if (page < 0 || page >= pages.size()) {
            return false;
        }
        String pageObject = pages.get(page);
        float[] box = {0, 0, 612, 792};
        Matcher mediaBox = MEDIA_BOX.matcher(pageObject);
        if (mediaBox.find()) {
            for (int i = 0; i < 4; i++) {
                box[i] = Float.parseFloat(mediaBox.group(i + 1));
            }
        }
        float scaleX = width / (box[2] - box[0]);
        float scaleY = height / (box[3] - box[1]);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        float fontSize = 12;
        float textX = 0;
        float textY = 0;
        Matcher op = TEXT_OP.matcher(contentOf(pageObject));
        while (op.find()) {
            if (op.group(1) != null) {
                fontSize = Float.parseFloat(op.group(1));
            } else if (op.group(2) != null) {
                textX += Float.parseFloat(op.group(2));
                textY += Float.parseFloat(op.group(3));
            } else {
                paint.setTextSize(fontSize * scaleY);
                canvas.drawText(op.group(4), x + (textX - box[0]) * scaleX, y + (box[3] - textY) * scaleY, paint);
            }
        }
        return true;
    }

    private String contentOf(String pageObject) {
        Matcher contents = CONTENTS.matcher(pageObject);
        if (!contents.find()) {
            return "";
        }
        Matcher object = OBJECT.matcher(source);
        while (object.find()) {
            if (object.group(1).equals(contents.group(1))) {
                Matcher stream = STREAM.matcher(object.group(2));
                return stream.find() ? stream.group(1) : "";
            }
        }
        return "";
    }

    public void closeDocument() {
        source = null;
        pages.clear();
    }
}
