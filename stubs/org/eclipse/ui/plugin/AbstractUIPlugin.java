package org.eclipse.ui.plugin;

import org.eclipse.core.runtime.IPluginDescriptor;

/**
 * Stand-in for the Eclipse 2.x UI plug-in class, which the host constructs with its descriptor.
 */
public abstract class AbstractUIPlugin {

	public AbstractUIPlugin(IPluginDescriptor descriptor) {
	}
}
