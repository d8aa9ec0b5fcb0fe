/*
 * Stores and loads TopSheetParam rows in the top_sheet_params table through a RoomDatabase,
 * implementing the TopParamsDao operations. The constructor builds four reusable statements on the
 * same database: an insert-or-replace adapter, a delete-by-id adapter, an update-by-id adapter and
 * a delete-all statement. Each write method wraps one of them in its own transaction. Each read
 * method runs a SELECT on the same table and rebuilds objects column by column, turning the stored
 * 0/1 integers back into the three boolean flags. Every method blocks the calling thread until the
 * database call finishes.
 */
package com.app.rtt.settings.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TopParamsDao_Impl implements TopParamsDao {
  /**
   * Shared by every adapter and statement below; every transaction in this class begins and ends
   * on it.
   */
  private final RoomDatabase __db;

  /**
   * Reused by both insert overloads, which bind one entity or each entity of a list into the same
   * SQL.
   */
  private final EntityInsertionAdapter<TopSheetParam> __insertionAdapterOfTopSheetParam;

  private final EntityDeletionOrUpdateAdapter<TopSheetParam> __deletionAdapterOfTopSheetParam;

  private final EntityDeletionOrUpdateAdapter<TopSheetParam> __updateAdapterOfTopSheetParam;

  /**
   * Acquired and released around each deleteAll call instead of being built per call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TopParamsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopSheetParam = new EntityInsertionAdapter<TopSheetParam>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so new objects built with id 0 do not all store
        // the value 0. For example, the nineteen defaults from getFirstData all carry id 0, and
        // each reaches the table with a NULL id rather than the same 0. A nonzero id is written as
        // given, so under OR REPLACE a row that conflicts with it is replaced.
        return "INSERT OR REPLACE INTO `top_sheet_params` (`id`,`position`,`shown`,`headerShow`,`showIfClosed`,`itemCode`,`itemName`,`measure`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopSheetParam value) {
        // Bind positions follow the column list in createQuery; reordering either one means
        // reordering the other.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPosition());
        // Booleans are stored as 1 or 0; the readers below treat any nonzero value as true.
        final int _tmp;
        _tmp = value.isShown() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isHeaderShow() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isShowIfClosed() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        // itemCode is the only nullable column bound here, so a null has to go through bindNull
        // instead of bindString.
        if (value.getItemCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getItemCode());
        }
        // itemName and measure are stored as numeric PARAM_ codes, not as text.
        stmt.bindLong(7, value.getItemName());
        stmt.bindLong(8, value.getMeasure());
      }
    };
    this.__deletionAdapterOfTopSheetParam = new EntityDeletionOrUpdateAdapter<TopSheetParam>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the passed object play no part in choosing
        // the row to remove.
        return "DELETE FROM `top_sheet_params` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopSheetParam value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTopSheetParam = new EntityDeletionOrUpdateAdapter<TopSheetParam>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement with an exception, which skips
        // setTransactionSuccessful in update. The id appears both as a SET value and in the WHERE
        // clause.
        return "UPDATE OR ABORT `top_sheet_params` SET `id` = ?,`position` = ?,`shown` = ?,`headerShow` = ?,`showIfClosed` = ?,`itemCode` = ?,`itemName` = ?,`measure` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopSheetParam value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPosition());
        final int _tmp;
        _tmp = value.isShown() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isHeaderShow() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isShowIfClosed() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        if (value.getItemCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getItemCode());
        }
        stmt.bindLong(7, value.getItemName());
        stmt.bindLong(8, value.getMeasure());
        // Parameter 9 is the WHERE key and carries the same id as parameter 1, so an update never
        // moves a row to a new id.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed while the table itself stays.
        final String _query = "DELETE FROM top_sheet_params";
        return _query;
      }
    };
  }

  @Override
  public long insert(final TopSheetParam sheetParam) {
    // Room check that this call is not made from inside a suspending transaction on this thread;
    // every method here begins with it.
    __db.assertNotSuspendingTransaction();
    // The work commits only if the adapter call returns normally. An exception skips
    // setTransactionSuccessful, so endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite gives the inserted row.
      final long _result = __insertionAdapterOfTopSheetParam.insertAndReturnId(sheetParam);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<TopSheetParam> sheetParams) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so a failure partway also rolls back the earlier
      // rows of that list. The returned ids follow the list order.
      final List<Long> _result = __insertionAdapterOfTopSheetParam.insertAndReturnIdsList(sheetParams);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final TopSheetParam sheetParam) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is 0 when no row has this id.
      final int _total = __deletionAdapterOfTopSheetParam.handle(sheetParam);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final TopSheetParam sheetParam) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows changed. 0 means no row had this id, and in that case nothing
      // is inserted.
      final int _total = __updateAdapterOfTopSheetParam.handle(sheetParam);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released in finally after the transaction
    // ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is discarded; the method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TopSheetParam> getSheetParams() {
    // Rows come back in ascending position.
    final String _sql = "SELECT * FROM top_sheet_params ORDER BY position";
    // Pooled query object with zero bind arguments; the finally block releases it after closing
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfShown = CursorUtil.getColumnIndexOrThrow(_cursor, "shown");
      final int _cursorIndexOfHeaderShow = CursorUtil.getColumnIndexOrThrow(_cursor, "headerShow");
      final int _cursorIndexOfShowIfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "showIfClosed");
      final int _cursorIndexOfItemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCode");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
      final int _cursorIndexOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "measure");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<TopSheetParam> _result = new ArrayList<TopSheetParam>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TopSheetParam _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final boolean _tmpShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShown);
        // Any nonzero value maps to true: 1 gives true, 0 gives false.
        _tmpShown = _tmp != 0;
        final boolean _tmpHeaderShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHeaderShow);
        _tmpHeaderShow = _tmp_1 != 0;
        final boolean _tmpShowIfClosed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowIfClosed);
        _tmpShowIfClosed = _tmp_2 != 0;
        final String _tmpItemCode;
        // NULL is tested first so that a missing itemCode becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfItemCode)) {
          _tmpItemCode = null;
        } else {
          _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
        }
        final int _tmpItemName;
        _tmpItemName = _cursor.getInt(_cursorIndexOfItemName);
        final int _tmpMeasure;
        _tmpMeasure = _cursor.getInt(_cursorIndexOfMeasure);
        // The constructor order differs from the column order: the three flags come last.
        _item = new TopSheetParam(_tmpId,_tmpPosition,_tmpItemCode,_tmpItemName,_tmpMeasure,_tmpShown,_tmpHeaderShow,_tmpShowIfClosed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TopSheetParam> getEnabledSheetParams() {
    // Only rows whose shown is exactly 1 match, which is the value the adapters write for true.
    // With the getFirstData defaults this returns six rows, at positions 3, 6, 7, 9, 10 and 11.
    final String _sql = "SELECT * FROM top_sheet_params WHERE shown = 1 ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfShown = CursorUtil.getColumnIndexOrThrow(_cursor, "shown");
      final int _cursorIndexOfHeaderShow = CursorUtil.getColumnIndexOrThrow(_cursor, "headerShow");
      final int _cursorIndexOfShowIfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "showIfClosed");
      final int _cursorIndexOfItemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCode");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
      final int _cursorIndexOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "measure");
      final List<TopSheetParam> _result = new ArrayList<TopSheetParam>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TopSheetParam _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final boolean _tmpShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp != 0;
        final boolean _tmpHeaderShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHeaderShow);
        _tmpHeaderShow = _tmp_1 != 0;
        final boolean _tmpShowIfClosed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowIfClosed);
        _tmpShowIfClosed = _tmp_2 != 0;
        final String _tmpItemCode;
        if (_cursor.isNull(_cursorIndexOfItemCode)) {
          _tmpItemCode = null;
        } else {
          _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
        }
        final int _tmpItemName;
        _tmpItemName = _cursor.getInt(_cursorIndexOfItemName);
        final int _tmpMeasure;
        _tmpMeasure = _cursor.getInt(_cursorIndexOfMeasure);
        _item = new TopSheetParam(_tmpId,_tmpPosition,_tmpItemCode,_tmpItemName,_tmpMeasure,_tmpShown,_tmpHeaderShow,_tmpShowIfClosed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TopSheetParam getSheetParam(final long id) {
    final String _sql = "SELECT * FROM top_sheet_params WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfShown = CursorUtil.getColumnIndexOrThrow(_cursor, "shown");
      final int _cursorIndexOfHeaderShow = CursorUtil.getColumnIndexOrThrow(_cursor, "headerShow");
      final int _cursorIndexOfShowIfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "showIfClosed");
      final int _cursorIndexOfItemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCode");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
      final int _cursorIndexOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "measure");
      final TopSheetParam _result;
      // Only the first row is read. When no row matches, the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final boolean _tmpShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp != 0;
        final boolean _tmpHeaderShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHeaderShow);
        _tmpHeaderShow = _tmp_1 != 0;
        final boolean _tmpShowIfClosed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowIfClosed);
        _tmpShowIfClosed = _tmp_2 != 0;
        final String _tmpItemCode;
        if (_cursor.isNull(_cursorIndexOfItemCode)) {
          _tmpItemCode = null;
        } else {
          _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
        }
        final int _tmpItemName;
        _tmpItemName = _cursor.getInt(_cursorIndexOfItemName);
        final int _tmpMeasure;
        _tmpMeasure = _cursor.getInt(_cursorIndexOfMeasure);
        _result = new TopSheetParam(_tmpId,_tmpPosition,_tmpItemCode,_tmpItemName,_tmpMeasure,_tmpShown,_tmpHeaderShow,_tmpShowIfClosed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getParamsCount() {
    // count(*) without GROUP BY yields exactly one row; the else branch returns 0 if the cursor is
    // empty anyway.
    final String _sql = "SELECT count(*) FROM top_sheet_params";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps to a long, int, boolean or String.
    return Collections.emptyList();
  }
}
