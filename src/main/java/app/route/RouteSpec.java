/*
 * Describes a route by title, label, target class name, and include and exclude lists parsed from
 * comma-separated text, all set through chained setters.
 */
package app.route;

import android.text.TextUtils;

import java.util.ArrayList;

public class RouteSpec {
    public ArrayList<String> includes;
    public ArrayList<String> excludes;
    public String title;
    public String label;
    public String className;

    public ArrayList<String> getIncludes() {
        return includes;
    }

    /**
     * Returns null when no class name is set or the class cannot be loaded; a lookup failure is
     * only printed.
     */
    public Class resolveClass() {
        if (className == null)
            return null;
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getExcludes() {
        return excludes;
    }

    /**
     * Lists are created lazily, so getIncludes returns null until an add call. Example: "a, ,b,"
     * splits to "a", " " and "b". The blank " " is not empty, so it is added as "" after trimming.
     */
    public RouteSpec addIncludes(String includes) {
        if (this.includes == null)
            this.includes = new ArrayList<String>();
        for (String e : includes.split(",")) {
            if (!TextUtils.isEmpty(e))
                this.includes.add(e.trim());
        }
        return this;
    }

    public RouteSpec setClassName(String className) {
        this.className = className;
        return this;
    }

    public RouteSpec setLabel(String label) {
        this.label = label;
        return this;
    }

    public RouteSpec setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Uses the same splitting, skipping and trimming rules as addIncludes.
     */
    public RouteSpec addExcludes(String excludes) {
        if (this.excludes == null)
            this.excludes = new ArrayList<String>();
        for (String e : excludes.split(",")) {
            if (!TextUtils.isEmpty(e))
                this.excludes.add(e.trim());
        }
        return this;
    }
}
