/*
 * Stand-in for the ad service of com.madrid.lona.abc, the maker's own library, which no registry
 * serves. It shows no ad.
 */
package com.madrid.lona.abc;

import android.app.Activity;

public class AFC {

    public static void add(Activity activity) {
    }
}
