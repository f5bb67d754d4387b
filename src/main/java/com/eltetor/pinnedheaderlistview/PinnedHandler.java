/*
 * A callback that is handed a view to handle.
 */
package com.eltetor.pinnedheaderlistview;

import android.view.View;

public interface PinnedHandler {
	void handlerPinnedView(View view);
}
