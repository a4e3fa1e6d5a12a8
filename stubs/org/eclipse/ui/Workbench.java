package org.eclipse.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.editors.text.FileDocumentProvider;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the Eclipse platform and its workbench, and the start. It reads plugin.xml, starts
 * the plug-in, and opens each file in the editor registered for its extension, one editor a file,
 * with the editor's outline beside it, in one window that shows the active editor. It tells each
 * contributed action of the editor whose context menu shows it.
 */
public class Workbench implements IWorkbenchPage, IEditorSite {
	public Shell shell = new Shell();
	private StackLayout stack = new StackLayout();
	private Element plugin;
	private Map editors = new HashMap();
	private Map parts = new HashMap();
	/** The popup contributions: target menu id, action and delegate */
	private List contributions = new ArrayList();
	private IEditorPart opening;

	public Workbench(File pluginXml) throws Exception {
		plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pluginXml).getDocumentElement();
		Class.forName(plugin.getAttribute("class")).getConstructor(IPluginDescriptor.class).newInstance(new IPluginDescriptor() {});
		NodeList actions = plugin.getElementsByTagName("action");
		for (int i = 0; i < actions.getLength(); i++) {
			Element a = (Element) actions.item(i);
			IEditorActionDelegate delegate = (IEditorActionDelegate) instance(a);
			IAction action = new Action(a.getAttribute("label")) {
				public void run() {
					delegate.run(this);
				}
			};
			contributions.add(new Object[] {((Element) a.getParentNode()).getAttribute("targetID"), action, delegate});
		}
		shell.setLayout(stack);
		shell.setSize(1000, 700);
		shell.addDisposeListener(e -> {
			for (Iterator i = editors.values().iterator(); i.hasNext();)
				((TextEditor) i.next()).dispose();
		});
	}

	/**
	 * A new instance of the class of the first element of the tag that is registered for the
	 * file extension, or of the first element when the extension is null.
	 */
	public Object create(String tag, String extension) throws Exception {
		NodeList elements = plugin.getElementsByTagName(tag);
		for (int i = 0; i < elements.getLength(); i++) {
			Element e = (Element) elements.item(i);
			if (extension == null || e.getAttribute("extensions").equals(extension))
				return instance(e);
		}
		return null;
	}

	private Object instance(Element e) throws Exception {
		return Class.forName(e.getAttribute("class")).getConstructor().newInstance();
	}

	public IEditorPart openEditor(IFile file) throws Exception {
		TextEditor editor = (TextEditor) editors.get(file.getLocation());
		if (editor == null) {
			String extension = file.getLocation().getFileExtension();
			editor = (TextEditor) create("editor", extension);
			editor.setDocumentProvider((FileDocumentProvider) create("provider", extension));
			editor.init(this, new IFileEditorInput(file));
			opening = editor;
			SashForm part = new SashForm(shell, SWT.HORIZONTAL);
			editor.createPartControl(part);
			IContentOutlinePage outline = (IContentOutlinePage) editor.getAdapter(IContentOutlinePage.class);
			if (outline != null) {
				outline.createControl(part);
				part.setWeights(new int[] {3, 1});
			}
			editors.put(file.getLocation(), editor);
			parts.put(editor, part);
		}
		stack.topControl = (SashForm) parts.get(editor);
		shell.layout();
		shell.setText(editor.getTitle());
		return editor;
	}

	public IWorkbenchPage getPage() {
		return this;
	}

	public void registerContextMenu(String menuId, MenuManager menu) {
		IEditorPart editor = opening;
		menu.addMenuListener(m -> {
			for (Iterator i = contributions.iterator(); i.hasNext();) {
				Object[] c = (Object[]) i.next();
				if (c[0].equals(menuId)) {
					m.add((IAction) c[1]);
					((IEditorActionDelegate) c[2]).setActiveEditor((IAction) c[1], editor);
				}
			}
		});
	}

	/**
	 * Opens each file named on the command line and shows the window until it is closed.
	 */
	public static void main(String[] args) throws Exception {
		Display display = Display.getDefault();
		Workbench workbench = new Workbench(new File("plugin.xml"));
		for (int i = 0; i < args.length; i++)
			workbench.openEditor(ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(new File(args[i]).getAbsolutePath())));
		workbench.shell.open();
		while (!workbench.shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
	}
}
