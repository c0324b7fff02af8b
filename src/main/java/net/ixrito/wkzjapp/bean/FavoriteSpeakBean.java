package net.ixrito.wkzjapp.bean;

/**
 * Saved comment of the favourites list; nothing is read from it yet.
 */
public class FavoriteSpeakBean {
}
