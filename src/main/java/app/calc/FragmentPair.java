/*
 * Bundles two fragments with their display titles so a pair of titled screens can be passed around
 * as one value.
 */
package app.calc;

import androidx.fragment.app.Fragment;

public class FragmentPair{
    public String firstTitle;
    public Fragment firstFragment;
    public String secondTitle;
    public Fragment secondFragment;

    public FragmentPair(String firstTitle, Fragment firstFragment, String secondTitle, Fragment secondFragment) {
        this.firstTitle = firstTitle;
        this.firstFragment = firstFragment;
        this.secondTitle = secondTitle;
        this.secondFragment = secondFragment;
    }
}
