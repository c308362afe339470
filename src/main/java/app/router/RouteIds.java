package app.router;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Share-jump type ids: sharejump.php?type=N opens the first page path registered under N. Several
 * paths may share one id (-1 is shared by many); their order is the order they were registered in,
 * and a path registered again under the same id keeps its place.
 */
public class RouteIds {

    private static final Map<Integer, ArrayList<String>> PAGE_URIS = new LinkedHashMap<>();

    public static synchronized void register(int type, String path) {
        ArrayList<String> paths = PAGE_URIS.get(type);
        if (paths == null) {
            paths = new ArrayList<>();
            PAGE_URIS.put(type, paths);
        }
        if (!paths.contains(path)) {
            paths.add(path);
        }
    }

    /** The paths registered under the type; an empty list for an unknown type. */
    public static synchronized ArrayList<String> getPageUris(int type) {
        ArrayList<String> paths = PAGE_URIS.get(type);
        return paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
    }

    public static synchronized Collection<Integer> getActionKeys() {
        return new ArrayList<>(PAGE_URIS.keySet());
    }
}
