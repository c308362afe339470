package config;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The app's service config, read from the asset agconnect-services.json (the file the Huawei
 * console hands out). Values are looked up by slash path, e.g. getString("client/app_id").
 * Without the asset (or with a broken one) every lookup answers null.
 */
public class AppConfig {
    public static final String ASSET_NAME = "agconnect-services.json";

    private final JSONObject root;

    private AppConfig(JSONObject root) {
        this.root = root;
    }

    public static AppConfig fromContext(Context context) {
        JSONObject root = null;
        try (InputStream in = context.getAssets().open(ASSET_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            root = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // No asset or no valid JSON: an empty config.
        }
        return new AppConfig(root);
    }

    /**
     * Walks the path's segments through nested objects; a missing segment or a non-object on the
     * way gives null.
     */
    public String getString(String path) {
        if (root == null || TextUtils.isEmpty(path)) {
            return null;
        }
        String[] keys = path.split("/");
        JSONObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            node = node.optJSONObject(keys[i]);
            if (node == null) {
                return null;
            }
        }
        String last = keys[keys.length - 1];
        return node.has(last) && !node.isNull(last) ? node.optString(last) : null;
    }
}
