/*
 * Binds VideoListModel rows and fetches each thumbnail with a Volley ImageRequest on the shared
 * queue from VollyApiActivity. Rows are recycled while downloads are still running. To cope, a
 * bind clears the image and stores the thumbnail URL in the ImageView's tag, and a finished
 * download is shown only if the tag still matches. Taps go to RecyclerInterface with the fixed tag
 * "details" and the row's position at tap time.
 */
package com.evvitix.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.evvitix.ApiCalling.VollyApiActivity;
import com.evvitix.Interface.RecyclerInterface;
import com.evvitix.R;
import com.evvitix.bean.VideoListModel;

import java.util.ArrayList;

/**
 * A row per video with its thumbnail, title and date. The thumbnail is loaded through the app's
 * request queue. A tap is reported as itemClick(position, "details").
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<VideoListModel> modelArrayList;
    private final RecyclerInterface recyclerInterface;

    public VideoListAdapter(Activity activity, ArrayList<VideoListModel> modelArrayList, RecyclerInterface recyclerInterface) {
        this.activity = activity;
        this.modelArrayList = modelArrayList;
        this.recyclerInterface = recyclerInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VideoListModel model = modelArrayList.get(position);
        holder.title_tv.setText(model.getTitle());
        holder.date_tv.setText(model.getPosted_date());
        // Cleared first so a recycled row does not show the previous video's picture while the new
        // one loads.
        holder.thumbnail_img.setImageDrawable(null);
        // The row may be bound to another video before the image arrives: the tag tells.
        holder.thumbnail_img.setTag(model.getThumbnails());
        // A video without a thumbnail URL keeps the empty image and sends no request.
        if (model.getThumbnails() != null) {
            VollyApiActivity.getRequestQueue(activity).add(new ImageRequest(model.getThumbnails(), new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    // Example: a row bound to thumb1 and then rebound to thumb2 now has tag
                    // thumb2, so thumb1's late bitmap is dropped here. Earlier requests are not
                    // cancelled; this check alone keeps them out of the row.
                    if (model.getThumbnails().equals(holder.thumbnail_img.getTag())) {
                        holder.thumbnail_img.setImageBitmap(bitmap);
                    }
                }
            }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                // A failed download leaves the cleared image in place; nothing is shown instead.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerInterface.itemClick(holder.getAdapterPosition(), "details");
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail_img;
        TextView title_tv, date_tv;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail_img = itemView.findViewById(R.id.thumbnail_img);
            title_tv = itemView.findViewById(R.id.title_tv);
            date_tv = itemView.findViewById(R.id.date_tv);
        }
    }
}
