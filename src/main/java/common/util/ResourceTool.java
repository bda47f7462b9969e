/*
 * Loads properties or text from a file path, the classpath or a File, reading everything into
 * memory and closing the stream before returning.
 */
package common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class ResourceTool
{

  public static Properties fileToProperties(String path) throws IOException
  {
	  // The stream is opened before the try, so a missing file throws with nothing left to close.
	  InputStream in = new FileInputStream(path);
	  Properties prop = new Properties();
	  try
	  {
		  prop.load(in);
	  }
	  finally
	  {
		  in.close();
	  }
	  
	  return prop;
  }
	
  public static String readTxtFromClasspath(Class resourceClass
		  , String fileName, String charsetName) throws IOException
  {
	  BufferedReader br = null;
	  
	  // The name is resolved by resourceClass: relative to its package, unless it starts with a
	  // slash.
	  br = new BufferedReader(new InputStreamReader(resourceClass
			  		.getResourceAsStream(fileName), charsetName));
	  
	  try
	  {
		  StringBuffer buff = new StringBuffer();
		  char[] temp = new char[512];
		  int length = 0;
		  // Reads in 512-character chunks until read returns -1, appending only the filled part of
		  // each chunk.
		  length = br.read(temp);
		  while(length != -1)
		  {
			  buff.append(temp, 0, length);
			  length = br.read(temp);
		  }
		  
		  return buff.toString();
	  }
	  finally
	  {
		  if(br != null)
			  br.close();
	  } 
  }
  
  public static String readTxtFromFileSystem(File file) throws IOException
  {
	  BufferedReader br = null;
	  
	  // FileReader decodes with the platform's default charset, unlike the classpath reader, which
	  // takes a charset.
	  br = new BufferedReader(new FileReader(file));
	  
	  try
	  {
		  StringBuffer buff = new StringBuffer();
		  char[] temp = new char[512];
		  int length = 0;
		  length = br.read(temp);
		  while(length != -1)
		  {
			  buff.append(temp, 0, length);
			  length = br.read(temp);
		  }
		  
		  return buff.toString();
	  }
	  finally
	  {
		  if(br != null)
			  br.close();
	  } 
  }
}
