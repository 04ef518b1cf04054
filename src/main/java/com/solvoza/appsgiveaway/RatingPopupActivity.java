/*
 * Shows the rating popup and resets the launch_count preference to 0 both when it opens and when
 * it is closed. A rating is sent either to the store or to the feedback screen, and then the popup
 * finishes.
 */
package com.solvoza.appsgiveaway;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;

public class RatingPopupActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rating_popup);

        MyApplication.mysettings.edit().putLong("launch_count",0).commit();

        findViewById(R.id.invite_friends_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyApplication.mysettings.edit().putLong("launch_count",0).commit();
                RatingPopupActivity.this.finish();
            }
        });

        RatingBar ratingBar = findViewById(R.id.ratingbar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                MyApplication.mysettings.edit().putBoolean("isRateclicked",true).commit();
                // Only a rating the user made above 2 goes to the store: 3 stars opens the market,
                // while 2 opens feedback. In either case isRateclicked is already stored just
                // above.
                if(fromUser && rating>2){
                    Utilities.launchMarket(RatingPopupActivity.this);
                }else{
                    Utilities.showFeedbackPopupActivity(MyApplication.mActivity);
                }

                RatingPopupActivity.this.finish();
            }
        });

    }

}
