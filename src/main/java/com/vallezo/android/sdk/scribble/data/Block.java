/*
 * Groups handwritten shapes into text lines by vertical overlap and then snaps line starts that
 * are close together to a common left edge. Each added shape goes into the first existing Line
 * whose rectangle overlaps it vertically, otherwise it starts a new Line. startAlign works
 * recursively on the lines, and generateText joins each line's cached text in insertion order.
 */
package com.vallezo.android.sdk.scribble.data;

import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.hwr.HWRLayoutConfig;
import com.vallezo.android.sdk.scribble.shape.Shape;

import java.util.ArrayList;
import java.util.List;

public class Block {

    private List<Line> lines;
    private HWRLayoutConfig layoutConfig;

    public Block(Shape shape, HWRLayoutConfig layoutConfig) {
        this.layoutConfig = layoutConfig;
        lines = new ArrayList<>();
        lines.add(new Line(shape, layoutConfig));
    }

    public void addShape(Shape shape) {
        RectF shapeRect = shape.getRawPointRect();
        for (Line line : lines) {
            if (isOverlappingLine(line, shapeRect)) {
                line.addShape(shape);
                return;
            }
        }

        Line line = new Line(shape, layoutConfig);
        getLines().add(line);
    }

    /**
     * startAlign only moves line rectangles through Line.translate; the shapes inside each line
     * keep their coordinates.
     */
    public void startAlign() {
        if (lines.isEmpty()) {
            return;
        }
        alignLineStarts(this.lines);
    }

    /**
     * Each round snaps every line within the threshold of the leftmost line to that line's left
     * edge and recurses on the rest. The leftmost line has dx 0, so it is always aligned, and the
     * list shrinks every round. Example: lefts 10, 14 and 50 with threshold 5 put 10 and 14 (dx
     * -4) at 10, and 50 recurses alone and stops.
     */
    private void alignLineStarts(List<Line> unAlignedLines) {
        if (unAlignedLines.isEmpty() || unAlignedLines.size() == 1) {
            return;
        }
        Line minRectLeftLine = unAlignedLines.get(0);
        for (Line line : unAlignedLines) {
            if (line.getRect().left < minRectLeftLine.getRect().left) {
                minRectLeftLine = line;
            }
        }
        List<Line> unAlignLines = new ArrayList<>();
        for (Line line : unAlignedLines) {
            float dx = minRectLeftLine.getRect().left - line.getRect().left;
            if (Math.abs(dx) <= layoutConfig.getLineStartAlignThreshold()) {
                line.translate(dx, 0);
            } else {
                unAlignLines.add(line);
            }
        }
        alignLineStarts(unAlignLines);
    }

    public List<Line> getLines() {
        return lines;
    }

    /**
     * The shape is probed at three heights: its top and bottom moved inward by a fraction of its
     * height, and its centre. Example: top 100, bottom 140, fraction 0.25 gives offset 10 and
     * probes 110, 120 and 130; a line spanning 105 to 125 matches at 110.
     */
    private boolean isOverlappingLine(Line line, RectF shapeRect) {
        float offset = shapeRect.height() * layoutConfig.getTextOnLineHeightRangePercentage();
        float top = shapeRect.top + offset;
        float bottom = shapeRect.bottom - offset;
        return isWithinVertical(line.getRect(), top) || isWithinVertical(line.getRect(), shapeRect.centerY())
                || isWithinVertical(line.getRect(), bottom);
    }

    private boolean isWithinVertical(RectF rect, float y) {
        // Strict bounds, so a probe lying exactly on a line's top or bottom edge does not count.
        return y > rect.top && y < rect.bottom;
    }

    public String generateText() {
        StringBuilder sb = new StringBuilder();
        for (Line line : this.lines) {
            // Line texts are appended with no separator between them.
            sb.append(line.getLineText());
        }
        return sb.toString();
    }
}
