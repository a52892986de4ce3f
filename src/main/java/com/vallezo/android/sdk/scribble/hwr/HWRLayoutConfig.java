/*
 * Holds layout thresholds for arranging recognised text, stored in raw units. Three getters
 * multiply the raw value by normalizeScale, while setters store values unscaled. For example,
 * minTextSpacing 5 with scale 2 reads back as 10. textOnLineHeightRangePercentage is returned
 * unscaled and has no setter.
 */
package com.vallezo.android.sdk.scribble.hwr;

/**
 * 配置的
 */
public class HWRLayoutConfig {

    private float minTextSpacing = 5;
    private float lineStartAlignThreshold = 50; // 表示对齐线的长度
    private float maxTextSpacingThreshold = 80;
    private float textOnLineHeightRangePercentage = 0.33333334f;

    /**
     * Scale factor applied when the distance getters read their values; at the default of 1.0 they
     * return the raw numbers.
     */
    private float normalizeScale = 1.0f;

    public HWRLayoutConfig() {
    }

    public float getMinTextSpacing() {
        return minTextSpacing * getNormalizeScale();
    }

    public void setMinTextSpacing(float minTextSpacing) {
        this.minTextSpacing = minTextSpacing;
    }

    public float getLineStartAlignThreshold() {
        return lineStartAlignThreshold * getNormalizeScale();
    }

    public float getTextOnLineHeightRangePercentage() {
        return textOnLineHeightRangePercentage;
    }

    public void setLineStartAlignThreshold(float lineStartAlignThreshold) {
        this.lineStartAlignThreshold = lineStartAlignThreshold;
    }

    public float getMaxTextSpacingThreshold() {
        return maxTextSpacingThreshold * getNormalizeScale();
    }

    public void setMaxTextSpacingThreshold(float maxTextSpacingThreshold) {
        this.maxTextSpacingThreshold = maxTextSpacingThreshold;
    }

    /**
     * Returns this so the scale can be set while the config is being built in a single expression.
     */
    public HWRLayoutConfig setNormalizeScale(float normalizeScale) {
        this.normalizeScale = normalizeScale;
        return this;
    }

    public float getNormalizeScale() {
        return normalizeScale;
    }
}
