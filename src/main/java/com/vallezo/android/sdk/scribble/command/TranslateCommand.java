/*
 * Records a move of a shape list by dx and dy. Redo moves by that offset, and undo moves by its
 * negation. The page arguments are ignored.
 */
package com.vallezo.android.sdk.scribble.command;

import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

import java.util.List;

public class TranslateCommand extends Command {

    private List<Shape> shapes;
    private float dx;
    private float dy;

    public TranslateCommand(List<Shape> shapes, float dx, float dy) {
        this.shapes = shapes;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    void undo(NotePage page) {
        // With dx 15 and dy −4, redo moves the shapes by (15, −4) and undo by (−15, 4).
        ShapeUtils.translate(shapes, -dx, -dy);
    }

    @Override
    void redo(NotePage page) {
        ShapeUtils.translate(shapes, dx, dy);
    }

    @Override
    void undo(List<NotePage> pageList) {
        ShapeUtils.translate(shapes, -dx, -dy);
    }

    @Override
    void redo(List<NotePage> pageList) {
        ShapeUtils.translate(shapes, dx, dy);
    }
}
