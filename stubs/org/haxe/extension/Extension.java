// Stand-in for Haxe's extension base class: the game sets mainActivity.
package org.haxe.extension;

import android.app.Activity;

public class Extension {
    public static Activity mainActivity;
}
