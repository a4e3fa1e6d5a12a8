package beta;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the BETA system's declaration finder: the first declaration "name:" of the name
 * around an offset, in its file, else in the files that the file's INCLUDE lines name.
 */
public class findDclJvm {
	private static final Pattern INCLUDE = Pattern.compile("^\\s*INCLUDE(.*)$", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
	private static final Pattern QUOTED = Pattern.compile("'([^']*)'");

	/**
	 * The declaration of the name around the offset, or null when there is none.
	 */
	public BetaLocation findDeclaration(String filename, int offset) throws IOException {
		String text = read(filename);
		int start = offset;
		int end = offset;
		while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1)))
			start--;
		while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end)))
			end++;
		return start == end ? null : find(filename, text, text.substring(start, end));
	}

	private BetaLocation find(String filename, String text, String name) throws IOException {
		Matcher m = Pattern.compile("\\b" + Pattern.quote(name) + "\\s*:").matcher(text);
		if (m.find())
			return new BetaLocation(filename, m.start() + 1, m.start() + name.length());
		Matcher include = INCLUDE.matcher(text);
		while (include.find()) {
			Matcher file = QUOTED.matcher(include.group(1));
			while (file.find()) {
				String included = new File(new File(filename).getParentFile(), file.group(1)).getPath();
				if (!included.endsWith(".bet"))
					included += ".bet";
				BetaLocation loc = new File(included).exists() ? find(included, read(included), name) : null;
				if (loc != null)
					return loc;
			}
		}
		return null;
	}

	private String read(String filename) throws IOException {
		return new String(Files.readAllBytes(Paths.get(filename)));
	}
}
