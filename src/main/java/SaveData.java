import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The saved progress: one record in the RecordStore "save". Without a record the start values
 * stay, which are the shop's weaponBase levels with no money and no score.
 */
public class SaveData {

    public int score = 0;
    public int engineLevel = 5;
    public int ammoLevel = -1;
    public int cannonLevel = 9;
    public int armorLevel = 1;
    public int money = 0;

    /**
     * Reads the record if there is one. A missing or unreadable record leaves the values as they
     * are.
     */
    public void load() {
        try {
            RecordStore store = RecordStore.openRecordStore("save", true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                score = in.readInt();
                engineLevel = in.readInt();
                ammoLevel = in.readInt();
                cannonLevel = in.readInt();
                armorLevel = in.readInt();
                money = in.readInt();
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("load Error:").append(e.toString()).toString());
        }
    }

    /**
     * Writes the values as record 1, adding it on the first save.
     */
    public void save() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bos);
            out.writeInt(score);
            out.writeInt(engineLevel);
            out.writeInt(ammoLevel);
            out.writeInt(cannonLevel);
            out.writeInt(armorLevel);
            out.writeInt(money);
            byte[] bytes = bos.toByteArray();
            RecordStore store = RecordStore.openRecordStore("save", true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, bytes, 0, bytes.length);
            } else {
                store.addRecord(bytes, 0, bytes.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("save Error:").append(e.toString()).toString());
        }
    }
}
