/*
 * Asks a user already signed in to Facebook, shown by name and profile picture, whether to
 * continue or switch accounts. Continue runs the host activity's default action; Change User
 * clears the session and restarts login.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;

import com.ajani.gameframework.facebook.FacebookShare;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;

public class LoggedInUserDialog extends BaseDialogFragment implements OnClickListener{

    private static LoggedInUserDialog instance;
    private static GraphUser user;
    /**
     * Reuses one shared instance and overwrites the static user on each call, so the dialog shows
     * the last user passed, which must be non-null.
     */
    public static LoggedInUserDialog forUser(GraphUser user){
        if(instance==null){
            instance=new LoggedInUserDialog();
        }
        LoggedInUserDialog.user=user;
        return instance;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProfilePictureView profpicView=new ProfilePictureView(getActivity());
        profpicView.setProfileId(user.getId());
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Currently Logged in as "+user.getName());
        builder.setView(profpicView);
        builder.setMessage("Would you like to continue ?");
        builder.setPositiveButton("Change User", this);
        builder.setNegativeButton("Continue", this);
        return builder.create();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Stops back presses and outside taps from closing the dialog.
        setCancelable(false);
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The host activity must be a FacebookShare, or this cast fails.
        FacebookShare share=(FacebookShare)getActivity();
        switch (which) {
        case DialogInterface.BUTTON_NEGATIVE: //negative
            share.proceed(FacebookShare.defaultAction);
            break;
        case DialogInterface.BUTTON_POSITIVE: //positive
            // Needs an active session; its token is cleared before login restarts.
            Session.getActiveSession().closeAndClearTokenInformation();
            Session.setActiveSession(null);
            share.restartLogin();
            share.changingUser=true;
            break;
        default:
            break;
        }
        dismiss();
        
    }

}
