// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the plug-in's main class (a PluginAdapter); the tool creates it and calls initialize() at load. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginConfiguration {

    String groupId();

    String name();

    String version();

    boolean autoDetect() default false;

    String description() default "";

    String infoUrl() default "";
}
