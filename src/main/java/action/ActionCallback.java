package action;

/**
 * A callback an app hands to the debug panel (AppInitManager.registerCallback), kept by
 * CallbackRegistry.
 */
public interface ActionCallback {
}
