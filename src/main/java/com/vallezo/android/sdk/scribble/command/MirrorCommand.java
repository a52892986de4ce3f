/*
 * Records a mirror of a shape list about centerPoint. Undo and redo make the same
 * ShapeUtils.mirror call, because mirroring twice about the same axis puts each shape back where
 * it started. The page arguments are not consulted, and the shape list and centerPoint are held by
 * reference, so later changes to them affect replays.
 */
package com.vallezo.android.sdk.scribble.command;

import android.graphics.PointF;

import com.vallezo.android.sdk.pen.data.MirrorType;
import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

import java.util.List;

public class MirrorCommand extends Command {

    private List<Shape> shapes;
    private MirrorType mirrorType;
    private PointF centerPoint;

    public MirrorCommand(final List<Shape> shapes, MirrorType mirrorType, final PointF centerPoint) {
        this.shapes = shapes;
        this.mirrorType = mirrorType;
        this.centerPoint = centerPoint;
    }

    @Override
    void undo(NotePage page) {
        // Undo is identical to redo: a second reflection about the same line through centerPoint
        // cancels the first.
        ShapeUtils.mirror(shapes, mirrorType, centerPoint);
    }

    @Override
    void redo(NotePage page) {
        ShapeUtils.mirror(shapes, mirrorType, centerPoint);
    }

    @Override
    void undo(List<NotePage> pageList) {
        ShapeUtils.mirror(shapes, mirrorType, centerPoint);
    }

    @Override
    void redo(List<NotePage> pageList) {
        ShapeUtils.mirror(shapes, mirrorType, centerPoint);
    }
}
