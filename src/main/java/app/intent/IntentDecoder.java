/*
 * Contract for turning an Intent's extras back into one value.
 */
package app.intent;

import android.content.Intent;

import com.calterio.modularbus.ipc.decode.DecodeException;

public interface IntentDecoder {
    Object decode(Intent intent) throws DecodeException;
}
