/*
 * Wraps entry lines in a fixed ListResourceBundle source, translates it through Main, and returns
 * just the entry lines of the output. NWays writes per-locale copies, which are compiled to prove
 * the renamed classes are valid Java. The other tests check that only value literals change and
 * that the Same Line Marker option keeps a marked line.
 */
package rpxtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rpx.Main;
import com.ibm.rpx.nways.NWays;

import java.io.File;

import org.junit.Test;

public class ListResourceBundleTest extends Files {
	/**
	 * HEAD and TAIL surround the entries; translate() cuts them off again so tests compare only
	 * entry lines.
	 */
	static final String HEAD = "package p;\npublic class Msgs extends java.util.ListResourceBundle {\n"
			+ "\tprotected Object[][] getContents() {\n\t\treturn new Object[][] {\n";
	static final String TAIL = "\t\t};\n\t}\n}\n";

	String translate(String pairs, String config) throws Exception {
		write("Msgs.java", HEAD + pairs + TAIL);
		String[] args = { file("Msgs.java").getPath(), file("Msgs_x.java").getPath() };
		if (config != null)
			args = new String[] { write("c.rpxconfig", config).getPath(), args[0], args[1] };
		assertTrue(Main.command(args));
		String out = read(file("Msgs_x.java"));
		assertTrue(out.startsWith("package p;\npublic class Msgs_x extends"));
		// The output class is Msgs_x, two characters longer than Msgs, so HEAD.length() + 2 skips
		// the renamed header; this holds only while the rest of the header comes out unchanged.
		return out.substring(HEAD.length() + 2, out.length() - TAIL.length());
	}

	@Test
	public void nwaysWritesCompilableLocaleBundles() throws Exception {
		// A public constructor named Msgs is added; the locale copies compile only if it is
		// renamed along with the class.
		write("Msgs.java", HEAD.replace("\tprotected", "\tpublic Msgs() { super(); }\n\tprotected") + "\t\t\t{\"k\", \"Hi {0}\"},\n" + TAIL);
		new NWays().doIt(file("Msgs.java"), new String[] { "fr", "de" });
		String fr = read(file("Msgs_fr.java"));
		assertTrue(fr.contains("public class Msgs_fr extends"));
		assertTrue(fr.contains("{\"k\", \"[\u00e9\u00e8\u00e7Hi {0}]\"}"));
		assertTrue(read(file("Msgs_de.java")).contains("class Msgs_de "));
		File classes = tmp.newFolder("classes");
		// The system compiler returns 0 on success; UTF-8 is needed because the translated
		// literals hold non-ASCII letters.
		int rc = javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-encoding", "UTF-8", "-d",
				classes.getPath(), file("Msgs_fr.java").getPath(), file("Msgs_de.java").getPath());
		assertEquals(0, rc);
	}

	@Test
	public void onlyValueLiteralsAreTranslated() throws Exception {
		// Keys, the "x" in a comment and the empty value stay as they are. Each concatenated
		// literal gets its own bookends, and escapes such as \" and \n are kept.
		assertEquals("\t\t\t{\"a\", \"[\u00c0\u00c9\u00ceone ]\" + \"[\u00c0\u00c9\u00cetwo]\"}, // see \"x\"\n"
				+ "\t\t\t{\"b\", \"[\u00c0\u00c9\u00ceSay \\\"hi\\\"\\n http://x]\"}, /* c */\n"
				+ "\t\t\t{\"c\", \"\"},\n",
				translate("\t\t\t{\"a\", \"one \" + \"two\"}, // see \"x\"\n"
						+ "\t\t\t{\"b\", \"Say \\\"hi\\\"\\n http://x\"}, /* c */\n"
						+ "\t\t\t{\"c\", \"\"},\n", null));
	}

	@Test
	public void sameLineMarkerKeepsTheLine() throws Exception {
		// With marker DNT, a line ending in the comment // DNT keeps its value untranslated, while
		// the next line is translated.
		String config = "<rpxconfig><handlers><handler name=\"Java List Resource Bundle\" version=\"1.0\">"
				+ "<option key=\"Same Line Marker\">DNT</option></handler></handlers></rpxconfig>";
		assertEquals("\t\t\t{\"a\", \"Keep\"}, // DNT\n\t\t\t{\"b\", \"[\u00c0\u00c9\u00ceGo]\"},\n",
				translate("\t\t\t{\"a\", \"Keep\"}, // DNT\n\t\t\t{\"b\", \"Go\"},\n", config));
	}
}
