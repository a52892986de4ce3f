/*
 * Defines the table row stored in NewShapeDatabase, extending ShapeModel with one nullable
 * resourceId column. The copy constructor turns an existing ShapeModel into this table's type by
 * passing each of its getters into the matching setter. resourceId is not part of ShapeModel, so a
 * copied model starts with a null resourceId until setResourceId is called. Callers use this to
 * move shapes into this table through NewShapeDataProvider, setting the resource id afterwards
 * when one applies.
 */
package com.vallezo.android.sdk.scribble.data;

import android.support.annotation.Nullable;

import com.raizlabs.android.dbflow.annotation.Table;

@Table(database = NewShapeDatabase.class)
public class NewShapeModel extends ShapeModel {
    @Nullable
    String resourceId;

    public NewShapeModel() {
    }

    public NewShapeModel(ShapeModel shapeModel) {
        setShapeUniqueId(shapeModel.getShapeUniqueId());
        setCreatedAt(shapeModel.getCreatedAt());
        setUpdatedAt(shapeModel.getUpdatedAt());
        setDocumentUniqueId(shapeModel.getDocumentUniqueId());
        setPageUniqueId(shapeModel.getPageUniqueId());
        setSubPageName(shapeModel.getSubPageName());
        setAppId(shapeModel.getAppId());
        setPageOriginWidth(shapeModel.getPageOriginWidth());
        setPageOriginHeight(shapeModel.getPageOriginHeight());
        setColor(shapeModel.getColor());
        setThickness(shapeModel.getThickness());
        setZorder(shapeModel.getZorder());
        setPoints(shapeModel.getPoints());
        setBoundingRect(shapeModel.getBoundingRect());
        setShapeType(shapeModel.getShapeType());
        setExtraAttributesBean(shapeModel.getExtraAttributesBean());
        setGroupId(shapeModel.getGroupId());
        setLayoutType(shapeModel.getLayoutType());
        setOrientation(shapeModel.getOrientation());
        setRotationPointXCoordinate(shapeModel.getRotationPointXCoordinate());
        setRotationPointYCoordinate(shapeModel.getRotationPointYCoordinate());
        setMatrixValues(shapeModel.getMatrixValues());
        setTextStyle(shapeModel.getTextStyle());
        setText(shapeModel.getText());
    }

    @Nullable
    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(@Nullable String resourceId) {
        this.resourceId = resourceId;
    }
}
