package app.ui;

import android.support.v4.app.DialogFragment;

/**
 * Common base of the game's dialog fragments; they use only DialogFragment's own members.
 */
public class BaseDialogFragment extends DialogFragment
{
}
