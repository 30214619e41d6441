/*
 * Shows a vertical list of categories fetched from the server, then loads each category's
 * thumbnail one after another. onCreate binds views to an empty list, reads the screen size and
 * calls apiCall, which builds a POST with request id 1 when the network is up, or shows an offline
 * message otherwise. Case 1 of getSuccessResponce refills modelArrayList and starts
 * ImageDownloadTask at index 0. Each task downloads and scales one image, stores it on its model,
 * then starts the next index, so the shared bitmap and imageIndex fields serve one task at a time.
 * After the last image the adapter is rebuilt.
 */
package com.evvitix.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.evvitix.ApiCalling.ApiConstantClass;
import com.evvitix.ApiCalling.VollyApiActivity;
import com.evvitix.R;
import com.evvitix.Utils.CommonUtility;
import com.evvitix.Utils.Constant;
import com.evvitix.adapter.CategoryListListAdapter;
import com.evvitix.bean.CategoryListModel;
import com.evvitix.network.SuperActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryListActivity  extends SuperActivity implements View.OnClickListener {
    Activity activity;
    Context context;
    ImageView back_img;
    TextView error_tv;
    /**
     * Result of the current ImageDownloadTask, written on the background thread and read in
     * onPostExecute; every task shares it, so only one may be in flight at a time.
     */
    Bitmap bitmap;
    /**
     * Screen size in pixels, read in onCreate. The width picks the thumbnail size in
     * ImageDownloadTask.
     */
    int height = 0;
    int width = 0;
    // index of the item whose image is currently being loaded
    int imageIndex = 0;
    /**
     * The single list instance handed to each adapter; a status-1 response clears and refills it,
     * and each model later receives its bitmap.
     */
    private ArrayList<CategoryListModel> modelArrayList;
    private RecyclerView recyclerView;
    /**
     * Replaced rather than notified: a new adapter is set after parsing and again after the last
     * image loads.
     */
    private CategoryListListAdapter adapter;
   VollyApiActivity vollyApiActivity;
    HashMap<String, String> urlParameter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        activity = this;
        context=this;
        CommonUtility. showingAdView(findViewById(R.id.adView));
        modelArrayList=new ArrayList<>();
        idInit();
        // Metrics are read here so that width is set before any image task scales a bitmap.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        apiCall();

    }
    private void idInit()
    {
        recyclerView=findViewById(R.id.recyclerView);
        error_tv=findViewById(R.id.error_tv);
        back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Attached while the list is still empty, so the RecyclerView has an adapter before any
        // data arrives.
        adapter = new CategoryListListAdapter(modelArrayList,this);
        recyclerView.setAdapter(adapter);

    }
    private void apiCall() {
        if (Constant.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();
            // Asks for a single page of up to 10000 items; no further pages are ever requested.
            urlParameter.put("page", "1");
            urlParameter.put("limit","10000");
            vollyApiActivity = null;
            // Request id 1 is the value getSuccessResponce switches on; this activity is passed as
            // the listener.
            vollyApiActivity = new VollyApiActivity(context, this, urlParameter, ApiConstantClass.GetSoapServicePath("category_list"), 1, Request.Method.POST);

        } else {
            // Offline: no request is made, the list is hidden, and error_tv shows the no-internet
            // icon and text in its place.
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_internet, 0, 0);
            error_tv.setVisibility(View.VISIBLE);
            error_tv.setText("Internet is not connected");
            recyclerView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        // Only back_img is registered with this listener, in idInit.
        switch (view.getId()){
            case R.id.back_img:
                onBackPressed();
        }
    }
    @Override
    public void getSuccessResponce(JSONObject result, int requestId) {
        try {
            // If the response lacks a "data" object, object is null and the next call throws; the
            // catch below only logs it and leaves the screen unchanged. getJSONArray also throws
            // when category_list is absent, and it runs before clear, so the old list survives.
            JSONObject object = result.optJSONObject("data");
            String msg = object.optString("msg");
            switch (requestId) {
                case 1:
                    if (object.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = object.getJSONArray("category_list");
                        modelArrayList.clear();
                        for(int i =0; i<jsonArray.length(); i++)
                        {
                            CategoryListModel categoryListModel = new CategoryListModel();
                            categoryListModel.setTitle(CommonUtility.checkString(jsonArray.getJSONObject(i).optString("mobile_title")));
                            categoryListModel.setMobile_title(CommonUtility.checkString(jsonArray.getJSONObject(i).optString("title")));
                            // The image value is appended to a fixed base URL, giving the full
                            // address that ImageDownloadTask opens.
                            categoryListModel.setImage("http://images.example/"+CommonUtility.checkString(jsonArray.getJSONObject(i).optString("image")));
                            categoryListModel.setUrl(CommonUtility.checkString(jsonArray.getJSONObject(i).optString("url")));
                            modelArrayList.add(categoryListModel);
                        }
                        // Starts the image chain at index 0. With an empty list, get(0) throws
                        // inside the task's try blocks and is only logged, so the chain stops at
                        // once.
                        new ImageDownloadTask().executeNetworkCall(0);
                        adapter = new CategoryListListAdapter(modelArrayList, activity);
                        recyclerView.setAdapter(adapter);
                        // onCreate creates the list and nothing here sets it to null; the size
                        // check chooses between showing the list and showing NO DATA FOUND.
                        if (modelArrayList!= null && modelArrayList.size() > 0) {
                            error_tv.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_notification, 0, 0);
                            error_tv.setVisibility(View.VISIBLE);
                            error_tv.setText("NO DATA FOUND");
                            recyclerView.setVisibility(View.GONE);
                        }

                    } else {
                        // On any status other than 1 the server's msg is shown, and the views
                        // follow whatever the list already holds, which may be entries from an
                        // earlier response.
                        showToast(msg);
                        if (modelArrayList!= null && modelArrayList.size() > 0) {
                            error_tv.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_notification, 0, 0);
                            error_tv.setVisibility(View.VISIBLE);
                            error_tv.setText("NO DATA FOUND");
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                    break;


            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void getErrorResponce(String result, int requestId) {

    }

    @Override
    public void getFinalLogger(JSONObject loggerObject, int requestId) {

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    /**
     * Each instance loads one image. An AsyncTask can be executed only once, so every step of the
     * chain creates a new task.
     */
    class ImageDownloadTask extends AsyncTask<Void, Void, Void>
    {

        public void executeNetworkCall(int i) {
            // Set on the UI thread before execute, so doInBackground and onPostExecute both see
            // the index for this step.
            imageIndex = i;
            execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Cleared first, so a failed download gives this item no image instead of the previous
            // item's.
            bitmap = null;
            try {
                String url = modelArrayList.get(imageIndex).getImage();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes at full resolution; only the scaling below reduces
                // the size.
                options.inSampleSize = 1;
                try (InputStream in = (InputStream) new URL(url).getContent()) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }


                // The thumbnail size is chosen by exact screen width: a 1080-px-wide screen gets
                // 114×86, and any width not listed, such as 800, falls back to 76×56. If decoding
                // returned null, the scale call throws, the catch logs it, and bitmap stays null
                // for this item.
                if (width == 480)
                    bitmap = Bitmap.createScaledBitmap(bitmap, 50, 38, true);
                else if (width == 720)
                    bitmap = Bitmap.createScaledBitmap(bitmap, 76, 56, true);
                else if (width == 1080)
                    bitmap = Bitmap.createScaledBitmap(bitmap, 114, 86, true);
                else if (width == 1440)
                    bitmap = Bitmap.createScaledBitmap(bitmap, 152, 115, true);
                else
                    bitmap = Bitmap.createScaledBitmap(bitmap, 76, 56, true);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Runs on the UI thread and stores the bitmap, which may be null, on this step's
                // model. With 3 items, the tasks for 0 and 1 each start the next index; at 2 the
                // test 2 < 2 fails, so the adapter is rebuilt over the list with its bitmaps.
                modelArrayList.get(imageIndex).setImageBitmap(bitmap);

                // load the next item's image, or refresh the list once all are done
                if (imageIndex < modelArrayList.size() - 1) {
                    new ImageDownloadTask().executeNetworkCall(imageIndex + 1);
                } else {
                    adapter = new CategoryListListAdapter(modelArrayList, activity);
                    recyclerView.setAdapter(adapter);

                }
            } catch (Exception e) {
                // An exception here, such as an index past the end, ends the chain without
                // rebuilding the adapter.
                e.printStackTrace();
            }
        }
    }
}
