// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap draws through native code,
// which does not load here): the privacy consent the SDK asks for before a map is built, kept
// here; the stand-in shows no world map tiles, so the vector-map switch is only kept.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    static boolean privacyShown;
    static boolean privacyAgreed;
    static boolean worldVectorMap;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public static void loadWorldVectorMap(boolean load) {
        worldVectorMap = load;
    }
}
