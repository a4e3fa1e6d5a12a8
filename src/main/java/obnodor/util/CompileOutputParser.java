package obnodor.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.text.IDocument;

/**
 * Reads the errors in compiler output, one a line in the form FILE:LINE: MESSAGE; other lines
 * are passed over.
 */
public class CompileOutputParser {
	private static final Pattern ERROR = Pattern.compile("^(.+?):(\\d+): (.*)$", Pattern.MULTILINE);
	/** The errors found, as matches */
	private List errors = new ArrayList();
	/** The index of the current error */
	private int current = -1;

	/** Finds the errors in the compiler output
	 * @param doc The compiler output
	 */
	public void parse(IDocument doc){
		Matcher m = ERROR.matcher(doc.get());
		while (m.find()) errors.add(m.toMatchResult());
	}

	public boolean hasMoreErrors(){
		return current + 1 < errors.size();
	}

	/** Moves to the next error */
	public void getNext(){
		current++;
	}

	public String getFilename(){
		return group(1);
	}

	public String getMessage(){
		return group(3);
	}

	/** Gets the line of the current error, counted from 1 */
	public int getLineNo(){
		return Integer.parseInt(group(2));
	}

	private String group(int i){
		return ((MatchResult) errors.get(current)).group(i);
	}
}
