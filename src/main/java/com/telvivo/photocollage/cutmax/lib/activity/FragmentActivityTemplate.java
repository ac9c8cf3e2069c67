/*
 * Base activity that registers each live instance in a static map keyed by class name and shows or
 * removes a single progress dialog fragment. showProcessDialog and dismissProcessDialog share the
 * progressDialog field and swallow any exception, so a failed transaction leaves the screen as it
 * was.
 */
package com.telvivo.photocollage.cutmax.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvivo.photocollage.cutmax.R;

import java.util.HashMap;

public class FragmentActivityTemplate extends FragmentActivity
{
  /**
   * Holds one entry per class name: a second instance of the same class replaces the first, and
   * onDestroy of either removes the entry.
   */
  public static HashMap<String, Activity> activities = new HashMap();

  public ProcessDialogFragment progressDialog = null;

  public void showProcessDialog() {
    try {
      // Any dialog already held is removed before a new one is built, so at most one is tracked.
      // After this block the field is always null, so the next check always passes.
      if (this.progressDialog != null) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.remove(progressDialog);
        ft.addToBackStack(null);
        ft.commit();
        progressDialog = null;
      }
      if (this.progressDialog == null) {
        this.progressDialog = new ProcessDialogFragment();
        Bundle b = new Bundle();
        b.putString("text", getResources().getString(R.string.dlg_processing));
        this.progressDialog.setArguments(b);
      }
      // Shown under the tag process. ProcessDialogFragment reads its message from the text
      // argument set above.
      this.progressDialog.show(getSupportFragmentManager(), "process");
    }
    catch (Exception localException)
    {
    }
  }

  public void dismissProcessDialog() {
    try {
      if (this.progressDialog != null) {
        this.progressDialog.dismissAllowingStateLoss();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.remove(progressDialog);
        ft.addToBackStack(null);
        ft.commit();
        progressDialog = null;
      }
    }
    catch (Exception localException)
    {
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    activities.put(getClass().getName(), this);
  }

  @Override
  public void onDestroy()
  {
    this.activities.remove(getClass().getName());

    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returns false for every key without calling super, so no key gets the superclass handling
    // here.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
    }

    return false;
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  public class BtnBackOnClickListener
          implements View.OnClickListener
  {
    public BtnBackOnClickListener()
    {
    }

    @Override
    public void onClick(View v)
    {
      finish();
    }
  }
}
