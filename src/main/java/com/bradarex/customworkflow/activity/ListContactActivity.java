/*
 * Contact picker that pages contacts from the backend in pages of 200, in personal or shared
 * scope, with optional search text. initViews starts the first load; clearing the search box, a
 * search action or a scope change reloads from offset 0, and scrolling near the end appends the
 * next page at an offset equal to the adapter count. The contacts list is shared with the adapter,
 * and the loading flag and loadTask keep loads from overlapping. Done returns the selected
 * contact, or null, as the activity result.
 */
package com.bradarex.customworkflow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.backend.ShareFileBackend;
import com.bradarex.customworkflow.backend.ShareFileBackend.ShareScope;
import com.bradarex.customworkflow.backend.ShareFileService;
import com.bradarex.customworkflow.concurrent.TaskEnums;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.model.ContactEntity;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.utils.ViewAnimUtils;
import com.bradarex.customworkflow.view.contact.ContactListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListContactActivity extends NotificationFormActivity implements PopupMenu.OnMenuItemClickListener, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, ContactListAdapter.ContactSelectListener {

    /**
     * Its toString value is sent as the scope argument for both listing and search.
     */
    private ShareScope contactScope = ShareScope.PERSONAL;
    private ContactEntity selectedContact;

    /**
     * The same list is handed to the adapter, so loads add to it and then notify the adapter
     * rather than replacing it.
     */
    private List<ContactEntity> contacts = new ArrayList<>();

    private TextView headingView;
    private TextView typeLabel;
    private TextView changeButton;
    private Button doneButton;
    private View backButton;
    private EditText searchInput;
    private ListView contactList;
    private ContactListAdapter adapter;
    private ImageView throbberView;
    /**
     * Built when the activity is created, from the session's current account, so an account must
     * be present by then.
     */
    private ShareFileService contactService = new ShareFileBackend(AccountSession.getInstance().getAccount().getApiControlPlane());
    /**
     * Holds the current load; it is nulled when a load finishes or is cancelled, and resetList
     * cancels it only while it is RUNNING.
     */
    private BackgroundTask<String, Void, List<ContactEntity>> loadTask;
    /**
     * True while a load is in progress; onScroll checks it so only one page is requested at a
     * time.
     */
    private boolean loading = false;

    /**
     * The context must be an Activity, since it is cast to one; the result comes back with request
     * code 17 and notificationMode false.
     */
    public static void startForResult(Context context, Bundle data) {
        Intent intent = createIntent(context, false);
        citrix.android.content.Intent.putExtras(intent, data);
        citrix.android.app.Activity.startActivityForResult((Activity) context, intent, 17);
    }

    public static Intent createIntent(Context context, boolean collectContact) {
        Intent i = citrix.android.content.Intent.createObject(context, ListContactActivity.class);
        citrix.android.content.Intent.putExtra(i, "notificationMode", collectContact);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance forward instead of stacking a new
        // one.
        citrix.android.content.Intent.setFlags(i, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    @Override
    public void ctx_onCreate(Bundle savedInstanceState) {

        super.ctx_onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_contact);
        initViews();


    }

    private void initViews() {
        headingView = ViewUtils.findView(this, R.id.action_bar_heading);
        headingView.setText(R.string.header_list_contact);
        backButton = ViewUtils.findView(this, R.id.action_bar_back);
        searchInput = ViewUtils.findView(this, R.id.contacts_picker_search);
        typeLabel = ViewUtils.findView(this, R.id.contacts_picker_type_label);
        throbberView = ViewUtils.findView(this, R.id.contacts_picker_throbber);
        doneButton = ViewUtils.findView(this, R.id.contacts_picker_done_btn);
        changeButton = ViewUtils.findView(this, R.id.contacts_picker_change_btn);
        contactList = ViewUtils.findView(this, R.id.contacts_picker_listView);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.search).mutate();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.search_icon_color));

        searchInput.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        adapter = new ContactListAdapter(this, contacts, this);
        contactList.setAdapter(adapter);

        // The first load starts before the listeners are attached.
        loadContacts(0);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Emptying the search box reloads the full list; typing text doesn't search until
                // an editor action.
                if (searchInput.getText().length() <= 0) {
                    loadContacts(0);
                }
            }
        });
        contactList.setOnItemClickListener(this);
        contactList.setOnScrollListener(this);

    }

    private void loadNextPage() {
        // The offset is the number of rows already loaded, e.g. 200 rows give offset 200 for the
        // second page.
        loadContacts(adapter.getCount());
    }

    /**
     * A call for the first page cancels a running load and clears the list before fetching; later
     * pages are appended. The search text is captured here, so edits made during the fetch don't
     * change the request.
     */
    private void loadContacts(final int offset) {
        if (offset == 0) {
            resetList();
        } else {
            ViewAnimUtils.showAnimation(throbberView, true, R.drawable.contacts_loading_anim);
        }
        final String searchString = searchInput.getText().toString();
        loadTask = new BackgroundTask<String, Void, List<ContactEntity>>() {
            @Override
            protected List<ContactEntity> doInBackground(String... params) {
                // params[0] is the captured search string: empty lists the scope, otherwise it
                // searches, in both cases at most 200 rows from the offset.
                if (TextUtils.isEmpty(params[0])) {
                    return contactService.listContacts(contactScope.toString(), offset, 200);
                } else {
                    return contactService.searchContacts(contactScope.toString(), searchString, offset, 200);
                }
            }

            @Override
            protected void onPostExecute(List<ContactEntity> contacts) {
                super.onPostExecute(contacts);
                loadTask = null;
                // A null or empty result adds nothing, but endLoading still runs, so the throbber
                // hides and loading clears.
                if (contacts != null && contacts.size() > 0)
                    ListContactActivity.this.contacts.addAll(contacts);
                endLoading();
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                // Cancellation only happens inside resetList, which starts the next load at
                // once, so loading and the throbber stay as set there.
                loadTask = null;
            }
        };
        loadTask.execute(10, searchString);
    }

    /**
     * Ends every completed load, first page or later: it hides the throbber, refreshes the adapter
     * and allows the next load.
     */
    private void endLoading() {

        throbberView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        loading = false;
    }

    /**
     * Clears the shared list plus the adapter's data and selection, so a new first page never
     * mixes with stale rows or a stale selection.
     */
    private void resetList() {
        if (loadTask != null && loadTask.getState() == TaskEnums.TaskState.RUNNING) {
            loadTask.cancel(true);
        }
        contacts.clear();
        adapter.clear();
        adapter.clearSelection();
        ViewAnimUtils.showAnimation(throbberView, true, R.drawable.contacts_loading_anim);
        // Set before the request, so scroll callbacks don't start a second load; endLoading
        // resets it.
        loading = true;
    }

    public void showPopup(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.contacts_type_menu, popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.personal_contacts:
                if (contactScope != ShareScope.PERSONAL) {
                    // Clearing non-empty text fires afterTextChanged, which starts its own reload;
                    // the loadContacts(0) after the scope change then cancels that load through
                    // resetList if it is still running.
                    clearSearch();
                    contactScope = ShareScope.PERSONAL;
                    typeLabel.setText(citrix.android.app.Activity.getString(this, R.string.str_personal_contacts));
                    loadContacts(0);
                    return true;
                }
                break;
            case R.id.shared_contacts:
                if (contactScope != ShareScope.SHARED) {
                    clearSearch();
                    contactScope = ShareScope.SHARED;
                    typeLabel.setText(citrix.android.app.Activity.getString(this, R.string.str_shared_contacts));
                    loadContacts(0);
                    return true;
                }
                break;
        }
        // Choosing the scope already shown returns false and reloads nothing.
        return false;
    }

    private void clearSearch() {
        searchInput.getText().clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contacts_picker_change_btn:
                showPopup(v);
                break;
            case R.id.contacts_picker_done_btn:
                returnSelectedContact();
                break;
            case R.id.action_bar_back:
                hideKeyboard();
                // Back discards the selection and returns no result from here.
                selectedContact = null;
                onBackPressed();
                break;
        }
    }

    private void returnSelectedContact() {
        hideKeyboard();

        // Without a selection in the adapter the returned contact is null; the result code is
        // still RESULT_OK.
        if (adapter != null && !adapter.hasSelection()) {
            selectedContact = null;
        }

        Intent i = citrix.android.content.Intent.createObject();
        citrix.android.content.Intent.putExtra(i, "selectedContact", selectedContact);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Applied in ctx_onResume and removed in ctx_onPause, so the three buttons react only while
     * the activity is resumed.
     */
    private void setClickListeners(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
        doneButton.setOnClickListener(listener);
        changeButton.setOnClickListener(listener);
    }

    @Override
    protected void ctx_onPause() {
        super.ctx_onPause();
        setClickListeners(null);
    }

    @Override
    protected void ctx_onResume() {
        super.ctx_onResume();
        setClickListeners(this);
    }

    @Override
    public void onContactSelected(ContactEntity contact) {
        selectedContact = contact;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Load the next page once the list is scrolled close to its end.
        if (firstVisibleItem + visibleItemCount == totalItemCount - 3 && totalItemCount != 0
                && !loading) {
            // A load is only requested when the adapter holds only full pages of 200 rows and
            // none is already running.
            if (adapter.getCount() % 200 == 0) {
                // E.g. 200 rows loaded: 200 % 200 == 0, so the page at offset 200 loads; if it
                // returns 150 rows, 350 % 200 != 0 and no further pages are requested.
                loading = true;
                loadNextPage();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.onItemClicked(position, view.getTag());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A search action or Enter hides the keyboard and reloads from offset 0 with the current
        // text.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            hideKeyboard();
            loadContacts(0);
            return true;
        }
        return false;
    }
}
