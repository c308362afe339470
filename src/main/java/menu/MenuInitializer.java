package menu;

import android.content.Context;

import com.calterio.aichat.thanos.core.R;

import appinit.AppInitManager;
import kit.AppInitializer;

/**
 * The menu's last entry, "close": the floating window goes away and does not come back for the
 * rest of the process.
 */
public class MenuInitializer implements AppInitializer {

    @Override
    public void onAppInit(Context context) {
    }

    @Override
    public int getCategory() {
        return 5;
    }

    @Override
    public int getIcon() {
        return R.drawable.mt_icon_window_close;
    }

    @Override
    public int getName() {
        return R.string.mt_thanos_close;
    }

    @Override
    public void onClick(Context context) {
        AppInitManager.menuEnabled = false;
    }
}
