/*
 * Accepts file names that end in a given suffix, .tmp by default.
 */
package common.cdr;

import java.io.File;
import java.io.FilenameFilter;

public class LogFilenameFilter implements FilenameFilter {
	
	public static final String DEFAULT_FILTER_POSTFIX=".tmp";
	
	private String filterPostfix;
	
	public LogFilenameFilter(){
		this(DEFAULT_FILTER_POSTFIX);
	}
	
	public LogFilenameFilter(String filterPostfix){
		this.filterPostfix=filterPostfix;
		// An empty suffix, like null, turns the filter off, so every name passes.
		if("".equals(this.filterPostfix))
			this.filterPostfix=null;
	}

	@Override
	public boolean accept(File dir, String name) {
		if(this.filterPostfix==null){
			return true;
		}
		// Guards the substring below: "a.tmp" with suffix ".tmp" keeps ".tmp" and passes.
		if(name==null||name.length()<this.filterPostfix.length()){
			return false;
		}
		String postfix=name.substring(name.length()-this.filterPostfix.length());
		return postfix.equals(this.filterPostfix);
	}

}
