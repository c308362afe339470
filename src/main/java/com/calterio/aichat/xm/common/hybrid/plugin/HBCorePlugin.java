/*
 * Answers the core module's checkNativeAPIs call with a JSON description of the plugins registered
 * in HybridConfig. For each module name it lists the methods the plugin class declares with
 * JSCallMethod, each with its callback type and whether it returns a value. onJSCall routes only
 * that one method name and returns null for any other.
 */
package com.calterio.aichat.xm.common.hybrid.plugin;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallMethod;
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallModule;
import com.calterio.aichat.xm.common.hybrid.config.HybridConfig;
import com.calterio.aichat.xm.common.hybrid.model.JSCallbackModel;

import java.lang.reflect.Method;
import java.util.Set;

@JSCallModule(name = "core")
public class HBCorePlugin extends JSPluginModule {
    private static final String CHECK_NATIVE_APIS = "checkNativeAPIs";

    public HBCorePlugin(WebView webView) {
        super(webView);
    }

    @JSCallMethod(method = CHECK_NATIVE_APIS)
    private String checkNativeAPIs() {
        JsonObject retJson = new JsonObject();
        Set<String> moduleStrs = HybridConfig.getAllModules();
        for (String moduleName : moduleStrs) {
            Class<? extends JSPluginModule> pluginClass = HybridConfig.getPluginClass(moduleName);
            JsonObject moduleJson = new JsonObject();
            JsonObject methodsJson = new JsonObject();

            // getDeclaredMethods lists only the class's own methods, so annotated methods
            // inherited from a superclass are not reported.
            Method[] declareMethods = pluginClass.getDeclaredMethods();
            for (Method method : declareMethods) {
                JSCallMethod annoMethod = method.getAnnotation(JSCallMethod.class);
                if (annoMethod != null) {
                    JsonObject methodJson = new JsonObject();
                    String callbackType = annoMethod.callback();
                    // A callback type of none is left out, so the key is absent rather than set to
                    // none.
                    if ("none".equals(callbackType) == false) {
                        methodJson.addProperty("callback_type", callbackType);
                    }
                    // sync_return 是否同步返回
                    int isSync = method.getReturnType() == void.class ? 0 : 1;
                    methodJson.addProperty("sync_return", isSync);

                    // An empty method name in the annotation falls back to the Java method name;
                    // if two methods in one class map to the same name, the later one replaces the
                    // earlier entry.
                    String functionName = TextUtils.isEmpty(annoMethod.method())
                            ? method.getName() : annoMethod.method();
                    methodsJson.add(functionName, methodJson);
                }
            }

            moduleJson.add("methods", methodsJson);
            // Each module becomes an entry like
            // {"core":{"methods":{"checkNativeAPIs":{"sync_return":1}}}}, plus callback_type where
            // it is set.
            retJson.add(moduleName, moduleJson);
        }

        return retJson.toString();
    }

    @Override
    public String onJSCall(String method, JsonObject params, JSCallbackModel callback) {
        if (CHECK_NATIVE_APIS.equals(method)) {
            return checkNativeAPIs();
        }

        return null;
    }
}
