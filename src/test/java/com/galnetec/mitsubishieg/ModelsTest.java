/*
 * Drives the model browsing screens end to end under Robolectric. Each test reaches ModelsActivity
 * through the menu's Models tile or through a search intent, and waits for its progress bar to go.
 * It then taps tabs and tiles to open ModelActivity, and from there the 360 view, the picture
 * pagers or the specifications screen. opened checks which screen a tap starts, start builds that
 * screen from the recorded intent, and waitFor polls while pictures load on other threads.
 * Pictures are identified by the colour of one sampled pixel.
 */
package com.galnetec.mitsubishieg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest extends TestSupport {

	// Each picture of the stand-in (stubs/data/images) is one colour.
	static final int CAR = 0x1565C0, CAR_AR = 0x0D47A1, VIEW1 = 0xEF6C00, VIEW2 = 0xF57C00, VIEW3 = 0xFB8C00,
			INTERIOR = 0x6D4C41, EXTERIOR = 0x2E7D32, SPECS = 0x00838F, SPEC = 0x6A1B9A, SPEC_AR = 0x4A148C;

	/** Taps the view and returns the screen it started, checking its class. */
	static Intent opened(Activity from, int id, Class<?> screen) {
		// click asserts that the tap was handled and idles the main looper, so the started intent
		// is already recorded when next reads it.
		click(from, id);
		Intent started = next(from);
		// The intent only names its component, so the class names are compared; a tap that starts
		// another screen fails here.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	static ViewGroup tabs(Activity models) {
		return (ViewGroup) models.findViewById(R.id.LinearLayout_Tabs);
	}

	static boolean selected(Activity models, int tab) {
		// A tab counts as selected only while its own LinearLayout_Selected marker is VISIBLE;
		// INVISIBLE and GONE both read as unselected.
		return tabs(models).getChildAt(tab).findViewById(R.id.LinearLayout_Selected).getVisibility() == View.VISIBLE;
	}

	/** The tiles of a category page: the pager builds pages 0 and 1 in order, so child k is page k. */
	static ViewGroup tiles(ModelsActivity models, int page) {
		// The page's first child is the container whose children are the tiles.
		return (ViewGroup) ((ViewGroup) models.artViews.getChildAt(page)).getChildAt(0);
	}

	static ModelsActivity loaded(Intent intent) {
		ModelsActivity models = start(intent, ModelsActivity.class);
		// The progress bar turning GONE is the point after which these tests count tabs and tiles;
		// counting earlier could find none.
		waitFor(() -> models.findViewById(R.id.ProgressBar_Media).getVisibility() == View.GONE);
		return models;
	}

	/** The models screen as the menu's Models tile opens it. */
	static ModelsActivity browse() {
		Intent i = opened(start(MenuActivity.class), R.id.ImageView_MenuModels, ModelsActivity.class);
		// With true as the default, a missing issearch extra fails this check, so the tile must
		// put false explicitly.
		assertFalse(i.getExtras().getBoolean("issearch", true));
		return loaded(i);
	}

	static ModelsActivity search(String word) {
		// Builds the search intent directly rather than through another screen, with issearch set
		// and the word to match.
		return loaded(intent(ModelsActivity.class).putExtra("issearch", true).putExtra("searchword", word));
	}

	/** Taps the category's tab, then a tile on its page, and opens the model screen it starts. */
	static ModelActivity openModel(ModelsActivity models, int category, int tile) {
		// performClick returns true only when a click listener ran, so these asserts prove that
		// the tab and the tile are wired; a tab tap also turns the pager to that page.
		assertTrue(tabs(models).getChildAt(category).performClick());
		assertTrue(tiles(models, category).getChildAt(tile).performClick());
		// Robolectric records started intents without creating the activities, so the model screen
		// is built here from the recorded intent.
		return start(next(models), ModelActivity.class);
	}

	static <T extends Activity> T openFrom(ModelActivity model, int id, Class<T> screen) {
		// Same tap, check and start chain as openModel, for any button on the model screen.
		return start(opened(model, id, screen), screen);
	}

	@Test
	public void browseModelsByCategory() {
		ModelsActivity models = browse();
		assertEquals("Models", text(models, R.id.TextView_Title));
		// Tile counts of 3 and 2 fix the indexes the other tests use: tiles 0 to 2 under Passenger
		// cars and 0 to 1 under SUVs.
		assertEquals(2, tabs(models).getChildCount());
		assertEquals("Passenger cars", text(tabs(models).getChildAt(0), R.id.TextView_Title));
		assertEquals("SUVs", text(tabs(models).getChildAt(1), R.id.TextView_Title));
		assertEquals(3, tiles(models, 0).getChildCount());
		assertEquals(2, tiles(models, 1).getChildCount());
		assertTrue(selected(models, 0));
		// Tapping the second tab must move both the pager, to page 1, and the selection marker.
		assertTrue(tabs(models).getChildAt(1).performClick());
		assertEquals(1, models.artViews.getCurrentItem());
		assertTrue(selected(models, 1));
		assertFalse(selected(models, 0));
		ImageView tile = (ImageView) tiles(models, 1).getChildAt(0).findViewById(R.id.ImageView_Model);
		// The tile's picture arrives asynchronously, so it is polled rather than checked at once.
		waitFor(() -> shows(tile, CAR));
	}

	@Test
	public void searchShowsOnlyCategoriesWithAMatchingName() {
		// The upper-case word SUMM still finds Summit, so matching ignores case here; only the
		// SUVs category survives, renumbered as tab 0.
		ModelsActivity found = search("SUMM");
		assertEquals("Search results", text(found, R.id.TextView_Title));
		assertEquals(1, tabs(found).getChildCount());
		assertEquals("SUVs", text(tabs(found).getChildAt(0), R.id.TextView_Title));
		assertEquals(1, tiles(found, 0).getChildCount());
		ModelActivity model = openModel(found, 0, 0);
		assertEquals("Summit", text(model, R.id.TextView_Title3));

		// The Arabic name of Breeze matches even though the language is English, so both name
		// fields are searched.
		ModelsActivity arabicName = search("بريز");
		assertEquals(1, tabs(arabicName).getChildCount());
		assertEquals("Passenger cars", text(tabs(arabicName).getChildAt(0), R.id.TextView_Title));
		assertEquals(1, tiles(arabicName, 0).getChildCount());

		ModelsActivity none = search("tractor");
		assertEquals(0, tabs(none).getChildCount());
		// With no match there are no tabs, and the pager gets no adapter at all rather than an
		// empty one.
		assertEquals(null, none.artViews.getAdapter());
	}

	@Test
	public void tileOpensTheModelAndTheBreadcrumbLeadsBack() {
		ModelsActivity models = browse();
		ModelActivity model = openModel(models, 1, 1);
		assertEquals("Models", text(model, R.id.TextView_Title1));
		assertEquals("SUVs", text(model, R.id.TextView_Title2));
		assertEquals("Summit", text(model, R.id.TextView_Title3));
		waitFor(() -> shows((ImageView) model.findViewById(R.id.ImageView_MainModel), CAR));
		// The Models breadcrumb closes the model screen. The list is then expected back on page 0
		// with the first tab selected, although tab 1 was tapped before Summit was opened.
		click(model, R.id.TextView_Title1);
		assertTrue(model.isFinishing());
		assertEquals(0, models.artViews.getCurrentItem());
		assertTrue(selected(models, 0));
		assertFalse(selected(models, 1));
		// Tile 2 of Passenger cars is Comet; its second breadcrumb closes the screen as well.
		ModelActivity again = openModel(models, 0, 2);
		assertEquals("Passenger cars", text(again, R.id.TextView_Title2));
		assertEquals("Comet", text(again, R.id.TextView_Title3));
		click(again, R.id.TextView_Title2);
		assertTrue(again.isFinishing());
	}

	@Test
	public void view360StepsThroughThePicturesAndWraps() {
		Model360Activity view = openFrom(openModel(browse(), 0, 0), R.id.ImageView_360, Model360Activity.class);
		assertEquals("Passenger cars", text(view, R.id.TextView_Title1));
		assertEquals("Aster", text(view, R.id.TextView_Title2));
		assertEquals(string(R.string.car360), text(view, R.id.TextView_Title3));
		ImageView image = (ImageView) view.findViewById(R.id.ImageView_360);
		waitFor(() -> shows(image, VIEW1));
		assertEquals(View.VISIBLE, view.findViewById(R.id.MainView).getVisibility());
		// Starting from VIEW1, three Next taps show VIEW2, VIEW3 and then VIEW1 again, and
		// Previous from VIEW1 wraps back to VIEW3, so there are exactly three pictures.
		int[] steps = { R.id.ImageView_Next, R.id.ImageView_Next, R.id.ImageView_Next, R.id.ImageView_Previous };
		int[] seen = { VIEW2, VIEW3, VIEW1, VIEW3 };
		for (int i = 0; i < steps.length; i++) {
			click(view, steps[i]);
			// Copied into a local because the lambda may capture only effectively final variables.
			int colour = seen[i];
			waitFor(() -> shows(image, colour));
		}
	}

	/**
	 * Interior and exterior both open InteriorModelActivity for Breeze; the two are told apart
	 * only by the title and the colour of the first picture.
	 */
	static void pictures(int button, String title, int colour) {
		ModelActivity model = openModel(browse(), 0, 1);
		InteriorModelActivity screen = openFrom(model, button, InteriorModelActivity.class);
		assertEquals(title, text(screen, R.id.TextView_Title3));
		assertEquals("Breeze", text(screen, R.id.TextView_Title2));
		ViewPager pager = (ViewPager) screen.findViewById(R.id.ViewPager_ModelImages);
		// getCount would fail on a null adapter, so the test waits for the adapter first.
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		waitFor(() -> shows((ImageView) pager.getChildAt(0).findViewById(R.id.ImageView_Model), colour));
		// The Models breadcrumb is expected to close both this screen and the model screen beneath
		// it.
		click(screen, R.id.TextView_Title1);
		assertTrue(screen.isFinishing());
		assertTrue(model.isFinishing());
	}

	@Test
	public void interiorPictures() {
		pictures(R.id.ImageView_Interior, "Interior", INTERIOR);
	}

	@Test
	public void exteriorPictures() {
		pictures(R.id.ImageView_Exterior, "Exterior", EXTERIOR);
	}

	static ModelSpecificationsActivity specs(ModelsActivity models, int category, int tile) {
		ModelSpecificationsActivity specs = openFrom(openModel(models, category, tile), R.id.ImageView_Specifications,
				ModelSpecificationsActivity.class);
		// The specifications screen has its own progress bar, so the main picture and the
		// thumbnails are only checked after it is GONE.
		waitFor(() -> specs.findViewById(R.id.ProgressBar_Media).getVisibility() == View.GONE);
		return specs;
	}

	/**
	 * Tells the layout variants apart: where the name and the main picture sit in their column, and
	 * whether the four thumbnails share one row.
	 */
	static String layout(Activity specs) {
		View name = specs.findViewById(R.id.TextView_ModelName), main = specs.findViewById(R.id.ImageView_Specifications);
		ViewGroup column = (ViewGroup) name.getParent();
		boolean oneRow = specs.findViewById(R.id.ImageView_Specifications1).getParent() == specs
				.findViewById(R.id.ImageView_Specifications4).getParent();
		// Builds a three-character key: the name's index in its parent, the main picture's index
		// in that same parent, then 1 if all four thumbnails share a parent or 2 if they do not.
		// For example, "021" means name first, picture third, one row. A picture under a different
		// parent gives -1.
		return "" + column.indexOfChild(name) + column.indexOfChild(main) + (oneRow ? 1 : 2);
	}

	@Test
	public void specificationsOpenEachPageAndHideIt() {
		ModelSpecificationsActivity specs = specs(browse(), 0, 1);
		assertEquals("021", layout(specs)); // activity_model_specifications_v2, for model 7
		assertEquals("Breeze", text(specs, R.id.TextView_ModelName));
		assertEquals(string(R.string.specifications), text(specs, R.id.TextView_Title3));
		waitFor(() -> shows((ImageView) specs.findViewById(R.id.ImageView_Specifications), SPECS));
		int[] thumbs = { R.id.ImageView_Specifications1, R.id.ImageView_Specifications2,
				R.id.ImageView_Specifications3, R.id.ImageView_Specifications4 };
		int[] frames = { R.id.FrameLayout_FullView1, R.id.FrameLayout_FullView2, R.id.FrameLayout_FullView3,
				R.id.FrameLayout_FullView4 };
		int[] full = { R.id.ImageView_FullSpecifications1, R.id.ImageView_FullSpecifications2,
				R.id.ImageView_FullSpecifications3, R.id.ImageView_FullSpecifications4 };
		int[] hide = { R.id.ImageView_Hide1, R.id.ImageView_Hide2, R.id.ImageView_Hide3, R.id.ImageView_Hide4 };
		// Each thumbnail opens its own full-view frame showing SPEC, and the matching hide button
		// sets that frame GONE again, one page at a time.
		for (int i = 0; i < 4; i++) {
			click(specs, thumbs[i]);
			assertEquals(View.VISIBLE, specs.findViewById(frames[i]).getVisibility());
			ImageView image = (ImageView) specs.findViewById(full[i]);
			waitFor(() -> shows(image, SPEC));
			click(specs, hide[i]);
			assertEquals(View.GONE, specs.findViewById(frames[i]).getVisibility());
		}
	}

	@Test
	public void specificationLayoutFollowsTheModelAndMissingPagesStayClosed() {
		ModelsActivity models = browse();
		ModelSpecificationsActivity aster = specs(models, 0, 0);
		assertEquals("121", layout(aster)); // v4, model 3
		// A thumbnail whose page does not exist leaves its frame GONE, while an existing page
		// still opens.
		click(aster, R.id.ImageView_Specifications3); // Aster has two pages
		assertEquals(View.GONE, aster.findViewById(R.id.FrameLayout_FullView3).getVisibility());
		click(aster, R.id.ImageView_Specifications2);
		assertEquals(View.VISIBLE, aster.findViewById(R.id.FrameLayout_FullView2).getVisibility());
		// The same models screen is reused, and each call opens a fresh model and specifications
		// screen from it.
		assertEquals("012", layout(specs(models, 0, 2))); // v3, model 10
		assertEquals("101", layout(specs(models, 1, 0))); // v5, model 16
		assertEquals("032", layout(specs(models, 1, 1))); // v6, model 17
	}

	@Test
	public void arabicShowsArabicNamesAndPictures() {
		// The language flags are written before any screen starts, so every screen below reads
		// them when it is created.
		arabic();
		ModelsActivity models = browse();
		assertEquals("سيارات الدفع الرباعي", text(tabs(models).getChildAt(1), R.id.TextView_Title));
		ImageView tile = (ImageView) tiles(models, 0).getChildAt(0).findViewById(R.id.ImageView_Model);
		waitFor(() -> shows(tile, CAR_AR));
		ModelActivity model = openModel(models, 0, 1);
		assertEquals("سيارات الركوب", text(model, R.id.TextView_Title2));
		assertEquals("بريز", text(model, R.id.TextView_Title3));
		ModelSpecificationsActivity specs = openFrom(model, R.id.ImageView_Specifications,
				ModelSpecificationsActivity.class);
		waitFor(() -> specs.findViewById(R.id.ProgressBar_Media).getVisibility() == View.GONE);
		click(specs, R.id.ImageView_Specifications1);
		waitFor(() -> shows((ImageView) specs.findViewById(R.id.ImageView_FullSpecifications1), SPEC_AR));
	}

	@Test
	public void withoutAConnectionItSaysSoAndShowsNoTabs() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the app is made to see no connection; it should toast
		// noconnection and build no tabs.
		shadowOf(cm).setActiveNetworkInfo(null);
		ModelsActivity models = browse();
		assertEquals(string(R.string.noconnection), toast());
		assertEquals(0, tabs(models).getChildCount());
	}
}
