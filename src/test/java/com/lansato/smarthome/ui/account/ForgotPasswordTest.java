/*
 * Walks the password reset screens from the login screen to a changed password in the account
 * record CloudFlow.account returns. Under the zh-rCN qualifier the login link leads to
 * ForgotPassword1 and a code by SMS, read back with CloudFlow.smsCode; without it, to
 * ForgotPassword3, whose captcha is read from the screen. reset fills in and submits
 * ForgotPassword2 for a given start intent. It is called twice with one intent to check that a
 * code works only once.
 */
package com.lansato.smarthome.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lansato.smarthome.R;
import com.lansato.smarthome.http.CloudFlow;
import com.lansato.smarthome.ui.ForgotPassword1Activity;
import com.lansato.smarthome.ui.ForgotPassword2Activity;
import com.lansato.smarthome.ui.ForgotPassword3Activity;
import com.lansato.smarthome.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Config;

/** A forgotten password reset, by phone (code by SMS) and by e-mail (captcha). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the HTTPS stand-in; Conscrypt breaks its EC setup
public class ForgotPasswordTest {
	private final CloudFlow flow = new CloudFlow();

	/**
	 * Starts a new ForgotPassword2 from the intent each time, so the same intent can be replayed;
	 * the resend link must show text before submitting.
	 */
	private ForgotPassword2Activity reset(Intent intent, String code, String password) {
		ForgotPassword2Activity step2 = flow.start(ForgotPassword2Activity.class, intent).get();
		flow.type(step2, R.id.editText_code, code);
		flow.type(step2, R.id.editText_pwd1, password);
		flow.type(step2, R.id.editText_pwd2, password);
		assertTrue(flow.text(step2, R.id.re_verificationcode).length() > 0);
		flow.tap(step2, R.id.register);
		return step2;
	}

	@Test
	@Config(qualifiers = "zh-rCN") // in China the login screen's link resets by phone
	public void resetByPhoneAndCodeCannotBeUsedTwice() {
		String phone = CloudFlow.newAccount("before");
		LoginActivity login = flow.start(LoginActivity.class, null).get();
		flow.tap(login, R.id.forget);
		// flow.awaitStarted returns the intent the login screen started, and the step is started
		// from it so it gets the same extras.
		ForgotPassword1Activity step1 = flow.start(ForgotPassword1Activity.class, flow.awaitStarted(login, ForgotPassword1Activity.class)).get();
		flow.type(step1, R.id.phoneNumber, phone);
		// Menu item 0 submits the phone number and has the code sent.
		flow.menu(step1, 0);
		Intent next = flow.awaitStarted(step1, ForgotPassword2Activity.class);
		// The code sent to this phone, read from CloudFlow.
		String code = CloudFlow.smsCode(phone);

		ForgotPassword2Activity step2 = reset(next, code, "after");
		// A successful reset goes back to the login screen.
		flow.awaitStarted(step2, LoginActivity.class);
		assertEquals("after", CloudFlow.account(phone).optString("password"));

		// The same intent and code again; the cloud must refuse them and keep the first new
		// password.
		reset(next, code, "again");
		flow.awaitToast("verification code already used");
		assertEquals("after", CloudFlow.account(phone).optString("password"));
	}

	@Test
	public void resetByEmailWithCaptcha() {
		String email = CloudFlow.newEmailAccount("before");
		LoginActivity login = flow.start(LoginActivity.class, null).get();
		flow.tap(login, R.id.forget);
		ForgotPassword3Activity screen = flow.start(ForgotPassword3Activity.class, flow.awaitStarted(login, ForgotPassword3Activity.class)).get();
		// The captcha the screen shows is typed back as a correct answer.
		String captcha = flow.captchaShownIn(screen);
		// On this screen the e-mail goes into the field with the code id.
		flow.type(screen, R.id.editText_code, email);
		flow.type(screen, R.id.editText_pwd1, "after");
		flow.type(screen, R.id.editText_pwd2, "after");
		flow.type(screen, R.id.verifictiontext, captcha);
		flow.tap(screen, R.id.register);

		flow.awaitToast(R.string.ForgotPassword2_modify_su);
		assertEquals("after", CloudFlow.account(email).optString("password"));
		// The reset request must have reached the cloud over HTTPS, as the account's via map
		// records.
		assertEquals("https", CloudFlow.account(email).optJSONObject("via").optString("PUT /tnserver/app/email"));
	}

	@Test
	public void emailResetRefusesWrongCaptcha() {
		String email = CloudFlow.newEmailAccount("before");
		// Started directly, without the login screen, since only the captcha check is under test.
		ForgotPassword3Activity screen = flow.start(ForgotPassword3Activity.class, null).get();
		String captcha = flow.captchaShownIn(screen);
		flow.type(screen, R.id.editText_code, email);
		flow.type(screen, R.id.editText_pwd1, "after");
		flow.type(screen, R.id.editText_pwd2, "after");
		// Appending X makes the answer differ from the shown captcha, whatever it is.
		flow.type(screen, R.id.verifictiontext, captcha + "X");
		flow.click(screen, R.id.register);

		flow.awaitToast(R.string.ForgotPassword2_verification_error);
		// The password is unchanged after the refusal.
		assertEquals("before", CloudFlow.account(email).optString("password"));
	}
}
