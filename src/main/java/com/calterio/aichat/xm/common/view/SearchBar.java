/*
 * A composite search field that inflates its own layout into this FrameLayout and forwards typing,
 * clearing and search-key events to two optional listeners. An OnSearchBarListener gets text
 * changes, empty text, clear clicks and search actions. An ActionListener gets touches on the
 * field and removal of the tag label. The text watcher is attached only while the view is in a
 * window, so text set while detached notifies no listener.
 */
package com.calterio.aichat.xm.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.calterio.aichat.xm.common.R;

import app.util.KeyboardUtils;

public class SearchBar extends FrameLayout implements View.OnClickListener, View.OnKeyListener,
        TextView.OnEditorActionListener {
    /**
     * Receives text, clear and search events; while null those events are dropped.
     */
    private OnSearchBarListener mSearchBarListener;
    /**
     * Receives onBarClick on each touch-down in the input and onTagClear when the tag label is
     * tapped.
     */
    private ActionListener mTagClearListener;
    private TextView mTagTextView;
    private ImageView mClearTextView;
    private AppCompatEditText mInputEditText;
    private TextView mClearTag;

    /**
     * Keeps the clear icon in step with the text after every edit, including edits made by
     * setText.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            if (TextUtils.isEmpty(text)) {
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                mClearTextView.setVisibility(View.INVISIBLE);
                if (mSearchBarListener != null) {
                    mSearchBarListener.onEditTextEmpty();
                }
            } else {
                mClearTextView.setVisibility(View.VISIBLE);
                if (mSearchBarListener != null) {
                    mSearchBarListener.onEditTextChanged(text);
                }
            }
        }
    };

    public SearchBar(Context context) {
        super(context);
        init(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * setText("") runs the watcher synchronously when attached, so onEditTextEmpty reaches the
     * listener before onClearClicked.
     */
    public void clearInputData() {
        if (mInputEditText != null) {
            mInputEditText.setText("");
            if (mSearchBarListener != null) {
                mSearchBarListener.onClearClicked();
            }
        }
    }

    public AppCompatEditText getInputEditText() {
        return mInputEditText;
    }

    public OnSearchBarListener getSearchBarListener() {
        return mSearchBarListener;
    }

    public CharSequence getSearchHint() {
        return mInputEditText.getHint();
    }

    public String getSearchText() {
        return mInputEditText.getText().toString();
    }

    public void hideInputMethod() {
        if (KeyboardUtils.isSoftInputActive(getContext())) {
            KeyboardUtils.hideSoftInput(getContext(), mInputEditText);
        }
    }

    /**
     * Shared by all three constructors, so every instance has its child views and listeners before
     * any public method runs.
     */
    private void init(Context context) {
        // Inflating with this as the parent adds the layout's views to this bar and returns it.
        // The layout must hold all four ids, because the listeners below are set without null
        // checks.
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.search_bar_layout, this);
        mTagTextView = rootView.findViewById(R.id.search_bar_text);
        mClearTextView = rootView.findViewById(R.id.search_bar_clear);
        mInputEditText = rootView.findViewById(R.id.search_bar_edit);
        mClearTag = rootView.findViewById(R.id.clearTag);
        mClearTag.setOnClickListener(this);
        mClearTextView.setOnClickListener(this);
        mInputEditText.setOnClickListener(this);
        mInputEditText.setOnEditorActionListener(this);
        mInputEditText.setOnKeyListener(this);
        // Any touch shows the cursor again, undoing the hidden cursor left by setSearchText.
        mInputEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mInputEditText.setCursorVisible(true);
                // Checking ACTION_DOWN gives one onBarClick per gesture rather than one per move
                // or up event.
                if (mTagClearListener != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mTagClearListener.onBarClick();
                }
                // Returning false leaves the touch to the EditText, so focus, caret placement and
                // its click listener still work.
                return false;
            }
        });
    }

    /**
     * Pairs with the removal in onDetachedFromWindow so the watcher is registered at most once per
     * attachment.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mInputEditText.addTextChangedListener(textWatcher);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_bar_clear) {
            // Clearing empties the text, then the keyboard is shown so the user can type again at
            // once.
            clearInputData();
            showInputMethod();
        } else if (id == R.id.search_bar_edit) {
            showInputMethod();
        } else if (id == R.id.clearTag) {
            clearTag();
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mInputEditText.removeTextChangedListener(textWatcher);
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only GO and SEARCH actions are forwarded. The listener's boolean tells the editor
        // whether the action was consumed; false leaves default handling in place.
        if ((actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH)
                && mSearchBarListener != null) {
            return mSearchBarListener.onSearchAction();
        }
        return false;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Testing ACTION_DOWN makes a hardware Enter or Search press call onSearchAction once
        // rather than on both down and up.
        if (event.getAction() == KeyEvent.ACTION_DOWN && ((keyCode == KeyEvent.KEYCODE_ENTER)
                || (keyCode == KeyEvent.KEYCODE_SEARCH))
                && mSearchBarListener != null) {
            return mSearchBarListener.onSearchAction();
        }
        return false;
    }

    public void setActionListener(ActionListener listener) {
        mTagClearListener = listener;
    }

    public void setBlankTagBackground() {
        this.mTagTextView.setBackground(null);
    }

    public void setClearTag(String content) {
        // Null or empty content hides the tag with GONE, so it takes no space.
        if (TextUtils.isEmpty(content)) {
            mClearTag.setVisibility(View.GONE);
            return;
        }
        mClearTag.setVisibility(View.VISIBLE);
        mClearTag.setText(content);
    }

    public void setCursorVisible(boolean visible) {
        mInputEditText.setCursorVisible(visible);
    }

    public void setOnSearchBarListener(OnSearchBarListener listener) {
        mSearchBarListener = listener;
    }

    public void setSearchHint(String hint) {
        mInputEditText.setHint(hint);
    }

    /**
     * The caret goes to the end of the new text and the cursor stays hidden until the next touch
     * in the field.
     */
    public void setSearchText(CharSequence text) {
        mInputEditText.setText(text);
        setSelectionLocation();
        setCursorVisible(false);
    }

    /**
     * The watcher sets this visibility again on the next text change, so this choice lasts only
     * until then.
     */
    public void showClearTextBtn(boolean show) {
        int visibility;
        if (show) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        mClearTextView.setVisibility(visibility);
    }

    public void showInputMethod() {
        KeyboardUtils.showSoftInput(getContext(), mInputEditText);
    }

    private void clearTag() {
        mClearTag.setVisibility(View.GONE);
        if (mTagClearListener != null) {
            mTagClearListener.onTagClear();
        }
    }

    /**
     * For text "abc" the selection becomes 3 to 3, a caret after the last character.
     */
    private void setSelectionLocation() {
        Editable etext = mInputEditText.getText();
        if (etext != null) {
            Selection.setSelection(etext, etext.length());
        }
    }

    public void hideTag() {
        mClearTag.setVisibility(View.GONE);
    }

    public interface ActionListener {
        void onBarClick();

        void onTagClear();
    }

    public interface OnSearchBarListener {
        void onClearClicked();

        void onEditTextChanged(String text);

        void onEditTextEmpty();

        boolean onSearchAction();
    }

    /**
     * A no-op adapter. Its onSearchAction returns false, so search keys and IME actions still get
     * default handling unless overridden.
     */
    public static class SimpleOnSearchBarListener implements OnSearchBarListener {
        @Override
        public void onClearClicked() {

        }

        @Override
        public void onEditTextChanged(String text) {

        }

        @Override
        public void onEditTextEmpty() {

        }

        @Override
        public boolean onSearchAction() {
            return false;
        }
    }
}
