/*
 * Robolectric tests that drive the account and settings screens through their click handlers and
 * typed fields. Each test reads the outcome from stored preferences, the intents a screen fires,
 * toasts, dialogs and the requests recorded by name. A test does not follow an intent itself: it
 * starts the screen that the fired intent names. The register helper makes a new account on every
 * call, so tests that register do not collide. The log-in tests rely on a demo account that the
 * service accepts.
 */
package com.galnetec.mitsubishieg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;


/** The menu, settings, register, log in, log out, profile, About, Info, instrument panel. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends TestSupport {

	/**
	 * Together with the nanoTime suffix, this counter keeps every generated email distinct, so
	 * repeated registrations in one run never reuse an address.
	 */
	private static int users;

	private static String stored(String key) {
		return DataUtil.getData(RuntimeEnvironment.getApplication(), key, "");
	}

	/** Registers a new user through the Login screen's Register button; returns its email. */
	private static String register() {
		LoginActivity login = start(LoginActivity.class);
		// Register is reached through the login screen's button, and the intent that button fires
		// is what starts the register screen.
		click(login, R.id.TextView_Register);
		RegisterActivity register = start(next(login), RegisterActivity.class);
		String email = "driver" + (++users) + System.nanoTime() + "@example.com";
		type(register, R.id.EditText_Email, email);
		type(register, R.id.EditText_Password, "secret1");
		type(register, R.id.EditText_Phone, "01112223334");
		click(register, R.id.TextView_Register);
		// Waiting for the screen to finish means the register task has come back with success; a
		// refused registration leaves the screen open, as the taken-email test checks.
		waitFor(register::isFinishing);
		return email;
	}

	private static LoginActivity logIn(String email, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.EditText_Email, email);
		type(login, R.id.EditText_Password, password);
		// Returns without waiting, so each caller chooses to wait for the screen to finish or for
		// an error toast.
		click(login, R.id.TextView_Login);
		return login;
	}

	@Test
	public void settingsSwitchEveryScreenToArabicAndOpenAboutAndInfo() {
		MenuActivity menu = start(MenuActivity.class);
		// Nothing is stored yet, so the language falls back to "en" and the title is English.
		assertEquals("Home", text(menu, R.id.TextView_Title));
		click(menu, R.id.ImageView_MenuSettings);
		SettingActivity settings = start(next(menu), SettingActivity.class);

		click(settings, R.id.TextView_Setting3);
		assertEquals(AboutActivity.class.getName(), next(settings).getComponent().getClassName());
		click(settings, R.id.TextView_Setting4);
		assertEquals(InfoActivity.class.getName(), next(settings).getComponent().getClassName());

		click(settings, R.id.TextView_Setting2);
		assertEquals("ar", stored("language"));
		assertTrue(DataUtil.getData(settings, "isarabic", false));
		Intent back = next(settings);
		assertEquals(MenuActivity.class.getName(), back.getComponent().getClassName());
		// Checked with a mask because the intent may carry other flags as well.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		MenuActivity arabicMenu = start(back, MenuActivity.class);
		TextView title = arabicMenu.findViewById(R.id.TextView_Title);
		assertEquals("الرئيسية", title.getText().toString());
		// The title's typeface must equal the one the font helper hands out for Arabic, which
		// shows that the walk over the window reached the title.
		assertEquals(FontUtil.getArabicTypeFace(arabicMenu), title.getTypeface());

		// A fresh settings screen is used for English because the earlier one has already sent the
		// user back to the menu.
		click(start(SettingActivity.class), R.id.TextView_Setting1);
		assertEquals("en", stored("language"));
		assertFalse(DataUtil.getData(settings, "isarabic", true));
		assertEquals("Home", text(start(MenuActivity.class), R.id.TextView_Title));
	}

	@Test
	public void registerThenLogInStoresTheUserAndTheMenuGreets() {
		String email = register();
		assertEquals("01112223334", record("Registration", null).get("Phone"));

		MenuActivity menu = start(MenuActivity.class);
		LoginActivity login = logIn(email, "secret1");
		waitFor(login::isFinishing);
		// "-1" is the logged-out id, as the logout test shows, so any other value means a user is
		// stored.
		assertFalse(stored("USER_ID").equals("-1"));
		assertEquals(email, stored("USER_EMAIL"));
		assertEquals("01112223334", stored("USER_PHONE"));
		assertEquals("secret1", stored("USER_PASS"));
		// The menu was started before logging in, yet it shows the logout image, so it reacts to
		// the login without being recreated.
		assertEquals(R.drawable.logout_btn, shadowOf(((ImageView) menu.findViewById(R.id.ImageView_MenuLogin)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void logInGreetsByNameAndRefusesWrongInput() {
		MenuActivity menu = start(MenuActivity.class);
		LoginActivity login = logIn("demo@example.com", "demo123");
		waitFor(login::isFinishing);
		assertEquals("Hi Demo Driver", text(menu, R.id.TextView_Hi));
		assertEquals("20000", stored("USER_Millage"));

		LoginActivity wrong = logIn("demo@example.com", "nope");
		// A wrong password is known only after the service answers, so this toast is awaited.
		// Empty or badly formed input is refused before any request, so those toasts are read at
		// once.
		waitFor(() -> string(R.string.errorlogin).equals(toast()));
		assertFalse(wrong.isFinishing());
		logIn("", "demo123");
		assertEquals(string(R.string.allfields), toast());
		logIn("demo.example.com", "demo123");
		assertEquals(string(R.string.probermail), toast());
	}

	@Test
	public void registerRefusesWrongInputAndATakenEmail() {
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.EditText_Email, "demo@example.com");
		type(register, R.id.EditText_Password, "x");
		click(register, R.id.TextView_Register);
		// With the phone still empty, the empty check wins before the email is looked at.
		assertEquals(string(R.string.allfields), toast());
		type(register, R.id.EditText_Phone, "12");
		click(register, R.id.TextView_Register);
		assertEquals(string(R.string.proberphone), toast());
		type(register, R.id.EditText_Email, "demo");
		click(register, R.id.TextView_Register);
		assertEquals(string(R.string.probermail), toast());
		type(register, R.id.EditText_Email, "demo@example.com");
		type(register, R.id.EditText_Phone, "01112223334");
		click(register, R.id.TextView_Register);
		// A well-formed form with an email that is already taken passes every local check and is
		// refused by the service, so the screen stays open.
		waitFor(() -> string(R.string.errorbooking).equals(toast()));
		assertFalse(register.isFinishing());
	}

	@Test
	public void logOutAsksFirstAndCancelKeepsTheUser() {
		loggedIn("1", "Demo Driver", "demo@example.com", "01001234567");
		MenuActivity menu = start(MenuActivity.class);
		click(menu, R.id.ImageView_MenuLogin);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(string(R.string.logoutmessage), shadowOf(dialog).getMessage().toString());
		// Cancel leaves the stored id untouched; only the positive button clears it to "-1",
		// empties the greeting and restores the login image.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("1", stored("USER_ID"));

		click(menu, R.id.ImageView_MenuLogin);
		press((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("-1", stored("USER_ID"));
		assertEquals("", text(menu, R.id.TextView_Hi));
		assertEquals(R.drawable.login_button, shadowOf(((ImageView) menu.findViewById(R.id.ImageView_MenuLogin)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void editProfileUpdatesTheServiceAndTheStoredUser() {
		String email = register();
		start(MenuActivity.class);
		waitFor(logIn(email, "secret1")::isFinishing);
		MenuActivity menu = start(MenuActivity.class);
		click(menu, R.id.ImageView_MenuMyAccount);
		MyProfileActivity profile = start(next(menu), MyProfileActivity.class);
		assertEquals(email, text(profile, R.id.EditText_Email));
		assertEquals("secret1", text(profile, R.id.EditText_Password));

		type(profile, R.id.EditText_Phone, "1");
		click(profile, R.id.TextView_Send);
		assertEquals(string(R.string.proberphone), toast());
		// The phone is still "1" here, so getting the email toast shows that the profile checks
		// the email before the phone.
		type(profile, R.id.EditText_Email, "bad");
		click(profile, R.id.TextView_Send);
		assertEquals(string(R.string.probermail), toast());

		type(profile, R.id.EditText_Email, email);
		type(profile, R.id.EditText_Phone, "01234567890");
		type(profile, R.id.EditText_Name, "Omar Adel");
		type(profile, R.id.EditText_CarType, "Dune");
		click(profile, R.id.TextView_Send);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& string(R.string.okupdate).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// The profile finishes only after the success dialog is confirmed, and by then the stored
		// name and phone already hold the new values.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(profile.isFinishing());
		assertEquals("Omar Adel", stored("USER_NAME"));
		assertEquals("01234567890", stored("USER_PHONE"));
		Map<String, String> update = record("UpdateAccount", null);
		assertEquals(stored("USER_ID"), update.get("UserId"));
		assertEquals("Omar Adel", update.get("Name"));
		assertEquals("Dune", update.get("CarType"));
	}

	@Test
	public void aboutShowsTheServiceTextInTheStoredLanguage() {
		AboutActivity about = start(AboutActivity.class);
		// The About text loads in the background, so the test waits for its opening words, while
		// the title is a resource string that can be read at once.
		waitFor(() -> text(about, R.id.TextView_About).startsWith("We are the authorised dealer"));
		assertEquals(string(R.string.setting3), text(about, R.id.TextView_Title));

		arabic();
		AboutActivity arabicAbout = start(AboutActivity.class);
		waitFor(() -> text(arabicAbout, R.id.TextView_About).startsWith("نحن الوكيل المعتمد"));
	}

	@Test
	public void infoAndInstrumentPanelShowTheirTextAndReturn() {
		// Clicking the Info row only fires an intent, so the Info screen is started separately to
		// inspect it.
		click(start(SettingActivity.class), R.id.TextView_Setting4);
		InfoActivity info = start(InfoActivity.class);
		assertEquals("Info", text(info, R.id.TextView_Title));
		click(info, R.id.ImageView_Menu);
		Intent menu = next(info);
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		click(info, R.id.TextView_Back);
		assertTrue(info.isFinishing());

		MenuActivity home = start(MenuActivity.class);
		click(home, R.id.ImageView_MenuInstrumentalPanel);
		InstrumentalPanelActivity panel = start(next(home), InstrumentalPanelActivity.class);
		assertEquals("Instrument Panel", text(panel, R.id.TextView_Title));
		click(panel, R.id.ImageView_Menu);
		assertEquals(MenuActivity.class.getName(), next(panel).getComponent().getClassName());
	}
}
