/*
 * Builds a grid of clickable text cells from a vector of row vectors, under one bold header row,
 * and reports taps through a TableEvent callback. initializeTable replaces all existing views each
 * time it is called, so the owner must call it again to redraw. Each cell's listener reads the id
 * from its row's tag and passes it to the callback given at construction.
 */
package com.gc.consumer.ui.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gc.consumer.R;

import java.util.Vector;

public class TodayActivityTableCell extends TableLayout {
    public TodayActivityTableCell instance = null;
    public Context ctx;
    public TableEvent callback;

    @SuppressLint("NewApi")
    public TodayActivityTableCell(Context context, final TableEvent callback) {
        super(context);
        ctx = context;
        this.callback = callback;
        // Stretching every column spreads the width across the header and data cells.
        this.setStretchAllColumns(true);
        this.setVerticalScrollBarEnabled(true);
        this.setHorizontalScrollBarEnabled(true);
        instance = this;
    }

    public void initializeTable(Vector<Vector<String>> matrix, Vector<String> headararray, boolean isVisible) {
        // Clearing first means each call shows only the newest data; with an empty matrix the
        // table is left empty, with no header row either.
        this.removeAllViews();

        if (matrix.size() > 0) {
            /** Create a TableRow dynamically **/
            TableRow tr = new TableRow(ctx);
            TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            tr.setLayoutParams(rowParams);


            // Counts from 1 and reads index - 1, so each header string becomes one cell, in order.
            for (int index = 1; index <= headararray.size(); index++) {

                TextView textview = new TextView(ctx);
                textview.setTextColor(Color.BLACK);
                textview.setBackgroundResource(R.drawable.table_shape);
                textview.setTypeface(null, Typeface.BOLD);
                textview.setText(headararray.elementAt(index - 1).toString());
                textview.setGravity(Gravity.CENTER);
                textview.setTextColor(Color.parseColor("#ffffff"));
                textview.setPadding(10, 40, 10, 40);

                tr.addView(textview);
            }
            this.addView(tr);


            // Empties the caller's header vector after use, so the same vector cannot be passed
            // again to redraw the header.
            headararray.removeAllElements();

            for (int index1 = 0; index1 < matrix.size(); index1++) {
                TableRow tr1 = new TableRow(ctx);
                // The row's last value becomes its tag: row ["A", "B", "42"] is tagged "42" and
                // still shows all three values as cells.
                tr1.setTag(matrix.elementAt(index1).elementAt(matrix.elementAt(index1).size() - 1));
                for (int index = 0; index < matrix.elementAt(index1).size(); index++) {

                    TextView textview = new TextView(ctx);
                    textview.setTextColor(Color.BLACK);
                    textview.setBackgroundColor(Color.parseColor("#ffffff"));
                    textview.setText(matrix.elementAt(index1).elementAt(index));
                    textview.setBackgroundResource(R.drawable.rect_bg);
                    textview.setGravity(Gravity.CENTER);
                    textview.setPadding(10, 40, 10, 40);

                    tr1.addView(textview);
                    tr1.setClickable(true);
                    textview.setClickable(true);
                    textview.setTag(index);
                    // A tap on a cell hands on the row's tag (its id) as "id".
                    textview.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(tr1.getTag()));
                        callback.onTableClick(bundle);
                    });
                }
                this.addView(tr1);
            }
            // The caller's row vector is emptied too, so later reads of it see no rows.
            matrix.removeAllElements();
        }
    }
}
