/*
 * Stores GPS and sensor protobuf blobs in the vdrtrace SQLite table and hands them back in
 * batches. The insert paths (insertGpsData, insertSensorData, reinsertOldData) post their work to
 * the Handler set by setHandler and are skipped while none is set. Each posted insert runs under
 * the instance lock, trims the table once it holds 60000 rows, and then notifies innerListener.
 * queryAndDeleteData takes the newest rows out of the table, and toProtoBytes merges such a batch
 * into one TraceInfo message. The database is opened once in the constructor and shared by every
 * call.
 */
package com.didi.vdr.TraceSensorData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;

import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.SensorDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.TraceInfo;
import com.squareup.wire.Wire;

import java.util.ArrayList;

class DBHandler {

    public static final String TYPE_GPS="GPS";
    public static final String TYPE_SENSOR="SENSOR";

    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    private static volatile DBHandler instance;
    private SQLiteDatabase database;
    private DBHelper dbHelper;

    private Context context;

    /**
     * Null until setHandler is called; while it is null, insertData and reinsertOldData drop their
     * data without storing it.
     */
    private Handler handler;

    /**
     * External listener, which may be null; innerListener checks it before forwarding each event.
     */
    private DBListener listener;

    /**
     * Wraps the external listener. A new-data insert also records the first insert time and
     * refreshes the TraceUploader before forwarding.
     */
    private DBListener innerListener=new DBListener(){
        @Override
        public void onInsertNewData() {
            checkEarliestInsertTime();
            TraceUploader.getInstance(context).refresh();
            if(listener!=null)listener.onInsertNewData();
        }

        @Override
        public void onInsertOldData() {
            if(listener!=null)listener.onInsertOldData();
        }

        @Override
        public void onDeleteData() {
            if(listener!=null)listener.onDeleteData();
        }
    };

    /**
     * Keeps only the application context, so the singleton does not hold on to whichever component
     * created it.
     */
    private DBHandler(Context context){
        this.context=context.getApplicationContext();
        dbHelper=new DBHelper(this.context);
        database=dbHelper.getReadableDatabase();
    }

    /**
     * Only the first call builds the instance; the context passed on later calls is ignored.
     */
    static DBHandler getInstance(Context context){
        if(instance==null){
            synchronized (DBHandler.class){
                if(instance==null){
                    instance=new DBHandler(context);
                }
            }
        }
        return instance;
    }

    void setListener(DBListener listener){
        this.listener=listener;
    }

    void insertGpsData(byte[] data){
        insertData(TYPE_GPS,data);
    }

    void insertSensorData(byte[] data){
        insertData(TYPE_SENSOR,data);
    }

    /**
     * Synchronized on the instance, the same lock the posted inserts take, so no row can be added
     * between the select and the delete. Ties on ts are broken by rowid. For example, with limit 2
     * and rows (ts 5, rowid 1), (5, 2) and (7, 3), it returns rowids 3 and 2, and then deletes
     * exactly those. A null cursor gives an empty list with no delete and no event.
     */
    synchronized ArrayList<DataWrapper> queryAndDeleteData(int limit){

        ArrayList<DataWrapper> data=new ArrayList<>();

        String sql = "select * from vdrtrace order by ts DESC, rowid DESC limit ?";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(limit)});
        if(cursor!=null){
            int timeIndex = cursor.getColumnIndex("ts");
            int typeIndex = cursor.getColumnIndex("type");
            int dataIndex = cursor.getColumnIndex("byte_data");
            try {
                while (cursor.moveToNext()){
                    DataWrapper dataWrapper=new DataWrapper();
                    dataWrapper.ts = cursor.getLong(timeIndex);
                    dataWrapper.type = cursor.getString(typeIndex);
                    dataWrapper.byteData = cursor.getBlob(dataIndex);
                    data.add(dataWrapper);
                }
            }catch (SQLiteCantOpenDatabaseException e){
            }

            cursor.close();

            // The delete uses the same newest-first selection, matching by rowid the rows just read.
            sql = "delete from vdrtrace where rowid in (select rowid from vdrtrace order by ts DESC, rowid DESC LIMIT ?);";
            database.execSQL(sql, new Object[]{limit});

            innerListener.onDeleteData();
        }
        return data;
    }

    /**
     * The type string picks the target list. Entries of any other type, or whose bytes fail to
     * parse, are left out without error. An empty batch yields a TraceInfo with two empty lists.
     */
    byte[] toProtoBytes(ArrayList<DataWrapper> data){
        TraceInfo.Builder builder=new TraceInfo.Builder();
        Wire wire=new Wire();

        builder.mGpsTraceList=new ArrayList<>();
        builder.mSensorDataInfoList=new ArrayList<>();

        for(DataWrapper dataWrapper:data){
            try {
                if (dataWrapper.type.equals(TYPE_GPS)) {
                    GPSTraceInfo gpsTraceInfo = wire.parseFrom(dataWrapper.byteData, GPSTraceInfo.class);
                    builder.mGpsTraceList.add(gpsTraceInfo);
                } else if (dataWrapper.type.equals(TYPE_SENSOR)) {
                    SensorDataInfo sensorDataInfo = wire.parseFrom(dataWrapper.byteData, SensorDataInfo.class);
                    builder.mSensorDataInfoList.add(sensorDataInfo);
                }
            }catch (Throwable e){

            }
        }
        return builder.build().toByteArray();
    }

    /**
     * Keeps each row's original ts, so the rows sort back into their old place. Each row fires
     * onInsertOldData rather than onInsertNewData, so it neither sets the earliest insert time nor
     * refreshes the uploader.
     */
    void reinsertOldData(final ArrayList<DataWrapper> data){
        if(handler!=null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (DBHandler.this){
                        // A count of -1 means the count query failed, and then nothing is
                        // inserted.
                        if (getDataCount() != -1) {
                            // table has reached 60000 rows, trim it
                            if (getDataCount() >= 60000L) {
                                dbHelper.trimData(database);
                            }

                            // All rows go in one transaction. If an insert throws,
                            // setTransactionSuccessful is skipped and endTransaction rolls the
                            // whole batch back.
                            database.beginTransaction();
                            try {
                                for(DataWrapper dataWrapper:data){
                                    ContentValues values = new ContentValues();
                                    values.put("ts", dataWrapper.ts);
                                    values.put("type", dataWrapper.type);
                                    values.put("byte_data", dataWrapper.byteData);
                                    database.insert("vdrtrace", null, values);
                                    innerListener.onInsertOldData();
                                }
                                database.setTransactionSuccessful();
                            } catch (Exception e) {
                            } finally {
                                try{
                                    database.endTransaction();
                                } catch (SQLiteFullException e){
                                }

                            }

                        }
                    }
                }
            });
        }
    }
    /**
     * The row's ts is the wall-clock time when the posted task runs on the handler thread, not the
     * time of the call.
     */
    private void insertData(final String type,final byte[] byteData){
        if(handler!=null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (DBHandler.this){
                        if (getDataCount() != -1) {
                            // table has reached 60000 rows, trim it
                            if (getDataCount() >= 60000L) {
                                dbHelper.trimData(database);
                            }

                            long currentTime = System.currentTimeMillis();
                            ContentValues values = new ContentValues();
                            values.put("ts", currentTime);
                            values.put("type", type);
                            values.put("byte_data",byteData);
                            database.insert("vdrtrace", null, values);

                            innerListener.onInsertNewData();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns -1 if compiling or running the count statement throws.
     */
    synchronized long getDataCount(){
        long count=-1;
        try {
            SQLiteStatement sqLiteStatement = database.compileStatement("select count(*) from vdrtrace");
            if (sqLiteStatement != null) count = sqLiteStatement.simpleQueryForLong();
        } catch (Exception ex) {
        }
        return count;
    }
    /**
     * A stored value of 0 means no time is recorded yet, so only the first new insert after that
     * sets it.
     */
    void checkEarliestInsertTime() {
        if (VDRTraceManager.getInstance(context).getEarliestInsertTime() == 0L) {
            VDRTraceManager.getInstance(context).setEarliestInsertTime(System.currentTimeMillis());
        }
    }

    public void setHandler(Handler handler){
        this.handler=handler;
    }

    public interface DBListener{
        void onInsertNewData();
        void onInsertOldData();
        void onDeleteData();
    }

    /**
     * A row as read from vdrtrace: ts in milliseconds, type set to TYPE_GPS or TYPE_SENSOR, and
     * the encoded protobuf bytes.
     */
    public final class DataWrapper{
        public long ts;
        public String type;
        public byte[] byteData;
    }

}
