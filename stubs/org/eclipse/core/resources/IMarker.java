/*
 * Unlike Eclipse's IMarker interface, markers here are built directly and kept in one static list.
 */
package org.eclipse.core.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;

/**
 * Stand-in for an Eclipse resource marker. Markers live in memory, in one list.
 */
public class IMarker {
	public static final String PROBLEM = "org.eclipse.core.resources.problem";
	public static final String SEVERITY = "severity";
	public static final String LOCATION = "location";
	public static final String LINE_NUMBER = "lineNumber";
	public static final String MESSAGE = "message";
	public static final int SEVERITY_ERROR = 2;

	static List markers = new ArrayList();

	IResource resource;
	String type;
	private Map attributes;

	public IMarker(IResource resource, String type, Map attributes) {
		this.resource = resource;
		this.type = type;
		this.attributes = attributes;
		markers.add(this);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void delete() throws CoreException {
		markers.remove(this);
	}
}
