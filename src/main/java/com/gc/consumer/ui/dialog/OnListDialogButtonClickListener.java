/*
 * Callback that receives a JSONArray and a next-state string on confirmation.
 */
package com.gc.consumer.ui.dialog;

import org.json.JSONArray;

public interface OnListDialogButtonClickListener {
    void onOkClick(JSONArray jsonArray, String nextState);
}
