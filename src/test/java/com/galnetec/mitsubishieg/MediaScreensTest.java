/*
 * Checks the parts list, the news and promotions tabs with their full image, and the photo and
 * video coverflows. Each test starts a screen, waits until lists or pagers fill and pictures load,
 * then checks texts, tab states and the intents that clicks start. Pictures are identified by
 * colour through loaded, and pager pages by position through page. Arabic cases call arabic()
 * first, and the offline case clears the active network before starting.
 */
package com.galnetec.mitsubishieg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Parts and accessories, news, promotions with the full image, photos, videos. */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest extends TestSupport {

	/** Colours of the stand-in's pictures. */
	private static final int PART = 0x546E7A, NEWS = 0x827717, NEWS_AR = 0x00695C, PROMO = 0xAD1457, PHOTO = 0x0097A7, VIDEO = 0x212121;

	/**
	 * True once the image under root shows the colour; used inside waitFor because pictures arrive
	 * asynchronously.
	 */
	private static boolean loaded(View root, int id, int colour) {
		return shows((ImageView) root.findViewById(id), colour);
	}

	/**
	 * The current text colour of a tab label, compared against red for the selected tab and black
	 * for the other.
	 */
	private static int color(PromotionsAndNewsActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getCurrentTextColor();
	}

	/** Page position of the pager, as its adapter instantiated it: the pages are added in order. */
	private static ViewGroup page(ViewPager pager, int position) {
		// Only valid while the pager holds that page; a page the pager has not created is missing
		// from its children.
		return (ViewGroup) pager.getChildAt(position);
	}

	@Test
	public void partsListShowsNameDescriptionAndImage() {
		PartsAndAccessoriesActivity screen = start(PartsAndAccessoriesActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.ListView_Parts);
		// Waits on both the row count and the first picture, since the rows appear before their
		// images load.
		waitFor(() -> list.getChildCount() == 3 && loaded(list.getChildAt(0), R.id.ImageView_PartsImage, PART));
		assertEquals("Roof rack", text(list.getChildAt(0), R.id.TextView_Title));
		assertEquals("All-weather rubber mats, set of four.", text(list.getChildAt(1), R.id.TextView_Content));
		// The progress bar is hidden once the list has loaded.
		assertEquals(View.GONE, screen.findViewById(R.id.ProgressBar_Parts).getVisibility());
	}

	@Test
	public void partsInArabicShowArabicFields() {
		arabic();
		PartsAndAccessoriesActivity screen = start(PartsAndAccessoriesActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.ListView_Parts);
		waitFor(() -> list.getChildCount() == 3);
		// The third row's title and content come from the Arabic fields.
		assertEquals("فلتر زيت", text(list.getChildAt(2), R.id.TextView_Title));
		assertEquals("فلتر أصلي لكل صيانة.", text(list.getChildAt(2), R.id.TextView_Content));
	}

	@Test
	public void partsWithoutConnectionSayNoConnection() {
		// With no active network the screen reports noconnection, hides the progress bar and never
		// sets a list adapter.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		PartsAndAccessoriesActivity screen = start(PartsAndAccessoriesActivity.class);
		waitFor(() -> screen.getString(R.string.noconnection).equals(toast()));
		assertEquals(View.GONE, screen.findViewById(R.id.ProgressBar_Parts).getVisibility());
		assertNull(((ListView) screen.findViewById(R.id.ListView_Parts)).getAdapter());
	}

	@Test
	public void newsTabListsTheNewsAndTabsSwapColours() {
		PromotionsAndNewsActivity screen = start(PromotionsAndNewsActivity.class);
		// The news list sits on page 0 and uses the id ListView_Showrooms.
		ListView list = (ListView) page(screen.artViews, 0).findViewById(R.id.ListView_Showrooms);
		// Two news items, the first with its picture loaded.
		waitFor(() -> list.getChildCount() == 2 && loaded(list.getChildAt(0), R.id.ImageView_NewsImage, NEWS));
		assertEquals("New showroom opens", text(list.getChildAt(0), R.id.TextView_Title));
		assertEquals("Bring your car in this week for a free 20-point check.", text(list.getChildAt(1), R.id.TextView_Desc));
		// The tab click moves the pager to page 1 and swaps the colours; clicking news swaps them
		// back.
		click(screen, R.id.TextView_Promotions);
		assertEquals(1, screen.artViews.getCurrentItem());
		assertEquals(Color.RED, color(screen, R.id.TextView_Promotions));
		assertEquals(Color.BLACK, color(screen, R.id.TextView_LatestNews));
		click(screen, R.id.TextView_LatestNews);
		assertEquals(0, screen.artViews.getCurrentItem());
		assertEquals(Color.RED, color(screen, R.id.TextView_LatestNews));
		assertEquals(Color.BLACK, color(screen, R.id.TextView_Promotions));
	}

	@Test
	public void newsInArabicShowArabicFields() {
		arabic();
		PromotionsAndNewsActivity screen = start(PromotionsAndNewsActivity.class);
		ListView list = (ListView) page(screen.artViews, 0).findViewById(R.id.ListView_Showrooms);
		// the second item has no Arabic picture: the English one stands in
		waitFor(() -> list.getChildCount() == 2 && loaded(list.getChildAt(0), R.id.ImageView_NewsImage, NEWS_AR)
				&& loaded(list.getChildAt(1), R.id.ImageView_NewsImage, NEWS));
		// Titles and descriptions of both items come from the Arabic fields.
		assertEquals("افتتاح معرض جديد", text(list.getChildAt(0), R.id.TextView_Title));
		assertEquals("أحضر سيارتك هذا الأسبوع لفحص مجاني من 20 نقطة.", text(list.getChildAt(1), R.id.TextView_Desc));
	}

	@Test
	public void promotionsPagerOpensTheFullImage() {
		PromotionsAndNewsActivity screen = start(PromotionsAndNewsActivity.class);
		// Promotions live on page 1 of the outer pager.
		click(screen, R.id.TextView_Promotions);
		ViewGroup page = page(screen.artViews, 1);
		// As in the galleries, the data frame turning visible marks the promotions as loaded.
		waitFor(() -> page.findViewById(R.id.FrameLAyout_Data).getVisibility() == View.VISIBLE);
		assertEquals("2", text(page, R.id.TextView_PhotosNumber));
		ViewPager promotions = (ViewPager) page.findViewById(R.id.ViewPager_Promotions);
		assertEquals(2, promotions.getAdapter().getCount());
		((CirclePageIndicator) page.findViewById(R.id.indicator)).setCurrentItem(1);
		// Setting the indicator moves the inner promotions pager to the same page.
		assertEquals(1, promotions.getCurrentItem());
		// Waits until both promotion pages are attached and the second one's picture has loaded.
		waitFor(() -> promotions.getChildCount() == 2 && loaded(promotions.getChildAt(1), R.id.ImageView_Promotion, PROMO));
		assertTrue(promotions.getChildAt(1).findViewById(R.id.ImageView_Promotion).performClick());
		Intent full = next(screen);
		// The full-image intent names FullImageActivity explicitly.
		assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
		assertEquals("http://api.example/images/promo.png", full.getStringExtra("imurl"));
		FullImageActivity image = start(full, FullImageActivity.class);
		// FullImageActivity's image is searched from the window's decor view.
		waitFor(() -> loaded(image.getWindow().getDecorView(), R.id.ImageView_Image, PROMO));
	}

	@Test
	public void photosShowInTheCoverFlowAndOpenFullImage() {
		MultiMediaActivity screen = start(MultiMediaActivity.class);
		// Photos sit in a coverflow on page 0 of the view pager.
		ViewGroup photos = (ViewGroup) page((ViewPager) screen.findViewById(R.id.view_pager), 0).findViewById(R.id.coverflow);
		waitFor(() -> photos.getChildCount() == 3 && loaded(photos.getChildAt(0), R.id.ImageView_Multimedia, PHOTO));
		// Photo items hide the video badge.
		assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.ImageView_Video).getVisibility());
		// Clicking the third photo opens the full image with that photo's address.
		assertTrue(photos.getChildAt(2).performClick());
		Intent full = next(screen);
		assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
		assertEquals("http://api.example/images/photo.png", full.getStringExtra("imurl"));
	}

	@Test
	public void videosPlayInThePlayerOrElseTheBrowser() {
		MultiMediaActivity screen = start(MultiMediaActivity.class);
		click(screen, R.id.ImageView_Videos);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
		// Clicking the videos tab moves the pager to page 1.
		assertEquals(1, pager.getCurrentItem());
		ImageView photosTab = (ImageView) screen.findViewById(R.id.ImageView_Photos);
		ImageView videosTab = (ImageView) screen.findViewById(R.id.ImageView_Videos);
		// getCreatedFromResId reports which drawable resource each tab shows: the selected one for
		// videos, the plain one for photos.
		assertEquals(R.drawable.videos_selected, shadowOf(videosTab.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.photos, shadowOf(photosTab.getDrawable()).getCreatedFromResId());
		ViewGroup videos = (ViewGroup) page(pager, 1).findViewById(R.id.coverflow);
		// Two videos, and the second's thumbnail must have loaded.
		waitFor(() -> videos.getChildCount() == 2 && loaded(videos.getChildAt(1), R.id.ImageView_Multimedia, VIDEO));
		assertEquals("Launch film", text(videos.getChildAt(0), R.id.ImageView_Multimedia_text));
		// nothing answers the player's intent: the video's address opens
		assertTrue(videos.getChildAt(0).performClick());
		// With no player, the click starts ACTION_VIEW on the video's web address.
		Intent view = next(screen);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://api.example/watch?v=launch01", view.getDataString());
		// a player is installed: it gets the video id
		Intent player = new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START");
		// Registering an activity for the player action makes the package manager resolve it, so
		// the next click sends that action with the video id instead.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "player.example";
		info.activityInfo.name = "player.example.Player";
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(player, info);
		assertTrue(videos.getChildAt(1).performClick());
		Intent play = next(screen);
		assertEquals(player.getAction(), play.getAction());
		assertEquals("tour02", play.getStringExtra("video_id"));
		// Going back to photos swaps the two tab drawables back.
		click(screen, R.id.ImageView_Photos);
		assertEquals(R.drawable.photos_selected, shadowOf(photosTab.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.videos, shadowOf(videosTab.getDrawable()).getCreatedFromResId());
	}
}
