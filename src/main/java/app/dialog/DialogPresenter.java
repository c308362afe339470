/*
 * Base class for dialogs whose content is inflated from a layout and filled from a model of type
 * T. createView inflates the layout that getLayoutId names. bind then has the subclass find its
 * views, attaches click handlers to whichever positive, negative and extra views it returns, and
 * copies the model into the views. show and dismiss both go through dialogFragment, so
 * setDialogFragment must be called before either of them.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class DialogPresenter<T> {

    /**
     * Null until setDialogFragment is called; until then show and dismiss throw
     * NullPointerException.
     */
    public DialogFragment dialogFragment;
    public boolean dismissible = true;
    public T model;

    public View view;

    public DialogPresenter(T t, DialogCallback callback) {
        this.model = t;
    }

    public final void handleNegativeClick() {
        dismiss();
    }

    public final void handlePositiveClick() {
        dismiss();
    }

    /**
     * Order matters: the getPositiveView, getNegativeView and getExtraView results usually come
     * from fields that bindViews sets, so bindViews must run before bindClickListeners, and
     * bindData runs last, once the views exist.
     */
    public final void bind(View view) {
        bindViews(view);
        bindClickListeners();
        bindData(this.model);
    }

    public final void bindClickListeners() {
        View positiveView = getPositiveView();
        // A null view is skipped, so a layout without that button simply gets no handler.
        if (positiveView != null) {
            positiveView.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    DialogPresenter.this.handlePositiveClick();
                }
            });
        }

        View negativeView = getNegativeView();
        if (negativeView != null) {
            negativeView.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    DialogPresenter.this.handleNegativeClick();
                }
            });
        }
        View extraView = getExtraView();
        if (extraView != null) {
            // The extra view calls onNeutralClick, which subclasses may override; the positive and
            // negative handlers are final and only dismiss.
            extraView.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    DialogPresenter.this.onNeutralClick();
                }
            });
        }
    }

    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false keeps the new view unattached: the parent only supplies layout parameters.
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        this.view = inflate;
        return inflate;
    }

    public void dismiss() {
        this.dialogFragment.dismiss();
    }

    public View getExtraView() {
        return null;
    }

    public boolean isDismissible() {
        return this.dismissible;
    }

    public void onNeutralClick() {
        dismiss();
    }

    public void onPostShow() {
    }


    public void setDialogFragment(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public void show(FragmentManager fragmentManager) {
        this.dialogFragment.show(fragmentManager, null);
    }

    public abstract void bindData(T t);

    public abstract void bindViews(View view);

    public abstract int getLayoutId();

    public abstract View getNegativeView();

    public abstract View getPositiveView();
}
