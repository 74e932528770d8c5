package com.lansato.smarthome.ui.account;

import static org.junit.Assert.assertEquals;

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

/** Job 2: making an account, by phone (code by SMS) and by e-mail (captcha). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private final CloudFlow flow = new CloudFlow();

	/** Register1: the phone number, "next"; the code is sent and Register2 opens for that number. */
	private Register2Activity askCode(String phone) {
		Register1Activity step1 = flow.start(Register1Activity.class, null).get();
		flow.type(step1, R.id.phoneNumber, phone);
		flow.menu(step1, 0);
		Intent next = flow.awaitStarted(step1, Register2Activity.class);
		assertEquals(phone, next.getStringExtra("phoneNumber"));
		return flow.start(Register2Activity.class, next).get();
	}

	private void submit(Register2Activity step2, String code, String password) {
		flow.type(step2, R.id.editText_code, code);
		flow.type(step2, R.id.editText_pwd1, password);
		flow.type(step2, R.id.editText_pwd2, password);
		flow.click(step2, R.id.register);
	}

	@Test
	public void registerByPhone() {
		String phone = CloudFlow.newPhone();
		Register2Activity step2 = askCode(phone);
		submit(step2, CloudFlow.smsCode(phone), "pass01");

		flow.awaitStarted(step2, LoginActivity.class);
		assertEquals("pass01", CloudFlow.account(phone).optString("password"));
	}

	@Test
	public void phoneRegistrationRefusesWrongCodeAndKnownUser() {
		String phone = CloudFlow.newPhone();
		Register2Activity step2 = askCode(phone);
		submit(step2, "000000".equals(CloudFlow.smsCode(phone)) ? "111111" : "000000", "pass01");
		flow.awaitToast("wrong verification code");
		assertEquals(0, CloudFlow.account(phone).optInt("status"));

		String known = CloudFlow.newAccount("old");
		step2 = askCode(known);
		submit(step2, CloudFlow.smsCode(known), "pass02");
		flow.awaitToast("user already registered");
		assertEquals("old", CloudFlow.account(known).optString("password"));
	}

	@Test
	public void registerByEmailWithCaptcha() {
		String email = "n" + CloudFlow.newPhone() + "@mail.example";
		Register3Activity screen = flow.start(Register3Activity.class, null).get();
		String captcha = flow.captchaShownIn(screen);
		flow.type(screen, R.id.editText_code, email);
		flow.type(screen, R.id.editText_pwd1, "pass03");
		flow.type(screen, R.id.editText_pwd2, "pass03");
		flow.type(screen, R.id.verifictiontext, captcha);
		flow.click(screen, R.id.register);

		flow.awaitStarted(screen, LoginActivity.class);
		flow.awaitToast(R.string.Register2_register_su2);
		assertEquals("pass03", CloudFlow.account(email).optString("password"));
	}

	@Test
	public void emailRegistrationRefusesWrongCaptcha() {
		String email = "o" + CloudFlow.newPhone() + "@mail.example";
		Register3Activity screen = flow.start(Register3Activity.class, null).get();
		String captcha = flow.captchaShownIn(screen);
		flow.type(screen, R.id.editText_code, email);
		flow.type(screen, R.id.editText_pwd1, "pass04");
		flow.type(screen, R.id.editText_pwd2, "pass04");
		flow.type(screen, R.id.verifictiontext, captcha + "X");
		flow.click(screen, R.id.register);

		flow.awaitToast(R.string.Register2_ver_fail);
		assertEquals(0, CloudFlow.account(email).optInt("status"));
	}
}
