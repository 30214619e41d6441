/*
 * Success gets a JSON object, error a string; both carry the request id.
 */
package com.evvitix.Interface;

import org.json.JSONObject;

public interface JsonResponce {
    public void getSuccessResponce(JSONObject result, int requestId);

    public void getErrorResponce(String result, int requestId);
}
