package com.calterio.aichat.xm.common.view.richtext;

/**
 * An img tag of rich text: its src, position among the images, type (0 picture, 1 gif) and the
 * width/height the tag asks for (-1 when it gives none).
 */
public class ImageHolder {
    private final String src;
    private final int position;
    private int imageType;
    private int width = -1;
    private int height = -1;

    public ImageHolder(String src, int position) {
        this.src = src;
        this.position = position;
    }

    public String getSrc() {
        return src;
    }

    public int getPosition() {
        return position;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
