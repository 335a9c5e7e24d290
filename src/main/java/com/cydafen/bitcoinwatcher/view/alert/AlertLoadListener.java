/*
 * Handles one database read for one of the alert references built by AlertActivity. The result is
 * parsed into alerts using the reference's direction and type, then appended to the activity's
 * adapter together with the activity's exchange type. The list is then reattached and refreshed.
 * AlertActivity creates one such listener per reference on every onStart, so several instances
 * feed the same adapter.
 */
package com.cydafen.bitcoinwatcher.view.alert;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;

import alerts.AlertAdapter;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import app.data2.AlertMapper;

import app.data.AlertInfo;
import app.data.AlertReferenceInfo;

public final class AlertLoadListener
  implements ValueEventListener
{
  final AlertActivity activity;
  final AlertMapper mapper;
  final AlertReferenceInfo reference;
  
  AlertLoadListener(AlertMapper mapper, AlertReferenceInfo reference, AlertActivity activity)
  {
    this.mapper = mapper;
    this.reference = reference;
    this.activity = activity;
  }
  
  @Override
  public void onCancelled(DatabaseError databaseError)
  {
    Log.w(AlertActivity.getTag(activity), "loadPost:onCancelled", databaseError.toException());
  }
  
  @Override
  public void onDataChange(DataSnapshot dataSnapshot)
  {
    try
    {
      // Direction and type come from the reference this listener was created for, not from the
      // snapshot itself.
      ArrayList<AlertInfo> alerts = mapper.parseAlerts(dataSnapshot, reference.getAlertDirection(), reference.getAlertType());
      String tag = AlertActivity.getTag(activity);
      AlertActivity alertActivity = activity;
      // The lock is the activity's tag, a constant string literal, so every listener for every
      // AlertActivity holds the same object while it adds to the adapter.
      synchronized (tag)
      {
        AlertAdapter adapter = AlertActivity.getAdapter(alertActivity);
        if (adapter != null) {
          adapter.addAlerts(alerts, AlertActivity.getExchangeType(alertActivity));
        }
        RecyclerView recyclerView = AlertActivity.getRecyclerView(alertActivity);
        if (recyclerView != null) {
          // Reattaching the adapter and notifying a full change makes the list redraw with the
          // newly appended alerts.
          recyclerView.setAdapter(AlertActivity.getAdapter(alertActivity));
        }
        recyclerView = AlertActivity.getRecyclerView(alertActivity);
        if (recyclerView != null)
        {
          RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();
          if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
          }
        }
        ProgressBar progressBar = AlertActivity.getProgressBar(alertActivity);
        if (progressBar != null) {
          // The first reference to arrive hides the spinner.
          progressBar.setVisibility(View.INVISIBLE);
        }
      }
    }
    catch (Exception e)
    {
      // A failure is logged and this reference's alerts are skipped. The spinner then stays
      // visible unless another reference succeeds.
      Log.e(AlertActivity.getTag(activity), "Erro ao carregar values", e);
    }
  }
}
