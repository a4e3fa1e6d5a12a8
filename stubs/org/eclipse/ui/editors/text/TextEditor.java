package org.eclipse.ui.editors.text;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.DefaultRangeIndicator;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Stand-in for the Eclipse text editor: a real SourceViewer, configured with the editor's
 * SourceViewerConfiguration and showing the document of its document provider, with a context
 * menu of the editor's actions and of the host's contributions. A highlight range is shown as the
 * selection.
 */
public class TextEditor implements ITextEditor {
	private IEditorSite site;
	private IEditorInput input;
	private FileDocumentProvider provider;
	private SourceViewerConfiguration configuration;
	private ISourceViewer viewer;
	private String menuId;
	private Map actions = new HashMap();

	public TextEditor() {
		initializeEditor();
	}

	protected void initializeEditor() {
	}

	public void init(IEditorSite site, IEditorInput input) throws CoreException {
		this.site = site;
		doSetInput(input);
	}

	protected void doSetInput(IEditorInput input) throws CoreException {
		this.input = input;
		provider.connect(input);
	}

	public void createPartControl(Composite parent) {
		viewer = createSourceViewer(parent, null, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.configure(configuration);
		viewer.setDocument(provider.getDocument(input));
		createActions();
		MenuManager menu = new MenuManager();
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(m -> editorContextMenuAboutToShow(menu));
		site.registerContextMenu(menuId, menu);
		viewer.getTextWidget().setMenu(menu.createContextMenu(viewer.getTextWidget()));
	}

	protected ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles) {
		return new SourceViewer(parent, ruler, styles);
	}

	protected void createActions() {
	}

	protected void editorContextMenuAboutToShow(MenuManager menu) {
	}

	protected void addAction(MenuManager menu, String actionId) {
		menu.add(getAction(actionId));
	}

	public void setAction(String actionId, IAction action) {
		actions.put(actionId, action);
	}

	public IAction getAction(String actionId) {
		return (IAction) actions.get(actionId);
	}

	public ISourceViewer getSourceViewer() {
		return viewer;
	}

	public IDocumentProvider getDocumentProvider() {
		return provider;
	}

	public void setDocumentProvider(FileDocumentProvider provider) {
		this.provider = provider;
	}

	protected void setSourceViewerConfiguration(SourceViewerConfiguration configuration) {
		this.configuration = configuration;
	}

	protected void setRangeIndicator(DefaultRangeIndicator rangeIndicator) {
	}

	protected void setEditorContextMenuId(String menuId) {
		this.menuId = menuId;
	}

	/**
	 * No ruler is created, so the id is dropped, unlike Eclipse, which uses it for the ruler's
	 * context menu.
	 */
	protected void setRulerContextMenuId(String menuId) {
	}

	public IEditorInput getEditorInput() {
		return input;
	}

	public IEditorSite getEditorSite() {
		return site;
	}

	public String getTitle() {
		return ((IFileEditorInput) input).getFile().getLocation().lastSegment();
	}

	/**
	 * Ignores moveCursor and always selects and reveals the range, where Eclipse's editor moves
	 * the cursor only when moveCursor is true.
	 */
	public void setHighlightRange(int offset, int length, boolean moveCursor) {
		selectAndReveal(offset, length);
	}

	public void resetHighlightRange() {
		viewer.setSelectedRange(viewer.getSelectedRange().x, 0);
	}

	public void selectAndReveal(int start, int length) {
		viewer.setSelectedRange(start, length);
		viewer.revealRange(start, length);
	}

	public void doSave(IProgressMonitor progressMonitor) {
		try {
			provider.saveDocument(input);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/** The stand-in has no dialog to ask for another name. */
	public void doSaveAs() {
	}

	public void doRevertToSaved() {
		try {
			provider.resetDocument(input);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	public Object getAdapter(Class required) {
		return null;
	}

	/**
	 * Releases nothing, unlike Eclipse's editor, which disposes its viewer and disconnects from
	 * its provider.
	 */
	public void dispose() {
	}
}
