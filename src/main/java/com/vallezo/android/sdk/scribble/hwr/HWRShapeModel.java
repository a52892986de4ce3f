/*
 * Holds one shape of a handwriting page as private fields, each with a getter and a setter and no
 * logic between them. A shape carries its points, matrix values, text style and colour. It finds
 * its recognised words only through groupId, and finds its page through pageUniqueId. Unlike
 * ShapeModel it has no bounding rect, thickness or z-order field, so anything that needs those
 * must work them out from other data.
 */
package com.vallezo.android.sdk.scribble.hwr;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.MatrixValues;
import com.vallezo.android.sdk.scribble.data.NewShapeDatabase;
import com.vallezo.android.sdk.scribble.data.ShapeTextStyle;

import java.util.Date;

/**
 * One shape of a handwriting page (HWRPage): hwrShapeType is the shape kind, hwrType its role
 * (0 recognised text, 4 page text, 5 placement). Its words are in the HWRDataModel of the same
 * groupId.
 */
@Table(database = NewShapeDatabase.class)
public class HWRShapeModel extends BaseModel {
    private String uniqueId;
    /**
     * Shared with the HWRDataModel that holds this shape's words; nothing here checks that such a
     * row exists.
     */
    private String groupId;
    private String pageUniqueId;
    private Date createdAt;
    private Date updatedAt;
    /**
     * Kept apart from hwrType, so the kind of shape and its role can vary independently.
     */
    private int hwrShapeType;
    /**
     * A plain int with no check, so a value outside the listed roles is stored as given.
     */
    private int hwrType;
    /**
     * The points are stored without a matrix applied; matrixValues is kept beside them rather than
     * baked in.
     */
    private TouchPointList points;
    private MatrixValues matrixValues;
    /**
     * The same ShapeTextStyle that ShapeModel uses: a text size plus pointScale, which defaults to
     * 1 on a new style.
     */
    private ShapeTextStyle textStyle;
    private String extraAttributes;
    /**
     * Stored as given; no default is set here, so a new model's colour is 0.
     */
    private int color;

    public HWRShapeModel() {
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public void setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getHwrShapeType() {
        return hwrShapeType;
    }

    public void setHwrShapeType(int hwrShapeType) {
        this.hwrShapeType = hwrShapeType;
    }

    public int getHwrType() {
        return hwrType;
    }

    public void setHwrType(int hwrType) {
        this.hwrType = hwrType;
    }

    public TouchPointList getPoints() {
        return points;
    }

    public void setPoints(TouchPointList points) {
        this.points = points;
    }

    public MatrixValues getMatrixValues() {
        return matrixValues;
    }

    public void setMatrixValues(MatrixValues matrixValues) {
        this.matrixValues = matrixValues;
    }

    public ShapeTextStyle getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(ShapeTextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(String extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
