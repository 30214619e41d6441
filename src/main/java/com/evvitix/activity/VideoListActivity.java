/*
 * Lists videos from a YouTube Data API search or playlist query, loads further pages as the user
 * scrolls, and opens the player for a tapped video. Constant.url picks the query: the two Latest
 * labels use a channel search ordered by date, and any other value is sent as a playlist ID.
 * apiCalling builds the GET request with request code 2 and the current nextPageToken.
 * getSuccessResponce parses the items into modelArrayList, stores the next token, and either
 * rebuilds or refreshes the adapter. onCreate also counts visits in a stored counter and loads a
 * full-screen ad on every seventh visit, and init builds a Google sign-in client.
 */
package com.evvitix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.android.volley.Request;
import com.evvitix.ApiCalling.VollyApiActivity;
import com.evvitix.Interface.RecyclerInterface;
import com.evvitix.R;
import com.evvitix.Utils.CommonUtility;
import com.evvitix.Utils.Constant;
import com.evvitix.Utils.Utils;
import com.evvitix.adapter.VideoListAdapter;
import com.evvitix.bean.VideoListModel;
import com.evvitix.network.EndlessRecyclerViewScrollListener;
import com.evvitix.network.SuperActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListActivity extends SuperActivity implements View.OnClickListener, RecyclerInterface, GoogleApiClient.OnConnectionFailedListener {
    private static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    Context context;
    Activity activity;
    ImageView back_img;
    TextView title_tv, error_tv;
    VollyApiActivity vollyApiActivity;
    HashMap<String, String> urlParameter;
    RecyclerView recylerview;
    private VideoListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Shared with each adapter created in this class. It is cleared when page 1 arrives and
     * appended to on later pages.
     */
    ArrayList<VideoListModel> modelArrayList = new ArrayList<>();
    private GoogleApiClient mGoogleApiClient;
    private static final int RC_SIGN_IN = 7;
    /**
     * Screen size in pixels, read in onCreate. width chooses which thumbnail size each parsed
     * video uses.
     */
    int height=0,width=0;
    private InterstitialAd mInterstitialAd;
    /**
     * page_no only tells the response handler whether to replace or append. Which page YouTube
     * returns is decided by nextPageToken, which is empty before the first reply and after the
     * last page.
     */
    int page_no = 1;
    String nextPageToken="";
    private EndlessRecyclerViewScrollListener scrollListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        activity = this;
        context = this;
        AdView mAdView = findViewById(R.id.adView);
        CommonUtility.showingAdView(mAdView);
        // Measured before init starts the first request, so width is already set when any reply is
        // parsed.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        try {
            String countS = CommonUtility.checkString(CommonUtility.getGlobalString(context, ""+Constant.Click_Count));
            Log.v("app_debug", "countS : " + countS);
            // A missing counter, or one holding the text null, counts as 0. With a stored 6, this
            // visit makes 7, the ad is requested and 0 is stored. With a stored 2, it stores 3. A
            // value that fails to parse is caught, and the counter is left unchanged for this
            // visit.
            int count = ((countS.equalsIgnoreCase("") || countS.equalsIgnoreCase("null")) ? 0 : Integer.parseInt(countS));
            count = count + 1;
            if (count == 7) {
                count = 0;
                googleAdFullscreen();
            }
            CommonUtility.setGlobalString(context, ""+Constant.Click_Count, "" + count);
        }catch (Exception e){
            e.printStackTrace();
        }
        init();
    }

    private void init() {

        back_img = findViewById(R.id.back_img);
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText(Constant.titleName);
        back_img.setOnClickListener(this);
        recylerview = findViewById(R.id.recylerview);
        error_tv = findViewById(R.id.error_tv);
        recylerview.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recylerview.setLayoutManager(layoutManager);
        adapter = new VideoListAdapter(activity, modelArrayList, this);
        recylerview.setAdapter(adapter);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Loads more only when a full page is already in the list and the last reply gave
                // a token to continue from. page_no is raised first so that the reply is appended.
                if(modelArrayList.size() >= Constant.lazyLoadingLimit && !nextPageToken.equalsIgnoreCase(""))
                {
                    page_no = page_no + 1;
                    apiCalling(true);
                }
            }
        };
        recylerview.addOnScrollListener(scrollListener);
        page_no = 1;
        // With page_no at 1 and nextPageToken still empty, the first request fetches the first
        // page, and its reply clears the list.
        apiCalling(false);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle,
        // and reports connection failures to onConnectionFailed here.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void apiCalling(boolean showProgress) {
        if (Constant.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();
            urlParameter.put("user_id", "");
            String url = "";
            // The two Latest labels, compared without case, select the search endpoint ordered by
            // date. Every other value goes into the playlistId parameter. maxResults equals
            // Constant.lazyLoadingLimit, the same number the scroll logic and the loading flag
            // compare against.
            if (Constant.url.equalsIgnoreCase("Latest videos") || Constant.url.equalsIgnoreCase("Latest video")) {
                url = "https://www.googleapis.com/youtube/v3/search?key="+YOUTUBE_API_KEY+"&channelId=YOUR_CHANNEL_ID&part=snippet,id&order=date&type=video&maxResults="+Constant.lazyLoadingLimit;
            }else{
                url = "https://www.googleapis.com/youtube/v3/playlistItems?key="+YOUTUBE_API_KEY+"&channelId=YOUR_CHANNEL_ID&part=snippet,id&type=video&maxResults="+Constant.lazyLoadingLimit+"&playlistId=" + Constant.url;
            }
            // pageToken is appended on every call. Before the first reply it is empty, which asks
            // for the first page. After that it carries the token from the previous reply.
            url = url+"&pageToken="+nextPageToken;
            // The API key is replaced by *** in the logged URL.
            Log.v("app_debug","url : "+url.replace(YOUTUBE_API_KEY, "***"));
            vollyApiActivity = null;
            // request code 2, GET
            vollyApiActivity = new VollyApiActivity(context, this, urlParameter, url, 2, Request.Method.GET,showProgress);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_internet, 0, 0);
            error_tv.setVisibility(View.VISIBLE);
            error_tv.setText("Internet is not connected");
            recylerview.setVisibility(View.GONE);
        }
    }

    /*Click Event*/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                Utils.hideKeyboard(activity);
                onBackPressed();
                break;

        }
    }
    @Override
    public void getSuccessResponce(JSONObject jsonobject, int requestCode) {
        if (requestCode == 2) {
            try {
                Log.v("app_debug","VIDEO_LIST_ID : "+jsonobject);
                JSONArray itemsArray = jsonobject.optJSONArray("items");
                // An error object with no items shows the limit message and returns before
                // nextPageToken or the list changes. Earlier videos stay in modelArrayList,
                // although the list view is hidden.
                if ((itemsArray == null || itemsArray.length() == 0) && jsonobject.optJSONObject("error") != null) {
                    error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_data, 0, 0);
                    error_tv.setVisibility(View.VISIBLE);
                    error_tv.setText("Youtube limit has exceeded.");
                    recylerview.setVisibility(View.GONE);
                    return;
                }
                // optString gives "" when the response has no nextPageToken, that is on the last
                // page; onLoadMore then asks for no more.
                nextPageToken = ""+jsonobject.optString("nextPageToken");
                if (page_no == 1) {
                    modelArrayList.clear();
                }
                // Sets the listener's loading flag to true only when this reply holds a full page
                // of Constant.lazyLoadingLimit items.
                if (itemsArray !=null && itemsArray.length() >= Constant.lazyLoadingLimit)
                    scrollListener.loading = true;
                else
                    scrollListener.loading = false;
                for (int i = 0; itemsArray != null && i < itemsArray.length(); i++) {
                    VideoListModel model = new VideoListModel();
                    // optJSONObject returns null for a missing key. An item with no snippet
                    // therefore throws below, and the outer catch ends the whole parse before the
                    // adapter is updated.
                    JSONObject videoObj = itemsArray.optJSONObject(i);
                    // Reads the ID from id.videoId in search responses, and from
                    // snippet.resourceId.videoId, where playlistItems responses carry it.
                    JSONObject idObj = videoObj.optJSONObject("id");
                    // If neither path has videoId, opt returns null and the concatenation stores
                    // the text null as the ID.
                    model.setVideoId("" + (idObj != null ? idObj : videoObj.optJSONObject("snippet").optJSONObject("resourceId")).opt("videoId"));
                    model.setTitle("" + videoObj.optJSONObject("snippet").opt("title"));
                    model.setChannelId("" + videoObj.optJSONObject("snippet").opt("channelId"));
                    model.setDescription("" + videoObj.optJSONObject("snippet").opt("description"));
                    // publishedAt is converted from the ISO form with milliseconds and a literal Z
                    // into MMM dd, yyyy. An empty value skips the conversion.
                    String date = CommonUtility.checkString(""+videoObj.optJSONObject("snippet").opt("publishedAt"));
                    if (!date.equalsIgnoreCase("")) {
                        date = CommonUtility.convertDateFormat(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM dd, yyyy");
                    }
                    model.setPosted_date("" + date);
                    try {
                        // Screens up to 500 pixels wide get the default thumbnail, and wider ones
                        // get the medium one. A missing thumbnails entry throws inside this try,
                        // so the video is still added, just without a thumbnail.
                        if (width <= 500) {
                            model.setThumbnails("" + videoObj.optJSONObject("snippet").optJSONObject("thumbnails").optJSONObject("default").opt("url"));
                        } else {
                            model.setThumbnails("" + videoObj.optJSONObject("snippet").optJSONObject("thumbnails").optJSONObject("medium").opt("url"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    model.setChannelTitle("" + videoObj.optJSONObject("snippet").opt("channelTitle"));

                    modelArrayList.add(model);
                }
                // A first page gets a fresh adapter over the same list object. Later pages only
                // notify the existing adapter about the appended items.
                if(page_no == 1){
                    adapter = new VideoListAdapter(activity, modelArrayList, this);
                    recylerview.setAdapter(adapter);
                }else
                    adapter.notifyDataSetChanged();

                // The check covers the whole accumulated list, so an empty later page keeps
                // earlier videos on screen.
                if (modelArrayList != null && modelArrayList.size() > 0) {
                    error_tv.setVisibility(View.GONE);

                    recylerview.setVisibility(View.VISIBLE);
                } else {
                    error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_data, 0, 0);
                    error_tv.setVisibility(View.VISIBLE);
                    error_tv.setText("NO DATA FOUND");
                    recylerview.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void getErrorResponce(String responce, int requestCode) {

    }

    @Override
    public void getFinalLogger(JSONObject responce, int requestCode) {
    }

    @Override
    public void itemClick(int pos, String commingFrom) {
        if(commingFrom.equalsIgnoreCase("details")){
            // A video titled Private Video, in any case, gets a toast instead of opening the
            // player.
            if(modelArrayList.get(pos).getTitle().equalsIgnoreCase("Private Video")) {
                Toast.makeText(context, "This is Private Video.", Toast.LENGTH_SHORT).show();
            }
            else {
                Intent intent = new Intent(activity, YouTubePlayer.class);
                intent.putExtra("videoId", "" + modelArrayList.get(pos).getVideoId());
                startActivity(intent);
                // Zero for both animations makes the player appear with no transition.
                overridePendingTransition(0,0);
            }
        }
    }
    /*Sign in*/
    private void signIn() {
        try {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
    public void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.v("app_debug","display name: "+ acct.getDisplayName());

        } else {
            Log.e("error", "google login responce " + result.getStatus().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Log.v("app_debug","result.getStatus().getStatusMessage(): "+ result.getStatus().getStatusMessage());
            handleSignInResult(result);
        }
    }
    /**
     * Creates a new interstitial on each call and starts loading it. onAdLoaded shows it as soon
     * as it is ready. A load failure only logs the error code, so the visit goes on without an ad.
     */
    public void googleAdFullscreen() {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.v("app_debug", "onAdFailedToLoad Fullscreen : " + errorCode);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    private void showInterstitial() {
        // Shows the ad only if loading has finished. Otherwise nothing happens.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
