/*
 * Builds the rows of a notification list. Each row is inflated from a layout that holds a title, a
 * subtitle and an image, then filled from the model at that row's position. The caller's list is
 * the only data source: getCount, getItem and getView all read it, not the superclass's internal
 * storage. getView reuses a recycled row when it is given one, and finds the row's child views
 * through the holder stored as its tag.
 */
package com.dalnorio.kcpui.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorio.kcpui.R;

import java.util.ArrayList;

public class NotificationAdaptor extends ArrayAdapter {

    private Context context;
    /**
     * Held by reference, so the row count and contents follow whatever the caller's list holds at
     * the moment of each call.
     */
    private ArrayList<NotificationAdaptorModel> notifications;
    /**
     * Reassigned on every getView call, so it carries nothing from one row to the next.
     */
    private subtitleViewHolder viewHolder;

    // View lookup cache
    public static class subtitleViewHolder  {
        TextView titleTextView;
        TextView subtitleTextView;
        ImageView imageView;
    }

    public NotificationAdaptor(Context context, int resource, ArrayList<NotificationAdaptorModel> notifications) {
        // No items are passed to the superclass, so its own list stays empty; that is why getCount
        // and getItem are overridden to read notifications.
        super(context, resource);
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        // This count sets which positions getView is asked for, so it must come from the same list
        // that getView indexes.
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_item_notification, parent, false);

            // Each newly inflated row gets one holder that caches its three child views, so a
            // recycled row can skip the findViewById lookups.
            viewHolder = new subtitleViewHolder();

            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.subtitle_title_text_view);
            viewHolder.subtitleTextView = (TextView) convertView.findViewById(R.id.subtitle_subtitle_text_view);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.subtitle_image_view);

            convertView.setTag(viewHolder);

        } else {
            // Every recycled row was first built in the branch above, so its tag is always a
            // holder.
            viewHolder = (subtitleViewHolder) convertView.getTag();
        }

        // Populate the data into the template view using the data object
        NotificationAdaptorModel mNotificationItem = notifications.get(position);

        // All three fields are set on every call, which overwrites whatever a recycled row showed
        // before.
        viewHolder.titleTextView.setText(mNotificationItem.getmTitle());
        viewHolder.subtitleTextView.setText(mNotificationItem.getmSubtitle());
        viewHolder.imageView.setImageBitmap(mNotificationItem.getmImage());

        // Return the completed view
        return convertView;
    }

}
