/*
 * Turns one page of a column's news reply into fragment state. List rows go into newsList as maps
 * of id, title, img1 and linkUrl. Banner entries go into banners as maps of id, img2, linkUrl and
 * title, with each title also kept in bannerTitles. A reply whose head is unsuccessful shows
 * head.errorMsg as a toast instead. After parsing, even a failed parse, loadBanner runs and both
 * adapters are notified.
 */
package com.daltafen.inews;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsListResponseListener implements Listener{
    final PagerFragment fragment;
    NewsListResponseListener(PagerFragment fragment){
        this.fragment=fragment;
    }
    /**
     * newsList and topNewsList may each be one object or an array. Any other type is skipped.
     * News items are appended, so clearing them is left to the caller.
     */
    public void parseNewsList(JSONObject arg0){
        Log.d("response", "------------------"+arg0.toString());
        // A reply that comes after the user has left the page (getActivity returns null) is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(arg0.toString());
            JSONObject objectHead = new JSONObject(object.getString("head"));
            // isSuccessful is read as a string and has to equal true exactly.
            if(objectHead.getString("isSuccessful").equals("true")){
                JSONObject object2 = new JSONObject(object.getString("message"));

                // object2.get throws JSONException when newsList is missing, which skips both the
                // list and the banner parsing and goes straight to the final refresh.
                if (object2.get("newsList") instanceof JSONObject) {
                    JSONObject value2 = object2.getJSONObject("newsList");
                    Map<String, String> map2 = new HashMap<String, String>();
                    map2.put("id", value2.getString("id"));
                    map2.put("title", value2.getString("title"));
                    map2.put("img1", value2.getString("img1"));
                    map2.put("linkUrl", value2.getString("linkUrl"));
                    fragment.newsList.add(map2);
                    // The list adapter is notified after every added row, not once per reply.
                    fragment.listAdapter.notifyDataSetChanged();
                }else if(object2.get("newsList") instanceof JSONArray){

                    JSONArray value2 = object2.getJSONArray("newsList");
                    for(int count=0; count < value2.length(); count++)
                    {
                        Map<String, String> map2 = new HashMap<String, String>();
                        // getJSONObject throws if an element is not an object. That stops the
                        // loop, and the rows added before it stay in newsList.
                        JSONObject object3 = value2.getJSONObject(count);

                        // All four keys must be present. A missing one throws, which drops this
                        // item and every item after it.
                        map2.put("id", object3.getString("id"));
                        map2.put("title", object3.getString("title"));
                        map2.put("img1", object3.getString("img1"));
                        map2.put("linkUrl", object3.getString("linkUrl"));
                        fragment.newsList.add(map2);
                        fragment.listAdapter.notifyDataSetChanged();
                    }
                } 
                // Reached only when newsList was present. If topNewsList is missing, get throws
                // here: list rows already added stay, and banners and bannerTitles keep their old
                // contents.
                if (object2.get("topNewsList") instanceof JSONObject){
                    // bannerTitles and banners are both refilled from each response that has banners.
                    fragment.bannerTitles = new String[1];
                    fragment.banners.clear();
                    JSONObject value3 = object2.getJSONObject("topNewsList");
                    Map<String, String> map3 = new HashMap<String, String>();
                    map3.put("id", value3.getString("id"));
                    map3.put("img2", value3.getString("img2"));
                    map3.put("linkUrl", value3.getString("linkUrl"));
                    map3.put("title", value3.getString("title"));
                    fragment.bannerTitles[0]=value3.getString("title");
                    fragment.bannerText.setText(fragment.bannerTitles[0]);
                    fragment.banners.add(map3);
                    Log.d("datassize", "datassize----------" +fragment.banners.size());
                    fragment.bannerAdapter.notifyDataSetChanged();
                }else if(object2.get("topNewsList") instanceof JSONArray){
                    JSONArray value3 = object2.getJSONArray("topNewsList");
                    Log.d("newsList", "------------------"+value3.length());
                    // The titles array is sized to the banner array before filling. With an empty
                    // array, banners ends up empty, bannerTitles has length 0, and the check below
                    // leaves bannerText as it was.
                    fragment.bannerTitles = new String[value3.length()];
                    fragment.banners.clear();
                    for(int count=0; count < value3.length(); count++)
                    {
                        Map<String, String> map3 = new HashMap<String, String>();
                        JSONObject object3 = value3.getJSONObject(count);

                        map3.put("id", object3.getString("id"));
                        map3.put("img2", object3.getString("img2"));
                        map3.put("linkUrl", object3.getString("linkUrl"));
                        map3.put("title", object3.getString("title"));
                        // Titles and banner maps share indices: bannerTitles[i] is the title of
                        // banners.get(i).
                        fragment.bannerTitles[count]=object3.getString("title");
                        fragment.banners.add(map3);
                        Log.d("datassize", "datassize----------" +fragment.banners.size());
                        fragment.bannerAdapter.notifyDataSetChanged();
                    }
                    if (fragment.bannerTitles.length > 0) {
                        fragment.bannerText.setText(fragment.bannerTitles[0]);
                    }
                }
            } else {
                Toast.makeText(
                        fragment.getActivity().getApplicationContext(),
                        objectHead.getString("errorMsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs for every reply that arrives while the fragment is attached, including unsuccessful
        // or malformed ones.
        fragment.loadBanner();
        fragment.bannerAdapter.notifyDataSetChanged();
        fragment.listAdapter.notifyDataSetChanged();
    }
    @Override
    public void onResponse(Object arg0) {
        parseNewsList((JSONObject)arg0);
    }
}
