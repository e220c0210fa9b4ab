/*
 * Shows a non-cancelable alert with a warning icon, a title, a message and a single OK button.
 * show() puts the title and message into the fragment's argument Bundle and adds the fragment
 * through a transaction. onCreateDialog reads them back, so both methods must use the same key
 * strings. onClick closes the dialog whatever button is pressed.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class BillingAlertDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {
    /**
     * Shows a billing alert with the given title and message.
     *
     * @param activity the activity
     */
    public static void show(FragmentActivity activity,String title,String message) {
        Logger.logCaller();

        BillingAlertDialog dialog = new BillingAlertDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        // The argument Bundle is kept when the fragment is re-created, so onCreateDialog can
        // rebuild the dialog from these keys.
        args.putString("mesage", message);
        dialog.setArguments(args);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Added with no container view, so the fragment appears only as its dialog, under the tag
        // "Billing Alert".
        transaction.add(dialog, "Billing Alert");
        transaction.commit();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.logCaller();
    	Bundle args = getArguments();
    	String title = args.getString("title");
    	String message = args.getString("mesage");
        // The back key cannot dismiss the dialog; only the OK button closes it.
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(android.R.drawable.stat_sys_warning);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, this);
       
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.logCaller();
        // Both branches dismiss, so every button closes the dialog.
        switch (which) {
            
            case DialogInterface.BUTTON_POSITIVE:

                dialog.dismiss();
                break;

            default:
                dialog.dismiss();
                break;

        }

    }
    
   
}
