/*
 * Receives a one-time read of one alert reference and parses it. It appends the alerts to a list
 * shared with the other listeners of the same load, then shows that list's total on the user info
 * screen.
 */
package com.cydafen.bitcoinwatcher.view.session;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.data.AlertInfo;
import app.data.AlertReferenceInfo;

import java.util.List;

import app.data2.AlertMapper;

public final class PostsListener implements ValueEventListener
{
        final AlertReferenceInfo reference;
        final UserInfoActivity activity;
        final List<AlertInfo> alerts;

        PostsListener(AlertReferenceInfo reference, List<AlertInfo> alerts, UserInfoActivity activity){
                this.reference = reference;
                this.alerts = alerts;
                this.activity = activity;
        }

        @Override
        public void onCancelled(DatabaseError error){
                Log.w("UserInfoActivity", "loadPost:onCancelled", error.toException());
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot){

                // The direction and type passed to the mapper are those of the reference this
                // listener was registered on.
                var alerts = new AlertMapper().parseAlerts(dataSnapshot, this.reference.getAlertDirection(), this.reference.getAlertType());

                this.alerts.addAll(alerts);

                // The size of the shared list is reported, not the size of this batch, so each
                // callback shows a running total: batches of 2 then 3 make the counter read 2,
                // then 5.
                UserInfoActivity.setAlertCount(this.activity, this.alerts.size());
        }
}
