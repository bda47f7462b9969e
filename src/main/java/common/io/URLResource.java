/*
 * Copies what a URL serves into a file, or reads it as a string, and offers URL encoding helpers
 * and a comma joiner. The copy methods throw on failure, while asStringQuiet logs the error and
 * returns an empty string.
 */
package common.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.commons.fileupload.util.Streams;
import org.slf4j.LoggerFactory;

public class URLResource {
    public static void copy(String url,String filePath) throws Exception{
    	File file= new File(filePath);
        copy(url, file);
    }
    
    public static void copy(String url,File file) throws Exception{    	
    	boolean ok=true;
    	File parent=file.getParentFile();
    	if(parent!=null && !parent.exists())
    		ok=parent.mkdirs();
    	InputStream in=null;
    	if(ok){
	    	try{
		    	URL urlObj=new URL(url);
				in=urlObj.openStream();
				FileOutputStream out=new FileOutputStream(file);
				// The true flag makes Streams.copy close the file stream; the URL stream is closed
				// in the finally block.
				Streams.copy(in, out, true);
	    	}finally{
	    		StreamUtil.closeQuiet(in);
	    	}
    	}
    }
    
    public static String asStringQuiet(String url){
    	return asStringQuiet(url,"UTF-8");
    }
    
    public static String asStringQuiet(String url,String pEncoding){
    	InputStream in=null;    	
		try{
			URL urlObj=new URL(url);
			in=urlObj.openStream();
			return Streams.asString(in,pEncoding);
		}catch(Exception ex){
			LoggerFactory.getLogger(URLResource.class).error("read "+url+" occur error:",ex);
			// Any failure, including a malformed URL, ends in an empty string, so callers cannot
			// tell an error from an empty response.
			return "";
		}finally{
			StreamUtil.closeQuiet(in);
		}    	
    }
    
    public String encodeUrl(String url){
    	try{
    		// The whole string is form-encoded, so "a b/c" becomes "a+b%2Fc"; on failure the input
    		// is returned unchanged.
    		url=URLEncoder.encode(url,"utf-8");
    	}catch(Exception ex){
    		LoggerFactory.getLogger(URLResource.class).error("encodeUrl "+url+" occur error:",ex);
    	}
    	return url;
    }
    
    public String decodeUrl(String url){
    	try{
    		url=URLDecoder.decode(url,"utf-8");
    	}catch(Exception ex){
    		LoggerFactory.getLogger(URLResource.class).error("decodeUrl "+url+" occur error:",ex);
    	}
    	return url;
    }
    
    // 将参数用逗号连接
    public static String generatePlayerUrl(String... args){
    	StringBuffer sb = new StringBuffer();
    	// The counter keeps a comma out after the last argument: ("a","b","c") gives "a,b,c", and
    	// no arguments give "".
    	int i = 0;
    	for(String arg : args){
    		i++;
    		sb.append(arg);
    		if(i != args.length){
    			sb.append(",");
    		}   		
    	}  	
    	return sb.toString();
    }
}
