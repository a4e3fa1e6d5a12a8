package org.eclipse.core.runtime;

/**
 * Stand-in for the Eclipse 2.x plug-in descriptor that the host hands to a plug-in's constructor.
 */
public interface IPluginDescriptor {
}
