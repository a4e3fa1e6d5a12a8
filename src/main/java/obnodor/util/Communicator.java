package obnodor.util;

import obnodor.ui.betaeditor.BetaEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.IFileEditorInput;

/**
 * The state that the plug-in's parts share: the current editor, the Beta-VM jar of the last
 * launch and the name of the editor's resource bundle.
 */
public class Communicator {
	/** The resource bundle of the editor's strings */
	public static final String RESOURCE_BUNDLE = "obnodor.ui.betaeditor.BetaEditorMessages";
	/** The shared instance */
	private static Communicator c = new Communicator();
	/** The most recently constructed editor */
	public BetaEditor theEditor = null;
	/** The Beta-VM jar that the last launch put on the classpath */
	public IPath path = null;

	/** Gets the shared instance
	 * @return The shared instance
	 */
	public static Communicator getC(){
		return c;
	}

	/** Gets the file of the current editor
	 * @return The file of the current editor's input
	 */
	public IFile getFile(){
		return ((IFileEditorInput) theEditor.getEditorInput()).getFile();
	}
}
