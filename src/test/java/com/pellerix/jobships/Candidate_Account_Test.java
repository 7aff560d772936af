/*
 * Drives the candidate's account screens end to end through the App_Test helpers. It checks each
 * outcome in toasts, dialogs, view text, the Db stub and the Outbox stub. signUp() chains the
 * register, OTP and password screens and leaves the registration form open for the tests that
 * build on it. otp() reads codes back out of the newest outgoing message, so every verification
 * step depends on the app having sent that message first. Most tests start from the seafarer
 * account whose password they take to be Sea_1234, and later assertions rely on database changes
 * made earlier in the same test.
 */
package com.pellerix.jobships;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.PopupMenu;

import com.pellerix.jobships.stub.Db;
import com.pellerix.jobships.stub.Outbox;

import io.customerly.Customerly;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The candidate's account: sign-up, registration form, login, recovery, account changes, feedback, help. */
public class Candidate_Account_Test extends App_Test {

	/**
	 * Existing candidate account used by most tests. Its login, forgot-user-name, feedback and
	 * mobile checks expect the password Sea_1234 and the mobile 919876543210.
	 */
	private static final String SEAFARER = "seafarer@mail.example";

	/** The OTP in the newest mail, SMS or voice call to that address. */
	private static String otp(String to) {
		// Takes the last four digits at the very end of the body, allowing trailing whitespace: a
		// body ending "code 4821\n" yields "4821". If the body ends in a longer run of digits,
		// only its last four are taken.
		Matcher m = Pattern.compile("(\\d{4})\\s*$").matcher(Outbox.last(to).body);
		// A body with no such code fails the test here, instead of group(1) throwing
		// IllegalStateException.
		assertTrue(m.find());
		return m.group(1);
	}

	/**
	 * Fills both login fields and submits; callers read the outcome afterwards from toast() or
	 * screen().
	 */
	private void login(String user, String password) {
		type(R.id.txtEmail, user);
		type(R.id.txtPass, password);
		click(R.id.btnLogin);
	}

	/** Sign-up of new@mail.example / +91 9000011111 up to the registration form. */
	private void signUp() {
		start();
		click(R.id.btnRegister);
		screen(Candi_Reg_Email_Send.class);
		type(R.id.txtRegEmail1, "new@mail.example");
		type(R.id.txtMobNo, "9000011111");
		click(R.id.btnRFRSubmit);
		// The first submit is made before either terms box is ticked, so the terms check must
		// block before verification starts.
		assertEquals("Please indicate that you have read & agree to the Terms & Conditions.", toast());
		click(R.id.chk1);
		click(R.id.chk2);
		click(R.id.btnRFRSubmit);
		screen(Verify_Reg_Email_Fragment.class);
		// The two codes are read from the messages sent to the address and to the mobile with 91
		// prefixed. Both messages must therefore have been sent by the submit above.
		type(R.id.txtEmlOtp, otp("new@mail.example"));
		type(R.id.txtMobOtp, otp("919000011111"));
		click(R.id.btnVrfOtp);
		screen(Candi_Reg_Set_Pass_Fragment.class);
		type(R.id.txtRegPwd, "Newpass_1");
		type(R.id.txtRegConfPwd, "Newpass_1");
		click(R.id.btnSubmit);
		assertEquals("Your Password Set Successfully.", toast());
		screen(Candi_Reg_Form_Fragment.class);
	}

	@Test
	public void signUpVerifiesMailAndMobileAndSetsThePassword() {
		signUp();
		// The password is stored as typed, and the mobile is stored with the country code
		// prefixed: 9000011111 becomes 919000011111.
		assertEquals("Newpass_1", Db.value("SELECT password FROM users WHERE email = 'new@mail.example'"));
		assertEquals("919000011111", Db.value("SELECT mobile FROM candidates WHERE email = 'new@mail.example'"));

		// Second pass: registering with the existing seafarer address must stop at a Warning
		// dialog instead of going on to verification.
		start();
		click(R.id.btnRegister);
		type(R.id.txtRegEmail1, SEAFARER);
		type(R.id.txtMobNo, "9000022222");
		click(R.id.chk1);
		click(R.id.chk2);
		click(R.id.btnRFRSubmit);
		assertEquals("Warning", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void registrationFormStoresTheDetailsAndGoesOnToStepOne() {
		signUp();
		// Saving the untouched form is expected to stop at the first-name check before any other
		// field is looked at.
		click(R.id.btnRegSave);
		assertEquals("Please enter your First Name....", toast());

		type(R.id.txtRegFname, "Arjun");
		type(R.id.txtRegLname, "Menon");
		// The birth date is typed day first with slashes, and the check below expects it stored as
		// year-month-day with dashes.
		type(R.id.tvDOB, "15/06/1994");
		pick(R.id.spCountry, "India");
		pick(R.id.spRegState, "Goa");
		type(R.id.txtRegCity, "Margao");
		type(R.id.txtRegZip, "403601");
		type(R.id.txtRegPerAddress, "3 Station Road");
		type(R.id.txtRegComAddress, "3 Station Road");
		pick(R.id.spNationality, "Indian");
		click(R.id.btnRegSave);
		screen(Candi_Reg_Step_1_Fragment.class);
		assertEquals("Margao", Db.value("SELECT city FROM candidates WHERE email = 'new@mail.example'"));
		assertEquals("1994-06-15", Db.value("SELECT dob FROM candidates WHERE email = 'new@mail.example'"));
		// A completed form must also mark the login as valid and send the candidate a mail
		// containing their first name.
		assertEquals("1", Db.value("SELECT login_valid FROM users WHERE email = 'new@mail.example'"));
		assertTrue(Outbox.last("new@mail.example").body.contains("Arjun"));
	}

	@Test
	public void loginChecksTheAccountThenLogsInAndTheMenuWorks() {
		// Clears logged_in for every user, so the later check that login sets it to TRUE cannot
		// pass on an old value.
		Db.update("UPDATE users SET logged_in = FALSE");
		start();
		// With both fields empty, the user-name check is expected to fire first.
		click(R.id.btnLogin);
		assertEquals("Please enter user name!", toast());
		login(SEAFARER, "wrong");
		assertEquals("The Email Id or Password You Entered Does Not Exist In Our Database.....", toast());
		// The right password with an upper-cased email is refused, so the email lookup is case
		// sensitive.
		login(SEAFARER.toUpperCase(), "SEA_1234");
		assertEquals("The Email Id or Password You Entered Does Not Exist In Our Database.....", toast());
		// Valid company credentials on the candidate login are refused with a message naming the
		// company role.
		login("hr@shipco.example", "Comp_1234");
		assertEquals("You Are Trying To Login As Company !!", toast());

		login(SEAFARER, "Sea_1234");
		screen(Search_Fragment.class);
		assertEquals("TRUE", Db.value("SELECT logged_in FROM users WHERE email = ?", SEAFARER));

		menu(R.id.mnHome);
		screen(Candidate_Home_Fragment.class);
		menu(R.id.mnAbout);
		screen(About_Fragment.class);

		// Logout asks first. Only after the positive button is logged_in cleared and
		// TabHost_Activity started.
		menu(R.id.mnLogout);
		assertEquals("Really Logout?", shadowOf(dialog()).getTitle().toString());
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("FALSE", Db.value("SELECT logged_in FROM users WHERE email = ?", SEAFARER));
		assertEquals(TabHost_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// After logout, restarting must land on the login screen, not the search screen.
		start();
		screen(Login_Fragment.class);

		// Exit starts a home-category intent and finishes the activity.
		menu(R.id.mnExit);
		assertEquals(Intent.CATEGORY_HOME, shadowOf(activity).getNextStartedActivity().getCategories().iterator().next());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginWithAnUndeclaredVaccinationAsksForItFirst() {
		// Sets the vaccination value that makes login stop at Update_Vaccination_Status before
		// reaching search.
		Db.update("UPDATE candidates SET vaccination = '3' WHERE email = ?", SEAFARER);
		start();
		login(SEAFARER, "Sea_1234");
		screen(Update_Vaccination_Status.class);
		// Choosing partial vaccination is expected to store '2' and then continue to the search
		// screen.
		click(R.id.rdPartialVac);
		click(R.id.btnSaveVaccn);
		screen(Search_Fragment.class);
		assertEquals("2", Db.value("SELECT vaccination FROM candidates WHERE email = ?", SEAFARER));
	}

	@Test
	public void forgotPasswordMailsTheLoginDetails() {
		start();
		click(R.id.tvForgotPwd);
		type(R.id.txtEmail, "nobody@mail.example");
		click(R.id.btnForgotPass);
		assertTrue(toast().startsWith("Sorry !! The Email Id you entered does not exist"));
		type(R.id.txtEmail, SEAFARER);
		click(R.id.btnForgotPass);
		assertEquals("Login Details has been forwarded to your Email Address !!", toast());
		// The recovery mail carries the account's current password in its body.
		assertTrue(Outbox.last(SEAFARER).body.contains("Sea_1234"));
	}

	@Test
	public void forgotUserNameByMobileChecksTheSmsOtp() {
		start();
		click(R.id.tvForgotUserName);
		// Country code and number are typed separately; the code is sent to them joined, 91
		// followed by 9876543210.
		type(R.id.txtCtryCode, "91");
		type(R.id.txtMob, "9876543210");
		click(R.id.btnSendOtp);
		screen(Verify_Forgot_Uid_Mobile_Fragment.class);
		String sent = otp("919876543210");
		// Picks a code that can never equal the one sent: 2222 if 1111 was sent, otherwise 1111.
		type(R.id.txtOtp, sent.equals("1111") ? "2222" : "1111");
		click(R.id.btnVrfOtp);
		assertEquals("Please type correct OTP details or contact Portside Support Team.", toast());
		type(R.id.txtOtp, sent);
		click(R.id.btnVrfOtp);
		screen(Verifed_Forgot_Uid_Mobile_Fragment.class);
		// The result shows the number with a leading + and the account's email.
		assertEquals("User Id linked with mobile number +919876543210 is " + SEAFARER, text(R.id.tvMsg));
	}

	@Test
	public void forgotUserNameByPassportAndBirthDateShowsTheEmail() {
		start();
		click(R.id.tvForgotUserName);
		// Switches recovery to passport number plus birth date, a path with no OTP step.
		click(R.id.rdPassDob);
		type(R.id.txtPassportNo, "P1234567");
		// Here the birth date is typed as day, short month name and year with dashes, unlike the
		// slash form used at registration.
		type(R.id.tvDOB, "12-Apr-1988");
		click(R.id.btnSubmit);
		screen(Verifed_Forgot_Uid_Mobile_Fragment.class);
		assertEquals("User Id linked with information provided is " + SEAFARER, text(R.id.tvMsg));
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneNoLonger() {
		// startLoggedIn opens the app already logged in as a jobseeker, skipping the login screen.
		startLoggedIn(SEAFARER, "jobseeker");
		menu(R.id.mnHome);
		click(R.id.tvChngPwd);
		screen(Can_Change_Password_Fragment.class);
		// This old password differs from the real one only in the case of its first letter, so the
		// old-password check must be case sensitive.
		type(R.id.txtOldPwd, "sea_1234");
		type(R.id.txtNewPwd, "Ocean_99");
		type(R.id.txtConfPwd, "Ocean_99");
		click(R.id.btnSubmitPwd);
		assertEquals("Error Encountered.!!!\nOld Password did not match.\nPlease Try Again.", toast());
		type(R.id.txtOldPwd, "Sea_1234");
		type(R.id.txtNewPwd, "Ocean_99");
		// Confirmation differs from the new password by one digit; the mismatch check runs only
		// once the old password has passed.
		type(R.id.txtConfPwd, "Ocean_98");
		click(R.id.btnSubmitPwd);
		assertEquals("Password Mismatch....", toast());
		type(R.id.txtConfPwd, "Ocean_99");
		click(R.id.btnSubmitPwd);
		assertEquals("Your Password has been successfully Changed.", toast());

		// The old password must now fail and the new one succeed, proving the stored password was
		// replaced.
		menu(R.id.mnLogin);
		login(SEAFARER, "Sea_1234");
		assertEquals("The Email Id or Password You Entered Does Not Exist In Our Database.....", toast());
		login(SEAFARER, "Ocean_99");
		screen(Search_Fragment.class);
	}

	@Test
	public void changeEmailWithTheMailedOtp() {
		startLoggedIn(SEAFARER, "jobseeker");
		menu(R.id.mnHome);
		click(R.id.tvUpdPersonalInfo);
		click(R.id.tvChngEmail);
		type(R.id.txtNewEmail, "ravi.nair@mail.example");
		click(R.id.btnSendOtp);
		screen(Verify_Email_Fragment.class);
		// The OTP goes to the new address, not the current one.
		type(R.id.txtEmlOtp, otp("ravi.nair@mail.example"));
		click(R.id.btnVrfOtp);
		// Confirming the dialog moves the account. The queries below find the candidate's city and
		// the unchanged password under the new address.
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(dialogMessage().contains("ravi.nair@mail.example"));
		assertEquals("Kochi", Db.value("SELECT city FROM candidates WHERE email = 'ravi.nair@mail.example'"));
		assertEquals("Sea_1234", Db.value("SELECT password FROM users WHERE email = 'ravi.nair@mail.example'"));
	}

	@Test
	public void changeMobileWithTheSmsOtpAfterResendAndVoice() {
		startLoggedIn(SEAFARER, "jobseeker");
		menu(R.id.mnHome);
		click(R.id.tvUpdPersonalInfo);
		click(R.id.tvContactDtls);
		click(R.id.btnUpdateContact);
		// Builds a bare ACTION_UP touch at the current uptime, with down and event time equal. The
		// test opens Mob_Update_Fragment through a touch-up on the mobile field rather than
		// through click().
		long t = SystemClock.uptimeMillis();
		view(R.id.txtMobNo).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		screen(Mob_Update_Fragment.class);
		type(R.id.txtCtryCode, "91");
		type(R.id.txtMobNo, "9123456780");
		click(R.id.btnSaveMob);
		screen(Verify_Mobile_Fragment.class);
		// The SMS must carry the code held in users.mob_otp for this account.
		assertTrue(Outbox.last("919123456780").body.contains(Db.value("SELECT mob_otp FROM users WHERE email = ?", SEAFARER)));

		// Resend and voice resend both run. The stored code is then read again, the newest message
		// to the number must be a voice call, and the code parsed from it must equal that latest
		// stored value.
		click(R.id.btnResendOtp);
		click(R.id.btnResendVoiceOtp);
		String voiced = Db.value("SELECT mob_otp FROM users WHERE email = ?", SEAFARER);
		assertEquals("voice", Outbox.last("919123456780").kind);
		type(R.id.txtOtp, otp("919123456780"));
		assertEquals(voiced, text(R.id.txtOtp));
		click(R.id.btnVrfOtp);
		// Success shows the number with +, while users.mobile keeps the prefixed digits without
		// it.
		assertEquals("Mobile No. +919123456780 has been verified", text(R.id.tv_vrfmsg));
		assertEquals("919123456780", Db.value("SELECT mobile FROM users WHERE email = ?", SEAFARER));
	}

	@Test
	public void feedbackFillsTheCandidateAndMailsTheComment() {
		startLoggedIn(SEAFARER, "jobseeker");
		menu(R.id.mnFeedback);
		screen(Feedback_Fragment.class);
		// The feedback form is pre-filled with the logged-in candidate's name and phone.
		assertEquals("Ravi Nair", text(R.id.txtName));
		assertEquals("919876543210", text(R.id.txtPhone));
		// Submitting without a comment is refused.
		click(R.id.btnSubmit);
		assertEquals("Please enter comment...", toast());
		type(R.id.txtComments, "The search works well.");
		type(R.id.txtEmail, SEAFARER);
		click(R.id.btnSubmit);
		assertEquals("Mail sent successfully", toast());
		// The comment is mailed to the support address, and exactly one feedback row is stored
		// under the candidate's email.
		assertTrue(Outbox.last("support@service.example").body.contains("The search works well."));
		assertEquals("1", Db.value("SELECT COUNT(*) FROM feedback WHERE email = ?", SEAFARER));
	}

	@Test
	public void helpOffersMailChatAndWhatsApp() {
		startLoggedIn(SEAFARER, "jobseeker");
		// Help opens a popup whose items, by index 0 to 2, are mail, chat and WhatsApp; clickItem
		// drives them by that index.
		click(R.id.tvHelp);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertNotNull(popup);
		assertEquals("Mail Support", popup.getMenu().getItem(0).getTitle().toString());
		assertEquals("Chat", popup.getMenu().getItem(1).getTitle().toString());
		assertEquals("WhatsApp", popup.getMenu().getItem(2).getTitle().toString());

		clickItem(popup, 0);
		// The mail item starts a chooser. The ACTION_SEND intent it wraps must name a non-empty
		// first recipient.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertFalse(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0].isEmpty());

		clickItem(popup, 1);
		// Chat registers the candidate's email with the Customerly client and opens support
		// exactly once.
		assertEquals(SEAFARER, Customerly.getRegisteredEmail());
		assertEquals(1, Customerly.getOpenSupportCount());

		clickItem(popup, 2);
		// The third item starts an activity whose data string mentions whatsapp.
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("whatsapp"));
	}

	/**
	 * Calls the popup's click listener directly with the item at that index. It then idles, so
	 * whatever the item starts is in place before the caller asserts.
	 */
	private void clickItem(PopupMenu popup, int index) {
		MenuItem item = popup.getMenu().getItem(index);
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
		idle();
	}
}
