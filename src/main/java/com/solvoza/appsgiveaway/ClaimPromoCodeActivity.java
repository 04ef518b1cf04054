/*
 * Shows a popup that lets the user claim one promo code for the app domain passed in the launching
 * intent. The domain, with dots turned into underscores, keys both a child under "promolist" in
 * the Firebase Realtime Database and, through Utilities.encrypt, a claimed flag in
 * MyApplication.mysettings. A claim reads the entry with the lowest orderid, opens the Play redeem
 * URL for its promocode, passes its orderid to BhanuApps.deleteASClaimed and stores the flag,
 * greying out the claim button. If no entry is found, a dialog appears whose Ok closes the
 * activity. The flag is checked in onCreate, before the query and again when the data arrives.
 */
package com.solvoza.appsgiveaway;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.solvoza.appsgiveaway.marketing.BhanuApps;

public class ClaimPromoCodeActivity extends Activity implements View.OnClickListener {


    /**
     * Assigned on each claim; the listener captures bhanuappsRef and hands it to
     * BhanuApps.deleteASClaimed.
     */
    FirebaseDatabase database;
    DatabaseReference bhanuappsRef;

    private TextView  btnClose;
    private Button btnClaim, btnOpenOnPlaystore;
    /**
     * Extras key under which callers pass the domain; if the key is missing, the domain stays "".
     */
    public final static String KEY_APP_DOMAIN = "appdomain";
    private String currentDomainName = "";

	private void ClaimPromocode()
	{

        // Checking first means an already claimed domain never queries the database.
        if(MyApplication.mysettings.contains(Utilities.encrypt(currentDomainName.replace(".","_"))))
        {
            btnClaim.setEnabled(false);
            btnClaim.setText("Already Claimed");
            btnClaim.setTextColor(Color.GRAY);
            return;
        }

        database = FirebaseDatabase.getInstance();
        bhanuappsRef = database.getReference("promolist");

        // Realtime Database keys may not contain '.', so "com.example.app" is looked up as
        // "com_example_app".
        final String script = currentDomainName.replace(".","_");
        // Ordering by orderid and limiting to one returns at most the single entry with the lowest
        // orderid, delivered once.
        bhanuappsRef.child(script).orderByChild("orderid").limitToFirst(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Checked again because the flag may have been set while this query was in flight,
                // for example when a second tap's query returns after the first claim was stored.
                if(MyApplication.mysettings.contains(Utilities.encrypt(currentDomainName.replace(".","_"))))
                {
                    btnClaim.setEnabled(false);
                    btnClaim.setText("Already Claimed");
                    btnClaim.setTextColor(Color.GRAY);
                    return;
                }

                // Stays false when the snapshot has no children, which leads to the "all claimed"
                // dialog below.
                boolean btnenabeled = false;
                for (DataSnapshot appSnapshot: snapshot.getChildren()) {
                    btnenabeled = true;
                    BhanuApps bhanuApps = appSnapshot.getValue(BhanuApps.class);
                    // An entry that maps to null shows the same dialog as an empty list.
                    if(null != bhanuApps){
                        String url = "https://play.google.com/redeem?code="+bhanuApps.promocode;
                        Utilities.launchURL(url, ClaimPromoCodeActivity.this);

                        // Appending "" turns the numeric orderid into the string that
                        // deleteASClaimed takes.
                        BhanuApps.deleteASClaimed(bhanuappsRef, currentDomainName, bhanuApps.orderid+"");

                        // commit() returns only after the write, so the contains check just below
                        // finds the key.
                        MyApplication.mysettings.edit().putBoolean(Utilities.encrypt(currentDomainName.replace(".","_")),true).commit();

                        if(MyApplication.mysettings.contains(Utilities.encrypt(currentDomainName.replace(".","_"))))
                        {
                            btnClaim.setEnabled(false);
                            btnClaim.setText("Already Claimed");
                            btnClaim.setTextColor(Color.GRAY);
                        }

                    }else{

                        AlertDialog.Builder builder = new AlertDialog.Builder(ClaimPromoCodeActivity.this);
                        builder.setTitle("All Promocodes are claimed !!");
                        builder.setMessage("Sorry all promocodes are claimed, Dont worry, There will be more deals in future.");
                        builder.setCancelable(true);

                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                        // Closing the dialog also closes the popup, since there is
                                        // nothing left to claim.
                                        finish();
                                    }
                                });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }

                if(!btnenabeled)
                {

                    AlertDialog.Builder builder = new AlertDialog.Builder(ClaimPromoCodeActivity.this);
                    builder.setTitle("All Promocodes are claimed !!");
                    builder.setMessage("Sorry all promocodes are claimed, Dont worry, There will be more deals in future.");
                    builder.setCancelable(true);

                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                    finish();
                                }
                            });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }


            }

            // A failed or denied read shows nothing and leaves the button enabled, so the user can
            // tap again.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


	}

	@Override
	public void onClick(View v) {
		
		// Ids come from the claim_popup layout inflated in onCreate.
		switch (v.getId()) {
		case R.id.btnClose:
			finish();
			break;

		case R.id.btnClaim:
			ClaimPromocode();
			break;

		case R.id.btnOpenPlaystore:
			Utilities.launchMarketForAD(currentDomainName,this);
			break;

		}
		
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.claim_popup);

		btnClose = findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this);


		btnClaim = findViewById(R.id.btnClaim);
		btnClaim.setOnClickListener(this);

		btnOpenOnPlaystore = findViewById(R.id.btnOpenPlaystore);
		btnOpenOnPlaystore.setOnClickListener(this);

		// getExtras() is null when the activity starts without extras; the domain then stays "".
		if(null != getIntent() && null != getIntent().getExtras()){

			currentDomainName = getIntent().getExtras().getString(KEY_APP_DOMAIN, "");
			
			// The length check skips the flag lookup for an empty domain.
			if(currentDomainName.length()>0 && MyApplication.mysettings.contains(Utilities.encrypt(currentDomainName.replace(".", "_"))))
			{
				btnClaim.setEnabled(false);
				btnClaim.setText("Already claimed");
				btnClaim.setTextColor(Color.GRAY);
			}
		}
		
		
	}
	


	

}
