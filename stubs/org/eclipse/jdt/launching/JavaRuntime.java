package org.eclipse.jdt.launching;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.ILaunchConfiguration;

/**
 * Stand-in for the Eclipse Java runtime registry: every launch runs on the running Java, whose
 * libraries are the archives in its lib folder.
 */
public class JavaRuntime {

	public static IVMInstall computeVMInstall(ILaunchConfiguration configuration) {
		return new IVMInstall(new File(System.getProperty("java.home")));
	}

	public static LibraryLocation[] getLibraryLocations(IVMInstall vm) {
		File[] jars = new File(vm.location, "lib").listFiles((folder, name) -> name.endsWith(".jar"));
		LibraryLocation[] libraries = new LibraryLocation[jars.length];
		for (int i = 0; i < jars.length; i++)
			libraries[i] = new LibraryLocation(new Path(jars[i].getPath()));
		return libraries;
	}

	public static IRuntimeClasspathEntry newArchiveRuntimeClasspathEntry(IPath path) {
		return new IRuntimeClasspathEntry(path);
	}
}
