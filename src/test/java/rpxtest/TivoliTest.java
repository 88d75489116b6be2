/*
 * Checks the Tivoli tool, which copies a source tree into one output folder per locale. Recognised
 * files are pseudo-translated and given the locale in their names, other files are copied
 * verbatim, and doIt and main report outcomes as integer codes. A preconfig file can skip or
 * replace single keys, and JimClass builds the prefixed mock strings, optionally cut to a width.
 */
package rpxtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rpx.Handler;
import com.ibm.rpx.tivoli.JimClass;
import com.ibm.rpx.tivoli.Tivoli;

import org.junit.Test;

public class TivoliTest extends Files {
	/**
	 * Builds a tree with one file of each kind, plus custom_en, whose _en suffix is swapped for
	 * the target locale, and notes.txt, which is only copied.
	 */
	void tree() throws Exception {
		write("tree/a.properties", "a=Hello\nb=Skip me\nc=Replace me\n");
		write("tree/sub/Msgs.java", "class Msgs {\n Object[][] c = {\n  {\"k\", \"Value\"},\n };\n}\n");
		write("tree/app.rc", "#pragma code_page(1252)\nSTRINGTABLE\nBEGIN\n IDS_A \"Hi\"\nEND\n");
		write("tree/custom_en", "key=Custom\n");
		write("tree/notes.txt", "notes");
		file("out").mkdir();
	}

	@Test
	public void doItWritesOneTreePerLocale() throws Exception {
		tree();
		try {
			assertEquals(0, new Tivoli().doIt(file("tree"), file("out"), new String[] { "fr", "ja" }));
		} finally {
			Handler.addVarMarks = true;
		}
		assertEquals("a=[\\u00e9\\u00e8\\u00e7Hello]\nb=[\\u00e9\\u00e8\\u00e7Skip me]\nc=[\\u00e9\\u00e8\\u00e7Replace me]\n",
				read(file("out/fr/a_fr.properties")));
		// Renaming a Java file also renames its class so it matches the new file name.
		assertTrue(read(file("out/fr/sub/Msgs_fr.java")).contains("class Msgs_fr {"));
		assertEquals("key=[\\u65e5\\u672c\\u8a9eCustom]\n", read(file("out/ja/custom_ja")));
		assertEquals("notes", read(file("out/ja/notes.txt")));
		assertTrue(read(file("out/ja/app.rc"), "MS932").contains("code_page(932)"));
		// A source folder that doesn't exist yields 4 instead of 0.
		assertEquals(4, new Tivoli().doIt(file("missing"), file("out"), new String[] { "fr" }));
	}

	@Test
	public void mainWithGenericPreconfigAndExitCodes() throws Exception {
		tree();
		write("TivoliClass.preconfig", "<items><item><option key=\"file\">a.properties</option><option key=\"key\">b</option>"
				+ "<option key=\"skip\">true</option></item><item><option key=\"file\">a.properties</option>"
				+ "<option key=\"key\">c</option><option key=\"replace\">true</option><option key=\"output\">New</option></item></items>");
		// -generic replaces the French prefix with À Ñ Ö, and the preconfig items leave b as
		// written and set c to its output value.
		assertEquals(0, run(Tivoli.class, "-generic", "tree", "out", "fr"));
		assertEquals("a=[\\u00c0\\u00d1\\u00d6Hello]\nb=Skip me\nc=New\n", read(file("out/fr/a_fr.properties")));
		assertTrue(read(file("out/fr/app.rc")).contains("code_page(1252)\n"));
		// Too few arguments gives 3; a target that is a file, not a folder, gives 2.
		assertEquals(3, run(Tivoli.class, "tree"));
		assertEquals(2, run(Tivoli.class, "tree", "notes.txt", "fr"));
	}

	@Test
	public void jimClassMocksStrings() {
		assertEquals("[\u00e9\u00e8\u00e7abc]", JimClass.getMockedString("abc", "fr", false));
		assertEquals("[\u00c0\u00d1\u00d6abc]", JimClass.getMockedString("abc", "fr", true));
		assertEquals("[\u00c0\u00d1\u00d6abc]", JimClass.getMockedString("abc", "dodo", false));
		// Width 8 counted in chars fits "[", three prefix letters and four text letters, and no
		// closing bracket is added.
		assertEquals("[\u00e9\u00e8\u00e7abcd", JimClass.getMockedStringWithMaxWidth("abcdefg", "fr", false, 8, "char"));
		// In bytes each prefix letter here counts two, so "[" plus 6 plus "a" fills the 8.
		assertEquals("[\u00e9\u00e8\u00e7a", JimClass.getMockedStringWithMaxWidth("abcdefg", "fr", false, 8, "byte"));
	}
}
