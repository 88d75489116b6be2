/*
 * Writes a page and a config that sets the HTML File handler's "Change LTR to RTL" option, then
 * runs Main's three-argument form. Text and attribute values get bookends, while style, script,
 * comments, a space-only paragraph and lang stay as written. Inline tags and entities stay inside
 * one bookended string.
 */
package rpxtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rpx.Main;

import org.junit.Test;

public class HtmlTest extends Files {
	/**
	 * Opening bookend; each translated string closes with "]".
	 */
	static final String B = "[\u00c0\u00c9\u00ce";

	String translate(String page, String rtl) throws Exception {
		write("in.html", page);
		write("c.rpxconfig", "<rpxconfig><handlers><handler name=\"HTML File\" version=\"1.0\">"
				+ "<option key=\"Change LTR to RTL\">" + rtl + "</option></handler></handlers></rpxconfig>");
		// Arguments are config, source and target; command returns true on success.
		assertTrue(Main.command(new String[] { file("c.rpxconfig").getPath(), file("in.html").getPath(), file("out.html").getPath() }));
		return read(file("out.html"));
	}

	@Test
	public void mainTranslatesTextAndAttributesOnly() throws Exception {
		String kept = "<head><style>p { color: red; }</style><script>var s = \"<b>x</b> y\";</script></head>\n"
				+ "<!-- a comment -->\n<p>&nbsp;</p>\n";
		assertEquals("<html lang=\"en\"><title>" + B + "My Page]</title>\n" + kept
				+ "<h1>\n  " + B + "Welcome &amp; hello]\n</h1>\n<p>" + B + "This is <b>bold</b>&nbsp;text]</p>\n"
				+ "<img src=\"x.png\" alt=\"" + B + "A\npicture]\" title='" + B + "Tip]'></html>",
				translate("<html lang=\"en\"><title>My Page</title>\n" + kept
						+ "<h1>\n  Welcome &amp; hello\n</h1>\n<p>This is <b>bold</b>&nbsp;text</p>\n"
						+ "<img src=\"x.png\" alt=\"A\npicture\" title='Tip'></html>", "false"));
	}

	@Test
	public void rtlOptionSetsTheDirectionBehindTheByteOrderMark() throws Exception {
		// The byte order mark stays first, the tag keeps its upper case, and only dir changes from
		// ltr to rtl.
		assertTrue(translate("\uFEFF<HTML dir=\"ltr\" lang=\"ar\"><p>Hi</p></HTML>", "true").startsWith("\uFEFF<HTML dir=\"rtl\" lang=\"ar\">"));
	}
}
