package obnodor.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Messages for the user, written one at a time, and the files left by following links.
 */
public class ReaderWriter {
	/** The shared instance */
	private static ReaderWriter rw = new ReaderWriter();
	/** The files left by following a link, the latest last */
	public List back = new ArrayList();
	/** The queued messages, the oldest first */
	private LinkedList messages = new LinkedList();

	/** Gets the shared instance
	 * @return The shared instance
	 */
	public static ReaderWriter getRW(){
		return rw;
	}

	/** Queues a message
	 * @param s The message
	 */
	public void insertString(String s){
		messages.add(s);
	}

	/** Writes the oldest queued message to standard output
	 */
	public void write(){
		System.out.println(messages.removeFirst());
	}
}
