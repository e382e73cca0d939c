/*
 * Holder pairing a contact's display name with one phone number; both are set only by the
 * constructor and have getters but no setters.
 */
package com.tortevo.leo.leodiary.Model;

/**
 * One device contact, as LoadContactsTask reads it: the display name and a phone number.
 */
public class ContactVO {
    String contactName;
    String contactNumber;

    public ContactVO(String contactName, String contactNumber) {
        this.contactName = contactName;
        this.contactNumber = contactNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }
}
