package net.ixrito.wkzjapp.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import net.ixrito.wkzjapp.ui.main.home.interf.IBottom;

/**
 * Pages of a class's home (tiny classes, resources, homework, members); every page is a Fragment
 * as well as an IBottom.
 */
public class ClassDetailAdapter extends FragmentPagerAdapter {

    private final List<IBottom> iBottoms;

    public ClassDetailAdapter(FragmentManager fm, List<IBottom> iBottoms) {
        super(fm);
        this.iBottoms = iBottoms;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) iBottoms.get(position);
    }

    @Override
    public int getCount() {
        return iBottoms.size();
    }
}
