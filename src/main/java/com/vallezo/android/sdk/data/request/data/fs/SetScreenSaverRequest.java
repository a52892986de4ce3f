/*
 * Builds a screen saver image from the picture at originPath and writes it under each configured
 * file name. The picture is decoded, rotated if portrait, and scaled to the screen size with width
 * and height swapped. It is then laid on a white background and converted to black and white.
 * Directory, file names, format and rotation must be set before execute; afterwards
 * update_standby_pic is broadcast.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.DeviceInfoUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

public class SetScreenSaverRequest extends BaseFSRequest {

    private static final String TAG = "SetScreenSaverRequest";

    private String originPath;
    private String screenSaverPath;
    private List<String> screenSaverFiles;
    private String fileFormat;
    private int rotateDegrees;

    public SetScreenSaverRequest(DataManager dataManager, String originPath) {
        super(dataManager);
        this.originPath = originPath;
    }

    public SetScreenSaverRequest setScreenSaverPath(String screenSaverPath) {
        this.screenSaverPath = screenSaverPath;
        return this;
    }

    public void setScreenSaverFile(List<String> screenSaverFile) {
        this.screenSaverFiles = screenSaverFile;
    }

    public void setScreenSaverFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setScreenSaverRotateDegrees(int screenSaverRotationDegree) {
        rotateDegrees = screenSaverRotationDegree;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        generateScreenSaver();
    }

    private void generateScreenSaver() {
        // A null or empty originPath returns before the resolution is read and without
        // broadcasting. Otherwise the broadcast is sent even when decoding or saving fails.
        if (originPath == null || StringUtils.isNullOrEmpty(originPath)) {
            return;
        }

        Point resolution = DeviceInfoUtil.getScreenResolution(getContext().getApplicationContext());
        final int nHeight = resolution.y;
        final int nWidth = resolution.x;
        Log.d(TAG, "getScreenResolution width = " + nWidth + " , height = " + nHeight);
        final Bitmap temp = createScreenSaverBitmap(nWidth, nHeight);
        saveBitmap(temp);

        Intent intent = new Intent("update_standby_pic");
        getContext().sendBroadcast(intent);
    }

    private boolean saveBitmap(final Bitmap temp) {
        boolean saved = false;
        if (temp == null) {
            return false;
        }

        // The same bitmap is written once per file name into screenSaverPath. Only ".bmp" and
        // ".png", in any letter case, write anything. The returned flag reflects only the last
        // file's write.
        for (String screenSaverFile : screenSaverFiles) {
            Log.d(TAG, "screenSaverFile \uff1a " + screenSaverFile);
            if (fileFormat.equalsIgnoreCase(".bmp")) {
                saved = BitmapUtils.saveBitmapToFile(temp, screenSaverPath, screenSaverFile, true);
            } else if (fileFormat.equalsIgnoreCase(".png")) {
                saved = BitmapUtils.savePngToFile(temp, screenSaverPath, screenSaverFile, true);
            }
        }
        return saved;
    }

    private Bitmap createScreenSaverBitmap(int nWidth, int nHeight) {
        Bitmap bitmap = BitmapFactory.decodeFile(originPath);
        if (bitmap == null) {
            return null;
        }

        // Square pictures count as portrait here and are rotated by rotateDegrees.
        if (bitmap.getHeight() >= bitmap.getWidth()) {
            bitmap = BitmapUtils.rotateBmp(bitmap, rotateDegrees);
        }
        // the screen saver is stored rotated, so screen width and height are swapped
        Bitmap newBitmapScaled = null;
        // Example: a screen reporting 1200 by 1600 needs a 1600 by 1200 bitmap. A picture that is
        // 1600 by 1200 after rotation is used as is. Any other size is stretched to exactly 1600
        // by 1200, without keeping its aspect ratio.
        if (bitmap.getWidth() != nHeight || bitmap.getHeight() != nWidth) {
            newBitmapScaled = Bitmap.createScaledBitmap(bitmap, nHeight, nWidth, true);
        } else {
            newBitmapScaled = bitmap;
        }
        int backgroundColor = Color.WHITE;
        final Bitmap backgroundFilled = BitmapUtils.fillColorAsBackground(newBitmapScaled, backgroundColor);
        return BitmapUtils.convertToBlackWhite(backgroundFilled);
    }
}
