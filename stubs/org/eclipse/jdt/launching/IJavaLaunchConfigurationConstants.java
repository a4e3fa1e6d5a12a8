package org.eclipse.jdt.launching;

/**
 * Stand-in for the names of the Java launch configuration's attributes.
 */
public interface IJavaLaunchConfigurationConstants {
	String ATTR_DEFAULT_CLASSPATH = "org.eclipse.jdt.launching.DEFAULT_CLASSPATH";
	String ATTR_CLASSPATH = "org.eclipse.jdt.launching.CLASSPATH";
}
