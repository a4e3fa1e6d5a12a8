/*
 * Builds an outline tree for a BETA document by scanning it line by line. A line starting with
 * "--" closes the current segment and starts a new one. Before the first such line, text between
 * single quotes becomes a fragment link. Each segment gets a Position in a document position
 * category, so the default updater shifts it as the text is edited. Selecting a segment highlights
 * its range in the editor. Selecting a link opens the linked file, which is resolved against
 * BETALIB or against the edited file's directory, and first records the current file path in
 * ReaderWriter's back list. The page and its content provider share root, and each input change
 * rebuilds it.
 */
package obnodor.ui.betaeditor;

import obnodor.util.ReaderWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPositionCategoryException;
import org.eclipse.jface.text.DefaultPositionUpdater;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IPositionUpdater;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

/**
 * Outline page listing the segments and fragment links of a BETA file.
 */
public class BetaContentOutlinePage extends ContentOutlinePage {
	/* INTERNAL CLASS */
	protected class Element {
		/** The father of the Element */
		protected Element father;
		/** The name of the Element */
		public String name;
		/** The Position in the sourcetext of the Element */
		public Position position;
		/** The filename */
		public String filename;
		
		/**
		 * A node of the tree. A null position makes selectionChanged open filename instead of
		 * highlighting a range.
		 */
		public Element(Element father, String name, Position position){
			this.father = father;   this.name = name;  this.position = position;
		}
		/**
		 * LabelProvider shows this text as the node's label.
		 */
		public String toString(){ return this.name; }
		/**
		 * Leaves hold nothing to release; Container overrides this to clear its subtree.
		 */
		public void clear(){}
	};
	
	protected class Container extends Element {
		protected List children;
		public Container(Element father, String name, Position position){ 
			super(father,name,position);
			this.children = new ArrayList();
		}
		
		public List getChildren(){ return this.children;};
		
		/**
		 * Clears the descendants first, depth-first, and then empties its own list.
		 */
		public void clear(){
			ListIterator li = this.children.listIterator();
			while (li.hasNext()) ((Element)li.next()).clear();
			this.children.clear();
		}
		
		public void add(Element c){  this.children.add(c); }
	};
	
	/* INTERNAL CLASS */
	protected class ContentProvider implements ITreeContentProvider {
		/** Constants for the position category */
		protected static final String SEGMENTS = "__beta_segments";
		/**
		 * The position update.
		 */
		protected IPositionUpdater fPositionUpdater= new DefaultPositionUpdater(SEGMENTS);
		/** The viewer */
		private TreeViewer viewer;
		
		/**
		 * Scans the lines in order. offset adds each line's length, which includes the delimiter,
		 * so it is always the start of the next line. beginOffset is where the open segment began,
		 * and name is the label taken from the last "--" line.
		 */
		protected void parse(IDocument document) {
			int lines = document.getNumberOfLines();
			int offset = 0;
			int length = 0;
			int beginOffset = 0;
			boolean fragment = true;
			String theLine = null;
			String name = null;
			// Holds the links found before the first "--" line. On that line it becomes root's
			// first child, covering offset 0 up to that line.
			Container fragment_container = new Container(root,"Fragment Links",null);

			for (int line = 0; line < lines; line++) {
				try {
					length = document.getLineLength(line);
					theLine = document.get(offset,length);
				}
				catch (BadLocationException ble) {
				}
				offset += length;
				// Lines of four characters or fewer, delimiter included, are skipped.
				if (theLine.length() > 4){
					if (theLine.substring(0,2).equals("--")){
						Position p = null;
						try {
							// The segment that closes here runs from beginOffset (0, or the start
							// of the previous "--" line) up to the start of this line.
							p = new Position(beginOffset,
								document.getLineOffset(line) - beginOffset
							);
							document.addPosition(SEGMENTS, p);
						} catch (BadPositionCategoryException ex) {
						} catch (BadLocationException ex) {}
						
						// On the first "--" line the span before it goes to the link container.
						// Each later "--" line adds an Element labelled with the name from the
						// previous "--" line.
						if (fragment && fragment_container != null){
							fragment = false;
							fragment_container.position = p;
							root.add(fragment_container);
						} else
							root.add(new Element(root,name,p));
						
						try{
							// The next segment starts at this "--" line.
							beginOffset = document.getLineOffset(line);
							// Drops two leading characters and the last four, which include the
							// delimiter; for a 10-character line the name is characters 2 to 5, and
							// for a line of five characters it is empty.
							name = theLine.substring(2,Math.max(2,theLine.length()-4));
						}catch(BadLocationException ble){}
					} else if (fragment){
						// The link target is the text between the first two single quotes, and the
						// label is the line up to the closing quote: "ORIGIN 'util';" gives the
						// label "ORIGIN 'util'" and the target "util".
						int inx = theLine.indexOf('\'')+1;
						int inx2 = -1;
						if (inx>0) inx2 = theLine.indexOf('\'',inx);
						if (inx>0 && inx2>0){
							Element e = new Element(fragment_container,theLine.substring(0,inx2+1),null);
							fragment_container.add(e);
							e.filename = fragmentLink( theLine.substring(inx,inx2) );
						}
					}
				}
			}
			// After the loop the open segment runs from beginOffset to the end of the document.
			try {
				if (fragment){
					// With no "--" line, root is replaced by an empty container. The links
					// collected above are then not in the tree, which holds one element covering
					// the whole document.
					root = new Container(null,"Fragment Links",null);
				}
				Position p = new Position(beginOffset, document.getLength() - beginOffset);
				document.addPosition(SEGMENTS, p);
				// name is still null only if no "--" line was processed.
				if (name == null) root.add( new Element(root,"Fragment Links",p) );
				else root.add( new Element(root,name,p) );
			} catch (BadPositionCategoryException ex) {
			} catch (BadLocationException ex) {}
		}
		
		/**
		 * Paths containing "~beta" are resolved against BETALIB, dropping their first five
		 * characters. Other paths are resolved against the directory of the edited file, cut at
		 * its last separator. ".bet" is appended unless the name already contains it.
		 */
		private String fragmentLink(String file){
			String filename = null;
			int i = file.indexOf("~beta");
			if (i>=0){
				// For example, "~beta/basiclib/x" gives BETALIB followed by "/basiclib/x".
				filename = new StringBuffer().append(((BetaEditor)fTextEditor).BETALIB).append(file.substring(5)).toString();
			} else {
				String s = ((IFileEditorInput) fTextEditor.getEditorInput()).getFile().getLocation().toOSString();
				// Cutting after the last separator leaves the file's directory: /p/a.bet with
				// "lib/util" gives /p/lib/util, and then ".bet" is appended.
				filename = new Path( s.substring(0,(s.lastIndexOf(java.io.File.separatorChar)+1)) ).append( file ).toOSString();
			}
			// The check looks for ".bet" anywhere in the path, not only at the end.
			if ( filename.indexOf(".bet")<0 ) filename=new StringBuffer(filename).append(".bet").toString();
			return filename;
		}
		
		/**
		 * Detaches the category and updater from the old document, rebuilds root from scratch, and
		 * then parses the new document.
		 */
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			if (oldInput != null) {
				IDocument document= fDocumentProvider.getDocument(oldInput);
				if (document != null) {
					try {
						document.removePositionCategory(SEGMENTS);
					} catch (BadPositionCategoryException x) {
						// ignore
					}
					document.removePositionUpdater(fPositionUpdater);
				}
			}

			root.clear();
			// The new root is never shown itself; getChildren maps the input to its children.
			root = new Container(null,null,null);
			
			if (newInput != null) {
				IDocument document= fDocumentProvider.getDocument(newInput);
				if (document != null) {
					// The category must exist before parse calls addPosition. Otherwise the call
					// fails, parse swallows the error, and positions are not updated on edits.
					document.addPositionCategory(SEGMENTS);
					document.addPositionUpdater(fPositionUpdater);
					parse(document);
				}
			}
		}
	
		/**
		 * Leaves root null; createControl recreates it if the control is built again.
		 */
		public void dispose() {
			root.clear();
			root = null;
		}
	
		public boolean isDeleted(Object element) {
			return false;
		}
		
		public Object[] getElements(Object element) {
			return getChildren(element);
		}
		
		public boolean hasChildren(Object element) {
			if (element instanceof Container){
				if ( ((Container)element).getChildren().size() > 0 ) return true;
				else return false;
			} else return false;				
		}
		
		public Object getParent(Object element) {
			if (element instanceof Element) return ((Element) element).father;
			else return null;
		}
		
		public Object[] getChildren(Object element) {
			// The viewer input maps to root's children, so the top level lists the segments.
			if (element == fInput) return root.getChildren().toArray();
			if (element instanceof Container){ 
				return ((Container)element).getChildren().toArray();
			} else return new Object[0];
		}
	};
	
	/** The global parent Container */
	protected Container root;
	/** The document provider */
	protected IDocumentProvider fDocumentProvider;
	/** The editor */
	protected ITextEditor fTextEditor;
	/** The input */
	protected Object fInput;
	
	/**
	 * Creates a content outline page using the given provider and the given editor.
	 * @param provider the provider
	 * @param editor the editor
	 */
	public BetaContentOutlinePage(IDocumentProvider provider, ITextEditor editor) {
		// root starts as an empty container, so a getChildren call before any input has something
		// to read.
		super();
		fDocumentProvider= provider;
		fTextEditor= editor;
		root = new Container(null,null,null);
	}

	/**
	 * @see org.eclipse.ui.part.IPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {

		super.createControl(parent);
		
		TreeViewer viewer= getTreeViewer();
		// The provider must be set before setInput, since setting the input calls inputChanged,
		// which parses.
		viewer.setContentProvider(new ContentProvider());
		viewer.setLabelProvider(new LabelProvider());
		viewer.addSelectionChangedListener(this);
		
		if (root == null) root = new Container(null,null,null);
		// An input set before the control existed is applied here; update skips it while there is
		// no viewer.
		if (fInput != null) viewer.setInput(fInput);
	}
		
	/*
	 * @see ISelectionChangedListener#selectionChanged(SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// super forwards the event to the page's own selection listeners.
		super.selectionChanged(event);		
		ISelection selection= event.getSelection();
		if (selection.isEmpty()) fTextEditor.resetHighlightRange();
		else {
			// Only the first selected element is used.
			Element element= (Element) ((IStructuredSelection) selection).getFirstElement();
			if (element.position == null){
				try{
					// Any failure here, including a file outside the workspace, ends in the catch
					// below, which writes the message through ReaderWriter.
					IFile resource= ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(element.filename));
					if (!resource.exists()) throw new Exception("File not editable");
					// The current file's path is pushed onto ReaderWriter's back list before the
					// linked file opens.
					ReaderWriter.getRW().back.add( ((IFileEditorInput) fTextEditor.getEditorInput()).getFile().getLocation().toOSString() );
					fTextEditor.getEditorSite().getPage().openEditor(resource);
				}catch(Exception e){
					ReaderWriter.getRW().insertString("Couldn't open the file: "+element.filename);
					ReaderWriter.getRW().insertString(e.toString());
					ReaderWriter.getRW().write();
					ReaderWriter.getRW().write();
				}
			} else {
				int start= element.position.getOffset();
				int length= element.position.getLength();
				try {
					// true also moves the cursor to the start of the range.
					fTextEditor.setHighlightRange(start, length, true);
				} catch (IllegalArgumentException x) {
					// A range that no longer fits the document clears the highlight instead.
					fTextEditor.resetHighlightRange();
				}
			}
		}
	}
	
	public void setInput(Object input) {
		// update pushes the input to the viewer only if its control exists.
		fInput= input;
		update();
	}

	public void update() {
		TreeViewer viewer= getTreeViewer();
		if (viewer != null) {
			Control control= viewer.getControl();
			if (control != null && !control.isDisposed()) {
				// Redraw stays off while setInput rebuilds the tree, so the control is repainted
				// once.
				control.setRedraw(false);
				viewer.setInput(fInput);
				control.setRedraw(true);
			}
		}
	}

}
