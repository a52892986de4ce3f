package com.vallezo.android.sdk.scribble.shape;

/**
 * A pen stroke the e-ink screen draws by itself while the pen moves (pencil, marker); the shape
 * keeps every point the pen reports.
 */
public abstract class EPDShape extends BaseShape {
}
