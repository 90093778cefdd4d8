/*
 * Home menu screen. It applies the saved language, builds the header, wires every menu tile to
 * this activity as the click listener, and shows the login state. The login state is stored
 * through DataUtil under USER_ID, where "-1" means nobody is logged in. updateLogin, onClick and
 * the logout dialog all read or write that key. After setup, the activity stores itself in the
 * shared MitsubishiApp's menuactivity field.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class MenuActivity extends Activity implements View.OnClickListener {

	/**
	 * Login tile image, which updateLogin swaps between login and logout artwork. It is assigned
	 * in setMainView, so it is null until setMainView runs.
	 */
	private ImageView Login;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// Window features must be requested before setContentView. The locale is set before
		// inflation so that the layout picks up strings for the saved language.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();
		setContentView(R.layout.activity_menu);
		setHeader();
		setMainView();
		// Fonts are applied over the whole decor view once all content exists. Views added later
		// do not get this typeface from here.
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);

		((MitsubishiApp) getApplication()).menuactivity = this;
	}

	/**
	 * Reads USER_ID on each call, so it also reflects changes made after onCreate, such as the
	 * logout dialog writing "-1".
	 */
	public void updateLogin() {
		TextView name = (TextView) findViewById(R.id.TextView_Hi);

		// "-1" is also the default when the key is absent, so a user with nothing stored counts as
		// logged out.
		if (DataUtil.getData(this, "USER_ID", "-1").equals("-1")) {
			Login.setImageResource(R.drawable.login_button);
			name.setText("");
		} else {
			Login.setImageResource(R.drawable.logout_btn);

			// The greeting prefix follows the isarabic flag, not the language setting. The user
			// name is appended as stored, or as an empty string when USER_NAME is missing.
			boolean arabic = DataUtil.getData(this, "isarabic", false);
			if (!arabic) {
				name.setText("Hi "
						+ DataUtil.getData(this, "USER_NAME", ""));
			} else {
				name.setText("مرحباً "
						+ DataUtil.getData(this, "USER_NAME", ""));

			}

		}
	}

	@SuppressWarnings("deprecation")
	private void setLanguage() {
		// Falls back to "en" when no language is stored. It updates both the JVM default locale
		// and the base context's resources, so later getString calls resolve in that language.
		Locale locale = new Locale(DataUtil.getData(this,
				"language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}

	void setHeader() {

		TextView title = (TextView) findViewById(R.id.TextView_Title);
		title.setText(R.string.home);
	}

	void setMainView() {
		boolean arabic = DataUtil.getData(this, "isarabic", false);
		if (arabic) {
			// right-to-left layout: start the menu scrolled to its right end
			final HorizontalScrollView view = (HorizontalScrollView) findViewById(R.id.horizontalcontent);
			// Posting the scroll defers it until after the current layout pass, when the scroll
			// view has a measured width to scroll across.
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					view.fullScroll(View.FOCUS_RIGHT);
				}
			}, 10L);
		}

		findViewById(R.id.ImageView_MenuAfterSales).setOnClickListener(this);
		findViewById(R.id.ImageView_MenuBookTestDrive)
				.setOnClickListener(this);
		findViewById(R.id.ImageView_MenuContactUs).setOnClickListener(this);
		findViewById(R.id.ImageView_MenuDealarsLocator).setOnClickListener(
				this);
		findViewById(R.id.ImageView_MenuFeedBack).setOnClickListener(this);
		findViewById(R.id.ImageView_MenuInstrumentalPanel).setOnClickListener(
				this);
		findViewById(R.id.ImageView_MenuLogin).setOnClickListener(this);
		// Login must be assigned before updateLogin runs below, because updateLogin dereferences
		// it.
		Login = (ImageView) findViewById(R.id.ImageView_MenuLogin);
		findViewById(R.id.ImageView_MenuMedia).setOnClickListener(this);
		findViewById(R.id.ImageView_MenuModels).setOnClickListener(this);
		findViewById(R.id.ImageView_MenuMyAccount).setOnClickListener(this);
		findViewById(R.id.ImageView_MenuParts).setOnClickListener(this);
		findViewById(R.id.ImageView_MenuPrmotionsOffers).setOnClickListener(
				this);
		findViewById(R.id.ImageView_MenuQuestionaire).setOnClickListener(this);
		findViewById(R.id.ImageView_MenuSettings).setOnClickListener(this);
		findViewById(R.id.ImageView_MenuSocialMedia).setOnClickListener(this);
		findViewById(R.id.ImageView_About).setOnClickListener(this);

		updateLogin();
	}

	@Override
	public void onClick(View v) {
		// Each case opens one screen. The My Account, Questionnaire and Login tiles first check
		// USER_ID and send a logged-out user ("-1") to LoginActivity instead.
		switch (v.getId()) {
		case R.id.ImageView_MenuModels:
			Intent i = new Intent(this, ModelsActivity.class);
			i.putExtra("issearch", false);
			startActivity(i);
			break;
		case R.id.ImageView_MenuMedia:

			startActivity(new Intent(this, MultiMediaActivity.class));
			break;
		case R.id.ImageView_MenuSettings:

			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.ImageView_MenuBookTestDrive:

			startActivity(new Intent(this, TestDriveBookingActivity.class));
			break;
		case R.id.ImageView_MenuDealarsLocator:

			startActivity(new Intent(this, DealerLocatorActivity.class));
			break;
		case R.id.ImageView_MenuSocialMedia:
			startActivity(new Intent(this, SocialNetworksActivity.class));
			break;
		case R.id.ImageView_MenuParts:

			startActivity(new Intent(this, PartsAndAccessoriesActivity.class));
			break;
		case R.id.ImageView_MenuMyAccount:
			if (DataUtil.getData(this, "USER_ID", "-1").equals("-1"))
				startActivity(new Intent(this, LoginActivity.class));
			else
				startActivity(new Intent(this, MyProfileActivity.class));
			break;
		case R.id.ImageView_MenuInstrumentalPanel:
			startActivity(new Intent(this, InstrumentalPanelActivity.class));
			break;
		case R.id.ImageView_MenuContactUs:
			startActivity(new Intent(this, ContactUsActivity.class));
			break;
		case R.id.ImageView_MenuFeedBack:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;

		case R.id.ImageView_MenuAfterSales:
			startActivity(new Intent(this, AfterSalesActivity.class));
			break;

		case R.id.ImageView_MenuPrmotionsOffers:
			startActivity(new Intent(this, PromotionsAndNewsActivity.class));
			break;

		case R.id.ImageView_About:

			startActivity(new Intent(this, AboutActivity.class));

			break;
		case R.id.ImageView_MenuQuestionaire:
			if (DataUtil.getData(this, "USER_ID", "-1").equals("-1")) {

				startActivity(new Intent(this, LoginActivity.class));
			} else {
				// Resets the static shown flag on SalesQuestionerActivity each time the
				// questionnaire is opened from this menu.
				SalesQuestionerActivity.shown = false;
				Intent intent = new Intent(this, SalesQuestionerActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.ImageView_MenuLogin:
			// The same tile logs in when USER_ID is "-1" and otherwise asks the user to confirm
			// logout.
			if (DataUtil.getData(this, "USER_ID", "-1").equals("-1"))
				startActivity(new Intent(this, LoginActivity.class));
			else {

				logout();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Confirmation dialog: OK stores "-1" as USER_ID and refreshes the tile and greeting, while
	 * Cancel only dismisses. Because it is not cancelable, the back key cannot close it without a
	 * choice being made.
	 */
	private void logout() {

		final AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(getResources().getString(R.string.warning));
		alert.setMessage(getResources().getString(R.string.logoutmessage));
		alert.setIcon(android.R.drawable.ic_dialog_alert);
		alert.setButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DataUtil.saveData(MenuActivity.this, "USER_ID",
								"-1");
						updateLogin();
					}
				});
		alert.setButton2(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alert.dismiss();
					}
				});
		alert.setCancelable(false);
		alert.show();
		// The typeface is applied after show(), because the dialog's content views are created
		// when it is shown.
		ViewGroup vg = (ViewGroup) alert.getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
	}
}
