/*
 * Files attached to a note: one PDF path and a list of image paths. The list reference is stored
 * as passed, so later changes to the caller's list show here. Unlike the other models' setters,
 * these return nothing and cannot chain.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import java.util.List;

public class CloudResource {

    public String pdfPath;
    public List<String> imagePaths;

    public CloudResource() {
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public CloudResource(String pdfPath, List<String> imagePaths) {
        this.pdfPath = pdfPath;
        this.imagePaths = imagePaths;
    }

    public static CloudResource create(String pdfPath, List<String> imagePaths) {
        return new CloudResource(pdfPath, imagePaths);
    }
}
