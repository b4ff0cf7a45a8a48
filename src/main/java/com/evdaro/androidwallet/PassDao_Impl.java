/*
 * Stores, lists, looks up and deletes wallet passes in a `passes` table through Room, exposing
 * each operation as a Kotlin suspend function that takes a Continuation. Writes go through one
 * INSERT OR REPLACE adapter or through two reusable DELETE statements, and each write runs inside
 * a transaction on the shared RoomDatabase. Reads build a pooled query, map every row's 28 columns
 * by name into a Pass, and release the cursor and query when done. Three converter instances turn
 * the coupon, store card and barcode objects into text columns when writing and back into objects
 * when reading. Booleans are stored as 1 or 0.
 */
package com.evdaro.androidwallet;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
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
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * All DAO methods share the one RoomDatabase, the insertion adapter and the two DELETE statements
 * held below, so a single instance serves every caller of this DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PassDao_Impl implements PassDao {
  // Every read, write and transaction in this class runs against this database, and the adapter
  // and both shared statements are bound to it in the constructor.
  private final RoomDatabase __db;

  // Used by both insert and update, so both get the same replace-on-conflict behaviour and the
  // same 28-column binding.
  private final EntityInsertionAdapter<Pass> __insertionAdapterOfPass;

  // One converter instance per field serves both directions: fromCoupon while binding an insert,
  // and toCoupon while building a Pass from a cursor row.
  private final CouponTypeConverter __couponTypeConverter = new CouponTypeConverter();

  // Used in bind for column 18 and in all three read methods when the storeCard column is turned
  // back into a StoreCard.
  private final StoreCardTypeConverter __storeCardTypeConverter = new StoreCardTypeConverter();

  // Turns the barcode object into the text bound at column 19, and back with toBarcode when rows
  // are read.
  private final BarcodeTypeConverter __barcodeTypeConverter = new BarcodeTypeConverter();

  // Holds the single-parameter delete keyed by serialNumber; deletePass acquires it, binds the
  // serial number and releases it when finished.
  private final SharedSQLiteStatement __preparedStmtOfDeletePass;

  // Deletes every row with no condition; clearPasses and deleteAll both acquire this same
  // statement, so the two methods have identical effects.
  private final SharedSQLiteStatement __preparedStmtOfClearPasses;

  // Only supplies the SQL text and binding logic here; nothing runs against the database until one
  // of the DAO methods is called.
  public PassDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter pairs the INSERT text from createQuery with bind, which fills its placeholders
    // from a Pass for each insert call.
    this.__insertionAdapterOfPass = new EntityInsertionAdapter<Pass>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing row on a primary key or unique
        // constraint deletes that row and inserts this one, so inserting an already stored pass
        // overwrites it instead of failing. The 28 column names here fix the placeholder order
        // that bind must follow.
        return "INSERT OR REPLACE INTO `passes` (`created_at`,`updated_at`,`format`,`webServiceURL`,`teamIdentifier`,`formatVersion`,`passTypeIdentifier`,`serialNumber`,`authenticationToken`,`description`,`sharingProhibited`,`organizationName`,`logoText`,`foregroundColor`,`labelColor`,`backgroundColor`,`coupon`,`storeCard`,`barcode`,`registered`,`disabledUpdates`,`pushToken`,`deviceId`,`serviceField1`,`serviceField2`,`serviceField3`,`serviceField4`,`serviceField5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder indexes are 1-based and follow the column list in the INSERT text: 1 is
      // created_at, 8 is serialNumber, 28 is serviceField5. Adding or moving a column means
      // changing the query, every index below and the readers' Pass constructor call together.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Pass entity) {
        // createdAt and updatedAt are primitive longs, so they are bound directly with no null
        // branch.
        statement.bindLong(1, entity.getCreatedAt());
        statement.bindLong(2, entity.getUpdatedAt());
        // Each nullable string gets its own branch because Android's bindString rejects a null
        // value; a null field is stored as SQL NULL instead.
        if (entity.getFormat() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFormat());
        }
        if (entity.getWebServiceURL() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWebServiceURL());
        }
        if (entity.getTeamIdentifier() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTeamIdentifier());
        }
        // formatVersion is an int read back with getInt, so it is widened to long only for
        // binding.
        statement.bindLong(6, entity.getFormatVersion());
        if (entity.getPassTypeIdentifier() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPassTypeIdentifier());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSerialNumber());
        }
        if (entity.getAuthenticationToken() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAuthenticationToken());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDescription());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers turn any
        // non-zero value back into true.
        final int _tmp = entity.getSharingProhibited() ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (entity.getOrganizationName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getOrganizationName());
        }
        if (entity.getLogoText() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLogoText());
        }
        if (entity.getForegroundColor() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getForegroundColor());
        }
        if (entity.getLabelColor() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getLabelColor());
        }
        if (entity.getBackgroundColor() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getBackgroundColor());
        }
        // The converter decides the stored text for the coupon; a null result is written as NULL,
        // so whatever the converter returns for a missing coupon must be accepted by toCoupon on
        // the way back.
        final String _tmp_1 = __couponTypeConverter.fromCoupon(entity.getCoupon());
        if (_tmp_1 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_1);
        }
        // The storeCard column goes through StoreCardTypeConverter. Reads use toStoreCard on the
        // same instance, so the two sides must stay in step.
        final String _tmp_2 = __storeCardTypeConverter.fromStoreCard(entity.getStoreCard());
        if (_tmp_2 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_2);
        }
        // Same pattern as coupon and storeCard: convert to text first, then bind NULL or the
        // string at index 19.
        final String _tmp_3 = __barcodeTypeConverter.fromBarcode(entity.getBarcode());
        if (_tmp_3 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_3);
        }
        // registered and disabledUpdates follow the same 1/0 encoding as sharingProhibited, at
        // indexes 20 and 21.
        final int _tmp_4 = entity.getRegistered() ? 1 : 0;
        statement.bindLong(20, _tmp_4);
        final int _tmp_5 = entity.getDisabledUpdates() ? 1 : 0;
        statement.bindLong(21, _tmp_5);
        // pushToken and deviceId fill indexes 22 and 23 and may be NULL.
        if (entity.getPushToken() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPushToken());
        }
        if (entity.getDeviceId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getDeviceId());
        }
        // The five service fields take the last five placeholders, 24 to 28, in numeric order.
        if (entity.getServiceField1() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getServiceField1());
        }
        if (entity.getServiceField2() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getServiceField2());
        }
        if (entity.getServiceField3() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getServiceField3());
        }
        if (entity.getServiceField4() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getServiceField4());
        }
        if (entity.getServiceField5() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getServiceField5());
        }
      }
    };
    // The lone placeholder is filled by deletePass each time the statement is acquired.
    this.__preparedStmtOfDeletePass = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on serialNumber only; every row with that serial number is removed, whatever its
        // other columns hold.
        final String _query = "DELETE FROM passes WHERE serialNumber = ?";
        return _query;
      }
    };
    // Shared by clearPasses and deleteAll; having no placeholders, it needs no binding before
    // execution.
    this.__preparedStmtOfClearPasses = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Having no WHERE clause, this empties the whole passes table; the table itself stays.
        final String _query = "DELETE FROM passes";
        return _query;
      }
    };
  }

  // The returned Object follows the suspend-function convention: either the result or the
  // coroutine suspension marker. Passing true asks Room to run the callable as a transaction-bound
  // write rather than a plain read.
  @Override
  public Object insert(final Pass pass, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The explicit transaction means a failure inside the insert is rolled back in full
        // instead of leaving a half-written row.
        __db.beginTransaction();
        try {
          // Goes through INSERT OR REPLACE, so a pass that clashes with an existing row replaces
          // it.
          __insertionAdapterOfPass.insert(pass);
          // Marking success before the finally block is what commits; if insert throws, this line
          // is skipped and endTransaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, closing the transaction that beginTransaction opened
          // so the database is not left inside an open transaction.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Performs the same INSERT OR REPLACE as insert, so updating a pass that is not yet stored adds
  // it as a new row instead of doing nothing.
  @Override
  public Object update(final Pass pass, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Replacement works by deleting the clashing row and inserting the new one, so every
          // column is rewritten from the given Pass, not just changed fields.
          __insertionAdapterOfPass.insert(pass);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes rows whose serialNumber equals the argument. The shared statement is bound outside the
  // transaction and released only after the transaction ends.
  @Override
  public Object deletePass(final String serialNumber, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquire hands back the shared compiled statement; it must be matched by release in the
        // finally block so later callers can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePass.acquire();
        int _argIndex = 1;
        // A null serial number binds NULL, and in SQL `serialNumber = NULL` is never true, so
        // deletePass(null) removes no rows.
        if (serialNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serialNumber);
        }
        // The transaction wraps only the execution; binding above needs no transaction.
        __db.beginTransaction();
        try {
          // The count of deleted rows that executeUpdateDelete returns is discarded, so callers
          // cannot tell whether anything matched; deleting an absent serial number completes
          // normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ending the transaction before release keeps the statement held for as long as the
          // transaction using it is open.
          __db.endTransaction();
          __preparedStmtOfDeletePass.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the passes table in a transaction using the shared unconditional DELETE; an already
  // empty table just deletes nothing.
  @Override
  public Object clearPasses(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // No arguments to bind, so the statement goes straight into the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPasses.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearPasses.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs exactly the same statement and steps as clearPasses, so calling either one empties the
  // table.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquires the same shared statement as clearPasses.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPasses.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearPasses.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns every stored pass, newest first by created_at, built into Pass objects row by row.
  @Override
  public Object getAllPasses(final Continuation<? super List<Pass>> $completion) {
    // Sorting on created_at descending puts a pass with createdAt 200 before one with 100; rows
    // with equal created_at have no order fixed by this query.
    final String _sql = "SELECT * FROM passes ORDER BY created_at DESC";
    // Takes a pooled query object with zero bound arguments; it goes back to the pool through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is created for this query before it is handed to Room's coroutine executor
    // together with the callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read that does not need a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Pass>>() {
      @Override
      @NonNull
      public List<Pass> call() throws Exception {
        // Runs the query with no copying of the cursor and no per-call cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query rather than once per row;
          // getColumnIndexOrThrow throws if a column is missing from the result, so a schema that
          // lacks any of these 28 columns fails the whole read.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfWebServiceURL = CursorUtil.getColumnIndexOrThrow(_cursor, "webServiceURL");
          final int _cursorIndexOfTeamIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "teamIdentifier");
          final int _cursorIndexOfFormatVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "formatVersion");
          final int _cursorIndexOfPassTypeIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "passTypeIdentifier");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfAuthenticationToken = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationToken");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSharingProhibited = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingProhibited");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationName");
          final int _cursorIndexOfLogoText = CursorUtil.getColumnIndexOrThrow(_cursor, "logoText");
          final int _cursorIndexOfForegroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foregroundColor");
          final int _cursorIndexOfLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelColor");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon");
          final int _cursorIndexOfStoreCard = CursorUtil.getColumnIndexOrThrow(_cursor, "storeCard");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "registered");
          final int _cursorIndexOfDisabledUpdates = CursorUtil.getColumnIndexOrThrow(_cursor, "disabledUpdates");
          final int _cursorIndexOfPushToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pushToken");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfServiceField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField1");
          final int _cursorIndexOfServiceField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField2");
          final int _cursorIndexOfServiceField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField3");
          final int _cursorIndexOfServiceField4 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField4");
          final int _cursorIndexOfServiceField5 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField5");
          // Presizing to the row count avoids growing the list; an empty table yields an empty
          // list, never null.
          final List<Pass> _result = new ArrayList<Pass>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row once and does not
          // run at all for an empty result.
          while (_cursor.moveToNext()) {
            final Pass _item;
            final long _tmpCreatedAt;
            // The two timestamps are primitive longs and are read without a null check.
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpFormat;
            // Each text column is tested for NULL first, so a stored NULL becomes a null field in
            // the Pass rather than relying on what getString returns for NULL.
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            final String _tmpWebServiceURL;
            if (_cursor.isNull(_cursorIndexOfWebServiceURL)) {
              _tmpWebServiceURL = null;
            } else {
              _tmpWebServiceURL = _cursor.getString(_cursorIndexOfWebServiceURL);
            }
            final String _tmpTeamIdentifier;
            if (_cursor.isNull(_cursorIndexOfTeamIdentifier)) {
              _tmpTeamIdentifier = null;
            } else {
              _tmpTeamIdentifier = _cursor.getString(_cursorIndexOfTeamIdentifier);
            }
            final int _tmpFormatVersion;
            // formatVersion is read as an int and has no null branch.
            _tmpFormatVersion = _cursor.getInt(_cursorIndexOfFormatVersion);
            final String _tmpPassTypeIdentifier;
            if (_cursor.isNull(_cursorIndexOfPassTypeIdentifier)) {
              _tmpPassTypeIdentifier = null;
            } else {
              _tmpPassTypeIdentifier = _cursor.getString(_cursorIndexOfPassTypeIdentifier);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final String _tmpAuthenticationToken;
            if (_cursor.isNull(_cursorIndexOfAuthenticationToken)) {
              _tmpAuthenticationToken = null;
            } else {
              _tmpAuthenticationToken = _cursor.getString(_cursorIndexOfAuthenticationToken);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpSharingProhibited;
            final int _tmp;
            // Turns the stored 1/0 back into a boolean; any non-zero value, such as 2, reads as
            // true.
            _tmp = _cursor.getInt(_cursorIndexOfSharingProhibited);
            _tmpSharingProhibited = _tmp != 0;
            final String _tmpOrganizationName;
            if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
              _tmpOrganizationName = null;
            } else {
              _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            }
            final String _tmpLogoText;
            if (_cursor.isNull(_cursorIndexOfLogoText)) {
              _tmpLogoText = null;
            } else {
              _tmpLogoText = _cursor.getString(_cursorIndexOfLogoText);
            }
            final String _tmpForegroundColor;
            if (_cursor.isNull(_cursorIndexOfForegroundColor)) {
              _tmpForegroundColor = null;
            } else {
              _tmpForegroundColor = _cursor.getString(_cursorIndexOfForegroundColor);
            }
            final String _tmpLabelColor;
            if (_cursor.isNull(_cursorIndexOfLabelColor)) {
              _tmpLabelColor = null;
            } else {
              _tmpLabelColor = _cursor.getString(_cursorIndexOfLabelColor);
            }
            final String _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final Coupon _tmpCoupon;
            final String _tmp_1;
            // A NULL coupon column is passed to toCoupon as null, so that converter decides what a
            // missing coupon becomes.
            if (_cursor.isNull(_cursorIndexOfCoupon)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCoupon);
            }
            _tmpCoupon = __couponTypeConverter.toCoupon(_tmp_1);
            final StoreCard _tmpStoreCard;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStoreCard)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStoreCard);
            }
            // Reads must use toStoreCard on the same converter whose fromStoreCard wrote this
            // column.
            _tmpStoreCard = __storeCardTypeConverter.toStoreCard(_tmp_2);
            final Barcode _tmpBarcode;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBarcode);
            }
            // Barcode text is decoded by the same converter instance that encoded it in bind.
            _tmpBarcode = __barcodeTypeConverter.toBarcode(_tmp_3);
            final boolean _tmpRegistered;
            final int _tmp_4;
            // registered and disabledUpdates use the same non-zero-is-true rule as
            // sharingProhibited.
            _tmp_4 = _cursor.getInt(_cursorIndexOfRegistered);
            _tmpRegistered = _tmp_4 != 0;
            final boolean _tmpDisabledUpdates;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDisabledUpdates);
            _tmpDisabledUpdates = _tmp_5 != 0;
            final String _tmpPushToken;
            if (_cursor.isNull(_cursorIndexOfPushToken)) {
              _tmpPushToken = null;
            } else {
              _tmpPushToken = _cursor.getString(_cursorIndexOfPushToken);
            }
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final String _tmpServiceField1;
            if (_cursor.isNull(_cursorIndexOfServiceField1)) {
              _tmpServiceField1 = null;
            } else {
              _tmpServiceField1 = _cursor.getString(_cursorIndexOfServiceField1);
            }
            final String _tmpServiceField2;
            if (_cursor.isNull(_cursorIndexOfServiceField2)) {
              _tmpServiceField2 = null;
            } else {
              _tmpServiceField2 = _cursor.getString(_cursorIndexOfServiceField2);
            }
            final String _tmpServiceField3;
            if (_cursor.isNull(_cursorIndexOfServiceField3)) {
              _tmpServiceField3 = null;
            } else {
              _tmpServiceField3 = _cursor.getString(_cursorIndexOfServiceField3);
            }
            final String _tmpServiceField4;
            if (_cursor.isNull(_cursorIndexOfServiceField4)) {
              _tmpServiceField4 = null;
            } else {
              _tmpServiceField4 = _cursor.getString(_cursorIndexOfServiceField4);
            }
            final String _tmpServiceField5;
            if (_cursor.isNull(_cursorIndexOfServiceField5)) {
              _tmpServiceField5 = null;
            } else {
              _tmpServiceField5 = _cursor.getString(_cursorIndexOfServiceField5);
            }
            // Arguments follow the same 28-column order as the INSERT, so the Pass constructor's
            // parameter order must stay in step with both.
            _item = new Pass(_tmpCreatedAt,_tmpUpdatedAt,_tmpFormat,_tmpWebServiceURL,_tmpTeamIdentifier,_tmpFormatVersion,_tmpPassTypeIdentifier,_tmpSerialNumber,_tmpAuthenticationToken,_tmpDescription,_tmpSharingProhibited,_tmpOrganizationName,_tmpLogoText,_tmpForegroundColor,_tmpLabelColor,_tmpBackgroundColor,_tmpCoupon,_tmpStoreCard,_tmpBarcode,_tmpRegistered,_tmpDisabledUpdates,_tmpPushToken,_tmpDeviceId,_tmpServiceField1,_tmpServiceField2,_tmpServiceField3,_tmpServiceField4,_tmpServiceField5);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query run whether mapping succeeded or
          // threw, so a bad row does not leak either object.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the first pass whose serialNumber matches, or null when none does; a null serial
  // number never matches and so also yields null.
  @Override
  public Object getPassBySerialNumber(final String serialNumber,
      final Continuation<? super Pass> $completion) {
    // LIMIT 1 stops after one row, so if several rows share a serial number only one comes back,
    // and which one is not fixed by this query.
    final String _sql = "SELECT * FROM passes WHERE serialNumber = ? LIMIT 1";
    // The pooled query is sized for exactly one bound argument, the serial number below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the WHERE clause compare against NULL, which never matches, so the method
    // returns null.
    if (serialNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    // Same read path as getAllPasses: non-transactional execution on Room's coroutine executor
    // with a fresh signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Pass>() {
      @Override
      @Nullable
      public Pass call() throws Exception {
        // Opens the cursor; it is closed in the finally block whatever happens during mapping.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name, as in getAllPasses, and a missing column throws
          // before any row is read.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfWebServiceURL = CursorUtil.getColumnIndexOrThrow(_cursor, "webServiceURL");
          final int _cursorIndexOfTeamIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "teamIdentifier");
          final int _cursorIndexOfFormatVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "formatVersion");
          final int _cursorIndexOfPassTypeIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "passTypeIdentifier");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfAuthenticationToken = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationToken");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSharingProhibited = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingProhibited");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationName");
          final int _cursorIndexOfLogoText = CursorUtil.getColumnIndexOrThrow(_cursor, "logoText");
          final int _cursorIndexOfForegroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foregroundColor");
          final int _cursorIndexOfLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelColor");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon");
          final int _cursorIndexOfStoreCard = CursorUtil.getColumnIndexOrThrow(_cursor, "storeCard");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "registered");
          final int _cursorIndexOfDisabledUpdates = CursorUtil.getColumnIndexOrThrow(_cursor, "disabledUpdates");
          final int _cursorIndexOfPushToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pushToken");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfServiceField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField1");
          final int _cursorIndexOfServiceField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField2");
          final int _cursorIndexOfServiceField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField3");
          final int _cursorIndexOfServiceField4 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField4");
          final int _cursorIndexOfServiceField5 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField5");
          // Declared without a value so both branches below must assign it exactly once.
          final Pass _result;
          // moveToFirst returns false on an empty result, which is how the no-match case reaches
          // the null branch.
          if (_cursor.moveToFirst()) {
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            final String _tmpWebServiceURL;
            if (_cursor.isNull(_cursorIndexOfWebServiceURL)) {
              _tmpWebServiceURL = null;
            } else {
              _tmpWebServiceURL = _cursor.getString(_cursorIndexOfWebServiceURL);
            }
            final String _tmpTeamIdentifier;
            if (_cursor.isNull(_cursorIndexOfTeamIdentifier)) {
              _tmpTeamIdentifier = null;
            } else {
              _tmpTeamIdentifier = _cursor.getString(_cursorIndexOfTeamIdentifier);
            }
            final int _tmpFormatVersion;
            _tmpFormatVersion = _cursor.getInt(_cursorIndexOfFormatVersion);
            final String _tmpPassTypeIdentifier;
            if (_cursor.isNull(_cursorIndexOfPassTypeIdentifier)) {
              _tmpPassTypeIdentifier = null;
            } else {
              _tmpPassTypeIdentifier = _cursor.getString(_cursorIndexOfPassTypeIdentifier);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final String _tmpAuthenticationToken;
            if (_cursor.isNull(_cursorIndexOfAuthenticationToken)) {
              _tmpAuthenticationToken = null;
            } else {
              _tmpAuthenticationToken = _cursor.getString(_cursorIndexOfAuthenticationToken);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpSharingProhibited;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSharingProhibited);
            // Non-zero reads as true, matching the 1/0 written by bind.
            _tmpSharingProhibited = _tmp != 0;
            final String _tmpOrganizationName;
            if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
              _tmpOrganizationName = null;
            } else {
              _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            }
            final String _tmpLogoText;
            if (_cursor.isNull(_cursorIndexOfLogoText)) {
              _tmpLogoText = null;
            } else {
              _tmpLogoText = _cursor.getString(_cursorIndexOfLogoText);
            }
            final String _tmpForegroundColor;
            if (_cursor.isNull(_cursorIndexOfForegroundColor)) {
              _tmpForegroundColor = null;
            } else {
              _tmpForegroundColor = _cursor.getString(_cursorIndexOfForegroundColor);
            }
            final String _tmpLabelColor;
            if (_cursor.isNull(_cursorIndexOfLabelColor)) {
              _tmpLabelColor = null;
            } else {
              _tmpLabelColor = _cursor.getString(_cursorIndexOfLabelColor);
            }
            final String _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final Coupon _tmpCoupon;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCoupon)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCoupon);
            }
            // The coupon text, or null for a NULL column, is decoded by the shared converter.
            _tmpCoupon = __couponTypeConverter.toCoupon(_tmp_1);
            final StoreCard _tmpStoreCard;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStoreCard)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStoreCard);
            }
            _tmpStoreCard = __storeCardTypeConverter.toStoreCard(_tmp_2);
            final Barcode _tmpBarcode;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBarcode);
            }
            _tmpBarcode = __barcodeTypeConverter.toBarcode(_tmp_3);
            final boolean _tmpRegistered;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRegistered);
            _tmpRegistered = _tmp_4 != 0;
            final boolean _tmpDisabledUpdates;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDisabledUpdates);
            _tmpDisabledUpdates = _tmp_5 != 0;
            final String _tmpPushToken;
            if (_cursor.isNull(_cursorIndexOfPushToken)) {
              _tmpPushToken = null;
            } else {
              _tmpPushToken = _cursor.getString(_cursorIndexOfPushToken);
            }
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final String _tmpServiceField1;
            if (_cursor.isNull(_cursorIndexOfServiceField1)) {
              _tmpServiceField1 = null;
            } else {
              _tmpServiceField1 = _cursor.getString(_cursorIndexOfServiceField1);
            }
            final String _tmpServiceField2;
            if (_cursor.isNull(_cursorIndexOfServiceField2)) {
              _tmpServiceField2 = null;
            } else {
              _tmpServiceField2 = _cursor.getString(_cursorIndexOfServiceField2);
            }
            final String _tmpServiceField3;
            if (_cursor.isNull(_cursorIndexOfServiceField3)) {
              _tmpServiceField3 = null;
            } else {
              _tmpServiceField3 = _cursor.getString(_cursorIndexOfServiceField3);
            }
            final String _tmpServiceField4;
            if (_cursor.isNull(_cursorIndexOfServiceField4)) {
              _tmpServiceField4 = null;
            } else {
              _tmpServiceField4 = _cursor.getString(_cursorIndexOfServiceField4);
            }
            final String _tmpServiceField5;
            if (_cursor.isNull(_cursorIndexOfServiceField5)) {
              _tmpServiceField5 = null;
            } else {
              _tmpServiceField5 = _cursor.getString(_cursorIndexOfServiceField5);
            }
            // Builds the single Pass from the first row in the same argument order as the INSERT
            // column list.
            _result = new Pass(_tmpCreatedAt,_tmpUpdatedAt,_tmpFormat,_tmpWebServiceURL,_tmpTeamIdentifier,_tmpFormatVersion,_tmpPassTypeIdentifier,_tmpSerialNumber,_tmpAuthenticationToken,_tmpDescription,_tmpSharingProhibited,_tmpOrganizationName,_tmpLogoText,_tmpForegroundColor,_tmpLabelColor,_tmpBackgroundColor,_tmpCoupon,_tmpStoreCard,_tmpBarcode,_tmpRegistered,_tmpDisabledUpdates,_tmpPushToken,_tmpDeviceId,_tmpServiceField1,_tmpServiceField2,_tmpServiceField3,_tmpServiceField4,_tmpServiceField5);
          } else {
            // No matching row, so the caller receives null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and pooled query are freed on every path, including when a converter throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns all passes with the given passTypeIdentifier as a list, empty when none match; a null
  // identifier binds NULL and so matches no rows.
  @Override
  public Object getPassByPassTypeId(final String passTypeIdentifier,
      final Continuation<? super List<Pass>> $completion) {
    // No ORDER BY, so the order of the returned passes is not defined by this query.
    final String _sql = "SELECT * FROM passes WHERE passTypeIdentifier = ?";
    // One bound argument, filled with the pass type identifier just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (passTypeIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, passTypeIdentifier);
    }
    // Read path identical to getAllPasses apart from the WHERE filter.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Pass>>() {
      @Override
      @NonNull
      public List<Pass> call() throws Exception {
        // Cursor for the filtered rows; closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same name-based index lookup as the other reads; each must find its column or the read
          // fails.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfWebServiceURL = CursorUtil.getColumnIndexOrThrow(_cursor, "webServiceURL");
          final int _cursorIndexOfTeamIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "teamIdentifier");
          final int _cursorIndexOfFormatVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "formatVersion");
          final int _cursorIndexOfPassTypeIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "passTypeIdentifier");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfAuthenticationToken = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationToken");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSharingProhibited = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingProhibited");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationName");
          final int _cursorIndexOfLogoText = CursorUtil.getColumnIndexOrThrow(_cursor, "logoText");
          final int _cursorIndexOfForegroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foregroundColor");
          final int _cursorIndexOfLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "labelColor");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon");
          final int _cursorIndexOfStoreCard = CursorUtil.getColumnIndexOrThrow(_cursor, "storeCard");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "registered");
          final int _cursorIndexOfDisabledUpdates = CursorUtil.getColumnIndexOrThrow(_cursor, "disabledUpdates");
          final int _cursorIndexOfPushToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pushToken");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfServiceField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField1");
          final int _cursorIndexOfServiceField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField2");
          final int _cursorIndexOfServiceField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField3");
          final int _cursorIndexOfServiceField4 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField4");
          final int _cursorIndexOfServiceField5 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceField5");
          // Sized to the matched row count; zero matches gives an empty, non-null list.
          final List<Pass> _result = new ArrayList<Pass>(_cursor.getCount());
          // Visits each matching row once, building one Pass per row.
          while (_cursor.moveToNext()) {
            final Pass _item;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            final String _tmpWebServiceURL;
            if (_cursor.isNull(_cursorIndexOfWebServiceURL)) {
              _tmpWebServiceURL = null;
            } else {
              _tmpWebServiceURL = _cursor.getString(_cursorIndexOfWebServiceURL);
            }
            final String _tmpTeamIdentifier;
            if (_cursor.isNull(_cursorIndexOfTeamIdentifier)) {
              _tmpTeamIdentifier = null;
            } else {
              _tmpTeamIdentifier = _cursor.getString(_cursorIndexOfTeamIdentifier);
            }
            final int _tmpFormatVersion;
            _tmpFormatVersion = _cursor.getInt(_cursorIndexOfFormatVersion);
            final String _tmpPassTypeIdentifier;
            if (_cursor.isNull(_cursorIndexOfPassTypeIdentifier)) {
              _tmpPassTypeIdentifier = null;
            } else {
              _tmpPassTypeIdentifier = _cursor.getString(_cursorIndexOfPassTypeIdentifier);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final String _tmpAuthenticationToken;
            if (_cursor.isNull(_cursorIndexOfAuthenticationToken)) {
              _tmpAuthenticationToken = null;
            } else {
              _tmpAuthenticationToken = _cursor.getString(_cursorIndexOfAuthenticationToken);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpSharingProhibited;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSharingProhibited);
            // Non-zero means true, mirroring the 1/0 encoding used when writing.
            _tmpSharingProhibited = _tmp != 0;
            final String _tmpOrganizationName;
            if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
              _tmpOrganizationName = null;
            } else {
              _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            }
            final String _tmpLogoText;
            if (_cursor.isNull(_cursorIndexOfLogoText)) {
              _tmpLogoText = null;
            } else {
              _tmpLogoText = _cursor.getString(_cursorIndexOfLogoText);
            }
            final String _tmpForegroundColor;
            if (_cursor.isNull(_cursorIndexOfForegroundColor)) {
              _tmpForegroundColor = null;
            } else {
              _tmpForegroundColor = _cursor.getString(_cursorIndexOfForegroundColor);
            }
            final String _tmpLabelColor;
            if (_cursor.isNull(_cursorIndexOfLabelColor)) {
              _tmpLabelColor = null;
            } else {
              _tmpLabelColor = _cursor.getString(_cursorIndexOfLabelColor);
            }
            final String _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final Coupon _tmpCoupon;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCoupon)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCoupon);
            }
            // Decodes the coupon column through the shared converter; NULL reaches it as null.
            _tmpCoupon = __couponTypeConverter.toCoupon(_tmp_1);
            final StoreCard _tmpStoreCard;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStoreCard)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStoreCard);
            }
            _tmpStoreCard = __storeCardTypeConverter.toStoreCard(_tmp_2);
            final Barcode _tmpBarcode;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBarcode);
            }
            _tmpBarcode = __barcodeTypeConverter.toBarcode(_tmp_3);
            final boolean _tmpRegistered;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRegistered);
            _tmpRegistered = _tmp_4 != 0;
            final boolean _tmpDisabledUpdates;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDisabledUpdates);
            _tmpDisabledUpdates = _tmp_5 != 0;
            final String _tmpPushToken;
            if (_cursor.isNull(_cursorIndexOfPushToken)) {
              _tmpPushToken = null;
            } else {
              _tmpPushToken = _cursor.getString(_cursorIndexOfPushToken);
            }
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final String _tmpServiceField1;
            if (_cursor.isNull(_cursorIndexOfServiceField1)) {
              _tmpServiceField1 = null;
            } else {
              _tmpServiceField1 = _cursor.getString(_cursorIndexOfServiceField1);
            }
            final String _tmpServiceField2;
            if (_cursor.isNull(_cursorIndexOfServiceField2)) {
              _tmpServiceField2 = null;
            } else {
              _tmpServiceField2 = _cursor.getString(_cursorIndexOfServiceField2);
            }
            final String _tmpServiceField3;
            if (_cursor.isNull(_cursorIndexOfServiceField3)) {
              _tmpServiceField3 = null;
            } else {
              _tmpServiceField3 = _cursor.getString(_cursorIndexOfServiceField3);
            }
            final String _tmpServiceField4;
            if (_cursor.isNull(_cursorIndexOfServiceField4)) {
              _tmpServiceField4 = null;
            } else {
              _tmpServiceField4 = _cursor.getString(_cursorIndexOfServiceField4);
            }
            final String _tmpServiceField5;
            if (_cursor.isNull(_cursorIndexOfServiceField5)) {
              _tmpServiceField5 = null;
            } else {
              _tmpServiceField5 = _cursor.getString(_cursorIndexOfServiceField5);
            }
            // Argument order must match the Pass constructor and the INSERT column list.
            _item = new Pass(_tmpCreatedAt,_tmpUpdatedAt,_tmpFormat,_tmpWebServiceURL,_tmpTeamIdentifier,_tmpFormatVersion,_tmpPassTypeIdentifier,_tmpSerialNumber,_tmpAuthenticationToken,_tmpDescription,_tmpSharingProhibited,_tmpOrganizationName,_tmpLogoText,_tmpForegroundColor,_tmpLabelColor,_tmpBackgroundColor,_tmpCoupon,_tmpStoreCard,_tmpBarcode,_tmpRegistered,_tmpDisabledUpdates,_tmpPushToken,_tmpDeviceId,_tmpServiceField1,_tmpServiceField2,_tmpServiceField3,_tmpServiceField4,_tmpServiceField5);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Releases the cursor and the pooled query whether the loop finished or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Has no SQL of its own: it forwards to PassDao.DefaultImpls, passing this DAO so that body acts
  // on this instance, and returns whatever Boolean result that body produces.
  @Override
  public Object insertOrUpdatePass(final Pass pass, final Continuation<? super Boolean> $completion) {
    return PassDao.DefaultImpls.insertOrUpdatePass(this, pass, $completion);
  }

  // An empty list means none of the converters used here has to be supplied to the database
  // builder; all three are created in this class with new.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
