/*
 * Runs the invitation screen. It shows an ad banner, and its two buttons share the same invitation
 * text and link, either through the messaging app or through an email chooser.
 */
package com.zenvetix.allpeople;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Convite extends Activity {
	
	private Button btnSms, btnEmail;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.convite);
		// propaganda
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout layout= (LinearLayout) findViewById(R.id.propaganda);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// propaganda
		btnSms = (Button) findViewById(R.id.btnConviteSms);
		btnEmail = (Button) findViewById(R.id.btnConviteEmail);
		clickEmail();
		clickSms();
	}
	
	private void clickSms() {
		btnSms.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// ACTION_VIEW with the mms-sms directory type opens a messaging app. The empty
				// address leaves the recipient to the user, and sms_body prefills the invitation.
				Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
				smsIntent.setType("vnd.android-dir/mms-sms");
				smsIntent.putExtra("address", "");
				smsIntent.putExtra("sms_body", getString(R.string.texto_convite) + " " + getString(R.string.link));
				startActivity(smsIntent);
			}
		});
	}
	
	private void clickEmail() {
		btnEmail.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The invitation becomes a bold paragraph, which Html.fromHtml turns into styled
				// text for EXTRA_TEXT.
				String s = "<p><b>" + getString(R.string.texto_convite) + " " + getString(R.string.link) + ",</b>";
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND); 
                  emailIntent.setType("text/html"); 
                
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Convite"); 
                // The subject is fixed, and EXTRA_EMAIL is given an empty string, so the user
                // fills in the recipient.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,"");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(s));
                                 
                // createChooser lets the user pick the email app under a fixed title.
                startActivity(Intent.createChooser(emailIntent, "Enviar email....")); 
			}
		});
	}

	@Override
	public void onDestroy() {
		// Releases the banner created in onCreate.
		adView.destroy();
		super.onDestroy();
	}
	
}
