package com.pelvaro.mdx.annotation.proguard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a public class whose name and public members shrinking must keep. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface KeepPublicClassPublicMembers {
}
