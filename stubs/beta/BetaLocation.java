package beta;

/**
 * Stand-in for the BETA system's source location: the file, and its first and last character,
 * counted from 1.
 */
public class BetaLocation {
	public String filename;
	public int charstart;
	public int charend;

	BetaLocation(String filename, int charstart, int charend) {
		this.filename = filename;
		this.charstart = charstart;
		this.charend = charend;
	}
}
