/*
 * Checks the social links and the contact-us and feedback forms. Social icons must start
 * ACTION_VIEW on fixed addresses; the forms prefill from the logged-in user, reject empty fields
 * and malformed emails with toasts, and send once valid. answered waits out the progress dialog,
 * checks the answer dialog and presses OK. offline clears the active network and is also used by
 * BookingAndDealersTest.
 */
package com.galnetec.mitsubishieg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;


/** Social links, contact us, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends TestSupport {

	/** Waits for the answer dialog that follows the progress dialog, checks its text and presses OK. */
	private static void answered(Activity screen, int message) {
		// ProgressDialog is an AlertDialog too, so while sending it is the latest dialog; the wait
		// ends when a different dialog replaces it.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(message), shadowOf(done).getMessage().toString());
		// Pressing OK must finish the screen.
		assertTrue(done.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		waitFor(screen::isFinishing);
	}

	static void offline() {
		// A null active network is what makes the screens report noconnection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void socialIconsOpenTheirAddresses() {
		SocialNetworksActivity screen = start(SocialNetworksActivity.class);
		// Icons and addresses are paired by index, so both arrays must keep the same order and
		// length.
		int[] icons = { R.id.ImageView_FaceBook, R.id.ImageView_Instgram, R.id.ImageView_Twitter, R.id.ImageView_Youtube };
		String[] urls = { "https://www.facebook.com/ExampleDealer", "http://i.instagram.com/exampledealer/",
				"https://www.twitter.com/ExampleDealer", "https://www.youtube.com/channel/UCexampleChannel000000000" };
		for (int i = 0; i < icons.length; i++) {
			click(screen, icons[i]);
			Intent view = next(screen);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(urls[i], view.getDataString());
		}
	}

	@Test
	public void contactUsSendsTheMessageOfTheLoggedInUser() {
		loggedIn("1", "Omar", "omar.contact@example.com", "01001112222");
		ContactUsActivity screen = start(ContactUsActivity.class);
		// Logged in, the email field holds the user's email and the title field holds the user's
		// name.
		assertEquals("omar.contact@example.com", text(screen, R.id.EditText_Email));
		assertEquals("Omar", text(screen, R.id.EditText_Title));
		// In English the Arabic send button is hidden.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.TextView_SendAR).getVisibility());
		type(screen, R.id.EditText_Message, "Please call me back");
		click(screen, R.id.TextView_Send);
		answered(screen, R.string.donecontactus2);
		Map<String, String> sent = record("ContactUs", "omar.contact@example.com");
		assertEquals("Omar", sent.get("Title"));
		assertEquals("Please call me back", sent.get("Message"));
	}

	@Test
	public void contactUsInArabicChecksFieldsAndConnection() {
		arabic();
		ContactUsActivity screen = start(ContactUsActivity.class);
		// With no one logged in the email field starts empty.
		assertEquals("", text(screen, R.id.EditText_Email));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.TextView_Send).getVisibility());
		type(screen, R.id.EditText_Title, "سؤال");
		type(screen, R.id.EditText_Message, "متى يفتح المعرض؟");
		click(screen, R.id.TextView_SendAR);
		// Title and message alone are not enough: the empty email gives allfields.
		assertEquals(screen.getString(R.string.allfields), toast());
		type(screen, R.id.EditText_Email, "mona.example.com");
		click(screen, R.id.TextView_SendAR);
		// "mona.example.com" has no "@" and is rejected with probermail.
		assertEquals(screen.getString(R.string.probermail), toast());
		type(screen, R.id.EditText_Email, "mona.offline@example.com");
		offline();
		click(screen, R.id.TextView_SendAR);
		// A valid email while offline gives noconnection and nothing is stored.
		waitFor(() -> screen.getString(R.string.noconnection).equals(toast()));
		assertNull(record("ContactUs", "mona.offline@example.com"));
		// The last dialog created, if any, must no longer be showing after the failed send.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void feedbackSendsThePickedType() {
		loggedIn("1", "Laila", "laila.feedback@example.com", "01003334444");
		FeedBackActivity screen = start(FeedBackActivity.class);
		assertEquals("Laila", text(screen, R.id.EditText_Name));
		assertEquals("laila.feedback@example.com", text(screen, R.id.EditText_Email));
		Spinner types = (Spinner) screen.findViewById(R.id.Spinner_Types);
		// Four feedback types, and position 2 must send "Inquiry".
		assertEquals(4, types.getCount());
		types.setSelection(2);
		type(screen, R.id.EditText_Message, "Which oil do you use?");
		click(screen, R.id.TextView_Send);
		answered(screen, R.string.donefeedback);
		Map<String, String> sent = record("FeedBack", "laila.feedback@example.com");
		assertEquals("Inquiry", sent.get("MessageType"));
		assertEquals("Laila", sent.get("Name"));
		assertEquals("Which oil do you use?", sent.get("Message"));
	}

	@Test
	public void feedbackChecksFieldsAndSendsArabicType() {
		arabic();
		FeedBackActivity screen = start(FeedBackActivity.class);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.TextView_Send).getVisibility());
		type(screen, R.id.EditText_Email, "hany.feedback@example.com");
		type(screen, R.id.EditText_Message, "خدمة ممتازة");
		click(screen, R.id.TextView_SendAR);
		// The name is still empty, so allfields comes before any email check.
		assertEquals(screen.getString(R.string.allfields), toast());
		type(screen, R.id.EditText_Name, "هاني");
		type(screen, R.id.EditText_Email, "hany@feedback");
		click(screen, R.id.TextView_SendAR);
		// "hany@feedback" is rejected with probermail.
		assertEquals(screen.getString(R.string.probermail), toast());
		type(screen, R.id.EditText_Email, "hany.feedback@example.com");
		((Spinner) screen.findViewById(R.id.Spinner_Types)).setSelection(3);
		click(screen, R.id.TextView_SendAR);
		answered(screen, R.string.donefeedback);
		Map<String, String> sent = record("FeedBack", "hany.feedback@example.com");
		// In Arabic the picked type is stored with its Arabic text.
		assertEquals("شكر", sent.get("MessageType"));
		assertEquals("هاني", sent.get("Name"));
	}
}
