package net.ixrito.wkzjapp.bean;

/**
 * Entry of the help lists (frequent questions, tutorials).
 */
public class HelpInfo {
}
