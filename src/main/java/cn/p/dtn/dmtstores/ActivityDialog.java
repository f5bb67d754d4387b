/*
 * Shows a one-button dialog built from the pop layout, with the given text in the dialog text
 * colour, and closes it when confirm is pressed.
 */
package cn.p.dtn.dmtstores;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.yg.R;

public class ActivityDialog {

	/**
	 * The Dialog is not returned, so callers cannot close it themselves; the confirm button
	 * dismisses it.
	 */
	public static void showDialog(final Context context, String toast,
			LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.pop, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		TextView txtcon = (TextView) v.findViewById(R.id.pop_tip);
		txtcon.setTextColor(context.getResources().getColor(R.color.dialog_text));
		Button btncon = (Button) v.findViewById(R.id.pop_confirm);

		txtcon.setText(toast);

		btncon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(v);
		dialog.show();
	}

}
