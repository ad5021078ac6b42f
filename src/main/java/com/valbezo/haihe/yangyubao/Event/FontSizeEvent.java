/*
 * Mutable carrier for two independent float values, a scale and a size; both stay 0.0 until their
 * setters run.
 */
package com.valbezo.haihe.yangyubao.Event;

public class FontSizeEvent {
    private float fontScale;    //获取字体大小的值
    private float fontSize; //根据传递的值显示字体大小

    public float getFontScale() {
        return fontScale;
    }

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }
}
