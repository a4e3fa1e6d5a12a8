package obnodor.ui.betaeditor;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The main plugin class to be used in the desktop.
 */
public class BetaPlugin extends AbstractUIPlugin {
	//The shared instance.
	private static BetaPlugin plugin;
	/**
	 * The constructor.
	 */
	public BetaPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		// The platform constructs the plugin once; getDefault returns null before that.
		plugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static BetaPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		// Same workspace as ResourcesPlugin, offered here for convenience.
		return ResourcesPlugin.getWorkspace();
	}
}
