/*
 * Packs files into a ZIP archive and extracts archives to disk. Every extraction loop reads
 * entries one by one, creates folder entries as folders and copies file entries through a 1 KB
 * buffer. Each entry name goes through entryFile, which refuses any path that resolves outside the
 * target folder.
 */
package common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil
{
	public static void zip(List<File> srcFiles, File zipFile) throws IOException
	{
		FileOutputStream dest = new FileOutputStream(zipFile);
		ZipOutputStream out = new ZipOutputStream(dest); 	
		FileInputStream in = null;
		try {
			for (File srcFile : srcFiles)
			{
				// Only the file's name becomes the entry name, so folder structure is dropped, and
				// two sources with the same name make ZipOutputStream throw.
				out.putNextEntry(new ZipEntry(srcFile.getName())); 
				
				in = new FileInputStream(srcFile); 
	            byte[] buffer = new byte[1024]; 
	            int count =0;
	            while((count = in.read(buffer)) != -1) { 
	                out.write(buffer, 0, count); 
	            } 
	            // Each source is closed before the next one is opened; the finally block closes
	            // whichever one an exception left open.
	            in.close(); 
			}
		} finally {
			// Closing the zip stream writes the archive's central directory; without it the file
			// is not a readable ZIP.
			out.close();
			if (in != null)
				in.close();
		}
	}

	/**
	 * 压缩一个文件
	 * @param srcFile
	 * @param zipFile
	 * @throws IOException
	 */
	public static void zip(File srcFile, File zipFile) throws IOException
	{
		FileOutputStream dest = new FileOutputStream(zipFile);
		ZipOutputStream out = new ZipOutputStream(dest); 	
		FileInputStream in = null;
		try {
			out.putNextEntry(new ZipEntry(srcFile.getName())); 
			
			in = new FileInputStream(srcFile); 
	        byte[] buffer = new byte[1024]; 
	        int count =0;
	        while((count = in.read(buffer)) != -1) { 
	            out.write(buffer, 0, count); 
	        } 
		} finally {
			out.close();
			if (in != null)
				in.close();
		}
	}
	
	/**
	 * 将ZIP文件解压缩到ZIP文件所在目录
	 * @param zipFile
	 * @throws IOException
	 */
	public static void unzipFile(File zipFile) throws IOException {
		ZipInputStream zin  = null;
		FileOutputStream out = null;
		// Output goes to the folder that holds the ZIP file, so entries overwrite any files of the
		// same name already there.
		String rootDir = zipFile.getAbsoluteFile().getParent();
		try{
			zin = new ZipInputStream(new FileInputStream(zipFile));
		 	ZipEntry entry = zin.getNextEntry();
			byte[] buff = new byte[1024];
			int len = 0;
			while(entry!=null){
				File file = entryFile(new File(rootDir+"/"), entry.getName());
				// A folder entry becomes a folder; a file's folders are made before it is written.
				if(entry.isDirectory()){
					file.mkdirs();
				}else{
					file.getParentFile().mkdirs();
					out = new FileOutputStream(file);
					// read stops at the end of the current entry rather than the end of the
					// archive, so each file receives only its own bytes.
					while ((len = zin.read(buff))!=-1){
						out.write(buff,0,len);
					}
					out.close();
				}
				entry = zin.getNextEntry();
			}
		}finally{
			if(out!=null)
			out.close();
			if(zin!=null)
			zin.close();
		}
	}

	private static File entryFile(File baseDir, String entryName) throws IOException
	{
		// Canonical paths resolve .. and links, so an entry named ../x under /tmp/out becomes
		// /tmp/x and is rejected. Appending the separator also rejects a sibling such as
		// /tmp/outside.
		File target = new File(baseDir, entryName);
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator))
			throw new IOException("Zip entry is outside of the target dir: " + entryName);
		return target;
	}
	
	/**
	 * 解压缩,如有同名文件就覆盖
	 * 
	 * @param zipFile
	 * @throws IOException
	 */
	@Deprecated
	public static void unzip(File zipFile) throws IOException
	{
		String rootDir = zipFile.getAbsoluteFile().getParent();
		// The extraction folder is the parent path cut at its last dot; for example, /data/pkg.v1
		// becomes /data/pkg, while a path without a dot is kept as it is.
		int index = rootDir.lastIndexOf('.');
		if (index != -1)
			rootDir = rootDir.substring(0, index);
		ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
		FileOutputStream out = null;
		try{
			ZipEntry entry = zin.getNextEntry();
			byte[] buff = new byte[1024];
			int len = 0;
			while(entry!=null){
				File file = entryFile(new File(rootDir+"/"), entry.getName());
				if(entry.isDirectory()){
					file.mkdirs();
				}else{
					file.getParentFile().mkdirs();
					out = new FileOutputStream(file);
					while ((len = zin.read(buff))!=-1){
						out.write(buff,0,len);
					}
					out.close();
				}
				entry = zin.getNextEntry();
			}
		}finally{
			if(out!=null)
			out.close();
			zin.close();
		}
	}
	
	/**
	 * The target folder is created first; entries are extracted into it with their folders.
	 */
	public static void unzip(InputStream zipIn, File unzipFolder) throws IOException{
		if(!unzipFolder.exists())
			unzipFolder.mkdirs();
		ZipInputStream zin = null;
		FileOutputStream out = null;
		try{
			// Closing zin in the finally block also closes the caller's zipIn.
			zin = new ZipInputStream(zipIn);
			ZipEntry entry = zin.getNextEntry();
			byte[] buff = new byte[1024];
			int len = 0;
			while(entry!=null){
				File file = entryFile(unzipFolder, entry.getName());
				if(entry.isDirectory()){
					file.mkdirs();
				}else{
					file.getParentFile().mkdirs();
					out = new FileOutputStream(file);
					while ((len = zin.read(buff))!=-1){
						out.write(buff,0,len);
					}
					out.close();
				}
				entry = zin.getNextEntry();
			}
		}finally{
			if(zin!=null)
			zin.close();
			if(out!=null)
			out.close();
		}
	}
}
