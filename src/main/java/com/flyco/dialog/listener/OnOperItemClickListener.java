/*
 * Callback interface receiving the parent AdapterView, clicked view, position and row id of an
 * item click.
 */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickListener {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
