/*
 * Shows notifications in a ListView through NotificationAdaptor. onCreateView builds the backing
 * list, fills it through createFakeData and hands it to the adapter, and nothing in the fragment
 * changes the list afterwards.
 */
package presentation.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dalnorio.kcpui.notifications.NotificationAdaptor;
import com.dalnorio.kcpui.notifications.NotificationAdaptorModel;
import com.zenmetix.contractorrewards.R;

import java.util.ArrayList;

public class NotificationFragment extends Fragment {

    private ListView mListView;

    private NotificationAdaptor mAdapter;
    private ArrayList<NotificationAdaptorModel> notifications;

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        mListView = (ListView) view.findViewById(R.id.notification_listview);

        notifications = new ArrayList<>();

        // The list is filled before the adapter is built with it; notifyDataSetChanged then
        // refreshes the ListView from its current contents.
        createFakeData();

        mAdapter = new NotificationAdaptor(getContext(), R.layout.list_item_notification, notifications);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        return view;
    }

    private void createFakeData() {
        // One model is built and the same instance is added four times, so the list shows four
        // identical rows that share one decoded heart bitmap from the kcpui library resources.
        NotificationAdaptorModel model = new NotificationAdaptorModel(1, "TitleTitleTitleTitleTitleTitleTitleTitleTitleTitleTitleTitleTitleTitleTitleTitleTitleTitleTitleTitleTitleTitle", "3 days", BitmapFactory.decodeResource(getResources(), com.dalnorio.kcpui.R.drawable.heart));
        notifications.add(model);
        notifications.add(model);
        notifications.add(model);
        notifications.add(model);
    }
}
