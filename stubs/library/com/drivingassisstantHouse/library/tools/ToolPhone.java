// Stands in for the unpublished library com.drivingassisstantHouse.library (phone helpers).
package com.drivingassisstantHouse.library.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * Opens the dialler, picks a contact's phone number and reads the picked row.
 */
public final class ToolPhone {

    private ToolPhone() {
    }

    /**
     * Opens the dialler with {@code phoneNumber} filled in; the user places the call. Nothing
     * happens for an empty number.
     */
    public static void toCallPhoneActivity(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the contact picker over phone numbers. The picked row's URI comes back to
     * {@code activity.onActivityResult} under {@code requestCode} as the result intent's data.
     */
    public static void toChooseContactsList(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the name and number from a cursor over the picked row: either a phone-number row
     * (which has both columns) or a contact row, whose first number is then looked up.
     *
     * @return {name, number}, either of which may be null; null when the cursor has no row
     */
    public static String[] getPhone(Context context, Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        String name = getString(cursor, ContactsContract.Contacts.DISPLAY_NAME);
        String number = getString(cursor, ContactsContract.CommonDataKinds.Phone.NUMBER);
        if (number == null) {
            String contactId = getString(cursor, ContactsContract.Contacts._ID);
            if (contactId != null) {
                Cursor phones = context.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId}, null);
                if (phones != null) {
                    try {
                        if (phones.moveToFirst()) {
                            number = phones.getString(0);
                        }
                    } finally {
                        phones.close();
                    }
                }
            }
        }
        return new String[]{name, number};
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : null;
    }
}
