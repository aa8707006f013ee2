/*
 * Keeps chat contacts in a local SQLite table, one row per username. saveContactList writes users,
 * getContactList reads them all back into a map keyed by username, and deleteAllContact empties
 * the table. Each call opens the database through the same helper.
 */
package com.telvotia.fippedclassroom.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvotia.fippedclassroom.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat contacts kept on the device (contacts.db), keyed by username.
 */
public class UserDao {
    private static final String TABLE = "contacts";
    private final SQLiteOpenHelper helper;

    public UserDao(Context context) {
        // The application context keeps the helper from holding an activity. With version 1 and an
        // empty onUpgrade, the schema is only ever created, never migrated.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "contacts.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (username TEXT PRIMARY KEY, id TEXT, chatid TEXT,"
                        + " nick TEXT, avatar TEXT, role INTEGER, friend INTEGER, header TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public Map<String, User> getContactList() {
        Map<String, User> users = new HashMap<String, User>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.query(TABLE, null, null, null, null, null, null);
        while (c.moveToNext()) {
            User user = new User();
            user.setUsername(c.getString(c.getColumnIndex("username")));
            user.setId(c.getString(c.getColumnIndex("id")));
            user.setChatid(c.getString(c.getColumnIndex("chatid")));
            user.setNick(c.getString(c.getColumnIndex("nick")));
            user.setAvatar(c.getString(c.getColumnIndex("avatar")));
            user.setRole(c.getInt(c.getColumnIndex("role")));
            // friend is stored as an integer: only 1 reads as true, and any other value reads as
            // false.
            user.setFriend(c.getInt(c.getColumnIndex("friend")) == 1);
            user.setHeader(c.getString(c.getColumnIndex("header")));
            // Keyed by username, the table's primary key, so no two rows collide in the map.
            users.put(user.getUsername(), user);
        }
        c.close();
        return users;
    }

    public void deleteAllContact() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    public void saveContactList(List<User> contactList) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (User user : contactList) {
            ContentValues values = new ContentValues();
            values.put("username", user.getUsername());
            values.put("id", user.getId());
            values.put("chatid", user.getChatid());
            values.put("nick", user.getNick());
            values.put("avatar", user.getAvatar());
            values.put("role", user.getRole());
            values.put("friend", user.isFriend() ? 1 : 0);
            values.put("header", user.getHeader());
            // replace inserts a row, or overwrites the row when the username already exists. So
            // saving again updates contacts, a username repeated in the list keeps its last entry,
            // and an empty list writes nothing.
            db.replace(TABLE, null, values);
        }
    }
}
