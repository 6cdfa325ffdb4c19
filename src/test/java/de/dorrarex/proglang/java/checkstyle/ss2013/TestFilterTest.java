package de.dorrarex.proglang.java.checkstyle.ss2013;

import com.puppycrawl.tools.checkstyle.Checker;
import com.puppycrawl.tools.checkstyle.ConfigurationLoader;
import com.puppycrawl.tools.checkstyle.DefaultConfiguration;
import com.puppycrawl.tools.checkstyle.DefaultLogger;
import com.puppycrawl.tools.checkstyle.PropertiesExpander;
import com.puppycrawl.tools.checkstyle.api.AuditEvent;
import com.puppycrawl.tools.checkstyle.api.CheckstyleException;
import com.puppycrawl.tools.checkstyle.api.Configuration;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class TestFilterTest
{
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private String audit(Configuration aConfig)
        throws Exception
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final Checker checker = new Checker();
        checker.setModuleClassLoader(Checker.class.getClassLoader());
        checker.configure(aConfig);
        // The false argument leaves the in-memory stream open, so it can still be read after
        // processing.
        checker.addListener(new DefaultLogger(out, false));
        // Each call creates new empty files, and the assertions expect NewlineAtEndOfFile to
        // report on them.
        checker.process(Arrays.asList(
            mFolder.newFile("ATest.java"), mFolder.newFile("B.java")));
        return out.toString();
    }

    @Test
    public void dropsViolationsOfMatchedFiles()
        throws Exception
    {
        final String out = audit(ConfigurationLoader.loadConfiguration(
            "checkstyle.xml", new PropertiesExpander(System.getProperties())));
        // The loaded configuration must keep B.java's violations while removing every one for
        // ATest.java.
        assertTrue(out.contains("B.java") && !out.contains("ATest.java"));
    }

    @Test
    public void branches()
        throws Exception
    {
        final DefaultConfiguration filter =
            new DefaultConfiguration(TestFilter.class.getName());
        final DefaultConfiguration config = new DefaultConfiguration("Checker");
        config.addChild(new DefaultConfiguration("NewlineAtEndOfFile"));
        config.addChild(filter);
        // With no files attribute set, ATest.java's violations still reach the log.
        assertTrue(audit(config).contains("ATest.java"));
        // An unbalanced parenthesis is not a valid pattern, so configuring must fail with a
        // message naming the files property.
        filter.addAttribute("files", "(");
        try {
            audit(config);
            fail();
        }
        catch (CheckstyleException e) {
            assertTrue(e.getMessage().contains("files"));
        }
        // An event built from only a source carries no file name, and the filter must still accept
        // it.
        assertTrue(new TestFilter().accept(new AuditEvent(this)));
    }
}
