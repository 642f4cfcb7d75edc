package com.pelvaro.mdx.annotation.proguard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a public class whose name shrinking must keep. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface KeepPublicClass {
}
