package com.solrelix.wow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

/**
 * Contact us screen: the typed message is handed to an email app, addressed to the company
 * address given in the privacy text.
 */
public class Contactus extends Activity {

	EditText inputMessage;
	Button btnSend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contactus);

		inputMessage = (EditText) findViewById(R.id.et_message);
		btnSend = (Button) findViewById(R.id.btn_send);

		btnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// SENDTO with a mailto: address reaches email apps only.
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:admin@sampleco.example"));
				i.putExtra(Intent.EXTRA_SUBJECT, "WoW feedback");
				// The body is the text as typed, even when empty; sending happens in the email app
				// the user picks.
				i.putExtra(Intent.EXTRA_TEXT, inputMessage.getText().toString());
				startActivity(i);
			}
		});
	}
}
