package com.galtezo.zeocircuit.model;

import java.util.Comparator;

public class GeneralModel {

    public String name;
    public String question;
    public String answer;
    public int country_icon;
    public boolean is_selected;
    public String lan_english_tag;
    public String lan_tag;

    /**
     * Sorts by lan_english_tag, case-sensitively. For example, "Zulu" sorts
     * before "arabic", and a null tag throws NullPointerException.
     */
    public static Comparator<GeneralModel> LanguageTagComparator = new Comparator<GeneralModel>() {
        public int compare(GeneralModel s1, GeneralModel s2) {
            return s1.lan_english_tag.compareTo(s2.lan_english_tag);
        }
    };

    public GeneralModel(){

    }
}
