/*
 * Starts the app once under Robolectric against a server already listening on the port given by
 * the porta property, 8080 by default. The phone number and IMSI also come from system properties.
 * It grants every permission the package requests and launches MainActivity. It then waits for a
 * user, a dialog or a next screen. Finally it prints the visible text of the screen plus any
 * showing dialog or started activity.
 */
package com.zenvetix.allpeople;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvetix.allpeople.rota.RotaAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorAllPeople;

/**
 * Launcher, not a test (surefire's default run leaves it out): starts the app on Robolectric
 * against the web-service replacement and prints what the screen shows. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

	@Test
	public void iniciar() throws Exception {
		String porta = System.getProperty("porta", "8080");
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
		android.telephony.TelephonyManager tm = app.getSystemService(android.telephony.TelephonyManager.class);
		shadowOf(tm).setLine1Number(System.getProperty("numero", ""));
		shadowOf(tm).setSubscriberId(System.getProperty("imsi", "724050000000001"));
		MainActivity.URL = "http://127.0.0.1:" + porta + ServidorAllPeople.CAMINHO + "?wsdl";
		RotaAsyncTask.URL = "http://127.0.0.1:" + porta + ServidorAllPeople.CAMINHO_ROTA;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits at most 500 rounds of a looper idle plus a 10 ms sleep, about five seconds, and
		// stops early once any of the three outcomes appears.
		for (int i = 0; i < 500 && (MainActivity.usuario == null && ShadowAlertDialog.getLatestAlertDialog() == null
				&& shadowOf(main).peekNextStartedActivity() == null); i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One more idle lets callbacks posted by the last answer run before printing.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println("== MainActivity");
		imprime(main.getWindow().getDecorView());
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		if (dialogo != null && dialogo.isShowing())
			System.out.println("== Dialog: " + shadowOf(dialogo).getTitle() + ": " + shadowOf(dialogo).getMessage());
		if (shadowOf(main).peekNextStartedActivity() != null)
			System.out.println("== Opens " + shadowOf(main).peekNextStartedActivity().getComponent().getShortClassName());
	}

	private static void imprime(View v) {
		// A hidden view hides its whole subtree, so the walk stops there; visible text views with
		// text are printed in tree order.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				imprime(((ViewGroup) v).getChildAt(i));
	}
}
