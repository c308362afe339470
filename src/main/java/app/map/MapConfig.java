/*
 * Declares an empty class with no fields or methods.
 */
package app.map;

public class MapConfig {
}
