/*
 * Records where a pull came from as a click report of type 221: the constructor sets the type,
 * stores the tag and passes false to setShouldReportNow, and toMap appends the tag under
 * "from_tag" to the base class's map.
 */
package com.lordaren.karaokewatch.common.reporter.click.report;

import java.util.Map;

import privinix.report.AbstractClickReport;

/**
 * Type Id :221
 */
public class PullSourceReport extends AbstractClickReport {

    /**
     * Expected from_tag values; setFromTag takes any string.
     */
    public static final String PARAMS_FROM_TAG_OPEN = "partnerwatch_open";
    public static final String PARAMS_FROM_TAG_SHARE = "partnerwatch_share";
    public static final String PARAMS_FROM_TAG_UNKNOWN = "partnerwatch_unknown";

    private static final String PARAMS_FROM_TAG = "from_tag";

    private String mFromTag;

    public PullSourceReport(String fromTag){
        setType(221);
        setFromTag(fromTag);
        setShouldReportNow(false);
    }

    public void setFromTag(String fromTag){
        mFromTag = fromTag;
    }

    @Override
    public Map<String, String> toMap(){
        Map<String, String> params = super.toMap();
        params.put(PARAMS_FROM_TAG, mFromTag);
        return params;
    }
}
