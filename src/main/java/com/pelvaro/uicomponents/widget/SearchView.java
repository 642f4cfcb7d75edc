/*
 * Drives a search bar built from an inflated layout. onFinishInflate finds the clear, cancel,
 * input, search and sort child views and attaches their listeners, so that layout must provide
 * them before the other methods run. Focus on the input enters search mode, which shows the cancel
 * button and, when sort options are enabled, hides the sort icon; the cancel button, closeSearch
 * or a second back press leave it again. Text edits reach the QueryTextListener through a
 * TextWatcher unless setQuery has asked to skip one change, and the IME Done or Search action
 * submits non-empty text.
 */
package com.pelvaro.uicomponents.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvaro.uicomponents.UiResources;
import com.pelvaro.uicomponents.utility.InputMethodUtils;

/**
 * Custom View for Search Component.
 */
public class SearchView extends RelativeLayout
{

    private ImageView clearIcon;
    private TextView cancelButton;
    private EditText queryInput;
    private ImageView searchIcon;
    private View sortIcon;
    private InputMethodManager inputManager;
    private FocusListener focusListener;
    private QueryTextListener queryListener;
    private CloseListener closeListener;
    private SortOptionListener sortListener;
    /**
     * Set by setQuery when the change should not be reported. The watcher resets it on the next
     * afterTextChanged, so exactly one change is skipped.
     */
    private boolean ignoreNextChange = false;
    /**
     * True while the cancel button is shown. The back key checks it to decide whether to close the
     * search.
     */
    private boolean searchMode = false;
    /**
     * When false, setSearchMode leaves the sort icon's visibility alone, so after
     * setSortOptions(false) the icon stays hidden.
     */
    private boolean sortOptionsEnabled = true;

    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {

            // Consumes a pending skip from setQuery instead of notifying, and re-arms reporting
            // for later edits.
            if (ignoreNextChange)
            {
                ignoreNextChange = false;
            }
            else
            {
                if (queryListener != null)
                {
                    queryListener.onQueryTextChange(s.toString());
                }

            }
            // Runs whether or not the change was reported. For example, setQuery("abc", false)
            // shows the clear icon without calling the listener.
            clearIcon.setVisibility(TextUtils.isEmpty(queryInput.getText().toString()) ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Gaining focus enters search mode, but losing it does not leave search mode. Only closeSearch
     * does that.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener()
    {

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            // The external focus listener is told about both gains and losses, after search mode
            // has been set.
            if (hasFocus)
            {
                enterSearchMode();
            }
            if (focusListener != null)
            {
                focusListener.onFocusChanged(v, hasFocus);
            }
        }
    };
    private Context context;

    public SearchView(Context context)
    {
        super(context);
        this.context = context;
        initInputMethod();
    }

    public SearchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initInputMethod();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initInputMethod();
    }

    /**
     * Called from every constructor, so inputManager is set before clearFocus or hideKeyboard can
     * use it.
     */
    private void initInputMethod()
    {
        inputManager = (InputMethodManager) citrix.android.content.Context.getSystemService(getContext(), Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Runs once the children exist, which is the earliest point at which the child view lookups
     * can succeed.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        clearIcon = (ImageView) findViewById(UiResources.ViewIds.clear_search);
        cancelButton = (TextView) findViewById(UiResources.ViewIds.cancel_search);
        queryInput = (EditText) findViewById(UiResources.ViewIds.search_input);
        searchIcon = (ImageView) findViewById(UiResources.ViewIds.search_icon);
        sortIcon = findViewById(UiResources.ViewIds.sort_icon_actionbar);

        queryInput.setOnFocusChangeListener(focusChangeListener);

        clearIcon.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing goes through the watcher, so the query listener receives an empty
                // string unless a skip is pending.
                queryInput.setText(null);
                hideKeyboard();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeSearch();
            }
        });
        
        sortIcon.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (sortListener != null)
                {
                    sortListener.onSortClicked();
                }
            }
        });

        queryInput.addTextChangedListener(textWatcher);

        // Only the Done and Search actions are inspected. Any other action falls through with
        // handled still false.
        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;
                if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    // Non-empty text clears focus, which hides the keyboard, and then submits. The
                    // method still returns false, so the default handling for the action also
                    // runs.
                    if(!queryInput.getText().toString().isEmpty())
                    {
                        clearFocus();
                        if (queryListener != null)
                        {
                            queryListener.onQueryTextSubmit(queryInput.getText().toString());
                        }
                    }
                    else
                    {
                        // Empty input consumes the action, so pressing Search on an empty field
                        // does nothing and the keyboard stays open.
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }

    /**
     * Handles back before the IME can consume it. The key-down is tracked and consumed, and on the
     * matching key-up the first press clears focus if the input has it, while a later press closes
     * search mode. In all other cases the event goes to the default handling.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event)
    {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (state != null)
            {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
                {
                    state.startTracking(event, this);
                    return true;
                }
                else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && state.isTracking(event))
                {
                    if (queryInput.hasFocus())
                    {
                        clearFocus();
                        return true;
                    }
                    else if (searchMode)
                    {
                        closeSearch();
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setQueryHint(String hint)
    {
        queryInput.setHint(hint);
    }

    public void setQuery(CharSequence query, boolean submit)
    {
        // With submit false the next text change is not reported. With submit true it is reported
        // through onQueryTextChange, not onQueryTextSubmit.
        ignoreNextChange = !submit;
        queryInput.setText(query);
        // An empty or null query does not leave search mode. closeSearch does that separately.
        if (!TextUtils.isEmpty(query))
        {
            enterSearchMode();
        }
    }

    public void setImeOptions(int imeOptions)
    {
        queryInput.setImeOptions(imeOptions);
    }

    /**
     * Disabling removes the focus listener, so focusing the input no longer enters search mode.
     * Enabling restores it.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // The same search drawable is set in both states.
        searchIcon.setImageResource(UiResources.DrawableIds.wuic_ico_search);
        queryInput.setEnabled(enabled);
        int searchColorId = enabled ? UiResources.ColorIds.wuic_text_grey_dark : UiResources.ColorIds.wuic_disabled_items_color;
        queryInput.setTextColor(getResources().getColor(searchColorId));
        queryInput.setOnFocusChangeListener(enabled ? focusChangeListener : null);
        cancelButton.setEnabled(enabled);
        sortIcon.setEnabled(enabled);
        clearIcon.setEnabled(enabled);
    }

    public CharSequence getQuery()
    {
        return queryInput.getText();
    }

    public void hideKeyboard()
    {
        // Does nothing while the view is disabled.
        if (isEnabled())
        {
            InputMethodUtils.hideKeyboard(inputManager, queryInput);
        }
    }

    public void setOnFocusChangeListener(FocusListener l)
    {
        this.focusListener = l;
    }

    public void setOnQueryTextListener(QueryTextListener l)
    {
        this.queryListener = l;
    }

    public void setOnCloseListener(CloseListener l)
    {
        closeListener = l;
    }

    public void setOnSortOptionListener(SortOptionListener l)
    {
        this.sortListener = l;
    }

    /**
     * Clears only the input's focus and hides the soft keyboard for its window. The base class
     * clearFocus is not called.
     */
    @Override
    public void clearFocus()
    {
        queryInput.clearFocus();
        inputManager.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);
    }

    private void enterSearchMode()
    {
        setSearchMode(true);
    }

    /**
     * The close listener runs first, while the query text is still in place. Clearing the text
     * then uses setQuery(null, false), so the query listener is not told about the emptied field.
     */
    public void closeSearch()
    {
        if (closeListener != null)
        {
            closeListener.onClose();
        }

        clearFocus();
        setQuery(null, false);
        setSearchMode(false);
    }

    /**
     * With sort options enabled, the sort icon and the cancel button always show opposite
     * visibility.
     */
    private void setSearchMode(boolean searchMode)
    {
        this.searchMode = searchMode;
        cancelButton.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        if (sortOptionsEnabled)
        {
            sortIcon.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Applies visibility immediately, even during search mode. For example, setSortOptions(true)
     * while searching shows the sort icon next to cancel until the mode next changes.
     */
    public void setSortOptions(boolean enableSortOptions)
    {
       sortOptionsEnabled = enableSortOptions;
       sortIcon.setVisibility(sortOptionsEnabled ? View.VISIBLE : View.GONE);
    }

    public interface SortOptionListener
    {
        public void onSortClicked();
    }

    public interface CloseListener
    {
        /**
         * closeSearch calls this but does not read the returned value.
         */
        public boolean onClose();
    }

    public interface QueryTextListener
    {

        /**
         * Neither result is read by this view.
         */
        public boolean onQueryTextChange(String newText);

        public boolean onQueryTextSubmit(String query);
    }

    public interface FocusListener
    {

        public void onFocusChanged(View view, boolean hasFocus);
    }
}
