/*
 * Drives the PII tools end to end: each test writes source files, runs PIIMain or RpxTVTMain on a
 * source folder, a target folder and a map location, then checks the rewritten files and the map.
 * Values are replaced by sequential ids, and the map records each id with its file, key and
 * original text. A run given a previous map reuses ids for unchanged strings and continues
 * numbering after that map's last id.
 */
package rpxtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rpx.Handler;
import com.ibm.rpx.pii.PIIMain;
import com.ibm.rpx.tvt.RpxTVTMain;

import java.io.File;

import org.junit.Test;

public class PiiTest extends Files {
	/**
	 * Lets PIIMain.preTract parse the arguments and hands its result to PIIMain.command, which
	 * reports success as a boolean.
	 */
	boolean pii(String... args) {
		return PIIMain.command(PIIMain.preTract(args));
	}

	@Test
	public void piiMainReplacesValuesByIdsAndWritesTheMap() throws Exception {
		// Ids follow traversal order: a, b, then sub/b.properties's x, giving 1, 2, 3. Comment
		// lines survive, and the map lines end in CRLF.
		write("src/a.properties", "# c\na=Hello\nb=World {0}\n");
		write("src/sub/b.properties", "x=Other\n");
		assertTrue(pii(file("src").getPath(), file("tgt").getPath(), file("maps").getPath(), "-pid", "P1", "-build", "42"));
		assertEquals("# c\na=1\nb=2\n", read(file("tgt/a.properties")));
		assertEquals("x=3\n", read(file("tgt/sub/b.properties")));
		// The map is named from -pid P1 and -build 42, and holds id, analyzer name, relative path,
		// key and original value per line.
		assertEquals("1,Properties Analyzer,a.properties,a,Hello\r\n2,Properties Analyzer,a.properties,b,World {0}\r\n"
				+ "3,Properties Analyzer,sub/b.properties,x,Other\r\n", read(file("maps/TVT-Map_P1_build42.txt")));
		// bare file names, run where they lie
		write("m.properties", "a=Hello\n");
		// Exit code 0 means the standalone entry point succeeded with relative paths.
		assertEquals(0, run(PIIMain.class, "m.properties", "m2.properties", "maps"));
		assertEquals("a=1\n", read(file("m2.properties")));
	}

	@Test
	public void previousMapKeepsIdsOfUnchangedStrings() throws Exception {
		// Value d holds commas, so keeping its id shows the comma-separated map is read back with
		// the whole value intact.
		write("src/a.properties", "a=Hello\nb=World\nc=Same\nd=One, two,\n");
		assertTrue(pii(file("src").getPath(), file("t1").getPath(), file("m1").getPath(), "-build", "1"));
		write("src/a.properties", "a=Hello\nb=World changed\nc=Same\nd=One, two,\n");
		assertTrue(pii(file("src").getPath(), file("t2").getPath(), file("m2").getPath(), "-build", "2",
				"-previous", file("m1/TVT-Map_build1.txt").getPath()));
		// Only b changed; it gets 5, one past the previous map's last id 4, while a, c and d keep
		// 1, 3 and 4.
		assertEquals("a=1\nb=5\nc=3\nd=4\n", read(file("t2/a.properties")));
	}

	@Test
	public void prefixAndOutputAppend() throws Exception {
		write("src/a.properties", "a=Hello\n");
		// With -prefix L, ids become L1, L2… and the map name gains a (L) prefix.
		assertTrue(pii(file("src").getPath(), file("t1").getPath(), file("m").getPath(), "-prefix", "L", "-build", "1"));
		assertEquals("a=L1\n", read(file("t1/a.properties")));
		File map = file("m/(L)TVT-Map_build1.txt");
		assertEquals("L1,Properties Analyzer,a.properties,a,Hello\r\n", read(map));
		// Given an existing map through -output, numbering continues at L2 and the new line is
		// appended after the old one.
		assertTrue(pii(file("src").getPath(), file("t2").getPath(), "-prefix", "L", "-output", map.getPath()));
		assertEquals("a=L2\n", read(file("t2/a.properties")));
		assertTrue(read(map).endsWith("L1,Properties Analyzer,a.properties,a,Hello\r\nL2,Properties Analyzer,a.properties,a,Hello\r\n"));
	}

	@Test
	public void tvtReplacesPropertiesJavaAndJsValues() throws Exception {
		write("src/a.properties", "a=Hello\n");
		write("src/Msgs.java", "class Msgs {\n Object[][] c = {\n  {\"k\", \"Value\"},\n };\n}\n");
		// The block comment's x entry and the escaped quotes inside the greeting string test the
		// JavaScript parsing.
		write("src/r.js", "// c\ndefine({\n  \"greeting\": \"Hi \\\"you\\\"\",\n  bye: 'Bye', /* x: \"no\" */\n});\n");
		try {
			// Ids run across file types: a=1, the Java pair's value 2, greeting 3, bye 4, so the
			// XML map reports lastId 4.
			tvt("20261201", null);
			assertEquals("a=1\n", read(file("tgt/a.properties")));
			assertTrue(read(file("tgt/Msgs.java")).contains("{\"k\", \"2\"}"));
			assertEquals("// c\ndefine({\n  \"greeting\": \"3\",\n  bye: '4', /* x: \"no\" */\n});\n", read(file("tgt/r.js")));
			String map = read(file("maps/TVT-map_build20261201.xml"));
			assertTrue(map.contains("<piiIdentify>greeting</piiIdentify>"));
			assertTrue(map.contains("<lastId>4</lastId>"));
			write("src/a.properties", "a=Hello\nb=New\n");
			tvt("20261202", file("maps/TVT-map_build20261201.xml"));
			assertEquals("a=1\nb=5\n", read(file("tgt/a.properties")));
			assertTrue(read(file("maps/TVT-map_build20261202.xml")).contains("<previousLastId>4</previousLastId>"));
		} finally {
			// Handler.addVarMarks is static; resetting it keeps whatever the run left there from
			// leaking into other tests.
			Handler.addVarMarks = true;
		}
	}

	void tvt(String build, File previous) {
		String[] args = { "-source", file("src").getPath(), "-target", file("tgt").getPath(), "-build", build, "-mapDir",
				file("maps").getPath() };
		if (previous != null) {
			// Grows the array by two slots so -previous and its path go at the end.
			args = java.util.Arrays.copyOf(args, args.length + 2);
			args[args.length - 2] = "-previous";
			args[args.length - 1] = previous.getPath();
		}
		RpxTVTMain.main(args);
	}
}
