/*
 * Turns a UTF-8 text listing of six-digit region codes and names into SQL insert statements.
 * loadData keeps city and county-level-city lines by checking fixed character positions, and
 * parseCity turns each kept line into {code, name, type, parent}. main then writes one insert per
 * row to citydata.sql. Lines that fit neither pattern are printed to standard error.
 */
package citydata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class CityDataParser {
	/**
	 * Length of the numeric code at the start of each line; parseCity cuts both the code and the
	 * name by it.
	 */
	final int CODE_LEN = 6;
	final String[] Filters = {"市辖区","县","省直辖县级行政区划(*)","自治区直辖县级行政区划(*)"};
	/**
	 * Held as an int so it compares directly with the char values returned by charAt.
	 */
	final int SPLIT_VALUE = '　';
	public List<String[]> loadData(File dataFile) throws IOException
	{
		List<String[]> result = new LinkedList<String[]>();
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile),"UTF-8"));
		String line = reader.readLine();
		while(line!=null)
		{
			line = line.trim();
			// Shorter lines do not hold the characters read below and are skipped.
			if(line.length()>8)
			{
				// Position 5 is the last code digit and position 6 the first separator. A line
				// that fails this test is printed to standard error together with the numeric code
				// of its position-6 character.
				if(line.charAt(5)>='0'&& line.charAt(5)<='9' && line.charAt(6)==SPLIT_VALUE)
				{
					//市县级
					if(line.charAt(7)==SPLIT_VALUE && line.charAt(8)!=SPLIT_VALUE)
					{
						// Two separators then a name: the name starts at index 8, the row is
						// stored as type 3, and names listed in Filters are dropped.
						String name = line.substring(8);
						if(!this.isFilter(name))
						{
							System.out.println(line);
							result.add(parseCity(line,2,3));
						}
					}
					//县级市
					if(line.charAt(7)!=SPLIT_VALUE && line.charAt(line.length()-1)=='市')
					{
						// A single separator and a name ending in 市: the row is stored as type 2,
						// with the name starting at index 7.
						System.out.println(line);
						result.add(parseCity(line,1,2));
					}
				}else
				{
					System.err.println(line);
					System.err.println((int)line.charAt(6)+"|"+line.charAt(6)+"|"+line.charAt(7));
				}
				
			}
			line = reader.readLine();
		}
		reader.close();
		return result;
	}
	
	/**
	 * Returns {code, name, type, parent}. The name starts after the code plus index separators.
	 * The parent is the province: the first two digits and 0000, e.g. 131000 gives 130000.
	 */
	public String[] parseCity(String line,int index,int type)
	{
		String[] city = new String[4];
		city[0] = line.substring(0,CODE_LEN);
		city[1] = line.substring(CODE_LEN+index);
		city[2] = String.valueOf(type);
		city[3] = city[0].substring(0,2)+"0000";
		return city;
	}
	
	/**
	 * Only an exact match counts, so a name that merely contains a filter word is kept.
	 */
	public boolean isFilter(String name)
	{
		for(String f:Filters)
		{
			if(f.equals(name)) return true;
		}
		return false;
	}
	public static void main(String[] args) throws Exception
	{
		 CityDataParser parser = new CityDataParser();
		 List<String[]> citys = parser.loadData(new File("citydata.txt"));
		 System.out.println("City Size="+citys.size());
		 String preSql = "insert into cms_cityinfo(ID,CITYNAME,CITYLEVEL,STATUS,ABCITY,PARENTID) values(";
		 StringBuffer buffer = new StringBuffer();
		 for(String[] city:citys)
		 {
			 // Each row becomes one CRLF-terminated insert in which only the name is quoted and
			 // STATUS and ABCITY are empty strings. For example, {131000, X, 3, 130000} gives
			 // values(131000,'X',3,'','',130000);
			 buffer.append(preSql)
			 	   .append(city[0]).append(",")
			 	   .append("'").append(city[1]).append("'").append(",")
			 	   .append(city[2]).append(",")
			 	   .append("''").append(",")
			 	   .append("''").append(",")
			 	   .append(city[3])
			 	   .append(");")
			 	   .append("\r\n");
			 System.out.println(city[0]+"->"+city[1]);
		 }
		 
		 FileWriter writer = new FileWriter(new File("citydata.sql"));
		 writer.write(buffer.toString());
		 writer.close();
	}
}
