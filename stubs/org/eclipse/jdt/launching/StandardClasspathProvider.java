package org.eclipse.jdt.launching;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.ILaunchConfiguration;

/**
 * Stand-in for the standard classpath provider: a stored classpath is a list of archive paths,
 * user classes each.
 */
public class StandardClasspathProvider {

	protected IRuntimeClasspathEntry[] recoverRuntimePath(ILaunchConfiguration configuration, String attribute) throws CoreException {
		List paths = configuration.getAttribute(attribute, new ArrayList());
		IRuntimeClasspathEntry[] entries = new IRuntimeClasspathEntry[paths.size()];
		for (int i = 0; i < entries.length; i++) {
			entries[i] = JavaRuntime.newArchiveRuntimeClasspathEntry(new Path((String) paths.get(i)));
			entries[i].setClasspathProperty(IRuntimeClasspathEntry.USER_CLASSES);
		}
		return entries;
	}
}
