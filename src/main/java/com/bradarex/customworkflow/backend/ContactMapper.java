package com.bradarex.customworkflow.backend;

import com.bradarex.customworkflow.database.model.ContactEntity;
import com.pelvaro.sharefile.api.models.SFContact;
import com.pelvaro.sharefile.api.models.SFODataFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's contacts of one page of the file service's contact list.
 */
public class ContactMapper {

    public static List<ContactEntity> toContacts(SFODataFeed<SFContact> feed) {
        List<ContactEntity> contacts = new ArrayList<>();
        if (feed != null && feed.getFeed() != null) {
            for (SFContact contact : feed.getFeed()) {
                ContactEntity entity = new ContactEntity();
                entity.setUserServerId(contact.getId());
                entity.setFirstName(contact.getFirstName());
                entity.setLastName(contact.getLastName());
                entity.setDisplayName(contact.getFullName());
                entity.setPrimaryEmail(contact.getEmail());
                contacts.add(entity);
            }
        }
        return contacts;
    }
}
