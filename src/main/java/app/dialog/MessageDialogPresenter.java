/*
 * Shows a dialog with a title, a message and positive and negative buttons. bindViews looks up
 * four text views in the layout, and bindData copies the model's title and message into two of
 * them.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.calterio.aichat.thanos.core.R;

public class MessageDialogPresenter extends DialogPresenter<MessageDialogModel> {

    public TextView descView;
    public TextView negativeView;
    public TextView positiveView;
    public TextView titleView;

    public MessageDialogPresenter(MessageDialogModel messageDialogModel, DialogCallback listener) {
        super(messageDialogModel, listener);
    }

    @Override
    public void bindViews(View view) {
        positiveView = view.findViewById(R.id.positive);
        negativeView = view.findViewById(R.id.negative);
        // The title view's id in this layout is months_title.
        titleView = view.findViewById(R.id.months_title);
        descView = view.findViewById(R.id.desc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mt_dialog_common;
    }

    @Override
    public View getNegativeView() {
        return negativeView;
    }

    @Override
    public View getPositiveView() {
        return positiveView;
    }

    @Override
    public void bindData(MessageDialogModel messageDialogModel) {
        // bindViews must have run first, as bind guarantees, or these fields are null. Null title
        // or message values are passed to setText as they are.
        titleView.setText(messageDialogModel.title);
        descView.setText(messageDialogModel.message);
    }
}
