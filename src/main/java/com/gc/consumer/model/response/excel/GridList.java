/*
 * Wraps the list of Grid rows that ExcelUpload carries in its Data field.
 */
package com.gc.consumer.model.response.excel;

import java.util.ArrayList;

public class GridList {

    /**
     * Starts as null, not empty, so getGrid returns null until setGrid is called.
     */
    public ArrayList<Grid> Grid = null;

    public ArrayList<com.gc.consumer.model.response.excel.Grid> getGrid() {
        return Grid;
    }

    public void setGrid(ArrayList<com.gc.consumer.model.response.excel.Grid> grid) {
        Grid = grid;
    }
}
