package org.eclipse.jdt.launching;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Stand-in for a library of a Java runtime, with no source attached.
 */
public class LibraryLocation {
	private IPath library;

	LibraryLocation(IPath library) {
		this.library = library;
	}

	public IPath getSystemLibraryPath() {
		return library;
	}

	public IPath getSystemLibrarySourcePath() {
		return Path.EMPTY;
	}

	public IPath getPackageRootPath() {
		return Path.EMPTY;
	}
}
