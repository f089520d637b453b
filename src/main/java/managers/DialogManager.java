/*
 * Builds and shows dialogs from a message, a title and optional positive and negative button
 * labels. Three builders use AlertDialog, show it at once and then restyle its buttons, and the
 * deactivation variant also restyles the message text. The fourth inflates a custom layout into a
 * plain Dialog and hands it back without showing it. A button label that is null or empty leaves
 * that button off the AlertDialogs, and leaves the layout's own text on the custom one. No state
 * is kept between calls.
 */
package managers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.zenmetix.contractorrewards.R;

/**
 * Only static helpers; each call builds a new dialog and keeps no reference to it.
 */
public class DialogManager {

    /**
     * Yes/no dialog: only the positive button reports to clickListener, and the negative button
     * just closes the dialog.
     */
    public static void createDialogWithYesNo(Context context,
                                             DialogInterface.OnClickListener clickListener,
                                             String message, String title,
                                             String positive, String negative) {

        // Create the dialog box and set the message
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setTitle(title);

        // The positive button exists only when its label is non-empty, so a dialog with neither
        // label has no buttons at all.
        if (positive != null && !positive.isEmpty())
            builder.setPositiveButton(positive,clickListener);

        // A null listener on an AlertDialog button still closes the dialog when tapped, so this
        // acts as a plain cancel.
        if (negative != null && !negative.isEmpty())
            builder.setNegativeButton(negative,null);

        // Create the AlertDialog object show it and play with colors
        AlertDialog dialog = builder.create();
        // The dialog must be shown before getButton returns the button views, so the styling below
        // cannot move above this call.
        dialog.show();

        // getButton can return null when that button was left off, hence the checks before
        // restyling.
        Button nbutton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if(nbutton != null) {
            nbutton.setTextColor(ContextCompat
                    .getColor(context,R.color.password_reset_button));
            nbutton.setTypeface(nbutton.getTypeface(), Typeface.BOLD);
        }
        Button pbutton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if(pbutton != null) {
            pbutton.setTextColor(ContextCompat
                    .getColor(context,R.color.password_reset_button));
            pbutton.setTypeface(pbutton.getTypeface(), Typeface.BOLD);

        }
    }

    /**
     * Same button rules as the yes/no dialog, but the message text is restyled and the buttons get
     * colour only, without bold.
     */
    public static void createDialogForDeactivation(Context context,
                                             DialogInterface.OnClickListener clickListener,
                                             String message, String title,
                                             String positive, String negative) {

        // Create the dialog box and set the message
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setTitle(title);

        if (positive != null && !positive.isEmpty())
            builder.setPositiveButton(positive,clickListener);

        if (negative != null && !negative.isEmpty())
            builder.setNegativeButton(negative,null);

        // Create the AlertDialog object and show it
        AlertDialog dialog = builder.create();
        dialog.show();

        // The message view is looked up after show for the same reason as the buttons;
        // android.R.id.message is the standard message TextView of an AlertDialog.
        TextView textView = dialog.findViewById(android.R.id.message);
        textView.setTextColor(ContextCompat.getColor(context,R.color.gray_message));
        // The size is given in sp units, so it follows the user's font scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        textView.setTypeface(Typeface.SANS_SERIF);

        Button nbutton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if(nbutton != null) {
            nbutton.setTextColor(ContextCompat
                    .getColor(context,R.color.password_reset_button));
        }
        Button pbutton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if(pbutton != null) {
            pbutton.setTextColor(ContextCompat
                    .getColor(context,R.color.password_reset_button));
        }

    }

    /**
     * Builds a deactivation dialog from a custom layout and returns it unshown, so the caller must
     * call show and dismiss it. One listener serves both buttons, so it must tell them apart by
     * view id, bt_pos or bt_neg. The buttons do not close the dialog on their own.
     */
    public static Dialog createDialogForDeactivation2(Context context,
                                             View.OnClickListener listener,
                                             String message, String title,
                                             String positive, String negative) {

        // Create the dialog box and set the message
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, otherwise Android rejects the
        // feature request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_deactivate);

        dialog.findViewById(R.id.bt_neg).setOnClickListener(listener);
        dialog.findViewById(R.id.bt_pos).setOnClickListener(listener);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_description)).setText(message);
        // When a label is empty, the button keeps whatever text the layout defines.
        if (positive != null && !positive.isEmpty())
            ((TextView) dialog.findViewById(R.id.bt_pos)).setText(positive);
        if (negative != null && !negative.isEmpty())
            ((TextView) dialog.findViewById(R.id.bt_neg)).setText(negative);
        return dialog;

    }

    /**
     * Dialog with a caller-supplied view, such as a text box, placed under the message. Unlike the
     * yes/no dialog, both buttons report to the same clickListener, which tells them apart through
     * the which argument, for example DialogInterface.BUTTON_POSITIVE.
     */
    public static void createDialogWithTextBox(Context context,
                                             DialogInterface.OnClickListener clickListener,
                                             View view,
                                             String message, String title,
                                             String positive, String negative) {

        // Create the dialog box and set the message
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setTitle(title).setView(view);
        if (positive != null && !positive.isEmpty())
            builder.setPositiveButton(positive,clickListener);

        if (negative != null && !negative.isEmpty())
            builder.setNegativeButton(negative,clickListener);
        // Create the AlertDialog object show it and play with colors
        AlertDialog dialog = builder.create();
        // Shown before the buttons are fetched, for the same reason as in createDialogWithYesNo.
        dialog.show();

        Button nbutton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if(nbutton != null) {
            nbutton.setTextColor(ContextCompat
                    .getColor(context,R.color.password_reset_button));
            nbutton.setTypeface(nbutton.getTypeface(), Typeface.BOLD);
        }
        Button pbutton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if(pbutton != null) {
            // Typeface and colour are set in the reverse order from the other methods; the result
            // is the same.
            pbutton.setTypeface(pbutton.getTypeface(), Typeface.BOLD);
            pbutton.setTextColor(ContextCompat
                    .getColor(context,R.color.password_reset_button));
        }
    }
}
