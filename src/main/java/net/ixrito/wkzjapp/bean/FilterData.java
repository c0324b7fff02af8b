package net.ixrito.wkzjapp.bean;

/**
 * Filter option of the AI drill and question lists, turned into the filter popup by its helper.
 */
public class FilterData {
}
