/*
 * Unlike Eclipse's provider, which counts connections and uses the file's encoding, this one reads
 * and writes each document straight on disk as UTF-8, and connect keeps no count.
 */
package org.eclipse.ui.editors.text;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;

/**
 * Stand-in for the Eclipse file document provider: one document a file editor input, read from
 * and saved to its file.
 */
public class FileDocumentProvider implements IDocumentProvider {
	private Map documents = new HashMap();

	protected IDocument createDocument(Object element) throws CoreException {
		return new Document(read(element));
	}

	public void connect(Object element) throws CoreException {
		if (getDocument(element) == null)
			documents.put(element, createDocument(element));
	}

	public IDocument getDocument(Object element) {
		return (IDocument) documents.get(element);
	}

	public void resetDocument(Object element) throws CoreException {
		getDocument(element).set(read(element));
	}

	public void saveDocument(Object element) throws CoreException {
		try {
			Files.writeString(path(element), getDocument(element).get());
		} catch (IOException e) {
			throw failed(e);
		}
	}

	private String read(Object element) throws CoreException {
		try {
			return Files.readString(path(element));
		} catch (IOException e) {
			throw failed(e);
		}
	}

	private Path path(Object element) {
		return ((IFileEditorInput) element).getFile().getLocation().toFile().toPath();
	}

	private CoreException failed(IOException e) {
		return new CoreException(new Status(IStatus.ERROR, "org.eclipse.ui.editors", e.toString(), e));
	}
}
