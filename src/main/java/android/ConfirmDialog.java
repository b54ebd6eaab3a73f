/*
 * Shows a platform AlertDialog with the stored message and a single confirm button. The listener,
 * when set, runs when that button is pressed.
 */
package android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lorretec.compat.R;

/**
 * A message with one confirm button.
 */
public class ConfirmDialog {

    public Context context;
    public String message;
    public OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Each call builds and shows a new dialog from the fields as they are now, so setMessage and
     * setOnConfirmListener must come first. The button closes the dialog whether or not a listener
     * is set.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .show();
    }
}
