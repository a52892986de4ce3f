/*
 * Records a scale of a shape list by sx and sy. Redo applies the factors, and undo applies their
 * reciprocals. The page arguments are ignored.
 */
package com.vallezo.android.sdk.scribble.command;

import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

import java.util.List;

public class ScaleCommand extends Command {

    private float scaleX;
    private float scaleY;
    private List<Shape> shapes;

    public ScaleCommand(final List<Shape> shapes, float sx, float sy) {
        this.shapes = shapes;
        this.scaleX = sx;
        this.scaleY = sy;
    }

    @Override
    void undo(NotePage page) {
        // Reciprocals undo the scale: with sx 2 and sy 0.5, undo scales by 0.5 and 2. A zero
        // factor gives Infinity here, since float division does not throw.
        ShapeUtils.scale(shapes, 1 / scaleX, 1 / scaleY, null);
    }

    @Override
    void redo(NotePage page) {
        ShapeUtils.scale(shapes, scaleX, scaleY, null);
    }

    @Override
    void undo(List<NotePage> pageList) {
        ShapeUtils.scale(shapes, 1 / scaleX, 1 / scaleY, null);
    }

    @Override
    void redo(List<NotePage> pageList) {
        ShapeUtils.scale(shapes, scaleX, scaleY, null);
    }
}
