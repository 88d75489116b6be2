/*
 * Covers utility classes: the HTML documentation generator, the Java version check, the scan of a
 * folder and its jar archives for properties files, the placeholder and Unicode helpers in
 * StringUtil, and the HTML content translator. Several tests rely on files written to the working
 * directory or on the log captured by run.
 */
package rpxtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rpx.FileInfo;
import com.ibm.rpx.JavaProgTrans;
import com.ibm.rpx.TranslatorPicker;
import com.ibm.rpx.translators.SimpleBookended;
import com.ibm.rpx.utils.CheckJava;
import com.ibm.rpx.utils.DocGen;
import com.ibm.rpx.utils.HtmlParseHelper;
import com.ibm.rpx.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class UtilsTest extends Files {
	@Test
	public void docGenWritesWellFormedPagesNamingEveryPlugIn() throws Exception {
		DocGen.main(new String[0]);
		String translators = read(new File("translatordoc.html"));
		// Parsing as XML throws on malformed markup, which is how these lines check
		// well-formedness.
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("translatordoc.html"));
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("handlerdoc.html"));
		for (String title : new TranslatorPicker().getTranslationTypes())
			assertTrue(title, translators.contains("<H2>" + title + "</H2>"));
		// Sample output is HTML-escaped, so the & in &File appears as &amp;.
		assertTrue(translators.contains("<DIV>[\u00c0\u00c9\u00ce&amp;File]</DIV>"));
		assertTrue(read(new File("handlerdoc.html")).contains("<H2>Properties Analyzer</H2>"));
	}

	@Test
	public void checkJavaPrintsTheVersionsAndItsVerdict() throws Exception {
		assertEquals(0, run(CheckJava.class));
		// The printed report, found in run.log, compares the installed version with the required
		// one.
		assertEquals("Required Java Version:\t1.4.0\nInstalled Java Version:\t" + System.getProperty("java.version")
				+ "\nInstalled Java Meets Minimum Requirements:\ttrue\n", read(file("run.log")));
	}

	@Test
	public void javaProgTransFindsPropertiesInsideAJar() throws Exception {
		write("root/a.properties", "a=A\n");
		file("root/sub").mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file("root/sub/x.jar")));
		zip.putNextEntry(new ZipEntry("b.properties"));
		zip.write("b=B\n".getBytes("UTF-8"));
		zip.close();
		JavaProgTrans jpt = new JavaProgTrans(file("root"));
		jpt.analyze(file("root"));
		Set<String> names = new HashSet<String>();
		FileInfo fi;
		// JavaProgTrans.fil is a static queue filled by analyze and drained by getFileInfo until
		// it returns null.
		while ((fi = JavaProgTrans.fil.getFileInfo()) != null)
			names.add(fi.sourceFile.getName());
		// Two names, a.properties and b.properties: the entry inside x.jar counts alongside the
		// loose file.
		assertEquals(2, names.size());
		assertTrue(names.contains("b.properties"));
		// a second run in the same folder lists only what the archive holds now
		run(JavaProgTrans.class, "root", "out.html");
		zip = new ZipOutputStream(new FileOutputStream(file("root/sub/x.jar")));
		zip.putNextEntry(new ZipEntry("c.properties"));
		zip.close();
		run(JavaProgTrans.class, "root", "out.html");
		assertTrue(read(file("run.log")).contains("c.properties"));
		// After the archive is rewritten, only the current entry c.properties appears, so nothing
		// extracted by the earlier run is listed again.
		assertFalse(read(file("run.log")).contains("b.properties"));
	}

	@Test
	public void variablesAreExtractedAndReinserted() {
		ArrayList<String> vals = new ArrayList<String>();
		String text = StringUtil.extractVarVals("Cost $1 (x) {0}", Pattern.compile("\\$1|\\(x\\)|\\{0\\}"), vals);
		assertEquals("Cost \uf001 \uf001 \uf001", text);
		assertEquals("Cost <$1> <(x)> <{0}>", StringUtil.insertVarVals(text, vals, "<", ">", null, null, null));
		assertEquals("a\\.b\\$c\\\\", StringUtil.string2RegEx("a.b$c\\"));
		assertEquals("a\\.b\\$c\\\\", StringUtil.escapeRegExChars("a.b$c\\"));
	}

	@Test
	public void asciiAndUnicodeRoundTrip() {
		// Non-ASCII characters become the given prefix plus four lowercase hex digits, and
		// asciiToUnicode reverses this exactly.
		String ascii = StringUtil.unicodeToAscii("caf\u00e9 \u4e2d", "\\u");
		assertEquals("caf\\u00e9 \\u4e2d", ascii);
		assertEquals("caf\u00e9 \u4e2d", StringUtil.asciiToUnicode(ascii, "\\u"));
	}

	@Test
	public void pageTextIsOneRunWithInlineTagsKept() {
		// The paragraph's text, including the inline b element, is bracketed as one run, while the
		// whitespace-only div is left alone.
		assertEquals("<p>[Hello <b>big</b> world]</p>\n<div> </div>",
				HtmlParseHelper.translateContent("<p>Hello <b>big</b> world</p>\n<div> </div>", new SimpleBookended()));
	}
}
