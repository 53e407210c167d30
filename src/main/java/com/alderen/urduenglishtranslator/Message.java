/*
 * Holds one translation record as strings: the row id, the two texts, their two tags and the
 * favorite flag. The list screens fill it from a database row and read it back to build the intent
 * extras for TranslateActivity.
 */
package com.alderen.urduenglishtranslator;

public class Message {
    public String ID;
    public String strLang1;
    public String strLang2;
    public String tagLang1;
    public String tagLang2;
    /**
     * Read as text. The favorites query looks for "1", and the clear actions use "0".
     */
    public String Fav;

    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID = ID;
    }
    public String getStrLang1() {
        return strLang1;
    }
    public void setStrLang1(String strLang1) {
        this.strLang1 = strLang1;
    }
    public String getStrLang2() {
        return strLang2;
    }
    public void setStrLang2(String strLang2) {
        this.strLang2 = strLang2;
    }
    public String getTagLang1() {
        return tagLang1;
    }
    public void setTagLang1(String tagLang1) {
        this.tagLang1 = tagLang1;
    }
    public String getTagLang2() {
        return tagLang2;
    }
    public void setTagLang2(String tagLang2) {
        this.tagLang2 = tagLang2;
    }
    public String getFav() {
        return Fav;
    }
    public void setFav(String fav) {
        Fav = fav;
    }

}
