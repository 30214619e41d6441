/*
 * Binds NotificationModel rows from a list the caller owns and keeps growing as pages load; the
 * adapter only reads the list. Taps are not handled here. Each tap goes to RecyclerInterface with
 * the row's current adapter position and the fixed tag "notification_click", and the screen
 * decides what to open.
 */
package com.evvitix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitix.Interface.RecyclerInterface;
import com.evvitix.R;
import com.evvitix.bean.NotificationModel;

import java.util.ArrayList;

/**
 * A row per notification with its title, message and date. A tap is reported as
 * itemClick(position, "notification_click").
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private final ArrayList<NotificationModel> modelArrayList;
    private final Context context;
    private final RecyclerInterface recyclerInterface;

    public NotificationAdapter(ArrayList<NotificationModel> modelArrayList, Context context, RecyclerInterface recyclerInterface) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.recyclerInterface = recyclerInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the stored context, not the parent's. attachToRoot is false because
        // RecyclerView adds rows itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NotificationModel model = modelArrayList.get(position);
        holder.title_tv.setText(model.getTitle());
        holder.message_tv.setText(model.getMessage());
        holder.date_tv.setText(model.getDate());
        // Each bind sets a new listener that replaces the one left on the recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so a row that moved since binding reports
                // where it is now. It can be NO_POSITION (-1) while the adapter is changing, and
                // the receiver gets that value unchecked.
                recyclerInterface.itemClick(holder.getAdapterPosition(), "notification_click");
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv, message_tv, date_tv;

        ViewHolder(View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
            message_tv = itemView.findViewById(R.id.message_tv);
            date_tv = itemView.findViewById(R.id.date_tv);
        }
    }
}
