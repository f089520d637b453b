/*
 * Shows a title-less dialog with a vertical list of steps supplied by GetStartedAdapter and one
 * button that closes it. onCreate sets the dialog style before the dialog exists, and onCreateView
 * builds the list and wires the button.
 */
package presentation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;

import presentation.adapters.GetStartedAdapter;

public class GetStartedDialogFragment extends DialogFragment
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        // Inflated with attachToRoot false because the dialog fragment attaches the returned view
        // itself.
        View parent = inflater.inflate(R.layout.fragment_get_started, container, false);


        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView rv = parent.findViewById(R.id.rv_get_started_dialog_steps);
        rv.setAdapter(new GetStartedAdapter(getContext()));
        rv.setEnabled(false);
        // Tells RecyclerView that its own size does not depend on the adapter contents, so it can
        // skip a full relayout when items change.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(llm);


        Button dismiss = (Button) parent.findViewById(R.id.bt_get_started_dialog_dismiss);
        dismiss.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });

        return parent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate and not in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme);
    }
}
