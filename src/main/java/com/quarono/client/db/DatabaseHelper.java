package com.quarono.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * The app's local SQLite database (ORMLite). It only caches what the server sent (areas, launcher
 * ads); each DAO creates its own table when it is first used, so an upgrade simply drops the
 * cached tables.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    private static final String DATABASE_NAME = "quarono.db";
    private static final int DATABASE_VERSION = 1;

    /** Tables this database holds, dropped on upgrade. */
    private static final String[] CACHE_TABLES = {"tb_areas", "tb_launcher_ads"};

    private static DatabaseHelper sHelper;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The helper of the application the context belongs to; a new application object (a new
     * process start) gets a new helper.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHelper == null || sHelper.context != appContext) {
            if (sHelper != null) {
                sHelper.close();
            }
            sHelper = new DatabaseHelper(appContext);
            sHelper.context = appContext;
        }
        return sHelper;
    }

    private Context context;

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Tables are created by their DAOs.
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        for (String table : CACHE_TABLES) {
            try {
                database.execSQL("DROP TABLE IF EXISTS " + table);
            } catch (RuntimeException e) {
                Log.w(TAG, "table not dropped: " + table, e);
            }
        }
    }
}
