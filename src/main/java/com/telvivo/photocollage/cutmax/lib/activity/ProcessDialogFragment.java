/*
 * Wraps a ProgressDialog whose message comes from the text argument.
 */
package com.telvivo.photocollage.cutmax.lib.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ProcessDialogFragment extends DialogFragment
{
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // Arguments must have been set with a text entry before showing, as FragmentActivityTemplate
    // does.
    String text = getArguments().getString("text");
    ProgressDialog dialog = new ProgressDialog(getActivity());
    // A dim amount of zero leaves the activity behind undarkened, and touches outside do not
    // cancel the dialog.
    dialog.getWindow().setDimAmount(0.0F);
    dialog.setMessage(text);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    super.show(manager, tag);
  }
}
