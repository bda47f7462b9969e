/*
 * Reads input streams to the end: either into a byte array up to a fixed length, or as text lines
 * into a StringBuffer.
 */
package common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReceiverUtil
{
  public static int onReceive(byte[] buff, int off, int contentLength, InputStream inputStream) throws IOException
  {
	  int onceLen = 0;
	  int allLen = 0;
	  // read may return fewer bytes than asked, so this loops until contentLength bytes have
	  // arrived or the stream has ended; the count may fall short.
	  while(onceLen != -1 && allLen < contentLength)
	  {
		  onceLen = inputStream.read(buff, off + allLen, contentLength - allLen);
		  if(onceLen != -1)
			  allLen += onceLen;
	  }
	  
	  // The stream is closed here only when its end was reached.
	  if(onceLen == -1)
		  inputStream.close();
	  
	  return allLen;
  }

  public static int onReceive(StringBuffer buff, InputStream inputStream,String charset) throws IOException
  {
    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, charset));
    try {
      String line;
      // Lines are joined with \r\n between them and none after the last, so the original line
      // endings are not kept.
      if ((line = br.readLine()) != null) {
        buff.append(line);
        line = br.readLine();
      }
      for (; line != null; line =  br.readLine()) 
      {
        buff.append("\r\n");
        buff.append(line);
      }
    } finally {
      br.close();
    }
    // The count covers the whole buffer encoded in charset, including any text it held before this
    // call.
    return buff.toString().getBytes(charset).length;
  }
}
