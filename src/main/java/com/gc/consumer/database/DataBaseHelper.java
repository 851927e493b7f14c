/*
 * Keeps a local SQLite copy of gensets and their service requests, and serves it back as RxJava
 * Singles. addUpdateGensetData upserts each genset by EQUIPMENT_NO, then upserts the requests
 * nested in them by REQUEST_NO, and finally returns the whole GENSETS table. The getAll methods
 * read tables back by column position, so they depend on the schema order in DatabaseHandler.
 * createLead and the two update methods change rows keyed by EQUIPMENT_NO, and clearGensetData
 * empties the genset and request tables. Every method opens its database through the one shared
 * DatabaseHandler and wraps its work in its own transaction; the Single-returning ones do nothing
 * until subscribed.
 */
package com.gc.consumer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gc.consumer.model.response.complaintModel.ComplaintModel;
import com.gc.consumer.model.response.complaintModel.GensetArray;
import com.gc.consumer.model.response.complaintModel.Request;
import com.gc.consumer.preferences.AppSharedPreference;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBaseHelper implements AppDBConstants {

    /**
     * Comes from DatabaseHandler.getDBInstance, so every DataBaseHelper in the process shares the
     * same open helper and connection.
     */
    public final DatabaseHandler handler;

    /**
     * Only the first context ever passed to getDBInstance is kept; the context given to later
     * constructors is ignored.
     */
    public DataBaseHelper(Context context) {
        this.handler = DatabaseHandler.getDBInstance(context);
    }

    /**
     * Merges the given gensets into the tables and emits every stored genset. Requests are
     * gathered during the genset pass and written only after it, so each one already carries its
     * parent's keys when stored.
     */
    public Single<GensetArray> addUpdateGensetData(GensetArray data) {
        return Single.create(singleEmitter -> {
            SQLiteDatabase database = handler.getWritableDatabase();
            try {
                // One transaction covers the genset upserts, the request upserts and the
                // read-back. The catch block ends it without marking success, so a failure at any
                // step leaves both tables as they were.
                database.beginTransaction();

                List<Request> requests = new ArrayList<>();

                for (int i = 0; i < data.size(); i++) {
                    ComplaintModel genset = data.get(i);

                    Cursor cursor = null;
                    String query = "Select * from GENSETS where EQUIPMENT_NO = ?";
                    try {
                        // String.valueOf turns a null equipment number into the text "null", so
                        // such a genset is looked up under that literal.
                        cursor = database.rawQuery(query, new String[]{String.valueOf(genset.getEquipmentNo())});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // No matching row, or the query threw: insert a new row with every column the
                    // model carries. MANUAL_SMART is not set here, so a new row starts with it
                    // null, which the read-back turns into false.
                    if (cursor == null || cursor.getCount() <= 0) {
                        ContentValues values = new ContentValues();
                        values.put("DESCRIPTION", genset.getDescription());
                        values.put("LAST_SERVICE_DATE", genset.getLastServiceDate());
                        values.put("DEALER_STATE", genset.getDealerState());
                        values.put("CUSTOMER_NAME", genset.getCustomerName());
                        values.put("EQUIPMENT_PIN_CODE", genset.getEquipPinCode());
                        values.put("EQUIPMENT_MOBILE", genset.getEquipMobile());
                        values.put("EQUIPMENT_NO", genset.getEquipmentNo());
                        values.put("WARRANTY_END_DATE", genset.getWarrantyEndDate());
                        // The model's value is stored as it is, whereas the update branch below
                        // writes 1 or 0.
                        values.put("SMART", genset.getSmart());
                        values.put("MODEL", genset.getModel());
                        values.put("DEALER_CODE", genset.getDealerCode());
                        values.put("DEALER_NAME", genset.getDealerName());
                        values.put("DEALER_CITY", genset.getDealerCity());
                        values.put("EQUIPMENT_ADDRESS", genset.getEquipAddr());
                        values.put("EQUIPMENT_CITY", genset.getEquipCity());
                        values.put("EQUIPMENT_STATE", genset.getEquipState());
                        values.put("EQUIPMENT_EMAIL", genset.getEquipEmail());
                        values.put("GENSET_NAME", genset.getGensetName());

                        // Each nested request is stamped with its parent's equipment number and
                        // customer name, because GENSET_REQUEST rows store both and they are not
                        // otherwise filled in here.
                        if (genset.getRequests() != null) {
                            for (Request request : genset.getRequests()) {
                                request.setEquipmentNo(genset.getEquipmentNo());
                                request.setCustomerName(genset.getCustomerName());
                                requests.add(request);
                            }
                        }
                        database.insert("GENSETS", null, values);

                    } else {
                        // Only the first matching row is read for MANUAL_SMART, but the update
                        // below changes every row with this EQUIPMENT_NO.
                        if (cursor.moveToFirst()) {
                            ContentValues values = new ContentValues();
                            // EQUIPMENT_NO and GENSET_NAME are not in this set, so the key is
                            // untouched and a name changed through updateGensetName survives a
                            // later sync.
                            values.put("DESCRIPTION", genset.getDescription());
                            values.put("LAST_SERVICE_DATE", genset.getLastServiceDate());
                            values.put("DEALER_STATE", genset.getDealerState());
                            values.put("CUSTOMER_NAME", genset.getCustomerName());
                            values.put("EQUIPMENT_PIN_CODE", genset.getEquipPinCode());
                            values.put("EQUIPMENT_MOBILE", genset.getEquipMobile());
                            values.put("WARRANTY_END_DATE", genset.getWarrantyEndDate());
                            // A null or false flag becomes 0 and true becomes 1; for example,
                            // getSmart() returning null stores 0.
                            values.put("SMART", genset.getSmart() != null && genset.getSmart() ? 1 : 0);
                            values.put("MODEL", genset.getModel());
                            values.put("DEALER_CODE", genset.getDealerCode());
                            values.put("DEALER_NAME", genset.getDealerName());
                            values.put("DEALER_CITY", genset.getDealerCity());
                            values.put("EQUIPMENT_ADDRESS", genset.getEquipAddr());
                            values.put("EQUIPMENT_CITY", genset.getEquipCity());
                            values.put("EQUIPMENT_STATE", genset.getEquipState());
                            values.put("EQUIPMENT_EMAIL", genset.getEquipEmail());

                            // Keep the locally set manual smart flag
                            values.put("MANUAL_SMART", cursor.getString(cursor.getColumnIndex("MANUAL_SMART")));

                            if (genset.getRequests() != null) {
                                for (Request request : genset.getRequests()) {
                                    request.setEquipmentNo(genset.getEquipmentNo());
                                    request.setCustomerName(genset.getCustomerName());
                                    requests.add(request);
                                }
                            }

                            database.update("GENSETS", values, "EQUIPMENT_NO= ?", new String[]{genset.getEquipmentNo()});
                        }
                    }
                    cursor.close();
                }

                // Requests from all gensets are upserted by REQUEST_NO inside the same
                // transaction. If two gensets list the same request number, the first pass inserts
                // it and the second updates that row, so it ends up under the last genset that
                // listed it.
                for (Request request : requests) {

                    String query = "Select * from GENSET_REQUEST where REQUEST_NO = ?";
                    Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(request.getRequestNo())});

                    if (cursor.getCount() <= 0) {
                        ContentValues values = new ContentValues();
                        values.put("DESCRIPTION", request.getDescription());
                        values.put("STATUS", request.getStatus());
                        values.put("CALL_CATEGORY", request.getCallCategory());
                        values.put("WARRANTY", request.getWarranty());
                        values.put("REQUEST_NO", request.getRequestNo());
                        values.put("CREATED_ON", request.getCreatedOn());
                        values.put("EQUIPMENT_NO", request.getEquipmentNo());
                        values.put("CUSTOMER_NAME", request.getCustomerName());
                        database.insert("GENSET_REQUEST", null, values);

                    } else {
                        ContentValues values = new ContentValues();
                        values.put("DESCRIPTION", request.getDescription());
                        values.put("STATUS", request.getStatus());
                        values.put("CALL_CATEGORY", request.getCallCategory());
                        values.put("WARRANTY", request.getWarranty());
                        values.put("REQUEST_NO", request.getRequestNo());
                        values.put("CREATED_ON", request.getCreatedOn());
                        values.put("EQUIPMENT_NO", request.getEquipmentNo());
                        values.put("CUSTOMER_NAME", request.getCustomerName());

                        // REQUEST_NO is written back with its own value; every row that shares
                        // that number is updated.
                        database.update("GENSET_REQUEST", values, "REQUEST_NO= ?", new String[]{request.getRequestNo()});
                    }
                    cursor.close();
                }

                // Reads back the whole table, not just the rows passed in, so the result also
                // holds gensets stored earlier that this input no longer lists.
                Cursor cursor = database.rawQuery("Select * from GENSETS", null);
                GensetArray list = new GensetArray();

                if (cursor.moveToFirst()) {
                    do {
                        ComplaintModel model = new ComplaintModel();
                        // Positions follow the CREATE TABLE order in DatabaseHandler, with ID at
                        // 0: DESCRIPTION is 1 and EQUIPMENT_EMAIL is 19. Adding or reordering a
                        // column there shifts these indexes, and the same mapping in
                        // getAllGensetData must change with it.
                        model.setDescription(cursor.getString(1));
                        model.setLastServiceDate(cursor.getString(2));
                        model.setDealerState(cursor.getString(3));
                        model.setCustomerName(cursor.getString(4));
                        model.setEquipPinCode(cursor.getString(5));
                        model.setEquipMobile(cursor.getString(6));
                        model.setEquipmentNo(cursor.getString(7));
                        model.setWarrantyEndDate(cursor.getString(8));
                        // SMART and MANUAL_SMART are TEXT columns; getInt reads a stored 1 as 1
                        // and a null as 0, so only rows holding 1 come back true.
                        model.setSmart(cursor.getInt(9) == 1);
                        model.setModel(cursor.getString(10));
                        model.setDealerCode(cursor.getString(11));
                        model.setDealerName(cursor.getString(12));
                        model.setDealerCity(cursor.getString(13));
                        model.setEquipAddr(cursor.getString(14));
                        model.setEquipCity(cursor.getString(15));
                        model.setEquipState(cursor.getString(16));
                        model.setGensetName(cursor.getString(17));
                        model.setManualSmart(cursor.getInt(18) == 1);
                        model.setEquipEmail(cursor.getString(19));
                        list.add(model);
                    } while (cursor.moveToNext());
                }
                cursor.close();

                // The commit comes only after the read-back, so a failure while reading also rolls
                // back the writes above.
                database.setTransactionSuccessful();
                database.endTransaction();
                singleEmitter.onSuccess(list);
            } catch (Exception e) {
                e.printStackTrace();
                // Rolls back what the failed call wrote and frees the shared connection.
                if (database.inTransaction()) {
                    database.endTransaction();
                }
                singleEmitter.onError(e);
            }
        });
    }

    /**
     * Reads every GENSETS row with the same positional mapping used at the end of
     * addUpdateGensetData; an empty table emits an empty list, not an error.
     */
    public Single<List<ComplaintModel>> getAllGensetData() {
        return Single.create(singleEmitter -> {
            SQLiteDatabase database = handler.getWritableDatabase();
            try {
                // Nothing is written here, so ending the transaction without success on failure
                // only releases it.
                database.beginTransaction();
                Cursor cursor = database.rawQuery("Select * from GENSETS", null);
                GensetArray list = new GensetArray();
                if (cursor.moveToFirst()) {
                    do {
                        ComplaintModel model = new ComplaintModel();
                        model.setDescription(cursor.getString(1));
                        model.setLastServiceDate(cursor.getString(2));
                        model.setDealerState(cursor.getString(3));
                        model.setCustomerName(cursor.getString(4));
                        model.setEquipPinCode(cursor.getString(5));
                        model.setEquipMobile(cursor.getString(6));
                        model.setEquipmentNo(cursor.getString(7));
                        model.setWarrantyEndDate(cursor.getString(8));
                        model.setSmart(cursor.getInt(9) == 1);
                        model.setModel(cursor.getString(10));
                        model.setDealerCode(cursor.getString(11));
                        model.setDealerName(cursor.getString(12));
                        model.setDealerCity(cursor.getString(13));
                        model.setEquipAddr(cursor.getString(14));
                        model.setEquipCity(cursor.getString(15));
                        model.setEquipState(cursor.getString(16));
                        model.setGensetName(cursor.getString(17));
                        model.setManualSmart(cursor.getInt(18) == 1);
                        model.setEquipEmail(cursor.getString(19));
                        list.add(model);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                database.setTransactionSuccessful();
                database.endTransaction();
                singleEmitter.onSuccess(list);
            } catch (Exception e) {
                e.printStackTrace();
                // Rolls back what the failed call wrote and frees the shared connection.
                if (database.inTransaction()) {
                    database.endTransaction();
                }
                singleEmitter.onError(e);
            }
        });
    }

    /**
     * Reads every GENSET_REQUEST row. Positions follow that table's schema order, not the order
     * addUpdateGensetData puts values in: index 3 is WARRANTY and 4 is CALL_CATEGORY.
     */
    public Single<List<Request>> getAllRequestData() {
        return Single.create(singleEmitter -> {
            SQLiteDatabase database = handler.getWritableDatabase();
            try {
                database.beginTransaction();
                Cursor cursor = database.rawQuery("Select * from GENSET_REQUEST", null);
                List<Request> list = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    do {
                        Request request = new Request();
                        request.setDescription(cursor.getString(1));
                        request.setStatus(cursor.getString(2));
                        request.setWarranty(cursor.getString(3));
                        request.setCallCategory(cursor.getString(4));
                        request.setEquipmentNo(cursor.getString(5));
                        request.setRequestNo(cursor.getString(6));
                        request.setCustomerName(cursor.getString(7));
                        request.setCreatedOn(cursor.getString(8));
                        list.add(request);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                database.setTransactionSuccessful();
                database.endTransaction();

                singleEmitter.onSuccess(list);
            } catch (Exception e) {
                e.printStackTrace();
                // Rolls back what the failed call wrote and frees the shared connection.
                if (database.inTransaction()) {
                    database.endTransaction();
                }
                singleEmitter.onError(e);
            }
        });
    }

    /**
     * Marks a genset as manually smart, records a row in SMART_GENSET_REQUEST and emits a JSON
     * object built locally; nothing here sends it anywhere. The id, mobile and name parameters go
     * only into the stored row, while the JSON takes the user id from the "UserId" preference (0
     * if unset) and the mobile, equipment number and customer name from the model.
     */
    public Single<JSONObject> createLead(ComplaintModel complaintModel, int id, String mobile, String name, Context context) {

        return Single.create(singleEmitter -> {
            SQLiteDatabase database = handler.getWritableDatabase();
            // The transaction begins outside the try, and the finally block marks it successful in
            // every case, so whatever was written before an exception is committed.
            database.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("MANUAL_SMART", 1);

                database.update("GENSETS", values, "EQUIPMENT_NO= ?", new String[]{complaintModel.getEquipmentNo()});

                ContentValues contentValues = new ContentValues();
                // The stored CUST_EQUIPMENT holds the genset name, while the JSON's CUST_EQUIPMENT
                // holds the equipment number. IS_UPLOADED is not set, so the new row starts with
                // it null.
                contentValues.put("CUST_EQUIPMENT", complaintModel.getGensetName());
                contentValues.put("CUST_ID", id);
                contentValues.put("CUST_MOBILE", mobile);
                contentValues.put("CUST_NAME", name);
                contentValues.put("SMART_TAG", true);

                database.insert("SMART_GENSET_REQUEST", null, contentValues);

                // Builds {"Data":{"Grid":[cell]},"Message":"sample","MessageCode":1}; if a put
                // throws, the error is only printed and the partly filled obj is still emitted.
                JSONObject mainObject = new JSONObject();
                JSONObject obj = new JSONObject();

                try {
                    JSONArray grid = new JSONArray();
                    JSONObject cell = new JSONObject();

                    cell.put("CUST_ID", AppSharedPreference.getInt("UserId", 0, context));
                    cell.put("CUST_MOBILE", complaintModel.getEquipMobile());
                    cell.put("CUST_EQUIPMENT", complaintModel.getEquipmentNo());
                    cell.put("CUST_NAME", complaintModel.getCustomerName());
                    cell.put("SMART_TAG", "true");

                    grid.put(cell);
                    mainObject.put("Grid", grid);

                    obj.put("Data", mainObject);
                    obj.put("Message", "sample");
                    obj.put("MessageCode", 1);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                singleEmitter.onSuccess(obj);
            } catch (Exception e) {
                singleEmitter.onError(e);
            } finally {
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread. update returns the number of changed rows, so an
     * unknown equipment number gives 0 and still returns true; false comes only from an exception.
     */
    public boolean updateGensetName(ComplaintModel complaintModel) {
        SQLiteDatabase database = handler.getWritableDatabase();
        database.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("GENSET_NAME", complaintModel.getGensetName());

            long result = database.update("GENSETS", values, "EQUIPMENT_NO= ?", new String[]{complaintModel.getEquipmentNo()});

            return result != -1;
        } catch (Exception e) {
            return false;
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Same shape as updateGensetName, but it sets MANUAL_SMART to 1, the flag that
     * addUpdateGensetData carries over when it refreshes an existing row.
     */
    public boolean updateGensetSmartStatus(ComplaintModel complaintModel) {
        SQLiteDatabase database = handler.getWritableDatabase();
        database.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("MANUAL_SMART", 1);

            long result = database.update("GENSETS", values, "EQUIPMENT_NO= ?", new String[]{complaintModel.getEquipmentNo()});

            return result != -1;
        } catch (Exception e) {
            return false;
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Empties GENSETS and GENSET_REQUEST together in one transaction and emits true once
     * committed; SMART_GENSET_REQUEST keeps its rows.
     */
    public Single<Boolean> clearGensetData() {

        return Single.create(singleEmitter -> {
            SQLiteDatabase database = handler.getWritableDatabase();
            try {
                database.beginTransaction();

                database.delete("GENSETS", null, null);
                database.delete("GENSET_REQUEST", null, null);

                database.setTransactionSuccessful();
                database.endTransaction();
                singleEmitter.onSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                // Rolls back what the failed call wrote and frees the shared connection.
                if (database.inTransaction()) {
                    database.endTransaction();
                }
                singleEmitter.onError(e);
            }
        });
    }
}
