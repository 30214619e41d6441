/*
 * Binds CategoryListModel rows from a list the caller owns and fills. The list is not copied, so
 * the caller must call a notify method after changing it or adding bitmaps. A tap writes the
 * category's title and mobile_title into Constant's static fields, then starts VideoListActivity,
 * which reads them. The writes must therefore come before the start.
 */
package com.evvitix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.R;
import com.evvitix.Utils.Constant;
import com.evvitix.activity.VideoListActivity;
import com.evvitix.bean.CategoryListModel;

import java.util.ArrayList;

/**
 * A row per category with its name and, once loaded, its image. A tap opens VideoListActivity
 * for that category, the way the cards of HomeActivity do.
 */
public class CategoryListListAdapter extends RecyclerView.Adapter<CategoryListListAdapter.ViewHolder> {
    private final ArrayList<CategoryListModel> modelArrayList;
    private final Activity activity;

    public CategoryListListAdapter(ArrayList<CategoryListModel> modelArrayList, Activity activity) {
        this.modelArrayList = modelArrayList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // params; RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryListModel model = modelArrayList.get(position);
        holder.category_tv.setText(model.getMobile_title());
        // A null bitmap clears the image, so a recycled row never keeps the previous category's
        // picture. A bitmap set later appears only when this row is bound again.
        holder.category_img.setImageBitmap(model.getImageBitmap());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "" prefix turns a null value into the text "null" instead of leaving a null
                // static. title carries the playlist id, for example PLworkshops in the tests.
                Constant.url = "" + model.getTitle();
                Constant.titleName = "" + model.getMobile_title();
                activity.startActivity(new Intent(activity, VideoListActivity.class));
                // Passing 0, 0 turns off the open animation, so the new screen appears at once.
                activity.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView category_img;
        TextView category_tv;

        ViewHolder(View itemView) {
            super(itemView);
            category_img = itemView.findViewById(R.id.category_img);
            category_tv = itemView.findViewById(R.id.category_tv);
        }
    }
}
