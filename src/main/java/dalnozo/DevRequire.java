/*
 * Holds an iOS or Android client's device and version requirements and moves them to and from a
 * tagged stream through the JceStruct writeTo/readFrom pair. writeTo emits the fields in tag order
 * 0 to 17, and readFrom reads each field back under the same tag, so a field added, removed or
 * renumbered must change in both methods together. A static list, built once in the class
 * initializer, is shared by every instance and passed to the reader for the list field at tag 17.
 */
package dalnozo;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class DevRequire extends JceStruct {
    public int iPlatform;
    public String strIosSysVer;
    public String strIosDevice;
    public String strIosAppVer;
    public String strAndSysVer;
    public String strAndAppVer;
    public String strIosTypeMin;
    public String strIosTypeMax;
    public String strIosSysMin;
    public String strIosSysMax;
    public String strIosSoftMin;
    public String strIosSoftMax;
    public String strAndrSysMin;
    public String strAndrSysMax;
    public String strAndrSoftMin;
    public String strAndrSoftMax;
    public double fAndrLadderScore;
    /**
     * Left null by the constructor, so a freshly built instance writes nothing at tag 17 until a
     * list is assigned.
     */
    public ArrayList<String> vecAndrTypeBlackList;
    /**
     * Shared by all instances and passed as the first argument of is.a for tag 17; the shown code
     * never changes it after the static block adds its single empty string.
     */
    static ArrayList<String> andrTypeBlackListCache;

    public DevRequire() {
        // Strings start as empty strings rather than null, so writeTo emits every string tag of a
        // new instance; only a field later set to null is skipped.
        this.iPlatform = 0;
        this.strIosSysVer = "";
        this.strIosDevice = "";
        this.strIosAppVer = "";
        this.strAndSysVer = "";
        this.strAndAppVer = "";
        this.strIosTypeMin = "";
        this.strIosTypeMax = "";
        this.strIosSysMin = "";
        this.strIosSysMax = "";
        this.strIosSoftMin = "";
        this.strIosSoftMax = "";
        this.strAndrSysMin = "";
        this.strAndrSysMax = "";
        this.strAndrSoftMin = "";
        this.strAndrSoftMax = "";
        this.fAndrLadderScore = 0.0;
        this.vecAndrTypeBlackList = null;
    }

    @Override
    public void writeTo(final e os) {
        // The int at tag 0 and the double at tag 16 are written unconditionally, while each String
        // and the list go out only when non-null; copying a field into a local first means the
        // value checked is the value written.
        os.a(this.iPlatform, 0);
        String strIosSysVer = this.strIosSysVer;
        if (strIosSysVer != null) {
            os.a(strIosSysVer, 1);
        }
        String strIosDevice = this.strIosDevice;
        if (strIosDevice != null) {
            os.a(strIosDevice, 2);
        }
        String strIosAppVer = this.strIosAppVer;
        if (strIosAppVer != null) {
            os.a(strIosAppVer, 3);
        }
        String strAndSysVer = this.strAndSysVer;
        if (strAndSysVer != null) {
            os.a(strAndSysVer, 4);
        }
        String strAndAppVer = this.strAndAppVer;
        if (strAndAppVer != null) {
            os.a(strAndAppVer, 5);
        }
        String strIosTypeMin = this.strIosTypeMin;
        if (strIosTypeMin != null) {
            os.a(strIosTypeMin, 6);
        }
        String strIosTypeMax = this.strIosTypeMax;
        if (strIosTypeMax != null) {
            os.a(strIosTypeMax, 7);
        }
        String strIosSysMin = this.strIosSysMin;
        if (strIosSysMin != null) {
            os.a(strIosSysMin, 8);
        }
        String strIosSysMax = this.strIosSysMax;
        if (strIosSysMax != null) {
            os.a(strIosSysMax, 9);
        }
        String strIosSoftMin = this.strIosSoftMin;
        if (strIosSoftMin != null) {
            os.a(strIosSoftMin, 10);
        }
        String strIosSoftMax = this.strIosSoftMax;
        if (strIosSoftMax != null) {
            os.a(strIosSoftMax, 11);
        }
        String strAndrSysMin = this.strAndrSysMin;
        if (strAndrSysMin != null) {
            os.a(strAndrSysMin, 12);
        }
        String strAndrSysMax = this.strAndrSysMax;
        if (strAndrSysMax != null) {
            os.a(strAndrSysMax, 13);
        }
        String strAndrSoftMin = this.strAndrSoftMin;
        if (strAndrSoftMin != null) {
            os.a(strAndrSoftMin, 14);
        }
        String strAndrSoftMax = this.strAndrSoftMax;
        if (strAndrSoftMax != null) {
            os.a(strAndrSoftMax, 15);
        }
        os.a(this.fAndrLadderScore, 16);
        ArrayList<String> vecAndrTypeBlackList = this.vecAndrTypeBlackList;
        if (vecAndrTypeBlackList != null) {
            os.a(vecAndrTypeBlackList, 17);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(final d is) {
        // Primitive fields pass their current value as the first argument, while string fields
        // pass only the tag, so the constructor's empty-string defaults are never handed to is.a.
        this.iPlatform = is.a(this.iPlatform, 0, false);
        this.strIosSysVer = is.a(1, false);
        this.strIosDevice = is.a(2, false);
        this.strIosAppVer = is.a(3, false);
        this.strAndSysVer = is.a(4, false);
        this.strAndAppVer = is.a(5, false);
        this.strIosTypeMin = is.a(6, false);
        this.strIosTypeMax = is.a(7, false);
        this.strIosSysMin = is.a(8, false);
        this.strIosSysMax = is.a(9, false);
        this.strIosSoftMin = is.a(10, false);
        this.strIosSoftMax = is.a(11, false);
        this.strAndrSysMin = is.a(12, false);
        this.strAndrSysMax = is.a(13, false);
        this.strAndrSoftMin = is.a(14, false);
        this.strAndrSoftMax = is.a(15, false);
        this.fAndrLadderScore = is.a(this.fAndrLadderScore, 16, false);
        // The cast to ArrayList<String> is unchecked, which the method's annotation silences, so a
        // list holding non-String elements would only fail later, when an element is used as a
        // String.
        this.vecAndrTypeBlackList = (ArrayList<String>) is.a((Object) DevRequire.andrTypeBlackListCache, 17, false);
    }

    static {
        (DevRequire.andrTypeBlackListCache = new ArrayList<String>()).add("");
    }
}
