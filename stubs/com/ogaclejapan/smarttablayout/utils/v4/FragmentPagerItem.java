// Stand-in for SmartTabLayout's FragmentPagerItem, which no reachable registry serves: it reads the
// page position that the activity puts into a fragment's arguments.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.os.Bundle;

public class FragmentPagerItem {
    public static final String KEY_POSITION = "FragmentPagerItem:Position";

    public static int getPosition(Bundle args) {
        return args.getInt(KEY_POSITION);
    }
}
