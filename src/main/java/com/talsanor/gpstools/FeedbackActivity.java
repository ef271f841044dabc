/*
 * Mails the feedback text and author name over SMTP. The host, port, sender account, password,
 * recipient and subject all come from string resources. Sending runs in an AsyncTask so the
 * network work happens off the main thread, and the result becomes a success or fail toast.
 */
package com.talsanor.gpstools;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class FeedbackActivity extends Activity implements View.OnClickListener {
	private EditText author,content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		author = findViewById(R.id.author);
		content = findViewById(R.id.content);
		findViewById(R.id.send).setOnClickListener(this);
	}

	public void onClick(View v) {
		// The mail body is the content followed by the author on the next line.
		new SendTask().execute(content.getText() + "\n" + author.getText());
	}

	private class SendTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Any exception, whether from address parsing, connection or authentication, becomes false
		 * instead of being thrown.
		 */
		protected Boolean doInBackground(String... text) {
			try {
				Properties props = new Properties();
				props.put("mail.smtp.host", getString(R.string.smtp));
				props.put("mail.smtp.port", getString(R.string.port));
				MimeMessage message = new MimeMessage(Session.getInstance(props));
				message.setFrom(new InternetAddress(getString(R.string.account)));
				message.setRecipient(Message.RecipientType.TO, new InternetAddress(getString(R.string.mailto)));
				message.setSubject(getString(R.string.mail_subject));
				message.setText(text[0]);
				Transport.send(message, getString(R.string.account), getString(R.string.pwd));
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		/**
		 * Runs on the main thread after doInBackground finishes, which is why it can show the
		 * toast.
		 */
		protected void onPostExecute(Boolean sent) {
			Toast.makeText(FeedbackActivity.this, sent ? R.string.scuess : R.string.fail, Toast.LENGTH_LONG).show();
		}
	}
}
