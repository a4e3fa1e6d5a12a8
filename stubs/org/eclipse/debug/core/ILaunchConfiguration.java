/*
 * Unlike Eclipse's interface, this reads its attributes from a given map.
 */
package org.eclipse.debug.core;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for an Eclipse launch configuration: its attributes.
 */
public class ILaunchConfiguration {
	private Map attributes;

	public ILaunchConfiguration(Map attributes) {
		this.attributes = attributes;
	}

	public boolean getAttribute(String name, boolean defaultValue) {
		return attributes.containsKey(name) ? ((Boolean) attributes.get(name)).booleanValue() : defaultValue;
	}

	public List getAttribute(String name, List defaultValue) {
		return attributes.containsKey(name) ? (List) attributes.get(name) : defaultValue;
	}
}
