/*
 * Shows a feedback popup that resets the stored "launch_count" to zero when it is created. Tapping
 * its close view shows a long thanks toast at the top of the screen and finishes the activity.
 */
package com.solvoza.appsgiveaway;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public class FeedbackPopupActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.feedback_popup);

		// This runs on every creation, including when the activity is recreated after a
		// configuration change.
		MyApplication.mysettings.edit().putLong("launch_count", 0).commit();

		findViewById(R.id.invite_friends_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast toast = Toast.makeText(FeedbackPopupActivity.this, getString(R.string.txt_Thanks), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP, 0, 0);
				toast.show();

				FeedbackPopupActivity.this.finish();
			}
		});

	}

}
