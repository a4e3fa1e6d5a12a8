package org.eclipse.jdt.launching;

import org.eclipse.core.runtime.IPath;

/**
 * Stand-in for an entry of a launch's classpath: an archive and its kind.
 */
public class IRuntimeClasspathEntry {
	public static final int STANDARD_CLASSES = 1;
	public static final int USER_CLASSES = 3;

	private IPath path;
	private int classpathProperty;

	IRuntimeClasspathEntry(IPath path) {
		this.path = path;
	}

	public IPath getPath() {
		return path;
	}

	public int getClasspathProperty() {
		return classpathProperty;
	}

	public void setClasspathProperty(int classpathProperty) {
		this.classpathProperty = classpathProperty;
	}

	/** The stand-in shows no source. */
	public void setSourceAttachmentPath(IPath sourcePath) {
	}

	public void setSourceAttachmentRootPath(IPath sourceRootPath) {
	}
}
