/*
 * Wraps one RMS record store: openStore opens or creates it by name, readAll and closeStore need
 * it opened first, and deleteStore works by name alone.
 */
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GameModel {
    RecordStore recordStore;

    void openStore(String name) throws RecordStoreException {
        recordStore = RecordStore.openRecordStore(name, true);
    }

    /**
     * Returns the records of the open store as Strings, in the order they were added.
     */
    Vector readAll() throws RecordStoreException {
        Vector records = new Vector();
        // IDs run from 1 up to the next unissued ID; deleted ones throw and are skipped, so IDs 1
        // to 3 with 2 deleted yield two Strings.
        for (int id = 1; id < recordStore.getNextRecordID(); id++) {
            try {
                records.addElement(new String(recordStore.getRecord(id)));
            } catch (InvalidRecordIDException deleted) {
            }
        }
        return records;
    }

    void closeStore() throws RecordStoreException {
        recordStore.closeRecordStore();
    }

    static void deleteStore(String name) throws RecordStoreException {
        RecordStore.deleteRecordStore(name);
    }
}
