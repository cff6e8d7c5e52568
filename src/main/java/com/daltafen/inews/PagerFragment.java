/*
 * Shows one column's news as a pull-to-refresh list whose header holds a swipeable banner of
 * images with a caption. onCreate posts the first page request for the column id given to the
 * constructor, before any view exists. onCreateView then builds the refresh view, the banner
 * header and the list adapter over newsList. loadBanner turns the banners list into image views,
 * and onPageSelected shows the caption for the banner page in view. Pulling either edge of the
 * list schedules a reload or a next-page load one second later.
 */
package com.daltafen.inews;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.squareup.picasso.Picasso;
import com.selratro.csc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class PagerFragment extends Fragment implements
		ViewPager.OnPageChangeListener, OnHeaderRefreshListener,
		OnFooterRefreshListener {

	/**
	 * The last page loaded in this tab. Refresh sets it back to 1.
	 */
	int currentPage = 1;
	private ListView listView;
	PullToRefreshView refreshView;

	MyViewPager bannerPager;
	float dragTotalX;
	float dragTotalY;
	float lastX;
	float lastY;
	List<View> bannerViews;
	private ImageView bannerImage;

	TextView bannerText;
	ViewListPagerAdapter bannerAdapter;

	NewsItemAdapter listAdapter;

	private List<PagerItem> items = new ArrayList<PagerItem>();

	boolean horizontalDrag = true;
	/**
	 * onPageSelected reads this array by banner position, so it must be set with enough titles
	 * before the banner is swiped.
	 */
	String[] bannerTitles = null;
	int[] placeholderImages = { R.drawable.ic_launcher, R.drawable.error,
			R.drawable.icon };

	/**
	 * Each banner map gives its image URL under the key img2, and the list's size decides whether
	 * the banner header shows.
	 */
	List<Map<String, String>> banners = new ArrayList<Map<String, String>>();
	/**
	 * Handed to NewsItemAdapter as this same list object, so filling it and notifying the adapter
	 * updates the rows.
	 */
	List<Map<String, String>> newsList = new ArrayList<Map<String, String>>();
	private String columnId = "";

	/**
	 * columnId must be a decimal integer string, because loadNews parses it with Integer.parseInt
	 * and throws NumberFormatException otherwise.
	 */
	public PagerFragment(String columnId) {
		super();
		this.columnId = columnId;
	}

	private void setupBanner(LayoutInflater lf) {
		final View view = lf.inflate(R.layout.fragment_head_view, null);
		bannerPager = (MyViewPager) view.findViewById(R.id.fragment_view_pager);
		bannerText = (TextView) view.findViewById(R.id.banner_text);
		// Visibility follows banners at the moment the view is built; with no data yet, the banner
		// stays gone until loadBanner shows it.
		if (banners.size() > 0) {
			bannerPager.setVisibility(View.VISIBLE);
			bannerText.setVisibility(View.VISIBLE);
		} else {
			bannerPager.setVisibility(View.GONE);
			bannerText.setVisibility(View.GONE);
		}
		bannerAdapter = new ViewListPagerAdapter(this);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setOnSimpleClickListener(new TopNewsClickHandler(this));
		bannerPager.setOnTouchListener(new PagerTouchListener(this));
		// The header is added here, before onCreateView sets the list adapter, because older
		// Android versions only accept headers added before setAdapter.
		listView.addHeaderView(view);
		bannerPager.setOnPageChangeListener(this);
	}

	final void loadBanner() {
		// bannerViews is replaced, not appended to, so each call rebuilds the images from the
		// current banners list.
		bannerViews = new ArrayList<View>();
		if (banners.size() > 0) {
			bannerPager.setVisibility(View.VISIBLE);
			bannerText.setVisibility(View.VISIBLE);
			Log.d("datas", "datas----------" + banners.size());
			for (int i = 0; i < banners.size(); i++) {
				bannerImage = new ImageView(getActivity()
						.getApplicationContext());
				// Picasso loads each image in the background and shows the error drawable if the
				// load fails; the application context is used for both the view and the loader.
				Picasso.with(getActivity().getApplicationContext())
						.load(banners.get(i).get("img2")).error(R.drawable.error)
						.into(bannerImage);
				bannerViews.add(bannerImage);
			}
		} else {
			// With no banners, the views' visibility is left as it was and only a log line is
			// written.
			Log.d("datas", "datas----------" + banners.size() + "   "+columnId);
		}
	}

	/**
	 * start is the page number sent as currentPage.
	 */
	public void loadNews(int start) {
		// Every call uses the app's one request queue.
		final RequestQueue requestQueue = CardApplication.getRequestQueue(getActivity());
		Log.d("VVV", "VVVV------"+columnId);
		String url;
		// Column 60 asks the column endpoint and any other id asks the news endpoint; ids above 80
		// use channel 15 and the rest channel 9. For example, "81" posts to findAllNews with
		// channel 15, and "60" posts to findAllColumns with channel 9.
		if (Integer.parseInt(columnId) == 60) {
			url = CommonUtil.getUrl() + "news/findAllColumns";
			Log.d("FX", "FXFX------"+url);
		} else {
			url = CommonUtil.getUrl() + "news/findAllNews";
			Log.d("FX", "FXFX------"+url);
		}
		Map<String, Object> reqPram = new HashMap<String, Object>();

		Map<String, String> headBody = new HashMap<String, String>();
		headBody.put("appId", "YOUR_APP_ID");
		headBody.put("sign", "YOUR_SIGN");
		headBody.put("version", "1.0");
		headBody.put("timestamp", "20141013171958");
		Map<String, String> msgBody = new HashMap<String, String>();
		if (Integer.parseInt(columnId) > 80) {
			msgBody.put("channelId", "15");
		} else {
			msgBody.put("channelId", "9");
		}
		msgBody.put("columnId", columnId);
		msgBody.put("currentPage", String.valueOf(start));
		Log.d("Start", "Strat--------"+start);
		reqPram.put("head", new JSONObject(headBody));
		reqPram.put("message", new JSONObject(msgBody));

		JSONObject reqBody = new JSONObject(reqPram);
		JsonObjectRequest req = new JsonObjectRequest(
				Request.Method.POST, url, reqBody,
				new NewsListResponseListener(this),
				new NewsListErrorListener(this));
		// 超时12秒，失败后重试1次
		req.setRetryPolicy(new DefaultRetryPolicy(12000,
				1,
				1.0F));
		requestQueue.add(req);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The load runs one second later on the UI thread, through the refresh view's handler.
		refreshView.postDelayed(new PageLoadRunnable(this),
				1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Same one-second delay as the footer pull, but with RefreshRunnable.
		refreshView.postDelayed(new RefreshRunnable(this), 1000);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so the first response may arrive before listView and the
		// adapters exist.
		loadNews(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pager_fragment, null);
		refreshView = (PullToRefreshView) view
				.findViewById(R.id.view_pager_refresh);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		listView = (ListView) view.findViewById(R.id.view_pager_listview);
		setupBanner(inflater);
		listAdapter = new NewsItemAdapter(this, getActivity(), newsList);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		return view;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions 0 to 4 show the matching title, and higher positions leave the caption
		// unchanged; bannerTitles must be non-null and long enough for the position shown.
		if (position == 0) {
			bannerText.setText(bannerTitles[0]);
		} else if (position == 1) {
			bannerText.setText(bannerTitles[1]);
		} else if (position == 2) {
			bannerText.setText(bannerTitles[2]);
		} else if (position == 3) {
			bannerText.setText(bannerTitles[3]);
		} else if (position == 4) {
			bannerText.setText(bannerTitles[4]);
		}
	}
}
