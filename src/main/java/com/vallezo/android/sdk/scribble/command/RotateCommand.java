/*
 * Records a rotation of a shape list by an angle around centerPoint. Redo rotates by the angle,
 * and undo rotates by its negation around the same point. The page arguments are ignored, and the
 * list and point are kept by reference.
 */
package com.vallezo.android.sdk.scribble.command;

import android.graphics.PointF;

import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

import java.util.List;

public class RotateCommand extends Command {

    private List<Shape> shapes;
    private PointF centerPoint;
    private float angle;

    public RotateCommand(final List<Shape> shapes, float angle, final PointF centerPoint) {
        this.shapes = shapes;
        this.angle = angle;
        this.centerPoint = centerPoint;
    }

    @Override
    void undo(NotePage page) {
        // With angle 30, redo turns the shapes +30 and undo turns them −30, a net 0, provided the
        // stored centerPoint has not been changed in between.
        ShapeUtils.rotate(shapes, -angle, centerPoint);
    }

    @Override
    void redo(NotePage page) {
        ShapeUtils.rotate(shapes, angle, centerPoint);
    }

    @Override
    void undo(List<NotePage> pageList) {
        ShapeUtils.rotate(shapes, -angle, centerPoint);
    }

    @Override
    void redo(List<NotePage> pageList) {
        ShapeUtils.rotate(shapes, angle, centerPoint);
    }
}
