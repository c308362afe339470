/*
 * Holds the title and message that a message dialog shows.
 */
package app.dialog;

public class MessageDialogModel {
    public CharSequence message;
    public CharSequence title;
}
