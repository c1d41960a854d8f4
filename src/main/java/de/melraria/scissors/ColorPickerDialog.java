package de.melraria.scissors;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Dialog listing the colours of R.array.colors; picking one switches Scissor's images to that
 * colour and notifies the host.
 */
public class ColorPickerDialog extends DialogFragment {

    /* The activity that creates an instance of this dialog fragment must
	 * implement this interface in order to receive event callbacks.
	 * Each method passes the DialogFragment in case the host needs to query it. */
    public interface NoticeDialogListener {
        void onDialogListClick (DialogFragment dialog);
    }

    // Use this instance of the interface to deliver action events
    NoticeDialogListener mListener;

    /**
     * Shared by both onAttach overloads. On API 23+ both can run for one attach; the repeated
     * assignment does no harm.
     */
    private void _onAttach (Context context){
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the NoticeDialogListener so we can send events to the host
            mListener = (NoticeDialogListener) context;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(getActivity().toString()
                    + " must implement NoticeDialogListener");
        }
    }

    /**
     * Called on API 23+. Older platforms only call the Activity overload below.
     */
    @Override
    @TargetApi(23)
    public void onAttach(Context context) {
        super.onAttach(context);
        _onAttach(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.colorPick)
            .setItems(R.array.colors, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The list position indexes both Scissor lists directly, so R.array.colors
                    // must keep the same order and have at most as many entries, or get() throws.
                    Scissor.imageSmall = Scissor.iSmallList.get(which);
                    Scissor.imageBig = Scissor.iBigList.get(which);
                    // Images are switched before the host is notified, so the listener already
                    // sees the new values.
                    mListener.onDialogListClick(ColorPickerDialog.this);
                }
            });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
