package common.util;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * The messages.properties resource of one package, with MessageFormat parameters.
 */
public class PropertiesBundle {
	
	public static final String Bundle_File_Name="messages.properties";
	
	private Properties props=new Properties();
	
	private PropertiesBundle(){
	}
	
	/**
	 * Reads the messages.properties of the package named packageName, e.g. common.cdr gives
	 * common/cdr/messages.properties on the class path.
	 */
	public static PropertiesBundle getBundle(String packageName){
		PropertiesBundle bundle=new PropertiesBundle();
		String resource=packageName.replace('.','/')+"/"+Bundle_File_Name;
		InputStream in=PropertiesBundle.class.getClassLoader().getResourceAsStream(resource);
		if(in==null){
			throw new RuntimeException("Not found resource "+resource);
		}
		try{
			bundle.props.load(in);
		}catch(IOException ex){
			throw new RuntimeException("Load resource "+resource+" error:"+ex.getMessage());
		}finally{
			try{
				in.close();
			}catch(IOException ex){
			}
		}
		return bundle;
	}
	
	/**
	 * The value of key with {0}, {1}... replaced by params.
	 */
	public String getString(String key,Object[] params){
		return MessageFormat.format(props.getProperty(key),params);
	}
}
