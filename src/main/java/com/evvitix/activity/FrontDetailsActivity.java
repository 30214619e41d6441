/*
 * Sets its layout, then reacts to server responses tagged with request id 2: status "1" closes the
 * screen, status "4" does nothing, and any other status shows the server message as a toast.
 */
package com.evvitix.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evvitix.ApiCalling.VollyApiActivity;
import com.evvitix.R;
import com.evvitix.network.SuperActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class FrontDetailsActivity extends SuperActivity {

    Activity activity;
    Context context;
    VollyApiActivity apiActivity;
    HashMap<String, String> parameterHashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_details);
        activity = this;
        context = this;
    }

    @Override
    public void getSuccessResponce(JSONObject result, int requestId) {
        try {

            // A missing "data" object leaves jsonObject null; the next call throws and the catch
            // only logs it.
            JSONObject jsonObject = result.optJSONObject("data");
            String message = jsonObject.optString("msg");

            switch (requestId) {
                case 2:
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {

                        JSONObject jsonObject1 = jsonObject.optJSONObject("details");

                        finish();
                    } else if (jsonObject.optString("status").equalsIgnoreCase("4")) {

                    } else {
                        // Covers every status other than 1 and 4, including the empty string
                        // optString returns when status is absent.
                        showToast(message);
                    }
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getErrorResponce(String result, int requestId) {
    }

    @Override
    public void getFinalLogger(JSONObject loggerObject, int requestId) {
    }
}
