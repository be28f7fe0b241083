/*
 * Stores, removes and reads LogPoint rows in a Room-backed SQLite table. The constructor builds
 * two statement adapters over the same database: one writes every column of an entity with
 * insert-or-replace, and the other deletes by id alone. insert and delete each run their adapter
 * inside a transaction that commits only if the adapter call returns without throwing. getAll runs
 * a plain select and maps each cursor row back into a new LogPoint. All three methods block the
 * calling thread and refuse to run inside a suspending transaction.
 */
package com.draradex.regerakit.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draradex.regerakit.entity.LogPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LogPointDaoImpl implements LogPointDao {
  /**
   * Shared by both adapters and all three methods, so every statement and transaction runs against
   * this one database.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert SQL once and rebinds it on each call, so the parameter positions used in
   * bind must follow the column list in createQuery exactly.
   */
  private final EntityInsertionAdapter<LogPoint> __insertionAdapterOfLogPoint;

  private final EntityDeletionOrUpdateAdapter<LogPoint> __deletionAdapterOfLogPoint;

  /**
   * Both adapters are built once here and reused for every insert and delete made through this
   * instance.
   */
  public LogPointDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogPoint = new EntityInsertionAdapter<LogPoint>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a write whose primary key already exists overwrite that row instead of
        // failing. The second value goes through nullif, so an id of 0 is stored as NULL: a
        // LogPoint with id 0 is written with a NULL key, which SQLite turns into a fresh rowid
        // when id is an INTEGER PRIMARY KEY, while an id of 7 replaces row 7.
        return "INSERT OR REPLACE INTO `LogPoint` (`gatewaySn`,`id`,`connectionName`,`communicationMode`,`childDeviceSensor`,`functionName`,`orderName`,`orderType`,`orderContent`,`orderStatus`,`errorReason`,`costMillis`,`requestTime`,`collectorModel`,`appName`,`appVersion`,`phoneBrand`,`phoneModel`,`phoneSystemVersion`,`uid`,`country`,`operateTime`,`responseTime`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogPoint value) {
        // Every String field follows this pattern because bindString rejects null; a null field is
        // stored as SQL NULL and comes back as null in getAll.
        if (value.getGatewaySn() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGatewaySn());
        }
        // Bound without a check as a long; the nullif in the SQL is what turns 0 into NULL.
        stmt.bindLong(2, value.getId());
        if (value.getConnectionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConnectionName());
        }
        if (value.getCommunicationMode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCommunicationMode());
        }
        if (value.getChildDeviceSensor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChildDeviceSensor());
        }
        if (value.getFunctionName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFunctionName());
        }
        if (value.getOrderName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOrderName());
        }
        if (value.getOrderType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOrderType());
        }
        if (value.getOrderContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOrderContent());
        }
        if (value.getOrderStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrderStatus());
        }
        if (value.getErrorReason() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getErrorReason());
        }
        // Numeric fields need no null branch and are stored as integers, 0 included.
        stmt.bindLong(12, value.getCostMillis());
        stmt.bindLong(13, value.getRequestTime());
        if (value.getCollectorModel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCollectorModel());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAppName());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAppVersion());
        }
        if (value.getPhoneBrand() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPhoneBrand());
        }
        if (value.getPhoneModel() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPhoneModel());
        }
        if (value.getPhoneSystemVersion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPhoneSystemVersion());
        }
        if (value.getUid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUid());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCountry());
        }
        // Positions 22 and 23 end the list, so a new column must extend both the SQL column list
        // and this numbering together.
        stmt.bindLong(22, value.getOperateTime());
        stmt.bindLong(23, value.getResponseTime());
      }
    };
    // Deletes match on id alone, so the other fields of the passed entity are ignored; an id with
    // no matching row deletes nothing and raises no error.
    this.__deletionAdapterOfLogPoint = new EntityDeletionOrUpdateAdapter<LogPoint>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LogPoint` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogPoint value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * Empty because every LogPoint column maps to a String or integer type without a TypeConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final LogPoint logPoint) {
    // Fails fast when called inside a suspending transaction, which these blocking methods do not
    // support.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogPoint.insert(logPoint);
      // Marks the commit only after the insert returns; if the insert throws, this is skipped and
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both the success and failure paths so the transaction is always closed.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LogPoint logPoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id and executes the delete; the affected row count it returns is
      // discarded here.
      __deletionAdapterOfLogPoint.handle(logPoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LogPoint> getAll() {
    // SQLite matches table names without regard to case, so this reads the same LogPoint table
    // that the adapters write.
    final String _sql = "select * from logPoint";
    // Takes a pooled query object with zero bind arguments; it must be released in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than a copied one, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order produced by select * does not matter; a
      // missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfGatewaySn = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewaySn");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConnectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionName");
      final int _cursorIndexOfCommunicationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationMode");
      final int _cursorIndexOfChildDeviceSensor = CursorUtil.getColumnIndexOrThrow(_cursor, "childDeviceSensor");
      final int _cursorIndexOfFunctionName = CursorUtil.getColumnIndexOrThrow(_cursor, "functionName");
      final int _cursorIndexOfOrderName = CursorUtil.getColumnIndexOrThrow(_cursor, "orderName");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfOrderContent = CursorUtil.getColumnIndexOrThrow(_cursor, "orderContent");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfCostMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "costMillis");
      final int _cursorIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestTime");
      final int _cursorIndexOfCollectorModel = CursorUtil.getColumnIndexOrThrow(_cursor, "collectorModel");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfPhoneBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneBrand");
      final int _cursorIndexOfPhoneModel = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneModel");
      final int _cursorIndexOfPhoneSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneSystemVersion");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfOperateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operateTime");
      final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "responseTime");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<LogPoint> _result = new ArrayList<LogPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogPoint _item;
        final String _tmpGatewaySn;
        if (_cursor.isNull(_cursorIndexOfGatewaySn)) {
          _tmpGatewaySn = null;
        } else {
          _tmpGatewaySn = _cursor.getString(_cursorIndexOfGatewaySn);
        }
        // gatewaySn is the only constructor argument; every other column is set afterwards through
        // setters.
        _item = new LogPoint(_tmpGatewaySn);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpConnectionName;
        if (_cursor.isNull(_cursorIndexOfConnectionName)) {
          _tmpConnectionName = null;
        } else {
          _tmpConnectionName = _cursor.getString(_cursorIndexOfConnectionName);
        }
        _item.setConnectionName(_tmpConnectionName);
        final String _tmpCommunicationMode;
        if (_cursor.isNull(_cursorIndexOfCommunicationMode)) {
          _tmpCommunicationMode = null;
        } else {
          _tmpCommunicationMode = _cursor.getString(_cursorIndexOfCommunicationMode);
        }
        _item.setCommunicationMode(_tmpCommunicationMode);
        final String _tmpChildDeviceSensor;
        if (_cursor.isNull(_cursorIndexOfChildDeviceSensor)) {
          _tmpChildDeviceSensor = null;
        } else {
          _tmpChildDeviceSensor = _cursor.getString(_cursorIndexOfChildDeviceSensor);
        }
        _item.setChildDeviceSensor(_tmpChildDeviceSensor);
        final String _tmpFunctionName;
        if (_cursor.isNull(_cursorIndexOfFunctionName)) {
          _tmpFunctionName = null;
        } else {
          _tmpFunctionName = _cursor.getString(_cursorIndexOfFunctionName);
        }
        _item.setFunctionName(_tmpFunctionName);
        final String _tmpOrderName;
        if (_cursor.isNull(_cursorIndexOfOrderName)) {
          _tmpOrderName = null;
        } else {
          _tmpOrderName = _cursor.getString(_cursorIndexOfOrderName);
        }
        _item.setOrderName(_tmpOrderName);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        _item.setOrderType(_tmpOrderType);
        final String _tmpOrderContent;
        if (_cursor.isNull(_cursorIndexOfOrderContent)) {
          _tmpOrderContent = null;
        } else {
          _tmpOrderContent = _cursor.getString(_cursorIndexOfOrderContent);
        }
        _item.setOrderContent(_tmpOrderContent);
        final String _tmpOrderStatus;
        if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
          _tmpOrderStatus = null;
        } else {
          _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
        }
        _item.setOrderStatus(_tmpOrderStatus);
        final String _tmpErrorReason;
        if (_cursor.isNull(_cursorIndexOfErrorReason)) {
          _tmpErrorReason = null;
        } else {
          _tmpErrorReason = _cursor.getString(_cursorIndexOfErrorReason);
        }
        _item.setErrorReason(_tmpErrorReason);
        // Numeric columns are read directly with getLong and have no null branch.
        _item.setCostMillis(_cursor.getLong(_cursorIndexOfCostMillis));
        _item.setRequestTime(_cursor.getLong(_cursorIndexOfRequestTime));
        final String _tmpCollectorModel;
        if (_cursor.isNull(_cursorIndexOfCollectorModel)) {
          _tmpCollectorModel = null;
        } else {
          _tmpCollectorModel = _cursor.getString(_cursorIndexOfCollectorModel);
        }
        _item.setCollectorModel(_tmpCollectorModel);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        _item.setAppName(_tmpAppName);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _item.setAppVersion(_tmpAppVersion);
        final String _tmpPhoneBrand;
        if (_cursor.isNull(_cursorIndexOfPhoneBrand)) {
          _tmpPhoneBrand = null;
        } else {
          _tmpPhoneBrand = _cursor.getString(_cursorIndexOfPhoneBrand);
        }
        _item.setPhoneBrand(_tmpPhoneBrand);
        final String _tmpPhoneModel;
        if (_cursor.isNull(_cursorIndexOfPhoneModel)) {
          _tmpPhoneModel = null;
        } else {
          _tmpPhoneModel = _cursor.getString(_cursorIndexOfPhoneModel);
        }
        _item.setPhoneModel(_tmpPhoneModel);
        final String _tmpPhoneSystemVersion;
        if (_cursor.isNull(_cursorIndexOfPhoneSystemVersion)) {
          _tmpPhoneSystemVersion = null;
        } else {
          _tmpPhoneSystemVersion = _cursor.getString(_cursorIndexOfPhoneSystemVersion);
        }
        _item.setPhoneSystemVersion(_tmpPhoneSystemVersion);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _item.setCountry(_tmpCountry);
        _item.setOperateTime(_cursor.getLong(_cursorIndexOfOperateTime));
        _item.setResponseTime(_cursor.getLong(_cursorIndexOfResponseTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to its pool both happen even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
