/*
 * Supplies exactly three tutorial pages to a fragment pager, each a new Activity_Tutorial_Step
 * fragment told which page it is.
 */
package jp.co.fenbevo.taxicall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class Class_TutorialPagerAdapter extends FragmentStatePagerAdapter {

    public Class_TutorialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = new Activity_Tutorial_Step();
        Bundle arguments = new Bundle();
        // StepNo is the zero-based pager position, so the three pages receive 0, 1 and 2.
        arguments.putInt("StepNo", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
