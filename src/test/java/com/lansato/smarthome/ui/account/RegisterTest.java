/*
 * Creates accounts through the register screens and checks the account records CloudFlow.account
 * returns. Under zh-rCN the login screen's register button leads to Register1 and then Register2
 * with a code by SMS. askCode covers that path and submit fills and sends Register2. Without a
 * qualifier the button leads to Register3, where the e-mail, the passwords and the captcha read
 * from the screen are entered.
 */
package com.lansato.smarthome.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lansato.smarthome.R;
import com.lansato.smarthome.http.CloudFlow;
import com.lansato.smarthome.ui.LoginActivity;
import com.lansato.smarthome.ui.Register1Activity;
import com.lansato.smarthome.ui.Register2Activity;
import com.lansato.smarthome.ui.Register3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Config;

/** Making an account, by phone (code by SMS) and by e-mail (captcha). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the HTTPS stand-in; Conscrypt breaks its EC setup
public class RegisterTest {
	private final CloudFlow flow = new CloudFlow();

	/** From the login screen's register button, Register1: the phone number, "next"; the code is sent and Register2 opens for that number. */
	private Register2Activity askCode(String phone) {
		LoginActivity login = flow.start(LoginActivity.class, null).get();
		flow.tap(login, R.id.register);
		Register1Activity step1 = flow.start(Register1Activity.class, flow.awaitStarted(login, Register1Activity.class)).get();
		flow.type(step1, R.id.phoneNumber, phone);
		flow.menu(step1, 0);
		Intent next = flow.awaitStarted(step1, Register2Activity.class);
		// The number typed on step one must arrive as the phoneNumber extra.
		assertEquals(phone, next.getStringExtra("phoneNumber"));
		Register2Activity step2 = flow.start(Register2Activity.class, next).get();
		// The resend link shows its word (it is enabled when the countdown ends).
		assertTrue(step2.findViewById(R.id.re_verificationcode).isShown());
		assertTrue(flow.text(step2, R.id.re_verificationcode).length() > 0);
		return step2;
	}

	/**
	 * Types the code and the same password in both fields, then taps register; the caller awaits
	 * the outcome.
	 */
	private void submit(Register2Activity step2, String code, String password) {
		flow.type(step2, R.id.editText_code, code);
		flow.type(step2, R.id.editText_pwd1, password);
		flow.type(step2, R.id.editText_pwd2, password);
		flow.tap(step2, R.id.register);
	}

	@Test
	@Config(qualifiers = "zh-rCN") // in China the login screen registers by phone
	public void registerByPhone() {
		String phone = CloudFlow.newPhone();
		Register2Activity step2 = askCode(phone);
		// The right code from CloudFlow and a plain password make a new account.
		submit(step2, CloudFlow.smsCode(phone), "pass01");

		// Success returns to the login screen, and the account holds the typed password.
		flow.awaitStarted(step2, LoginActivity.class);
		assertEquals("pass01", CloudFlow.account(phone).optString("password"));
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void registerByPhoneWithAmpersandInPassword() {
		String phone = CloudFlow.newPhone();
		Register2Activity step2 = askCode(phone);
		// A password with '&' must be stored exactly as typed.
		submit(step2, CloudFlow.smsCode(phone), "pa&ss05");

		flow.awaitStarted(step2, LoginActivity.class);
		assertEquals("pa&ss05", CloudFlow.account(phone).optString("password"));
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void phoneRegistrationRefusesWrongCodeAndKnownUser() {
		String phone = CloudFlow.newPhone();
		Register2Activity step2 = askCode(phone);
		// Picks a code sure to be wrong: "111111" when the sent code is "000000", otherwise
		// "000000".
		submit(step2, "000000".equals(CloudFlow.smsCode(phone)) ? "111111" : "000000", "pass01");
		flow.awaitToast("wrong verification code");
		// optInt gives 0 when the key is missing, so this holds only while the number has no
		// account with a nonzero status.
		assertEquals(0, CloudFlow.account(phone).optInt("status"));

		// An account that already exists, with password "old", is registered again with a valid
		// code.
		String known = CloudFlow.newAccount("old");
		step2 = askCode(known);
		submit(step2, CloudFlow.smsCode(known), "pass02");
		flow.awaitToast("user already registered");
		// The old password survives the refused registration.
		assertEquals("old", CloudFlow.account(known).optString("password"));
	}

	@Test
	public void registerByEmailWithCaptcha() {
		// An e-mail address built from CloudFlow.newPhone.
		String email = "n" + CloudFlow.newPhone() + "@mail.example";
		LoginActivity login = flow.start(LoginActivity.class, null).get();
		flow.tap(login, R.id.register);
		Register3Activity screen = flow.start(Register3Activity.class, flow.awaitStarted(login, Register3Activity.class)).get();
		// The captcha shown on the screen, typed back so the check passes.
		String captcha = flow.captchaShownIn(screen);
		flow.type(screen, R.id.editText_code, email);
		flow.type(screen, R.id.editText_pwd1, "pass03");
		flow.type(screen, R.id.editText_pwd2, "pass03");
		flow.type(screen, R.id.verifictiontext, captcha);
		flow.tap(screen, R.id.register);

		// Success goes to the login screen and shows the Register2_register_su2 toast.
		flow.awaitStarted(screen, LoginActivity.class);
		flow.awaitToast(R.string.Register2_register_su2);
		assertEquals("pass03", CloudFlow.account(email).optString("password"));
		// The registration request is recorded as arriving over HTTPS.
		assertEquals("https", CloudFlow.account(email).optJSONObject("via").optString("POST /tnserver/user/email"));
	}

	@Test
	public void emailRegistrationRefusesWrongCaptcha() {
		String email = "o" + CloudFlow.newPhone() + "@mail.example";
		// Started directly, since only the refusal is checked.
		Register3Activity screen = flow.start(Register3Activity.class, null).get();
		String captcha = flow.captchaShownIn(screen);
		flow.type(screen, R.id.editText_code, email);
		flow.type(screen, R.id.editText_pwd1, "pass04");
		flow.type(screen, R.id.editText_pwd2, "pass04");
		// The trailing X makes the captcha answer wrong.
		flow.type(screen, R.id.verifictiontext, captcha + "X");
		flow.click(screen, R.id.register);

		flow.awaitToast(R.string.Register2_ver_fail);
		// No account with a nonzero status is made for the address.
		assertEquals(0, CloudFlow.account(email).optInt("status"));
	}
}
