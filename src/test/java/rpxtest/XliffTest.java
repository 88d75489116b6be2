/*
 * Checks the XLIFF handler: units are built as strings, wrapped in an XLIFF 1.2 file and
 * translated by Main.command, then the output text is searched. A target with the
 * pseudo-translated source is placed after each translatable source, existing targets are
 * replaced, and a handler option can set the file's target language.
 */
package rpxtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rpx.Main;

import java.io.File;

import org.junit.Test;

public class XliffTest extends Files {
	static String unit(String attributes, String body) {
		return "<trans-unit id=\"u\"" + attributes + ">\n  <source>" + body + "</source>\n</trans-unit>";
	}

	/**
	 * Without a config argument, default options apply, and the À É Î prefix is used.
	 */
	String translate(String units) throws Exception {
		write("in.xlf", "<xliff version=\"1.2\"><file source-language=\"en\"><body>\n" + units + "\n</body></file></xliff>");
		assertTrue(Main.command(new String[] { file("in.xlf").getPath(), file("out.xlf").getPath() }));
		return read(file("out.xlf"));
	}

	@Test
	public void targetKeepsInlineTagsAndEntities() throws Exception {
		String out = translate(unit("", "Hi <g id=\"1\">you</g> &amp; me"));
		// Inline g elements and the &amp; entity pass into the target unchanged.
		assertTrue(out, out.contains("</source>\n  <target>[\u00c0\u00c9\u00ceHi <g id=\"1\">you</g> &amp; me]</target>\n</trans-unit>"));
	}

	@Test
	public void targetLanguageOptionSetsTheFileAttribute() throws Exception {
		write("in.xlf", "<xliff version=\"1.2\"><file source-language=\"en\" target-language=\"de\"><body>\n" + unit("", "Hi") + "</body></file></xliff>");
		File config = write("c.rpxconfig", "<rpxconfig><handlers><handler name=\"XLIFF\" version=\"1.0\">"
				+ "<option key=\"target-language\">fr</option></handler></handlers></rpxconfig>");
		assertTrue(Main.command(new String[] { config.getPath(), file("in.xlf").getPath(), file("out.xlf").getPath() }));
		// The option's value replaces the existing attribute, and target-language is written
		// before source-language.
		assertTrue(read(file("out.xlf")).startsWith("<xliff version=\"1.2\"><file target-language=\"fr\" source-language=\"en\"><body>"));
	}

	@Test
	public void untranslatableUnitAndOldTargets() throws Exception {
		String alt = "<alt-trans><target xml:lang=\"fr\">Autre</target></alt-trans>";
		// The replace calls bind before +, so only the New unit gains an old target and only the
		// Alt unit gains the alt-trans.
		String out = translate(unit(" translate=\"no\"", "Keep") + unit("", "New") .replace("</source>", "</source><target>old</target>")
				+ unit("", "Alt").replace("</source>", "</source>" + alt));
		assertTrue(out.contains("<source>Keep</source>\n</trans-unit>"));
		assertTrue(out.contains("<target>[\u00c0\u00c9\u00ceNew]</target>\n</trans-unit>"));
		assertTrue(out.contains("<target>[\u00c0\u00c9\u00ceAlt]</target>" + alt));
		// The alt-trans target has an xml:lang attribute and doesn't match, so 2 counts New and
		// Alt while the translate="no" unit gets none.
		assertEquals(2, out.split("<target>").length - 1);
	}
}
