package com.welmenix.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welmenix.Model.Consultnote;
import com.welmenix.Model.NotificationData;
import com.welmenix.Model.PatientData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        db.close();
    }

    private void insertPatient(String key, String id) {
        db.insertPatient(key, "Ann", "Lee", "Female", "72", "01/01/2024 08:00 AM", "", "", "97", "01/01/2024 08:00 AM",
                "", "", "", "", "", "", "120/80", "01/01/2024 08:00 AM", "", "", "", "", "", "",
                "America/New_York", id, "c" + id, "band", null);
    }

    @Test
    public void newerVitalReplacesLatestOfThatPatientOnly() {
        insertPatient("k7", "7");
        insertPatient("k8", "8");
        db.updatePatientOmronBP("135/88", "01/02/2024 09:30 AM", 7);
        db.updatePatientSPO2("95", "01/02/2024 09:31 AM", 7);

        List<PatientData> patients = db.getAllPatient();
        assertEquals(2, patients.size());
        PatientData p7 = patients.get(0), p8 = patients.get(1);
        assertEquals("k7", p7.patientKey);
        assertEquals("135/88 01/02/2024 09:30 AM 95 01/02/2024 09:31 AM 72",
                p7.omronBp + " " + p7.omronBpTime + " " + p7.spo2 + " " + p7.spo2Time + " " + p7.hr);
        assertEquals("120/80 97 c8 ", p8.omronBp + " " + p8.spo2 + " " + p8.patientCloudId + " " + p8.band2_name);
        assertTrue(db.samebptime("7", "01/02/2024 09:30 AM"));
        assertFalse(db.samebptime("8", "01/02/2024 09:30 AM"));

        db.deletePatientTbl();
        assertTrue(db.getAllPatient().isEmpty());
    }

    @Test
    public void mutedIdsAreFoundUntilDeleted() {
        db.insertalert("1002");
        db.insertalert("1011");
        assertTrue(db.SidExists("1002"));
        assertFalse(db.SidExists("1007"));
        db.deleteRow1002("1002");
        assertFalse(db.SidExists("1002"));
        assertTrue(db.SidExists("1011"));
        db.deleteAlertTbl();
        assertFalse(db.SidExists("1011"));
    }

    @Test
    public void consultNotesListedThenDeleted() {
        db.insertConsultnote("u1", "p1", "o1", "5", "first");
        db.insertConsultnote("u1", "p2", "o1", "12", "second");
        List<Consultnote> notes = db.getconsultnote();
        assertEquals(2, notes.size());
        Consultnote first = notes.get(0);
        assertEquals("u1 p1 o1 5 first", first.userid + " " + first.patientid + " " + first.orgid + " " + first.totalmin + " " + first.description);

        db.deleteconsultnote(first.id);
        notes = db.getconsultnote();
        assertEquals(1, notes.size());
        assertEquals("second", notes.get(0).description);
    }

    @Test
    public void notificationsGroupedByTypeAndRecordsOldestFirst() {
        db.insertNotification(0, 1002, "fall 1", 1000L, 0);
        db.insertNotification(5, 0, "hello", 2000L, 0);
        db.insertNotification(0, 1011, "low battery", 3000L, 0);
        db.insertNotification(0, 1002, "fall 2", 4000L, 0);

        assertEquals("[1002, 1011]", types(db.getAllNotificationAlert()).toString());
        assertEquals("[0]", types(db.getAllNotificationMessage()).toString());
        List<NotificationData> falls = db.getAllNotificationRecord("1002");
        assertEquals("fall 1", falls.get(0).content);
        assertEquals(4000L, falls.get(1).time);
        assertEquals(2, falls.size());
        assertEquals(5, db.getAllNotificationRecord("0").get(0).type);

        db.deleteNotificationTbl();
        assertTrue(db.getAllNotification().isEmpty());
    }

    private static List<Integer> types(List<NotificationData> rows) {
        List<Integer> types = new ArrayList<>();
        for (NotificationData row : rows) {
            types.add(row.message_type);
        }
        return types;
    }
}
