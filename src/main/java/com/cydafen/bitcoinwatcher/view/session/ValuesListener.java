/*
 * Receives a one-time read of the user's values node and parses it with the repository it was
 * given. It then shows the number of parsed values on the user info screen; a cancelled read is
 * only logged.
 */
package com.cydafen.bitcoinwatcher.view.session;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.data2.UserValueRepository;

public final class ValuesListener implements ValueEventListener
{
        final UserValueRepository mapper;
        final UserInfoActivity activity;

        ValuesListener(UserValueRepository mapper, UserInfoActivity activity){
                this.mapper = mapper;
                this.activity = activity;
        }

        @Override
        public void onCancelled(DatabaseError error){
                Log.w("UserInfoActivity", "loadPost:onCancelled", error.toException());
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot){

                var values = this.mapper.parseUserValues(dataSnapshot);

                // Only the count is used, and the parsed values are not kept anywhere.
                UserInfoActivity.setValuesCount(this.activity, values.size());
        }
}
