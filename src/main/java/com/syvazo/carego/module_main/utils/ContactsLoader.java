/*
 * Reads device contacts from the Android contacts provider into ContactInfo lists. Each load
 * method queries one data table, phone numbers or email addresses, and turns every returned row
 * into its own ContactInfo, so a person with two numbers yields two entries. The loadContactsWith
 * methods wrap these and drop entries whose phone or email is empty. Every call runs a synchronous
 * provider query, and the caller needs permission to read contacts.
 */
package com.syvazo.carego.module_main.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.ListIterator;

public class ContactsLoader {
    /**
     * Both URIs address per-row data tables, not the aggregated contacts table.
     */
    private static Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    private static Uri emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

    public static ArrayList<ContactInfo> loadEmailContacts(Context context) {
        ArrayList<ContactInfo> contactArrayList = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.DATA};
        ContentResolver resolver = context.getContentResolver();
        // No selection or sort order is given, so every email row comes back in provider order.
        Cursor cursor = resolver.query(emailUri, projection, null, null, null);

        // moveToNext starts from before the first row, so an empty result skips the loop and an
        // empty list is returned.
        while (cursor.moveToNext()) {
            String names = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
            cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            String email = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setName(names);
            contactInfo.setEmail(email);
            contactArrayList.add(contactInfo);

        }
        cursor.close();
        return contactArrayList;
    }

    public static ArrayList<ContactInfo> loadPhoneContacts(Context context) {
        ArrayList<ContactInfo> contactArrayList = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.DATA};
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(phoneUri, projection, null, null, null);

        while (cursor.moveToNext()) {
            String names = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String numbers = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setName(names);
            // Spaces and every plus sign are removed, so "+1 555 0100" becomes "15550100"; other
            // separators such as dashes are kept, and a null or empty number is stored unchanged.
            contactInfo.setPhone(!TextUtils.isEmpty(numbers) ? numbers.replaceAll(" ", "").replaceAll("\\+", "") : numbers);
            contactArrayList.add(contactInfo);
        }
        cursor.close();
        return contactArrayList;
    }

    public static ArrayList<ContactInfo> loadContactsWithEmail(Context context) {
        ArrayList<ContactInfo> list = loadEmailContacts(context);
        if (list != null && list.size() > 0) {
            // Removal goes through the iterator so the list can shrink during the pass without a
            // ConcurrentModificationException.
            ListIterator<ContactInfo> iterator = list.listIterator();
            while (iterator.hasNext()) {
                ContactInfo c = iterator.next();
                if (TextUtils.isEmpty(c.getEmail())) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    public static ArrayList<ContactInfo> loadContactsWithPhone(Context context) {
        // Same filtering as loadContactsWithEmail but keyed on phone; a number that became empty
        // after stripping, such as a lone "+", is dropped as well.
        ArrayList<ContactInfo> list = loadPhoneContacts(context);
        if (list != null && list.size() > 0) {
            ListIterator<ContactInfo> iterator = list.listIterator();
            while (iterator.hasNext()) {
                ContactInfo c = iterator.next();
                if (TextUtils.isEmpty(c.getPhone())) {
                    iterator.remove();
                }
            }
        }
        return list;
    }


}
