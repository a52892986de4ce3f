/*
 * Holds one shape's stored data as plain fields, with a getter and setter for each field except
 * id, which has only a getter. The stroke geometry is a TouchPointList, kept beside its bounding
 * rect, matrix values and text style. The extra attributes are a string that the two bean
 * accessors turn to and from ShapeExtraAttributes as JSON. The setters store what they are given
 * and none of them changes another field, so boundingRect is not recomputed when points change.
 */
package com.vallezo.android.sdk.scribble.data;

import android.graphics.RectF;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.Date;

/**
 * One stored shape of a page; the fields are the columns of ShapeModel_Table. Served through
 * ShapeDatabaseContentProvider_Provider; NewShapeModel keeps the same columns in NewShapeDatabase.
 */
@Table(database = ShapeDatabase.class)
public class ShapeModel extends BaseModel {
    /**
     * Read-only through this class: there is a getter but no setter among these methods.
     */
    long id;
    /**
     * A text key kept apart from the numeric id.
     */
    String shapeUniqueId;
    Date createdAt;
    Date updatedAt;
    String documentUniqueId;
    String pageUniqueId;
    String subPageName;
    String appId;
    /**
     * Stored as given; no method here uses the page size to rescale points or boundingRect.
     */
    int pageOriginWidth;
    int pageOriginHeight;
    int color;
    float thickness;
    int zorder;
    TouchPointList points;
    RectF boundingRect;
    MatrixValues matrixValues;
    ShapeTextStyle textStyle;
    String text;
    int shapeType;
    /**
     * JSON text of a ShapeExtraAttributes bean, written either directly by setExtraAttributes or
     * by setExtraAttributesBean; both write this one field.
     */
    String extraAttributes;
    String groupId;
    int layoutType;
    /**
     * Orientation and the rotation point are stored apart from matrixValues, and nothing here
     * keeps them in step with it.
     */
    float orientation;
    float rotationPointXCoordinate;
    float rotationPointYCoordinate;

    public ShapeModel() {
    }

    public long getId() {
        return id;
    }

    public String getShapeUniqueId() {
        return shapeUniqueId;
    }

    public void setShapeUniqueId(String shapeUniqueId) {
        this.shapeUniqueId = shapeUniqueId;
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

    public String getDocumentUniqueId() {
        return documentUniqueId;
    }

    public void setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public void setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
    }

    public String getSubPageName() {
        return subPageName;
    }

    public void setSubPageName(String subPageName) {
        this.subPageName = subPageName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getPageOriginWidth() {
        return pageOriginWidth;
    }

    public void setPageOriginWidth(int pageOriginWidth) {
        this.pageOriginWidth = pageOriginWidth;
    }

    public int getPageOriginHeight() {
        return pageOriginHeight;
    }

    public void setPageOriginHeight(int pageOriginHeight) {
        this.pageOriginHeight = pageOriginHeight;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getThickness() {
        return thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public int getZorder() {
        return zorder;
    }

    public void setZorder(int zorder) {
        this.zorder = zorder;
    }

    public TouchPointList getPoints() {
        return points;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through this
     * model.
     */
    public void setPoints(TouchPointList points) {
        this.points = points;
    }

    public RectF getBoundingRect() {
        return boundingRect;
    }

    public void setBoundingRect(RectF boundingRect) {
        this.boundingRect = boundingRect;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(String extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    /**
     * The extra attributes column holds the bean as JSON text.
     */
    public ShapeExtraAttributes getExtraAttributesBean() {
        // The text is parsed again on each call, and the field is a String, so edits to the
        // returned bean are kept only when it is passed back through setExtraAttributesBean.
        return JSONUtils.parseObject(extraAttributes, ShapeExtraAttributes.class);
    }

    public void setExtraAttributesBean(ShapeExtraAttributes attributes) {
        // Replaces the whole text: the bean is written as a unit, not merged with the attributes
        // stored before.
        this.extraAttributes = JSONUtils.toJson(attributes);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public float getOrientation() {
        return orientation;
    }

    public void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    public float getRotationPointXCoordinate() {
        return rotationPointXCoordinate;
    }

    public void setRotationPointXCoordinate(float rotationPointXCoordinate) {
        this.rotationPointXCoordinate = rotationPointXCoordinate;
    }

    public float getRotationPointYCoordinate() {
        return rotationPointYCoordinate;
    }

    public void setRotationPointYCoordinate(float rotationPointYCoordinate) {
        this.rotationPointYCoordinate = rotationPointYCoordinate;
    }
}
