/*
 * Groups a column header with its ColumnModel entries. selected_column starts at -1, an index that
 * no list entry can have.
 */
package com.galtezo.zeocircuit.model;

import java.util.List;

public class ColumnData {

    public String column_header;
    List<ColumnModel> list_value;

    public List<ColumnModel> getList_value() {
        return list_value;
    }

    public void setList_value(List<ColumnModel> list_value) {
        this.list_value = list_value;
    }

    public int selected_column = -1;

}
