/*
 * Checks the Windows resource script handler in two ways: NWays writes a pseudo-translated copy of
 * an en-US script per language, and Main.command applies an rpxconfig with RC File options. The
 * shared RC script touches each construct at once: string tables with doubled quotes, menus,
 * dialogs with FONT, VERSIONINFO blocks, language and code page lines, and afxres includes.
 * Translatable strings get a per-language prefix in brackets, while locale-bearing lines are
 * rewritten and output files are encoded in the target code page.
 */
package rpxtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rpx.Main;
import com.ibm.rpx.nways.NWays;

import org.junit.Test;

public class RcTest extends Files {
	/**
	 * The VERSIONINFO block name and Translation value encode language and code page, and the DNT
	 * marker on LTEXT is exercised by the same-line-marker test.
	 */
	static final String RC = "#include \"res/en-US/x.h\"\nLANGUAGE LANG_ENGLISH, SUBLANG_ENGLISH_US\n#pragma code_page(1252)\n"
			+ "STRINGTABLE\nBEGIN\n    IDS_A \"Say \"\"hi\"\"\\n\"\nEND\n"
			+ "M MENU\nBEGIN\n    POPUP \"&File\"\n    BEGIN\n        MENUITEM \"E&xit\", ID_EXIT\n    END\nEND\n"
			+ "D DIALOGEX 0, 0, 10, 10\nCAPTION \"About\"\nFONT 8, \"MS Shell Dlg\", 400, 0, 0x1\nBEGIN\n"
			+ "    CONTROL \"Check\",IDC_C,\"Button\",BS_AUTOCHECKBOX,7,7,50,10\n    LTEXT \"Keep\",IDC_K,1,1,1,1 // DNT\nEND\n"
			+ "V VERSIONINFO\nBEGIN\n    BLOCK \"StringFileInfo\"\n    BEGIN\n        BLOCK \"040904b0\"\n        BEGIN\n"
			+ "            VALUE \"FileDescription\", \"My App\"\n        END\n    END\n    BLOCK \"VarFileInfo\"\n    BEGIN\n"
			+ "        VALUE \"Translation\", 0x409, 1200\n    END\nEND\n#include \"afxres.rc\"\n#ifdef AFX_TARG_ENU\n";

	@Test
	public void nwaysRewritesTheScriptForEachLanguage() throws Exception {
		write("d/en-US/app.rc", RC);
		// Each language is written to a sibling folder named after it, with the en-US path in the
		// first include replaced likewise.
		new NWays().doIt(file("d/en-US/app.rc"), new String[] { "fr", "ja", "ca", "no", "iw", "tr" });
		String fr = read(file("d/fr/app.rc"), "Cp1252");
		// FONT faces and the FileDescription value stay untouched, while the VERSIONINFO block
		// name and Translation line change together to the French language id and code page.
		String[] expected = { "#include \"res/fr/x.h\"", "LANGUAGE LANG_FRENCH, SUBLANG_FRENCH", "code_page(1252)",
				"IDS_A \"[\u00e9\u00e8\u00e7Say \"\"hi\"\"\\n]\"", "POPUP \"[\u00e9\u00e8\u00e7&File]\"",
				"MENUITEM \"[\u00e9\u00e8\u00e7E&xit]\", ID_EXIT", "CAPTION \"[\u00e9\u00e8\u00e7About]\"",
				"FONT 8, \"MS Shell Dlg\"", "CONTROL \"[\u00e9\u00e8\u00e7Check]\",IDC_C,\"Button\",",
				"VALUE \"FileDescription\", \"My App\"", "BLOCK \"040c04e4\"", "VALUE \"Translation\", 0x040c, 1252",
				"#include \"l.fra\\\\afxres.rc\"", "#ifdef AFX_TARG_FRA" };
		for (String line : expected)
			assertTrue(line, fr.contains(line));
		// Japanese output is read as MS932 because its code_page line becomes 932.
		String ja = read(file("d/ja/app.rc"), "MS932");
		assertTrue(ja.contains("LANG_JAPANESE") && ja.contains("code_page(932)") && ja.contains("[\u65e5\u672c\u8a9eAbout]"));
		String ca = read(file("d/ca/app.rc"));
		// Catalan keeps the Unicode code page: block suffix 04b0 and 1200 stay, and only the
		// language id changes to 0403.
		assertTrue(ca.contains("BLOCK \"040304b0\"") && ca.contains("VALUE \"Translation\", 0x0403, 1200"));
		// The afxres include moves into a per-language l.xxx folder, with the backslash doubled as
		// the script's string escape requires.
		assertTrue(read(file("d/no/app.rc")).contains("#include \"l.nor\\\\afxres.rc\""));
		assertTrue(read(file("d/iw/app.rc"), "Cp1255").contains("#include \"l.heb\\\\afxres.rc\""));
		assertTrue(read(file("d/tr/app.rc"), "Cp1254").contains("#include \"l.trk\\\\afxres.rc\""));
	}

	@Test
	public void commentedEndClosesTheTableAndSpecifiersStay() throws Exception {
		String tail = "END // table\nIDI_APP ICON \"app.ico\"\n#include \"afxres.rc\"\n";
		write("app.rc", "STRINGTABLE\nLANGUAGE LANG_ENGLISH, SUBLANG_ENGLISH_US\nBEGIN\n    IDS_A \"File %s has %d\"\n" + tail);
		// The unknown locale zz_ZZ becomes folder zz-ZZ and SUBLANG_DEFAULT; letters turn full
		// width while %s and %d stay.
		new NWays().doIt(file("app.rc"), new String[] { "zz_ZZ" });
		// Everything from END onward is unchanged, showing that an END followed by a comment still
		// closes the string table.
		assertEquals("STRINGTABLE\nLANGUAGE LANG_ENGLISH, SUBLANG_DEFAULT\nBEGIN\n"
				+ "    IDS_A \"[\uff26\uff49\uff4c\uff45 %s \uff48\uff41\uff53 %d]\"\n" + tail, read(file("zz-ZZ/app.rc")));
	}

	/**
	 * Writes the shared script and a config holding only the given RC File options, then
	 * translates with config, input and output arguments.
	 */
	String translate(String options) throws Exception {
		write("app.rc", RC);
		write("c.rpxconfig", "<rpxconfig><handlers><handler name=\"RC File\" version=\"1.0\">" + options
				+ "</handler></handlers></rpxconfig>");
		assertTrue(Main.command(new String[] { file("c.rpxconfig").getPath(), file("app.rc").getPath(), file("out.rc").getPath() }));
		return read(file("out.rc"));
	}

	@Test
	public void fontIsClearedOrReplaced() throws Exception {
		// The new name and size replace the first two FONT fields; weight and the remaining values
		// are kept.
		assertTrue(translate("<option key=\"Font Name\">Arial</option><option key=\"Font Size\">9</option>")
				.contains("\nFONT 9, \"Arial\", 400, 0, 0x1\nBEGIN\n"));
		// With clearing on, the FONT line is dropped, so CAPTION is directly followed by BEGIN.
		assertTrue(translate("<option key=\"Clear Font Information\">true</option>")
				.contains("CAPTION \"[\u00c0\u00c9\u00ceAbout]\"\nBEGIN\n"));
	}

	@Test
	public void sameLineMarkerAndUnsetOptionsLeaveLinesAlone() throws Exception {
		String out = translate("<option key=\"Same Line Marker\">DNT</option>");
		assertTrue(out.contains("    LTEXT \"Keep\",IDC_K,1,1,1,1 // DNT\n"));
		assertTrue(out.contains("LANGUAGE LANG_ENGLISH, SUBLANG_ENGLISH_US\n#pragma code_page(1252)\n"));
		assertTrue(out.contains("#include \"afxres.rc\"\n#ifdef AFX_TARG_ENU\n"));
		// Equal line counts prove no line was added or removed when no language options are set.
		assertEquals(RC.split("\n").length, out.split("\n").length);
	}
}
