/*
 * Loads the AID and CAPK tables bundled as raw JSON resources and turns them into the payment
 * library's Aid and Capk models inside a KeyTableInfo. Each public getter re-opens and re-parses
 * its resource through ApplicationCache.readRawTextFile and Gson, so nothing is cached between
 * calls. getKeyTableInfo reads both files once more and maps every entry through a builder,
 * parsing four AID fields as integers on the way.
 */
package stone.application.keytable;

import android.content.Context;

import br.com.calnolio.payment.domain.datamodel.Aid;
import br.com.calnolio.payment.domain.datamodel.Capk;
import br.com.calnolio.payment.domain.datamodel.KeyTableInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import stone.cache.ApplicationCache;

public class TableEntry {

    /**
     * One Gson instance is shared by both readers, and a plain Gson ignores the Expose annotations
     * on the entry classes.
     */
    private Gson gson = new Gson();
    private Context context;
    /**
     * Built from the same context in the constructor and used here only to turn a raw resource
     * stream into text.
     */
    private ApplicationCache applicationCache;

    public TableEntry(Context context) {
        this.context = context;
        applicationCache = new ApplicationCache(context);
    }

    private List<AidEntry> readAidsFile() {
        // An anonymous TypeToken subclass keeps the generic List<AidEntry> type at run time, so
        // Gson builds AidEntry objects instead of maps.
        Type listType = new TypeToken<List<AidEntry>>() {
        }.getType();
        String aidsJson = applicationCache.readRawTextFile(context.getResources().openRawResource(R.raw.aids));
        // Gson returns null instead of an empty list when the text is empty, and a JSON syntax
        // problem surfaces as a Gson exception.
        return gson.fromJson(aidsJson, listType);
    }

    private List<CapkEntry> readCapksFile() {
        Type listType = new TypeToken<List<CapkEntry>>() {
        }.getType();
        String capksJson = applicationCache.readRawTextFile(context.getResources().openRawResource(R.raw.capks));
        return gson.fromJson(capksJson, listType);
    }

    /**
     * Returns the raw deserialized entries, re-reading R.raw.aids on each call.
     */
    public List<AidEntry> getAidEntryList() {
        return readAidsFile();
    }

    public List<CapkEntry> getCapkEntryList() {
        return readCapksFile();
    }

    /**
     * Both lists are rebuilt from the resources on every call, so two calls return separate, equal
     * objects.
     */
    public KeyTableInfo getKeyTableInfo() {
        KeyTableInfo keyTableInfo = new KeyTableInfo();
        keyTableInfo.setAidList(getAidList());
        keyTableInfo.setCapkList(getCapkList());

        return keyTableInfo;
    }

    /**
     * Maps each CapkEntry field one to one onto Capk.Builder, keeping the order of the JSON array.
     */
    private List<Capk> getCapkList() {
        Capk capk;
        List<Capk> capkList = new ArrayList<>();
        for (CapkEntry capkEntry : readCapksFile()) {
            capk = new Capk
                    .Builder()
                    .withIndex(capkEntry.keyId)
                    .withRid(capkEntry.rid)
                    .withModulus(capkEntry.modul)
                    .withModulusLen(capkEntry.modulLen)
                    .withExponent(capkEntry.exponent)
                    .withExponentLen(capkEntry.exponentLen)
                    .withCheckSum(capkEntry.checkSum)
                    .withExpDate(capkEntry.expDate)
                    .withRecordIndex(0)
                    .build();
            capkList.add(capk);
        }
        return capkList;
    }

    /**
     * Maps each AidEntry onto Aid.Builder, passing most fields as strings. Any
     * NumberFormatException from the four parsed fields propagates and no partial list is
     * returned.
     */
    private List<Aid> getAidList() {
        Aid aid;
        List<Aid> aidList = new ArrayList<>();
        for (AidEntry aidEntry : readAidsFile()) {
            aid = new Aid.Builder()
                    .withAid(aidEntry.aID)
                    .withAidLen(aidEntry.aidLen)
                    .withAppName(aidEntry.appName)
                    .withSelectionFlag(Integer.parseInt(aidEntry.selFlag))
                    .withPriority(Integer.parseInt(aidEntry.priority))
                    .withFloorLimit(aidEntry.floorLimit)
                    .withVelocityCheck(Integer.parseInt(aidEntry.velocityCheck))
                    .withThreshold(aidEntry.threshold)
                    .withTargetPer(aidEntry.targetPer)
                    .withMaxTargetPer(aidEntry.maxTargetPer)
                    .withRandTransSel(Integer.parseInt(aidEntry.randTransSel))
                    .withTacDenial(aidEntry.tACDenial)
                    .withTacOnline(aidEntry.tACOnline)
                    .withTacDefault(aidEntry.tACDefault)
                    .withDDol(aidEntry.dDol)
                    .withTDol(aidEntry.tDol)
                    .withVersion(aidEntry.version)
                    .withAcquirerId(aidEntry.acquirerNumber)
                    .withRiskManData(aidEntry.riskMainData)
                    .build();
            aidList.add(aid);
        }
        return aidList;
    }
}
