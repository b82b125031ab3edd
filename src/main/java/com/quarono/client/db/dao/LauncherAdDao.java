/*
 * Caches launch-screen ads in a local table. The constructor makes sure the table exists and
 * builds a DAO, add inserts a batch, clearTable empties the table and getAdByDate looks up one ad
 * by its date text. If setup fails the DAO stays null, and each method then returns early or gives
 * null. Database errors are logged rather than thrown.
 */
package com.quarono.client.db.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.TableUtils;
import com.quarono.client.bean.launcher.AdsEntity;
import com.quarono.client.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The launch-screen ads the server sent, cached in the local database. Each ad is for one date,
 * "yyyy-MM-dd".
 */
public class LauncherAdDao {

    private static final String TAG = "LauncherAdDao";

    private Dao<AdsEntity, Object> dao;

    public LauncherAdDao(Context context) {
        try {
            DatabaseHelper helper = DatabaseHelper.getHelper(context);
            // The table is created here, before the DAO, because DatabaseHelper.onCreate makes no
            // tables, so the first use on a fresh database still works.
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), AdsEntity.class);
            dao = DaoManager.createDao(helper.getConnectionSource(), AdsEntity.class);
        } catch (SQLException | RuntimeException e) {
            Log.e(TAG, "launcher ad table not available", e);
        }
    }

    /**
     * Stores the ads.
     */
    public void add(final List<AdsEntity> ads) {
        if (dao == null || ads == null || ads.isEmpty()) {
            return;
        }
        try {
            // The inserts run as one batch and nothing stored earlier is removed, so call
            // clearTable first to replace the cached ads.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (AdsEntity ad : ads) {
                        // Null entries are skipped rather than failing the batch.
                        if (ad != null) {
                            dao.create(ad);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "launcher ads not stored", e);
        }
    }

    /**
     * Removes every stored ad.
     */
    public void clearTable() {
        if (dao == null) {
            return;
        }
        try {
            TableUtils.clearTable(dao.getConnectionSource(), AdsEntity.class);
        } catch (SQLException e) {
            Log.e(TAG, "launcher ads not cleared", e);
        }
    }

    /**
     * The ad stored for the date ("yyyy-MM-dd"). Null when no stored ad has that date.
     */
    public AdsEntity getAdByDate(String date) {
        if (dao == null || date == null) {
            return null;
        }
        try {
            QueryBuilder<AdsEntity, Object> query = dao.queryBuilder();
            // SelectArg passes the date as a bound argument, not as text inside the SQL.
            query.where().eq("date", new SelectArg(date));
            // No ordering is set, so when several ads share a date, whichever row the query
            // returns first comes back.
            return query.queryForFirst();
        } catch (SQLException e) {
            Log.e(TAG, "launcher ad not read", e);
            return null;
        }
    }
}
