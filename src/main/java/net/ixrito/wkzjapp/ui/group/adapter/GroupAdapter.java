package net.ixrito.wkzjapp.ui.group.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IGroupItem;

/**
 * The pages of a group: each item is one of the group's fragments (tiny classes, resources,
 * questions, members).
 */
public class GroupAdapter extends FragmentPagerAdapter {
    private final List<IGroupItem> items;

    public GroupAdapter(FragmentManager fm, List<IGroupItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
