// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

/** Like AbDBHelper, with the database file in a folder on external storage. */
public class AbSDDBHelper extends AbDBHelper {

    public AbSDDBHelper(Context context, String dbPath, String dbName, SQLiteDatabase.CursorFactory factory,
                        int version, Class<?>[] modelClasses) {
        super(context, sdPath(dbPath, dbName), factory, version, modelClasses);
    }

    private static String sdPath(String dbPath, String dbName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dbPath);
        dir.mkdirs();
        return new File(dir, dbName).getAbsolutePath();
    }
}
