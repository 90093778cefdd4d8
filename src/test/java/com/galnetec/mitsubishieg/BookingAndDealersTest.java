/*
 * Drives the gallery, test-drive booking and dealer locator screens under Robolectric through
 * clicks and typed text, then checks what each screen shows, the intents it starts and the records
 * it leaves. The helpers build on each other: gallery waits for a pager to fill and returns its
 * first picture, and opensFull follows a click on that picture into FullImageActivity. vehicles
 * waits for the spinner to fill before bookAndClose books and confirms the dialog. row and
 * shownRow find dealer rows through each page's list adapter, and marker checks that the map holds
 * exactly one marker and where its camera points. Arabic tests call arabic() before starting a
 * screen.
 */
package com.galnetec.mitsubishieg;

import static com.galnetec.mitsubishieg.ModelsTest.opened;
import static com.galnetec.mitsubishieg.ModelsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class BookingAndDealersTest extends TestSupport {

	/**
	 * Colours that each gallery's first picture must show once loaded; gallery and opensFull tell
	 * which picture arrived by comparing against these values.
	 */
	static final int WARRANTY = 0x283593, CONTRACT = 0x3949AB, HERITAGE = 0x5D4037, GALLERY_AR = 0x1A237E;

	/** Opens a gallery, waits for its pictures and returns its first page's picture. */
	static ImageView gallery(GallertActivity gallery, String title, int count, int colour) {
		// The title is asserted before any waiting, so it must already be set when the activity
		// has started.
		assertEquals(title, text(gallery, R.id.TextView_Title));
		// The data frame turning visible marks the gallery data as arrived; the count label and
		// the pager are read only after that.
		waitFor(() -> gallery.findViewById(R.id.FrameLAyout_Data).getVisibility() == View.VISIBLE);
		// The label is compared as text, so a count of 2 must read "2".
		assertEquals("" + count, text(gallery, R.id.TextView_PhotosNumber));
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.ViewPager_Promotions);
		// The label and the pager adapter must agree on the number of pictures.
		assertEquals(count, pager.getAdapter().getCount());
		// The first child the pager holds is its first page; the picture is taken from that page's
		// view.
		ImageView first = (ImageView) pager.getChildAt(0).findViewById(R.id.ImageView_Promotion);
		// Pictures load asynchronously, so this polls until the image shows the expected colour.
		waitFor(() -> shows(first, colour));
		return first;
	}

	/**
	 * Clicks the picture, expects the started intent to carry the picture's address under "imurl",
	 * then starts FullImageActivity from that same intent and waits until it shows the same
	 * colour.
	 */
	static void opensFull(GallertActivity gallery, ImageView picture, String url, int colour) {
		// performClick returns true only when a click listener is set, so this also checks the
		// picture is clickable.
		assertTrue(picture.performClick());
		Intent full = next(gallery);
		assertEquals(url, full.getStringExtra("imurl"));
		FullImageActivity image = start(full, FullImageActivity.class);
		waitFor(() -> shows((ImageView) image.findViewById(R.id.ImageView_Image), colour));
	}

	@Test
	public void galleriesShowTheirPicturesAndOpenThemFull() {
		AfterSalesActivity after = start(AfterSalesActivity.class);
		// The special warranty tile must start GallertActivity; that intent is started to get the
		// gallery with 2 pictures.
		Intent i = opened(after, R.id.ImageView_SpecialWarranty, GallertActivity.class);
		GallertActivity warranty = start(i, GallertActivity.class);
		ImageView first = gallery(warranty, "Special Warranty", 2, WARRANTY);
		opensFull(warranty, first, "http://mobile-api.example/images/warranty.png", WARRANTY);

		// The service program screen is started directly rather than reached through a menu; both
		// of its gallery tiles are checked from the one instance.
		ServiceProgramActivity program = start(ServiceProgramActivity.class);
		i = opened(program, R.id.ImageView_ServiceContracts, GallertActivity.class);
		gallery(start(i, GallertActivity.class), "Service Contracts", 2, CONTRACT);
		i = opened(program, R.id.ImageView_AlMulaHeritage, GallertActivity.class);
		gallery(start(i, GallertActivity.class), "Our Heritage", 3, HERITAGE);
	}

	@Test
	public void arabicGalleryShowsArabicPictures() {
		arabic();
		// Started directly with "index" 2; that index must give the heritage gallery, here with 3
		// pictures.
		GallertActivity heritage = start(intent(GallertActivity.class).putExtra("index", 2), GallertActivity.class);
		// The title is compared against the string resource, so it follows the Arabic locale set
		// above.
		ImageView first = gallery(heritage, string(R.string.almula_heritage), 3, GALLERY_AR);
		opensFull(heritage, first, "http://mobile-api.example/images/gallery-ar.png", GALLERY_AR);
	}

	/**
	 * An adapter appearing on the spinner marks the vehicle list as loaded; callers wait on this
	 * before selecting or booking.
	 */
	static Spinner vehicles(TestDriveBookingActivity book) {
		Spinner spinner = (Spinner) book.findViewById(R.id.Spinner_Vehicles);
		waitFor(() -> spinner.getAdapter() != null);
		return spinner;
	}

	/**
	 * The button is passed in because English and Arabic use different book buttons.
	 */
	static void bookAndClose(TestDriveBookingActivity book, int button, String email) {
		click(book, button);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.donebooking), shadowOf(done).getMessage().toString());
		// The booking must already be stored when the done dialog appears, before OK is pressed.
		assertNotNull(record("BookTestDrive", email));
		assertTrue(done.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		// Pressing OK is expected to finish the booking screen.
		waitFor(book::isFinishing);
	}

	@Test
	public void bookATestDrive() {
		MenuActivity menu = start(MenuActivity.class);
		Intent i = opened(menu, R.id.ImageView_MenuBookTestDrive, TestDriveBookingActivity.class);
		TestDriveBookingActivity book = start(i, TestDriveBookingActivity.class);
		Spinner spinner = vehicles(book);
		// Four vehicles load, with "Aster" first.
		assertEquals(4, spinner.getAdapter().getCount());
		assertEquals("Aster", spinner.getAdapter().getItem(0));
		// Position 2 must be the vehicle the stored record names "Comet".
		spinner.setSelection(2);
		type(book, R.id.EditText_Name, "Hana Adel");
		type(book, R.id.EditText_Email, "hana.drive@example.com");
		type(book, R.id.EditText_PhoneNo, "01112223334");
		bookAndClose(book, R.id.TextView_Book, "hana.drive@example.com");
		Map<String, String> r = record("BookTestDrive", "hana.drive@example.com");
		assertEquals("Comet", r.get("Vehicle"));
		assertEquals("Hana Adel", r.get("Name"));
		assertEquals("01112223334", r.get("Phone"));
	}

	@Test
	public void bookingChecksItsFieldsAndStartsFilledForTheUser() {
		// With a logged-in user the three fields start filled from that user's name, email and
		// phone.
		loggedIn("2", "Omar Said", "omar.check@example.com", "01001234567");
		TestDriveBookingActivity book = start(TestDriveBookingActivity.class);
		assertEquals("Omar Said", text(book, R.id.EditText_Name));
		assertEquals("omar.check@example.com", text(book, R.id.EditText_Email));
		assertEquals("01001234567", text(book, R.id.EditText_PhoneNo));
		vehicles(book);
		// Each step fixes the previous field and breaks the next, so the checks are reached in
		// order: empty name gives allfields, "omar.check@" gives probermail, "0100-123" gives
		// proberphone.
		type(book, R.id.EditText_Name, "");
		click(book, R.id.TextView_Book);
		assertEquals(string(R.string.allfields), toast());
		type(book, R.id.EditText_Name, "Omar Said");
		type(book, R.id.EditText_Email, "omar.check@");
		click(book, R.id.TextView_Book);
		assertEquals(string(R.string.probermail), toast());
		type(book, R.id.EditText_Email, "omar.check@example.com");
		type(book, R.id.EditText_PhoneNo, "0100-123");
		click(book, R.id.TextView_Book);
		assertEquals(string(R.string.proberphone), toast());
		// None of the three failed attempts may open the done dialog or store a booking.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(record("BookTestDrive", "omar.check@example.com"));

		// The vehicles loaded once stay with the app: a second visit fills the list at once.
		Spinner again = (Spinner) start(TestDriveBookingActivity.class).findViewById(R.id.Spinner_Vehicles);
		// Read right after start with no waiting, so the four vehicles must be there at once.
		assertEquals(4, again.getAdapter().getCount());
	}

	@Test
	public void bookingBeforeTheVehiclesLoadAsksForAllFields() {
		loggedIn("2", "Omar Said", "omar.check@example.com", "01001234567");
		// Clearing the active network makes the vehicle load fail.
		MessagesTest.offline();
		TestDriveBookingActivity book = start(TestDriveBookingActivity.class);
		// The failed load is reported by the noconnection toast.
		waitFor(() -> string(R.string.noconnection).equals(toast()));
		// Name, email and phone are filled from the login, yet with no vehicle loaded the check
		// still reports allfields.
		click(book, R.id.TextView_Book);
		assertEquals(string(R.string.allfields), toast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void arabicBookingSendsTheArabicModelName() {
		arabic();
		TestDriveBookingActivity book = start(TestDriveBookingActivity.class);
		// In Arabic the English book button is hidden, so booking goes through TextView_BookAR.
		assertEquals(View.INVISIBLE, book.findViewById(R.id.TextView_Book).getVisibility());
		Spinner spinner = vehicles(book);
		// The fourth entry holds the Arabic model name, and the record at the end must store that
		// same text.
		assertEquals("ديون", spinner.getAdapter().getItem(3));
		spinner.setSelection(3);
		type(book, R.id.EditText_Name, "Laila");
		type(book, R.id.EditText_Email, "laila.drive@example.com");
		type(book, R.id.EditText_PhoneNo, "+201001112223");
		bookAndClose(book, R.id.TextView_BookAR, "laila.drive@example.com");
		assertEquals("ديون", record("BookTestDrive", "laila.drive@example.com").get("Vehicle"));
	}

	/** The dealer row of that name on a page the pager holds, built by the page list's own adapter. */
	static View row(DealerLocatorActivity dealers, String name) {
		// Scans every page the pager currently holds; a page whose list has no adapter yet is
		// skipped by the inner loop's condition.
		for (int p = 0; p < dealers.artViews.getChildCount(); p++) {
			ListView list = (ListView) dealers.artViews.getChildAt(p).findViewById(R.id.ListView_Showrooms);
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				// Rows are built fresh with a null convertView, so a row is found even before the
				// ListView has laid it out.
				View row = list.getAdapter().getView(i, null, list);
				if (text(row, R.id.TextView_Name).equals(name))
					return row;
			}
		}
		// No match on any held page gives null, which shownRow keeps polling on.
		return null;
	}

	static View shownRow(DealerLocatorActivity dealers, String name) {
		// Polls until the row exists, then builds it once more; the returned view comes from the
		// adapter with whatever listeners it sets.
		waitFor(() -> row(dealers, name) != null);
		return row(dealers, name);
	}

	static void marker(GoogleMap map, double lat, double lng, int icon) {
		// Each tab leaves exactly one marker, so matching the latitude tells the new tab's marker
		// from the one it replaced.
		waitFor(() -> map.markers.size() == 1 && map.markers.get(0).position.latitude == lat);
		MarkerOptions m = map.markers.get(0);
		// Coordinates are compared exactly, with a delta of 0.
		assertEquals(lng, m.position.longitude, 0);
		assertEquals(icon, m.icon.resourceId);
		assertEquals(lat, map.camera.target.latitude, 0);
		// The camera must be centred on the marker's latitude at zoom 15.
		assertEquals(15, map.camera.zoom, 0);
	}

	/**
	 * The selected tab is the one whose label text is red.
	 */
	static boolean red(DealerLocatorActivity dealers, int tab) {
		return ((TextView) dealers.findViewById(tab)).getCurrentTextColor() == Color.RED;
	}

	@Test
	public void dealerLocatorListsEachKindMarksTheMapNavigatesAndCalls() {
		MenuActivity menu = start(MenuActivity.class);
		Intent i = opened(menu, R.id.ImageView_MenuDealarsLocator, DealerLocatorActivity.class);
		DealerLocatorActivity dealers = start(i, DealerLocatorActivity.class);
		assertEquals("Dealer Locator", text(dealers, R.id.TextView_Title));
		GoogleMap map = ((SupportMapFragment) dealers.getSupportFragmentManager().findFragmentById(R.id.frag_map))
				.getMap();
		// The showrooms tab is active on start, so its marker (30.0444, 31.2357) is the one
		// expected.
		marker(map, 30.0444, 31.2357, R.drawable.dmap_icon);
		assertTrue(red(dealers, R.id.TextView_ShowsRooms));

		View riverside = shownRow(dealers, "Riverside Showroom");
		assertEquals("12 River Street", text(riverside, R.id.TextView_Address));
		// The phone line joins two numbers with " - ".
		assertEquals("0223456789 - 0223456790", text(riverside, R.id.TextView_Phone));
		assertTrue(riverside.findViewById(R.id.ImageView_MapIcon).performClick());
		Intent go = next(dealers);
		assertEquals(Intent.ACTION_VIEW, go.getAction());
		// Navigation asks for directions to the row's coordinates, the same ones the marker used.
		assertEquals("http://maps.google.com/maps?daddr=30.0444,31.2357", go.getDataString());
		assertTrue(riverside.findViewById(R.id.ImageView_CallIcon).performClick());
		Intent call = next(dealers);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// Dialling uses only the first of the two numbers shown.
		assertEquals("tel:0223456789", call.getDataString());

		click(dealers, R.id.TextView_ServicesCenters);
		// Clicking the services tab moves the pager to page 1 and turns that tab red and the
		// showrooms tab back.
		assertEquals(1, dealers.artViews.getCurrentItem());
		assertTrue(red(dealers, R.id.TextView_ServicesCenters));
		assertFalse(red(dealers, R.id.TextView_ShowsRooms));
		marker(map, 30.0131, 31.2089, R.drawable.dmapicon2);
		assertTrue(shownRow(dealers, "West Service Centre").findViewById(R.id.ImageView_MapIcon).performClick());
		assertEquals("http://maps.google.com/maps?daddr=30.0131,31.2089", next(dealers).getDataString());

		click(dealers, R.id.TextView_OutLet);
		assertTrue(red(dealers, R.id.TextView_OutLet));
		assertFalse(red(dealers, R.id.TextView_ServicesCenters));
		marker(map, 30.0500, 31.2400, R.drawable.dmap_icon);
		View downtown = shownRow(dealers, "Downtown Parts Outlet");
		// An outlet with no address shows empty text.
		assertEquals("", text(downtown, R.id.TextView_Address));
		assertEquals(View.INVISIBLE, downtown.findViewById(R.id.TextView_Phone).getVisibility());
		// With no phone the number is hidden and the call icon has no click listener, so
		// performClick returns false and nothing is started.
		assertFalse(downtown.findViewById(R.id.ImageView_CallIcon).performClick());
		assertNull(next(dealers));
	}

	@Test
	public void arabicDealerRowsShowArabicNamesAndAddresses() {
		arabic();
		DealerLocatorActivity dealers = start(DealerLocatorActivity.class);
		// Rows are matched by their Arabic name, so the adapter must fill rows with the Arabic
		// fields in this locale.
		View harbour = shownRow(dealers, "معرض الميناء");
		assertEquals("5 طريق الميناء", text(harbour, R.id.TextView_Address));
		assertEquals("034567890", text(harbour, R.id.TextView_Phone));
	}
}
