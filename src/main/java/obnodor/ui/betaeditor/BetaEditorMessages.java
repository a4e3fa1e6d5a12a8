/*
 * Looks up strings in the bundle named by Communicator.RESOURCE_BUNDLE, which is loaded once when
 * the class is initialized.
 */
package obnodor.ui.betaeditor;

import obnodor.util.Communicator;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Access to the strings of the editor's resource bundle.
 */
public class BetaEditorMessages {

	private static final String RESOURCE_BUNDLE= Communicator.RESOURCE_BUNDLE;
	
	/**
	 * If the bundle cannot be found, class initialization fails.
	 */
	private static ResourceBundle fgResourceBundle= ResourceBundle.getBundle(RESOURCE_BUNDLE);
	
	private BetaEditorMessages() {
	}
	
	public static String getString(String key) {
		try {
			return fgResourceBundle.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key wrapped in exclamation marks, for example "Save" gives
			// "!Save!".
			return "!" + key + "!";
		}
	}
	
	public static ResourceBundle getResourceBundle() {
		return fgResourceBundle;
	}
	
}
