// Stand-in for the project-private annotation com.bilibili.annotation.annotation.Explain: a note on
// a class saying when and by whom it was made and what it is for. Kept in the class files only.
package com.bilibili.annotation.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
public @interface Explain {
    String createtime() default "";

    String creator() default "";

    String desc() default "";
}
