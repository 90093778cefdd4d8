/*
 * Runs a service questionnaire one page at a time. Each Quiz page is a six-option choice (type
 * "0"), a free-text field (type "1") or a display-only page (any other type). onCreate applies the
 * stored language and starts GetServicesQuestionerAsyncTask, and setQuizData puts the list in the
 * static data field and shows page 0. Next checks that the current page has a non-empty answer,
 * sends it through SaveQuizAnswerAsyncTask and moves to the page that getNextQuestion picks,
 * pushing the old index on prevIndex. Back pops that stack and rebuilds the branch queue from the
 * pages still on it. Choice answers can queue 1-based page numbers in newSequance, and these steer
 * later Next presses until the queue runs out.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnetec.mitsubishi.asynctask.GetServicesQuestionerAsyncTask;
import com.galnetec.mitsubishi.asynctask.SaveQuizAnswerAsyncTask;
import com.galnetec.mitsubishi.model.Quiz;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.PriorityQueue;
import java.util.Stack;

public class ServiceQuestionerActivity extends Activity implements View.OnClickListener {

	/**
	 * question0 shows the text of choice pages, and question1 shows the text of text pages and
	 * display-only pages.
	 */
	private TextView question0, question1;
	private EditText answer;
	/**
	 * The shown text page's watcher on answer, the only one attached.
	 */
	private TextWatcher watcher;
	private ImageView back, next;
	/**
	 * quize_type0 holds the radio choices, and quize_type1 holds question1 and the answer field.
	 */
	private ScrollView quize_type0, quize_type1;
	private RadioButton r1, r2, r3, r4, r5, r6;

	public static boolean shown = false;

	/**
	 * Questionnaire pages, shared by every instance of this activity because the field is static;
	 * selectedPage is a 0-based index into it.
	 */
	private static ArrayList<Quiz> data;
	private int selectedPage = 0;
	/**
	 * Indices of the pages left with Next, newest on top; goNext pushes the page being left and
	 * goPrevious pops it.
	 */
	private Stack<Integer> prevIndex = new Stack<Integer>();
	/**
	 * Min-heap of 1-based page numbers queued by branching answers; getNextQuestion polls the
	 * smallest and subtracts one to get an index.
	 */
	private PriorityQueue<Integer> newSequance = new PriorityQueue<Integer>();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before setContentView so the inflated layout and its string lookups already use the
		// stored locale.
		setLanguage();
		setContentView(R.layout.activity_sales_questioner);
		setHeader();
		setMainView();
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		// Applies the app font to every view in the window once the layout exists.
		FontUtil.setTypeFace(vg, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reads the saved language code, falling back to "en", and makes it both the JVM default
	 * locale and the resources' locale.
	 */
	private void setLanguage() {
		String lang = DataUtil.getData(this, "language", "en");
		Locale myLocale = new Locale(lang);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(
				config,
				getBaseContext().getResources().getDisplayMetrics());
	}

	void setHeader() {
		TextView title = (TextView) findViewById(R.id.TextView_Title);
		findViewById(R.id.TextView_Back).setVisibility(View.VISIBLE);
		title.setText(R.string.questionaire2);
	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);
		ProgressBar progress = (ProgressBar) findViewById(R.id.ProgressBar_Media);
		// Hidden here; the same bar is handed to the loading task below.
		progress.setVisibility(View.GONE);
		question0 = (TextView) findViewById(R.id.TextView_Question_0);
		question1 = (TextView) findViewById(R.id.TextView_Question_1);
		quize_type0 = (ScrollView) findViewById(R.id.quiz_type_0);
		quize_type1 = (ScrollView) findViewById(R.id.quiz_type_1);
		answer = (EditText) findViewById(R.id.EditText_Answer);
		r1 = (RadioButton) findViewById(R.id.radioanswer1);
		r2 = (RadioButton) findViewById(R.id.radioanswer2);
		r3 = (RadioButton) findViewById(R.id.radioanswer3);
		r4 = (RadioButton) findViewById(R.id.radioanswer4);
		r5 = (RadioButton) findViewById(R.id.radioanswer5);
		r6 = (RadioButton) findViewById(R.id.radioanswer6);
		back = (ImageView) findViewById(R.id.ImageView_Back);
		next = (ImageView) findViewById(R.id.ImageView_Next);
		// The arrows stay hidden until setQuizData has a page to show.
		back.setVisibility(View.INVISIBLE);
		next.setVisibility(View.INVISIBLE);
		back.setOnClickListener(this);
		next.setOnClickListener(this);

		new GetServicesQuestionerAsyncTask(this, progress).execute();

	}

	/**
	 * Shows the current page as a choice question; when fresh is true any stored answer is
	 * cleared, otherwise the matching radio button is checked again.
	 */
	private void loadType0Question(boolean fresh) {
		final Quiz quiz = data.get(selectedPage);
		final boolean arabic = DataUtil.getData(
				ServiceQuestionerActivity.this, "isarabic", false);
		final RadioButton rbuttons[] = { r1, r2, r3, r4, r5, r6 };

		// Options that are null or hold the literal text "null" are hidden, so a page can use
		// fewer than six.
		if (quiz.getChoice1() == null || quiz.getChoice1().equals("null")) {
			r1.setVisibility(View.GONE);
		} else {
			r1.setVisibility(View.VISIBLE);
			if (arabic) {
				r1.setText(quiz.getChoice1AR());
			} else {
				r1.setText(quiz.getChoice1());
			}
		}
		if (quiz.getChoice2() == null || quiz.getChoice2().equals("null")) {
			r2.setVisibility(View.GONE);
		} else {
			r2.setVisibility(View.VISIBLE);
			if (arabic) {
				r2.setText(quiz.getChoice2AR());
			} else {
				r2.setText(quiz.getChoice2());
			}
		}
		if (quiz.getChoice3() == null || quiz.getChoice3().equals("null")) {
			r3.setVisibility(View.GONE);
		} else {
			r3.setVisibility(View.VISIBLE);
			if (arabic) {
				r3.setText(quiz.getChoice3AR());
			} else {
				r3.setText(quiz.getChoice3());
			}
		}

		if (quiz.getChoice4() == null || quiz.getChoice4().equals("null")) {
			r4.setVisibility(View.GONE);
		} else {
			r4.setVisibility(View.VISIBLE);
			if (arabic) {
				r4.setText(quiz.getChoice4AR());
			} else {
				r4.setText(quiz.getChoice4());
			}
		}

		if (quiz.getChoice5() == null || quiz.getChoice5().equals("null")) {
			r5.setVisibility(View.GONE);
		} else {
			r5.setVisibility(View.VISIBLE);
			if (arabic) {
				r5.setText(quiz.getChoice5AR());
			} else {
				r5.setText(quiz.getChoice5());
			}
		}

		if (quiz.getChoice6() == null || quiz.getChoice6().equals("null")) {
			r6.setVisibility(View.GONE);
		} else {
			r6.setVisibility(View.VISIBLE);
			if (arabic) {
				r6.setText(quiz.getChoice6AR());
			} else {
				r6.setText(quiz.getChoice6());
			}
		}

		// The listeners are set again on every load so they write to this page's quiz, because
		// setOnCheckedChangeListener replaces the old listener, which held the previous page.
		// Checking a button stores that option's text in the active language and unchecks the
		// other five by hand.
		r1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (arabic) {
						quiz.setAnswer(quiz.getChoice1AR());
					} else {
						quiz.setAnswer(quiz.getChoice1());
					}
					for (int i = 0; i < 6; i++) {
						if (i != 0) {
							rbuttons[i].setChecked(false);
						}
					}
				}
			}
		});

		r2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (arabic) {
						quiz.setAnswer(quiz.getChoice2AR());
					} else {
						quiz.setAnswer(quiz.getChoice2());
					}
					for (int i = 0; i < 6; i++) {
						if (i != 1) {
							rbuttons[i].setChecked(false);
						}
					}
				}
			}
		});

		r3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (arabic) {
						quiz.setAnswer(quiz.getChoice3AR());
					} else {
						quiz.setAnswer(quiz.getChoice3());
					}
					for (int i = 0; i < 6; i++) {
						if (i != 2) {
							rbuttons[i].setChecked(false);
						}
					}
				}
			}
		});

		r4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (arabic) {
						quiz.setAnswer(quiz.getChoice4AR());
					} else {
						quiz.setAnswer(quiz.getChoice4());
					}
					for (int i = 0; i < 6; i++) {
						if (i != 3) {
							rbuttons[i].setChecked(false);
						}
					}
				}
			}
		});

		r5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (arabic) {
						quiz.setAnswer(quiz.getChoice5AR());
					} else {
						quiz.setAnswer(quiz.getChoice5());
					}
					for (int i = 0; i < 6; i++) {
						if (i != 4) {
							rbuttons[i].setChecked(false);
						}
					}
				}
			}
		});

		r6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (arabic) {
						quiz.setAnswer(quiz.getChoice6AR());
					} else {
						quiz.setAnswer(quiz.getChoice6());
					}
					for (int i = 0; i < 6; i++) {
						if (i != 5) {
							rbuttons[i].setChecked(false);
						}
					}
				}
			}
		});

		if (arabic) {
			question0.setText(quiz.getQuestionAR());
		} else {
			question0.setText(quiz.getQuestion());
		}

		// The unchecks below fire the listeners with isChecked false, so the answer stays empty.
		if (quiz.getAnswer() == null || fresh) {
			quiz.setAnswer("");
			r1.setChecked(false);
			r2.setChecked(false);
			r3.setChecked(false);
			r4.setChecked(false);
			r5.setChecked(false);
			r6.setChecked(false);

		} else {
			// An answer matches the option text in either language. The listeners are already
			// attached, so checking a button here writes the answer again in the current language;
			// for example, an English answer becomes choice1AR when isarabic is true. If nothing
			// matches, no button is checked here.
			if (quiz.getAnswer().equals(quiz.getChoice1AR())
					|| quiz.getAnswer().equals(quiz.getChoice1()))
				r1.setChecked(true);
			else if (quiz.getAnswer().equals(quiz.getChoice2AR())
					|| quiz.getAnswer().equals(quiz.getChoice2()))
				r2.setChecked(true);
			else if (quiz.getAnswer().equals(quiz.getChoice3AR())
					|| quiz.getAnswer().equals(quiz.getChoice3()))
				r3.setChecked(true);
			else if (quiz.getAnswer().equals(quiz.getChoice4AR())
					|| quiz.getAnswer().equals(quiz.getChoice4()))
				r4.setChecked(true);
			else if (quiz.getAnswer().equals(quiz.getChoice5AR())
					|| quiz.getAnswer().equals(quiz.getChoice5()))
				r5.setChecked(true);
			else if (quiz.getAnswer().equals(quiz.getChoice6AR())
					|| quiz.getAnswer().equals(quiz.getChoice6()))
				r6.setChecked(true);
		}

		quize_type0.setVisibility(View.VISIBLE);
		quize_type1.setVisibility(View.GONE);
		answer.setVisibility(View.GONE);
	}

	/**
	 * Shows the current page as a text field whose edits are copied into the quiz answer.
	 */
	private void loadType1Question(boolean fresh) {
		final Quiz quiz = data.get(selectedPage);
		final boolean arabic = DataUtil.getData(
				ServiceQuestionerActivity.this, "isarabic", false);

		// Detaches the previous page's watcher first; without this, typing would also overwrite an
		// earlier quiz's answer.
		answer.removeTextChangedListener(watcher);
		answer.addTextChangedListener(watcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				quiz.setAnswer(s.toString());
			}
		});

		if (arabic) {
			question1.setText(quiz.getQuestionAR());
		} else {
			question1.setText(quiz.getQuestion());
		}

		// setText fires the new watcher, so the quiz answer follows the field.
		if (quiz.getAnswer() == null || fresh) {
			quiz.setAnswer("");
			answer.setText("");
		} else {
			answer.setText(quiz.getAnswer());
		}

		// Pages whose English question text is one of these labels are filled from stored user
		// data, and this replaces any earlier answer even when going back.
		if (quiz.getQuestion().equals("Customer name")) {
			answer.setText(DataUtil.getData(ServiceQuestionerActivity.this,
					"USER_NAME", ""));
			quiz.setAnswer(DataUtil.getData(ServiceQuestionerActivity.this,
					"USER_NAME", ""));
		}
		if (quiz.getQuestion().equals("Mobile")) {
			answer.setText(DataUtil.getData(ServiceQuestionerActivity.this,
					"USER_PHONE", ""));
			quiz.setAnswer(DataUtil.getData(ServiceQuestionerActivity.this,
					"USER_PHONE", ""));
		}
		if (quiz.getQuestion().equals("Car model")) {
			answer.setText(DataUtil.getData(ServiceQuestionerActivity.this,
					"USER_CART", ""));
			quiz.setAnswer(DataUtil.getData(ServiceQuestionerActivity.this,
					"USER_CART", ""));
		}
		if (quiz.getQuestion().equals("Chassis")) {
			answer.setText(DataUtil.getData(ServiceQuestionerActivity.this,
					"USER_CHNUMBER", ""));
			quiz.setAnswer(DataUtil.getData(ServiceQuestionerActivity.this,
					"USER_CHNUMBER", ""));
		}
		// On the reservation page, tapping the field opens a date picker that starts at tomorrow.
		// The chosen date is stored as day/month/year with the zero-based month plus one; for
		// example, day 7 with month index 2 gives "7/3/" followed by the year.
		if (quiz.getQuestion().equals("Reservation date")) {
			answer.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Calendar c = Calendar.getInstance();
					c.add(Calendar.DATE, 1);
					final int day = c.get(Calendar.DAY_OF_MONTH);
					final int month = c.get(Calendar.MONTH);
					final int year = c.get(Calendar.YEAR);
					DatePickerDialog date = new DatePickerDialog(
							ServiceQuestionerActivity.this,
							R.style.Theme_AppCompat,
							new DatePickerDialog.OnDateSetListener() {
								public void onDateSet(DatePicker arg0,
										int selectedYear, int selectedMonth,
										int selectedDay) {
									String date = selectedDay + "/"
											+ (selectedMonth + 1) + "/"
											+ selectedYear;
									answer.setText(date);
									quiz.setAnswer(date);
								}
							}, year, month, day);
					date.show();
				}
			});
		} else {
			// Other pages get a no-op listener so the date picker from an earlier reservation page
			// doesn't stay attached to the shared field.
			answer.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
		}

		// A blank last page gets five spaces so isAnswered lets it through and the questionnaire
		// can end without typing; editing the field later replaces that value.
		if (selectedPage == data.size() - 1 && quiz.getAnswer().equals("")) {
			quiz.setAnswer("     ");
		}

		quize_type0.setVisibility(View.GONE);
		quize_type1.setVisibility(View.VISIBLE);
		answer.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows a page with no input and stores four spaces as its answer so Next accepts it.
	 */
	private void loadType2Question() {
		Quiz quiz = data.get(selectedPage);
		boolean arabic = DataUtil.getData(
				ServiceQuestionerActivity.this, "isarabic", false);
		if (arabic) {
			question1.setText(quiz.getQuestionAR());
		} else {
			question1.setText(quiz.getQuestion());
		}
		quize_type0.setVisibility(View.GONE);
		quize_type1.setVisibility(View.VISIBLE);
		answer.setVisibility(View.GONE);
		quiz.setAnswer("    ");
	}

	/**
	 * Stores the pages and shows the first one with a cleared answer; an empty list throws
	 * IndexOutOfBoundsException at get(0). prevIndex and newSequance are not reset here.
	 */
	public void setQuizData(ArrayList<Quiz> data) {
		ServiceQuestionerActivity.data = data;
		selectedPage = 0;

		// Type "0" is a choice page, "1" is a text page, and any other value is a display-only
		// page; goNext and goPrevious use the same dispatch.
		if (data.get(selectedPage).getType().equals("0")) {
			loadType0Question(true);
		} else if (data.get(selectedPage).getType().equals("1")) {
			loadType1Question(true);
		} else {
			loadType2Question();
		}

		back.setVisibility(View.INVISIBLE);
		next.setVisibility(View.VISIBLE);
	}

	/**
	 * The answer is sent before moving on, so a page is saved each time Next passes it.
	 */
	private void goNext() {
		if (isAnswered()) {
			// send data
			(new SaveQuizAnswerAsyncTask(this, 1, data.get(selectedPage).getId(),
					data.get(selectedPage).getAnswer())).execute();
			int sp = getNextQuestion();
			// getNextQuestion returns data.size() when no page is left; for example, on the last
			// of ten pages with no queued branch it returns 10.
			if (sp == data.size()) {
				// no more pages
				final AlertDialog alert = new AlertDialog.Builder(
						ServiceQuestionerActivity.this).create();
				alert.setMessage(getResources().getString(R.string.quiz2));
				alert.setButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alert.dismiss();
								finish();
							}
						});
				alert.show();
				ViewGroup vg = (ViewGroup) alert.getWindow().getDecorView();
				FontUtil.setTypeFace(vg,
						ServiceQuestionerActivity.this);
			} else {
				// Records the page being left so goPrevious can return to it; the new page opens
				// with fresh true, which clears any answer it kept.
				prevIndex.push(selectedPage);
				selectedPage = sp;
				if (data.get(selectedPage).getType().equals("0")) {
					loadType0Question(true);
				} else if (data.get(selectedPage).getType().equals("1")) {
					loadType1Question(true);
				} else {
					loadType2Question();
				}
			}
			back.setVisibility(prevIndex.isEmpty() ? View.INVISIBLE : View.VISIBLE);
			next.setVisibility(View.VISIBLE);
		}
	}

	private void goPrevious() {
		// Pages reached by going back keep their stored answers, because fresh is false.
		selectedPage = getPrevQuestion();
		if (data.get(selectedPage).getType().equals("0")) {
			loadType0Question(false);
		} else if (data.get(selectedPage).getType().equals("1")) {
			loadType1Question(false);
		} else {
			loadType2Question();
		}
		// The first goNext pushes 0, so coming back to page 0 means the stack is empty, and hiding
		// back here keeps pop from running on an empty stack.
		if (selectedPage == 0) {
			back.setVisibility(View.INVISIBLE);
		} else {
			back.setVisibility(View.VISIBLE);
		}
		next.setVisibility(View.VISIBLE);
	}

	/**
	 * Accepts any answer that is neither null nor empty, including whitespace; otherwise it shows
	 * the quiz1 message and returns false.
	 */
	private boolean isAnswered() {
		// check answer
		boolean out = true;
		if (data.get(selectedPage).getAnswer() == null) {
			final AlertDialog alert = new AlertDialog.Builder(
					ServiceQuestionerActivity.this).create();
			alert.setMessage(getResources().getString(R.string.quiz1));
			alert.setButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alert.dismiss();
						}
					});
			alert.show();
			ViewGroup vg = (ViewGroup) alert.getWindow().getDecorView();
			FontUtil.setTypeFace(vg, ServiceQuestionerActivity.this);
			out = false;
		} else if (data.get(selectedPage).getAnswer().equals("")) {
			final AlertDialog alert = new AlertDialog.Builder(
					ServiceQuestionerActivity.this).create();
			alert.setMessage(getResources().getString(R.string.quiz1));
			alert.setButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alert.dismiss();
						}
					});
			alert.show();
			ViewGroup vg = (ViewGroup) alert.getWindow().getDecorView();
			FontUtil.setTypeFace(vg, ServiceQuestionerActivity.this);
			out = false;
		}
		return out;
	}

	/**
	 * The next and back arrows move through the pages, the menu view opens MenuActivity with
	 * CLEAR_TOP, and the header back text closes this activity.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView_Next:
			goNext();
			break;
		case R.id.ImageView_Back:
			goPrevious(); // go back
			break;
		case R.id.ImageView_Menu:
			Intent intent = new Intent(this, MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.TextView_Back:
			finish();
			break;
		}
	}

	/**
	 * Picks the next page index. It relies on isAnswered having run first, since the answer is
	 * compared without a null check.
	 */
	private int getNextQuestion() {
		int re = 0;
		Quiz q = ServiceQuestionerActivity.data.get(selectedPage);
		if (q.isSequanceChanger()) {
			String sequence[] = {};
			// The first option whose text, in either language, equals the answer and has a
			// non-empty sequence decides the branch.
			if ((q.getAnswer().equals(q.getChoice1()) || q.getAnswer().equals(
					q.getChoice1AR()))
					&& !q.getChoice1Sequence().equals("")) {
				// Sequence strings are comma-separated 1-based page numbers; a token with spaces
				// or other text makes parseInt throw NumberFormatException.
				sequence = q.getChoice1Sequence().split(",");
			} else if ((q.getAnswer().equals(q.getChoice2()) || q.getAnswer()
					.equals(q.getChoice2AR()))
					&& !q.getChoice2Sequence().equals("")) {
				sequence = q.getChoice2Sequence().split(",");
			} else if ((q.getAnswer().equals(q.getChoice3()) || q.getAnswer()
					.equals(q.getChoice3AR()))
					&& !q.getChoice3Sequence().equals("")) {
				sequence = q.getChoice3Sequence().split(",");
			} else if ((q.getAnswer().equals(q.getChoice4()) || q.getAnswer()
					.equals(q.getChoice4AR()))
					&& !q.getChoice4Sequence().equals("")) {
				sequence = q.getChoice4Sequence().split(",");
			} else if ((q.getAnswer().equals(q.getChoice5()) || q.getAnswer()
					.equals(q.getChoice5AR()))
					&& !q.getChoice5Sequence().equals("")) {
				sequence = q.getChoice5Sequence().split(",");
			} else if ((q.getAnswer().equals(q.getChoice6()) || q.getAnswer()
					.equals(q.getChoice6AR()))
					&& !q.getChoice6Sequence().equals("")) {
				sequence = q.getChoice6Sequence().split(",");
			}

			if (sequence.length != 0) {
				for (int i = 0; i < sequence.length; i++) {
					int sp = Integer.parseInt(sequence[i]);
					if (!newSequance.contains(sp)) {
						newSequance.add(sp);
					}
					// With a single target, queued numbers below it are dropped; for example,
					// queue {5, 8} with target 8 leaves {8}. The loop stops at the target itself,
					// so peek never meets an empty queue.
					if (sequence.length == 1) {
						// drop queued pages that come before the single target page
						int head = newSequance.peek();
						while (head < Integer.parseInt(sequence[0])) {
							newSequance.poll();
							head = newSequance.peek();
						}
					}
				}
			}

		}

		// Queued numbers take priority over plain order: the smallest is turned into an index, and
		// any at or before the current page are thrown away. For example, on index 2 with queue
		// {4, 6} this returns 3 and keeps 6 for a later press, even one made from a page that
		// doesn't branch. If every queued number is behind, the next index is used.
		if (newSequance.size() > 0) {
			re = newSequance.poll() - 1;
			while ((re <= selectedPage) && (newSequance.size() > 0)) {
				re = newSequance.poll() - 1;
			}
			if (re <= selectedPage) {
				re = selectedPage + 1;
			}
		} else {
			// With no queue the next index is used; on the last page that is data.size(), which
			// goNext treats as the end.
			re = data.size();
			if (selectedPage < data.size()) {
				re = selectedPage + 1;
			}
		}
		return re;
	}

	/**
	 * Pops the page to return to and rebuilds the queue from the pages still below it on the
	 * stack.
	 */
	private int getPrevQuestion() {
		int re = prevIndex.pop();

		resetQeueu(re);
		return re;
	}

	private void resetQeueu(int index) {
		// Starts empty and re-adds the sequences of every branching page left on prevIndex. The
		// page being returned to is not included, because getNextQuestion reads its answer again
		// on the next Next. Unlike getNextQuestion, a single target doesn't prune lower numbers,
		// and numbers already used come back, but getNextQuestion skips any at or before the
		// current page.
		newSequance = new PriorityQueue<Integer>();

		for (int k = 0; k < prevIndex.size(); k++) {
			int i = prevIndex.elementAt(k);

			Quiz q = ServiceQuestionerActivity.data.get(i);
			if (q.isSequanceChanger()) {
				String sequence[] = {};
				if ((q.getAnswer().equals(q.getChoice1()) || q.getAnswer()
						.equals(q.getChoice1AR()))
						&& !q.getChoice1Sequence().equals("")) {
					sequence = q.getChoice1Sequence().split(",");
				} else if ((q.getAnswer().equals(q.getChoice2()) || q
						.getAnswer().equals(q.getChoice2AR()))
						&& !q.getChoice2Sequence().equals("")) {
					sequence = q.getChoice2Sequence().split(",");
				} else if ((q.getAnswer().equals(q.getChoice3()) || q
						.getAnswer().equals(q.getChoice3AR()))
						&& !q.getChoice3Sequence().equals("")) {
					sequence = q.getChoice3Sequence().split(",");
				} else if ((q.getAnswer().equals(q.getChoice4()) || q
						.getAnswer().equals(q.getChoice4AR()))
						&& !q.getChoice4Sequence().equals("")) {
					sequence = q.getChoice4Sequence().split(",");
				} else if ((q.getAnswer().equals(q.getChoice5()) || q
						.getAnswer().equals(q.getChoice5AR()))
						&& !q.getChoice5Sequence().equals("")) {
					sequence = q.getChoice5Sequence().split(",");
				} else if ((q.getAnswer().equals(q.getChoice6()) || q
						.getAnswer().equals(q.getChoice6AR()))
						&& !q.getChoice6Sequence().equals("")) {
					sequence = q.getChoice6Sequence().split(",");
				}

				if (sequence.length != 0) {
					for (int j = 0; j < sequence.length; j++) {
						if (!newSequance.contains(Integer.parseInt(sequence[j]))) {
							newSequance.add(Integer.parseInt(sequence[j]));
						}
					}
				}
			}
		}
	}
}
