/*
 * Opens the jar at the given path and prints the main attributes of its manifest, one key:value
 * pair per entry, either to a supplied Writer or to standard output. Each call opens the jar anew
 * and closes it in a finally block.
 */
package common.util;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class MetaInfUtil {
	/** 默认Meta文件路径 **/
	public static final String DEFAULT_PATH = "META-INF/MANIFEST.MF";

	public static final String Bundle_Version_Key = "Bundle-Version";
	public static final String Bundle_Name_Key = "Bundle-Name";
	public static final String Bundle_Vendor_Key = "Bundle-Vendor";
	
	public static final String DERAULT_SPLIT = ":";

	private String jarName;// Jar的名字

	public MetaInfUtil(String jarName) {
		this.jarName = jarName;
	}

	public void printManifest(Writer writer) throws IOException {
		JarFile jarFile = new JarFile(jarName);
		try{
			Manifest mf = jarFile.getManifest();
			// Writes each main attribute as key:value with CRLF endings; a jar without a manifest
			// writes nothing.
			if (mf == null)
				return;
			for (Map.Entry<Object, Object> e : mf.getMainAttributes().entrySet()) {
				// The writer is neither flushed nor closed here; the caller owns it.
				writer.write(e.getKey() + DERAULT_SPLIT + e.getValue());
				writer.write("\r\n");
			}
		}finally{
			jarFile.close();
		}
	}
	
	public void printManifest() throws IOException {
		JarFile jarFile = new JarFile(jarName);
		try{
			Manifest mf = jarFile.getManifest();
			if (mf == null)
				return;
			for (Map.Entry<Object, Object> e : mf.getMainAttributes().entrySet()) {
				System.out.println(e.getKey() + DERAULT_SPLIT + e.getValue());
			}
		}finally{
			jarFile.close();
		}
	}
}
