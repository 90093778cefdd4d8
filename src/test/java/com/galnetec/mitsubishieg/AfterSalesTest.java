/*
 * Robolectric tests for the after-sales hub and the screens it opens, driven by clicks and typed
 * text. Each test checks toasts, dialogs, fired intents and the requests WebServiceStub records.
 * Screens that need a user get one stored first; without it, three hub tiles lead to login.
 * Refused forms are checked by comparing the record count before and after. The body-repairs tests
 * feed a real picture file through a content provider and a split input stream, so the upload must
 * read the whole stream.
 */
package com.galnetec.mitsubishieg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.galnetec.mitsubishi.util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import webstub.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest extends TestSupport {

	/**
	 * Compared through shows() on both a cover-flow tile and the full-image screen, so both must
	 * show the same picture.
	 */
	static final int PROMISE = 0xF9A825;

	/** The gallery as ACTION_PICK answers it: one picture, with the file path in its DATA column. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so that pick() can set the file before the provider is registered and queried;
		 * each pick replaces it.
		 */
		static File picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Every query, whatever its arguments, answers one row holding the picture's path.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { picture.getPath() });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static int count() {
		// Counts every recorded request, so an unchanged count shows that a refused form sent
		// nothing.
		return WebServiceStub.RECORDS.size();
	}

	static boolean hasBitmap(ImageView v) {
		// Both checks are needed: a drawable may be set without being a bitmap, or may hold a null
		// bitmap.
		return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() != null;
	}

	/** The message of the latest alert dialog, "" if none. */
	static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? "" : shadowOf(d).getMessage().toString();
	}

	/** Clicks a hub tile and starts the screen it opens. */
	static <T extends Activity> T open(Activity hub, int tile, Class<T> screen) {
		click(hub, tile);
		Intent next = next(hub);
		// Checked before starting, so a tile that opens the wrong screen fails with a clear
		// message.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(next, screen);
	}

	@Test
	public void afterSalesRequestIsSent() {
		loggedIn("1", "Demo Driver", "demo@example.com", "01001234567");
		AfterSalesActivity hub = start(AfterSalesActivity.class);
		// Name and email come from the stored user, so only the vehicle fields are typed; the
		// recorded phone also comes from storage, since it is never typed.
		assertEquals("Demo Driver", text(hub, R.id.EditText_Name));
		assertEquals("demo@example.com", text(hub, R.id.EditText_Email));
		type(hub, R.id.EditText_ViehcleType, "Aster");
		type(hub, R.id.EditText_ModelYear, "2021");
		type(hub, R.id.EditText_Mileage, "15000");
		click(hub, R.id.TextView_Done);
		// The hub finishes once the request has been answered, and the toast is read after that.
		waitFor(hub::isFinishing);
		assertEquals(string(R.string.donecontactus), toast());
		Map<String, String> r = record("AfterSales", null);
		assertEquals("Demo Driver", r.get("Name"));
		assertEquals("01001234567", r.get("Phone"));
		assertEquals("Aster", r.get("VehicleType"));
		assertEquals("2021", r.get("ModelYear"));
		assertEquals("15000", r.get("Millage"));
	}

	@Test
	public void afterSalesChecksFieldsAndHubNeedsLogin() {
		AfterSalesActivity hub = start(AfterSalesActivity.class);
		assertEquals("", text(hub, R.id.EditText_Name));
		int before = count();
		click(hub, R.id.TextView_Done);
		assertEquals(string(R.string.allfields), toast());
		type(hub, R.id.EditText_Name, "Omar");
		type(hub, R.id.EditText_Email, "omar.example.com");
		type(hub, R.id.EditText_PhoneNo, "01009998888");
		type(hub, R.id.EditText_ViehcleType, "Dune");
		type(hub, R.id.EditText_ModelYear, "2019");
		type(hub, R.id.EditText_Mileage, "30000");
		click(hub, R.id.TextView_Done);
		assertEquals(string(R.string.probermail), toast());
		// The bad email is refused before any request, so the record count is unchanged.
		assertEquals(before, count());
		assertFalse(hub.isFinishing());
		for (int tile : new int[] { R.id.ImageView_ServiceCenterBooking, R.id.ImageView_BodyRepairs, R.id.ImageView_CustomerServiceSurvey }) {
			click(hub, tile);
			// With nobody logged in, these three tiles send the user to the login screen instead
			// of their own screens.
			assertEquals(LoginActivity.class.getName(), next(hub).getComponent().getClassName());
		}
		open(hub, R.id.ImageView_ServiceProgram, ServiceProgramActivity.class);
		click(hub, R.id.ImageView_SpecialWarranty);
		Intent gallery = next(hub);
		assertEquals(GallertActivity.class.getName(), gallery.getComponent().getClassName());
		// The warranty tile opens the gallery screen at index 0; -1 is only the fallback if the
		// extra were missing.
		assertEquals(0, gallery.getIntExtra("index", -1));
		click(hub, R.id.ImageView_Menu);
		assertTrue(hub.isFinishing());
	}

	@Test
	public void serviceCentreBookingSendsThePickedDate() {
		loggedIn("1", "Demo Driver", "demo@example.com", "01001234567");
		// The booking takes the vehicle type from this stored value, as the recorded VehicleType
		// shows.
		DataUtil.saveData(RuntimeEnvironment.getApplication(), "USER_CART", "Aster");
		ServiceCenterBookingActivity booking = open(start(AfterSalesActivity.class), R.id.ImageView_ServiceCenterBooking,
				ServiceCenterBookingActivity.class);
		click(booking, R.id.EditText_Days);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based: month 2 is March, so the month field shows "3" and the
		// visit date reads "5/3/2027".
		picker.updateDate(2027, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the date callback posted by the click before the fields are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5", text(booking, R.id.EditText_Days));
		assertEquals("3", text(booking, R.id.EditText_Months));
		((Spinner) booking.findViewById(R.id.Spinner_Types)).setSelection(2);
		click(booking, R.id.TextView_Book);
		// Waits for whichever comes first, an error toast or the success dialog, then asserts
		// there was no toast, so a failure shows plainly instead of as a timeout.
		waitFor(() -> toast() != null || message().equals(string(R.string.donefeedback)));
		assertEquals(null, toast());
		Map<String, String> r = record("ServiceCenterBooking", null);
		assertEquals("5/3/2027", r.get("VisitDate"));
		assertEquals("Electrical repair", r.get("ServiceType"));
		assertEquals("Demo Driver", r.get("Name"));
		assertEquals("Aster", r.get("VehicleType"));
		// Confirming the success dialog is what finishes the booking screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(booking.isFinishing());
	}

	@Test
	public void serviceCentreBookingInArabicNeedsADateAndShowsAFailure() {
		arabic();
		loggedIn("1", "Demo Driver", "demo@example.com", "");
		ServiceCenterBookingActivity booking = start(ServiceCenterBookingActivity.class);
		// In Arabic the English book control is hidden and the Arabic one is used instead.
		assertEquals(View.INVISIBLE, booking.findViewById(R.id.TextView_Book).getVisibility());
		// Clearing the year leaves a date field empty, which the screen refuses before sending.
		type(booking, R.id.EditText_Years, "");
		click(booking, R.id.TextView_BookAR);
		assertEquals(string(R.string.allfields), toast());
		type(booking, R.id.EditText_Years, "2027");
		click(booking, R.id.TextView_BookAR);
		// The service refuses a booking without a phone number.
		waitFor(() -> string(R.string.errorbooking).equals(toast()));
		assertFalse(booking.isFinishing());
	}

	@Test
	public void periodicMaintenanceShowsTheNextServices() {
		PeriodicMaintenanceActivity p = open(start(AfterSalesActivity.class), R.id.ImageView_PeriodicMaintenance,
				PeriodicMaintenanceActivity.class);
		Spinner models = p.findViewById(R.id.Spinner_Vehicles), mileages = p.findViewById(R.id.Spinner_Mileage);
		// The spinners fill from a background load, so the test waits for two models and three
		// mileages.
		waitFor(() -> models.getCount() == 2 && mileages.getCount() == 3);
		assertEquals("Dune", models.getItemAtPosition(1));
		models.setSelection(1);
		mileages.setSelection(1);
		click(p, R.id.ImageView_Calculate);
		waitFor(() -> !text(p, R.id.TextView_Services).isEmpty());
		// Mileage index 1 leads to the mileage at index 2, which shows as 40000 km; the Arabic
		// test picks index 2 itself and gets the same value.
		assertEquals(string(R.string.periodic5) + "\n40000 km", text(p, R.id.TextView_NextMaintenance));
		assertEquals("Engine oil change\nOil filter\nAir filter\nFuel filter\n", text(p, R.id.TextView_Services));
	}

	@Test
	public void periodicMaintenanceInArabicAtTheLastMileage() {
		arabic();
		PeriodicMaintenanceActivity p = start(PeriodicMaintenanceActivity.class);
		Spinner models = p.findViewById(R.id.Spinner_Vehicles), mileages = p.findViewById(R.id.Spinner_Mileage);
		waitFor(() -> models.getCount() == 2 && mileages.getCount() == 3);
		// Model names come back in the stored language, so position 0 holds the Arabic name.
		assertEquals("أستر", models.getItemAtPosition(0));
		mileages.setSelection(2);
		click(p, R.id.ImageView_Calculate);
		waitFor(() -> !text(p, R.id.TextView_Services).isEmpty());
		// No mileage follows the last one: the chosen one stays.
		assertTrue(text(p, R.id.TextView_NextMaintenance).endsWith("\n40000 كم"));
		assertTrue(text(p, R.id.TextView_Services).startsWith("تغيير زيت المحرك\nفلتر الزيت\n"));
	}

	/** Opens body repairs and picks a photo of that size from the gallery, which hands it over in two pieces. */
	static BodyRepairsActivity pick(int width, int height) throws Exception {
		// Each pick gets a new temp file; with width 0 it stays empty, which is how the
		// failed-upload test gets a refused upload.
		Gallery.picture = File.createTempFile("pick", ".png");
		Gallery.picture.deleteOnExit();
		if (width > 0)
			try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
				Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				photo.eraseColor(Color.rgb(0x45, 0x5A, 0x64));
				photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		byte[] bytes = Files.readAllBytes(Gallery.picture.toPath());
		// Registered under the authority that the picked URI uses, so the screen's query for the
		// DATA column reaches this provider.
		Robolectric.setupContentProvider(Gallery.class, "gallery.test");
		loggedIn("1", "Demo Driver", "demo@example.com", "01001234567");
		BodyRepairsActivity b = open(start(AfterSalesActivity.class), R.id.ImageView_BodyRepairs, BodyRepairsActivity.class);
		click(b, R.id.ImageView_Upload);
		Intent pick = next(b);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri uri = Uri.parse("content://gallery.test/images/1");
		// available() counts only the first piece, as with a stream that is still arriving.
		shadowOf(b.getContentResolver()).registerInputStream(uri, new SequenceInputStream(
				new ByteArrayInputStream(bytes, 0, bytes.length / 2), new ByteArrayInputStream(bytes, bytes.length / 2, bytes.length - bytes.length / 2)));
		// Delivering the result as if the gallery had answered the pick intent sets off the
		// screen's preview and upload.
		shadowOf(b).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		return b;
	}

	@Test
	public void bodyRepairsUploadsThePhotoAndSends() throws Exception {
		// 3000 by 2000 is meant to be larger than the screen, so the preview has to be scaled
		// down.
		BodyRepairsActivity b = pick(3000, 2000);
		// A camera-sized photo is previewed at about the screen's width.
		assertTrue(hasBitmap(b.findViewById(R.id.ImageView_SelectedImage)));
		int shown = ((BitmapDrawable) ((ImageView) b.findViewById(R.id.ImageView_SelectedImage)).getDrawable()).getBitmap().getWidth();
		assertTrue(shown <= 2 * b.getResources().getDisplayMetrics().widthPixels);
		assertEquals(View.GONE, b.findViewById(R.id.ImageView_Upload).getVisibility());
		// The generated file name is read from the screen so that the recorded upload and the
		// stored file can be matched to this pick.
		String name = b.imagename;
		waitFor(() -> record("Upload", null) != null && name.equals(record("Upload", null).get("FileName")));
		// The stored upload must match the picked file byte for byte, which holds only if both
		// halves of the split stream were read, not just what available() reported.
		assertArrayEquals(Files.readAllBytes(Gallery.picture.toPath()),
				Files.readAllBytes(Paths.get(System.getProperty("java.io.tmpdir"), "webstub-uploads", name)));
		assertEquals(null, toast());
		type(b, R.id.EditText_Message, "Scratch on the rear door");
		click(b, R.id.TextView_Send);
		waitFor(b::isFinishing);
		assertEquals(string(R.string.donebodyrepai), toast());
		Map<String, String> r = record("BodyRepairs", null);
		// The repair request names the uploaded file, which ties it to the upload recorded
		// earlier.
		assertEquals(name, r.get("Image"));
		assertEquals("Scratch on the rear door", r.get("Text"));
		assertEquals("1", r.get("UserID"));
	}

	@Test
	public void bodyRepairsReportsAFailedUpload() throws Exception {
		// An empty picture file: the service refuses the upload.
		BodyRepairsActivity b = pick(0, 0);
		waitFor(() -> toast() != null);
		assertEquals(string(R.string.errorbooking), toast());
		Map<String, String> r = record("Upload", null);
		// Either no upload was recorded or the recorded one belongs to another pick, so this empty
		// picture was never stored.
		assertTrue(r == null || !b.imagename.equals(r.get("FileName")));
	}

	@Test
	public void bodyRepairsNeedsAMessageThenAPhoto() {
		loggedIn("1", "Demo Driver", "demo@example.com", "01001234567");
		BodyRepairsActivity b = start(BodyRepairsActivity.class);
		int before = count();
		click(b, R.id.TextView_Send);
		assertEquals(string(R.string.allfields), toast());
		type(b, R.id.EditText_Message, "Dent");
		click(b, R.id.TextView_Send);
		// The message is checked before the photo, so typing one moves the refusal on to the
		// missing image.
		assertEquals(string(R.string.selectimage), toast());
		assertEquals(before, count());
	}

	@Test
	public void promiseTilesOpenTheFullImage() {
		AlMulaPromiseActivity a = start(AlMulaPromiseActivity.class);
		android.view.ViewGroup flow = a.findViewById(R.id.fancyCoverFlow);
		// Three tiles must be present, and the first one's image must already show before it is
		// clicked.
		waitFor(() -> flow.getChildCount() == 3 && shows(flow.getChildAt(0).findViewById(R.id.ImageView_Multimedia), PROMISE));
		assertTrue(flow.getChildAt(0).performClick());
		Intent full = next(a);
		// Clicking a tile passes the image URL to the full-image screen in the imurl extra.
		assertEquals("http://api.example/images/promise.png", full.getStringExtra("imurl"));
		FullImageActivity f = start(full, FullImageActivity.class);
		waitFor(() -> shows(f.findViewById(R.id.ImageView_Image), PROMISE));
		arabic();
		AlMulaPromiseActivity ar = start(AlMulaPromiseActivity.class);
		android.view.ViewGroup arflow = ar.findViewById(R.id.fancyCoverFlow);
		waitFor(() -> arflow.getChildCount() == 3);
		// In Arabic the third tile carries the Arabic promise image.
		assertTrue(arflow.getChildAt(2).performClick());
		assertEquals("http://api.example/images/promise-ar.png", next(ar).getStringExtra("imurl"));
	}

	@Test
	public void assistanceCallsEachNumber() {
		AssistanceActivity a = start(AssistanceActivity.class);
		click(a, R.id.ImageView_RoadAssistance);
		Intent call = next(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Each tile fires a call intent at once, with no dial step, to its own tel: URI.
		assertEquals("tel:+10005550101", call.getDataString());
		click(a, R.id.ImageView_CustomerService);
		call = next(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+10005550102", call.getDataString());
	}
}
