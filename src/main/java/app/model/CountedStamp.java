/*
 * Mutable holder pairing a long timestamp with an int count; fields are public and also reachable
 * through getters and setters, with no validation.
 */
package app.model;

public class CountedStamp {
    public long timestamp;
    public int count;

    public CountedStamp(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public int getCount() {
        return count;
    }
}
