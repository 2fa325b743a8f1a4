/*
 * Wraps one SQLite database with four tables. The patient table has text columns taken from
 * PATIENT_COLUMNS, mapped by reflection onto PatientData fields. The notification table has an
 * autoincrement uid, the alert table is a plain list of ids, and consultnote holds the notes. Each
 * public method does one insert, update, delete or query, and reads close their cursor through
 * try-with-resources. Vitals are stored as value/time pairs that are updated together, and the
 * sameTime checks compare the stored time text with a new reading's time.
 */
package com.welmenix.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welmenix.Model.Consultnote;
import com.welmenix.Model.NotificationData;
import com.welmenix.Model.PatientData;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store: the dashboard's patients with their latest vitals, received notifications, muted
 * alert ids and consult notes waiting for upload.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * The patient columns, named as the PatientData fields, in insertPatient's argument order.
     */
    private static final String[] PATIENT_COLUMNS = {"patientKey", "firstName", "lastName", "gender",
            "hr", "hrTime", "hrv", "hrvTime", "spo2", "spo2Time", "ptt", "pttTime", "temp", "tempTime",
            "omronHr", "omronHrTime", "omronBp", "omronBpTime", "glucose", "glucoseTime",
            "bandBattery", "bandBatteryTime", "weight", "weightdatetime", "timeZone", "patientId",
            "patientCloudId", "band_name", "band2_name"};

    /**
     * Schema version 1: SQLiteOpenHelper runs onCreate only when the database file does not yet
     * exist, so installed copies keep the tables they were first created with.
     */
    public DBHelper(Context context) {
        super(context, "welmenix.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The join puts " TEXT, " between names and the tail types the last one, giving
        // "patientKey TEXT, firstName TEXT, ... band2_name TEXT". The table has no key, so two
        // rows may share a patientId.
        db.execSQL("CREATE TABLE patient (" + String.join(" TEXT, ", PATIENT_COLUMNS) + " TEXT)");
        db.execSQL("CREATE TABLE notification (uid INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, "
                + "message_type INTEGER, content TEXT, time INTEGER, read INTEGER)");
        // There is no unique constraint, so inserting the same id twice stores two rows.
        db.execSQL("CREATE TABLE alert (sid TEXT)");
        db.execSQL("CREATE TABLE consultnote (id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, "
                + "patientid TEXT, orgid TEXT, totalmin TEXT, description TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Takes the 29 values in PATIENT_COLUMNS order.
     */
    public void insertPatient(String... values) {
        ContentValues row = new ContentValues();
        // Reads values[0] to values[28]; fewer values throw ArrayIndexOutOfBoundsException, and
        // extra ones are ignored.
        for (int i = 0; i < PATIENT_COLUMNS.length; i++) {
            row.put(PATIENT_COLUMNS[i], values[i]);
        }
        getWritableDatabase().insert("patient", null, row);
    }

    /**
     * The patients in insertion order; a null value reads back as "".
     */
    public List<PatientData> getAllPatient() {
        List<PatientData> patients = new ArrayList<>();
        // The projection is PATIENT_COLUMNS itself, so cursor index i always holds column
        // PATIENT_COLUMNS[i].
        try (Cursor cursor = getReadableDatabase().query("patient", PATIENT_COLUMNS, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                PatientData patient = new PatientData();
                for (int i = 0; i < PATIENT_COLUMNS.length; i++) {
                    String value = cursor.getString(i);
                    // getField needs a public PatientData field named exactly as the column. A
                    // missing or inaccessible field throws a ReflectiveOperationException, which
                    // is rethrown below as IllegalStateException.
                    PatientData.class.getField(PATIENT_COLUMNS[i]).set(patient, value != null ? value : "");
                }
                patients.add(patient);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return patients;
    }

    public void deletePatientTbl() {
        getWritableDatabase().delete("patient", null, null);
    }

    /**
     * Writes the value and its time in one update to every row whose patientId equals the given
     * number as text. When no row matches, nothing changes and no row is inserted.
     */
    private void updatePatient(String valueColumn, String timeColumn, String value, String time, int patientId) {
        ContentValues row = new ContentValues();
        row.put(valueColumn, value);
        row.put(timeColumn, time);
        getWritableDatabase().update("patient", row, "patientId = ?", new String[]{String.valueOf(patientId)});
    }

    public void updatePatientTemp(String value, String time, int patientId) {
        updatePatient("temp", "tempTime", value, time, patientId);
    }

    public void updatePatientOmronHr(String value, String time, int patientId) {
        updatePatient("omronHr", "omronHrTime", value, time, patientId);
    }

    public void updatePatientGlucose(String value, String time, int patientId) {
        updatePatient("glucose", "glucoseTime", value, time, patientId);
    }

    /**
     * value is "sys/dia".
     */
    public void updatePatientOmronBP(String value, String time, int patientId) {
        updatePatient("omronBp", "omronBpTime", value, time, patientId);
    }

    public void updatePatientweight(String value, String time, int patientId) {
        updatePatient("weight", "weightdatetime", value, time, patientId);
    }

    public void updatePatientSPO2(String value, String time, int patientId) {
        updatePatient("spo2", "spo2Time", value, time, patientId);
    }

    /**
     * True when the patient's last BP cuff reading has exactly this time text.
     */
    public boolean samebptime(String patientId, String dateTime) {
        return sameTime("omronBpTime", patientId, dateTime);
    }

    /**
     * True when the patient's last glucose reading has exactly this time text.
     */
    public boolean sameglucosetime(String patientId, String dateTime) {
        return sameTime("glucoseTime", patientId, dateTime);
    }

    private boolean sameTime(String timeColumn, String patientId, String dateTime) {
        try (Cursor cursor = getReadableDatabase().query("patient", new String[]{"patientId"},
                "patientId = ? AND " + timeColumn + " = ?", new String[]{patientId, dateTime}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void insertNotification(int type, int message_type, String content, long time, int read) {
        ContentValues row = new ContentValues();
        row.put("type", type);
        row.put("message_type", message_type);
        row.put("content", content);
        row.put("time", time);
        row.put("read", read);
        getWritableDatabase().insert("notification", null, row);
    }

    private List<NotificationData> queryNotifications(String where, String[] args, String groupBy) {
        List<NotificationData> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("notification",
                new String[]{"uid", "type", "message_type", "content", "time", "read"}, where, args, groupBy, null, "uid")) {
            while (cursor.moveToNext()) {
                NotificationData data = new NotificationData();
                data.uid = cursor.getInt(0);
                data.type = cursor.getInt(1);
                data.message_type = cursor.getInt(2);
                data.content = cursor.getString(3);
                data.time = cursor.getLong(4);
                data.read = cursor.getInt(5);
                list.add(data);
            }
        }
        return list;
    }

    public List<NotificationData> getAllNotification() {
        return queryNotifications(null, null, null);
    }

    /**
     * One row for each alert type (message_type other than 0).
     */
    public List<NotificationData> getAllNotificationAlert() {
        return queryNotifications("message_type != 0", null, "message_type");
    }

    /**
     * One row for each plain message type (message_type 0).
     */
    public List<NotificationData> getAllNotificationMessage() {
        return queryNotifications("message_type = 0", null, "message_type");
    }

    /**
     * The notifications of one type, oldest first.
     */
    public List<NotificationData> getAllNotificationRecord(String messageType) {
        // message_type has INTEGER affinity, so SQLite compares the text argument numerically: "3"
        // matches a stored 3.
        return queryNotifications("message_type = ?", new String[]{messageType}, null);
    }

    public void deleteNotificationTbl() {
        getWritableDatabase().delete("notification", null, null);
    }

    /**
     * Adds a muted event/sensor id.
     */
    public void insertalert(String id) {
        ContentValues row = new ContentValues();
        row.put("sid", id);
        getWritableDatabase().insert("alert", null, row);
    }

    public Boolean SidExists(String id) {
        // Any number of matching rows gives true, so duplicates from insertalert still read as one
        // muted id.
        try (Cursor cursor = getReadableDatabase().query("alert", new String[]{"sid"}, "sid = ?", new String[]{id}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void deleteRow1002(String id) {
        // Removes every row with this sid, duplicates included.
        getWritableDatabase().delete("alert", "sid = ?", new String[]{id});
    }

    public void deleteAlertTbl() {
        getWritableDatabase().delete("alert", null, null);
    }

    public void insertConsultnote(String userid, String patientid, String orgid, String totalmin, String description) {
        ContentValues row = new ContentValues();
        row.put("userid", userid);
        row.put("patientid", patientid);
        row.put("orgid", orgid);
        row.put("totalmin", totalmin);
        row.put("description", description);
        getWritableDatabase().insert("consultnote", null, row);
    }

    public List<Consultnote> getconsultnote() {
        List<Consultnote> notes = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("consultnote",
                new String[]{"id", "userid", "patientid", "orgid", "totalmin", "description"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                Consultnote note = new Consultnote();
                // The integer id is read as text, the form that deleteconsultnote takes back.
                note.id = cursor.getString(0);
                note.userid = cursor.getString(1);
                note.patientid = cursor.getString(2);
                note.orgid = cursor.getString(3);
                note.totalmin = cursor.getString(4);
                note.description = cursor.getString(5);
                notes.add(note);
            }
        }
        return notes;
    }

    public void deleteconsultnote(String id) {
        getWritableDatabase().delete("consultnote", "id = ?", new String[]{id});
    }
}
