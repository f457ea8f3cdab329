/*
 * Describes one column by name and number, with public flags for selection and mapping, and a
 * sample text field few_entry that starts empty.
 */
package com.galtezo.zeocircuit.model;

public class ColumnModel {

    String column_name;
    int column_no;
    public boolean is_selected;
    public String few_entry="";
    public boolean is_mapped;

    public String getColumn_name() {
        return column_name;
    }

    public int getColumn_no() {
        return column_no;
    }

    public ColumnModel(){

    }

    public ColumnModel(String column_name, int column_no){
        this.column_no=column_no;
        this.column_name=column_name;
    }


}
