package com.zaldenix.core.widget.dialog;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {
	/** Shows the string as a toast, long when ms is over two seconds. */
	public static void showToast(Context context, int stringId, int ms) {
		Toast.makeText(context, stringId,
				ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
