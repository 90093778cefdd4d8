/*
 * Checks the main menu's tiles, greeting and Arabic scroll position. opens clicks a tile, takes
 * the intent it started, checks its target class and starts that screen so its startup runs too.
 * Logged out, the account, questionnaire and login tiles lead to LoginActivity; logged in, the
 * account and questionnaire tiles lead to their own screens and the menu greets the user by name.
 */
package com.galnetec.mitsubishieg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest extends TestSupport {

	/**
	 * The started screen is also launched, so a tile pointing at a screen that fails on start
	 * fails the test.
	 */
	private static void opens(MenuActivity menu, int tile, Class<?> screen) {
		click(menu, tile);
		Intent started = next(menu);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// asSubclass turns the Class<?> into a Class of Activity for start and throws
		// ClassCastException if it is not one.
		start(started, screen.asSubclass(android.app.Activity.class));
	}

	@Test
	public void eachTileOpensItsScreenLoggedOut() {
		MenuActivity menu = start(MenuActivity.class);
		// Logged out the greeting is empty and the login tile shows login_button.
		assertEquals("", text(menu, R.id.TextView_Hi));
		assertEquals(R.drawable.login_button, shadowOf(((ImageView) menu.findViewById(R.id.ImageView_MenuLogin)).getDrawable()).getCreatedFromResId());
		opens(menu, R.id.ImageView_MenuSettings, SettingActivity.class);
		opens(menu, R.id.ImageView_MenuInstrumentalPanel, InstrumentalPanelActivity.class);
		// Account, questionnaire and login all lead to LoginActivity while no one is logged in.
		opens(menu, R.id.ImageView_MenuMyAccount, LoginActivity.class);
		opens(menu, R.id.ImageView_MenuQuestionaire, LoginActivity.class);
		opens(menu, R.id.ImageView_MenuLogin, LoginActivity.class);
		opens(menu, R.id.ImageView_About, AboutActivity.class);
		opens(menu, R.id.ImageView_MenuSocialMedia, SocialNetworksActivity.class);
		opens(menu, R.id.ImageView_MenuContactUs, ContactUsActivity.class);
		opens(menu, R.id.ImageView_MenuFeedBack, FeedBackActivity.class);
		opens(menu, R.id.ImageView_MenuParts, PartsAndAccessoriesActivity.class);
		opens(menu, R.id.ImageView_MenuPrmotionsOffers, PromotionsAndNewsActivity.class);
		opens(menu, R.id.ImageView_MenuMedia, MultiMediaActivity.class);
		opens(menu, R.id.ImageView_MenuModels, ModelsActivity.class);
		opens(menu, R.id.ImageView_MenuBookTestDrive, TestDriveBookingActivity.class);
		opens(menu, R.id.ImageView_MenuDealarsLocator, DealerLocatorActivity.class);
		opens(menu, R.id.ImageView_MenuAfterSales, AfterSalesActivity.class);
		// Each click started exactly one activity, so none is left over after the last.
		assertNull(next(menu));
	}

	@Test
	public void loggedInItGreetsAndOpensAccountScreens() {
		loggedIn("5", "Sara", "sara@example.com", "01001234567");
		MenuActivity menu = start(MenuActivity.class);
		// The greeting is "Hi " followed by the user's name.
		assertEquals("Hi Sara", text(menu, R.id.TextView_Hi));
		opens(menu, R.id.ImageView_MenuMyAccount, MyProfileActivity.class);
		opens(menu, R.id.ImageView_MenuQuestionaire, SalesQuestionerActivity.class);
	}

	@Test
	public void arabicMenuGreetsInArabicAndStartsAtItsRightEnd() {
		arabic();
		loggedIn("5", "Sara", "sara@example.com", "01001234567");
		MenuActivity menu = start(MenuActivity.class);
		// The Arabic greeting keeps the name as given.
		assertEquals("مرحباً Sara", text(menu, R.id.TextView_Hi));
		HorizontalScrollView tiles = menu.findViewById(R.id.horizontalcontent);
		// Advances the main looper by 50 ms so tasks due in that time run before the scroll
		// position is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertTrue(tiles.getScrollX() > 0);
		// The tiles must be scrolled to their right end: content width minus visible width, e.g.
		// 2000 − 480 = 1520.
		assertEquals(tiles.getChildAt(0).getWidth() - tiles.getWidth(), tiles.getScrollX());
	}
}
