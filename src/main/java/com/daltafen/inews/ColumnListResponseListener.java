/*
 * Handles the Volley reply that lists the news columns. When head.isSuccessful is the string true,
 * each entry of message.columsList adds a column and its id to the activity. Otherwise
 * head.errorMsg is shown as a toast. In every case where the page is still attached, the
 * activity's pager is then set up.
 */
package com.daltafen.inews;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.Listener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ColumnListResponseListener implements Listener{
    final NewsMainActivity activity;
    ColumnListResponseListener(NewsMainActivity activity){
        this.activity = activity;
    }
    public void parseColumns(JSONObject arg0){
        Log.d("response", "全部新闻------------------" + arg0.toString());
        // A reply that comes after the user has left the page (getActivity returns null) is dropped.
        if (activity.getActivity() == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(arg0.toString());
            JSONObject objectHead = new JSONObject(object.getString("head"));
            if (objectHead.getString("isSuccessful").equals("true")) {
                JSONObject object2 = new JSONObject(object.getString("message"));
                JSONArray jsonArray = object2.getJSONArray("columsList");
                Log.d("title", "--------------------"+jsonArray.length());
                for( int count2 = 0; count2 <  jsonArray.length(); count2++)
                {
                    JSONObject columnObject = jsonArray.getJSONObject(count2);
                    // columns and columnIds are appended in step, so index i of each refers to the
                    // same entry. A JSONException part way through keeps the entries already
                    // added.
                    activity.columns.add(activity.createColumn(columnObject.getString("columnName")));
                    activity.columnIds.add(columnObject.getString("id"));
                    Log.d("mTitles", "mTitles--------"+activity.columns.size());
                    }
            } else {
                Toast.makeText(
                        activity.getActivity().getApplicationContext(),
                        objectHead.getString("errorMsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after a failed or malformed reply too, so the pager is built from whatever columns
        // were added before the error.
        activity.setupPager();
    }

    @Override
    public void onResponse(Object response) {
        parseColumns((JSONObject)response);
        
    }
}
