/*
 * Abstract base activity that commits each screen to the JsonResponce and CommonInterface
 * callbacks, so any screen can be passed as the listener to VollyApiActivity; it adds only a short
 * toast.
 */
package com.evvitix.network;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.evvitix.Interface.CommonInterface;
import com.evvitix.Interface.JsonResponce;

/**
 * Base of every screen: receives the replies of VollyApiActivity and shows short messages.
 */
public abstract class SuperActivity extends AppCompatActivity implements JsonResponce, CommonInterface {

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
