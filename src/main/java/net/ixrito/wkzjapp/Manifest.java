/*
 * Declares two custom permission name strings as constants in a nested permission class, for other
 * code to reference.
 */
package net.ixrito.wkzjapp;

public final class Manifest {

  
    public static final class permission {
    	public static final String BroadCastReceiver="net.ixrito.student.BroadCastReceiver";
        public static final String JPUSH_MESSAGE="net.ixrito.wkzjapp.teacher.permission.JPUSH_MESSAGE";
    }
}
