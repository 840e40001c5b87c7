/*
 * Collects a subject and message from two text fields and posts them as a multipart form to the
 * feedback endpoint in a background task. The send button checks connectivity and that both fields
 * are filled. It then stores the texts in the activity's fields and starts SendFeedback, whose
 * doInBackground reads those fields. The JSON reply's status picks the outcome: each known status
 * shows the server's message as a toast. Status 1 also blanks the fields, opens MainActivity and
 * finishes this screen.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends BaseActivity {
    EditText sub_message, noti_message;
    ImageView menu_back;
    PreferenceUtils pref;
    TextView txt_send;
    /**
     * subject and message are written on the UI thread before the task starts and read by it on
     * its worker thread; responseData holds the last raw reply body.
     */
    String subject, responseData, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Keeps the soft keyboard closed when the screen first opens, even though the first field
        // may take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        pref = new PreferenceUtils(getApplicationContext());
        sub_message = findViewById(R.id.sub_message);
        noti_message = findViewById(R.id.noti_message);
        menu_back = findViewById(R.id.menu_back);
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new MainActivity without finishing this one, so Back can still return
                // here.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });
        txt_send =findViewById(R.id.txt_send);
        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInternetConnection()) {
                    subject = sub_message.getText().toString();
                    // matches("") is true only for a string of length zero, so a subject made of a
                    // single space passes this check.
                    if (subject.matches("")) {
                        Toast.makeText(Feedback.this, "You did not enter a Subject", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    message = noti_message.getText().toString();
                    if (message.matches("")) {
                        Toast.makeText(Feedback.this, "You did not enter a Message", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The task reads subject and message from these fields, so both must
                    // be set before execute().
                    new SendFeedback().execute();
                } else {
                    // Without a connection nothing is sent and the shared no-internet message is
                    // shown.
                    ShowMessage(Utility.str_internet);
                }

            }
        });


    }

    /**
     * Runs the POST off the main thread; the String returned by doInBackground reaches
     * onPostExecute on the UI thread. The varargs params are not read.
     */
    public class SendFeedback extends AsyncTask<String, Void, String> {
        String server_response;


        @Override
        protected String doInBackground(String... params) {

            HttpClient httpclient = new HttpClient();
            try {
                PostMethod post = new PostMethod(Utility.apiFeedback());

                // Two UTF-8 text parts whose names, subject and message, are the form keys the
                // endpoint receives.
                Part[] parts = {
                        new StringPart("subject", subject, "UTF-8"),
                        new StringPart("message", message, "UTF-8"),

                };
                Log.i("Parts", parts.toString());

                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
                // If executeMethod throws an IOException, result stays 0 and the code still goes
                // on to read the body.
                int result=0;
                try {
                    result = httpclient.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The status code is only printed, so a non-success reply's body is still returned
                // and parsed below.
                System.out.println("Response : " + result);
                responseData = post.getResponseBodyAsString();
                System.out.println("response data after otp " + post.getResponseBodyAsString());
                return responseData;
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Null means an HTTP or I/O exception escaped; onPostExecute then shows the network
            // message.
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("Response", "" + s);
            // No response body when the request failed: the user is told to check the network.
            if (s == null) {
                ShowMessage(Utility.str_internet);
                return;
            }
            try {
                // A body that is not a JSON object throws JSONException, which is only printed, so
                // the user sees no toast.
                JSONObject obj = new JSONObject(s);
                // optString gives an empty string when the key is missing, which falls to the
                // default branch below.
                String status = obj.optString("status");
                String statusMsg = obj.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);
                int case_status;

                // Turns the status string into an int; any other value maps to -1, for which the
                // next switch has no case. For example, a status of "3" gives -1 and nothing is
                // shown.
                switch (status) {
                    case "1":
                        case_status = 1;
                        break;
                    case "2":
                        case_status = 2;
                        break;
                    case "0":
                        case_status = 0;
                        break;
                    default:
                        case_status = -1;
                }

                switch (case_status) {
                    case 0:
                        Toast.makeText(Feedback.this, statusMsg, Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        Toast.makeText(Feedback.this, statusMsg, Toast.LENGTH_LONG).show();
                        // Success path: fields are set to a single space, then MainActivity opens
                        // and finish() drops this screen from the back stack.
                        sub_message.setText(" ");
                        noti_message.setText(" ");
                        Intent i = new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(i);
                        finish();
                        break;
                    case 2:
                        // Status 2 only shows the message; both fields keep their text.
                        Toast.makeText(Feedback.this, statusMsg, Toast.LENGTH_LONG).show();

                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
}
