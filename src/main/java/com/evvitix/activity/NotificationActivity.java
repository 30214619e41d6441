/*
 * Shows a paged list of notifications fetched from the server for this device, and opens a video
 * player when a notification carries a YouTube video link. onCreate reads the device ID and the
 * comeFrom extra, then init wires up the list, its adapter and a scroll listener, and requests
 * page 1. Each request goes out through onBindData with request code 4. getSuccessResponce parses
 * the reply into modelArrayList, which the adapter shares, so clearing or appending to that list
 * changes what is shown. page_no is the state passed between the scroll callback, the request and
 * the response handler, and item taps arrive through the itemClick callback handed to the adapter.
 */
package com.evvitix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.evvitix.ApiCalling.VollyApiActivity;
import com.evvitix.Interface.RecyclerInterface;
import com.evvitix.R;
import com.evvitix.Utils.CommonUtility;
import com.evvitix.Utils.Constant;
import com.evvitix.adapter.NotificationAdapter;
import com.evvitix.bean.NotificationModel;
import com.evvitix.network.EndlessRecyclerViewScrollListener;
import com.evvitix.network.RecyclerItemClickListener;
import com.evvitix.network.SuperActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends SuperActivity implements View.OnClickListener,RecyclerInterface {
    Context context;
    ImageView back_img;
    Activity activity;
    RecyclerView recylerview;
    NotificationAdapter adapter;
    /**
     * Backing list for the adapter. It is created once in init and afterwards only cleared or
     * appended to, never replaced, because the adapter was built on this exact object.
     */
    public ArrayList<NotificationModel> modelArrayList;
    VollyApiActivity vollyApiActivity;
    HashMap<String,String> urlParameter;
    /**
     * deviceId holds the ANDROID_ID sent as unique_id with each list request. comeFrom decides in
     * onBackPressed whether back returns to the home screen or just closes this screen.
     */
    String deviceId = "",comeFrom = "";
    /**
     * Number of the page most recently requested, starting at 1. onLoadMore raises it before a
     * request, and getSuccessResponce reads it to choose between replacing and appending.
     */
    int page_no = 1;
    private EndlessRecyclerViewScrollListener scrollListener;
    TextView error_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        activity =this;
        context = this;
        deviceId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        comeFrom = CommonUtility.checkString(getIntent().getStringExtra("comeFrom"));
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }

    @Override
    public void getSuccessResponce(JSONObject jsonobject, int requestCode) {
        try
        {
            // If the reply has no data object, jobjdata is null and the next call throws. The
            // catch at the end absorbs that, so the screen stays as it was.
            JSONObject jobjdata = jsonobject.optJSONObject("data");
            String msg = jobjdata.optString("msg");
            // Only request code 4, the code onBindData sends, is handled here. Replies with any
            // other code pass through with no effect.
            if (requestCode == 4) {
                if(jobjdata.optString("status").equalsIgnoreCase("1")){
                    JSONArray notificationListArray = jobjdata.optJSONArray("notification_list");
                    if (page_no == 1) {
                        modelArrayList.clear();
                    }
                    // The first page replaces the list and later pages append to it. So page_no
                    // must already hold the number of the page this response belongs to.
                    // Only a full page can have another after it.
                    if (notificationListArray !=null && notificationListArray.length() >= Constant.lazyLoadingLimit)
                        scrollListener.loading = true;
                    else
                        scrollListener.loading = false;
                    // The null check sits in the loop condition. A reply with status 1 but no
                    // notification_list therefore adds nothing, and falls to the empty message if
                    // the list is still empty.
                    for (int i = 0; notificationListArray != null && i < notificationListArray.length(); i++) {
                        JSONObject j_notification= notificationListArray.optJSONObject(i);
                        NotificationModel notificationModel = new NotificationModel();
                        notificationModel.setId(""+j_notification.optString("notification_id"));
                        notificationModel.setTitle(""+j_notification.optString("notification_title"));
                        notificationModel.setMessage(""+j_notification.optString("notification_description"));
                        notificationModel.setDate(""+j_notification.optString("creation_datetime"));
                        notificationModel.setLink(""+j_notification.optString("link"));
                        // The raw creation_datetime stored by setDate above is overwritten below
                        // with its display form, converted from the pattern yyyy-MM-dd HH:mm:ss to
                        // MMM dd, yyyy. An empty value stays empty and is not parsed.
                        String creation_datetime = ""+j_notification.optString("creation_datetime");
                        creation_datetime = ((creation_datetime!= null && !creation_datetime.equalsIgnoreCase("")) ? CommonUtility.convertDateFormat(creation_datetime,"yyyy-MM-dd HH:mm:ss","MMM dd, yyyy"):"");
                        notificationModel.setDate(""+creation_datetime);

                        modelArrayList.add(notificationModel);
                    }
                    // The check covers the whole accumulated list, not just this reply. An empty
                    // later page therefore leaves earlier notifications on screen instead of
                    // showing the empty message.
                    if (modelArrayList != null && modelArrayList.size() > 0) {
                        error_tv.setVisibility(View.GONE);
                        recylerview.setVisibility(View.VISIBLE);
                    } else {
                        error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_notification, 0, 0);
                        error_tv.setVisibility(View.VISIBLE);
                        error_tv.setText("Notification list is empty");
                        recylerview.setVisibility(View.GONE);
                    }
                    // The adapter from init already holds modelArrayList, so the list keeps its
                    // scroll position.
                    adapter.notifyDataSetChanged();
                }else {
                    // For a status other than 1, the empty message replaces the list only when
                    // nothing has loaded yet. Items from earlier pages stay visible, and the list
                    // is not cleared even on page 1.
                    if (modelArrayList != null && modelArrayList.size() <= 0) {
                        error_tv.setVisibility(View.VISIBLE);
                        error_tv.setText("Notification list is empty");
                        recylerview.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void getErrorResponce(String volleyError, int requestCode) {

    }

    @Override
    public void getFinalLogger(JSONObject jsonobject, int requestCode) {

    }

    @Override
    public void onBackPressed() {
        // When opened with comeFrom equal to notification (in any case), back clears the current
        // task and starts HomeActivity as its new root, so the user lands on the home screen. From
        // any other origin it just finishes this screen.
        if(comeFrom.equalsIgnoreCase("notification")) {
            Intent i = new Intent(context, HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }else{
            finish();
        }
    }

    /**
     * Order matters here. modelArrayList must exist before the adapter is built on it, and
     * scrollListener must be assigned before onBindData runs, because getSuccessResponce writes
     * its loading flag. A null listener there would throw and drop the whole reply into the catch.
     */
    private void init() {

        recylerview = findViewById(R.id.notification_recycler_view);
        error_tv = findViewById(R.id.error_tv);
        recylerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recylerview.setLayoutManager(mLayoutManager);
        modelArrayList = new ArrayList<>();
        back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        adapter = new NotificationAdapter( modelArrayList,context,NotificationActivity.this);
        recylerview.setAdapter(adapter);
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Asks for a further page only when at least one full page is already in the list.
                // For example, with a limit of 10 and a first reply of 7 items, the list holds 7
                // and scrolling requests nothing more. page_no is raised before onBindData so that
                // the reply is appended, not treated as page 1.
                if(modelArrayList.size() >= Constant.lazyLoadingLimit)
                {
                    page_no = page_no + 1;
                    onBindData(true);
                }
            }
        };
        recylerview.addOnScrollListener(scrollListener);
        // Resetting to 1 makes the first reply clear the list rather than append to it.
        page_no = 1;
        onBindData(false);

        recylerview.addOnItemTouchListener(new RecyclerItemClickListener(context, recylerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
       
    }

    private void dialogShow(final int pos) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.notification_dialolg);
        TextView title_tv = dialog.findViewById(R.id.title_tv);
        TextView message_tv = dialog.findViewById(R.id.message_tv);
        title_tv.setText(modelArrayList.get(pos).getTitle());
        message_tv.setText(modelArrayList.get(pos).getMessage());
        ImageView image_close = dialog.findViewById(R.id.image_close);
        image_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void setData() {
        NotificationModel notificationModel = new NotificationModel();
        notificationModel.setTitle("Water Damage Restoration");
        notificationModel.setMessage("It is a long established fact that a reader will be distracted by the readable content of a page when looking at its layout. The point of us…");
        notificationModel.setDate("2 min ago");
        modelArrayList.add(notificationModel);

        NotificationModel notificationModel1 = new NotificationModel();
        notificationModel1.setTitle("Basic Emergency Guidelines (June 2018)");
        notificationModel1.setMessage("Lorem Ipsum is simply dummy text of the printing and typesetting industry.");
        notificationModel1.setDate("2/5/2018");
        modelArrayList.add(notificationModel1);

        NotificationModel notificationModel2 = new NotificationModel();
        notificationModel2.setTitle("Water Damage Restoration");
        notificationModel2.setMessage("It is a long established fact that a reader will be distracted by the readable content of a page when looking at its layout. The point of us…");
        notificationModel2.setDate("2 min ago");
        modelArrayList.add(notificationModel2);
    }

    /**
     * Posts the list request for page page_no with page size Constant.lazyLoadingLimit.
     * showProgress is false for the first load from init and true for the pages requested from
     * onLoadMore. With no network it sends nothing, shows a toast, and swaps the list for the
     * no-internet message.
     */
    public void onBindData(boolean showProgress) {
        if (Constant.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();
            // user_id goes out empty, so among these parameters only unique_id, the ANDROID_ID,
            // ties the request to this device.
            urlParameter.put("user_id", "");
            urlParameter.put("unique_id", deviceId);
            urlParameter.put("page", ""+page_no);
            urlParameter.put("limit", "" + Constant.lazyLoadingLimit);
            vollyApiActivity = null;
            // request code 4, POST
            vollyApiActivity = new VollyApiActivity(this, this, urlParameter, "http://api.example/App/notification_list", 4, Request.Method.POST,showProgress);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_internet, 0, 0);
            error_tv.setVisibility(View.VISIBLE);
            error_tv.setText("Internet is not connected");
            recylerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void itemClick(int pos, String commingFrom) {
        // Acts only on taps reported with the tag notification_click, and only when the item has a
        // non-empty link. A link that does not match the YouTube pattern opens nothing.
        if(commingFrom.equalsIgnoreCase("notification_click")) {

            NotificationModel model = modelArrayList.get(pos);
            if(!model.getLink().equalsIgnoreCase("")){
                getVideoIdFromYoutubeUrl(model.getLink());
            }

        }
    }
    /**
     * Pulls the video ID out of a YouTube link. When one is found, it also starts YouTubePlayer
     * with the ID in the videoId extra. It returns the ID, or null when nothing matches. itemClick
     * ignores the return value and relies on the launch.
     */
    public String getVideoIdFromYoutubeUrl(String url) {
        String videoId = null;
        String regex = "http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            videoId = matcher.group(1);
            Log.e("video_id",videoId);
             Intent intent = new Intent(this, YouTubePlayer.class);
                intent.putExtra("videoId",""+videoId);
               startActivity(intent);
        }
        return videoId;
    }
}
