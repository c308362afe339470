package com.calterio.aichat.xm.business.login.city.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of the city picker: its title, the group letters in list order, and each letter's
 * entries (MddModel or PhoneCodeModel).
 */
public class ItemPoJo {
    public String title;
    public ArrayList<String> leter = new ArrayList<>();
    public HashMap<String, List> map = new HashMap<>();
    private String tip;

    /**
     * HTML note shown above the page's list; null shows none.
     */
    public String getTip() {
        return tip;
    }
}
