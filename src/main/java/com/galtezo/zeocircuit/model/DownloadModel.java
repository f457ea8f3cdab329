/*
 * Pairs a folder name with a list of files. With either constructor, both start non-null: the name
 * is empty and the list is an empty ArrayList.
 */
package com.galtezo.zeocircuit.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadModel {

    public String folder_name="";
    public List< File > list_files=new ArrayList<>();



    public DownloadModel(){

    }

    public DownloadModel(String folder_name){
        this.folder_name=folder_name;
    }


}
