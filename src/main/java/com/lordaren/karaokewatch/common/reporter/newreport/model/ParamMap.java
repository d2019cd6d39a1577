/*
 * A HashMap whose put casts both key and value to String and then drops null, empty, "0" and "0.0"
 * values, so unset or zero report fields are left out.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.model;

import java.util.HashMap;

class ParamMap extends HashMap {
    @Override
    public Object put(Object key, Object value) {
        return putIfValid((String) key, (String) value);
    }

    public String putIfValid(String key, String value) {
        if(value == null || value.length() == 0){
            return null;
        }

        if(value.equals("0") || value.equals("0.0")){
            return null;
        }
        return (String) super.put(key, value);
    }
}
