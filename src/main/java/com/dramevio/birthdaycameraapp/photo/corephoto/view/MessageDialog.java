/*
 * A two-button alert dialog that reports the choice through a Message supplied by the caller. The
 * clicked button's constant (BUTTON_POSITIVE or BUTTON_NEGATIVE) goes into arg1, the message is
 * sent to its target Handler, and the dialog dismisses itself.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

public class MessageDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private Message resultMessage;

	public MessageDialog(Context context, int title, int message, int noLabel,
			int yesLabel, Message resultMessage) {
		super(context);

		setTitle(title);
		setMessage(context.getString(message));
		
		setButton(DialogInterface.BUTTON_NEGATIVE,
				context.getString(noLabel), this);
		
		setButton(DialogInterface.BUTTON_POSITIVE,
				context.getString(yesLabel), this);

		this.resultMessage = resultMessage;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		resultMessage.arg1 = which;
		resultMessage.sendToTarget();
		dismiss();
	}

}
