package de.dorrarex.proglang.java.checkstyle.ss2013;

import com.puppycrawl.tools.checkstyle.api.AuditEvent;
import com.puppycrawl.tools.checkstyle.api.AutomaticBean;
import com.puppycrawl.tools.checkstyle.api.Filter;
import com.puppycrawl.tools.checkstyle.api.Utils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * This filter rejects audit events whose source file name is matched
 * by a configurable regexp.
 *
 */
public class TestFilter
    extends AutomaticBean
    implements Filter
{
    /**
     * Watch file name with this regexp. By default it only matches
     * an empty file name.
     */
    private Pattern mFileRegexp;


    /** Constructor. */
    public TestFilter()
        throws PatternSyntaxException
    {
	// "^$" rejects only an empty file name, so an unconfigured filter passes every other event.
	setFiles("^$");
    }

    /**
     * Accept the message if its source file is not matched
     * by the <code>file</code> regexp.
     *
     * @param aEvent an audit event to match.
     * @return accept or not.
    */
    public boolean accept(AuditEvent aEvent)
    {
        final String fileName = aEvent.getFileName();
        // find() matches anywhere in the name, so a pattern needs ^ and $ to cover the whole name.
        // Events without a file name are always accepted.
        if ((fileName != null) && mFileRegexp.matcher(fileName).find()) {
	    return false;
        }
        return true;
    }

    /**
     * Sets the file regexp - regexp to match against file names.
     * File names matched by this regexp are rejected.
     * @param aFilesPattern a pattern to match.
     * @throws PatternSyntaxException error during parsing pattern from string.
    */
    public void setFiles(String aFilesPattern)
        throws PatternSyntaxException
    {
        // The configured "files" property reaches this setter and replaces the default pattern.
        mFileRegexp = Utils.getPattern(aFilesPattern);
    }
}
