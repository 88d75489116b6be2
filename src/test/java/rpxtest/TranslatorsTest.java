/*
 * Exercises the pseudo-translators: NWays on a single file, an en-US folder and an rpxconfig file
 * list, WplcNwFw's full-width output, the word counter, and FullWidth directly. Each language gets
 * its own prefix inside square brackets, and output names carry the locale.
 */
package rpxtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rpx.FileInfo;
import com.ibm.rpx.Main;
import com.ibm.rpx.WplcNwFw;
import com.ibm.rpx.nways.NWays;
import com.ibm.rpx.translators.FullWidth;

import java.io.File;

import org.junit.Test;

public class TranslatorsTest extends Files {
	@Test
	public void nwaysFileWithTwoLocalesAndAnUnknownOne() throws Exception {
		File in = write("msgs.properties", "a=Hi\n");
		// The unknown qq is skipped: only the fr and ja files appear, so the folder holds three
		// entries in all.
		new NWays().doIt(in, new String[] { "fr", "qq", "ja" });
		assertEquals("a=[\\u00e9\\u00e8\\u00e7Hi]\n", read(file("msgs_fr.properties")));
		assertEquals("a=[\\u65e5\\u672c\\u8a9eHi]\n", read(file("msgs_ja.properties")));
		assertEquals(3, tmp.getRoot().list().length);
		// NWays writes its results log to the working directory, not next to the input.
		String results = read(new File("NWaysResults.txt"));
		assertTrue(results.contains("Successful translation of the file:"));
		assertFalse(results.contains("Unable to find"));
	}

	@Test
	public void nwaysEnUsFolderWithSubfolders() throws Exception {
		write("d/en-US/sub/b.xlf", "<trans-unit id=\"b\"><source>Bye</source></trans-unit>");
		write("d/en-US/a.properties", "a=Hi\n");
		new NWays().doIt(file("d/en-US"), new String[] { "de" });
		// Files outside .properties are mirrored into a d/de tree, while properties files get a
		// _de copy beside the source.
		assertTrue(read(file("d/de/sub/b.xlf")).contains("<target>[\u00e4\u00f6\u00dfBye]</target>"));
		assertEquals("a=[\\u00e4\\u00f6\\u00dfHi]\n", read(file("d/en-US/a_de.properties")));
	}

	@Test
	public void nwaysConfigList() throws Exception {
		write("a.properties", "a=Hi\n");
		File config = write("list.rpxconfig", "<rpxconfig><files><file><source>" + file("a.properties")
				+ "</source><target>x</target><type>Autodetect</type></file></files></rpxconfig>");
		new NWays().doIt(config, new String[] { "it" });
		assertEquals("a=[\\u00e0\\u00e8\\u00f9Hi]\n", read(file("a_it.properties")));
	}

	@Test
	public void wplcNwFwWritesFullWidth() throws Exception {
		File in = write("msgs.properties", "a=Hi 2\\n\\t3\n");
		new WplcNwFw().doIt(in, new String[] { "fr" });
		// Letters and digits become full width, while the space and the \n and \t escapes stay as
		// they are.
		assertEquals("a=[\\uff28\\uff49 \\uff12\\n\\t\\uff13]\n", read(file("msgs_fr.properties")));
	}

	@Test
	public void wordCountOfTheValues() throws Exception {
		File in = write("w.properties", "# not counted here\na=one two three\nb=four {0} five six\n");
		// the counter sees a private character in place of {0}, and counts it as a word
		assertEquals(7, Main.getWordCount(new FileInfo(in, file("w_out.properties"))));
	}

	@Test
	public void fullWidthLeavesPunctuationAndPlaceholders() {
		assertEquals("[\uff21\uff5a\uff10\uff19 {0} & .,!]", new FullWidth().translate("Az09 {0} & .,!"));
	}
}
