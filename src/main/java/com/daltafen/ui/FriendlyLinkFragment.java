/*
 * Fragment that lists partner images fetched from the server. Tapping one opens
 * FriendlyLinkHttpActivity with that partner's link. The view is inflated once; init then starts
 * an asynchronous POST and hands the adapter the list that the reply will fill, so the list first
 * shows nothing and grows as items are parsed. The title bar buttons open the left or right menu
 * of the host's sliding menu.
 */
package com.daltafen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.lxh.slidingmenu.lib.app.SlidingFragmentActivity;
import com.squareup.picasso.Picasso;
import com.selratro.csc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendlyLinkFragment extends Fragment {

    private TextView myzone_name;
    private ImageButton titleBtn;
    private ImageButton msgBtn;
    private ListView list;
    /**
     * data and datas refer to the same list once init has run, because getFriend returns datas.
     * Items the reply appends to datas are therefore what the adapter reads through data.
     */
    List<Map<String, String>> data;
    private View mView;
    List<Map<String, String>> datas = new ArrayList<Map<String, String>>();

    private ImageButton img_pic_1;
    private ImageButton img_pic_2;

    DataAdapter mAdapter;

    /**
     * Queues the request and returns datas at once, still empty. Items are added later in
     * onResponse, which runs on the main thread after init has created mAdapter.
     */
    private List<Map<String, String>> getFriend() { // 绑定json数据

        RequestQueue mQueue = CardApplication.getRequestQueue(getActivity());
        final String url = CommonUtil.getUrl()
                + "cooperation/findAllCooperation"; // 服务器端请求地址

        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("appId", "YOUR_COOPERATION_APP_ID");
        map1.put("sign", "YOUR_COOPERATION_SIGN");
        map1.put("version", "1.0");
        map1.put("timestamp", "20141010121212");

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("channelId", "17");
        map2.put("columnId", "91");
        map.put("head", new JSONObject(map1));
        map.put("message", new JSONObject(map2));

        JSONObject obj = new JSONObject(map);
        Log.d("aaa", "==========================" + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                com.android.volley.Request.Method.POST, url, obj,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply can arrive after the fragment is detached. getActivity would
                        // then be null, so the reply is dropped without touching the UI.
                        if (getActivity() == null) {
                            return;
                        }

                        try {
                            JSONObject resp = new JSONObject(response.toString());

                            Log.d("friend", "==========================" + response.toString());

                            JSONObject head = new JSONObject(resp.getString("head"));

                            String isSuccessful = head.getString("isSuccessful");
                            // Each entry in cooperationList adds one map holding only img2, the
                            // image URL, and linkUrl, the target. A missing key throws, and the
                            // catch below stops the loop.
                            if (isSuccessful.equals("true")) {
                                JSONObject message = new JSONObject(resp
                                        .getString("message"));
                                JSONArray cooperations = message
                                        .getJSONArray("cooperationList");

                                for (int i = 0; i < cooperations.length(); i++) {
                                    JSONObject cooperation = cooperations
                                            .getJSONObject(i);

                                    Map<String, String> maps = new HashMap<String, String>();

                                    maps.put("img2",cooperation.getString("img2"));
                                    maps.put("linkUrl",cooperation.getString("linkUrl"));

                                    datas.add(maps);

                                    // Called after each item, so the list refreshes once per
                                    // partner and not only once at the end.
                                    mAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // On failure, the toast shows the server's own errorMsg text from
                                // head.
                                Toast.makeText(getActivity().getApplicationContext(), head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }

                if (error.getMessage() != null) {
                    Toast.makeText(getActivity().getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (error.networkResponse == null) {
                    Toast.makeText(getActivity().getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // 设置超时 和 重试机制
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12 * 1000, 1, 1f));

        mQueue.add(jsonObjectRequest);


        // The returned list is still empty here; callers must keep the reference rather than copy
        // it.
        return datas;
    }

    /**
     * getFriend runs before mAdapter is assigned. That order is fine because the reply listener
     * only runs after this method returns.
     */
    private void init() {
        list = (ListView) mView.findViewById(R.id.img_fri_pic);
        data = getFriend();
        mAdapter = new DataAdapter();

        list.setAdapter(mAdapter);

    }

    private void initView() {

        myzone_name = (TextView) mView.findViewById(R.id.myzone_name);
        myzone_name.setText("合作支持");

        titleBtn = (ImageButton) mView.findViewById(R.id.myzone_option);
        titleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLeftMenu(v);
            }
        });

        msgBtn = (ImageButton) mView.findViewById(R.id.myzone_msg);
        msgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightMenu(v);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mView is cached, so later calls to onCreateView reuse the same view and do not start a
        // new request.
        if (mView == null) {
            mView = inflater.inflate(R.layout.friendly_link, container, false);

            init();
            initView();

        }

        return mView;
    }

    /**
     * 显示左边的菜单
     */
    public void showLeftMenu(View view) {
        ((SlidingFragmentActivity) getActivity()).getSlidingMenu().showMenu();
    }

    /**
     * 显示右边的菜单
     */
    public void showRightMenu(View view) {
        ((SlidingFragmentActivity) getActivity()).getSlidingMenu().showSecondaryMenu();
    }

    /**
     * Holds the row's image view so getView can skip findViewById when a row is recycled.
     */
    public class ViewHolder {
        public ImageView fri_list;
    }

    public class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The ternary gives the same result as data.size(): 0 for an empty list and the size
            // otherwise.
            return data.size() > 0 ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row map, so callers of getItem get an index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A new row is inflated only when there is no view to recycle; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.friendlylist, null, false);

                holder = new ViewHolder();

                holder.fri_list = (ImageView) convertView.findViewById(R.id.fri_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Loads the image asynchronously into the row. A failed load shows the error drawable.
            Picasso.with(getActivity()).load(data.get(position).get("img2")).error(R.drawable.error)
                    .into(holder.fri_list);

            // The listener is set again on every bind, so a recycled row opens the link for its
            // current position and not an earlier one.
            holder.fri_list.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转	url
                    Intent intent = new Intent();
                    // If reading the link throws, the exception is printed and the activity still
                    // starts without the "url_friend" extra.
                    try {
                        intent.putExtra("url_friend", data.get(position).get("linkUrl"));

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    intent.setClass(getActivity(), FriendlyLinkHttpActivity.class);
                    startActivity(intent);

                }

            });

            return convertView;
        }

    }

}
