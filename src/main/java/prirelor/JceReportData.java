/*
 * Bundles eight optional report sections into one JceStruct, placing each section at a fixed index
 * from 0 (userData) to 7 (loginData). writeTo passes only the sections that are non-null, in index
 * order. readFrom hands each call the matching shared cache_ instance for its index and casts the
 * result back to that section's type. The class-level cache objects are created once in the static
 * initializer and are used by every JceReportData instance.
 */
package prirelor;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class JceReportData extends JceStruct {
    /**
     * These static instances are shared across all JceReportData objects. They are never written
     * to by this class and serve only as the first argument of each read in readFrom.
     */
    static UserReportData cache_userData;
    static DeviceReportData cache_deviceData;
    static PositionReportData cache_positionData;
    static OpusReportData cache_opusData;
    static ProfitReportData cache_profitData;
    static RecommendReportData cache_recommendData;
    static ExtraReportData cache_extraData;
    static LoginReportData cache_loginData;
    /**
     * Every section starts as null, so a new object passes nothing in writeTo until a caller
     * assigns at least one section.
     */
    public UserReportData userData = null;
    public DeviceReportData deviceData = null;
    public PositionReportData positionData = null;
    public OpusReportData opusData = null;
    public ProfitReportData profitData = null;
    public RecommendReportData recommendData = null;
    public ExtraReportData extraData = null;
    public LoginReportData loginData = null;

    public JceReportData() {
    }

    static {
        // Runs once when the class is initialized, so the cache fields are non-null before any
        // readFrom can use them.
        cache_userData = new UserReportData();
        cache_deviceData = new DeviceReportData();
        cache_positionData = new PositionReportData();
        cache_opusData = new OpusReportData();
        cache_profitData = new ProfitReportData();
        cache_recommendData = new RecommendReportData();
        cache_extraData = new ExtraReportData();
        cache_loginData = new LoginReportData();
    }

    /**
     * Sections are checked in index order 0–7. Example: with only deviceData and extraData set,
     * just indices 1 and 6 are passed.
     */
    @Override
    public void writeTo(e jceOutputStream) {
        UserReportData userReportData = this.userData;
        if (userReportData != null) {
            jceOutputStream.a(userReportData, 0);
        }
        DeviceReportData deviceReportData = this.deviceData;
        if (deviceReportData != null) {
            jceOutputStream.a(deviceReportData, 1);
        }
        PositionReportData positionReportData = this.positionData;
        if (positionReportData != null) {
            jceOutputStream.a(positionReportData, 2);
        }
        OpusReportData opusReportData = this.opusData;
        if (opusReportData != null) {
            jceOutputStream.a(opusReportData, 3);
        }
        ProfitReportData profitReportData = this.profitData;
        if (profitReportData != null) {
            jceOutputStream.a(profitReportData, 4);
        }
        RecommendReportData recommendReportData = this.recommendData;
        if (recommendReportData != null) {
            jceOutputStream.a(recommendReportData, 5);
        }
        ExtraReportData extraReportData = this.extraData;
        if (extraReportData != null) {
            jceOutputStream.a(extraReportData, 6);
        }
        LoginReportData loginReportData = this.loginData;
        if (loginReportData != null) {
            jceOutputStream.a(loginReportData, 7);
        }
    }

    /**
     * Each read pairs an index with the cache instance of the same type. If the call returns an
     * object of another type, the cast throws ClassCastException, so index, cache field and cast
     * must change together.
     */
    @Override
    public void readFrom(d jceInputStream) {
        // userData is read at index 0 with cache_userData, matching its position in writeTo.
        this.userData = (UserReportData) jceInputStream.a(cache_userData, 0, false);
        this.deviceData = (DeviceReportData) jceInputStream.a(cache_deviceData, 1, false);
        this.positionData = (PositionReportData) jceInputStream.a(cache_positionData, 2, false);
        this.opusData = (OpusReportData) jceInputStream.a(cache_opusData, 3, false);
        this.profitData = (ProfitReportData) jceInputStream.a(cache_profitData, 4, false);
        this.recommendData = (RecommendReportData) jceInputStream.a(cache_recommendData, 5, false);
        this.extraData = (ExtraReportData) jceInputStream.a(cache_extraData, 6, false);
        this.loginData = (LoginReportData) jceInputStream.a(cache_loginData, 7, false);
    }
}
