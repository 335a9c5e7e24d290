/*
 * Shows the signed-in account's name and the counts of its alerts and stored values, and offers
 * account deletion. onCreate binds the views and builds an auth listener. Once a non-anonymous
 * user is present, that listener stores the user and starts one-time database reads: six alert
 * references read by PostsListener, and the values node read by ValuesListener. Both listeners
 * report back through setAlertCount and setValuesCount. Confirming deletion queues removal of the
 * user's id, returns RESULT_OK with a SIGNOUT extra and closes the screen.
 */
package com.cydafen.bitcoinwatcher.view.session;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.cydafen.bitcoinwatcher.R;

import app.data.AlertInfo;
import app.data.AlertReferenceInfo;

import java.util.ArrayList;

import app.data2.AlertMapper;
import app.data2.UserDeletion;
import app.data2.UserValueRepository;

import kotlin.collections.CollectionsKt;

public final class UserInfoActivity extends AppCompatActivity
{
        private FirebaseAuth firebaseAuth;
        private FirebaseAuth.AuthStateListener authListener;

        // User Info controls.
        private TextView userNameView;
        private TextView descView;
        private TextView alertCountView;
        private TextView valuesCountView;


        private Button deleteButton;
        private Button closeButton;

        /**
         * Set only by the auth listener, so it stays null until a non-anonymous user is seen.
         * deleteAccount does nothing while it is null.
         */
        private FirebaseUser currentUser;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                this.setContentView(R.layout.activity_user_info);

                // The toolbar becomes the action bar, so its up arrow reaches
                // onOptionsItemSelected.
                var tb = (Toolbar)this.findViewById(R.id.toolbar);
                this.setSupportActionBar(tb);

                var actionBar = this.getSupportActionBar();

                if (actionBar != null){
                        actionBar.setDisplayHomeAsUpEnabled(true);
                }

                this.userNameView = (TextView) this.findViewById(R.id.lblUserName);
                this.descView = (TextView) this.findViewById(R.id.lblDescData);

                this.alertCountView = (TextView) this.findViewById(R.id.lblAlertCount);
                this.valuesCountView = (TextView) this.findViewById(R.id.lblValuesCount);

                this.deleteButton = (Button) this.findViewById(R.id.btnDeleteAccount);

                this.closeButton = (Button) this.findViewById(R.id.btnClose);

                this.firebaseAuth = FirebaseAuth.getInstance();


                var activity = this;

                // Runs on every auth state change while started. Each run with a non-anonymous
                // user attaches fresh database listeners through loadPosts and
                // loadValues. Any exception in here is silently dropped.
                this.authListener = (FirebaseAuth firebaseAuth) -> {

                        try {

                                var user = firebaseAuth.getCurrentUser();

                                if (user != null && !user.isAnonymous()) {
                                      activity.currentUser = user;

                                      if(activity.userNameView != null) {

                                              // Shows the display name unless it is null or
                                              // empty, in which case the email is shown.
                                              activity.userNameView.setText(
                                                      user.getDisplayName() != null && !"".equals(user.getDisplayName())
                                                      ? user.getDisplayName()
                                                      : user.getEmail()
                                              );
                                      }

                                      // Each firing of the listener re-reads everything. The
                                      // counters are replaced rather than added to, because every
                                      // run starts from a new list and a new values read.
                                      activity.loadPosts(user);
                                      activity.loadValues(user);
                                }


                        } catch (Exception ignored) {}
                };

                if(this.closeButton != null){
                            this.closeButton.setOnClickListener((View view) -> {
                                    activity.finish();
                            });
                }

                if(this.deleteButton != null){

                        this.deleteButton.setOnClickListener((View view) -> {

                                // The dialog is rebuilt on each tap: OK goes to deleteAccount and
                                // Cancel only logs.
                                var builder = new AlertDialog.Builder(activity);

                                builder.setPositiveButton(R.string.ok, (D,W)->{
                                    deleteAccount(D, W);
                                });

                                builder.setNegativeButton(R.string.cancel, (D,W)->{
                                    onDeleteCancelled(D,W);
                                });

                                builder.setTitle(R.string.user_info_delete_question);
                                builder.setMessage(R.string.user_info_delete_info);

                                var alert = builder.create();

                                if(alert != null)
                                        alert.show();
                        });

                }
        }

        private void loadPosts(FirebaseUser user){

                // One list is shared by all six reference listeners, so the shown count is the
                // total across them. For example, 2 + 0 + 1 + 3 + 0 + 0 gives 6.
                var allPosts = new ArrayList<AlertInfo>();
                var mapper = new AlertMapper();

                // The six alert references are built for the same user and each is watched
                // separately.
                var references = CollectionsKt.listOf(new AlertReferenceInfo[]{
                        mapper.aboveRef(user),
                        mapper.belowRef(user),
                        mapper.fluctuationAboveRef(user),
                        mapper.fluctuationBelowRef(user),
                        mapper.variation24AboveRef(user),
                        mapper.variation24BelowRef(user)
                });


                // The reads are single-value, so each listener fires once, and later database
                // changes do not update the count until the auth listener runs again.
                for (var reference : references){
                        var listener = new PostsListener(reference, allPosts, this);
                        reference.getReference().addListenerForSingleValueEvent(listener);
                }
        }

        private void loadValues(FirebaseUser user){

                // The repository supplies the user's node and also parses it, so the same instance
                // is handed to ValuesListener.
                var mapper = new UserValueRepository();

                var userPostValues = mapper.getUserReference(user);
                var valuesListener = new ValuesListener(mapper, this);

                userPostValues.addListenerForSingleValueEvent(valuesListener);
        }

        private void deleteAccount(DialogInterface dialogInterface, int i){

                // With no stored user or id, nothing is queued and the screen stays open while the
                // dialog closes.
                if(this.currentUser != null && this.currentUser.getUid() != null){

                        new UserDeletion().queueUserDeletion(this.currentUser.getUid());

                        var result = new Intent();
                        result.putExtra("SIGNOUT", true);

                        // The caller reads the SIGNOUT extra from this result; deletion is only
                        // queued here, not awaited.
                        this.setResult(Activity.RESULT_OK, result);
                        this.finish();
                }
        }

        private static void onDeleteCancelled(DialogInterface d, int i){
                Log.d("UserInfo", "Remove user");
        }

        // Used by the database listeners to update the counters.
        public static final void setAlertCount(UserInfoActivity activity, int postCount){
                activity.showAlertCount(postCount);
        }

        /**
         * Called by ValuesListener with the number of parsed values.
         */
        public static final void setValuesCount(UserInfoActivity activity, int valuesCount){
                activity.showValuesCount(valuesCount);
        }

        @SuppressLint("SetTextI18n")
        private void showAlertCount(int postCount){

                // The label is a resource text followed by ": " and the number, so a label with 6
                // alerts reads as the label, then ": 6".
                var countDescription = this.getResources().getText(R.string.user_info_alert_count_dest);

                if(this.alertCountView != null){
                        this.alertCountView.setText(countDescription + ": " + postCount);
                }
        }

        @SuppressLint("SetTextI18n")
        private void showValuesCount(int valuesCount){

                var countDescription = this.getResources().getText(R.string.user_info_value_count_desc);

                if(this.valuesCountView != null){
                        this.valuesCountView.setText(countDescription + ": " + valuesCount);
                }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

                int id = item.getItemId();

                //noinspection SimplifiableIfStatement
                if (id == android.R.id.home) {
                        this.onBackPressed();
                        return true;
                }

                return super.onOptionsItemSelected(item);
        }



        @Override
        protected void onStart() {
                super.onStart();
                // The listener is attached only while the screen is started. FirebaseAuth calls it
                // on attach with the current state, so every start reloads both counts.
                if (this.firebaseAuth != null) {
                        var listener = this.authListener;
                        this.firebaseAuth.addAuthStateListener(listener);

                }
        }

        @Override
        protected void onStop() {
                super.onStop();
                // Detaching on stop keeps auth changes from starting new reads while the screen is
                // hidden.
                if (this.firebaseAuth != null) {
                        var listener = this.authListener;
                        this.firebaseAuth.removeAuthStateListener(listener);
                }
        }

}
