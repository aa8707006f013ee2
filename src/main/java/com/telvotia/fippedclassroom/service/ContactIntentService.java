/*
 * Refreshes the local contact store on each intent. It fetches the address book synchronously
 * through the Retrofit service, hands the body to `UpdateContactUtils` to fill the application's
 * contacts, then replaces the contact table with the application's contact map. An unsuccessful
 * response skips both steps and leaves the database as it was. An `IOException` is printed and
 * likewise changes nothing.
 */
package com.telvotia.fippedclassroom.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.competition.model.CompetiService;
import com.telvotia.fippedclassroom.dao.UserDao;
import com.telvotia.fippedclassroom.model.User;
import com.telvotia.fippedclassroom.model.UserPojo;
import com.telvotia.fippedclassroom.utils.UpdateContactUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ContactIntentService extends IntentService {

    private static final String TAG = ContactIntentService.class.getSimpleName();

    public ContactIntentService() {
        super("ContactIntentService");
        Log.d(TAG, "ContactIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent");
        down();
    }

    public void down() {
        CompetiService competiService = DataResource.createService(CompetiService.class);
        Call<UserPojo> addressBookPc = competiService.getAddressBookPc();
        try {
            // `execute` blocks until the response arrives, which is acceptable here because
            // `onHandleIntent` runs on the service's worker thread.
            Response<UserPojo> response = addressBookPc.execute();
            if (response.isSuccessful()) {
                UserPojo body = response.body();
                UpdateContactUtils
                        .getInstance(getApplicationContext())
                        .fillContact(body);
                saveContact();

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void saveContact() {
        Map<String, User> userlist = FLApplication.getInstance().getContactList();
        UserDao dao = new UserDao(getApplicationContext());
        // All rows are deleted before saving, so the table mirrors the map exactly; a null map
        // leaves the table empty.
        dao.deleteAllContact();
        // save contact list
        if (userlist == null) {
            userlist = new HashMap<String, User>();
        }
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);
        Log.d(TAG, "=-=获取联系人写入DB");
    }
}
