/*
 * Declares a class whose only member is an empty nested class.
 */
package app.map;

public class MapSettings {
    /**
     * Being static, Key can be created without any MapSettings instance.
     */
    public static class Key {
    }
}
