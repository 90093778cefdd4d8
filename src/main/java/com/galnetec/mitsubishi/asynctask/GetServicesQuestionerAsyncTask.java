/*
 * Fetches the service questionnaire on a background thread, builds one Quiz per JSON question and
 * passes the sorted list to ServiceQuestionerActivity. The progress bar is shown in onPreExecute
 * and hidden again in publish. doInBackground fills the data field from the ServiceQuestionsList
 * array or sets noConnection when the device is offline. publish, reached through onPostExecute on
 * the UI thread, shows the no-connection toast and hands over the list only when it holds at least
 * one question.
 */
package com.galnetec.mitsubishi.asynctask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnetec.mitsubishi.model.Quiz;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.R;
import com.galnetec.mitsubishieg.ServiceQuestionerActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetServicesQuestionerAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * Used both as the Context for ConnectionUtil and the toast and as the receiver of
     * setQuizData.
     */
    private ServiceQuestionerActivity context;
    private String url = "";
    private ProgressBar progress;
    private boolean noConnection;
    /**
     * Initialised in the constructor so that publish never sees null, even when the request is
     * skipped or fails early.
     */
    private ArrayList<Quiz> data;

    public GetServicesQuestionerAsyncTask(ServiceQuestionerActivity context, ProgressBar progress) {

        url = "http://mobile-api.example/WebServices.aspx?operation=GetServiceQuestioner";


        this.context = context;
        this.progress = progress;
        data = new ArrayList<Quiz>();
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // When offline, data stays empty and noConnection makes publish show the toast instead
            // of updating the activity.
            if (ConnectionUtil.hasConnection(context)) {
                String re = ConnectionUtil.downloadTextFromURLGET(url);
                // A download or JSON error, including a missing key in any question, jumps to the
                // catch; entries parsed before the error remain in data and reach the activity
                // unsorted.
                JSONObject obj = new JSONObject(re);

                Quiz quiz;

                data = new ArrayList<>();
                JSONArray questions = obj.getJSONArray("ServiceQuestionsList");
                for (int i = 0; i < questions.length(); i++) {
                    quiz = new Quiz();
                    quiz.setId(questions.getJSONObject(i).getInt("Id"));
                    quiz.setChoice1(questions.getJSONObject(i).getString("Choice1"));
                    quiz.setChoice2(questions.getJSONObject(i).getString("Choice2"));
                    quiz.setChoice3(questions.getJSONObject(i).getString("Choice3"));
                    quiz.setChoice4(questions.getJSONObject(i).getString("Choice4"));
                    quiz.setChoice5(questions.getJSONObject(i).getString("Choice5"));
                    quiz.setChoice6(questions.getJSONObject(i).getString("Choice6"));

                    quiz.setQuestion(questions.getJSONObject(i).getString("Question"));
                    quiz.setChoice1AR(questions.getJSONObject(i).getString("ArChoice1"));
                    quiz.setChoice2AR(questions.getJSONObject(i).getString("ArChoice2"));
                    quiz.setChoice3AR(questions.getJSONObject(i).getString("ArChoice3"));
                    quiz.setChoice4AR(questions.getJSONObject(i).getString("ArChoice4"));
                    quiz.setChoice5AR(questions.getJSONObject(i).getString("ArChoice5"));
                    quiz.setChoice6AR(questions.getJSONObject(i).getString("ArChoice6"));

                    quiz.setQuestionAR(questions.getJSONObject(i).getString("ArQuestion"));
                    quiz.setChoice1Sequence(questions.getJSONObject(i).getString("Choice1Sequence"));
                    quiz.setChoice2Sequence(questions.getJSONObject(i).getString("Choice2Sequence"));
                    quiz.setChoice3Sequence(questions.getJSONObject(i).getString("Choice3Sequence"));
                    quiz.setChoice4Sequence(questions.getJSONObject(i).getString("Choice4Sequence"));
                    quiz.setChoice5Sequence(questions.getJSONObject(i).getString("Choice5Sequence"));
                    quiz.setChoice6Sequence(questions.getJSONObject(i).getString("Choice6Sequence"));
                    quiz.setType(questions.getJSONObject(i).getString("Type"));
                    quiz.setSerial(questions.getJSONObject(i).getInt("Serial"));

                    data.add(quiz);
                }
                // The order comes from Quiz's compareTo, so the last element after sorting depends
                // on that comparison.
                Collections.sort(data);
                // An empty array makes this get(-1), which throws; the catch below absorbs it and
                // publish then finds nothing to deliver.
                data.get(data.size() - 1).setAnswer("      ");
            } else {
                noConnection = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        publish();
    }

    @Override
    protected void onPostExecute(Void result) {
        publish();
    }

    /**
     * Always hides the progress bar first, whatever the outcome, then reports each result
     * separately.
     */
    private void publish() {
        progress.setVisibility(View.GONE);
        if (noConnection) {
            Toast.makeText(context, context.getResources().getString(R.string.noconnection), Toast.LENGTH_LONG).show();
        }
        if (data.size() > 0) {
            context.setQuizData(data);
        }

    }
}
