package im.mcft.McftProfiler;

public class Util {
	
	// Keeps letters, digits, underscores and spaces
	public static String cleanString(String s) {
		// Characters are removed before trimming, so "b'ob " gives "bob".
		return s.replaceAll("[^A-Za-z0-9_ ]", "").trim();
	}
	
	// Turns &-colour codes into chat colours
	public static String fixColor(String s) {
		return s.replaceAll("&([0-9a-fk-or])", "\u00A7$1");
	}
	
}
