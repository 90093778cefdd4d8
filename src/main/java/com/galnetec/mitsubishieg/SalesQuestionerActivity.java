/*
 * Runs a paged questionnaire whose pages are Quiz objects in a static list, shown one at a time as
 * a radio-choice page (type "0"), a free-text page (type "1") or a text-only page (any other
 * type). setMainView starts GetSalesQuestionerAsyncTask, and setQuizData installs the list and
 * opens page 0. Each forward step in goNext checks the answer, sends it with
 * SaveQuizAnswerAsyncTask, then asks getNextQuestion for the next index, which may jump ahead when
 * the chosen answer carries a comma-separated branch list kept in a min-heap. Visited indices go
 * on a stack so goPrevious can retrace them, and the heap is then rebuilt from the answers still
 * on that stack.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnetec.mitsubishi.asynctask.GetSalesQuestionerAsyncTask;
import com.galnetec.mitsubishi.asynctask.SaveQuizAnswerAsyncTask;
import com.galnetec.mitsubishi.model.Quiz;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.PriorityQueue;
import java.util.Stack;

public class SalesQuestionerActivity extends Activity implements
		OnClickListener {
	/**
	 * Index into data of the page on screen; every load method reads data.get(selectedPage), so it
	 * must be set before they run.
	 */
	private int selectedPage = 0;
	/**
	 * Indices of pages left by goNext, newest on top; goPrevious pops it, so going back retraces
	 * the forward path rather than stepping down one index at a time.
	 */
	private Stack<Integer> prevIndex = new Stack<Integer>();
	/**
	 * Min-heap of pending 1-based page numbers collected from branching answers; getNextQuestion
	 * polls the smallest one beyond the current page, so entry 5 leads to index 4.
	 */
	private PriorityQueue<Integer> newSequance = new PriorityQueue<Integer>();

	private ImageView back, next;
	private ScrollView quize_type0, quize_type1;
	private TextView question0, question1;
	private EditText answer;
	/**
	 * The shown text page's watcher on answer, the only one attached.
	 */
	private TextWatcher watcher;
	private RadioButton r1, r2, r3, r4, r5, r6;
	/**
	 * Static, so the list outlives this activity instance and is shared by every instance;
	 * setQuizData replaces it.
	 */
	private static ArrayList<Quiz> data;
	/**
	 * Static flag that limits the intro dialog in onCreate to the first creation in the process,
	 * so rotations and later visits skip it.
	 */
	public static boolean shown=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android throws if a window feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before setContentView so the layout inflates with strings from the chosen locale.
		setLanguage();
		setContentView(R.layout.activity_sales_questioner);
		setHeader();
		setMainView();
		ViewGroup vg = (ViewGroup) getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
		if(!shown){
			final AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setMessage(getResources().getString(R.string.quizmessage));
			alert.setButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							alert.dismiss();
						}
					});
			alert.show();
			// The font is applied after show(), once the dialog has built its views.
			FontUtil.setTypeFace(
					(ViewGroup) alert.getWindow().getDecorView(),
					SalesQuestionerActivity.this);
			shown=true;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	// Change Language
	private void setLanguage() {
		// Stored language code, "en" if none is saved; the default Locale of the whole process is
		// changed too, not only this activity's resources.
		String language = DataUtil.getData(this, "language", "en");
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}

	void setHeader() {
		TextView title = (TextView) findViewById(R.id.TextView_Title);
		findViewById(R.id.TextView_Back).setVisibility(View.INVISIBLE);
		title.setText(R.string.questionaire);
	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);
		// The progress bar starts hidden and is handed to the loading task.
		ProgressBar progress = (ProgressBar) findViewById(R.id.ProgressBar_Media);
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
		// Both arrows stay hidden until setQuizData has pages to step through.
		back.setVisibility(View.INVISIBLE);
		next.setVisibility(View.INVISIBLE);
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		new GetSalesQuestionerAsyncTask(this, progress).execute();
	}

	/**
	 * Fills the radio page: each of the six buttons is shown only when its English choice is
	 * non-null and not the literal text "null", labelled in Arabic or English by the "isarabic"
	 * flag. With fresh true, or no answer yet, the answer becomes "" and every button clears;
	 * otherwise the button whose English or Arabic text equals the stored answer is rechecked,
	 * first match winning.
	 */
	@SuppressWarnings("deprecation")
	private void loadType0Question(boolean fresh) {
		final Quiz quiz = data.get(selectedPage);
		final boolean arabic = DataUtil.getData(this, "isarabic", false);
		// Array order matches choice numbers, so index i in the listeners below is choice i+1.
		final RadioButton[] rbuttons = { r1, r2, r3, r4, r5, r6 };
		if (quiz.getChoice1() != null && !quiz.getChoice1().equals("null")) {
			r1.setVisibility(View.VISIBLE);
			if (arabic)
				r1.setText(quiz.getChoice1AR());
			else
				r1.setText(quiz.getChoice1());
		} else {
			r1.setVisibility(View.GONE);
		}
		if (quiz.getChoice2() != null && !quiz.getChoice2().equals("null")) {
			r2.setVisibility(View.VISIBLE);
			if (arabic)
				r2.setText(quiz.getChoice2AR());
			else
				r2.setText(quiz.getChoice2());
		} else {
			r2.setVisibility(View.GONE);
		}
		if (quiz.getChoice3() != null && !quiz.getChoice3().equals("null")) {
			r3.setVisibility(View.VISIBLE);
			if (arabic)
				r3.setText(quiz.getChoice3AR());
			else
				r3.setText(quiz.getChoice3());
		} else {
			r3.setVisibility(View.GONE);
		}
		if (quiz.getChoice4() != null && !quiz.getChoice4().equals("null")) {
			r4.setVisibility(View.VISIBLE);
			if (arabic)
				r4.setText(quiz.getChoice4AR());
			else
				r4.setText(quiz.getChoice4());
		} else {
			r4.setVisibility(View.GONE);
		}
		if (quiz.getChoice5() != null && !quiz.getChoice5().equals("null")) {
			r5.setVisibility(View.VISIBLE);
			if (arabic)
				r5.setText(quiz.getChoice5AR());
			else
				r5.setText(quiz.getChoice5());
		} else {
			r5.setVisibility(View.GONE);
		}
		if (quiz.getChoice6() != null && !quiz.getChoice6().equals("null")) {
			r6.setVisibility(View.VISIBLE);
			if (arabic)
				r6.setText(quiz.getChoice6AR());
			else
				r6.setText(quiz.getChoice6());
		} else {
			r6.setVisibility(View.GONE);
		}
		// Each listener stores its choice in the current language and unchecks the other five so
		// one stays checked; those unchecks fire the other listeners with false, which do nothing.
		// The listeners capture this page's quiz, so they are rebound on every load.
		r1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {

					if (arabic)
						quiz.setAnswer(quiz.getChoice1AR());
					else
						quiz.setAnswer(quiz.getChoice1());
					for (int i = 0; i < 6; i++) {
						if (i != 0) {
							rbuttons[i].setChecked(false);
						}
					}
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
					for (int i = 0; i < 6; i++) {
						if (i != 1) {
							rbuttons[i].setChecked(false);
						}
					}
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
					for (int i = 0; i < 6; i++) {
						if (i != 2) {
							rbuttons[i].setChecked(false);
						}
					}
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
					for (int i = 0; i < 6; i++) {
						if (i != 3) {
							rbuttons[i].setChecked(false);
						}
					}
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
					for (int i = 0; i < 6; i++) {
						if (i != 4) {
							rbuttons[i].setChecked(false);
						}
					}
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
					for (int i = 0; i < 6; i++) {
						if (i != 5) {
							rbuttons[i].setChecked(false);
						}
					}
				}

			}
		});

		if (arabic)
			question0.setText(quiz.getQuestionAR());
		else
			question0.setText(quiz.getQuestion());
		// Listeners are bound above first so that setChecked(true) here writes into this page's
		// quiz, not one captured on a previous page; when the check state actually changes, the
		// listener also rewrites the answer in the current language.
		if (quiz.getAnswer() == null || fresh) {
			quiz.setAnswer("");
			r1.setChecked(false);
			r2.setChecked(false);
			r3.setChecked(false);
			r4.setChecked(false);
			r5.setChecked(false);
			r6.setChecked(false);
		} else {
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
		// Shows the radio scroll view and hides both the text page and the answer field it shares
		// with type-1 pages.
		quize_type0.setVisibility(View.VISIBLE);
		quize_type1.setVisibility(View.GONE);
		answer.setVisibility(View.GONE);

	}

	/**
	 * Shows a free-text page: the shared answer field writes every edit into this page's quiz,
	 * then is filled from the stored answer, or cleared when fresh or unanswered.
	 */
	private void loadType1Question(boolean fresh) {
		final Quiz quiz = data.get(selectedPage);
		final boolean arabic = DataUtil.getData(this, "isarabic", false);
		// The watcher bound for an earlier page is removed first; otherwise it would keep writing
		// this field's text into that earlier quiz.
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
		if (arabic)
			question1.setText(quiz.getQuestionAR());
		else
			question1.setText(quiz.getQuestion());
		// setText below fires the new watcher, so the quiz answer follows the field here as well.
		if (quiz.getAnswer() == null || fresh) {

			quiz.setAnswer("");
			answer.setText("");
		} else {

			answer.setText(quiz.getAnswer());
		}
		// For these English question texts the field is overwritten from saved user details (empty
		// when none are saved), replacing any restored answer; matching uses getQuestion, not the
		// Arabic text, so it holds in either language.
		if (quiz.getQuestion().equals("Customer name")) {
			answer.setText(DataUtil.getData(this, "USER_NAME", ""));
			quiz.setAnswer(DataUtil.getData(this, "USER_NAME", ""));
		}
		if (quiz.getQuestion().equals("Mobile")) {
			answer.setText(DataUtil.getData(this, "USER_PHONE", ""));
			quiz.setAnswer(DataUtil.getData(this, "USER_PHONE", ""));
		}
		if (quiz.getQuestion().equals("Car model")) {
			answer.setText(DataUtil.getData(this, "USER_CART", ""));
			quiz.setAnswer(DataUtil.getData(this, "USER_CART", ""));
		}
		if (quiz.getQuestion().equals("Chassis")) {
			answer.setText(DataUtil.getData(this, "USER_CHNUMBER", ""));
			quiz.setAnswer(DataUtil.getData(this, "USER_CHNUMBER", ""));
		}
		// Only the reservation-date page opens a date picker on tap; every other text page gets an
		// empty listener, replacing one left on the shared field by an earlier date page.
		if (quiz.getQuestion().equals("Reservation date")) {
			answer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The picker opens on tomorrow; Calendar.add rolls the month and year over as
					// needed.
					Calendar c = Calendar.getInstance();
					c.add(Calendar.DATE, 1);
					int mDay = c.get(Calendar.DAY_OF_MONTH);
					int mMonth = c.get(Calendar.MONTH);
					int mYear = c.get(Calendar.YEAR);

					DatePickerDialog dd = new DatePickerDialog(
							SalesQuestionerActivity.this, R.style.Theme_AppCompat,
							new DatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									// DatePicker months are zero-based, hence +1: dayOfMonth 5
									// with monthOfYear 2 gives "5/3/" plus the year, with no zero
									// padding.
									String date = dayOfMonth + "/"
											+ (monthOfYear + 1) + "/" + year;
									answer.setText(date);
									quiz.setAnswer(date);
									
								}
							}, mYear, mMonth, mDay);
					dd.show();

				}
			});
		} else {
			answer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}

		// A non-empty blank answer lets the last text page pass isAnswered even when the field is
		// left empty.
		if (selectedPage == data.size() - 1 && quiz.getAnswer().equals("")) {
			quiz.setAnswer("     ");
		}

		quize_type0.setVisibility(View.GONE);
		quize_type1.setVisibility(View.VISIBLE);
		answer.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows question text only, with no answer field; the four-space answer lets isAnswered pass
	 * and is what goNext then saves.
	 */
	private void loadType2Question() {
		Quiz quiz = data.get(selectedPage);
		boolean arabic = DataUtil.getData(this, "isarabic", false);
		if (arabic)
			question1.setText(quiz.getQuestionAR());
		else
			question1.setText(quiz.getQuestion());
		quize_type0.setVisibility(View.GONE);
		quize_type1.setVisibility(View.VISIBLE);
		answer.setVisibility(View.GONE);
		quiz.setAnswer("    ");
	}

	/**
	 * Installs the question list and opens page 0 as a fresh page; an empty list throws from
	 * get(0). The stack and heap are left as they are.
	 */
	public void setQuizData(ArrayList<Quiz> data) {
		SalesQuestionerActivity.data = data;
		selectedPage = 0;
		if (SalesQuestionerActivity.data.get(selectedPage).getType().equals("0")) {
			loadType0Question(true);
		} else if (SalesQuestionerActivity.data.get(selectedPage).getType().equals("1")) {
			loadType1Question(true);
		} else {
			loadType2Question();
		}
		back.setVisibility(View.INVISIBLE);
		next.setVisibility(View.VISIBLE);
	}

	/**
	 * Only shows a dialog when the page is unanswered; otherwise the answer is sent before moving
	 * on, so the last page's answer is saved too.
	 */
	private void goNext() {
		if (isAnswered()) {
			new SaveQuizAnswerAsyncTask(SalesQuestionerActivity.this, 0, data
					.get(selectedPage).getId(), data.get(selectedPage)
					.getAnswer()).execute();
			// getNextQuestion returns data.size() when no page follows, which ends the quiz with a
			// dialog that closes the activity on OK.
			int sp = getNextQuestion();
			if (sp == data.size()) {
				final AlertDialog alert = new AlertDialog.Builder(
						SalesQuestionerActivity.this).create();
				alert.setMessage(getResources().getString(R.string.quiz2));
				alert.setButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								alert.dismiss();
								SalesQuestionerActivity.this.finish();
							}
						});
				alert.show();
				FontUtil.setTypeFace(
						(ViewGroup) alert.getWindow().getDecorView(),
						SalesQuestionerActivity.this);

			} else {
				// The page being left is pushed so goPrevious can return to it; the next page
				// always loads fresh, clearing any answer it held from an earlier visit.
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

	/**
	 * Returns to the page popped from the stack with fresh false, so its radio choice or text is
	 * restored; getPrevQuestion also rebuilds the heap. Back hides only when page 0 is reached.
	 */
	private void goPrevious() {
		selectedPage = getPrevQuestion();
		if (data.get(selectedPage).getType().equals("0")) {
			loadType0Question(false);
		} else if (data.get(selectedPage).getType().equals("1")) {
			loadType1Question(false);
		} else {
			loadType2Question();
		}
		if (selectedPage == 0) {
			back.setVisibility(View.INVISIBLE);
		} else {
			back.setVisibility(View.VISIBLE);
		}
		next.setVisibility(View.VISIBLE);
	}

	/**
	 * Only null and "" count as unanswered; whitespace, such as the blank answers set by the load
	 * methods, passes. Either failure shows the same message dialog and returns false.
	 */
	private boolean isAnswered() {
		if (data.get(selectedPage).getAnswer() == null) {
			final AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setMessage(getResources().getString(R.string.quiz1));
			alert.setButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alert.dismiss();
						}
					});
			alert.show();
			FontUtil.setTypeFace((ViewGroup) alert.getWindow().getDecorView(),
					SalesQuestionerActivity.this);
			return false;
		} else if (data.get(selectedPage).getAnswer().equals("")) {
			final AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setMessage(getResources().getString(R.string.quiz1));
			alert.setButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alert.dismiss();
						}
					});
			alert.show();
			FontUtil.setTypeFace((ViewGroup) alert.getWindow().getDecorView(),
					SalesQuestionerActivity.this);
			return false;
		}
		return true;

	}

	@Override
	public void onClick(View v) {
		// The image arrows step pages; ImageView_Menu opens MenuActivity with CLEAR_TOP, which
		// closes activities above an existing MenuActivity in the task; TextView_Back closes this
		// screen.
		switch (v.getId()) {
		case R.id.ImageView_Next:
			goNext();
			break;
		case R.id.ImageView_Back:
			goPrevious();
			break;
		case R.id.ImageView_Menu:
			Intent i = new Intent(this, MenuActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		case R.id.TextView_Back:
			finish();
			break;
		}
	}

	/**
	 * Merges the current answer's branch list into the heap, then returns the index of the next
	 * page, or data.size() when the quiz is over.
	 */
	private int getNextQuestion() {
		String[] sequence = new String[] {};
		Quiz q = data.get(selectedPage);
		if (q.isSequanceChanger()) {

			// the first choice that matches the answer and has a sequence wins
			if ((q.getAnswer().equals(q.getChoice1())
					|| q.getAnswer().equals(q.getChoice1AR()))
					&& !q.getChoice1Sequence().equals(""))
				sequence = q.getChoice1Sequence().split(",");
			else if ((q.getAnswer().equals(q.getChoice2())
					|| q.getAnswer().equals(q.getChoice2AR()))
					&& !q.getChoice2Sequence().equals(""))
				sequence = q.getChoice2Sequence().split(",");
			else if ((q.getAnswer().equals(q.getChoice3())
					|| q.getAnswer().equals(q.getChoice3AR()))
					&& !q.getChoice3Sequence().equals(""))
				sequence = q.getChoice3Sequence().split(",");
			else if ((q.getAnswer().equals(q.getChoice4())
					|| q.getAnswer().equals(q.getChoice4AR()))
					&& !q.getChoice4Sequence().equals(""))
				sequence = q.getChoice4Sequence().split(",");
			else if ((q.getAnswer().equals(q.getChoice5())
					|| q.getAnswer().equals(q.getChoice5AR()))
					&& !q.getChoice5Sequence().equals(""))
				sequence = q.getChoice5Sequence().split(",");
			else if ((q.getAnswer().equals(q.getChoice6())
					|| q.getAnswer().equals(q.getChoice6AR()))
					&& !q.getChoice6Sequence().equals(""))
				sequence = q.getChoice6Sequence().split(",");
			if(sequence.length != 0){
				for(int i = 0; i<sequence.length; i++){
					// Entries must be plain integers: parseInt does not trim, so "5, 7" throws.
					// Numbers already queued are not added twice.
					int sp = Integer.parseInt(sequence[i]);
					if (!newSequance.contains(sp)){
						newSequance.add(sp);
					}
					// A single-entry list acts as a jump: lower queued numbers are dropped up to
					// that entry. Example: heap {7} with list "9" becomes {7,9}, 7 is polled,
					// leaving {9}. The head never runs out, since the entry was just added.
					if(sequence.length == 1){
						int head = newSequance.peek();
						while(head<Integer.parseInt(sequence[0])){
							newSequance.poll();
							head = newSequance.peek();
						}
					}
				}
				
			}

		}
		// Entry n maps to index n-1. Example: on page 2 with heap {5,7}, 5 is polled and 4
		// returned, leaving {7}; on page 4 with no branch, 7 gives 6; on page 6 with an empty
		// heap, 7 is returned. Entries at or behind the current page are discarded, and an entry
		// of data.size()+1 ends the quiz.
		int re = data.size();
		if (newSequance.size() > 0) {
			re = newSequance.poll() - 1;
			while (re <= selectedPage) {
				if (newSequance.size() > 0) {
					re = newSequance.poll() - 1;
				} else {
					re = selectedPage + 1;
					break;
				}
			}
			if (re <= selectedPage)
				re = selectedPage + 1;
		} else {
			if (selectedPage < data.size())
				re = selectedPage + 1;
		}
		return re;
	}

	/**
	 * Pops the page to return to, then rebuilds the heap from the pages still on the stack, which
	 * are those passed before it.
	 */
	private int getPrevQuestion() {
		int re = prevIndex.pop();
		resetQeueu(re);
		return re;
	}

	/**
	 * Rebuilds from scratch with every branch list answered on the stacked pages, oldest first,
	 * without the single-entry trimming or earlier polls; numbers at or behind the page later left
	 * are skipped by getNextQuestion. The page just returned to is no longer stacked, so its own
	 * branch applies again only when goNext leaves it.
	 */
	private void resetQeueu(int index) {
		newSequance = new PriorityQueue<Integer>();
		for (int k = 0; k < prevIndex.size(); k++) {

			int i = prevIndex.elementAt(k);
			Quiz q = data.get(i);
			if (q.isSequanceChanger()) {

				String[] sequence = new String[] {};
				if ((q.getAnswer().equals(q.getChoice1())
						|| q.getAnswer().equals(q.getChoice1AR()))
						&& !q.getChoice1Sequence().equals(""))
					sequence = q.getChoice1Sequence().split(",");
				else if ((q.getAnswer().equals(q.getChoice2())
						|| q.getAnswer().equals(q.getChoice2AR()))
						&& !q.getChoice2Sequence().equals(""))
					sequence = q.getChoice2Sequence().split(",");
				else if ((q.getAnswer().equals(q.getChoice3())
						|| q.getAnswer().equals(q.getChoice3AR()))
						&& !q.getChoice3Sequence().equals(""))
					sequence = q.getChoice3Sequence().split(",");
				else if ((q.getAnswer().equals(q.getChoice4())
						|| q.getAnswer().equals(q.getChoice4AR()))
						&& !q.getChoice4Sequence().equals(""))
					sequence = q.getChoice4Sequence().split(",");
				else if ((q.getAnswer().equals(q.getChoice5())
						|| q.getAnswer().equals(q.getChoice5AR()))
						&& !q.getChoice5Sequence().equals(""))
					sequence = q.getChoice5Sequence().split(",");
				else if ((q.getAnswer().equals(q.getChoice6())
						|| q.getAnswer().equals(q.getChoice6AR()))
						&& !q.getChoice6Sequence().equals(""))
					sequence = q.getChoice6Sequence().split(",");
				if (sequence.length != 0) {
					for (int j = 0; j < sequence.length; j++) {
						if (!newSequance.contains(Integer.parseInt(sequence[j])))
							newSequance.add(Integer.parseInt(sequence[j]));
					}
				}
			}
		}

	}
}
