/*
 * Gson model of a response holding app details under app_info and a list of versions. Getters of
 * the nested types replace a null or empty value with a default and store it, so later reads and
 * any later serialization see the default.
 */
package com.calterio.aichat.thanos.core.function.network.serverchange.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MicroVersionResponseInfo {

    /**
     * Maps the JSON key app_info to this field; versions is matched by its field name.
     */
    @SerializedName("app_info")
    private AppInfo mAppInfo;
    private ArrayList<VersionsBean> versions;


    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    public ArrayList<VersionsBean> getVersions() {
        return versions;
    }

    public void setAppInfo(AppInfo app_info) {
        this.mAppInfo = app_info;
    }

    public void setVersions(ArrayList<VersionsBean> versions) {
        this.versions = versions;
    }

    public static class AppInfo {

        private String name;
        private String namespace;

        public String getName() {
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            return name;
        }

        public String getNamespace() {
            if (TextUtils.isEmpty(namespace)) {
                namespace = "";
            }
            return namespace;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNamespace(String namespace) {
            this.namespace = namespace;
        }
    }

    public static class VersionsBean {
        private String version;

        public String getVersion() {
            if (TextUtils.isEmpty(version)) {
                // E.g. a version that arrived as null or "" reads as "v" from now on.
                version = "v";
            }
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
