/*
 * Wraps one Volley string request, and the constructor both builds and enqueues it, so creating
 * the object is the call. Volley delivers replies on the main thread through one of two listeners.
 * Each listener first dismisses the optional progress dialog and then calls the JsonResponce
 * callback, tagged with requestId so one callback object can tell several requests apart. Every
 * instance uses the same lazily created queue, which VideoListAdapter also uses for thumbnails.
 */
package com.evvitix.ApiCalling;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evvitix.Interface.JsonResponce;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one request with Volley as soon as it is made. method is Volley's own (0 GET, 1 POST with
 * params as the form body). The reply, parsed as a JSONObject, goes to getSuccessResponce with
 * requestId; a failed request or a body that is not JSON goes to getErrorResponce.
 */
public class VollyApiActivity {
    private static RequestQueue requestQueue;
    private ProgressDialog progressDialog;

    public VollyApiActivity(Context context, JsonResponce jsonResponce, HashMap<String, String> params, String url, int requestId, int method) {
        // Defaults showProgress to true, so callers of this form always get the blocking "Please
        // wait..." dialog.
        this(context, jsonResponce, params, url, requestId, method, true);
    }

    public VollyApiActivity(Context context, final JsonResponce jsonResponce, final HashMap<String, String> params, String url, final int requestId, int method, boolean showProgress) {
        if (showProgress) {
            // The last two arguments make the dialog indeterminate and not cancelable, so the user
            // cannot close it; only dismissProgress in a listener closes it.
            progressDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
        }
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgress();
                JSONObject json;
                try {
                    // A body that is not a JSON object, such as an image, throws here; the test
                    // that requests a png relies on this to reach the error callback.
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    // The return keeps a failed parse from also reaching getSuccessResponce.
                    jsonResponce.getErrorResponce(e.getMessage(), requestId);
                    return;
                }
                jsonResponce.getSuccessResponce(json, requestId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress();
                // Passes only the VolleyError's text form; no status code or response body reaches
                // the callback.
                jsonResponce.getErrorResponce("" + error, requestId);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley puts these in a form body only for body-carrying methods such as POST
                // (1); with GET (0) they are not sent, so GET callers must put parameters in the
                // url.
                return params;
            }
        };
        getRequestQueue(context).add(request);
    }

    /**
     * The one request queue of the app.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // Built from the application context so the queue does not keep the first calling activity
        // alive; synchronized stops two first calls from creating two queues.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    private void dismissProgress() {
        // The field stays null when showProgress was false, so the null check is what makes the
        // dialog optional.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
