package obnodor.ui.betaeditor;

import beta.BetaInterface;

import obnodor.util.Communicator;
import obnodor.util.CompileOutputParser;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.internal.ui.views.console.ConsoleView;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.texteditor.DefaultRangeIndicator;
import org.eclipse.ui.texteditor.MarkerUtilities;
import org.eclipse.ui.texteditor.TextOperationAction;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * Text editor for BETA files. Constructing it also locates BETALIB and opens it as a workspace
 * project.
 */
public class BetaEditor extends TextEditor {
	
	public BetaInterface betaenv;
	
	private BetaContentOutlinePage fOutlinePage;
	
    
	/** Gets the cursor position
	 * @return The cursor position
	 */
	public int getCursorPos(){
		// x is the start offset of the selection, which is the caret when nothing is selected.
		return getSourceViewer().getSelectedRange().x;
	}
	
	/** Gets the document
	 * @return The document
	 */
	public IDocument getDocument(){
		return getSourceViewer().getDocument();
	}
	
	/** The console view */
	public ConsoleView cv=null;
	/** This editors notion of BETALIB*/
	public String BETALIB = null;
	/** Whether the console is linked with the editor */
	public boolean link_with_console = false;

	/** Instantiates the BetaEditor,
	 * find the 'real' betalib, create the project.
	 */
	public BetaEditor() {
		super();
		// The most recently constructed editor becomes Communicator's current editor; the launcher
		// takes its title from there.
		Communicator.getC().theEditor = this;
		IProject p = null;
		betaenv = new BetaInterface();
		String[] list = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().list();
		String local = null;
		// Entries of the workspace root whose name contains "betalib"; the last match wins, e.g.
		// /ws and betalib give /ws/betalib.
		for (int j=0; j<list.length; j++){
			if (list[j].indexOf("betalib")>=0 ){
				 BETALIB = new StringBuffer(ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString()).append(java.io.File.separatorChar).append(list[j]).toString();
				 local = list[j];
			}
		}
		// Only reported; local stays null, so the project steps below fail and are printed. The
		// constructor does not throw.
		if (BETALIB==null){
			System.err.println("Couldn't find BETALIB!");
			System.err.println("Make sure your BETA system is installed in:");
			System.err.println( ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString() );
		}
		
		try{
			p = ResourcesPlugin.getWorkspace().getRoot().getProject(local);
		}catch(Exception e){ e.printStackTrace(); }
		
		// The project is named after the betalib folder and created at its default location inside
		// the workspace root. This makes library files workspace resources that markers and
		// navigation can resolve.
		try{
			if (!p.exists()){
				p.create(null);
			}
			if (!p.isOpen()){
				p.open(null);
			}
		}catch(Exception e){ 
			System.out.println("Opening BetaLib Failed");
			e.printStackTrace(); }
	}


	/**
	 * @see AbstractTextEditor#createPartControl
	 */
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
	}
		
	/**
	 * Parses the compiler output and marks its errors in the files.
	 */
	public void ParseAndMarkOutput(IDocument doc){
		// Clears earlier problem markers first, but only on this editor's file and its subtypes.
		// Markers placed on other files by createMarker remain.
		removeMarkers();
		CompileOutputParser cop = new CompileOutputParser();
		cop.parse(doc);
		while (cop.hasMoreErrors()){
			cop.getNext();
			createMarker(cop.getFilename(),cop.getMessage(),cop.getLineNo());
		}
	}

	/** Creates an IMarker on the document
	 * @param name 
	 * @param msg
	 * @param lineNo
	 */
	private void createMarker(String name,String msg,int lineNo){
		Map attributes = new HashMap();
		System.out.println(name);
		// name is an absolute file system path taken from the compiler output. A file outside the
		// workspace gets no marker.
		IFile resource= ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(name));
		if (resource == null) return;
		attributes.put(IMarker.SEVERITY, new Integer(IMarker.SEVERITY_ERROR));
		attributes.put(IMarker.LOCATION, resource.getLocation().toString());
		attributes.put(IMarker.LINE_NUMBER, new Integer(lineNo));
		attributes.put(IMarker.MESSAGE,msg);
		try{
		// A CoreException is printed, and that error gets no marker.
		MarkerUtilities.createMarker(resource,attributes,IMarker.PROBLEM);
		}catch(CoreException ce){ce.printStackTrace();}
	}
	
	/**
	 * Removes the markers from the document. Basically use this, then
	 * you know that you're free of markers.
	 */
	public void removeMarkers(){
		try{
			IFile target = ((IFileEditorInput)getEditorInput()).getFile();	
			IMarker[] markers = target.findMarkers(IMarker.PROBLEM,true,IResource.DEPTH_INFINITE);
			for(int i=0;i<markers.length;i++){
				markers[i].delete();
			}
		}catch(CoreException ce){}
	}	
	
	/**
	 * Creates the SourceViewer
	 * @see AbstractTextEditor#createSourceViewer(Composite, IVerticalRuler, int)
	 */
	protected ISourceViewer createSourceViewer(Composite parent,IVerticalRuler ruler, int styles) {
		return super.createSourceViewer(parent,ruler,styles);
	}
	
	protected void createActions() {
		super.createActions();
		// These ids are the ones added to the context menu in editorContextMenuAboutToShow. The
		// prefixes select the labels in the resource bundle.
		setAction("ContentAssistProposal", new TextOperationAction(BetaEditorMessages.getResourceBundle(), "ContentAssistProposal.", this, ISourceViewer.CONTENTASSIST_PROPOSALS));
		setAction("ContentAssistTip", new TextOperationAction(BetaEditorMessages.getResourceBundle(), "ContentAssistTip.", this, ISourceViewer.CONTENTASSIST_CONTEXT_INFORMATION));
	}
	
	public void dispose() {
		// Pairs with connect in initializeEditor.
		BetaEditorEnvironment.disconnect(this);
		// A null input makes the outline remove its position category from the document.
		if (fOutlinePage != null) fOutlinePage.setInput(null);
		super.dispose();
	}
	
	public void doRevertToSaved() {
		super.doRevertToSaved();
		// Content may have changed, so the outline is re-parsed.
		if (fOutlinePage != null) fOutlinePage.update();
	}
	
	public void doSave(IProgressMonitor progressMonitor) {
		super.doSave(progressMonitor);
		if (fOutlinePage != null) fOutlinePage.update();
	}
	
	public void doSaveAs() {
		super.doSaveAs();
		if (fOutlinePage != null) fOutlinePage.update();
	}
	
	public void doSetInput(IEditorInput input) throws CoreException {
		super.doSetInput(input);
		if (fOutlinePage != null) fOutlinePage.setInput(input);
	}
	
	public void editorContextMenuAboutToShow(MenuManager menu) {
		super.editorContextMenuAboutToShow(menu);
		addAction(menu, "ContentAssistProposal");
		addAction(menu, "ContentAssistTip");
	}
	public Object getAdapter(Class required) {
		if (IContentOutlinePage.class.equals(required)) {

			// Created on first request and reused afterwards, fed with the current input.
			if (fOutlinePage == null) {
				fOutlinePage = new BetaContentOutlinePage(getDocumentProvider(), this);
				if (getEditorInput() != null)
					fOutlinePage.setInput(getEditorInput());
			}
			return fOutlinePage;
		}
		return super.getAdapter(required);
	}
	
	protected void initializeEditor() {
		// Connected before the viewer configuration is set; dispose disconnects.
		BetaEditorEnvironment.connect(this);
		setSourceViewerConfiguration(new BetaSourceViewerConfiguration());
		
		setRangeIndicator(new DefaultRangeIndicator());
		setEditorContextMenuId("#BetaEditorContext");
		setRulerContextMenuId("#BetaRulerContext");
	}
}
