/*
 * Shows one video by loading YouTube's embed page for the id passed in the intent; nothing else on
 * the screen is set up.
 */
package com.evvitix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.evvitix.R;

/**
 * Plays the video named by the "videoId" extra in YouTube's embedded player.
 */
public class YouTubePlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_player);
        WebView webView = findViewById(R.id.webView);
        // The embed page runs its player in JavaScript, so the video does not play without this
        // setting.
        webView.getSettings().setJavaScriptEnabled(true);
        // A missing extra becomes the text "null" in the address.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoId"));
    }
}
