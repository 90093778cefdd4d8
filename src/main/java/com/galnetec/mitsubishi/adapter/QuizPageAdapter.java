/*
 * Builds one ViewPager page per Quiz in the list and writes the user's input straight back into
 * that Quiz through setAnswer, so the list passed to the constructor, also returned by getItems,
 * holds the answers once the pages are used. A type of "0" gives a page of up to six radio
 * choices. Any other type gives a text-field page, whose field is hidden unless the type is "1".
 * The "isarabic" flag read through DataUtil picks between the plain and AR getters for the
 * question and choice text. Pages are attached and detached by instantiateItem and destroyItem,
 * and getItemPosition makes every page be rebuilt on a data change.
 */
package com.galnetec.mitsubishi.adapter;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnetec.mitsubishi.model.Quiz;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.QuizActivity;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;
import java.util.Calendar;

public class QuizPageAdapter extends PagerAdapter {
	public QuizActivity context;
	private ArrayList<Quiz> items;

	public QuizPageAdapter(QuizActivity context, ArrayList<Quiz> items) {
		this.context = context;
		// Only the reference is stored, so answers land in the caller's Quiz objects.
		this.items = items;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	public ArrayList<Quiz> getItems() {
		return items;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated layout itself as the page key, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		LayoutInflater inflater = LayoutInflater.from(collection.getContext());
		ViewGroup layout = null;
		// Final so the listeners below can capture it; every listener on this page writes into
		// this same Quiz.
		final Quiz quiz = items.get(position);

		// Read once per page build; a language change reaches a page only when it is instantiated
		// again.
		final boolean arabic = DataUtil.getData(context, "isarabic",
				false);

		if (quiz.getType().equals("0")) {
			layout = (ViewGroup) inflater.inflate(R.layout.page_quiztype0,
					(ViewGroup) collection, false);
			final RadioButton r1, r2, r3, r4, r5, r6;
			r1 = (RadioButton) layout.findViewById(R.id.radioanswer1);
			r2 = (RadioButton) layout.findViewById(R.id.radioanswer2);
			r3 = (RadioButton) layout.findViewById(R.id.radioanswer3);
			r4 = (RadioButton) layout.findViewById(R.id.radioanswer4);
			r5 = (RadioButton) layout.findViewById(R.id.radioanswer5);
			r6 = (RadioButton) layout.findViewById(R.id.radioanswer6);

			// The array holds the buttons in the same order as choices 1 to 6, and each listener
			// uses its own index (0 to 5) to skip itself.
			final RadioButton rbuttons[] = { r1, r2, r3, r4, r5, r6 };
			// The literal string "null" counts as a missing choice, as does a real null, and its
			// button is removed with GONE rather than shown blank; the same rule repeats for
			// choices 2 to 6.
			if (quiz.getChoice1() != null
					&& !quiz.getChoice1().equals("null")) {
				if (arabic)
					r1.setText(quiz.getChoice1AR());
				else
					r1.setText(quiz.getChoice1());
			} else
				r1.setVisibility(View.GONE);

			if (quiz.getChoice2() != null
					&& !quiz.getChoice2().equals("null")) {
				if (arabic)
					r2.setText(quiz.getChoice2AR());
				else
					r2.setText(quiz.getChoice2());
			} else
				r2.setVisibility(View.GONE);

			if (quiz.getChoice3() != null
					&& !quiz.getChoice3().equals("null")) {
				if (arabic)
					r3.setText(quiz.getChoice3AR());
				else
					r3.setText(quiz.getChoice3());
			} else
				r3.setVisibility(View.GONE);
			if (quiz.getChoice4() != null
					&& !quiz.getChoice4().equals("null")) {
				if (arabic)
					r4.setText(quiz.getChoice4AR());
				else
					r4.setText(quiz.getChoice4());
			} else
				r4.setVisibility(View.GONE);
			if (quiz.getChoice5() != null
					&& !quiz.getChoice5().equals("null")) {
				if (arabic)
					r5.setText(quiz.getChoice5AR());
				else
					r5.setText(quiz.getChoice5());
			} else
				r5.setVisibility(View.GONE);
			if (quiz.getChoice6() != null
					&& !quiz.getChoice6().equals("null")) {
				if (arabic)
					r6.setText(quiz.getChoice6AR());
				else
					r6.setText(quiz.getChoice6());
			} else
				r6.setVisibility(View.GONE);
			// Each listener stores its choice in the current display language and unchecks the
			// other five buttons, so at most one stays selected; unchecking fires those buttons'
			// listeners with isChecked false, which they ignore.
			r1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (arabic)
							quiz.setAnswer(quiz.getChoice1AR());
						else
							quiz.setAnswer(quiz.getChoice1());
						for (int i = 0; i < 6; i++)
							if (i != 0)
								rbuttons[i].setChecked(false);

					}
				}
			});

			r2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (arabic)
							quiz.setAnswer(quiz.getChoice2AR());
						else
							quiz.setAnswer(quiz.getChoice2());
						for (int i = 0; i < 6; i++)
							if (i != 1)
								rbuttons[i].setChecked(false);

					}
				}
			});

			r3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (arabic)
							quiz.setAnswer(quiz.getChoice3AR());
						else
							quiz.setAnswer(quiz.getChoice3());
						for (int i = 0; i < 6; i++)
							if (i != 2)
								rbuttons[i].setChecked(false);

					}
				}
			});
			r4.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (arabic)
							quiz.setAnswer(quiz.getChoice4AR());
						else
							quiz.setAnswer(quiz.getChoice4());
						for (int i = 0; i < 6; i++)
							if (i != 3)
								rbuttons[i].setChecked(false);

					}
				}
			});
			r5.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (arabic)
							quiz.setAnswer(quiz.getChoice5AR());
						else
							quiz.setAnswer(quiz.getChoice5());
						for (int i = 0; i < 6; i++)
							if (i != 4)
								rbuttons[i].setChecked(false);

					}
				}
			});
			r6.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						if (arabic)
							quiz.setAnswer(quiz.getChoice6AR());
						else
							quiz.setAnswer(quiz.getChoice6());
						for (int i = 0; i < 6; i++)
							if (i != 5)
								rbuttons[i].setChecked(false);

					}
				}
			});
			TextView question = (TextView) layout
					.findViewById(R.id.TextView_Question);
			if (arabic)
				question.setText(quiz.getQuestionAR());
			else
				question.setText(quiz.getQuestion());

			// The saved answer is matched against both language variants, so a page rebuilt after
			// a language switch still shows the selection. Because the listeners are already
			// attached, setChecked(true) also rewrites the answer in the current language. For
			// example, an answer equal to getChoice2() becomes getChoice2AR() when arabic is true.
			// Only the first matching branch is checked.
			if (quiz.getAnswer() != null) {
				if (quiz.getAnswer().equals(quiz.getChoice1AR())
						|| quiz.getAnswer().equals(quiz.getChoice1())) {
					r1.setChecked(true);
				} else if (quiz.getAnswer().equals(quiz.getChoice2AR())
						|| quiz.getAnswer().equals(quiz.getChoice2())) {
					r2.setChecked(true);
				} else if (quiz.getAnswer().equals(quiz.getChoice3AR())
						|| quiz.getAnswer().equals(quiz.getChoice3())) {
					r3.setChecked(true);
				} else if (quiz.getAnswer().equals(quiz.getChoice4AR())
						|| quiz.getAnswer().equals(quiz.getChoice4())) {
					r4.setChecked(true);
				} else if (quiz.getAnswer().equals(quiz.getChoice5AR())
						|| quiz.getAnswer().equals(quiz.getChoice5())) {
					r5.setChecked(true);
				} else if (quiz.getAnswer().equals(quiz.getChoice6AR())
						|| quiz.getAnswer().equals(quiz.getChoice6())) {
					r6.setChecked(true);
				}
			}

		} else {
			layout = (ViewGroup) inflater.inflate(R.layout.page_quiztype1,
					(ViewGroup) collection, false);
			final EditText answer = (EditText) layout
					.findViewById(R.id.EditText_Answer);
			// The watcher is attached before any setText below, so those calls also pass their
			// text through setAnswer.
			answer.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					quiz.setAnswer(s.toString());

				}
			});
			TextView question = (TextView) layout
					.findViewById(R.id.TextView_Question);
			if (arabic)
				question.setText(quiz.getQuestionAR());
			else
				question.setText(quiz.getQuestion());

			// A missing answer becomes an empty string, so later reads of this Quiz see a string
			// rather than null.
			if (quiz.getAnswer() != null) {
				answer.setText(quiz.getAnswer());
			} else
				quiz.setAnswer("");

			// These checks compare the English question text even in Arabic mode. On a match they
			// replace any earlier answer with the value stored under the given key, and they do
			// this on every rebuild of the page.
			if (quiz.getQuestion().equals("Customer name")) {
				answer.setText(DataUtil.getData(context, "USER_NAME",
						""));
				quiz.setAnswer(DataUtil.getData(context, "USER_NAME",
						""));
			}
			if (quiz.getQuestion().equals("Mobile")) {
				answer.setText(DataUtil.getData(context, "USER_PHONE",
						""));
				quiz.setAnswer(DataUtil.getData(context, "USER_PHONE",
						""));
			}
			if (quiz.getQuestion().equals("Car model")) {
				answer.setText(DataUtil.getData(context, "USER_CART",
						""));
				quiz.setAnswer(DataUtil.getData(context, "USER_CART",
						""));
			}
			if (quiz.getQuestion().equals("Chassis")) {
				answer.setText(DataUtil.getData(context,
						"USER_CHNUMBER", ""));
				quiz.setAnswer(DataUtil.getData(context,
						"USER_CHNUMBER", ""));
			}
			// On this page, tapping the field opens a date picker; the chosen date is written to
			// both the field and the Quiz.
			if (quiz.getQuestion().equals("Reservation date")) {
				answer.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Calendar c = Calendar.getInstance();
						// The picker opens one day after today; Calendar.add rolls the month and
						// year over, so on the last day of a month it opens on the 1st of the
						// next.
						c.add(Calendar.DAY_OF_MONTH, 1);
						int mDay = c.get(Calendar.DAY_OF_MONTH);
						int mMonth = c.get(Calendar.MONTH);
						int mYear = c.get(Calendar.YEAR);

						// Launch Date Picker Dialog
						DatePickerDialog dpd = new DatePickerDialog(context,
								R.style.Theme_AppCompat,
								new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(DatePicker view,
											int year, int monthOfYear,
											int dayOfMonth) {
										// Display Selected date in textbox
										String date = dayOfMonth + "/"
												+ (monthOfYear + 1) + "/"
												+ year;
										// monthOfYear is zero-based, hence the +1 above: day 7
										// with monthOfYear 0 gives "7/1/" followed by the year.
										answer.setText(date);
										quiz.setAnswer(date);

									}
								}, mYear, mMonth, mDay);
						dpd.show();
					}
				});
			}
			// Types other than "0" and "1" keep the question but hide the input, and their answer
			// is set to four spaces, replacing anything set above.
			if (!quiz.getType().equals("1")) {
				answer.setVisibility(View.GONE);
				quiz.setAnswer("    ");
			}
		}

		((ViewPager) collection).addView(layout);
		FontUtil.setTypeFace(layout, context);
		return layout;
	}

	private OnDateSetListener datePickerListener = new OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			String selectedDate = selectedDay + "/" + (selectedMonth + 1) + "/"
					+ selectedYear;

		}
	};

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager discard and re-instantiate every page on
		// notifyDataSetChanged, which is how changed answers or language reach existing pages.
		return POSITION_NONE;
	}

}
