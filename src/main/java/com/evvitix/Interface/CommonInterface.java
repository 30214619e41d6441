/*
 * Callback handing over a logger JSON object plus its request id.
 */
package com.evvitix.Interface;

import org.json.JSONObject;

public interface CommonInterface {

    public void getFinalLogger(JSONObject loggerObject, int requestId);
}
