// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap draws through native code,
// which does not load here): plain model classes with the members the app calls.
package com.amap.api.maps.model;

/** The custom style the map is given: enabled flag, style data or files, or a style id. */
public class CustomMapStyleOptions {
    private boolean enable;
    private byte[] styleData;
    private byte[] styleExtraData;
    private byte[] styleTextureData;
    private String styleDataPath;
    private String styleExtraPath;
    private String styleTexturePath;
    private String styleId;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public CustomMapStyleOptions setStyleData(byte[] data) {
        this.styleData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        this.styleExtraData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleTextureData(byte[] data) {
        this.styleTextureData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        this.styleDataPath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        this.styleExtraPath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleTexturePath(String path) {
        this.styleTexturePath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleId(String styleId) {
        this.styleId = styleId;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }
}
