package common.xml;

import java.io.Reader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

public class XMLTool {

	public static Document readDom4j(Reader reader) throws DocumentException {
		return new SAXReader().read(reader);
	}
}
