package kit;

import android.content.Context;

/**
 * One entry of the debug panel (AppInitManager keeps them by type, the menu shows them as rows): set
 * up once when the panel starts, then shown with its icon and name, and run when picked.
 */
public interface AppInitializer {

    void onAppInit(Context context);

    /**
     * The menu group the entry stands in (the type AppInitManager keeps it under).
     */
    int getCategory();

    @androidx.annotation.DrawableRes
    int getIcon();

    @androidx.annotation.StringRes
    int getName();

    void onClick(Context context);
}
