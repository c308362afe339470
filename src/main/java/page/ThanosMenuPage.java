/*
 * Supplies the floating window's content: the inflated launch icon, which starts the menu activity
 * when clicked.
 */
package page;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.calterio.aichat.thanos.core.databinding.MtFloatLaunchIconBinding;
import com.calterio.aichat.thanos.core.ui.ThanosMenuActivity;
import com.calterio.aichat.thanos.core.ui.base.ThanosFloatWindow;

/**
 * The debug panel's floating window over the app's screens: its icon opens the panel's menu
 * (ThanosMenuActivity).
 */
public class ThanosMenuPage extends ThanosFloatWindow {

    @Override
    protected View onCreateView(Context context) {
        View icon = MtFloatLaunchIconBinding.inflate(LayoutInflater.from(context)).getRoot();
        icon.setOnClickListener(v -> {
            Intent intent = new Intent(context, ThanosMenuActivity.class);
            // The window's context need not be an Activity, and starting an activity from a
            // non-Activity context needs a new task. setFlags replaces any flags already on the
            // intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        return icon;
    }
}
