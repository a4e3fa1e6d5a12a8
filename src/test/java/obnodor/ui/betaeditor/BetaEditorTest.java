/*
 * Tests the editor plug-in end to end on the example workspace. Before each test a Workbench is
 * built from plugin.xml and hello.bet is opened, and after it the shell is disposed and standard
 * output restored. Most tests move the caret and click a context-menu item, then read back the
 * popups, the selection, the outline or the editor now held by Communicator. The helpers printed,
 * markers and classpath capture console output, workspace problem markers and a launch classpath
 * for the remaining checks.
 */
package obnodor.ui.betaeditor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obnodor.launching.BetaClasspathProvider;
import obnodor.util.Communicator;
import obnodor.util.ReaderWriter;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.IRuntimeClasspathEntry;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.Workbench;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The plug-in's jobs, run in the stand-in host on the sample workspace example/. */
class BetaEditorTest {
	/**
	 * Workspace-relative paths such as "/hello/hello.bet" are appended to this to address files.
	 */
	String root = new File("example").getAbsolutePath();
	/**
	 * Shared by printed and the standard-error capture, and never reset, so it collects all
	 * captured output of one test.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream stdout = System.out;
	Workbench host;
	BetaEditor editor;
	IDocument doc;

	@BeforeEach
	void open() throws Exception {
		// ResourcesPlugin finds the workspace root through this property, so it must be set before
		// the host starts.
		System.setProperty("workspace", root);
		host = new Workbench(new File("plugin.xml"));
		host.shell.open();
		editor = open("/hello/hello.bet");
		doc = editor.getDocument();
	}

	@AfterEach
	void close() {
		// Disposing the shell closes the open editors, which disconnect from
		// BetaEditorEnvironment.
		host.shell.dispose();
		System.setOut(stdout);
	}

	BetaEditor open(String file) throws Exception {
		return (BetaEditor) host.openEditor(ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(root + file)));
	}

	/** Places the caret after the text and clicks the item of the editor's context menu. */
	void click(String after, String label) {
		// The caret goes right after the first occurrence of the given text, with nothing
		// selected.
		editor.selectAndReveal(doc.get().indexOf(after) + after.length(), 0);
		Menu menu = editor.getSourceViewer().getTextWidget().getMenu();
		// Show comes first so that items added by show listeners exist before the search.
		menu.notifyListeners(SWT.Show, new Event());
		// A label that matches no item clicks nothing and raises no error.
		for (MenuItem item : menu.getItems())
			if (item.getText().equals(label)) item.notifyListeners(SWT.Selection, new Event());
		while (Display.getDefault().readAndDispatch());
	}

	/** The text shown in the popups. */
	String popups() {
		StringBuffer b = new StringBuffer();
		// Every visible shell other than the main one counts as a popup.
		for (Shell s : Display.getDefault().getShells()) if (s != host.shell && s.isVisible()) collect(s, b);
		return b.toString();
	}

	void collect(Control c, StringBuffer b) {
		// Table rows, the proposal list, end each with a newline, while styled text, the tip, is
		// appended as it stands.
		if (c instanceof Table) for (TableItem i : ((Table) c).getItems()) b.append(i.getText()).append('\n');
		if (c instanceof StyledText) b.append(((StyledText) c).getText());
		if (c instanceof Composite) for (Control k : ((Composite) c).getChildren()) collect(k, b);
	}

	String printed(Runnable r) {
		// Auto-flush makes each println reach the buffer before r returns.
		System.setOut(new PrintStream(out, true));
		r.run();
		return out.toString();
	}

	@Test
	void startsFromPluginXmlAndOpensBetFile() {
		assertNotNull(BetaPlugin.getDefault());
		assertEquals(root, BetaPlugin.getWorkspace().getRoot().getLocation().toOSString());
		assertSame(editor.getDocumentProvider().getDocument(editor.getEditorInput()), doc);
		assertTrue(doc.get().startsWith("ORIGIN '~beta/basiclib/betaenv';"));
		assertEquals(root + "/betalib", editor.BETALIB);
	}

	@Test
	void withoutBetalibEditorStillOpens() throws Exception {
		// A fresh workspace with one project p and no betalib folder, so BETALIB cannot be found.
		root = Files.createTempDirectory("ws").toString();
		Files.writeString(Files.createDirectories(new File(root, "p").toPath()).resolve("a.bet"), "(# #)");
		System.setProperty("workspace", root);
		PrintStream stderr = System.err;
		System.setErr(new PrintStream(out, true));
		assertEquals("(# #)", open("/p/a.bet").getDocument().get());
		// Restored before the assertion so that a failure is not reported into the buffer.
		System.setErr(stderr);
		assertTrue(out.toString().startsWith("Couldn't find BETALIB!"));
	}

	@Test
	void commentsArePartitions() throws Exception {
		assertEquals("__beta_multiline_comment", doc.getPartition(doc.get().indexOf("(* Greets")).getType());
		assertEquals("__beta_multiline_comment", doc.getPartition(doc.get().indexOf("as often")).getType());
		assertEquals(IDocument.DEFAULT_CONTENT_TYPE, doc.getPartition(doc.get().indexOf("(# count")).getType());
	}

	@Test
	void enterKeepsIndentation() throws Exception {
		// 9 is the length of "-> greet;", so end lies just after the semicolon.
		int end = doc.get().indexOf("-> greet;") + 9;
		doc.replace(end, 0, "\n");
		// The new line is expected to start with the three blanks that began the line before it.
		assertEquals("\n   ", doc.get(end, 4));
	}

	@Test
	void contentAssistProposesKeywordsAndDeclaredNames() throws Exception {
		// Appends "t" after the last "#)" so the prefix is "t": the keywords then, this and true
		// plus the declared name twice match, in sorted order.
		doc.replace(doc.getLength(), 0, "t");
		click("#)\nt", "Content Assist");
		assertEquals("then\nthis\ntrue\ntwice\n", popups());
	}

	@Test
	void contentTipShowsDeclaration() {
		// The word before the caret is "count", and its first "count:" line is shown trimmed.
		click("2 -> count", "Content Tip");
		assertEquals("count: @integer", popups());
	}

	@Test
	void missingMessageKeyIsMarked() {
		assertEquals("!nokey!", BetaEditorMessages.getString("nokey"));
	}

	@Test
	void lastDisconnectDisposesColours() {
		// Reference count trace: the editor has connected (1), the test connects (2), disposing
		// the shell disconnects the editor (1) so the colour lives, and the test's disconnect
		// brings it to 0 and disposes it.
		Color c = BetaEditorEnvironment.keywordColor;
		BetaEditorEnvironment.connect(this);
		host.shell.dispose();
		assertFalse(c.isDisposed());
		BetaEditorEnvironment.disconnect(this);
		assertTrue(c.isDisposed());
	}

	BetaContentOutlinePage outline() {
		return (BetaContentOutlinePage) editor.getAdapter(IContentOutlinePage.class);
	}

	List links() {
		// Child 0 of the outline root is the "Fragment Links" container, whose children are the
		// included files.
		return ((BetaContentOutlinePage.Container) outline().root.getChildren().get(0)).getChildren();
	}

	void select(Object element) {
		outline().getTreeViewer().setSelection(new StructuredSelection(element));
	}

	@Test
	void outlineListsLinksAndSegments() {
		assertEquals("[Fragment Links,  program: descriptor,  twice: attributes]", outline().root.getChildren().toString());
		assertEquals(root + "/betalib/basiclib/betaenv.bet", ((BetaContentOutlinePage.Element) links().get(0)).filename);
		assertEquals(root + "/hello/greeting.bet", ((BetaContentOutlinePage.Element) links().get(1)).filename);
		// A document with no named segment leaves a second child whose text is empty.
		doc.set("----\n(# #)");
		outline().update();
		assertEquals("[Fragment Links, ]", outline().root.getChildren().toString());
	}

	@Test
	void selectingSegmentHighlightsIt() {
		// Child 2 is the "twice" segment, and selecting it selects from "-- twice" to the end of
		// the document.
		select(outline().root.getChildren().get(2));
		int start = doc.get().indexOf("-- twice");
		assertEquals(new Point(start, doc.getLength() - start), editor.getSourceViewer().getSelectedRange());
	}

	@Test
	void selectingLinkOpensItsFile() {
		// Link 1 is greeting.bet. Opening it makes that editor current and records hello.bet last
		// in the back list.
		select(links().get(1));
		assertEquals("greeting.bet", Communicator.getC().theEditor.getTitle());
		List back = ReaderWriter.getRW().back;
		assertEquals(root + "/hello/hello.bet", back.get(back.size() - 1));
	}

	@Test
	void missingLinkIsReported() throws Exception {
		// The inserted INCLUDE becomes link 0, and ".bet" is appended to the name it gives.
		doc.replace(0, 0, "INCLUDE 'missing'\n");
		outline().update();
		assertTrue(printed(() -> select(links().get(0))).startsWith("Couldn't open the file: " + root + "/hello/missing.bet\njava.lang.Exception: File not editable"));
	}

	@Test
	void gotoDeclarationInSameFile() {
		// The five characters of "count" at its declaration become selected.
		click("2 -> count", "Goto Declaration");
		assertEquals(new Point(doc.get().indexOf("count:"), 5), editor.getSourceViewer().getSelectedRange());
	}

	@Test
	void gotoDeclarationInIncludedFile() {
		// The caret is inside "greet". The whole word is looked up, found through an INCLUDE in
		// greeting.bet, and that file opens with "greet" selected.
		click("'world' -> gre", "Goto Declaration");
		BetaEditor greeting = Communicator.getC().theEditor;
		assertEquals("greeting.bet", greeting.getTitle());
		assertEquals(new Point(greeting.getDocument().get().indexOf("greet:"), 5), greeting.getSourceViewer().getSelectedRange());
	}

	@Test
	void gotoDeclarationOfUndeclaredNameMovesNothing() {
		// The caret stands in the string "world", which has no declaration, so no editor opens and
		// the caret stays put.
		click("'wor", "Goto Declaration");
		assertSame(editor, Communicator.getC().theEditor);
		assertEquals(new Point(doc.get().indexOf("'wor") + 4, 0), editor.getSourceViewer().getSelectedRange());
	}

	IMarker[] markers(String file) throws Exception {
		// Depth 2 is DEPTH_INFINITE, so markers below the file are counted too.
		return ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(root + file)).findMarkers(IMarker.PROBLEM, true, 2);
	}

	@Test
	void compilerErrorsBecomeMarkers() throws Exception {
		// Of these four lines, the one naming a file outside the workspace and the "Linking" line
		// should give no marker, leaving one on each of hello.bet and greeting.bet.
		editor.ParseAndMarkOutput(new Document("/elsewhere/x.bet:1: outside\n" + root + "/hello/hello.bet:7: bad name\nLinking\n" + root + "/hello/greeting.bet:3: no pattern\n"));
		IMarker m = markers("/hello/hello.bet")[0];
		assertEquals(Arrays.asList(7, "bad name", IMarker.SEVERITY_ERROR), Arrays.asList(m.getAttribute(IMarker.LINE_NUMBER), m.getAttribute(IMarker.MESSAGE), m.getAttribute(IMarker.SEVERITY)));
		assertEquals(1, markers("/hello/greeting.bet").length);
		// A second parse is expected to replace hello.bet's earlier marker, not to add to it.
		editor.ParseAndMarkOutput(new Document(root + "/hello/hello.bet:8: other\n"));
		assertEquals(1, markers("/hello/hello.bet").length);
		assertEquals(8, markers("/hello/hello.bet")[0].getAttribute(IMarker.LINE_NUMBER));
	}

	IRuntimeClasspathEntry[] classpath(Map attributes) throws Exception {
		return ((BetaClasspathProvider) host.create("classpathProvider", null)).computeUnresolvedClasspath(new ILaunchConfiguration(attributes));
	}

	@Test
	void defaultClasspathStartsWithProgramJar() throws Exception {
		// With no attributes the default classpath is used: first the program's jar, also kept in
		// Communicator, then the Java runtime's libraries.
		IRuntimeClasspathEntry[] entries = classpath(new HashMap());
		assertEquals(new Path(root + "/hello/jvm/hello.jar"), entries[0].getPath());
		assertEquals(entries[0].getPath(), Communicator.getC().path);
		assertEquals(IRuntimeClasspathEntry.USER_CLASSES, entries[0].getClasspathProperty());
		assertTrue(entries.length > 1);
		for (int i = 1; i < entries.length; i++) assertEquals(IRuntimeClasspathEntry.STANDARD_CLASSES, entries[i].getClasspathProperty());
	}

	@Test
	void storedClasspathWhenNotDefault() throws Exception {
		Map attributes = new HashMap();
		// With the default turned off, the stored list is used as given.
		attributes.put(IJavaLaunchConfigurationConstants.ATTR_DEFAULT_CLASSPATH, Boolean.FALSE);
		attributes.put(IJavaLaunchConfigurationConstants.ATTR_CLASSPATH, Arrays.asList("/lib/a.jar"));
		assertEquals(new Path("/lib/a.jar"), classpath(attributes)[0].getPath());
	}
}
