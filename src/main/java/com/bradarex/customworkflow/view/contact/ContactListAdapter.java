package com.bradarex.customworkflow.view.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.bradarex.customworkflow.database.model.ContactEntity;

import java.util.List;

/**
 * Rows of the contact picker over the caller's list; one contact at a time can be selected.
 */
public class ContactListAdapter extends BaseAdapter {

    public interface ContactSelectListener {
        void onContactSelected(ContactEntity contact);
    }

    private final Context context;
    private final List<ContactEntity> contacts;
    private final ContactSelectListener listener;
    private int selected = -1;

    public ContactListAdapter(Context context, List<ContactEntity> contacts, ContactSelectListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public ContactEntity getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        contacts.clear();
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected = -1;
    }

    public boolean hasSelection() {
        return selected >= 0 && selected < contacts.size();
    }

    /**
     * Selects the contact at the position, or unselects it when it is the selected one.
     */
    public void onItemClicked(int position, Object tag) {
        selected = selected == position ? -1 : position;
        if (listener != null) {
            listener.onContactSelected(hasSelection() ? contacts.get(position) : null);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        ContactEntity contact = contacts.get(position);
        String name = contact.getDisplayName();
        if (TextUtils.isEmpty(name)) {
            name = TextUtils.isEmpty(contact.getFirstName()) && TextUtils.isEmpty(contact.getLastName())
                    ? contact.getPrimaryEmail()
                    : (contact.getFirstName() + " " + contact.getLastName()).trim();
        }
        row.setText(name);
        row.setChecked(position == selected);
        row.setTag(contact);
        return row;
    }
}
