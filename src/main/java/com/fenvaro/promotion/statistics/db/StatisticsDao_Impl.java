package com.fenvaro.promotion.statistics.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvaro.promotion.statistics.po.Event;
import com.fenvaro.promotion.statistics.po.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Written by hand in the form Room's compiler gives (no annotation processing in this build). */
public final class StatisticsDao_Impl implements StatisticsDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<User> insertUser;
    private final EntityInsertionAdapter<Event> insertEvent;
    private final EntityDeletionOrUpdateAdapter<Event> deleteEvent;

    public StatisticsDao_Impl(@NonNull RoomDatabase db) {
        this.db = db;
        this.insertUser = new EntityInsertionAdapter<User>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `statistics_user` (`id`,`upload_time`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, User entity) {
                statement.bindString(1, entity.getId());
                statement.bindLong(2, entity.getUploadTime());
            }
        };
        this.insertEvent = new EntityInsertionAdapter<Event>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `event` (`eventId`,`event_name`,`user_id`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, Event entity) {
                statement.bindLong(1, entity.getEventId());
                statement.bindString(2, entity.getEventName());
                statement.bindString(3, entity.getUserId());
            }
        };
        this.deleteEvent = new EntityDeletionOrUpdateAdapter<Event>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "DELETE FROM `event` WHERE `eventId` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, Event entity) {
                statement.bindLong(1, entity.getEventId());
            }
        };
    }

    @Override
    public List<User> getUsers() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM statistics_user", 0);
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int uploadTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "upload_time");
            final List<User> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new User(cursor.getString(idColumn), cursor.getLong(uploadTimeColumn)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insertUser(User user) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertUser.insert(user);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertEvent(Event event) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertEvent.insert(event);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Map<String, List<Event>> getUnreportedEvents() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM event ORDER BY eventId", 0);
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            final int eventIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
            final int eventNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "event_name");
            final int userIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final Map<String, List<Event>> result = new LinkedHashMap<>();
            while (cursor.moveToNext()) {
                final String key = cursor.getString(eventNameColumn);
                List<Event> events = result.get(key);
                if (events == null) {
                    events = new ArrayList<>();
                    result.put(key, events);
                }
                events.add(new Event(cursor.getLong(eventIdColumn), key, cursor.getString(userIdColumn)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteEvents(List<Event> events) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deleteEvent.handleMultiple(events);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
