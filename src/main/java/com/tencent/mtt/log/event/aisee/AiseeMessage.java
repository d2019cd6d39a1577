/*
 * Event built from two JSON strings: the constructor passes them through Checks.notNull and parse
 * fills the public fields from them. Until parse runs, debugId, receiver and the response fields
 * keep their defaults.
 */
package com.tencent.mtt.log.event.aisee;

import com.tencent.mtt.log.event.EventDispatcher;
import com.tencent.mtt.log.util.Checks;

import org.json.JSONException;
import org.json.JSONObject;

public class AiseeMessage implements EventDispatcher.Event {
    private final String rawCommand;
    private final String rawData;
    public int version = 1;
    public String source = "aisee";
    public String debugId;
    public String receiver;
    public int responseType;
    public int responseResult;

    AiseeMessage(String command, String data) {
        this.rawCommand = (String) Checks.notNull(command);
        this.rawData = (String) Checks.notNull(data);
    }

    /**
     * getInt and getString throw JSONException for a missing key, so an incomplete message fails
     * whole; version and source are never read from the JSON.
     */
    public AiseeMessage parse() throws JSONException {
        JSONObject command = new JSONObject(this.rawCommand);
        JSONObject data = new JSONObject(this.rawData);
        this.responseType = command.getInt("responseType");
        this.responseResult = command.getInt("responseResult");
        this.debugId = data.getString("debugId");
        this.receiver = data.getString("receiver");
        return this;
    }
}
