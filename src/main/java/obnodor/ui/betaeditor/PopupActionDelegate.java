package obnodor.ui.betaeditor;

import beta.BetaLocation;
import beta.findDclJvm;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;

/**
 * The delegate for the context menu Goto Declaration.
 */
public class PopupActionDelegate implements IEditorActionDelegate {

	/** 
	 * Instansiates a new popupactionDelegate 
	 */
	public PopupActionDelegate() {
		super();
	}

	/** The actual action */
	IAction action;
	/** The editor */
	BetaEditor theEditor;
	/** The selection */
	ISelection selection;
	/** The declaration finder */
	findDclJvm finder;
	
	/**
	 * @see IEditorActionDelegate#setActiveEditor(IAction, IEditorPart)
	 */
	public void setActiveEditor(IAction action, IEditorPart targetEditor){
		this.action = action;
		// For other editor types theEditor keeps its previous value, which may be null.
		if (targetEditor instanceof BetaEditor)
			this.theEditor = (BetaEditor)targetEditor;
		// A new finder is created on every editor activation.
		finder = new findDclJvm();
	}
	/** 
	 * The actions main job, go to declaration
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		try{
			int charpos = theEditor.getCursorPos();
			String filename = ((IFileEditorInput) theEditor.getEditorInput()).getFile().getLocation().toOSString();
			BetaLocation loc=finder.findDeclaration(filename,charpos);
						
			// Failures up to here, including a null location, are caught by the outer handler and
			// printed.
			System.out.println(new StringBuffer(String.valueOf(loc.filename)).append(", ").append(loc.charstart).append(", ").append(loc.charend).toString());
			try{
				IFile resource= ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(loc.filename));
				// Failures from here on are caught by the inner handler and printed.
				if (!resource.exists())
					throw new Exception("File not editable");
				BetaEditor opened = (BetaEditor)theEditor.getEditorSite().getPage().openEditor(resource);
				// charstart is 1-based and charend is inclusive: 10 to 14 gives offset 9, length
				// 5. The range is selected in the editor that shows the declaration.
				opened.selectAndReveal(loc.charstart-1, loc.charend-loc.charstart+1);
				System.out.println(new StringBuffer(String.valueOf(loc.filename)).append(", ").append(loc.charstart).append(", ").append(loc.charend).toString());
			}catch(Exception e){e.printStackTrace();}
				
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Only stored; run uses the cursor position, not this selection.
		this.selection = selection;
	}
}
