/*
 * Each test runs an Ant task in a fresh Project whose base directory is the temporary folder. A
 * fileset over the "in" folder feeds the task, which also gets the test JVM's classpath. The task
 * then runs, and the test checks the files it wrote. Inputs come from input(), and run() wires a
 * task to the shared project in the order Ant needs before execute. The last-but-one test expects
 * each badly set task to end in a BuildException.
 */
package rpxtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.rpx.ant.DamianTask;
import com.ibm.rpx.ant.FelixTask;
import com.ibm.rpx.ant.FullWidthPseudoTranslation;
import com.ibm.rpx.ant.JackieClass;
import com.ibm.rpx.ant.LouiseTask;
import com.ibm.rpx.ant.NineWays;
import com.ibm.rpx.ant.Nw;
import com.ibm.rpx.ant.Rpx;
import com.ibm.rpx.ant.RpxPII;
import com.ibm.rpx.ant.TaskTemplate;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;
import org.junit.Before;
import org.junit.Test;

/**
 * Each task runs in an Ant project as a build file would set it up, and forks its action.
 */
public class AntTest extends Files {
	/**
	 * Shared by run(); input() builds a new one before every test, so no settings leak between
	 * tests.
	 */
	Project project;

	@Before
	public void input() throws Exception {
		// Two properties files, one at the top and one under en, plus a plain text file that the
		// mirroring test expects not to be copied.
		write("in/msgs.properties", "a=Hello\n");
		write("in/en/about.properties", "b=About\n");
		write("in/notes.txt", "notes");
		// init() loads Ant's default definitions, and setBaseDir makes relative paths in the tasks
		// resolve inside the temporary folder.
		project = new Project();
		project.init();
		project.setBaseDir(tmp.getRoot());
	}

	void run(TaskTemplate task, String includes) {
		task.setProject(project);
		task.setTaskName("test");
		FileSet files = new FileSet();
		files.setDir(file("in"));
		files.setIncludes(includes);
		task.addFileset(files);
		// The task is handed the test JVM's own classpath so the rpx classes it runs can be found.
		task.createClasspath().append(new Path(project, System.getProperty("java.class.path")));
		task.execute();
	}

	@Test
	public void rpxMirrorsTheFilesetWithTheFileType() throws Exception {
		Rpx rpx = new Rpx();
		rpx.setTarget(file("out").getPath());
		rpx.setFileType("Properties Analyzer");
		run(rpx, "**/*");
		assertEquals("b=[\\u00c0\\u00c9\\u00ceAbout]\n", read(file("out/en/about.properties")));
		assertTrue(file("out/msgs.properties").exists());
		assertTrue(!file("out/notes.txt").exists());
	}

	@Test
	public void rpxPiiWritesIdsAndTheMap() throws Exception {
		RpxPII pii = new RpxPII();
		pii.setTarget(file("out").getPath());
		pii.setMapDir(file("maps").getPath());
		pii.setBuild("7");
		pii.setPid("P");
		// The ID is the prefix followed by a count, so the first string becomes L1. The map is
		// named from prefix, pid and build, and each of its lines holds ID, handler, relative
		// path, key and text, ending in CRLF.
		pii.setPrefix("L");
		run(pii, "msgs.properties");
		assertEquals("a=L1\n", read(file("out/msgs.properties")));
		assertEquals("L1,Properties Analyzer,msgs.properties,a,Hello\r\n", read(file("maps/(L)TVT-Map_P_build7.txt")));
	}

	@Test
	public void badSettingsFailTheBuild() throws Exception {
		NineWays nineWays = new NineWays();
		nineWays.setConfig(file("missing.rpxconfig").getPath());
		Nw nw = new Nw();
		nw.setWays("xx");
		RpxPII pii = new RpxPII();
		pii.setTarget(file("in/msgs.properties").getPath());
		// Five tasks must each throw BuildException: a missing config, an unknown way "xx", a file
		// given as target, and two tasks with no settings. The pattern "none" matches nothing, so
		// the first failure comes from the config. fail() throws an AssertionError, which is not
		// caught and names the task's class.
		for (TaskTemplate task : new TaskTemplate[] { nineWays, nw, pii, new RpxPII(), new Rpx() })
			try {
				run(task, task == nineWays ? "none" : "*.properties");
				fail(task.getClass().getName());
			} catch (BuildException e) {
			}
	}

	@Test
	public void nwWritesEachWay() throws Exception {
		write("in/LICENSE", "x");
		Nw nw = new Nw();
		nw.setWays("fr de");
		// LICENSE matches the pattern but only the properties outputs are checked; each way writes
		// a copy beside the source with its locale suffix.
		run(nw, "*.properties,LICENSE");
		assertEquals("a=[\\u00e9\\u00e8\\u00e7Hello]\n", read(file("in/msgs_fr.properties")));
		assertTrue(file("in/msgs_de.properties").exists());
	}

	@Test
	public void nineWaysWritesItsLocales() throws Exception {
		run(new NineWays(), "*.properties");
		assertEquals("a=[\\ud55c\\uad6d\\uc5b4Hello]\n", read(file("in/msgs_ko.properties")));
		assertTrue(file("in/msgs_zh_HK.properties").exists());
	}

	@Test
	public void felixWritesItsLocales() throws Exception {
		run(new FelixTask(), "msgs.properties");
		assertTrue(file("in/msgs_pl.properties").exists());
	}

	@Test
	public void damianWritesItsLocales() throws Exception {
		run(new DamianTask(), "msgs.properties");
		assertTrue(file("in/msgs_zz_ZZ.properties").exists());
	}

	@Test
	public void jackieWritesItsLocales() throws Exception {
		run(new JackieClass(), "en/*.properties");
		assertTrue(file("in/en/about_ru.properties").exists());
	}

	@Test
	public void fullWidthWritesTheZzLocale() throws Exception {
		run(new FullWidthPseudoTranslation(), "en/*.properties");
		assertEquals("b=[\\uff21\\uff42\\uff4f\\uff55\\uff54]\n", read(file("in/en/about_zz_ZZ.properties")));
	}

	@Test
	public void louisePutsAboutIntoLocaleFolders() throws Exception {
		// Under en the output goes to a pt/BR folder keeping its name, while the top-level file
		// gets a _pt_BR suffix instead.
		run(new LouiseTask(), "**/*.properties");
		assertEquals("b=[\\u00e3\\u00e7\\u00e9About]\n", read(file("in/pt/BR/about.properties")));
		assertTrue(file("in/msgs_pt_BR.properties").exists());
	}
}
