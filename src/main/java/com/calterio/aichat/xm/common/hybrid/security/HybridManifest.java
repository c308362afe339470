/*
 * Plain data holder that Gson fills from the decrypted manifest JSON. Each public field is bound
 * to a capitalized JSON key by its SerializedName, so the Java name can differ from the key
 * (pageName reads EntryPageName, version reads ManifestVersion). Fields missing from the JSON are
 * left null, so readers must check before use.
 */
package com.calterio.aichat.xm.common.hybrid.security;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class HybridManifest {

    @SerializedName("EntryPageName")
    public String pageName;

    @SerializedName("Entry")
    public String entry;

    @SerializedName("Loader")
    public String loader;

    @SerializedName("Platform")
    public String platform;

    @SerializedName("URI")
    public String uri;

    @SerializedName("Description")
    public String description;

    @SerializedName("BundleName")
    public String bundleName;

    @SerializedName("BundleVersion")
    public String bundleVersion;

    @SerializedName("ManifestVersion")
    public String version;

    /**
     * The map fields are filled from JSON objects of string values, and the list fields below from
     * JSON arrays of strings.
     */
    @SerializedName("EntrySum")
    public Map<String, String> entrySum;

    @SerializedName("Encrypt")
    public String encrypt;

    @SerializedName("Decrypt")
    public Map<String, String> decrypt;

    @SerializedName("CheckSec")
    public String checkSec;

    @SerializedName("CheckSum")
    public Map<String, String> checkSum;

    @SerializedName("NativeAPIs")
    public ArrayList<String> nativeAPIs;

    @SerializedName("EntryPreRequest")
    public ArrayList<String> preRequests;

}
