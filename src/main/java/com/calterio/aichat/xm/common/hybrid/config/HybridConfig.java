/*
 * Keeps process-wide static registries for the hybrid web layer: the default web view class,
 * module names mapped to plugin classes, and supported JS function names mapped to JSON config.
 * initPlugin registers classes by their JSCallModule name, and createPluginModule later builds an
 * instance reflectively through a constructor that takes a WebView. The "core" plugin is added by
 * PluginModule's static initializer. The maps are plain HashMaps, and adding under an existing key
 * replaces the earlier entry.
 */
package com.calterio.aichat.xm.common.hybrid.config;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallModule;
import com.calterio.aichat.xm.common.hybrid.plugin.HBCorePlugin;
import com.calterio.aichat.xm.common.hybrid.plugin.JSPluginModule;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Set;

public class HybridConfig {

    /**
     * H5注入的SDK对象名称
     */
    public static final String SDK_NATIVE_FUNCTION = "MFWAPPSDKNativeFunction";
    public static final String SDK_WEB_VIEW = "MFWWebView";
    public static final String SDK_ANDROID = "android";

    /**
     * Holds one class, which stays null until set.
     */
    public static class WebViewImpl {
        private static Class DEFAULT_IMPL;
        private WebViewImpl(){}

        public static Class getDefaultImpl() {
            return DEFAULT_IMPL;
        }

        public static void setDefaultImpl(Class clz) {
            DEFAULT_IMPL = clz;
        }

    }

    public static class PluginModule {
        private static HashMap<String, Class> PLUGIN_MODULE = new HashMap<>();

        static {
            // Runs once, the first time PluginModule is used, so "core" is present unless it is
            // later removed or cleared.
            add(HybridConstant.MODULE_CORE, HBCorePlugin.class);
        }

        private PluginModule(){}

        public static void add(String key, Class clz){
            PLUGIN_MODULE.put(key, clz);
        }

        public static Class remove(String key){
            return PLUGIN_MODULE.remove(key);
        }


        public static Class getClass(String key){
            return PLUGIN_MODULE.get(key);
        }

        /**
         * 清空之前数据
         */
        public static void clear(){
            PLUGIN_MODULE.clear();
        }


        /**
         * Returns the map's live key view, so later adds or removes show up in it.
         */
        public static Set<String> getKeySet() {
            return PLUGIN_MODULE.keySet();
        }

        /**
         * Needs a public constructor that takes exactly one WebView. An unknown key gives a null
         * class, and any failure is printed and returns null, including a missing constructor, a
         * throwing constructor or a class that is not a JSPluginModule.
         */
        public static JSPluginModule createPlugin(String key, WebView webView){
            try {
                Class clz = HybridConfig.getPluginClass(key);
                Constructor constructor = clz.getConstructor(WebView.class);
                return (JSPluginModule)constructor.newInstance(webView);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }

    public static class JSFunctions{
        /**
         * The JSON values are stored, but the lookups shown here test only whether a key is
         * present.
         */
        private static final HashMap<String,JsonElement> SUPPORT_JS_FUNCTION = new HashMap<>();

        private JSFunctions(){}

        public static void add(String key, JsonElement json){
            SUPPORT_JS_FUNCTION.put(key, json);
        }

        public static void remove(String key){
            SUPPORT_JS_FUNCTION.remove(key);
        }

        public static boolean containsKey(String key){
            return SUPPORT_JS_FUNCTION.containsKey(key);
        }

        public static void clear(){
            SUPPORT_JS_FUNCTION.clear();
        }

        public static Set<String> getKeySet(){
            return SUPPORT_JS_FUNCTION.keySet();
        }
    }

    public static Class getWebViewImpl() {
        return WebViewImpl.getDefaultImpl();
    }

    public static Class getPluginClass(String key){
        return PluginModule.getClass(key);
    }

    public static Set<String> getAllFunc() {
        return JSFunctions.getKeySet();
    }

    public static Set<String> getAllModules() {
        return PluginModule.getKeySet();
    }

    public static void initWebViewImpl(Class impl){
        // A null argument is ignored, so the previously set class is kept.
        if (null != impl){
            WebViewImpl.setDefaultImpl(impl);
        }
    }

    /**
     * 初始化要dump的JS模块，按{@link JSCallModule}的name注册
     */
    public static void initPlugin(Class... modules){
        if (null != modules){
            if (modules.length > 0){
                for (Class clz : modules){
                    // Classes without a JSCallModule annotation are skipped silently. If two
                    // classes share a name, the later one in the array wins.
                    Annotation annotation = clz.getAnnotation(JSCallModule.class);
                    if (annotation instanceof JSCallModule){
                        String key = ((JSCallModule) annotation).name();
                        addPlugin(key,clz);
                    }
                }
            }
        }
    }

    /**
     * 添加要dump的JS模块
     * @param key 映射名称
     * @param clz 要dump的JS模块类
     */
    public static void addPlugin(String key, Class clz){
        PluginModule.add(key,clz);
    }

    public static void addJsFunc(String key, JsonElement configJson){
        JSFunctions.add(key, configJson);
    }

    /**
     * 清空已注册的模块，覆盖{@link #initPlugin}的配置
     */
    public static void clearPlugin(){
        // This also drops "core", and it is not added back because the static initializer never
        // runs again.
        PluginModule.clear();
    }

    /**
     * 清空JS函数配置
     */
    public static void clearJsFunc(){
        JSFunctions.clear();
    }

    public static void removePlugin(String key){
        PluginModule.remove(key);
    }

    public static void removeJsFunc(String key){
        JSFunctions.remove(key);
    }

    /**
     * 创建对应模块的实例对象
     */
    public static JSPluginModule createPluginModule(String key, WebView webView){
        // Callers must handle a null result, which is returned whenever creation fails.
        return PluginModule.createPlugin(key,webView);
    }

    public static boolean hasJsFunc(String key){
        // A null or empty key returns false without a lookup.
        return !TextUtils.isEmpty(key) && JSFunctions.containsKey(key);
    }

}
