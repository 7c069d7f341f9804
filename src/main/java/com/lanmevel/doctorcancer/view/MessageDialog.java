/*
 * Builds AlertDialogs whose buttons report to the one MyDialogListener given at construction.
 * btn1() wires a button to DialogListene_btn_1, and btn2() wires one to DialogListene_btn_2 with
 * an EditText's text or null. Each builder returns a created dialog without showing it, so callers
 * call show().
 */
package com.lanmevel.doctorcancer.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The app's dialogs; their buttons answer through MyDialogListener.
 */
public class MessageDialog {

    /**
     * inputValue is the typed text from initInputDialog and null from the other two dialogs.
     */
    public interface MyDialogListener {
        void DialogListene_btn_1();

        void DialogListene_btn_2(String inputValue);
    }

    private final Context context;
    private final MyDialogListener listener;

    public MessageDialog(Context context, MyDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private DialogInterface.OnClickListener btn1() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.DialogListene_btn_1();
            }
        };
    }

    /**
     * input is null for dialogs without a text field; otherwise its text is read when the button
     * is clicked, not when the dialog is built.
     */
    private DialogInterface.OnClickListener btn2(final EditText input) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.DialogListene_btn_2(input == null ? null : input.getText().toString());
            }
        };
    }

    /** btn1 and btn2 answer through the listener; btn3 only closes the dialog. */
    public AlertDialog getThreeBtnDialog(Context context, String title, String btn1, String btn2, String btn3) {
        // Uses the context argument, not the field. btn2 takes the neutral slot, and btn3 has no
        // listener, so pressing it only dismisses the dialog.
        return new AlertDialog.Builder(context).setTitle(title)
                .setPositiveButton(btn1, btn1())
                .setNeutralButton(btn2, btn2(null))
                .setNegativeButton(btn3, null)
                .create();
    }

    public AlertDialog getDialog(String title, String message, String btn1, String btn2, boolean cancelable) {
        // Here btn1 is the negative button and btn2 the positive one. With cancelable false, the
        // back key does not close the dialog, so one of the buttons must be pressed.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(btn1, btn1())
                .setPositiveButton(btn2, btn2(null))
                .setCancelable(cancelable)
                .create();
    }

    /** A dialog with a text field; its confirm button hands the text to DialogListene_btn_2. */
    public AlertDialog initInputDialog(int titleId, int hintId, boolean cancelable) {
        // Each call makes a new EditText, so every input dialog has its own field, which
        // btn2(input) reads on confirm.
        EditText input = new EditText(context);
        input.setHint(hintId);
        return new AlertDialog.Builder(context).setTitle(titleId).setView(input)
                .setNegativeButton("取消", btn1())
                .setPositiveButton("确定", btn2(input))
                .setCancelable(cancelable)
                .create();
    }
}
