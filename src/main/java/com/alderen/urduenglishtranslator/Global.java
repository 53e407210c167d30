/*
 * Static values shared by the app's screens: language codes, a counter, the history and favorite
 * lists, link strings and the list font size.
 */
package com.alderen.urduenglishtranslator;

import android.app.Application;

import java.util.ArrayList;

public class Global extends Application {
    public static String lan1="en";
    public static String lan2="ur";
    public static String tran1="ur";
    public static String tran2="en";
    public static int count=2;
    /**
     * Null until the matching activity's getList assigns it.
     */
    public static ArrayList<Message> historylist;
    public static  ArrayList<Message> favoritelist;
    public static String moreapp="Example Apps";
    public static String applink="com.alderen.urduenglishtranslator";
    public static int fontsize=18;




}
