/*
 * Identity for a request used as a map key: the uri is normalized first so that several push
 * switch and token requests collapse to one shared key, and equality and hashing use only that
 * normalized string.
 */
package app.push.task;

import android.text.TextUtils;

import java.util.Arrays;

public class TaskKey {
    public final String key;
    public final int hash;

    public TaskKey(String uri) {
        this.key = normalizeKey(uri);
        // The hash is computed once from the normalized key; Arrays.hashCode over a one-element
        // array gives 31 plus the string's hash.
        this.hash = hashOf(this.key);
    }

    public static int hashOf(Object... values) {
        return Arrays.hashCode(values);
    }

    public static TaskKey of(String uri) {
        return new TaskKey(uri);
    }

    // push switch and token requests share one key
    public final String normalizeKey(String uri) {
        // A null uri throws NullPointerException, since a switch on a String dereferences it.
        switch (uri) {
            case "up_msg_request_push_token":
            case "up_msg_query_push_status":
            case "up_msg_turn_off_push":
            case "up_msg_turn_on_push":
            case "up_msg_unregister_push_token":
                return "push_type_default";
            default:
                return uri;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TaskKey.class != obj.getClass()) {
            return false;
        }
        TaskKey other = (TaskKey) obj;
        return TextUtils.equals(this.key, other.key);
    }

    public final int hashCode() {
        return this.hash;
    }
}
