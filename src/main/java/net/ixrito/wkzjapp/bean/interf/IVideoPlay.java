/*
 * Parcelable read-only view of a playable video: its title, id, play and cover URLs, and a list of
 * Clarity entries.
 */
package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.Clarity;

public interface IVideoPlay extends Parcelable {

     String getTitle();

     List<Clarity> getClarities();

     String getVideoid();

     String getPlayUrl();

    String getCoverUrl();



}
