package app.dialog;

/**
 * What a dialog's owner hands to its DialogPresenter (taken by the constructor, not called yet).
 */
public interface DialogCallback {
}
