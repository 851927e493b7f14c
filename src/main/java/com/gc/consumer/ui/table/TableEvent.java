/*
 * Callback for table taps; it receives a Bundle carrying the tapped row's id.
 */
package com.gc.consumer.ui.table;

import android.os.Bundle;

public interface TableEvent
{
	public void onTableClick(Bundle bundle);

}
