/*
 * Reads the Intent's "value" extra with the typed getter picked by the integer tag in
 * "value_type". Tag 7 instead parses that extra as JSON with Gson into the class named by
 * "class_name".
 */
package app.intent;

import android.content.Intent;

import com.google.gson.Gson;
import com.calterio.modularbus.ipc.decode.DecodeException;

public class IntentValueDecoder implements IntentDecoder {

    public Gson gson = new Gson();

    @Override
    public Object decode(Intent intent) throws DecodeException {
        // -1 marks a missing tag, so every negative tag is rejected before the switch.
        int type = intent.getIntExtra("value_type", -1);
        if (type < 0) {
            throw new DecodeException("Index Error");
        }
        switch (type) {
            case 10:
                return intent.getSerializableExtra("value");
            case 1:
                return intent.getStringExtra("value");
            case 8:
                return intent.getBundleExtra("value");
            case 9:
                return intent.getParcelableExtra("value");
            case 2:
                // For primitive tags the -1 or false default comes back when "value" is absent, so
                // a missing value looks the same as a stored -1.
                return intent.getIntExtra("value", -1);
            case 5:
                return intent.getFloatExtra("value", -1);
            case 3:
                return intent.getBooleanExtra("value", false);
            case 4:
                return intent.getLongExtra("value", -1);
            case 6:
                return intent.getDoubleExtra("value", -1);
            case 7:
                // the value is JSON of the class named in "class_name"
                try {
                    String json = intent.getStringExtra("value");
                    String className = intent.getStringExtra("class_name");
                    // A null or unknown class name, or JSON that Gson cannot parse, lands in the
                    // catch and is rethrown wrapped.
                    Class target = Class.forName(className);
                    return gson.fromJson(json, target);
                } catch (Exception e) {
                    throw new DecodeException(e);
                }
        }
        // Non-negative tags outside 1 to 10, such as 11, end here.
        throw new DecodeException();
    }
}
