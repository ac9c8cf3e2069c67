/*
 * Fetches a JSON object from a URL with Volley and hands its text to a callback. The AsyncTask
 * background step only enqueues the request on the application-wide request queue and returns at
 * once, so the pre and post hooks run before any reply arrives. Later the listener receives the
 * JSON string on success or an empty string on any error, and the same text is kept in the
 * response field.
 */
package com.telvivo.photocollage.cutmax.utls;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telvivo.photocollage.cutmax.MyApplication;

import org.json.JSONObject;

public class GetAppData extends AsyncTask<Void, Void, Void> {
    public Activity activity;
    public Interfaces.OnGetAllAppDataResonse listener;
    /**
     * Last reply text: it starts as "" and is reset to "" on error.
     */
    public String response;
    public String url;

    public GetAppData(Activity activity, String str, Interfaces.OnGetAllAppDataResonse onGetAllAppDataResonse) {
        this.response = "";
        this.activity = activity;
        this.url = str;
        this.listener = onGetAllAppDataResonse;
    }

    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Returns null as soon as the request is queued; the result arrives only through the listener.
     */
    public Void doInBackground(Void... voidArr) {
        return sendRequest();
    }

    public Void sendRequest() {
        Log.d("RRR Cat Respons-->  ", this.url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, this.url, (JSONObject) null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject jSONObject) {
                Log.d("RRR Cat Respons-->  ", jSONObject.toString());
                GetAppData.this.response = jSONObject.toString();
                GetAppData getAppData = GetAppData.this;
                getAppData.listener.onAppDataReceived(getAppData.response);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("RRR", "Error: " + volleyError.getMessage());
                GetAppData.this.response = "";
                // An empty string is the only failure signal the listener gets; the error message
                // goes only to the log.
                GetAppData.this.listener.onAppDataReceived("");
            }
        });
        MyApplication instance = MyApplication.getInstance();
        String str = "json_array_req";
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        jsonObjectRequest.setTag(str);
        instance.getRequestQueue().add(jsonObjectRequest);
        return null;
    }

    public void onPostExecute(Void voidR) {
        super.onPostExecute(voidR);
    }
}
