/*
 * Shows a home screen of up to six category cards filled from a POST to the category_list service,
 * then registers the device's push token with the add_device service. onCreate binds views and
 * click handlers, records the screen width and starts the category request. getSuccessResponce
 * parses the reply into modelArrayList, fills card titles through setData and starts a chain of
 * ImageDownloadTask runs that load card images one after another. The shared fields
 * modelArrayList, imageIndex and bitmap tie these steps together, so the list must be filled
 * before the image chain starts. Card taps copy the chosen category into static Constant fields
 * before opening the video list, and an overflow menu opens fixed web pages.
 */
package com.evvitix.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.android.volley.Request;
import com.evvitix.ApiCalling.ApiConstantClass;
import com.evvitix.ApiCalling.VollyApiActivity;
import com.evvitix.R;
import com.evvitix.Utils.CommonUtility;
import com.evvitix.Utils.Constant;
import com.evvitix.Utils.Utils;
import com.evvitix.bean.CategoryListModel;
import com.evvitix.network.SuperActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request results arrive through getSuccessResponce, getFinalLogger and getErrorResponce,
 * overridden from SuperActivity. Every click on the icons and cards goes through the single
 * onClick below.
 */
public class HomeActivity extends SuperActivity implements View.OnClickListener {
    Activity activity;
    Context context;
    ImageView notification_img,more_option_img,categories_1_img,categories_2_img,
            categories_3_img,categories_4_img,categories_5_img,categories_6_img;
    RelativeLayout main_layout;
    TextView error_tv,categories_1_tv,categories_2_tv,categories_3_tv,
            categories_4_tv,categories_5_tv,categories_6_tv;
    CardView categories_1_card,categories_2_card,categories_3_card,
            categories_4_card,categories_5_card,categories_6_card,more_card;
    /**
     * Filled in server order by getSuccessResponce. Position i backs card i+1, its title and its
     * image. Entries are appended and never removed here.
     */
    ArrayList<CategoryListModel> modelArrayList;
    /**
     * Each of these addresses is opened by one overflow menu item through an ACTION_VIEW intent.
     */
    public String WEBSITE_URL="http://www.speaker-home.example/";
    public String FACEBOOK_URL="https://www.facebook.com/SpeakerPageExample/";
    public String LINKEDIN_URL="https://www.linkedin.com/in/speaker-example/";
    public String TWITTER_URL="https://twitter.com/speaker_example?lang=en";
    public String INSTAGRAM_URL="https://www.instagram.com/speaker_example/";
    /**
     * Push token as text. It is built by string concatenation, so a null token becomes the
     * four-letter text "null", which apiAddDeviceID checks for.
     */
    String regid = "";
    /**
     * width picks the target image size in ImageDownloadTask. imageIndex is the category slot that
     * the current download task works on.
     */
    int height = 0, width = 0,imageIndex = 0;
    VollyApiActivity vollyApiActivity;
    HashMap<String, String> urlParameter;
    /**
     * Written on the background thread and read in onPostExecute. This works because only one
     * download task runs at a time: each task starts the next one only when it has finished.
     */
    Bitmap bitmap;
    /**
     * Tracks whether bReceiver is registered, so onResume registers it only after onPause has
     * unregistered it.
     */
    boolean isRegister = false;
    LocalBroadcastManager bManager;
    public static final String mBroadcastStringAction = "com.evvitix.activity.HomeActivity";
    IntentFilter intentFilter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        activity=this;
        context=this;
        modelArrayList=new ArrayList<>();
        CommonUtility.showingAdView(findViewById(R.id.adView));
        // Fetched early so apiAddDeviceID usually has a value. If getToken returns null, regid
        // becomes "null" and is fetched again before the device call.
        regid = "" + FirebaseInstanceId.getInstance().getToken();
        Log.v("applog", "regid : " + regid);
        notification_img=findViewById(R.id.notification_img);
        more_option_img=findViewById(R.id.more_option_img);
        main_layout=findViewById(R.id.main_layout);
        error_tv=findViewById(R.id.error_tv);
        categories_1_card=findViewById(R.id.categories_1_card);
        categories_2_card=findViewById(R.id.categories_2_card);
        categories_3_card=findViewById(R.id.categories_3_card);
        categories_4_card=findViewById(R.id.categories_4_card);
        categories_5_card=findViewById(R.id.categories_5_card);
        categories_6_card=findViewById(R.id.categories_6_card);
        more_card=findViewById(R.id.more_card);
        categories_1_tv=findViewById(R.id.categories_1_tv);
        categories_2_tv=findViewById(R.id.categories_2_tv);
        categories_3_tv=findViewById(R.id.categories_3_tv);
        categories_4_tv=findViewById(R.id.categories_4_tv);
        categories_5_tv=findViewById(R.id.categories_5_tv);
        categories_6_tv=findViewById(R.id.categories_6_tv);
        categories_1_img=findViewById(R.id.categories_1_img);
        categories_2_img=findViewById(R.id.categories_2_img);
        categories_3_img=findViewById(R.id.categories_3_img);
        categories_4_img=findViewById(R.id.categories_4_img);
        categories_5_img=findViewById(R.id.categories_5_img);
        categories_6_img=findViewById(R.id.categories_6_img);


        notification_img.setOnClickListener(this);
        more_option_img.setOnClickListener(this);
        categories_1_card.setOnClickListener(this);
        categories_2_card.setOnClickListener(this);
        categories_3_card.setOnClickListener(this);
        categories_4_card.setOnClickListener(this);
        categories_5_card.setOnClickListener(this);
        categories_6_card.setOnClickListener(this);
        more_card.setOnClickListener(this);


        // Only the pixel width is used later, as the key for choosing bitmap sizes. For example,
        // 1080 selects 150 by 112.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        // Started only after all views are bound, because both the offline branch and the response
        // handler write to error_tv and main_layout.
        apiCall();

        // Registration happens here and again in onResume. Setting isRegister to true stops the
        // onResume that follows onCreate from registering a second time.
        bManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction(mBroadcastStringAction);
        bManager.registerReceiver(bReceiver, intentFilter);
        isRegister = true;
    }

    @Override

    protected void onResume() {
        super.onResume();
        // True only on the first resume after onCreate. After any onPause the flag is false, so
        // the receiver is registered again.
        if (!isRegister) {
            isRegister = true;
            bManager.registerReceiver(bReceiver, intentFilter);
        }
    }

    @Override

    protected void onPause() {
        super.onPause();
        // Cleared before unregistering so that the next onResume registers again.
        isRegister = false;
        bManager.unregisterReceiver(bReceiver);
    }

    /**
     * Listens for the action mBroadcastStringAction on the local broadcast manager from onCreate
     * until onPause, and again after each onResume.
     */
    private BroadcastReceiver bReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)

        {
        }
    };

    /**
     * Requests the first page with a limit of six, one entry per card. Tag 1 routes the reply to
     * the category branch of getSuccessResponce. With no network, no request is made and the error
     * view replaces the main layout. Nothing in this method retries.
     */
    private void apiCall() {
        if (Constant.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();
            urlParameter.put("page","1");
            urlParameter.put("limit","6");
            vollyApiActivity = null;
            vollyApiActivity = new VollyApiActivity(context, this, urlParameter, ApiConstantClass.GetSoapServicePath("category_list"), 1, Request.Method.POST);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_internet, 0, 0);
            error_tv.setVisibility(View.VISIBLE);
            error_tv.setText("Internet is not connected");
            main_layout.setVisibility(View.GONE);
        }
    }
    /**
     * Sends the device's ANDROID_ID and push token. Tag 5 routes the reply to the case that stores
     * the done flag. It is called only from the category reply, and only while that flag is not
     * "true".
     */
    private void apiAddDeviceID() {
        // Fetches the token again when it is missing or was stored as the text "null" because
        // getToken returned null in onCreate.
        if (regid == null || regid.equalsIgnoreCase("") || regid.equalsIgnoreCase("null")) {
            regid = "" + FirebaseInstanceId.getInstance().getToken();
            Log.v("applog", "regid : " + regid);
        }
        urlParameter = new HashMap<>();
        urlParameter.put("unique_id", "" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        urlParameter.put("device_type", "android");
        urlParameter.put("device_id", "" + regid);
        vollyApiActivity = null;
        vollyApiActivity = new VollyApiActivity(context, this, urlParameter, ApiConstantClass.GetSoapServicePath("add_device"), 5, Request.Method.POST,true);
    }

    @Override
    public void getFinalLogger(JSONObject jsonObject, int mRequestTag) {
    }

    @Override
    public void getSuccessResponce(JSONObject jsonObject, int mRequestTag) {
        try {
            // If "data" is missing, dataObject is null and the next line throws. The catch
            // below swallows it, leaving the views unchanged.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            // Read once; only the category branch uses it, to show the server's failure text.
            String message = dataObject.optString("msg");
            switch (mRequestTag) {
                case 1:
                    // Status "1" marks success. Any other value shows the message and keeps
                    // whatever cards are already loaded.
                    if (dataObject.optString("status").equalsIgnoreCase("1")) {
                        // getJSONArray, unlike the opt calls, throws when category_list is absent.
                        // The outer catch absorbs that, and the views stay as they were.
                        JSONArray jsonArray = dataObject.getJSONArray("category_list");
                        for (int i = 0;i<jsonArray.length();i++)
                        {
                            CategoryListModel model=new CategoryListModel();
                            // The model's title takes the server's mobile_title, and the model's
                            // mobile_title takes title. setData shows getMobile_title on the
                            // cards, and onClick copies getTitle into Constant.url.
                            model.setTitle(CommonUtility.checkString(jsonArray.getJSONObject(i).optString("mobile_title")));
                            model.setMobile_title(CommonUtility.checkString(jsonArray.getJSONObject(i).optString("title")));
                            // The image field is treated as a path and prefixed with the media
                            // host to form a full URL for ImageDownloadTask.
                            model.setImage("http://media-host.example/"+CommonUtility.checkString(jsonArray.getJSONObject(i).optString("image")));
                            model.setUrl(CommonUtility.checkString(jsonArray.getJSONObject(i).optString("url")));
                            modelArrayList.add(model);
                        }
                        // Starts the image chain at slot 0, before setData. The background work
                        // reads modelArrayList, which is complete at this point. With an empty
                        // list, get(0) throws inside doInBackground and is caught, and the chain
                        // stops because 0 < -1 is false.
                        new ImageDownloadTask().executeNetworkCall(0);
                        setData();
                        // The list is never null here, since onCreate creates it. Size alone
                        // decides between showing the cards and the no-data view.
                        if (modelArrayList != null && modelArrayList.size() > 0) {
                            error_tv.setVisibility(View.GONE);
                            main_layout.setVisibility(View.VISIBLE);
                        } else {
                            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_data, 0, 0);
                            error_tv.setVisibility(View.VISIBLE);
                            error_tv.setText("NO DATA FOUND");
                            main_layout.setVisibility(View.GONE);
                        }
                    } else {
                        showToast(message);
                        // On a failed status, a list filled by an earlier response still shows the
                        // cards, and an empty list shows the no-data view.
                        if (modelArrayList != null && modelArrayList.size() > 0) {
                            error_tv.setVisibility(View.GONE);
                            main_layout.setVisibility(View.VISIBLE);
                        } else {
                            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_data, 0, 0);
                            error_tv.setVisibility(View.VISIBLE);
                            error_tv.setText("NO DATA FOUND");
                            main_layout.setVisibility(View.GONE);
                        }
                    }
                    // Device registration follows every category reply, success or not, until an
                    // add_device reply with status 1 sets this key to "true".
                    if (!CommonUtility.getGlobalString(context, "is_device_id_updated_to_server").equalsIgnoreCase("true")) {
                        apiAddDeviceID();
                    }
                    break;
                case 5:
                    if (dataObject.optString("status").equalsIgnoreCase("1")) {
                        // Only status 1 sets the flag, so any other reply leaves registration to
                        // be tried again after the next category reply.
                        CommonUtility.setGlobalString(context, "is_device_id_updated_to_server", "true");
                    } else if (dataObject.optString("status").equalsIgnoreCase("4")) {

                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getErrorResponce(String msg, int mRequestTag) {
    }

    /**
     * Fills card titles in order, up to the list size. For example, with four entries cards 5 and
     * 6 keep their layout text. Entries beyond the sixth are never shown.
     */
    private void setData() {
        if (modelArrayList.size() > 0) {
            categories_1_tv.setText("" + modelArrayList.get(0).getMobile_title());
        }
        if (modelArrayList.size() > 1) {
            categories_2_tv.setText("" + modelArrayList.get(1).getMobile_title());
        }
        if (modelArrayList.size() > 2) {
            categories_3_tv.setText("" + modelArrayList.get(2).getMobile_title());
        }
        if (modelArrayList.size() > 3) {
            categories_4_tv.setText("" + modelArrayList.get(3).getMobile_title());
        }
        if (modelArrayList.size() > 4) {
            categories_5_tv.setText("" + modelArrayList.get(4).getMobile_title());
        }
        if (modelArrayList.size() > 5) {
            categories_6_tv.setText("" + modelArrayList.get(5).getMobile_title());
        }
    }

    @Override
    public void onClick(View v) {
        // Each category card follows the same steps, using list index card number minus one.
        switch (v.getId()) {
            case R.id.more_option_img:
                Utils.hideKeyboard(activity);
                onItemMenuButtonClick(v);
                break;
            case R.id.notification_img:
                Utils.hideKeyboard(activity);
                startActivity(new Intent(activity, NotificationActivity.class));
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.categories_1_card:
                Utils.hideKeyboard(activity);
                // A tap before data arrives, or on a card with no entry, only hides the keyboard.
                // For example, with two entries card 3 checks 2 <= 2 and stops.
                if (modelArrayList.size() <= 0) break;
                // Values are passed through static Constant fields rather than intent extras, so
                // they must be set before startActivity.
                Constant.url="" +modelArrayList.get(0).getTitle();
                Constant.titleName=""+modelArrayList.get(0).getMobile_title();
                Intent in = new Intent(activity, VideoListActivity.class);
                activity.startActivity(in);
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.categories_2_card:
                Utils.hideKeyboard(activity);
                if (modelArrayList.size() <= 1) break;
                Constant.url="" +modelArrayList.get(1).getTitle();
                Constant.titleName=""+modelArrayList.get(1).getMobile_title();
                in = new Intent(activity, VideoListActivity.class);
                activity.startActivity(in);
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.categories_3_card:
                Utils.hideKeyboard(activity);
                if (modelArrayList.size() <= 2) break;
                Constant.url="" +modelArrayList.get(2).getTitle();
                Constant.titleName=""+modelArrayList.get(2).getMobile_title();
               in = new Intent(activity, VideoListActivity.class);
                activity.startActivity(in);
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.categories_4_card:
                Utils.hideKeyboard(activity);
                if (modelArrayList.size() <= 3) break;
                Constant.url="" +modelArrayList.get(3).getTitle();
                Constant.titleName=""+modelArrayList.get(3).getMobile_title();
                in = new Intent(activity, VideoListActivity.class);
                activity.startActivity(in);
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.categories_5_card:
                Utils.hideKeyboard(activity);
                if (modelArrayList.size() <= 4) break;
                Constant.url="" +modelArrayList.get(4).getTitle();
                Constant.titleName=""+modelArrayList.get(4).getMobile_title();
                in = new Intent(activity, VideoListActivity.class);
                activity.startActivity(in);
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.categories_6_card:
                Utils.hideKeyboard(activity);
                if (modelArrayList.size() <= 5) break;
                Constant.url="" +modelArrayList.get(5).getTitle();
                Constant.titleName=""+modelArrayList.get(5).getMobile_title();
                in = new Intent(activity, VideoListActivity.class);
                activity.startActivity(in);
                activity.overridePendingTransition(0, 0);
                break;
            // more_card has no size guard because it does not read the list.
            case R.id.more_card:
                Utils.hideKeyboard(activity);
                 in = new Intent(activity,CategoryListActivity.class);
                startActivity(in);
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * Builds the overflow popup from menu_overflow_popup, anchored to the tapped icon, with item
     * icons forced visible.
     */
    private void onItemMenuButtonClick(View actionView) {
        MenuBuilder menuBuilder = new MenuBuilder(context);
        MenuInflater inflater = new MenuInflater(context);
        inflater.inflate(R.menu.menu_overflow_popup, menuBuilder);
        final MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, actionView);
        optionsMenu.setForceShowIcon(true);

        // Set Item Click Listener
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_website:
                        Intent web_Intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEBSITE_URL));
                        startActivity(web_Intent);
                        return true;
                    case R.id.action_facebook:
                        Intent facebook_Intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL));
                        startActivity(facebook_Intent);
                        return true;
                    case R.id.action_linkedin:
                        Intent linkedin = new Intent(Intent.ACTION_VIEW, Uri.parse(LINKEDIN_URL));
                        startActivity(linkedin);
                        return true;
                    case R.id.action_instagram:
                        Intent instagram = new Intent(Intent.ACTION_VIEW, Uri.parse(INSTAGRAM_URL));
                        startActivity(instagram);
                        return true;
                    case R.id.action_twitter:
                        Intent twitter_Intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TWITTER_URL));
                        startActivity(twitter_Intent);
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }
        });
        // Display the menu
        optionsMenu.show();
    }

    /**
     * Downloads and scales the image for category imageIndex. It then sets the matching card
     * image and starts a new task for imageIndex + 1.
     */
    class ImageDownloadTask extends AsyncTask<Void, Void, Void> {
        /**
         * A fresh task is needed for each slot, because AsyncTask allows execute only once per
         * instance. For that reason onPostExecute creates a new task instead of reusing this one.
         */
        public void executeNetworkCall(int imageIndex) {
            // imageIndex is a field of the activity, not the task. It must be set before
            // execute(), because doInBackground and onPostExecute both read it.
            HomeActivity.this.imageIndex = imageIndex;
            this.execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Cleared first, so a failed download leaves this card empty instead of showing the
            // previous category's image.
            bitmap = null;
            try {
                // An index outside the list throws here and is caught, which leaves bitmap null.
                String img_url = modelArrayList.get(imageIndex).getImage();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 1 decodes at full size, so any reduction happens only in the
                // scaling step below.
                options.inSampleSize = 1;
                try (InputStream in = (InputStream) new URL(img_url).getContent()) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                // The target size depends on the exact screen width. Any other width, for example
                // 800, falls back to 112 by 84, the same as 720.
                if (width == 480) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 75, 56, true);
                } else if (width == 720) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 112, 84, true);
                } else if (width == 1080) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 150, 112, true);
                } else if (width == 1440) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 224, 168, true);
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 112, 84, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // imageIndex 0 to 5 maps to the six image views in order. A null bitmap leaves the
            // view unchanged.
            if(imageIndex == 0) {
                if (bitmap != null) {
                    categories_1_img.setImageBitmap(bitmap);
                }
            } else if(imageIndex == 1) {
                if (bitmap != null) {
                    categories_2_img.setImageBitmap(bitmap);
                }
            } else if(imageIndex == 2) {
                if (bitmap != null) {
                    categories_3_img.setImageBitmap(bitmap);
                }
            } else if(imageIndex == 3) {
                if (bitmap != null) {
                    categories_4_img.setImageBitmap(bitmap);
                }
            } else if(imageIndex == 4) {
                if (bitmap != null) {
                    categories_5_img.setImageBitmap(bitmap);
                }
            } else if(imageIndex == 5) {
                if (bitmap != null) {
                    categories_6_img.setImageBitmap(bitmap);
                }
            }
            // Load the next category image in sequence
            if (imageIndex < modelArrayList.size() - 1) {
                new ImageDownloadTask().executeNetworkCall(imageIndex + 1);
            }
        }
    }
}
