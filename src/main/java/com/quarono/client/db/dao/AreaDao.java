package com.quarono.client.db.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.TableUtils;
import com.quarono.client.bean.home.Areas;
import com.quarono.client.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The areas (provinces) the server offers, cached in the local database.
 */
public class AreaDao {

    private static final String TAG = "AreaDao";

    private Dao<Areas, Void> dao;

    public AreaDao(Context context) {
        try {
            DatabaseHelper helper = DatabaseHelper.getHelper(context);
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), Areas.class);
            dao = DaoManager.createDao(helper.getConnectionSource(), Areas.class);
        } catch (SQLException e) {
            Log.e(TAG, "area table not available", e);
        }
    }

    /**
     * Stores the areas. An area already stored under the same areaId is replaced, so storing a
     * fetched list again keeps one row per area.
     */
    public void add(final List<Areas> areas) {
        if (dao == null || areas == null || areas.isEmpty()) {
            return;
        }
        try {
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Areas area : areas) {
                        if (area == null) {
                            continue;
                        }
                        if (area.getAreaId() != null) {
                            DeleteBuilder<Areas, Void> delete = dao.deleteBuilder();
                            delete.where().eq("areaId", new SelectArg(area.getAreaId()));
                            delete.delete();
                        }
                        dao.create(area);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "areas not stored", e);
        }
    }

    /**
     * Every stored area in the order stored; an empty list when none are stored.
     */
    public List<Areas> getAll() {
        if (dao == null) {
            return new ArrayList<>();
        }
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            Log.e(TAG, "areas not read", e);
            return new ArrayList<>();
        }
    }
}
